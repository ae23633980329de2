package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lannedor.mbank.component.AbstractActivity;
import com.lannedor.mbank.parsian.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A bank call's answer sorted for the screen: every answer is first offered whole
 * (onSuccessfulResponse), then sorted: success, an expired token (401), a needed authentication
 * (403), a server error (5xx), another error with the server's message, or no answer at all (a
 * network error). The error kinds all end in onError() unless overridden, which shows the server's
 * message, or a connection error, on the context. An expired token starts a fresh login.
 */
public class ApiCallback<T> implements Callback<T> {

    public final Context context;
    public final String eventName;
    private String errorMessage;

    public ApiCallback(Context context, String eventName) {
        this.context = context;
        this.eventName = eventName;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        hideProgress();
        onSuccessfulResponse(call, response);
        if (response.isSuccessful())
            onSuccess(call, response);
        else if (response.code() == 401)
            onTokenExpired(call, response);
        else if (response.code() == 403)
            onAuthenticationRequired(call, response);
        else if (response.code() >= 500)
            onServerError(call, response);
        else
            onError(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        hideProgress();
        Logger.logThrowable(t);
        if (t instanceof IOException)
            onNetworkError(call, t);
        else
            onError();
    }

    public void onSuccessfulResponse(Call<T> call, Response<T> response) {
    }

    public void onServerError(Call<T> call, Response<T> response) {
        onError();
    }

    public void onError(Call<T> call, Response<T> response) {
        String message = null;
        try {
            if (response.errorBody() != null)
                message = new JSONObject(response.errorBody().string()).optString("message", null);
        } catch (IOException | JSONException e) {
            Logger.logThrowable(e);
        }
        onErrorMessage(call, response, message);
    }

    public void onErrorMessage(Call<T> call, Response<T> response, String message) {
        errorMessage = message;
        onError();
    }

    public void onNetworkError(Call<T> call, Throwable t) {
        onError();
    }

    public void onSuccess(Call<T> call, Response<T> response) {
    }

    public void onTokenExpired(Call<T> call, Response<T> response) {
        SessionManager.getInstance().clearSession();
        new LoginManager(context instanceof AbstractActivity ? (AbstractActivity) context : null, null);
    }

    public void onAuthenticationRequired(Call<T> call, Response<T> response) {
    }

    public void onError() {
        Logger.logInfo(eventName, "request failed");
        // Posted, as the answer may arrive off the main thread.
        if (context != null)
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, errorMessage != null ? errorMessage
                    : context.getString(R.string.connection_error), Toast.LENGTH_LONG).show());
    }

    // The caller showed the activity's progress before the call; any answer (or none) hides it.
    private void hideProgress() {
        if (context instanceof AbstractActivity)
            ((AbstractActivity) context).hideLoading();
    }
}
