/*
 * Gson fills this response from the merchants array, and each merchant from its snake_case keys.
 * The getters return the parsed fields directly, so a key missing from the answer leaves its
 * getter returning null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The merchants that matched a MerchantListRequest. */
public class MerchantListResponse extends BankResponse {

    @SerializedName("merchants")
    private List<Merchant> merchants;

    public List<Merchant> getMerchants() {
        return merchants;
    }

    public static class Merchant {
        @SerializedName("name")
        private String name;
        @SerializedName("business_type")
        private String businessType;
        @SerializedName("province")
        private String province;
        /**
         * A merchant can offer several installment counts, each kept as a string. MerchantListView
         * joins them with commas on one line.
         */
        @SerializedName("installment_counts")
        private List<String> installmentCounts;

        public String getName() {
            return name;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getProvince() {
            return province;
        }

        public List<String> getInstallmentCounts() {
            return installmentCounts;
        }
    }
}
