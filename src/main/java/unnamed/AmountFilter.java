/*
 * Gson model for two integer lists read from the JSON keys amount and amountCode. A missing key
 * leaves its list null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AmountFilter {

    @SerializedName("amount")
    private List<Integer> amounts = null;
    @SerializedName("amountCode")
    private List<Integer> amountCodes = null;

    public List<Integer> getAmounts() {
        return amounts;
    }

    public List<Integer> getAmountCodes() {
        return amountCodes;
    }
}
