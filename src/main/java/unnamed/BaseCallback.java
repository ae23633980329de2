package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A Retrofit callback reduced to two outcomes: the body of a successful reply, or an error (an
 * HttpException for an unsuccessful reply, else what the call threw).
 */
public abstract class BaseCallback<T> implements Callback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(Throwable e);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful())
            onSuccess(response.body());
        else
            onError(new HttpException(response));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(t);
    }
}
