/*
 * Maps tag to a List of Object, so Gson yields generic values such as strings, doubles or maps.
 */
package com.lannedor.mbank.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ListResponse;

public class TagResponse extends ListResponse {
    @SerializedName("tag")
    private List<Object> tags;

    public List<Object> getTags() {
        return tags;
    }
}
