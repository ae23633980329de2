/*
 * Robolectric tests of launch and the main screen host: where the splash goes for each
 * registration status, and how RegisterActivity and MainActivity stack fragments, pop them and
 * handle back. They also cover how page codes route to fragments, Flutter routes, tabs or started
 * activities, and how SMS broadcasts, shakes, the app lock, timer dialogs, caches and deep links
 * behave. @Before marks registration complete for each test, and idle() is called wherever posted
 * work must finish before an assertion reads it.
 */
package com.lannedor.mbank.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.common.AppLockManager;
import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.fragment.NotificationFragment;
import com.lannedor.mbank.fragment.flutter.ContactFragmentFlutter;
import com.lannedor.mbank.network.response.ChargeProductResponse;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.util.PasswordUtil;
import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import io.flutter.embedding.android.FlutterActivity;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs only the main-looper tasks that are due now; delayed ones need idleFor, as in the
     * history tab case. Without it, posted fragment transactions and broadcasts have not run when
     * an assertion reads them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static MainActivity main(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Idles first so pending transactions commit, then returns whatever now fills the fragmentView
     * container.
     */
    private static Fragment current(BaseActivity a) {
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentView);
    }

    /**
     * Consumes the next started intent, so each call must follow exactly one start; with none
     * recorded the call throws a NullPointerException.
     */
    private static String route(Activity a) {
        return shadowOf(a).getNextStartedActivity().getStringExtra(FlutterActivity.EXTRA_INITIAL_ROUTE);
    }

    @Before
    public void registered() {
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
    }

    @Test
    public void launcherRoutesByRegistrationAndRegisterHostKeepsItsBackRules() {
        // NEED_PHONE sends the splash to RegisterActivity, which opens on RegisterStartFragment
        // with nothing on the back stack.
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.NEED_PHONE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RegisterActivity.class, classOf(next));
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        assertTrue(current(reg) instanceof RegisterStartFragment);
        assertEquals(0, reg.getSupportFragmentManager().getBackStackEntryCount());

        // Back on a web page first steps back through the web view's history while it can go back;
        // only when it cannot is the page left for the start page.
        WebViewFragment web = new WebViewFragment();
        reg.showFragment(web);
        idle();
        shadowOf(web.webView).setCanGoBack(true);
        reg.onBackPressed();
        assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
        shadowOf(web.webView).setCanGoBack(false);
        reg.onBackPressed();
        assertTrue(current(reg) instanceof RegisterStartFragment);
        // Back from NationalCardFragment kills the process instead of popping; ShadowProcess only
        // records the kill, so the test goes on, and a new MainActivity under NEED_PHONE redirects
        // to registration.
        reg.showFragment(new NationalCardFragment());
        idle();
        reg.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(RegisterActivity.class, classOf(shadowOf(main(null)).getNextStartedActivity()));

        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class, classOf(shadowOf(splash).getNextStartedActivity()));
        assertTrue(current(main(null)) instanceof HomeFragment);
    }

    @Test
    public void routerOpensEachKindOfPage() {
        MainActivity a = main(new Intent().putExtra("uri", "https://x/y"));
        Bundle b = new Bundle();
        b.putString("k", "v");
        // Caller arguments are kept alongside the router's own: 1078 opens the transfer page typed
        // LOAN and still carries k=v.
        a.openPageWithArgs(1078, b);
        Fragment f = current(a);
        assertTrue(f instanceof MoneyTransferFragment);
        assertEquals("LOAN", f.getArguments().getString("Money_Transfer_Type"));
        assertEquals("v", f.getArguments().getString("k"));
        // 1089 opens a page whose arguments hold an empty Title and the insurance base URL.
        a.openPage(1089);
        assertEquals("", current(a).getArguments().getString("Title"));
        assertEquals(ConfigHelper.getInsuranceBaseUrl(), current(a).getArguments().getString("Url"));
        a.openPage(1068);
        assertTrue(current(a) instanceof KalaCardIntroFragment);
        a.openPage(1030);
        assertTrue(current(a) instanceof NotificationFragment);
        a.openPage(1002);
        assertTrue(current(a) instanceof BalanceFragment);

        // 1000 starts an activity for a result, request code 101, instead of showing a fragment;
        // the recorded starts are cleared so route() reads the Flutter intent.
        a.openPage(1000);
        assertEquals(101, shadowOf(a).getNextStartedActivityForResult().requestCode);
        shadowOf(a).clearNextStartedActivities();
        a.openPage(1004);
        assertEquals("/1004?uri=https%3A%2F%2Fx%2Fy", route(a));
        assertFalse(a.getIntent().hasExtra("uri"));
        a.openPage(1077);
        assertEquals("/1077", route(a));

        // 1001 switches the bottom bar to the history tab; the 200 ms idleFor runs delayed work
        // that idle() would leave queued.
        a.openPage(1001);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(R.id.bb_menu_history, MainTabs.bottomNavigation.getSelectedItemId());

        // A Guest user_status in the app_settings preferences makes 1083 show a dialog and start
        // nothing.
        MBankApplication.instance.getSharedPreferences("app_settings", 0).edit().putString("user_status", "Guest").commit();
        a.openPage(1083);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void fragmentStackAnimatesAndStacksAfterTheFirstScreen() {
        // The first screen is not put on the back stack, so a fresh activity shows zero entries.
        MainActivity a = main(null);
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        // Showing a page dismisses the registered overlay dialog and clears the field.
        BaseDialog overlay = new ConfirmationDialog(a, R.layout.delete_all_notifications_confirmation_dialog, true, () -> { });
        overlay.show();
        a.setOverlayDialog(overlay);
        a.showFragment(new Page1010Fragment());
        idle();
        assertFalse(overlay.isShowing());
        assertNull(a.overlayDialog);
        // The first page after home adds one entry, tagged with its class's toString().
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(Page1010Fragment.class.toString()));
        // Two more pages, the second through replaceFragment(..., true), leave the count at one,
        // so neither stacks another entry on top.
        a.showFragment(new Page1012Fragment());
        a.replaceFragment(new Page1014Fragment(), true);
        idle();
        assertEquals(1, a.getSupportFragmentManager().getBackStackEntryCount());
        // It must return false while still bringing HomeFragment back once the looper idles.
        assertFalse(a.popBackStackSafely());
        idle();
        assertTrue(current(a) instanceof HomeFragment);
        a.showFragment(new Page1017Fragment());
        // popFragments(true) also returns false, and the count is already zero without an idle.
        assertFalse(a.popFragments(true));
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void smsBroadcastReachesTheResumedScreenOnly() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        a.openPage(1019);
        idle();
        String pkg = a.getPackageName();
        // An app-local action.sms broadcast with a verification_Code fills the code field on page
        // 1019.
        a.sendBroadcast(new Intent("action.sms").setPackage(pkg).putExtra("verification_Code", "4321"));
        idle();
        assertEquals("4321", ((EditText) a.findViewById(R.id.verification_code)).getText().toString());
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp") // "Code 123456" from 30001234
                .putExtra("pdus", new Object[]{java.util.HexFormat.of().parseHex("00040881030021430000622181210000000BC337B90C8AC966B49A0D")});
        // A raw SMS_RECEIVED intent with one 3GPP PDU reaches the same field, which receives just
        // the digits of the text.
        a.sendBroadcast(sms);
        idle();
        assertEquals("123456", ((EditText) a.findViewById(R.id.verification_code)).getText().toString());
        // On the balance page the same SMS is not typed anywhere; it is stored as Notification 2
        // with status false, which the notification tests elsewhere treat as read.
        a.openPage(1002);
        idle();
        a.sendBroadcast(sms);
        idle();
        assertEquals("Code 123456", SugarRecord.findById(Notification.class, 2L).getMessage());
        assertFalse(SugarRecord.findById(Notification.class, 2L).getStatus());
        // Page 1025 shows the owner name of a new_sms_notification broadcast with surrounding
        // spaces trimmed.
        a.openPage(1025);
        idle();
        a.sendBroadcast(new Intent("action.sms").setPackage(pkg).putExtra("new_sms_notification", true)
                .putExtra("NOTIFICATION_ID", 7L).putExtra("OWNER_NAME", " Ali "));
        idle();
        assertEquals("Ali", ((TextView) a.findViewById(R.id.owner_name)).getText().toString());
        // After pause the app no longer holds this activity's receiver, so only a resumed screen
        // gets broadcasts.
        c.pause();
        assertTrue(shadowOf(MBankApplication.instance).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == a.smsReceiver));
    }

    @Test
    public void shakeClearsTheAppStateWhileResumed() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        ShadowSensorManager sensors = shadowOf(a.sensorManager);
        // The accelerometer listener is registered while resumed and removed on pause.
        assertTrue(sensors.hasListener(a.sensorListener));
        PreferenceStore.putString("k", "v");
        SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{40f, 0f, 0f}).setTimestamp(1).build();
        // One event of 40 on the x axis counts as a shake: it clears the stored key k and also the
        // registration state set in @Before, which is why the splash below routes to registration.
        sensors.sendSensorEventToListeners(shake);
        assertNull(PreferenceStore.getString("k", null));
        c.pause();
        assertFalse(sensors.hasListener(a.sensorListener));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get(); // the next start registers again
        assertEquals(RegisterActivity.class, classOf(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void appLockAnswersAndSetPasswordOpensSecurityOnce() {
        // A saved password with the lock manager locked makes MainActivity start the password
        // screen for a result as it launches.
        PasswordUtil.getInstance().savePassword("1234");
        AppLockManager.getInstance().unlocked = false;
        MainActivity a = main(null);
        Intent lockIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        EnterPasswordActivity lock = Robolectric.buildActivity(EnterPasswordActivity.class, lockIntent).setup().get();
        ((EditText) lock.findViewById(R.id.enter_password_input)).setText("12");
        // A wrong two-digit entry leaves the lock screen open; the right one finishes it with
        // RESULT_OK.
        lock.findViewById(R.id.enter_password_confirm).performClick();
        assertFalse(lock.isFinishing());
        ((EditText) lock.findViewById(R.id.enter_password_input)).setText("1234");
        lock.findViewById(R.id.enter_password_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // Delivering that result unlocks the app, and set_password in its data opens a page whose
        // arguments carry set_password true; a cancelled result for request 101 then finishes
        // MainActivity.
        shadowOf(a).receiveResult(lockIntent, Activity.RESULT_OK, new Intent().putExtra("set_password", true));
        assertTrue(AppLockManager.getInstance().unlocked);
        assertTrue(current(a).getArguments().getBoolean("set_password"));
        a.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());

        // A launch intent with set_password opens SecurityFragment; pausing and resuming must not
        // open it again, so one back-stack entry remains.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("set_password", true)).setup();
        assertTrue(current(c.get()) instanceof SecurityFragment);
        c.pause().resume();
        assertEquals(1, c.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void flutterResultsAndPermissionsReachTheShownEngine() {
        MainActivity a = main(null);
        // Page 1010 places the fragment held in FlutterHolder inside its flutter_container, with
        // an engine attached.
        a.openPage(1010);
        assertSame(current(a).getChildFragmentManager().findFragmentById(R.id.flutter_container), FlutterHolder.flutterFragment);
        assertNotNull(FlutterHolder.flutterFragment.getFlutterEngine());
        // Codes 2342 and 2015 have no assertion of their own; each is only required not to throw,
        // first with the page-1010 fragment shown and then with the contacts one.
        a.onActivityResult(2342, Activity.RESULT_OK, null);
        // Switching to the contacts tab clears FlutterHolder.flutterFragment and brings up the
        // contacts fragment with its own engine.
        MainTabs.bottomNavigation.setSelectedItemId(R.id.bb_menu_contacts);
        idle();
        assertNull(FlutterHolder.flutterFragment);
        assertNotNull(ContactFragmentFlutter.flutterFragment.getFlutterEngine());
        a.onActivityResult(2015, Activity.RESULT_OK, null);
        // A grant result of -1 is PERMISSION_DENIED; for request 210 it leaves showRationale
        // false.
        a.onRequestPermissionsResult(210, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        assertFalse(a.showRationale);
    }

    @Test
    public void timerDialogShowsItsTextsAndCancels() {
        MainActivity a = main(null);
        boolean[] canceled = {false};
        // A null message hides the description; cancel runs the callback and dismisses the dialog.
        a.showTimerDialog("T", null, "B", 10L, () -> canceled[0] = true);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("T", ((TextView) d.findViewById(R.id.dialog_with_timer_title)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.dialog_with_timer_desc).getVisibility());
        d.findViewById(R.id.dialog_with_timer_btn_cancel).performClick();
        assertTrue(canceled[0]);
        assertFalse(d.isShowing());
        // The check reads d from the first call, so a second call reuses that dialog and shows the
        // description for a non-null message.
        a.showTimerDialog("T", "M", "B", 10L, () -> { });
        assertEquals(View.VISIBLE, d.findViewById(R.id.dialog_with_timer_desc).getVisibility());
    }

    @Test
    public void cachesUnreadCountAndThemeRecreate() {
        MainActivity a = main(new Intent().putExtra("CHANGE_THEME", true));
        assertNull(a.loadChargeProduct("0912"));
        // The cache key is C_P_L_U_K_ plus the number, here C_P_L_U_K_0912.
        a.saveChargeProduct(new ChargeProductResponse(), "0912");
        assertNotNull(a.loadChargeProduct("0912"));
        assertTrue(PreferenceStore.contains("C_P_L_U_K_0912"));
        a.saveProfile(new UserProfile(), "1");
        assertNotNull(a.getCachedProfile("1"));
        a.recreate(); // the phone turned with nothing unread: no "0" badge comes back with the saved tabs
        idle();
        assertFalse(MainTabs.bottomNavigation.getBadge(R.id.bb_menu_history).isVisible());

        // Two rows keep the default status and one is set false; the count of 2 means new rows
        // start unread, and refreshScreen puts that 2 on the history badge.
        new Notification().save();
        new Notification().save();
        Notification read = new Notification();
        read.setStatus(false);
        read.save();
        assertEquals(2, a.countUnreadNotifications());
        a.refreshScreen();
        assertEquals(2, MainTabs.bottomNavigation.getBadge(R.id.bb_menu_history).getNumber());

        a.recreate();
        assertTrue(a.getIntent().getBooleanExtra("is_authorized", false));
    }

    @Test
    public void deepLinksLogTheirEventAndResultsReachTheLockFirst() {
        // Each PayBoomActivity launch logs one HIGH event under tag EventLogger,
        // initialize_from_scheme_path for scheme links and initialize_from_url for https ones,
        // followed by the link, in launch order.
        Robolectric.buildActivity(PayBoomActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mbank://x/gift?type=GIFT_FLUTTER"))).setup();
        Robolectric.buildActivity(PayBoomActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mbank://gift?redirectUrl=r"))).setup();
        OrderedPayBoom p = Robolectric.buildActivity(OrderedPayBoom.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://h/p?uuid=1"))).setup().get();
        assertEquals("[HIGH initialize_from_scheme_path payboom_act mbank://x/gift?type=GIFT_FLUTTER, "
                        + "HIGH initialize_from_scheme_path payboom_act mbank://gift?redirectUrl=r, HIGH initialize_from_url payboom_act https://h/p?uuid=1]",
                ShadowLog.getLogsForTag("EventLogger").stream().map(l -> l.msg).collect(java.util.stream.Collectors.toList()).toString());
        // Locked with no result time yet, a result for 101 must first record its time with the
        // lock manager and then unlock; onAppUnlocked runs at both points, as seen shows.
        AppLockManager.getInstance().unlocked = false;
        AppLockManager.getInstance().lastActivityResultTime = 0;
        p.onActivityResult(101, Activity.RESULT_OK, null);
        assertEquals("[notified, unlocked]", p.seen.toString());
    }

    /** Notes, at each onAppUnlocked, what the lock manager has heard so far. */
    public static class OrderedPayBoom extends PayBoomActivity {
        final java.util.List<String> seen = new java.util.ArrayList<>();

        @Override
        public void onAppUnlocked() {
            AppLockManager lock = AppLockManager.getInstance();
            // unlocked is tested before the time, so a call after unlocking is noted as unlocked
            // even though a time is also set.
            seen.add(lock.unlocked ? "unlocked" : lock.lastActivityResultTime > 0 ? "notified" : "nothing");
        }
    }
}
