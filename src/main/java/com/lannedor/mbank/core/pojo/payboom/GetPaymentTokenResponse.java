/*
 * Gson model of a payment-token reply that names the psp as a string and nests its PspProfile,
 * which carries the order id and token. Absent keys leave fields null.
 */
package com.lannedor.mbank.core.pojo.payboom;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class GetPaymentTokenResponse {

    @SerializedName("psp")
    @Expose
    private String psp;

    @SerializedName("pspProfile")
    @Expose
    private PspProfile pspProfile;

    /**
     * Filled only through setAdditionalProperty; the getter returns this live map, so outside
     * changes show here.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The psp
     */
    public String getPsp() {
        return psp;
    }

    /**
     * @param psp The psp
     */
    public void setPsp(String psp) {
        this.psp = psp;
    }

    /**
     * @return The pspProfile
     */
    public PspProfile getPspProfile() {
        return pspProfile;
    }

    /**
     * @param pspProfile The pspProfile
     */
    public void setPspProfile(PspProfile pspProfile) {
        this.pspProfile = pspProfile;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
