package unnamed;

import com.google.gson.annotations.SerializedName;

/** Base of the Bamboo service's replies: a status code (BambooStatus) and a message. */
public class BambooResponse {

    @SerializedName("status_code")
    private Integer statusCode;
    @SerializedName("message")
    private String message;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
