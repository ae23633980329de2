package unnamed;

import com.google.gson.annotations.SerializedName;

/** Reply to the Kala card balance call; the amount is a decimal string. */
public class KalaCardBalanceResponse extends BankResponse {

    @SerializedName("amount")
    private String amount;
    @SerializedName("currency")
    private String currency;

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
