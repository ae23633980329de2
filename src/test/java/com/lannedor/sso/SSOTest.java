/*
 * Exercises the SSO library against a StandIn process serving /sso/ and against scripted
 * MockWebServer replies. It covers scoped token requests, renewal of a login token the server
 * rejects, declaring and validating a mobile number, and how the HTTP client is built. Every
 * listener callback is turned into a string and put on one blocking queue. next() takes those
 * strings in order, waiting up to ten seconds, so each assertion checks the following callback and
 * a missing one fails instead of hanging. The StandIn is created once for the class and its
 * process destroyed after the last test, so all tests share it.
 */
package com.lannedor.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.lannedor.sso.interfaces.IDeclareMobileNumberListener;
import com.lannedor.sso.interfaces.ISSOListener;
import com.lannedor.sso.interfaces.IValidateMobileNumberListener;
import com.lannedor.sso.model.User;
import com.lannedor.sso.service.SSOApiClient;
import com.lannedor.sso.util.PreferencesManager;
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
import unnamed.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SSOTest {
    private static StandIn sso;
    private final Application context = RuntimeEnvironment.getApplication();
    private final User user = new User("0912", "A", "B", "u1");
    /**
     * One queue is shared by both listeners, so callbacks from either keep their relative order.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    /** Records the callbacks of the three listener kinds. */
    private class Recorder implements ISSOListener, IDeclareMobileNumberListener {
        public void onFailure(String code, String message) { results.add("fail " + code + " " + message); }
        public void onSuccessfully(String token, String scope) { results.add("ok " + token + " " + scope); }
        /**
         * The Integer overload receives a declaration result, a code id and a status; Java picks
         * between the two onSuccessfully methods by their argument types.
         */
        public void onSuccessfully(Integer codeId, Integer status) { results.add("declared " + codeId + " " + status); }
        public void onEmptyParams(String message) { results.add(message); }
    }

    private final Recorder listener = new Recorder();
    /**
     * Failures and empty-parameter messages go through the Recorder, so they reach the queue in
     * the same format. Only a successful validation gets its own "valid" prefix.
     */
    private final IValidateMobileNumberListener validator = new IValidateMobileNumberListener() {
        public void onFailure(String code, String message) { listener.onFailure(code, message); }
        public void onSuccessfully(String token, Integer status) { results.add("valid " + token + " " + status); }
        public void onEmptyParams(String message) { listener.onEmptyParams(message); }
    };

    /**
     * poll returns null on timeout, which is turned into a failing assertion here.
     */
    private String next() throws InterruptedException {
        String r = results.poll(10, TimeUnit.SECONDS);
        if (r == null) throw new AssertionError("no callback");
        return r;
    }

    @BeforeClass
    public static void start() throws Exception {
        // Started once for the whole class; its url and output fields are read by the tests.
        sso = new StandIn("SsoServer.java", "/sso/");
    }

    @AfterClass
    public static void stop() {
        // Destroying the process frees whatever it holds once every test has finished.
        sso.process.destroy();
    }

    @Test
    public void scopedTokenFromTheStandInGoesToItsListenerOnlyAndClearForgetsTheLogin() throws Exception {
        // The SSO object is pointed at the StandIn's URL; the four trailing arguments are left
        // null.
        SSO s = new SSO(context, user, sso.url, null, null, null, null);
        s.getToken("club", listener);
        // The token returned is "club." followed by non-space characters, and the scope is echoed
        // back as given.
        assertTrue(next().matches("ok club\\.\\S+ club"));
        // Setting a token for "gift" gives no callback, since no listener is waiting on that
        // scope. "CLUB" still reaches the listener registered for "club", so scope matching
        // ignores case. The isEmpty check then confirms that only one callback was made.
        s.setTokenByScope("t", "gift");
        s.setTokenByScope("t", "CLUB");
        assertEquals("ok t CLUB", next());
        assertTrue(results.isEmpty());
        // clear reports success and removes the stored login token.
        assertTrue(SSO.Companion.clear(context));
        assertNull(PreferencesManager.getInstance(context).getToken());
    }

    @Test
    public void unknownLoginTokenIsRenewedOnceAndFailuresMapToCodes() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The stored login token starts as "old" so the first request can be seen carrying it.
            PreferencesManager.getInstance(context).setToken("old");
            // The replies are served in this order: 401 for the first scoped request, the login
            // reply with "new", the retried scoped reply "g1", and a 401 with an error body for
            // the later refresh.
            server.enqueue(new MockResponse().setResponseCode(401));
            server.enqueue(new MockResponse().setBody("{\"token\":\"new\"}"));
            server.enqueue(new MockResponse().setBody("{\"token\":\"g1\"}"));
            server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"errorCode\":\"E9\",\"displayMessage\":\"expired\"}"));
            SSO s = new SSO(context, user, server.url("/sso/").toString(), null, null, null, null);
            s.getToken("gift", listener);
            assertEquals("ok g1 gift", next());
            // The first request still carried the stale token.
            assertEquals("Bearer old", server.takeRequest().getHeader("Authorization"));
            assertEquals("/sso/loginOrRegister", server.takeRequest().getPath());
            RecordedRequest scoped = server.takeRequest();
            assertEquals("/sso/tokenForScope?scope=gift", scoped.getPath());
            // The retried scoped request carries the renewed token, so renewal happened once, in
            // between the two scoped requests.
            assertEquals("Bearer new", scoped.getHeader("Authorization"));
            // A refresh asks again without a listener: a token the server doesn't know now fails, no loop.
            s.setToken("new", true);
            // The error body's errorCode and displayMessage become the failure code and message.
            assertEquals("fail E9 expired", next());
            // Four requests in all: the last 401 led to no second login, which the comment above
            // calls the no-loop case.
            assertEquals(4, server.getRequestCount());
            // An integer failure is mapped to a code and a string resource: 1 gives code 199 with
            // the timeout message, and 3 gives -1 with the unknown message.
            s.onFailure(1, null);
            assertEquals("fail 199 " + context.getString(R.string.timeout_message), next());
            s.onFailure(3, null);
            assertEquals("fail -1 " + context.getString(R.string.unknown_message), next());
        }
    }

    @Test
    public void mobileIsDeclaredThenValidatedOnlyWithItsCode() throws Exception {
        // A blank device id is reported through onEmptyParams, and the server URL is null here.
        new Verification(context, "", null, null, null, null, null).declareMobileNumber("0912", listener);
        assertEquals("Empty device id", next());
        Verification v = new Verification(context, "device-1", sso.url, null, null, null, null);
        // A blank code is rejected the same way, through the validator's empty-parameter path.
        v.validateMobileNumber("0912", "", validator);
        assertEquals("Empty validation code", next());
        v.declareMobileNumber("0912", listener);
        // A successful declaration reports some numeric code id and status 1.
        assertTrue(next().matches("declared \\d+ 1"));
        // The code is read from the StandIn's output text, where the SMS it would send is printed.
        Matcher m = Pattern.compile("SMS to 0912: validation code (\\d+)").matcher(sso.output);
        assertTrue(m.find());
        // A wrong code is chosen so that it always differs from the real one: "11111" if the real
        // code is "00000", otherwise "00000".
        v.validateMobileNumber("0912", m.group(1).equals("00000") ? "11111" : "00000", validator);
        // A failure reaches both the declare and the validate listener.
        assertEquals("fail INVALID_CODE wrong validation code", next());
        // The second callback is the same failure, this time on the validate listener.
        assertEquals("fail INVALID_CODE wrong validation code", next());
        v.validateMobileNumber("0912", m.group(1), validator);
        // A success string splits into the "valid" prefix, the token and the status. The status is
        // 1 and the token is the one saved in PreferencesManager.
        String[] valid = next().split(" ");
        assertEquals("1", valid[2]);
        assertEquals(valid[1], PreferencesManager.getInstance(context).getToken());
    }

    @Test
    public void clientUsesBaseUrlTimeoutsLoggingOnlyWhenAskedAndOptionalPinning() throws Exception {
        CertificatePinner pinner = new CertificatePinner.Builder().add("sso.example", "sha256/AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=").build();
        // With all three arguments null, the client takes the default base URL, turns logging off
        // and applies no pinning.
        retrofit2.Retrofit plain = SSOApiClient.INSTANCE.getSSOClient(null, null, null);
        assertEquals("https://sso.example/sso/", plain.baseUrl().toString());
        OkHttpClient client = (OkHttpClient) plain.callFactory();
        // Only the sum is asserted here: the connect, read and write timeouts add up to 130 000
        // ms.
        assertEquals(10000 + 60000 + 60000, client.connectTimeoutMillis() + client.readTimeoutMillis() + client.writeTimeoutMillis());
        // The logging interceptor sits first in the chain, and its level stays NONE unless logging
        // is asked for.
        assertEquals(HttpLoggingInterceptor.Level.NONE, ((HttpLoggingInterceptor) client.interceptors().get(0)).getLevel());
        // A client without pins accepts any host, so checking an empty certificate list does not
        // throw.
        client.certificatePinner().check("sso.example", Collections.emptyList());
        OkHttpClient pinned = (OkHttpClient) SSOApiClient.INSTANCE.getSSOClient("http://x/", true, pinner).callFactory();
        // Passing true turns logging up to BODY, and the given pinner replaces the default one.
        assertEquals(HttpLoggingInterceptor.Level.BODY, ((HttpLoggingInterceptor) pinned.interceptors().get(0)).getLevel());
        // With a pin set for sso.example, an empty certificate list cannot match it, so the check
        // throws.
        assertThrows(Exception.class, () -> pinned.certificatePinner().check("sso.example", Collections.emptyList()));
    }
}
