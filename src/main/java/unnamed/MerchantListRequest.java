/*
 * Carries the four merchant filters as an immutable request body, built once through the
 * constructor. Gson writes each filter under its snake_case key, such as business_type and
 * installment_count.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** A merchant search: each filter that is empty matches every merchant. */
public class MerchantListRequest {

    @SerializedName("business_type")
    private final String businessType;
    @SerializedName("installment_count")
    private final String installmentCount;
    @SerializedName("search")
    private final String search;
    @SerializedName("province")
    private final String province;

    /**
     * Stores each filter exactly as given. Even the installment count is a string, as are the
     * counts a merchant reports back.
     */
    public MerchantListRequest(String businessType, String installmentCount, String search, String province) {
        this.businessType = businessType;
        this.installmentCount = installmentCount;
        this.search = search;
        this.province = province;
    }
}
