/*
 * Exercises the app's network layer against a MockWebServer. Before each test, useServer writes
 * the server URL into the stored config and clears the cached ApiClient and RetrofitClient, so the
 * next getInstance builds clients aimed at that server. The tests cover client timeouts,
 * interceptor order and headers, header logging, statement replies from a separately launched
 * local server process, how BambooResponseCallback sorts replies and errors, the password strength
 * call, and the per-audience session with its own base URL and token.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.common.tokenManager.AudienceType;
import com.lannedor.mbank.network.BaseModel.BaseRequest.AuthenticationBean;
import com.lannedor.mbank.network.request.CardStatementRequest;
import com.lannedor.mbank.network.request.CheckPasswordRequest;
import com.lannedor.mbank.network.request.DepositBalanceRequest;
import com.lannedor.mbank.network.request.DepositStatementRequest;
import com.lannedor.mbank.network.request.GroupDepositStatementRequest;
import com.lannedor.mbank.network.response.CardStatementResponse;
import com.lannedor.mbank.network.response.DepositBalanceResponse;
import com.lannedor.mbank.network.response.GroupDepositStatementResponse;
import com.lannedor.mbank.network.response.StatementBeanClient;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final MockWebServer server = new MockWebServer();
    private final AuthenticationBean auth = new AuthenticationBean("u100", "Pass#100");

    @Before
    public void pointTheAppAtTheMockServer() throws IOException {
        server.start();
        useServer(server.url("/").toString());
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private static void useServer(String url) {
        // The stored config names the main server URL and a second base URL made by appending
        // "asr/" to it.
        PreferenceStore.putString("MBank_Config", "{\"mainServerIp\":\"" + url + "\",\"topUpAsr24Url\":\"" + url + "asr/\"}");
        // Nulling the cached instances forces a rebuild; otherwise a client built for an earlier
        // test's server port would be reused.
        ApiClient.instance = null;
        RetrofitClient.instance = null;
    }

    private static long tehran(String time) {
        // The local date-time is read as Asia/Tehran wall-clock time and turned into epoch
        // milliseconds, so the request instants do not depend on the JVM's default zone.
        return LocalDateTime.parse(time).atZone(ZoneId.of("Asia/Tehran")).toInstant().toEpochMilli();
    }

    @Test
    public void apiClientSendsTheCommonHeadersThroughItsInterceptors() throws Exception {
        // The token is saved before the client is built so that requests carry "Bearer tok".
        ConfigHelper.saveAccessToken("tok");
        server.enqueue(new MockResponse().setBody("{\"currency\":\"IRR\",\"balance\":5,\"blocked_amount\":1}"));
        ApiClient client = ApiClient.getInstance();
        OkHttpClient http = client.clientBuilder.build();
        assertEquals(15000, http.connectTimeoutMillis());
        assertEquals(90000, http.readTimeoutMillis());
        // Interceptors run in list order, so logging comes first and the Chuck interceptor second.
        assertTrue(http.interceptors().get(0) instanceof HttpLoggingInterceptor);
        assertTrue(http.interceptors().get(1) instanceof ChuckInterceptor);
        assertEquals(3, http.interceptors().size());

        DepositBalanceResponse reply = client.createService(BankStatementService.class)
                .getDepositBalance(new DepositBalanceRequest.Builder(auth).depositNumber("d1").build()).execute().body();
        assertEquals(5L, (long) reply.getBalance());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /deposit/balance HTTP/1.1", request.getRequestLine());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        // The request body names the field in snake case, deposit_number.
        assertTrue(request.getBody().readUtf8().contains("\"deposit_number\":\"d1\""));
        server.enqueue(new MockResponse().setBody("{}"));
        client.createService(BankStatementService.class).getDepositBalance(new DepositBalanceRequest.Builder(auth).build()).execute();
        // Two separate requests carry the same Device-Id, so the value stays the same from call to
        // call.
        assertEquals(request.getHeader("Device-Id"), server.takeRequest().getHeader("Device-Id"));
    }

    @Test
    public void retrofitClientLogsEachHeaderItAdds() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        RetrofitClient.getInstance().createService(BankStatementService.class)
                .getCardStatement(new CardStatementRequest.Builder(auth).pan("6221").build()).execute();
        assertEquals("/card/statement", server.takeRequest().getPath());
        // This single call produces exactly one log entry under the "header_param" tag.
        assertEquals(1, ShadowLog.getLogsForTag("header_param").size());
    }

    @Test
    public void statementCallsAreAnsweredFromTheStandInsState() throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        // Port 0 lets the system choose a free port. Because stderr is merged into stdout, the
        // first line read is either the server's URL line or its error.
        Process standIn = new ProcessBuilder(java, "stubs/server/BankServer.java", "0").redirectErrorStream(true).start();
        try {
            String line = new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
            useServer(line.substring(line.indexOf("http://")));
            BankStatementService service = ApiClient.getInstance().createService(BankStatementService.class);
            String deposit = "0101-810-1234567-1";

            DepositBalanceResponse balance = service.getDepositBalance(new DepositBalanceRequest.Builder(auth).depositNumber(deposit).build()).execute().body();
            // Every expected figure below comes from the data the launched server holds.
            assertEquals(230400000L, (long) balance.getBalance());
            assertEquals(2000000L, (long) balance.getBlockedAmount());

            List<StatementBeanClient> page = service.getDepositStatement(new DepositStatementRequest.Builder(auth).length(2).offset(1)
                    .depositNumber(deposit).fromDate(tehran("2026-12-01T00:00")).toDate(tehran("2026-12-15T23:59")).build()).execute().body().getBeanClients();
            assertEquals(2, page.size());
            assertEquals(2500000L, (long) page.get(0).getAmount());
            assertEquals(230350000L, (long) page.get(1).getBalance());

            // This overload of getDepositStatement takes a group request: statements for one list
            // of deposits and balances for another.
            GroupDepositStatementResponse group = service.getDepositStatement(new GroupDepositStatementRequest.Builder(auth)
                    .statementDeposits(Collections.singletonList("0101-820-7654321-1")).balanceDeposits(Collections.singletonList(deposit)).build()).execute().body();
            assertEquals(230400000L, (long) group.getBalanceList().get(0).getBalance());
            assertEquals(2, group.getStatementList().get(0).getBeanClients().size());

            CardStatementResponse card = service.getCardStatement(new CardStatementRequest.Builder(auth).pan("6221061234567891").build()).execute().body();
            assertEquals(10, card.getStatementBeanClients().size());
            assertEquals(230400000L, (long) card.getStatementBeanClients().get(0).getBalance());

            assertEquals("11400000", service.getKalaCardBalance(new KalaCardBalanceRequest.Builder(auth).userId("1000100").build()).execute().body().getAmount());
            List<KalaStatementItem> items = service.getKalaCardStatement(new KalaCardStatementRequest.Builder(auth).userId("1000100")
                    .fromDate(tehran("2026-12-03T00:00")).toDate(tehran("2026-12-31T00:00")).build()).execute().body().getItems();
            assertEquals(2, items.size());
            assertEquals(-5400000L, (long) items.get(0).getAmount());
        } finally {
            // Destroying the process in finally keeps it from outliving a failed assertion.
            standIn.destroy();
        }
    }

    @Test
    public void bambooCallbackSortsRepliesAndErrors() {
        List<String> seen = new ArrayList<>();
        IBambooErrorResponse listener = new IBambooErrorResponse() {
            public void onMessage(String message) { seen.add("message:" + message); }
            public void onBambooError(BambooError error) { seen.add("bamboo:" + error.getMessage()); }
            public void onTimeout() { seen.add("timeout"); }
            public void onNetworkError() { seen.add("network"); }
            public void onIoError() { seen.add("io"); }
        };
        BambooResponseCallback<BambooResponse> callback = new BambooResponseCallback<BambooResponse>(MBankApplication.instance, listener) {
            public void onSuccessResult(BambooResponse result) { seen.add("success"); }
            public void onFailure(BambooResponse result) { seen.add("failure"); }
        };
        Gson gson = new Gson();
        // Status 200 goes to onSuccessResult, 400 and 500 go to onFailure, and the unrecognised 7
        // becomes onMessage with the unknown_message string.
        for (int status : new int[]{200, 400, 500, 7})
            callback.onSuccess(gson.fromJson("{\"status_code\":" + status + "}", BambooResponse.class));
        MediaType json = MediaType.get("application/json");
        // A 400 with a JSON body becomes a Bamboo error carrying "bad", while a 502 with a
        // non-JSON body falls back to server_error_message.
        callback.onError(new HttpException(Response.error(400, ResponseBody.create(json, "{\"status_code\":400,\"message\":\"bad\"}"))));
        callback.onError(new HttpException(Response.error(502, ResponseBody.create(json, "<html>"))));
        // A timeout maps to onTimeout, an unknown host to onNetworkError and a plain IOException
        // to onIoError. Any other exception goes to onMessage with its own message, or with
        // unknown_message when it has none.
        callback.onError(new SocketTimeoutException());
        callback.onError(new UnknownHostException());
        callback.onError(new IOException());
        callback.onError(new IllegalStateException("x"));
        callback.onError(new IllegalStateException());
        String unknown = MBankApplication.instance.getString(com.lannedor.mbank.parsian.R.string.unknown_message);
        String fallback = MBankApplication.instance.getString(com.lannedor.mbank.parsian.R.string.server_error_message);
        assertEquals(List.of("success", "failure", "failure", "message:" + unknown, "bamboo:bad", "bamboo:" + fallback,
                "timeout", "network", "io", "message:x", "message:" + unknown), seen);
    }

    @Test
    public void passwordStrengthIsAskedThroughTheSharedClient() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"strength\":\"strong\"}"));
        ApiCall<com.lannedor.mbank.network.response.CheckPasswordResponse> call = ApiClient.getInstance()
                .createService(PasswordStrengthService.class).checkPasswordStrength(new CheckPasswordRequest("Abc!2345"));
        assertEquals("strong", call.execute().body().getStrength());
        RecordedRequest request = server.takeRequest();
        assertEquals("/user/evaluate-password-strength", request.getPath());
        // The exact match shows that the request serializes only the password field.
        assertEquals("{\"password\":\"Abc!2345\"}", request.getBody().readUtf8());
    }

    @Test
    public void asrTokenSessionUsesItsOwnBaseUrlAndAudienceToken() throws Exception {
        ConfigHelper.setAudienceToken(AudienceType.CASH_BACK, "aud");
        // getOrCreate caches one session per audience type, so the second call returns the same
        // object.
        AsrTokenSession session = AsrTokenSession.Companion.getOrCreate(AudienceType.CASH_BACK);
        assertSame(session, AsrTokenSession.Companion.getOrCreate(AudienceType.CASH_BACK));
        // The session's base URL comes from the config's second URL, the one ending in "asr/".
        assertEquals(server.url("/asr/").toString(), session.getBaseUrl());
        server.enqueue(new MockResponse().setBody("{}"));
        session.create(PasswordStrengthService.class).checkPasswordStrength(new CheckPasswordRequest("p")).execute();
        RecordedRequest request = server.takeRequest();
        // The service's relative path resolves under /asr/, and the Authorization header carries
        // the audience token instead of the access token.
        assertEquals("/asr/user/evaluate-password-strength", request.getPath());
        assertEquals("Bearer aud", request.getHeader("Authorization"));
    }
}
