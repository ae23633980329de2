package com.lannedor.mbank.core.pojo.giftCard.settlePayment.settlePaymentResponse;

/** The message of a settle-payment reply. */
public class Message {
}
