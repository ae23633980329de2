package com.lannedor.mbank.common.tokenManager;

/** A service audience that gets its own access token (ConfigHelper.setAudienceToken). */
public enum AudienceType {
    CASH_BACK
}
