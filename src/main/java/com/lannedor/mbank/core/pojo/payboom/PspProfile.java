/*
 * Gson model of the profile nested in GetPaymentTokenResponse, holding an integer order id and a
 * token string bound to their JSON keys.
 */
package com.lannedor.mbank.core.pojo.payboom;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PspProfile {

    @SerializedName("orderId")
    @Expose
    private Integer orderId;
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * An empty HashMap from the start; setAdditionalProperty replaces the value of a repeated
     * name.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
