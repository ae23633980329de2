package com.lannedor.mbank.network.bamboo.base;

/** The status code a Bamboo reply carries in its body. */
public enum BambooStatus {
    SUCCESS(200), FAIL(400), ERROR(500);

    public final int code;

    BambooStatus(int code) {
        this.code = code;
    }
}
