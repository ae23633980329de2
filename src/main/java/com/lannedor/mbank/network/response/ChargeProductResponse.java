package com.lannedor.mbank.network.response;

/** The top-up products offered for a mobile number; cached as JSON per number. */
public class ChargeProductResponse {
}
