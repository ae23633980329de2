/*
 * Retrofit generates the implementation of these calls. Each method serializes its request object
 * as the body of a POST to a path relative to the client's base URL, and returns a Call that does
 * nothing until it is executed or enqueued.
 */
package unnamed;

import com.lannedor.mbank.network.request.AutoAchTransferRequest;
import com.lannedor.mbank.network.request.AutoTransferRequest;
import com.lannedor.mbank.network.response.AutoAchTransferResponse;
import com.lannedor.mbank.network.response.AutoTransferResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Registers scheduled (recurring) transfers: to a deposit, or by ACH to an IBAN. */
public interface AutoTransferApi {

    @POST("deposit/auto-ach-transfer")
    Call<AutoAchTransferResponse> autoAchTransfer(@Body AutoAchTransferRequest request);

    /**
     * Deposit destinations use this path; the ACH path above serves IBANs.
     */
    @POST("deposit/auto-transfer")
    Call<AutoTransferResponse> autoTransfer(@Body AutoTransferRequest request);
}
