/*
 * Checks that the gateway's Retrofit interface sends its three calls, identify, fetchConfig and
 * sendParcel, with the expected methods, paths, query strings and headers. An OkHttp interceptor
 * records each call's host and then rewrites the URL to the local MockWebServer. Because of that
 * rewrite, calls whose interface path names a fixed host still land locally, and they are served
 * in the order they were made.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import ir.metrix.IdentificationModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Rule;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MetrixGatewayApiTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Test
    public void identifiesFetchesConfigAndSendsParcels() throws Exception {
        // There is one canned "{}" body for each call; MockWebServer hands them out in the order
        // they were enqueued.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse().setBody("{}"));
        List<String> hosts = new ArrayList<>();
        // the gateway's host is fixed in the interface: every call goes to this machine instead
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            // The host is recorded before the rewrite. The first two calls carry the host fixed in
            // the interface, while the parcel call resolves against the Retrofit base URL, so the
            // third entry is the mock server's own host name.
            hosts.add(url.host());
            // The scheme becomes plain http because the mock server here is started without TLS.
            url = url.newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        MetrixGatewayApi api = new Retrofit.Builder().baseUrl(server.url("/")).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(MetrixGatewayApi.class);

        api.identify(new IdentificationModel()).execute();
        // The "{}" reply deserializes to an empty map through the Gson converter.
        assertEquals(Map.of(), api.fetchConfig("1.2", 7, "app").execute().body());
        api.sendParcel("app", "key", "1.2", new TransactionRecord("p1", "event", new TimeValue(1, TimeUnit.SECONDS), null, null, 0, null)).execute();

        assertEquals(List.of("gateway.metrix.ir", "gateway.metrix.ir", server.getHostName()), hosts);
        RecordedRequest identify = server.takeRequest();
        assertEquals("POST /identity", identify.getMethod() + " " + identify.getPath());
        // The query parameters follow the method's argument order, and the path keeps its trailing
        // slash before the query.
        assertEquals("/config/?version=1.2&versionCode=7&appId=app", server.takeRequest().getPath());
        RecordedRequest parcel = server.takeRequest();
        // Joining the method, the path and three headers lets one assertion cover them all; the
        // parcel is posted to the base path "/" as JSON.
        assertEquals("POST / app key 1.2 application/json", String.join(" ", parcel.getMethod(), parcel.getPath(),
                parcel.getHeader("X-Application-Id"), parcel.getHeader("X-API-Key"), parcel.getHeader("MTX-SDK-Version"),
                parcel.getHeader("Content-Type")));
    }
}
