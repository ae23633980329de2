/*
 * Drives BalanceFragment inside a real MainActivity under Robolectric. The retrofit client is
 * pointed at a StandIn server, or in one test at a MockWebServer, and the local database is seeded
 * with raw SQL. setUp marks registration complete, stores the user id and credentials, and inserts
 * two account cards and one Kala card. It then clears the card cache and builds the activity,
 * after which each test opens the balance screen and asserts on the fragment's fields. Replies are
 * posted to the main looper by the callback executor set in pointAt, so await alternates short
 * sleeps with idling that looper until its condition holds.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.component.MainActivity;
import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.databaseModel.KalaCard;
import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.parsian.R;
import com.orm.SugarRecord;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The balance screen, page 1002, opened through MainActivity's page router, against the stand-in
 * bank server (stubs/server) seeded with two deposits, two cards and a Kala card.
 * Pages: 0 full card (deposit 0101-820), 1 deposit-only card (0101-810, 11 rows), 2 Kala card.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceFragmentTest {

    /**
     * Started once for the class and destroyed after the last test, so every test sees the same
     * server.
     */
    static StandIn server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandIn("BankServer.java", "/");
    }

    @AfterClass
    public static void stopServer() {
        server.process.destroy();
    }

    @Before
    public void setUp() {
        // Registration status, user id and client credentials are the preconditions for the screen
        // to send requests at all.
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
        MBankApplication.appContext.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).edit().putString(AppSettings.USER_ID, "1000100").commit();
        ConfigHelper.setClientUsername("u100");
        ConfigHelper.setClientPassword("Pass#100");
        // Dropping the repository singleton makes the following SQL go to a freshly opened
        // repository.
        LocalDataRepository.instance = null;
        // Card 2 has no PAN, which is why the last card-problems test is sent to the edit page
        // once that card is marked as a full card.
        sql("INSERT INTO ACCOUNT_CARD (ID, ACCOUNT_ORDER, PAN, DEPOSIT_NUMBER, ONLY_DEPOSIT_AVAILABLE) VALUES (1,2,'6221061234567892','0101-820-7654321-1',0), (2,1,NULL,'0101-810-1234567-1',1)");
        sql("INSERT INTO KALA_CARD (ID) VALUES (1)");
        // Clearing the store makes the screen read the cards from these rows, not from a list
        // cached by an earlier test.
        AccountCardStore.getInstance().clear();
        pointAt(server.url);
        activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    /**
     * Resetting ApiClient and giving it an executor that posts to the main looper means that
     * server callbacks run only when a test idles that looper.
     */
    static void pointAt(String base) {
        ApiClient.instance = null;
        ApiClient.getInstance().retrofit = ApiClient.getInstance().retrofit.newBuilder().baseUrl(base)
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r)).build();
    }

    static void sql(String statement) {
        LocalDataRepository.getInstance().getReadableDatabase().execSQL(statement);
    }

    /**
     * Advances Robolectric's main looper clock by the given time and runs whatever falls due
     * within it.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Set by open, and read by await and scrollToEnd. Tests that keep their own local f still get
     * the same fragment here, because open assigns both.
     */
    BalanceFragment f;

    /**
     * Gives at most 100 rounds of a 50 ms real sleep and 10 ms of looper time, about five seconds
     * of waiting. On failure, the message lists the statement page, the item types and the
     * recycler view's state.
     */
    void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(10);
        }
        StringBuilder types = new StringBuilder();
        for (StatementListItem item : f.statementItems) types.append(item.getType()).append(',');
        assertTrue("page " + f.statementPage + " items " + types + " rv " + f.turnoverRecyclerView.getVisibility() + " h " + f.turnoverRecyclerView.getHeight() + " children " + f.turnoverRecyclerView.getChildCount() + " header " + f.emptyItem.getHeight(), done.getAsBoolean());
    }

    void scrollToEnd() {
        // Scrolling to the last item makes its row bind; when that row is the loading row, it asks
        // for the next page.
        f.turnoverRecyclerView.scrollToPosition(f.statementItems.size() - 1);
        idle(10);
    }

    Fragment current() {
        // A full second of looper time lets pending fragment transactions and delayed posts finish
        // before the fragment is read.
        idle(1000);
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentView);
    }

    BalanceFragment open(Bundle args) {
        activity.openPageWithArgs(1002, args);
        return f = (BalanceFragment) current();
    }

    static boolean shows(View view, String text) {
        // Looks through the view tree for a TextView with exactly this text, using
        // EventWizardAndReasonsTest.find.
        return EventWizardAndReasonsTest.find(view, TextView.class, text) != null;
    }

    boolean snack(int text) {
        // The short idle lets the snackbar be added to the window before the decor view is
        // searched.
        idle(100);
        return shows(activity.getWindow().getDecorView(), activity.getString(text));
    }

    static long noon(int month, int day) {
        // Noon in the system time zone keeps the day the same whatever zone the test runs in, so
        // start-of-day values stay predictable.
        return LocalDate.of(2026, month, day).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void opensOnePagePerCardOrTheAddCardState() {
        Bundle args = new Bundle();
        args.putBoolean("filter_mode", true);
        // In filter mode, current_position_id picks the card whose ID is 2, which is on page 1.
        args.putLong("current_position_id", 2);
        BalanceFragment f = open(args);
        // Two account cards plus the Kala card make three pages, with the Kala card last.
        assertEquals(3, f.pagerAdapter.getCount());
        assertTrue(f.pagerAdapter.getItem(2) instanceof KalaCardBalanceFragment);
        // The Kala page also counts as deposit-only, so the flags are false, true, true.
        assertEquals(Arrays.asList(false, true, true), f.depositOnlyFlags);
        assertEquals(1, f.accountViewPager.getCurrentItem());
        activity = controller.recreate().get(); // the phone turned: the balance screen stays, not home over it
        assertEquals(3, ((BalanceFragment) current()).pagerAdapter.getCount());
        assertEquals(activity.getString(R.string.balance_title), activity.getSupportActionBar().getTitle());

        // addCardFromHome deletes every card first, so the form is reached from the empty state.
        AddCardFragment add = addCardFromHome();
        TextView pan = (TextView) add.findView(R.id.add_card_pan), deposit = (TextView) add.findView(R.id.add_card_deposit_number);
        add.findView(R.id.add_card_save).performClick(); // an empty number: its error, nothing saved
        assertNotNull(pan.getError());
        // With a PAN but no deposit number, the deposit field shows the error, the form stays open
        // and nothing is stored.
        pan.setText("6221061234567892");
        add.findView(R.id.add_card_save).performClick();
        assertNotNull(deposit.getError());
        assertSame(add, current());
        assertEquals(0, SugarRecord.count(AccountCard.class));
        deposit.setText("0101-820-7654321-1");
        add.findView(R.id.add_card_save).performClick();
        // Saving returns to the balance screen, where the new card and the Kala card make two
        // pages.
        f = (BalanceFragment) current();
        assertEquals(Arrays.asList(false, true), f.depositOnlyFlags);
        assertTrue(shows(f.pagerAdapter.getItem(0).getView(), "6221061234567892"));

        add = addCardFromHome(); // neither the form nor the old balance screen is under it
        // deposit-only with a blank number: its page shows the deposit number
        ((TextView) add.findView(R.id.add_card_pan)).setText("  ");
        ((TextView) add.findView(R.id.add_card_deposit_number)).setText("0101-820-7654321-1");
        ((CheckBox) add.findView(R.id.add_card_deposit_only)).setChecked(true);
        add.findView(R.id.add_card_save).performClick();
        f = (BalanceFragment) current();
        assertEquals(Arrays.asList(true, true), f.depositOnlyFlags);
        assertTrue(shows(f.pagerAdapter.getItem(0).getView(), "0101-820-7654321-1"));

        args = new Bundle();
        args.putInt("current_position", 1); // the Kala card's, past the one account card: that card's page opens and is selected
        f = open(args);
        // The index is clamped to the only account card's page, so the pager and the fragment's
        // position both read 0.
        assertEquals(0, f.accountViewPager.getCurrentItem());
        assertEquals(0, f.currentPosition);
        assertSame(f.accountCards.get(0), f.selectedCard);

        activity.openPageWithArgs(1002, null); // left before its pages are set up: no crash
        idle(100);
        // The activity is torn down while that open is still pending; the long idle runs any
        // posted work after the destroy.
        controller.pause().stop().destroy();
        idle(1000);
    }

    // With no cards left, Back goes home, whose balance tile opens the screen's add-card state and its form.
    AddCardFragment addCardFromHome() {
        // With no rows and an empty cache, the app sees no cards at all.
        sql("DELETE FROM ACCOUNT_CARD");
        AccountCardStore.getInstance().clear();
        activity.onBackPressed();
        assertTrue(current() instanceof HomeFragment);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
        // The home tile is found by the balance title's text and then clicked.
        EventWizardAndReasonsTest.find(current().requireView(), TextView.class, activity.getString(R.string.balance_title)).performClick();
        BalanceFragment f = (BalanceFragment) current();
        assertEquals(activity.getString(R.string.balance_title), activity.getSupportActionBar().getTitle());
        // With no cards, the add-card container is shown in place of the balances.
        assertEquals(View.VISIBLE, f.addCardContainer.getVisibility());
        assertEquals(View.GONE, f.balanceContainer.getVisibility());
        f.addCardButton.performClick();
        return (AddCardFragment) current();
    }

    @Test
    public void switchingPagesRebuildsTheListFromTheCacheWithinThePageRange() throws Exception {
        // Account 1 gets rows at 1000, 2000 and 3000, and account 2 gets one row at 1500.
        sql("INSERT INTO STATEMENT (ACCOUNT_ID, TRANSACTION_DATE, AMOUNT) VALUES (1,1000,5), (1,2000,6), (1,3000,7), (2,1500,8)");
        BalanceFragment f = open(null);
        // Without arguments, the screen opens on page 1, the deposit-only card.
        assertEquals(1, f.accountViewPager.getCurrentItem());
        assertEquals(1500, f.statementItems.get(1).getStatement().getTransactionDate()); // after the spacer; the loading row may already fetch more
        controller.pause().resume(); // back on the screen without auto refresh: the list stays
        assertEquals(View.VISIBLE, f.turnoverRecyclerView.getVisibility());
        assertEquals(View.GONE, f.kalaCardStatementView.getVisibility());
        // Page 0's range of 1500 to 3000 leaves out its row at 1000.
        f.pageStates[0].setFromDate(1500L);
        f.pageStates[0].setToDate(3000L);
        f.statementAdapter.onLoadMore(); // page 1's next rows, whose reply comes after page 0 is shown
        f.accountViewPager.setCurrentItem(0);
        idle(100);
        assertEquals(3, f.statementItems.size()); // spacer, 2000, 3000: a full card doesn't page
        assertEquals(2000, f.statementItems.get(1).getStatement().getTransactionDate());
        // Waiting here lets page 1's late reply arrive after page 0 is shown; the checks that
        // follow prove it changed neither the list nor the caches.
        await(() -> !f.pageStates[1].isLoading());
        assertEquals(3, LocalDataRepository.getInstance().listStatementsByAccount(1).size()); // each card's cache as it was
        assertEquals(1500, LocalDataRepository.getInstance().listStatementsByAccount(2).get(0).getTransactionDate());
        // A full card's page hides the date range view.
        assertEquals(View.INVISIBLE, f.statementDateRangeView.getVisibility());
        f.accountViewPager.setCurrentItem(2);
        idle(100);
        // The Kala page swaps the statement list for its own statement view and sets
        // selectedKalaCard.
        assertEquals(View.VISIBLE, f.kalaCardStatementView.getVisibility());
        assertEquals(View.GONE, f.turnoverRecyclerView.getVisibility());
        assertNotNull(f.selectedKalaCard);
    }

    @Test
    public void refreshShowsBalancesAndRowsAndTheNextPageLoads() throws Exception {
        // With auto refresh on, the screen refreshes by itself when it resumes.
        MBankApplication.appContext.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).edit().putBoolean(AppSettings.AUTO_REFRESH, true).commit();
        BalanceFragment f = open(null); // refreshes by itself after resuming
        // Twelve items are the spacer, the first ten rows and the loading row. Page 1 then adds
        // one row, giving 13, and page 2 brings none, so the loading row is removed and 12 remain.
        await(() -> f.statementItems.size() >= 12);
        assertEquals(Long.valueOf(230_400_000), f.accountCards.get(1).getLastBalance());
        assertEquals(Long.valueOf(23_800_000), f.accountCards.get(0).getLastBalance());
        // The balance text view shows the amount as plain digits.
        assertEquals("230400000", ((TextView) f.pagerAdapter.getItem(1).getView().findViewById(R.id.card_balance)).getText().toString());
        // Adapter position 1 is the first row after the spacer.
        View row = f.turnoverRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(shows(row, "-1800000") && shows(row, "Pharmacy") && shows(row, "230400000")); // a whole row
        scrollToEnd(); // the loading row binds: rows 11.. follow
        await(() -> f.statementPage == 1 && f.statementItems.size() == 13);
        scrollToEnd(); // no more rows: the loading row goes
        await(() -> f.statementPage == 2 && f.statementItems.size() == 12 && f.statementItems.get(11).getType() == 1);
        assertEquals(11, LocalDataRepository.getInstance().listStatementsByAccount(2).size());
        assertEquals(View.VISIBLE, f.turnoverRecyclerView.getVisibility());
    }

    @Test
    public void aPasswordTypedAfterARefusedStartIsKept() throws Exception {
        // A stored phone number lets the app start a login by itself.
        MBankApplication.appContext.getSharedPreferences(AppSettings.PREFS, Context.MODE_PRIVATE).edit().putString(AppSettings.PHONE_NUMBER, "09121234567").commit();
        ConfigHelper.setClientPassword("Pass#old"); // changed at the bank since
        // With the session cleared, the new activity must log in, and the old password is refused.
        SessionManager.getInstance().clearSession();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The password dialog appears only after the server refuses the login, so the test polls
        // for it.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(50);
            idle(10);
        }
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The current password is typed into the dialog's edit field and then confirmed.
        EventWizardAndReasonsTest.find(ask.getWindow().getDecorView(), EditText.class, null).setText("Pass#100");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        f = open(null);
        await(SessionManager.getInstance()::isLoggedIn);
        // The typed password has replaced the stored one.
        assertEquals("Pass#100", ConfigHelper.getClientPassword());
        f.refreshFab.performClick();
        await(() -> Long.valueOf(230_400_000).equals(f.accountCards.get(1).getLastBalance()));
        Dialog shown = ShadowDialog.getLatestDialog();
        SessionManager.getInstance().clearSession(); // the next start logs in without asking
        Robolectric.buildActivity(MainActivity.class).setup();
        await(SessionManager.getInstance()::isLoggedIn);
        // No new dialog appeared: the next login used the saved password.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickedRangeIsKeptPerPageAndGoesIntoTheNextRefresh() throws Exception {
        BalanceFragment f = open(null);
        // Opening the calendar hides the refresh button.
        f.statementFromDateLayout.performClick();
        assertEquals(View.VISIBLE, f.persianCalendarView.getVisibility());
        assertTrue(f.refreshFab.isHidden());
        CalendarDate day = new CalendarDate();
        day.setTimeInMillis(noon(12, 1));
        // Picking a day sets fromDate to that day's start and stores it in page 1's state. The
        // date text shows the day formatted.
        f.dateSelectionListener.onDateSelected(day);
        assertEquals(View.GONE, f.persianCalendarView.getVisibility());
        assertEquals(Clock.startOfDay(noon(12, 1)), f.fromDate);
        assertEquals(Long.valueOf(f.fromDate), f.pageStates[1].getFromDate());
        assertEquals(day.getFormattedDate(), f.fromDateTextView.getText().toString());
        f.statementToDateLayout.performClick();
        // Back is consumed by closing the calendar, so onBackPressed returns true.
        assertTrue(f.onBackPressed());
        assertEquals(View.GONE, f.persianCalendarView.getVisibility());
        idle(600);
        f.statementToDateLayout.performClick();
        day.setTimeInMillis(noon(12, 9));
        f.dateSelectionListener.onDateSelected(day);

        f.refreshFab.performClick(); // deposit balance, then the statement of Dec 1 .. Dec 9
        // After the range is applied, scrolling to the end brings a next page with no rows. As in
        // the refresh test, the loading row then goes, so six items become five.
        await(() -> f.statementItems.size() == 6);
        scrollToEnd();
        await(() -> f.statementPage == 1 && f.statementItems.size() == 5);
        assertEquals(Long.valueOf(230_400_000), f.accountCards.get(1).getLastBalance());
        // Clearing the to-date resets its text to the history string, the page state to null and
        // the field to 0.
        f.toDateDeleteButton.performClick();
        assertEquals(activity.getString(R.string.history), f.toDateTextView.getText().toString());
        assertNull(f.pageStates[1].getToDate());
        assertEquals(0, f.toDate);
    }

    @Test
    public void fullCardAndKalaCardRefreshAndTheServerCallbacks() throws Exception {
        BalanceFragment f = open(null);
        // The full card on page 0 is used here.
        f.accountViewPager.setCurrentItem(0);
        idle(100);
        f.refreshFab.performClick(); // card statement after the OTP authentication
        // After this refresh, three items are listed and the card's balance is set.
        await(() -> f.statementItems.size() == 3);
        assertEquals(Long.valueOf(23_800_000), f.accountCards.get(0).getLastBalance());
        f.requestBalance(); // again, and page 1 is shown before the reply
        f.accountViewPager.setCurrentItem(1);
        // The test waits on page 0's load although page 1 is now shown.
        await(() -> !f.pageStates[0].isLoading());
        assertNull(f.accountCards.get(1).getLastBalance()); // page 1's card and cache stay its own
        assertTrue(LocalDataRepository.getInstance().listStatementsByAccount(2).isEmpty());

        f.accountViewPager.setCurrentItem(2);
        idle(100);
        // Without a start date, the Kala card refresh stops at the invalid start time snack.
        f.requestBalance();
        assertTrue(snack(R.string.invalid_start_time_error));
        f.fromDate = noon(12, 1);
        f.toDate = noon(12, 31);
        f.requestBalance();
        // With a range set, the Kala balance is stored on the KalaCard row and shown on its page.
        await(() -> SugarRecord.first(KalaCard.class).getLastBalance() != null);
        assertEquals(Long.valueOf(11_400_000), SugarRecord.first(KalaCard.class).getLastBalance());
        assertEquals("11400000", ((TextView) f.pagerAdapter.getItem(2).getView().findViewById(R.id.card_balance)).getText().toString());

        MockWebServer mock = new MockWebServer();
        // The replies are served in order: 403, then 401, then 500.
        mock.enqueue(new MockResponse().setResponseCode(403));
        mock.enqueue(new MockResponse().setResponseCode(401));
        mock.enqueue(new MockResponse().setResponseCode(500));
        pointAt(mock.url("/").toString());
        f.accountViewPager.setCurrentItem(1);
        idle(100);
        f.fromDate = 2;
        f.toDate = 1;
        // A start later than the end is rejected before any request, which is why the request
        // count later stays at 2.
        f.requestBalance();
        assertTrue(snack(R.string.invalid_time_range_error));
        f.fromDate = f.toDate = 0;
        f.requestBalance(); // 403: authenticates again and repeats; 401: forgets the token
        // The two requests are the one that got 403 and its repeat, which got 401.
        await(() -> mock.getRequestCount() == 2);
        idle(100);
        // The private authentication field is read by reflection; after the 401 it is null.
        java.lang.reflect.Field token = RequestManager.class.getDeclaredField("authentication");
        token.setAccessible(true);
        assertNull(token.get(RequestManager.getInstance()));
        f.requestBalance(); // 500: the page's spinner goes away
        // The third request gets the 500, and the wait ends once the spinner is hidden.
        await(() -> mock.getRequestCount() == 3 && f.progressBar.getVisibility() == View.INVISIBLE);
        mock.shutdown();
    }

    @Test
    public void offlineBalanceGoesBySmsAfterTheRetryDialog() throws Exception {
        // The manifest must request both the SMS-sending and the network-state permissions for
        // this path.
        assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_NETWORK_STATE)));
        BalanceFragment f = open(null);
        f.fromDate = noon(12, 1);
        // With no active network, refreshing shows the retry dialog.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        f.refreshFab.performClick();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog switches to the SMS connection and asks for SMS access with a
        // snack.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(AppSettings.getInstance().isSmsConnection());
        assertTrue(snack(R.string.please_grant_sms_access));

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS}, asked.requestedPermissions); // the reply comes through SmsReceiver
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}); // now in SMS mode: sent straight away
        idle(100);
        // The request is sent by SMS to the bank number, and a wait dialog with the sent title is
        // shown.
        assertEquals(activity.getString(R.string.bank_sms_number), shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(shows(wait.getWindow().getDecorView(), activity.getString(R.string.wait_dialog_title_sms_sent)));
    }

    @Test
    public void smsReplyMarksItsNotificationReadAndRebuildsThePages() throws Exception {
        // Notification 5 starts with status 1, which reads back as true.
        sql("INSERT INTO NOTIFICATION (ID, STATUS) VALUES (5, 1)");
        BalanceFragment f = open(null);
        BalancePagerAdapter before = f.pagerAdapter;
        // The broadcast is limited to the app's own package and carries the flag and the
        // notification id.
        activity.sendBroadcast(new Intent("action.sms").setPackage(activity.getPackageName())
                .putExtra("new_sms_notification", true).putExtra("NOTIFICATION_ID", 5L));
        idle(600);
        // The notification's status becomes false, meaning it is now read.
        assertFalse(SugarRecord.findById(Notification.class, 5L).getStatus());
        // A new adapter replaces the old one, and it still has three pages.
        assertNotSame(before, f.pagerAdapter);
        assertEquals(3, f.pagerAdapter.getCount());
        f.requestBalance(); // the page on screen shows the new balance
        await(() -> f.accountCards.get(1).getLastBalance() != null);
        assertEquals("230400000", ((TextView) f.pagerAdapter.getItem(1).getView().findViewById(R.id.card_balance)).getText().toString());
    }

    @Test
    public void cardProblemsShowTheirAlertTheEditPageOrTheRegisterSnack() {
        // Card 1 is marked as expired by the server, and card 2 is changed into a full card that
        // has no PAN.
        sql("UPDATE ACCOUNT_CARD SET EXPIRE_CLONE_FROM_SERVER = 1 WHERE ID = 1");
        sql("UPDATE ACCOUNT_CARD SET ONLY_DEPOSIT_AVAILABLE = 0 WHERE ID = 2");
        // Clearing the store makes the changed flags be read again.
        AccountCardStore.getInstance().clear();
        BalanceFragment f = open(null);
        f.accountViewPager.setCurrentItem(0);
        idle(100);
        f.requestBalance();
        // The expired card's alert opens, and its button closes it.
        assertTrue(f.alertDialog.isShowing());
        f.alertDialog.findViewById(R.id.alert_button).performClick();
        assertFalse(f.alertDialog.isShowing());

        // The first RegisterStatus constant replaces COMPLETE, and the refresh then asks for
        // registration.
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.values()[0]);
        f.requestBalance();
        assertTrue(snack(R.string.register_required));

        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
        f.accountViewPager.setCurrentItem(1); // no pan: the card is edited on page 1010
        idle(100);
        f.requestBalance();
        Fragment edit = current();
        assertTrue(String.valueOf(edit), edit instanceof Page1010Fragment);
        // The edit page receives the EDIT mode's ordinal under CARD_MODE.
        assertEquals(com.lannedor.mbank.enums.CardManageMode.EDIT.ordinal(), edit.getArguments().getInt("CARD_MODE"));
    }

    @Test
    public void togglingTheStatementAndScrollingMoveTheHeaderAndTheButton() {
        // Twelve rows for account 1, enough for the list to scroll.
        for (int i = 1; i <= 12; i++)
            sql("INSERT INTO STATEMENT (ACCOUNT_ID, TRANSACTION_DATE, AMOUNT) VALUES (1," + i + ",1)");
        BalanceFragment f = open(null);
        f.accountViewPager.setCurrentItem(0);
        idle(300);
        // The toggle on page 0's card view turns its flag to deposit-only and shows the date range
        // view.
        f.pagerAdapter.getItem(0).getView().findViewById(R.id.deposit_statement_toggle).performClick();
        assertTrue(f.depositOnlyFlags.get(0));
        assertEquals(View.VISIBLE, f.statementDateRangeView.getVisibility());

        f.turnoverRecyclerView.scrollBy(0, 50); // the header follows the spacer row up
        // The header's translation matches the spacer's top, and it is negative after scrolling
        // up.
        assertEquals(f.emptyView.getTop(), f.parallaxAbleListView.getTranslationY(), 0.5);
        assertTrue(f.parallaxAbleListView.getTranslationY() < 0);
        f.turnoverRecyclerView.smoothScrollBy(0, 400);
        // The refresh button is hidden while the list scrolls and shown again once scrolling
        // stops.
        assertTrue(f.refreshFab.isHidden());
        f.turnoverRecyclerView.stopScroll();
        assertFalse(f.refreshFab.isHidden());
    }
}
