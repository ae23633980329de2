package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's Retrofit callback: sorts each outcome of a bank API call into a hook a caller
 * overrides. A successful reply goes to onSuccessfulResponse, then onSuccess; 401 to
 * onTokenExpired, 403 to onAuthenticationRequired, 5xx to onServerError, any other error reply to
 * onErrorMessage (with the reply's "message") and onError(call, response); a call that could not
 * be made to onNetworkError (I/O). Every error outcome ends in onError().
 */
public abstract class ApiCallback<T> implements Callback<T> {

    protected final Context context;
    protected final String tag;

    public ApiCallback(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccessfulResponse(call, response);
            onSuccess(call, response);
            return;
        }
        if (response.code() == 401) {
            onTokenExpired(call, response);
        } else if (response.code() == 403) {
            onAuthenticationRequired(call, response);
        } else if (response.code() >= 500) {
            onServerError(call, response);
        } else {
            onErrorMessage(call, response, errorMessage(response));
            onError(call, response);
        }
        onError();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Logger2.logThrowable(t);
        if (t instanceof IOException)
            onNetworkError(call, t);
        onError();
    }

    public void onSuccessfulResponse(Call<T> call, Response<T> response) {
    }

    public void onSuccess(Call<T> call, Response<T> response) {
    }

    public void onTokenExpired(Call<T> call, Response<T> response) {
    }

    public void onAuthenticationRequired(Call<T> call, Response<T> response) {
    }

    public void onServerError(Call<T> call, Response<T> response) {
    }

    // Shows the server's message, when it sent one.
    public void onErrorMessage(Call<T> call, Response<T> response, String errorMsg) {
        if (context != null && errorMsg != null)
            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
    }

    public void onError(Call<T> call, Response<T> response) {
    }

    public void onNetworkError(Call<T> call, Throwable error) {
    }

    public void onError() {
        Logger2.logInfo(tag, "request failed");
    }

    // The "message" of a JSON error reply, or null.
    private static String errorMessage(Response<?> response) {
        try {
            JsonObject body = new Gson().fromJson(response.errorBody() != null ? response.errorBody().string() : null, JsonObject.class);
            return body != null && body.has("message") ? body.get("message").getAsString() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
