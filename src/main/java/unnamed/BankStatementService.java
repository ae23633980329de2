/*
 * Declares Retrofit endpoints for deposit, card and Kala card statements and balances. Each method
 * maps to an HTTP POST on its path, relative to the client's base URL. The request object is sent
 * as the body through the configured converter. The method returns a Call that performs nothing
 * until the caller runs execute() or enqueue().
 */
package unnamed;

import com.lannedor.mbank.network.request.CardStatementRequest;
import com.lannedor.mbank.network.request.DepositBalanceRequest;
import com.lannedor.mbank.network.request.DepositStatementRequest;
import com.lannedor.mbank.network.request.GroupDepositStatementRequest;
import com.lannedor.mbank.network.response.CardStatementResponse;
import com.lannedor.mbank.network.response.DepositBalanceResponse;
import com.lannedor.mbank.network.response.DepositStatementResponse;
import com.lannedor.mbank.network.response.GroupDepositStatementResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BankStatementService {
    /**
     * Two methods share the name getDepositStatement, so Java picks the endpoint from the argument
     * type: a GroupDepositStatementRequest goes to the group path.
     */
    @POST("deposit/group-statement-balance")
    Call<GroupDepositStatementResponse> getDepositStatement(@Body GroupDepositStatementRequest request);

    @POST("deposit/statement")
    Call<DepositStatementResponse> getDepositStatement(@Body DepositStatementRequest request);

    @POST("card/statement")
    Call<CardStatementResponse> getCardStatement(@Body CardStatementRequest request);

    @POST("wallet-service/api/v1/kala-card/customer/statement")
    Call<KalaCardStatementResponse> getKalaCardStatement(@Body KalaCardStatementRequest request);

    @POST("wallet-service/api/v1/kala-card/customer/balance")
    Call<KalaCardBalanceResponse> getKalaCardBalance(@Body KalaCardBalanceRequest request);

    @POST("deposit/balance")
    Call<DepositBalanceResponse> getDepositBalance(@Body DepositBalanceRequest request);

}
