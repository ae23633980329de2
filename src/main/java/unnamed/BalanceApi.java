package unnamed;

import com.lannedor.mbank.network.request.CashbackBalanceRequest;
import com.lannedor.mbank.network.response.CashbackBalanceResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The cashback service: the cashback a card has earned. */
public interface BalanceApi {

    @POST("cashback/balance")
    Observable<CashbackBalanceResponse> getBalance(@Body CashbackBalanceRequest request);
}
