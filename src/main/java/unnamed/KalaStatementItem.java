/*
 * Holds one Kala card transaction as parsed from JSON. Its fields are boxed, so any missing key
 * reads as null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** One Kala card transaction. */
public class KalaStatementItem {

    @SerializedName("date")
    private Long date;
    @SerializedName("amount")
    private Long amount;
    @SerializedName("description")
    private String description;

    public Long getDate() {
        return date;
    }

    public Long getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
