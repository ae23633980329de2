package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The Kala card merchant service: the values each merchant filter can take, and the merchants matching a filter. */
public interface MerchantApi {

    @POST("kala-card/merchant/filter/business-type")
    Call<FilterListResponse> getBusinessType();

    @POST("kala-card/merchant/filter/installment-plan")
    Call<FilterListResponse> getInstallmentPlan();

    @POST("kala-card/merchant/filter/province")
    Call<FilterListResponse> getProvince();

    @POST("kala-card/merchant/list")
    Call<MerchantListResponse> getMerchants(@Body MerchantListRequest request);
}
