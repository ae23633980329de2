package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lannedor.mbank.network.response.BillSmsCheckResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Sends a reminded bill to the bank API's bill check; the answer goes to the callback when one is given. */
public class BillSmsCheckHelper {

    public interface BillCheckService {
        @POST("bill/sms-check")
        Call<BillSmsCheckResponse> check(@Body BillSmsCheckResponse bill);
    }

    public static void sendCheck(Context context, BillSmsCheckResponse bill, @Nullable ApiCallback<BillSmsCheckResponse> callback) {
        ApiClient.getInstance().createService(BillCheckService.class).check(bill)
                .enqueue(callback != null ? callback : new ApiCallback<>(context, "bill_sms_check"));
    }
}
