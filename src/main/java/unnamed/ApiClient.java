/*
 * Builds one Retrofit client for the app's API and hands out service proxies from it. init sets
 * the base URL and Gson conversion. It then gives the OkHttp builder a logging interceptor, a
 * Chuck interceptor, timeouts, optional certificate pinning and a header interceptor, in that
 * order, before building the client. Every request made through createService passes through
 * addHeaders.
 */
package unnamed;

import com.lannedor.mbank.MBankApplication;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static ApiClient instance = null;
    public Retrofit retrofit;
    public okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();

    public ApiClient() {
        init();
    }

    /**
     * Creates the instance on the first call and returns that same one afterward.
     */
    public static ApiClient getInstance() {
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    public <S> S createService(final Class<S> serviceClass) {
        return this.retrofit.create(serviceClass);
    }

    // Copies the common headers onto every outgoing request.
    public static Response addHeaders(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();

        // Headers are read again on every request, so whatever HeaderProvider returns at call time
        // applies; keys and values become strings by concatenation, and header() replaces any
        // existing value of that name.
        Map<?, ?> headers = HeaderProvider.getHeaders();
        Iterator iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();

            requestBuilder.header(pair.getKey() + "", pair.getValue() + "");
        }

        requestBuilder.method(original.method(), original.body());
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    public final void init() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ApiUrls.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ApiCall.Factory());

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(LogLevels.httpLogLevel);
        clientBuilder.addInterceptor(httpLoggingInterceptor);

        ChuckInterceptor chuckInterceptor = new ChuckInterceptor(MBankApplication.appContext);
        clientBuilder.addInterceptor(chuckInterceptor);

        // Connecting may take up to 15 seconds, and each read up to 90.
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        clientBuilder.readTimeout(90, TimeUnit.SECONDS);

        if (SslPinning.isEnabled()) {
            clientBuilder.certificatePinner(SslPinning.getCertificatePinner());
        }

        // This is added last, so the logging and Chuck interceptors see each request before these
        // headers are set.
        clientBuilder.addInterceptor(chain -> addHeaders(chain));

        retrofit = builder
                .client(clientBuilder.build())
                .build();

    }
}
