package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Reply to the Kala card statement call, newest first. */
public class KalaCardStatementResponse extends BankResponse {

    @SerializedName("items")
    private List<KalaStatementItem> items;

    public List<KalaStatementItem> getItems() {
        return items;
    }
}
