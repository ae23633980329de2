/*
 * Robolectric tests that point the app's token managers, background login and registration screen
 * at two local HTTP server processes, then check the tokens, settings and screens that result.
 * Both servers are started once for the whole class and destroyed after the last test. Replies
 * come back on other threads or through posts to the main looper, so each test reads its results
 * through await. await repeatedly runs the main looper until a supplier gives a value.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.EditText;
import com.lannedor.mbank.component.MainActivity;
import com.lannedor.mbank.component.RegisterActivity;
import com.google.gson.Gson;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.network.request.CreditResponse;
import com.lannedor.mbank.network.response.LoginResponse;
import com.lannedor.mbank.parsian.R;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SsoLoginTest {
    private static StandIn sso, bank;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void start() throws Exception {
        sso = new StandIn("SsoServer.java", "/sso/");
        bank = new StandIn("BankServer.java", "/");
    }

    @AfterClass
    public static void stop() {
        sso.process.destroy();
        bank.process.destroy();
    }

    /**
     * Gives the first non-null value the supplier returns, trying 200 times with 50 ms apart
     * (about 10 s) and idling the main looper each time so callbacks posted to it can run; after
     * the last try it returns null, so the caller then fails on an assertion or a
     * NullPointerException.
     */
    private static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 200; i++) {
            T v = value.get();
            if (v != null) return v;
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return null;
    }

    @Test
    public void tokenManagersCacheTheirScopesTokenEncryptedUntilCleared() {
        // The app's resources, with the SSO server at the stand-in.
        Context context = new ContextWrapper(app) {
            // Every other resource lookup goes to the application's resources; only the host-name
            // string id is answered with the SSO server's URL.
            @Override public Resources getResources() {
                Resources r = app.getResources();
                return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    @Override public String getString(int id) { return id == R.string.sso_server_host_name ? sso.url : r.getString(id); }
                };
            }
        };
        // All three requests are started before any result is awaited, so they may run at the same
        // time.
        ClubTokenManager.requestClubToken(context, "0912", "u1");
        GiftCardTokenManager.login(context, "0912", "u1");
        SsoLoginHelper.fetchSsoToken(context, "0912", "u1");
        String club = await(ClubTokenManager::getClubToken);
        assertTrue(club.startsWith("club."));
        assertTrue(await(GiftCardTokenManager.INSTANCE::getStoredToken).startsWith("gift."));
        assertTrue(await(SsoLoginHelper::getSavedToken).startsWith("sabzpardaz."));
        // The preference under ClubToken_ENCR must differ from the plain token, so the token is
        // stored encrypted; the next line checks that decrypting an encrypted value gives it back.
        assertNotEquals(club, PreferenceStore.getString("ClubToken_ENCR", null));
        assertEquals("x", SsoDecryptFunction.INSTANCE.invoke(SsoEncryptFunction.INSTANCE.invoke("x")));
        // Checked at once without await: while a token is cached, a new request leaves
        // getClubToken returning the same value.
        ClubTokenManager.requestClubToken(context, "0912", "u1");
        assertEquals(club, ClubTokenManager.getClubToken());
        ClubTokenManager.clearClubToken();
        assertNull(ClubTokenManager.getClubToken());

        ConfigHelper.setClubCredit(new Gson().fromJson("{\"credit\":7}", CreditResponse.class));
        // 1800_000 ms is 30 minutes, so a credit fetched half an hour ago must still be used for
        // the title, formatted with 7 as a long.
        ConfigHelper.setClubCreditLastTime(System.currentTimeMillis() - 1800_000);
        assertEquals(app.getString(R.string.club_credit_parameter, 7L), ClubTokenManager.getClubTitle());
    }

    @Test
    public void backgroundLoginSavesTheTokensAndAWrongPasswordGivesNoReply() throws InterruptedException {
        // Sets up a completed registration, its mobile number, the client credentials and a config
        // whose main server is the bank server.
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
        app.getSharedPreferences("app_settings", 0).edit().putString("phone_number", "09121234567").commit();
        ConfigHelper.setClientUsername("u100");
        ConfigHelper.setClientPassword("Pass#100");
        PreferenceStore.putString("MBank_Config", "{\"mainServerIp\":\"" + bank.url + "\"}");
        // Drops the cached client so the next one is built with the server address just put in the
        // config.
        ApiClient.instance = null;
        BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
        // A LinkedBlockingQueue refuses null elements with a NullPointerException, so a null reply
        // is queued as the marker "none".
        LoginManager.LoginCallback callback = r -> replies.add(r == null ? "none" : r);
        new LoginManager(null, callback);
        LoginResponse reply = (LoginResponse) await(replies::poll);
        assertEquals("1000100", reply.getCif());
        assertEquals(reply.getWalletToken(), ConfigHelper.getWalletToken());
        assertEquals(reply.getRefreshToken(), ConfigHelper.getRefreshToken());
        // The reply's ada token is the one saved as the access token.
        assertEquals(reply.getAdaToken(), ConfigHelper.getAccessToken());
        // An open session needs no login.
        await(() -> SessionManager.getInstance().isLoggedIn() ? true : null);
        // With the session already logged in, a new LoginManager must not call back within one
        // second.
        new LoginManager(null, callback);
        assertNull(replies.poll(1, TimeUnit.SECONDS));

        SessionManager.getInstance().clearSession();
        ConfigHelper.setClientPassword("wrong");
        // A refused login reaches the callback with null, which the queue records as "none".
        new LoginManager(null, callback);
        assertEquals("none", await(replies::poll));
        // Waits and runs the main looper once more so that a retried login would have had time to
        // answer.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(replies.poll()); // a refused login is not sent again
        // The failed attempt leaves the wallet token from the first login in place.
        assertEquals(reply.getWalletToken(), ConfigHelper.getWalletToken());
        // v2 (by the config flag) doesn't bind the login to the mobile number.
        PreferenceStore.putString("MBank_Config", "{\"mainServerIp\":\"" + bank.url + "\",\"featureFlags\":{\"loginV4Enabled\":false}}");
        ConfigHelper.setClientPassword("Pass#100");
        // The mobile number no longer matches the registered one, and with loginV4Enabled false
        // the login must still succeed.
        app.getSharedPreferences("app_settings", 0).edit().putString("phone_number", "0000").commit();
        new LoginManager(null, callback);
        assertEquals("1000100", ((LoginResponse) await(replies::poll)).getCif());
    }

    @Test
    public void registrationStoresTheLoginAndOpensTheMainScreen() {
        PreferenceStore.putString("MBank_Config", "{\"mainServerIp\":\"" + bank.url + "\"}");
        ApiClient.instance = null;
        // setup() takes the activity through create, start and resume so its views exist and
        // respond to clicks.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register(reg, "wrong");
        assertEquals("Wrong username or password", await(ShadowToast::getTextOfLatestToast));
        assertFalse(AppSettings.getInstance().isRegistered());
        register(reg, "Pass#100");
        // The next activity the screen starts must be MainActivity, and it is awaited because it
        // starts only once the server replies.
        assertEquals(MainActivity.class.getName(), await(() -> shadowOf(reg).getNextStartedActivity()).getComponent().getClassName());
        assertTrue(AppSettings.getInstance().isRegistered());
        assertEquals("1000100", AppSettings.getInstance().getUserId());
        assertEquals("1000100", SessionManager.getInstance().getCif());
        assertFalse(ConfigHelper.getWalletToken().isEmpty());
    }

    /**
     * Fills the same user name and mobile number every time; only the password changes, so one
     * activity can first fail and then succeed.
     */
    private static void register(Activity reg, String password) {
        ((EditText) reg.findViewById(R.id.register_username)).setText("u100");
        ((EditText) reg.findViewById(R.id.register_password)).setText(password);
        ((EditText) reg.findViewById(R.id.register_mobile_number)).setText("09121234567");
        reg.findViewById(R.id.register_button).performClick();
    }
}
