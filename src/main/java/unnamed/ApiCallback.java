package unnamed;

import android.content.Context;

import com.lannedor.mbank.component.AbstractActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A bank call's answer sorted for the screen: success, an expired token (401), a needed
 * authentication (403), or an error (any other answer, or no answer at all).
 */
public class ApiCallback<T> implements Callback<T> {

    public final Context context;
    public final String eventName;

    public ApiCallback(Context context, String eventName) {
        this.context = context;
        this.eventName = eventName;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (context instanceof AbstractActivity)
            ((AbstractActivity) context).hideLoading();
        if (response.isSuccessful())
            onSuccess(call, response);
        else if (response.code() == 401)
            onTokenExpired(call, response);
        else if (response.code() == 403)
            onAuthenticationRequired(call, response);
        else
            onError(call, response, response.message());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (context instanceof AbstractActivity)
            ((AbstractActivity) context).hideLoading();
        Logger2.logThrowable(t);
        onError();
    }

    public void onSuccess(Call<T> call, Response<T> response) {
    }

    public void onTokenExpired(Call<T> call, Response<T> response) {
    }

    public void onAuthenticationRequired(Call<T> call, Response<T> response) {
    }

    public void onError() {
        Logger2.logInfo(eventName, "request failed");
    }

    /** An answer other than success, 401 or 403. */
    public void onError(Call<T> call, Response<T> response, String errorMessage) {
        onError();
    }
}
