/*
 * Checks ConfigHelper, a static facade over stored preferences and app resources, under
 * Robolectric so that the application instance and its resources exist. Most settings are read
 * from a config JSON written by storeConfig. Anything the JSON leaves out falls back to a resource
 * value or a literal. Other getters and setters keep tokens, flags, ids and cached objects in the
 * preference store. Each test reads the defaults first, which assumes the preferences start empty
 * for that test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.common.tokenManager.AudienceType;
import com.lannedor.mbank.notification.PushActiveDeviceMode;
import com.lannedor.mbank.notification.PushDecision;
import com.lannedor.mbank.parsian.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelperTest {

    /**
     * Stores the whole config JSON under one key, so each call replaces any earlier config rather
     * than merging with it.
     */
    private static void storeConfig(String json) {
        PreferenceStore.putString("MBank_Config", json);
    }

    private static Resources res() {
        return MBankApplication.instance.getResources();
    }

    @Test
    public void serverUrlsComeFromTheConfigElseFromResources() {
        assertEquals("http://127.0.0.1:8088/", ConfigHelper.getMainServerIp());
        // The credit URL is the microservices base with credit/ appended.
        assertEquals(ConfigHelper.getMicroServicesIp() + "credit/", ConfigHelper.getCreditUrl());
        // The fallback host is the default main server URL without its scheme and trailing slash.
        assertEquals("127.0.0.1:8088", new ConfigHelper().getFallbackHost());
        storeConfig("{\"mainServerIp\":\"http://x/\"}");
        assertEquals("http://x/", ConfigHelper.getMainServerIp());
        // Only mainServerIp is set, yet the alternate server URL follows it. The sejam URL still
        // comes from resources.
        assertEquals("http://x/", ConfigHelper.getAlternateServerIp());
        assertEquals(MBankApplication.instance.getString(R.string.sejam_url), ConfigHelper.getSejamUrl());
    }

    @Test
    public void limitsFallBackToLiteralsAndUnboxedNumbersAreNeverNull() {
        // With no config, the lockout threshold and the page sizes come from literals, and the
        // SATNA minimum comes from resources.
        assertEquals(62, ConfigHelper.getLockoutThreshold());
        assertEquals(Arrays.asList(0, 50, 100, 150), ConfigHelper.getPageSizeOptions());
        assertEquals(res().getInteger(R.integer.satna_min_amount), (int) ConfigHelper.getSatnaMinAmount());
        // A maxAttempts of 0 is not used as is; the getter returns 3. lockoutThreshold 5 replaces
        // its default, and keys absent from this JSON still fall back.
        storeConfig("{\"maxAttempts\":0,\"lockoutThreshold\":5}");
        assertEquals(3, ConfigHelper.getMaxAttempts());
        assertEquals(5, ConfigHelper.getLockoutThreshold());
        // Casting these boxed getters to primitives passes only because each one falls back to a
        // non-null default.
        assertEquals(25000L, (long) ConfigHelper.getPaymentAmountLimit());
        assertEquals(res().getInteger(R.integer.card_to_iban_inquiry_fee_amount), (int) ConfigHelper.getCardToIbanInquiryFeeAmount());
        assertEquals(1, ConfigHelper.getStepCount());
    }

    @Test
    public void featureFlagsComeFromResourcesAndTheConfigOverridesOnlyWhatItSets() {
        assertTrue(ConfigHelper.isPromoEnabled());
        assertEquals(res().getBoolean(R.bool.isEnableLoginV4), ConfigHelper.isLoginV4Enabled());
        // The featureFlags object overrides only the two flags it names. Insurance keeps its
        // resource value and tutorial keeps its default of true.
        storeConfig("{\"featureFlags\":{\"loginV4Enabled\":false,\"biometricEnabled\":true}}");
        assertFalse(ConfigHelper.isLoginV4Enabled());
        assertTrue(ConfigHelper.isBiometricEnabled());
        assertEquals(res().getBoolean(R.bool.insurance_enabled), ConfigHelper.isInsuranceEnabled());
        assertTrue(ConfigHelper.isTutorialEnabled());
    }

    @Test
    public void tokensAreKeptEncryptedAndAnEmptyRefreshTokenIsIgnored() {
        ConfigHelper.setRefreshToken("r1");
        // An empty refresh token is ignored, so r1 stays stored.
        ConfigHelper.setRefreshToken("");
        assertEquals("r1", ConfigHelper.getRefreshToken());
        ConfigHelper.setAudienceToken(AudienceType.CASH_BACK, "t");
        assertEquals("t", ConfigHelper.getAudienceToken(AudienceType.CASH_BACK));
        // The raw stored value differs from r1, so the token is kept encrypted rather than as
        // plain text.
        assertNotEquals("r1", PreferenceStore.getString("K_R_T", null));
        // An unset access token reads as an empty string, while an unset client password reads as
        // null.
        assertEquals("", ConfigHelper.getAccessToken());
        assertNull(ConfigHelper.getClientPassword());
    }

    @Test
    public void deviceIdIsMadeOnce() {
        // The first call creates a 16-character id and stores it. Later calls return the same id,
        // until setDeviceId replaces it.
        String a = ConfigHelper.getOrCreateDeviceId();
        assertEquals(16, a.length());
        assertEquals(a, ConfigHelper.getOrCreateDeviceId());
        ConfigHelper.setDeviceId("abc");
        assertEquals("abc", ConfigHelper.getOrCreateDeviceId());
    }

    @Test
    public void flutterPreferencesAreReadWithTheirPrefix() {
        // getFlutterPreference reads the FlutterSharedPreferences file, adding the flutter. prefix
        // to the key. It returns the given default when the key is missing.
        MBankApplication.instance.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.token", "x").commit();
        assertEquals("x", ConfigHelper.getFlutterPreference("token", null));
        assertEquals("d", ConfigHelper.getFlutterPreference("other", "d"));
    }

    @Test
    public void uiAndSessionFlagsHaveTheirDefaults() {
        assertTrue(ConfigHelper.isMigrationVisible());
        assertTrue(ConfigHelper.isSuccessNotifyEnabled());
        assertEquals(-1, ConfigHelper.getBankClubScore());
        assertEquals("negin", ConfigHelper.getLastCbTarget());
        ConfigHelper.setMigrationVisible(false);
        ConfigHelper.setInvitationLink("l");
        assertFalse(ConfigHelper.isMigrationVisible());
        assertEquals("l", ConfigHelper.getInvitationLink());
    }

    @Test
    public void pushStateIsStoredByValue() {
        assertEquals(PushDecision.UNKNOWN, ConfigHelper.getPushDecision());
        ConfigHelper.setPushDecision(PushDecision.DENIED);
        ConfigHelper.setPushActiveDeviceMode(PushActiveDeviceMode.THIS_DEVICE);
        assertEquals(PushDecision.DENIED, ConfigHelper.getPushDecision());
        assertEquals(PushActiveDeviceMode.THIS_DEVICE, ConfigHelper.getPushActiveDeviceMode());
    }

    @Test
    public void trSyncTimeOnlyMovesForward() {
        ConfigHelper.setLastTrSyncTime(100);
        ConfigHelper.setLastTrSyncTime(50);
        // The smaller time 50 is dropped, so the stored sync time stays 100.
        assertEquals(100, ConfigHelper.getLastTrSyncTime());
        long before = System.currentTimeMillis();
        ConfigHelper.saveLastUpdateTimeNow();
        assertTrue(ConfigHelper.getLastUpdateTime() >= before);
    }

    @Test
    public void cachedServerObjectsRoundTrip() {
        // Saving null under key k leaves nothing to read back, so getLoanDetail returns null.
        ConfigHelper.saveLoanDetail(null, "k");
        assertNull(ConfigHelper.getLoanDetail("k"));
        // Each addSdrsItem appends to the stored array instead of replacing it, so two calls give
        // a length of 2.
        ConfigHelper.addSdrsItem(new SdrsEntry());
        ConfigHelper.addSdrsItem(new SdrsEntry());
        assertEquals(2, ConfigHelper.getSdrsItems().length);
        assertNull(ConfigHelper.getDailyRecommendation());
    }

    @Test
    public void shakeClearsTheAppState() {
        ConfigHelper.saveAccessToken("a");
        ConfigHelper.setMigrationVisible(false);
        // onShake resets state: the access token returns to empty and the migration flag to its
        // default of true.
        ConfigHelper.onShake();
        assertEquals("", ConfigHelper.getAccessToken());
        assertTrue(ConfigHelper.isMigrationVisible());
    }

    @Test
    public void promptShowsOnceInEveryThreeCalls() {
        StringBuilder seen = new StringBuilder();
        // Seven calls give T on the 1st, 4th and 7th, so the prompt shows on every third call,
        // starting with the first.
        for (int i = 0; i < 7; i++)
            seen.append(ConfigHelper.shouldShowPromptNow() ? 'T' : 'F');
        assertEquals("TFFTFFT", seen.toString());
    }

    @Test
    public void keyedFlagsAndSimTypes() {
        assertFalse(ConfigHelper.isFlagEnabled("body"));
        // markAsSeen sets the keyed flag that both isFlagEnabled and isStoredFlagEnabled read.
        // Other keys stay false.
        ConfigHelper.markAsSeen("body");
        assertTrue(ConfigHelper.isFlagEnabled("body"));
        assertTrue(ConfigHelper.isStoredFlagEnabled("body"));
        assertFalse(ConfigHelper.isStoredFlagEnabled("other"));
        // An unknown SIM slot reads as an empty type until saveSimType stores one.
        assertEquals("", ConfigHelper.getSimType("S1"));
        ConfigHelper.saveSimType("S1", "prepaid");
        assertEquals("prepaid", ConfigHelper.getSimType("S1"));
    }
}
