package com.lannedor.mbank.enums;

/** Whether the user signed in as a customer or looks around as a guest. */
public enum UserStatus {
    Guest,
    Customer
}
