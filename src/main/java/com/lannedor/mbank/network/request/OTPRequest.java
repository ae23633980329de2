package com.lannedor.mbank.network.request;

/** A one-time-password request; the transaction type says what the password is for. */
public class OTPRequest {

    public enum ClientTransactionType {
        CardStatement
    }
}
