package unnamed;

import com.lannedor.mbank.network.request.TransferReasonsRequest;
import com.lannedor.mbank.network.response.TransferReasonsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The reasons a transfer of one payment type (ACH or RTGS) may give. */
public interface TransferReasonsApi {

    @POST("transfer/reasons")
    Call<TransferReasonsResponse> getTransferReasons(@Body TransferReasonsRequest request);
}
