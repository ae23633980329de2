/*
 * Gson model of the data block of a settle-payment response: a confirmation flag, an order id, two
 * payment references and a token. Each is bound to its JSON key and is null when that key is
 * absent. Gson does not collect unmapped keys on its own; additionalProperties holds only what
 * setAdditionalProperty puts in.
 */
package com.lannedor.mbank.core.pojo.giftCard.settlePayment.settlePaymentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class Data {

    @SerializedName("confirmed")
    @Expose
    private Boolean confirmed;
    @SerializedName("orderId")
    @Expose
    private Integer orderId;
    @SerializedName("paymentRef")
    @Expose
    private String paymentRef;
    @SerializedName("pspPaymentRef")
    @Expose
    private String pspPaymentRef;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Starts as an empty HashMap and is never reassigned, so getAdditionalProperties never returns
     * null.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The confirmed
     */
    public Boolean getConfirmed() {
        return confirmed;
    }

    /**
     * @param confirmed The confirmed
     */
    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * @return The orderId
     */
    public Integer getOrderId() {
        return orderId;
    }

    /**
     * @param orderId The orderId
     */
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    /**
     * @return The paymentRef
     */
    public String getPaymentRef() {
        return paymentRef;
    }

    /**
     * @param paymentRef The paymentRef
     */
    public void setPaymentRef(String paymentRef) {
        this.paymentRef = paymentRef;
    }

    /**
     * @return The pspPaymentRef
     */
    public String getPspPaymentRef() {
        return pspPaymentRef;
    }

    /**
     * @param pspPaymentRef The pspPaymentRef
     */
    public void setPspPaymentRef(String pspPaymentRef) {
        this.pspPaymentRef = pspPaymentRef;
    }

    /**
     * @return The token
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show up in this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * HashMap put: a name already present gets its value replaced, and a null name or value is
     * accepted.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
