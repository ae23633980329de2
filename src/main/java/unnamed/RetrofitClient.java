/*
 * Builds one shared Retrofit whose OkHttp client logs traffic, records it through
 * ChuckInterceptor, uses a 15-second connect and 90-second read timeout, optionally pins
 * certificates and adds common headers to each request. getInstance creates the instance lazily,
 * the constructor calls setUpRetrofit, and createService then makes API implementations from the
 * built Retrofit. The base URL and the pinning choice are read once at setup, while the headers
 * are read again for every request.
 */
package unnamed;

import com.lannedor.mbank.MBankApplication;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {


    public static RetrofitClient instance;
    public Retrofit retrofit;

    /**
     * Shared by every setUpRetrofit call, and each call appends its interceptors to it again.
     */
    public OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();


    public RetrofitClient() {
        setUpRetrofit();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /**
     * Adds the common headers to every outgoing request.
     */
    public static Response addHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newRequestBuilder = request.newBuilder();
        // Headers are fetched on every request. header() replaces any existing value of the same
        // name, and concatenating with an empty string turns a null key or value into the text
        // null.
        for (Map.Entry entry : HeaderProvider.getHeaders().entrySet()) {
            newRequestBuilder.header(entry.getKey() + "", entry.getValue() + "");
            Logger.logDebug("header_param", entry.getKey() + "");
        }
        newRequestBuilder.method(request.method(), request.body());
        return chain.proceed(newRequestBuilder.build());
    }

    public <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public final void setUpRetrofit() {

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ApiUrls.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(LogLevels.httpLogLevel);

        clientBuilder.addInterceptor(loggingInterceptor);
        clientBuilder.addInterceptor(new ChuckInterceptor(MBankApplication.appContext));
        clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        clientBuilder.readTimeout(90, TimeUnit.SECONDS);

        if (SslPinning.isEnabled()) {
            clientBuilder.certificatePinner(SslPinning.getCertificatePinner());
        }

        clientBuilder.addInterceptor(chain -> addHeaders(chain));
        retrofit = builder.client(clientBuilder.build()).build();
    }

}
