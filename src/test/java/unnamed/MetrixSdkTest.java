/*
 * Robolectric tests of SDK internals, each building its collaborators directly and checking one
 * behaviour. The behaviours covered are session activity durations, the attribution stamp, when
 * the referrer is requested, config pushes, message parse failures, the main-thread and io
 * executors, user info and profile changes, Moshi adapters, the stored pause time, pending action
 * filtering, event naming and parcel JSON. Some tests register components in
 * ComponentRegistry.INSTANCE before calling code that looks them up there.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import ir.metrix.DeviceStoreSourceType;
import ir.metrix.attribution.AttributionData;
import ir.metrix.internal.MetrixException;
import ir.metrix.notification.l.m;
import ir.metrix.notification.messages.downstream.UpdateConfigMessage;
import ir.metrix.referrer.g.a;
import ir.metrix.session.SessionException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import kotlin.Lazy;
import kotlin.Unit;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetrixSdkTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void updatesTheLastActivitysDuration() {
        // Each list handed to the persistence callback is collected here, so the size of saves
        // counts the writes.
        List<Object> saves = new ArrayList<>();
        PersistedList<SessionFlow.SessionActivity> activities = new PersistedList<>(list -> { saves.add(list); return Unit.INSTANCE; });
        SessionFlow flow = new SessionFlow(new SessionFlow.Session("s1", 1), activities, new SessionFlow.Flag(true));
        ActivityDurationUpdater updater = new ActivityDurationUpdater(flow);
        // An empty flow throws with this message before any activity name is compared.
        assertEquals("SessionFlow is empty", assertThrows(SessionException.class, () -> updater.invoke("Main")).getMessage());
        activities.add(new SessionFlow.SessionActivity("Main", new TimeValue(System.currentTimeMillis() - 2500, MILLISECONDS), 1000));
        // A name that differs from the last activity also throws, and the flag stays set because
        // the failed call changed nothing.
        assertThrows(SessionException.class, () -> updater.invoke("Other"));
        assertTrue(flow.getUpdateFlag().getValue());

        // The matching call adds the time elapsed since the activity's start to its stored
        // duration: 1000 + about 2500 = 3500, and the 3900 upper bound leaves 400 ms for a slow
        // run.
        updater.invoke("Main");
        long duration = activities.get(0).getDuration();
        assertTrue(String.valueOf(duration), duration >= 3500 && duration < 3900);
        // A successful update writes the list exactly once and clears the update flag.
        assertEquals(1, saves.size());
        assertFalse(flow.getUpdateFlag().getValue());
    }

    @Test
    public void stampsTheAcquisitionFromAttributionData() {
        AttributionStampProvider provider = AttributionStampProvider.INSTANCE;
        // Without a registered attribution component, reading the stamp throws.
        assertThrows(MetrixException.class, provider::getStampData);
        AttributionData data = new AttributionData("ad", "net", "set", "camp", "src", "sub", 5L, false, true, "tok");
        ComponentRegistry.INSTANCE.register(AttributionComponent.class, new AttributionComponent(new AttributionComponent.Store(data)));
        Map<String, Object> expected = new HashMap<>();
        // Keys and values pair up by index, and their order differs from the constructor's. For
        // example, "source" takes the fifth argument, "installedByImpression" takes the eighth
        // (false) and "reinstalled" takes the ninth (true).
        String[] keys = {"source", "campaign", "adSet", "ad", "subId", "adNetwork", "trackerToken", "installTime", "reinstalled", "installedByImpression"};
        Object[] values = {"src", "camp", "set", "ad", "sub", "net", "tok", 5L, true, false};
        for (int i = 0; i < keys.length; i++) expected.put(keys[i], values[i]);
        assertEquals("acquisition", provider.key());
        assertEquals(expected, provider.getStampData());
    }

    @Test
    public void asksCafeBazaarForTheReferrerAtOnceOrLater() throws Exception {
        ReferrerStore store = new ReferrerStore();
        // requestReferrer returns nothing; its outcome is the entry it writes into the store
        // passed in.
        new CafeBazaarReferrerSource(store, new CoreLifecycle(), context).requestReferrer();
        assertTrue(store.containsKey(DeviceStoreSourceType.CAFEBAZAAR)); // no store app: no referrer, at once

        store.clear();
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        bazaar.applicationInfo = new ApplicationInfo();
        bazaar.applicationInfo.packageName = bazaar.packageName;
        // Installing a package with the store app's package name makes the source treat the store
        // app as present.
        shadowOf(context.getPackageManager()).installPackage(bazaar);
        new CafeBazaarReferrerSource(store, new CoreLifecycle(), context).requestReferrer();
        assertTrue(store.isEmpty()); // connects 3 s later
        // The delayed attempt is posted to the main looper, and under Robolectric it runs only
        // when the looper is advanced this far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Collections.singletonMap(DeviceStoreSourceType.CAFEBAZAAR, null), store);

        store.clear();
        CafeBazaarReferrerSource connected = new CafeBazaarReferrerSource(store, new CoreLifecycle(), context);
        // Reflection reaches the private lazy field. getValue creates the client, so its state can
        // be set before requestReferrer reads it.
        Field client = CafeBazaarReferrerSource.class.getDeclaredField("referrerLazy");
        client.setAccessible(true);
        ((a) ((Lazy<?>) client.get(connected)).getValue()).setD(a.a_2.CONNECTED);
        connected.requestReferrer();
        assertEquals(Collections.singletonMap(DeviceStoreSourceType.CAFEBAZAAR, null), store); // connected: asks at once
    }

    @Test
    public void appliesAConfigPushUpdatesThenRemovals() {
        List<ConfigStore.ConfigChange> changes = new ArrayList<>();
        // The store reports every change to this callback, which lets the test see their order.
        ConfigStore store = new ConfigStore(changes::add);
        new ConfigUpdateHandler(new ConfigOwner(store, new MessageTracker()))
                .invoke(new UpdateConfigMessage(Map.of("k1", "v1"), List.of("k2")));
        // Updates arrive before removals, and a removed key is reported with a null value.
        assertEquals(List.of(new ConfigStore.ConfigChange(0, "k1", "v1"), new ConfigStore.ConfigChange(1, "k2", null)), changes);
        // Only the updated key is kept in updatedValues; the removed key does not appear there.
        assertEquals(Map.of("k1", changes.get(0)), store.getUpdatedValues());
    }

    @Test
    public void marksUnparsableMessagesFailed() {
        ConfigOwner owner = new ConfigOwner(new ConfigStore(change -> { }), new MessageTracker());
        // The handler and the reporter both mark the given message_id as PARSE_FAILED in the
        // owner's tracker.
        new MessageParseFailureHandler(owner).invoke(Map.of("message_id", "id1"));
        new MessageParseFailureReporter(owner).invoke(Map.of("message_id", "id2"));
        assertEquals(Map.of("id1", m.PARSE_FAILED, "id2", m.PARSE_FAILED), owner.getTracker());
        // A message_id that is not a string fails with a cast error instead of being recorded.
        assertThrows(ClassCastException.class, () -> new MessageParseFailureHandler(owner).invoke(Map.of("message_id", 3)));
    }

    @Test
    public void runsOnTheMainThreadAndSurvivesAThrow() throws InterruptedException {
        boolean[] ran = {false};
        // The first task throws, yet the second still runs once the looper is idled, so a throwing
        // task does not block later ones.
        new MainThreadExecutor().execute(() -> { throw new IllegalStateException("boom"); });
        new MainThreadExecutor().execute(() -> ran[0] = true);
        // execute only posts the task; nothing runs until the main looper is idled.
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);

        ArrayBlockingQueue<String> thread = new ArrayBlockingQueue<>(1);
        ThreadPools.INSTANCE.getIoThread().execute(() -> thread.add(Thread.currentThread().getName()));
        // poll waits up to 5 s for the io thread to report its name.
        assertEquals("io thread", thread.poll(5, SECONDS));
    }

    @Test
    public void setsTheCustomIdAndLocalityPublishingOnlyChanges() {
        UserInfoManager users = new UserInfoManager();
        ProfileManager profiles = new ProfileManager();
        ComponentRegistry.INSTANCE.register(CoreComponent.class, new CoreComponent(users, profiles));
        List<String> published = new ArrayList<>();
        users.getUserInfoChanged().subscribe(changed -> { published.add("user"); return Unit.INSTANCE; });
        profiles.getProfileChanged().subscribe(changed -> { published.add("profile"); return Unit.INSTANCE; });
        // Each setter runs twice with the same value. Only one "user" and one "profile" event are
        // published, so repeating an unchanged value publishes nothing.
        for (int i = 0; i < 2; i++) {
            new SetCustomUserIdTask("u1").invoke();
            new SetUserLocalityAction("fa").invoke();
        }
        assertEquals("u1", users.userInfo().getCustomUserId());
        assertEquals("fa", profiles.getProfile().getLocality());
        assertEquals(List.of("user", "profile"), published);

        // Clearing sets the custom user id back to null.
        ClearCustomIdAction.INSTANCE.invoke();
        assertNull(users.userInfo().getCustomUserId());
    }

    @Test
    public void buildsTheMoshiAdapters() throws Exception {
        assertEquals("https://x", DownloadAndWebViewActionAdapterProvider.INSTANCE.invoke(new Moshi.Builder().build())
                .fromJson("{\"url\":\"https://x\"}").getUrl());
        JsonAdapterProvider provider = new JsonAdapterProvider(new PostOffice(), new MoshiWrapper());
        // The generic adapter is built once and then reused, so both calls return the same
        // instance.
        assertSame(provider.getAnyAdapter(), provider.getAnyAdapter());
        // The generic adapter returns JSON numbers as doubles: {"a":1} becomes 1.0.
        assertEquals(Map.of("a", 1.0), provider.getAnyAdapter().fromJson("{\"a\":1}"));
    }

    @Test
    public void readsTheLastPauseTimeOrZero() {
        PersistentStorage storage = new PersistentStorage(context, new MoshiWrapper());
        // With nothing stored, the pause time reads as zero milliseconds.
        assertEquals(new TimeValue(0, MILLISECONDS), new LastActivityPauseTimeTracker(new AppLifecycle(), storage).getLastActivityPauseTime());
        // The value is stored as a string in the "metrix_store" preferences and read back as
        // milliseconds, so "1500" becomes 1500 ms.
        context.getSharedPreferences("metrix_store", 0).edit().putString("last_activity_pause_time", "1500").commit();
        assertEquals(new TimeValue(1500, MILLISECONDS), new LastActivityPauseTimeTracker(new AppLifecycle(), storage).getLastActivityPauseTime());
    }

    @Test
    public void runsAPendingActionOnlyOfItsType() {
        int[] runs = {0};
        PendingAction action = new PendingAction("x", () -> { runs[0]++; return Unit.INSTANCE; });
        // A type mismatch ("y" against "x") skips the action, the match runs it once, and a null
        // action with a matching type runs nothing, so the count ends at 1.
        new ConditionalInvoker(action, "y").invoke();
        new ConditionalInvoker(action, "x").invoke();
        new ConditionalInvoker(new PendingAction("x", null), "x").invoke();
        assertEquals(1, runs[0]);
    }

    @Test
    public void signUpIsAnAnalyticsEvent() {
        AnalyticsEvent event = new SignUpEvent("google");
        assertEquals("sign_up google", event.getName() + " " + event.getValue());
    }

    @Test
    public void writesAParcelWithItsMetaStamps() throws Exception {
        // Seven seconds are written as 7000 in "time", and the null fourth argument is left out of
        // the JSON entirely.
        TransactionRecord parcel = new TransactionRecord("p1", "event", new TimeValue(7, SECONDS), null, "d", 1, Map.of("e", "v"));
        StampData.Provider stamp = new StampData.Provider() {
            @Override public String getProviderName() { return "k1"; }
            @Override public Map<String, Object> getStampData() { return Map.of("a", 1); }
        };
        Buffer buffer = new Buffer();
        try (JsonWriter writer = JsonWriter.of(buffer)) {
            // toJson leaves the object open, which is why the writer closes it here. Under
            // "metaData", each provider's name maps to its stamp data.
            new MetaDataRecord(parcel, List.of(stamp)).toJson(new Moshi.Builder().build(), writer);
            writer.endObject();
        }
        assertEquals("{\"id\":\"p1\",\"type\":\"event\",\"time\":7000,\"destination\":\"d\",\"priority\":1,"
                + "\"extras\":{\"e\":\"v\"},\"metaData\":{\"k1\":{\"a\":1}}}", buffer.readUtf8());
    }
}
