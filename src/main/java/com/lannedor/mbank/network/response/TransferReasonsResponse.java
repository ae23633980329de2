/*
 * Gson reads the reply's reason list into Reason objects, each a code paired with its description.
 * TransferReasonsRequest names the payment type whose reasons are asked for.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BankResponse;

/** Reply of transfer/reasons. */
public class TransferReasonsResponse extends BankResponse {

    @SerializedName("reason_list")
    private List<Reason> reasonList;

    public List<Reason> getReasonList() {
        return reasonList;
    }

    /**
     * Either field stays null when the JSON entry lacks it.
     */
    public static class Reason {
        @SerializedName("code")
        private String code;
        @SerializedName("description")
        private String description;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }
}
