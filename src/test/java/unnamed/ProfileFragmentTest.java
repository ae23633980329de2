/*
 * Runs the profile screen inside a full MainActivity under Robolectric, with a MockWebServer
 * answering the app's network calls and, in one test, a separately started bank server process.
 * setUp points the stored config at the mock server, clears the cached API client, seeds a
 * logged-in user and a fresh Picasso, and then builds the activity. open() queues the
 * version-check answer before opening the page. Tests click rows of the fragment's binding, fill
 * the latest dialog's two inputs, read what the server received and poll until answers reach the
 * main thread.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.common.AppLockManager;
import com.lannedor.mbank.component.EnterPasswordActivity;
import com.lannedor.mbank.component.MainActivity;
import com.lannedor.mbank.component.SplashActivity;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.util.PasswordUtil;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The profile screen (page 1029) as the app opens it, against a stand-in bank. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * There is one server per test instance; it is started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Work scheduled on io runs on the calling thread, so Rx chains finish in line. Answers
        // that come back over OkHttp still arrive later, which is why the tests poll with await().
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        server.start();
        PreferenceStore.putString("MBank_Config", "{\"mainServerIp\":\"" + server.url("/") + "\"}");
        // The cached client is cleared after the new address is stored, so no client built for an
        // earlier test's server is left in place.
        ApiClient.instance = null;
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
        ConfigHelper.setClientUsername("ali");
        ConfigHelper.setClientPassword("pw1");
        ConfigHelper.saveAccessToken("token");
        SessionManager.getInstance().onLoginSucceeded(); // no login at the main screen's start to take a queued answer
        AppSettings.getInstance().setNickname("Sara");
        ConfigHelper.setInvitationLink("https://invite/x");
        // A Picasso of its own: an earlier test's hunter, left waiting for its retry, would take this one's requests.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, new Picasso.Builder(MBankApplication.application).build());
        // The activity is built last, after every value seeded above is in place, so the screens
        // it opens read them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Removes the trampoline handler and any error handler a test installed.
        RxJavaPlugins.reset();
        server.shutdown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Waits for an OkHttp answer to reach the main thread.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 30 ms apart, and drains the main looper on each pass, which gives
        // about 3 seconds in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            idle();
        }
        // Checks once more after the loop, so running out of tries fails the test instead of
        // passing silently.
        assertTrue(done.getAsBoolean());
    }

    // Picasso retries a failed file after 500 ms and hands results over in batches, 200 ms apart.
    private static void awaitAvatar(ProfileFragment f, Predicate<Drawable> shown) throws InterruptedException {
        await(() -> {
            // Each poll also moves the paused main-looper clock on by 200 ms, so Picasso's delayed
            // batches and its 500 ms retry come due without real waiting. The retry falls due on
            // the third poll, at 600 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shown.test(f.getBinding().userAvatar.getDrawable());
        });
    }

    private Fragment current() {
        // Idles first so that pending fragment transactions are committed before the lookup.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentView);
    }

    private ProfileFragment open() {
        // This answer is queued before openPage because the screen asks for the version as it
        // opens, and MockWebServer hands out answers in queue order.
        server.enqueue(new MockResponse().setBody("{\"version_code\":5,\"version_name\":\"1.5\",\"url\":\"https://dl/app\"}"));
        activity.openPage(1029);
        return (ProfileFragment) current();
    }

    private static Dialog fill(String first, String second) {
        // Works on whichever dialog was shown last, so the click that opens the dialog must come
        // right before the call.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_first_input)).setText(first);
        ((EditText) d.findViewById(R.id.dialog_second_input)).setText(second);
        d.findViewById(R.id.confirmation_dialog_confirm).performClick();
        return d;
    }

    private String body(String path) throws InterruptedException {
        RecordedRequest r;
        // Skips requests to other paths, such as the version check. takeRequest blocks until a
        // request arrives, so waiting for a path that is never requested hangs the test.
        do {
            r = server.takeRequest();
        } while (!r.getPath().equals(path));
        return r.getBody().readUtf8();
    }

    @Test
    public void showsStoredUserVersionCardAndTitle() {
        ProfileFragment f = open();
        FragmentProfileBinding b = f.getBinding();
        assertEquals("ali", b.userNameText.getText().toString());
        assertEquals("Sara", b.userNickName.getText().toString());
        assertEquals("Sara", b.userNickNameText.getText().toString());
        assertEquals(View.VISIBLE, b.inviteContainer.getVisibility());
        assertEquals(View.GONE, b.changeTransferPassword.getVisibility()); // no app password yet
        assertEquals(View.VISIBLE, b.addButton.getVisibility());
        assertTrue(b.supportNumber.getText().toString().contains(f.getString(R.string.bank_support_tel_number)));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(TextUtils.isEmpty(activity.getSupportActionBar().getTitle())); // the logo stands alone
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        assertNotNull(bar.getLogo());
        assertEquals(1029, f.getScreenId());
        // The bank's version 5 is newer than the installed one: the update button opens its download.
        assertEquals(View.VISIBLE, b.checkVersionCard.getVisibility());
        assertEquals(View.VISIBLE, b.updateVersionButton.getVisibility());
        assertEquals(View.GONE, b.versionUpdateText.getVisibility());
        b.updateVersionButton.performClick();
        // The click starts an activity whose data is the url from the queued version answer.
        assertEquals(Uri.parse("https://dl/app"), shadowOf(activity).getNextStartedActivity().getData());

        // No version answer: the card goes away. No link: no invite row.
        ConfigHelper.setInvitationLink(null);
        // The 500 is queued for the version check that rendering READY makes again. With that
        // failure the card is hidden.
        server.enqueue(new MockResponse().setResponseCode(500));
        f.renderState(new ProfileViewState(ProfileViewState.Kind.READY));
        idle();
        assertEquals(View.GONE, b.checkVersionCard.getVisibility());
        assertEquals(View.GONE, b.inviteContainer.getVisibility());
        activity.onBackPressed(); // the profile left: the logo goes
        idle();
        assertNull(bar.getLogo());
    }

    @Test
    public void otherStatesLeaveTheScreen() {
        ProfileFragment f = open();
        f.renderState(new ProfileViewState(ProfileViewState.Kind.RETRY));
        assertTrue(current() instanceof Page1012Fragment);
        f.renderState(new ProfileViewState(ProfileViewState.Kind.ERROR));
        assertTrue(current() instanceof ErrorFragment);
        f.renderState(new ProfileViewState(ProfileViewState.Kind.PIN_SETUP));
        assertTrue(current() instanceof Page1026Fragment);
        f.renderState(new ProfileViewState(ProfileViewState.Kind.LOGIN));
        assertTrue(current() instanceof HomeFragment);
    }

    @Test
    public void avatarAsksPermissionCropsAndShowsTheSavedImage() throws Exception {
        ProfileFragment f = open();
        Drawable placeholder = f.getBinding().userAvatar.getDrawable();
        // The avatar starts with a placeholder. A change means the load, with no saved file yet,
        // has ended on the error image.
        awaitAvatar(f, d -> d != placeholder); // no avatar yet: the error image
        f.getBinding().userAvatar.performClick();
        // Without the permission, a tap first shows an explanation dialog, and dismissing it leads
        // to the storage permission request.
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason instanceof CustomAlertDialog);
        reason.dismiss();
        idle();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(MBankApplication.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        f.getBinding().userAvatar.performClick();
        // Once the permission is granted, the same tap starts the crop activity for a result.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());

        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        f.onActivityResult(203, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(picked)));
        assertEquals(View.GONE, f.getBinding().addButton.getVisibility());
        // The cropped file is copied into the cache under the avatar url: 3 bytes are written and
        // 3 are read back.
        assertEquals(3, CacheManager.getInstance().getFile(ApiUrls.avatarUrl()).length());
        // Waits until Picasso has replaced the error image with a bitmap loaded from the saved
        // file.
        awaitAvatar(f, d -> d instanceof BitmapDrawable);
    }

    @Test
    public void usernameAndPasswordChangesGoToTheBank() throws Exception {
        // An app password is saved before the screen opens; with one saved, the transfer-password
        // row is shown.
        PasswordUtil.getInstance().savePassword("5678");
        ProfileFragment f = open();
        // This answer comes after the version answer queued by open(), so the username change
        // receives it.
        server.enqueue(new MockResponse().setBody("{}"));
        f.getBinding().changeUsernameContainer.performClick();
        fill("reza", "pw1");
        String sent = body("/user/change-username");
        // The request must carry the current name, the new name and the stored bank password.
        assertTrue(sent, sent.contains("\"current_username\":\"ali\"") && sent.contains("\"new_username\":\"reza\"") && sent.contains("\"current_password\":\"pw1\""));
        await(() -> "reza".equals(f.getBinding().userNameText.getText().toString()));
        assertEquals("reza", ConfigHelper.getClientUsername());

        // App (mobile bank) password.
        f.getBinding().changePasswordContainer.performClick();
        // The answer is queued after the dialog has opened but before confirming, since only the
        // confirm sends the request.
        server.enqueue(new MockResponse().setBody("{}"));
        fill("pw1", "pw3");
        assertTrue(body("/user/change-password").contains("\"current_password\":\"pw1\""));
        await(() -> "pw3".equals(AppSettings.getInstance().getPassword()));
        // Both values are polled for because they change only once the answer has come back on the
        // main thread.
        await(ConfigHelper::isPushNotificationSetupDone);

        // Transfer password: the current one goes as the ticket number.
        server.enqueue(new MockResponse().setBody("{}"));
        f.getBinding().changeTransferPassword.performClick();
        fill("t1", "t2");
        String transfer = body("/user/change-transfer-password");
        assertTrue(transfer, transfer.contains("\"ticket_number\":\"t1\"") && transfer.contains("\"new_password\":\"t2\""));
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // its answer is in before the next test
    }

    @Test
    public void renameAndTransferPasswordChangeAtTheStandInBankNeedTheirPasswords() throws Exception {
        // Starts a separate bank server process. The finally block destroys it so that it does not
        // outlive a failing test.
        StandIn bank = new StandIn("BankServer.java", "/");
        try {
            // Repoints the config at that server and clears the cached client again, as setUp did
            // for the mock server.
            PreferenceStore.putString("MBank_Config", "{\"mainServerIp\":\"" + bank.url + "\"}");
            ApiClient.instance = null;
            ConfigHelper.setClientUsername("u100");
            ConfigHelper.setClientPassword("Pass#100");
            PasswordUtil.getInstance().savePassword("5678");
            ProfileFragment f = open();
            f.getBinding().changeUsernameContainer.performClick();
            fill("ali100", "wrong");
            await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
            // A rejected password leaves the stored username as it was.
            assertEquals("u100", ConfigHelper.getClientUsername());
            f.getBinding().changeUsernameContainer.performClick();
            fill("ali100", "Pass#100");
            await(() -> "ali100".equals(f.getBinding().userNameText.getText().toString()));
            f.getBinding().changeTransferPassword.performClick();
            fill("9999", "5678");
            // This server rejects 9999 as the current transfer password and the app shows its
            // error text as a toast; the next attempt, with 1234, is accepted.
            await(() -> "Bad request: Wrong transfer password".equals(ShadowToast.getTextOfLatestToast()));
            f.getBinding().changeTransferPassword.performClick();
            fill("1234", "5678");
            await(() -> BalanceFragmentTest.shows(activity.getWindow().getDecorView(), f.getString(R.string.transfer_password_changed)));
        } finally {
            bank.process.destroy();
        }
    }

    @Test
    public void thePasswordRowSetsTheAppPasswordFirstAndThenChangesTheBankPassword() throws Exception {
        // While a change is required, the password row sets the app password instead of changing
        // the bank one.
        AppSettings.getInstance().setPasswordChangeRequired(true);
        ProfileFragment f = open();
        f.getBinding().changePasswordContainer.performClick();
        Dialog d = fill("5678", "5679");
        // Two different entries leave the dialog open; matching entries save the app password and
        // clear the flag.
        assertTrue(d.isShowing());
        fill("5678", "5678");
        assertEquals("5678", PasswordUtil.getInstance().readPassword());
        assertFalse(AppSettings.getInstance().isPasswordChangeRequired());

        // The next tap changes the bank password and leaves the app password: the next start's lock takes that alone.
        f = open();
        // The app password saved above makes the transfer row appear on the reopened screen.
        assertEquals(View.VISIBLE, f.getBinding().changeTransferPassword.getVisibility());
        f.getBinding().changePasswordContainer.performClick();
        server.enqueue(new MockResponse().setBody("{}"));
        fill("pw1", "pw3");
        await(() -> "pw3".equals(ConfigHelper.getClientPassword()));
        // Marks the app as locked, so the next MainActivity starts EnterPasswordActivity for a
        // result.
        AppLockManager.getInstance().unlocked = false;
        Intent lockIntent = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivityForResult().intent;
        EnterPasswordActivity lock = Robolectric.buildActivity(EnterPasswordActivity.class, lockIntent).setup().get();
        ((EditText) lock.findViewById(R.id.enter_password_input)).setText("pw3");
        lock.findViewById(R.id.enter_password_confirm).performClick();
        // The new bank password does not unlock the app; the app password does, and the lock
        // finishes with RESULT_OK.
        assertFalse(lock.isFinishing());
        ((EditText) lock.findViewById(R.id.enter_password_input)).setText("5678");
        lock.findViewById(R.id.enter_password_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void nicknameFingerprintAndShare() {
        // The hardware is present but no fingerprints are enrolled yet, so the lock row is visible
        // but the switch cannot turn on.
        ShadowFingerprintManager fm = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        ProfileFragment f = open();
        FragmentProfileBinding b = f.getBinding();
        b.nickNameTextHolder.performClick();
        assertEquals(View.VISIBLE, b.nickNameEditHolder.getVisibility());
        // Pressing back while the nickname is being edited closes the editor, and the fragment
        // consumes the event.
        assertTrue(f.onBackPressed());
        assertEquals(View.GONE, b.nickNameEditHolder.getVisibility());
        b.nickNameTextHolder.performClick();
        b.userNickNameEdit.setText("Nima");
        // Idling lets the layout pass run, so the widths checked below are real.
        idle();
        assertTrue(b.nickNameSaveIcon.getWidth() > 0 && b.nickNameSaveIcon.getDrawable() != null);
        b.nickNameSaveIcon.performClick();
        idle();
        assertTrue(b.userNickNameText.getWidth() > 0);
        assertEquals("Nima", AppSettings.getInstance().getNickname());
        assertEquals("Nima", b.userNickNameText.getText().toString());
        assertEquals("Nima", b.userNickName.getText().toString());
        // The saved nickname reaches the settings, both labels on the screen and the activity's
        // header.
        assertEquals("Nima", ((TextView) activity.findViewById(R.id.header_nick_name)).getText().toString());

        // The lock turns on only with enrolled fingerprints.
        assertEquals(View.VISIBLE, b.fingerPrintLockContainer.getVisibility());
        b.fingerPrintLockContainer.performClick();
        assertFalse(b.fingerPrintLockSwitch.isChecked());
        assertFalse(AppSettings.getInstance().isFingerprintEnabled());
        // With one enrolled fingerprint, the same tap turns the lock on.
        fm.setDefaultFingerprints(1);
        b.fingerPrintLockContainer.performClick();
        assertTrue(AppSettings.getInstance().isFingerprintEnabled());

        b.inviteContainer.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser, so the send intent is carried in the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://invite/x"));
    }

    @Test
    public void rowsShowTheirLabels() {
        FragmentProfileBinding b = open().getBinding();
        View[] rows = {b.changeUsernameContainer, b.changePasswordContainer, b.changeTransferPassword, b.fingerPrintLockContainer,
                b.helpContainer, b.settingsContainer, b.aboutUs, b.inviteContainer, b.logoutContainer};
        int[] labels = {R.string.profile_change_username, R.string.profile_change_password, R.string.profile_change_transfer_password,
                R.string.profile_fingerprint_lock, R.string.profile_help, R.string.setting, R.string.profile_about_us, R.string.profile_invite, R.string.profile_logout};
        // Rows and labels are matched by index, so both arrays must keep the same order and
        // length.
        for (int i = 0; i < rows.length; i++)
            assertTrue(BalanceFragmentTest.shows(rows[i], activity.getString(labels[i])));
    }

    @Test
    public void clicksAndPauseReachThePresenter() {
        ProfileFragment f = open();
        TestObserver<kotlin.Unit> settings = f.getSettingsClicks().test();
        TestObserver<Boolean> session = f.getSessionEvents().test();
        f.getBinding().settingsContainer.performClick();
        settings.assertValueCount(1);
        f.getBinding().supportLayout.performClick();
        assertEquals(Uri.parse(ConfigHelper.getChatSupportUrl()), shadowOf(activity).getNextStartedActivity().getData());
        // Hiding the fragment and capping it at STARTED takes it out of the resumed state, which
        // must emit true on the session stream.
        activity.getSupportFragmentManager().beginTransaction().hide(f).setMaxLifecycle(f, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        session.assertValue(true);
    }

    @Test
    public void logoutWipesTheUserAndRestartsAtSplash() throws Exception {
        ProfileFragment f = open();
        File db = new File(activity.getFilesDir(), "db.cblite2");
        // Creates a database folder with a file in it, so the check below shows that logout
        // removes the whole folder.
        assertTrue(new File(db, "x").mkdirs());
        activity.getSharedPreferences("sso_preferences", Context.MODE_PRIVATE).edit().putString("token", "t").commit();
        f.getBinding().logoutContainer.performClick();
        // Confirming the logout dialog wipes the stored user and starts the splash screen in a new
        // task.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_dialog_confirm).performClick();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(db.exists());
        assertNull(ConfigHelper.getClientUsername());
        assertEquals(RegisterStatus.NEED_PHONE, AppSettings.getInstance().getRegisterStatus());
        assertFalse(activity.getSharedPreferences("sso_preferences", Context.MODE_PRIVATE).contains("token"));
    }

    @Test
    public void leavingDuringTheVersionCheckDoesNotCrash() throws Exception {
        // Puts the real io scheduler back so the version check runs off the main thread and can
        // still be pending when the page changes.
        RxJavaPlugins.setIoSchedulerHandler(null);
        java.util.List<Throwable> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        // The headers come after 1 second, so the answer is still on its way when the next page
        // opens.
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(1, java.util.concurrent.TimeUnit.SECONDS));
        activity.openPage(1029);
        idle();
        // Blocks until the version request has reached the server, so the page switch below
        // happens mid-request.
        server.takeRequest();
        activity.openPage(1030);
        idle();
        // Waiting 1.5 seconds lets the delayed answer arrive after the profile has gone. Any error
        // routed to RxJavaPlugins would then be in the list.
        Thread.sleep(1500);
        assertEquals("[]", errors.toString());
    }
}
