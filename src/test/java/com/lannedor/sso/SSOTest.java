package com.lannedor.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.lannedor.sso.interfaces.IDeclareMobileNumberListener;
import com.lannedor.sso.interfaces.ISSOListener;
import com.lannedor.sso.interfaces.IValidateMobileNumberListener;
import com.lannedor.sso.model.User;
import com.lannedor.sso.service.SSOApiClient;
import com.lannedor.sso.util.PreferencesManager;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSOTest {
    private static Process process;
    private static String baseUrl;
    private static final StringBuffer serverOutput = new StringBuffer();

    private final Application context = RuntimeEnvironment.getApplication();
    private final User user = new User("09120000000", "A", "B", "u1");
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    /** Records the callbacks of the token and declare listeners. */
    private class Recorder implements ISSOListener, IDeclareMobileNumberListener {
        public void onFailure(String code, String message) { results.add("fail " + code + " " + message); }
        public void onSuccessfully(String token, String scope) { results.add("ok " + token + " " + scope); }
        public void onSuccessfully(Integer codeId, Integer status) { results.add("declared " + codeId + " " + status); }
        public void onEmptyParams(String message) { results.add(message); }
    }

    private final Recorder listener = new Recorder();
    private final IValidateMobileNumberListener validateListener = new IValidateMobileNumberListener() {
        public void onFailure(String code, String message) { listener.onFailure(code, message); }
        public void onSuccessfully(String token, Integer status) { results.add("valid " + token + " " + status); }
        public void onEmptyParams(String message) { listener.onEmptyParams(message); }
    };

    private String next() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String r = results.poll(50, TimeUnit.MILLISECONDS);
            if (r != null) return r;
        }
        throw new AssertionError("no callback");
    }

    /** The SSO stand-in server (stubs/server/SsoServer.java) on a free port. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/SsoServer.java", "" + port)
                .redirectErrorStream(true).start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream())).lines()
                .forEach(l -> { serverOutput.append(l).append('\n'); lines.add(l); }));
        reader.setDaemon(true);
        reader.start();
        assertTrue(lines.poll(60, TimeUnit.SECONDS).startsWith("SSO stand-in listening"));
        baseUrl = "http://127.0.0.1:" + port + "/sso/";
    }

    @AfterClass
    public static void stopStandIn() {
        process.destroy();
    }

    @Test
    public void scopedTokenFromTheStandInGoesToItsListenerOnlyAndClearForgetsTheLogin() throws Exception {
        SSO sso = new SSO(context, user, baseUrl, null, null, null, null);
        sso.getToken("club", listener);
        assertTrue(next().matches("ok club\\.\\S+ club"));
        sso.setTokenByScope("t", "gift");
        sso.setTokenByScope("t", "CLUB");
        assertEquals("ok t CLUB", next());
        assertTrue(results.isEmpty());
        assertTrue(SSO.Companion.clear(context));
        assertNull(PreferencesManager.getInstance(context).getToken());
    }

    @Test
    public void unknownLoginTokenIsRenewedOnceAndFailuresMapToCodes() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            PreferencesManager.getInstance(context).setToken("old");
            server.enqueue(new MockResponse().setResponseCode(401));
            server.enqueue(new MockResponse().setBody("{\"token\":\"new\"}"));
            server.enqueue(new MockResponse().setBody("{\"token\":\"g1\"}"));
            server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"errorCode\":\"E9\",\"displayMessage\":\"expired\"}"));
            SSO sso = new SSO(context, user, server.url("/sso/").toString(), null, null, null, null);
            sso.getToken("gift", listener);
            assertEquals("ok g1 gift", next());
            assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"));
            RecordedRequest login = server.takeRequest();
            assertEquals("/sso/loginOrRegister", login.getPath());
            assertEquals("{\"mobileNumber\":\"09120000000\",\"firstName\":\"A\",\"lastName\":\"B\",\"userIdentifier\":\"u1\",\"trustedSource\":\""
                    + context.getPackageName() + "\"}", login.getBody().readUtf8());
            RecordedRequest scoped = server.takeRequest();
            assertEquals("/sso/tokenForScope?scope=gift", scoped.getPath());
            assertEquals("Bearer new", scoped.getHeader("Authorization"));
            // A refresh asks again without a listener: a token the server doesn't know now fails, no loop.
            sso.setToken("new", true);
            assertEquals("fail E9 expired", next());
            assertEquals(4, server.getRequestCount());
            sso.onFailure(1, null);
            assertEquals("fail 199 " + context.getString(R.string.timeout_message), next());
            sso.onFailure(3, null);
            assertEquals("fail -1 " + context.getString(R.string.unknown_message), next());
        }
    }

    @Test
    public void mobileIsDeclaredThenValidatedOnlyWithItsCode() throws Exception {
        new Verification(context, "", null, null, null, null, null).declareMobileNumber("0912", listener);
        assertEquals("Empty device id", next());
        Verification verification = new Verification(context, "device-1", baseUrl, null, null, null, null);
        verification.validateMobileNumber("0912", "", validateListener);
        assertEquals("Empty validation code", next());
        verification.declareMobileNumber("0912", listener);
        assertTrue(next().matches("declared \\d+ 1"));
        Matcher m = Pattern.compile("SMS to 0912: validation code (\\d+)").matcher(serverOutput);
        assertTrue(m.find());
        String code = m.group(1);
        verification.validateMobileNumber("0912", code.equals("00000") ? "11111" : "00000", validateListener);
        // A failure reaches both the declare and the validate listener.
        assertEquals("fail INVALID_CODE wrong validation code", next());
        assertEquals("fail INVALID_CODE wrong validation code", next());
        verification.validateMobileNumber("0912", code, validateListener);
        String[] valid = next().split(" ");
        assertEquals("1", valid[2]);
        assertEquals(valid[1], PreferencesManager.getInstance(context).getToken());
    }

    @Test
    public void clientUsesBaseUrlTimeoutsLoggingOnlyWhenAskedAndOptionalPinning() throws Exception {
        CertificatePinner pinner = new CertificatePinner.Builder().add("sso.example", "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=").build();
        retrofit2.Retrofit plain = SSOApiClient.INSTANCE.getSSOClient(null, null, null);
        retrofit2.Retrofit pinned = SSOApiClient.INSTANCE.getSSOClient("http://127.0.0.1/x/", true, pinner);
        assertEquals("https://sso.example/sso/", plain.baseUrl().toString());
        assertEquals("http://127.0.0.1/x/", pinned.baseUrl().toString());
        OkHttpClient client = (OkHttpClient) plain.callFactory();
        assertEquals(10000, client.connectTimeoutMillis());
        assertEquals(60000, client.readTimeoutMillis());
        assertEquals(60000, client.writeTimeoutMillis());
        assertEquals(HttpLoggingInterceptor.Level.NONE, ((HttpLoggingInterceptor) client.interceptors().get(0)).getLevel());
        client.certificatePinner().check("sso.example", Collections.emptyList());
        OkHttpClient pinnedClient = (OkHttpClient) pinned.callFactory();
        assertEquals(HttpLoggingInterceptor.Level.BODY, ((HttpLoggingInterceptor) pinnedClient.interceptors().get(0)).getLevel());
        assertThrows(Exception.class, () -> pinnedClient.certificatePinner().check("sso.example", Collections.emptyList()));
    }
}
