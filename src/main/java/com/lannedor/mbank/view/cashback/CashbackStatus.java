package com.lannedor.mbank.view.cashback;

/** Where the cashback balance stands: loading, none earned yet, earned, or failed to load. */
public enum CashbackStatus {
    Loading,
    Initial,
    Loaded,
    Failure
}
