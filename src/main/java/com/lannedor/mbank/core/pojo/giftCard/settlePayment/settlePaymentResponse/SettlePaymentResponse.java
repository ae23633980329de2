/*
 * Gson model of the whole settle-payment reply: an untyped client value, a Data block, a Message
 * and an integer status. Each is null when its key is absent, and there is a separate map that
 * only setAdditionalProperty fills.
 */
package com.lannedor.mbank.core.pojo.giftCard.settlePayment.settlePaymentResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class SettlePaymentResponse {

    @SerializedName("client")
    @Expose
    private Object client;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private Message message;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Never reassigned after this initializer; getAdditionalProperties returns this same map, not
     * a copy.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The client
     */
    public Object getClient() {
        return client;
    }

    /**
     * @param client The client
     */
    public void setClient(Object client) {
        this.client = client;
    }

    /**
     * @return The data
     */
    public Data getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * @return The message
     */
    public Message getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
