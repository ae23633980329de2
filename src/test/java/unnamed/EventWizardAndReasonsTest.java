/*
 * Drives the main activity under Robolectric through the regular-event wizard, the transfer-reason
 * lists, an operator and SIM-type dialog, a note dialog and an event opened from a notification.
 * Before each test, registration is set complete, an account card with id 7 is inserted through
 * SugarRecord, and the API client is pointed at a MockWebServer. The auto-transfer tests repoint
 * the client at the server process started once for the class. Retrofit callbacks are posted to
 * the main looper, so idle and await pump that looper until the screen shows an answer. The wizard
 * helper fills all six steps through their views, and finish answers the password dialog.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.lannedor.mbank.component.MainActivity;
import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.databaseModel.Event;
import com.lannedor.mbank.enums.Action;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.parsian.R;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class EventWizardAndReasonsTest {

    /**
     * A fresh MockWebServer for each test instance: setUp starts it, tearDown shuts it down, and
     * tests queue its replies with reply.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<MainActivity> controller;
    private MainActivity a;

    /**
     * Shared by every test in the class. It is started once in startBank and its process is
     * destroyed in stopBank. Only tests that call useServer(bank.url) send requests to it.
     */
    private static StandIn bank;

    @BeforeClass
    public static void startBank() throws Exception {
        bank = new StandIn("BankServer.java", "/");
    }

    @AfterClass
    public static void stopBank() {
        bank.process.destroy();
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        useServer(server.url("/").toString());
        // Registration is set complete before the activity is built. With that status, finish asks
        // for the transfer password instead of showing the registration notice that
        // unregisteredUserIsToldInsteadOfAskedForThePassword expects.
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
        // The raw INSERT runs through findWithQuery and gives the card id 7 and the deposit number
        // that the summary shows. The first test's setSourceId(7) refers to this row.
        SugarRecord.findWithQuery(AccountCard.class,
                "INSERT INTO ACCOUNT_CARD (ID, DEPOSIT_NUMBER, ACCOUNT_ORDER) VALUES (7, '0101-810-1234567-1', 1)");
        AccountCardStore.getInstance().clear();
        // setup takes the activity through create, start and resume; idle then runs whatever those
        // steps posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        idle();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void useServer(String url) {
        // The config JSON names the server, and ApiClient.instance is cleared so that getInstance
        // creates a client after the config change. The retrofit is then rebuilt with a callback
        // executor that posts to the main looper, so callbacks run only when that looper is
        // pumped.
        PreferenceStore.putString("MBank_Config", "{\"mainServerIp\":\"" + url + "\"}");
        ApiClient.instance = null;
        Handler main = new Handler(Looper.getMainLooper());
        ApiClient.getInstance().retrofit = ApiClient.getInstance().retrofit.newBuilder().callbackExecutor(main::post).build();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all, and pumps the main
        // looper on each turn so posted callbacks can run. The final assertTrue fails the test if
        // done never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private <F extends Fragment> F show(F f) {
        a.showFragment(f);
        idle();
        // Returns the fragment it was given, now shown and with the looper idle, so callers keep a
        // typed reference.
        return f;
    }

    private Fragment current() {
        idle();
        // The fragment in the activity's fragmentView container, read after pending transactions
        // have run.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentView);
    }

    // The first view below v of the type (and with the text, when given).
    static <V extends View> V find(View v, Class<V> type, String text) {
        // Searches depth-first: v itself is checked before its children, and children are tried in
        // index order. When text is non-null the view is cast to TextView, so type must then be a
        // TextView type.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString())))
            return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null)
                return found;
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        return find(v, TextView.class, text) != null;
    }

    private static void reply(MockWebServer s, String json) {
        s.enqueue(new MockResponse().setBody(json).setHeader("Content-Type", "application/json"));
    }

    private static long events(long regularEventId, String status) {
        // Counts the saved Event rows of one regular event in one transaction status, with both
        // values bound as query arguments.
        return SugarRecord.count(Event.class, "REGULAR_EVENT_ID=? AND TRANSACTION_STATUS=?", new String[]{String.valueOf(regularEventId), status});
    }

    // The visible step and the label, after the queued transactions ran.
    private static void step(RegularEventWizardFragment f, Class<?> type, String label) {
        idle();
        // Reads the wizard's own child container, not the activity's, and compares the step label
        // as text.
        assertEquals(type, f.getChildFragmentManager().findFragmentById(R.id.wizard_fragment_container).getClass());
        assertEquals(label, f.stepNumberTextView.getText().toString());
    }

    // Fills the steps as a user does: from tomorrow, every 7 days, count times; an IBAN picks the second reason.
    private RegularEventWizardFragment wizard(boolean auto, int targetRadio, String target, int count) throws Exception {
        RegularEventWizardFragment f = show(new RegularEventWizardFragment());
        f.firstStep.titleEditText.setText("Rent");
        f.firstStep.amountEditText.setText("5000000");
        f.firstStep.nextButton.performClick();
        idle();
        // Picks the first row of step two's list; its content is not checked.
        f.secondStep.list.performItemClick(null, 0, 0);
        idle();
        ((RadioButton) f.thirdStep.findView(targetRadio)).setChecked(true);
        // targetRadio is a view id. Only R.id.iban_rb leads to the fourth step's reason list
        // below; for a deposit target the helper goes on to step five.
        f.thirdStep.targetEditText.setText(target);
        f.thirdStep.targetNameEditText.setText("Sara");
        f.thirdStep.nextButton.performClick();
        idle();
        if (targetRadio == R.id.iban_rb) {
            ListView reasons = f.fourthStep.reasonFragment.requireView().findViewById(R.id.list);
            // The reasons arrive asynchronously, so the list is awaited until it holds three rows.
            // The click then passes the view of row 1, which is the second reason.
            await(() -> reasons.getCount() == 3);
            reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
            idle();
        }
        CalendarDate tomorrow = new CalendarDate();
        // The start date is one day after Clock.now with a period of 7. So with a count of 3 the
        // events fall 1, 8 and 15 days from now.
        tomorrow.setTimeInMillis(Clock.addDays(Clock.now(), 1));
        f.fifthStep.startDateEditText.setText(tomorrow.getFormattedDate());
        f.fifthStep.periodCountEditText.setText("7");
        f.fifthStep.nextButton.performClick();
        idle();
        // count is the number of executions, and it sets how many Event rows are saved on finish:
        // 3 in the manual test and 2 in the auto tests.
        f.sixthStep.executeTimeEditText.setText(String.valueOf(count));
        f.sixthStep.autoExecuteCheckBox.setChecked(auto);
        f.sixthStep.nextButton.performClick();
        idle();
        return f;
    }

    private static EventWizardSummaryStep summary(RegularEventWizardFragment f) {
        // Valid only once the wizard shows its summary step; on any other step the cast fails.
        return (EventWizardSummaryStep) f.getChildFragmentManager().findFragmentById(R.id.wizard_fragment_container);
    }

    // The summary's finish, then the transfer password asked for.
    private static void finish(RegularEventWizardFragment f, String password) {
        summary(f).finishButton.performClick();
        // The password dialog is the latest dialog shown, and its first EditText under the decor
        // view takes the password.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // Next on a field that is empty or no number: an error on the field, the same step, nothing written.
    private static void refused(RegularEventWizardFragment f, TextView field, Class<?> type, String label) {
        // Sets the opposite of what the field holds: an empty field becomes "x" and a filled one
        // becomes empty. Two calls on the same field therefore try a non-number and then a blank.
        field.setText(field.getText().length() == 0 ? "x" : "");
        // Finds next_button by id in whichever step is current, so the helper works for every
        // step.
        f.getChildFragmentManager().findFragmentById(R.id.wizard_fragment_container).requireView().findViewById(R.id.next_button).performClick();
        assertNotNull(field.getError());
        step(f, type, label);
    }

    @Test
    public void wizardFromItsHomeTileStepsForwardAndBackWithTheirNumbersAndRefusesEmptyFields() {
        find(current().requireView(), TextView.class, a.getString(R.string.register_event)).performClick();
        RegularEventWizardFragment f = (RegularEventWizardFragment) current();
        step(f, EventWizardFirstStep.class, "1");
        assertEquals(a.getString(R.string.register_event), a.getSupportActionBar().getTitle());
        a = controller.recreate().get(); // the phone turned: the wizard stays, anew, with no old step under step 1
        // f is reassigned because the recreated activity holds a new wizard instance.
        step(f = (RegularEventWizardFragment) current(), EventWizardFirstStep.class, "1");
        f.firstStep.titleEditText.setText("Rent");
        // The amount is refused first as "x" and then empty, and the title typed above must not
        // reach regularEvent either time.
        refused(f, f.firstStep.amountEditText, EventWizardFirstStep.class, "1");
        refused(f, f.firstStep.amountEditText, EventWizardFirstStep.class, "1");
        assertNull(RegularEventWizardFragment.regularEvent.getTitle());
        // Both refusals left a single entry on the child back stack, so no step was pushed.
        assertEquals(1, f.getChildFragmentManager().getBackStackEntryCount());
        // Steps are advanced through the listener directly, without field checks, so only the
        // navigation is tested.
        f.wizardListener.onFirstStepCompleted();
        f.wizardListener.onSecondStepCompleted();
        step(f, EventWizardThirdStep.class, "3");
        // With target type 2, step three leads to step four; type 0, set further down, skips it.
        RegularEventWizardFragment.regularEvent.setTargetType(2);
        f.wizardListener.onThirdStepCompleted();
        step(f, EventWizardFourthStep.class, "4");
        f.wizardListener.onFourthStepCompleted();
        step(f, EventWizardFifthStep.class, "5");
        // Back pops one child entry at a time, so the label follows the steps from 5 to 4 to 3.
        a.onBackPressed();
        step(f, EventWizardFourthStep.class, "4");
        a.onBackPressed();
        step(f, EventWizardThirdStep.class, "3");
        // a deposit target skips step four both ways
        RegularEventWizardFragment.regularEvent.setTargetType(0);
        f.wizardListener.onThirdStepCompleted();
        step(f, EventWizardFifthStep.class, "5");
        refused(f, f.fifthStep.periodCountEditText, EventWizardFifthStep.class, "5");
        refused(f, f.fifthStep.startDateEditText, EventWizardFifthStep.class, "5");
        assertNull(RegularEventWizardFragment.regularEvent.getExecuteStartDate());
        f.wizardListener.onFifthStepCompleted();
        idle();
        refused(f, f.sixthStep.executeTimeEditText, EventWizardSixthStep.class, "6");
        // The refused execute count leaves getExecuteTime at 0.
        assertEquals(0, RegularEventWizardFragment.regularEvent.getExecuteTime());
        assertEquals(a.getString(R.string.event_subject_type), a.getSupportActionBar().getSubtitle()); // the steps leave the bar
        // Points the event at the card inserted in setUp.
        RegularEventWizardFragment.regularEvent.setSourceId(7);
        f.wizardListener.onSixthStepCompleted();
        // The summary keeps the label 6 because it has no number of its own.
        step(f, EventWizardSummaryStep.class, "6");
        a.onBackPressed();
        step(f, EventWizardSixthStep.class, "6");
        a.onBackPressed();
        // Two backs from step 6 land on step 3, because with type 0 there is no step-four entry
        // between them.
        a.onBackPressed();
        step(f, EventWizardThirdStep.class, "3");
        a.onBackPressed();
        a.onBackPressed();
        step(f, EventWizardFirstStep.class, "1");
        a.openPage(1030); // back from another page: the wizard starts anew at step 1
        a.onBackPressed();
        step(f, EventWizardFirstStep.class, "1");
        a.onBackPressed();
        // Back from step 1 leaves the wizard: another fragment is current and the title returns to
        // the app name.
        assertNotSame(f, current());
        assertEquals(a.getString(R.string.app_name), a.getSupportActionBar().getTitle());
    }

    @Test
    public void manualPaymentFilledThroughTheStepsSavesItsEventsEachWithItsReminder() throws Exception {
        // WorkManager runs on a synchronous executor with a test driver, so the enqueued reminders
        // can be released on demand below.
        WorkManagerTestInitHelper.initializeTestWorkManager(a, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        RegularEventWizardFragment f = wizard(false, R.id.deposit_rb, "0101-820-7654321-1", 3);
        assertTrue(summary(f).summaryTextView.getText().toString().contains("0101-810-1234567-1"));
        // No password dialog appears: with auto off, finish saves the events right away.
        summary(f).finishButton.performClick();
        // regularEvent is a static field that holds the last wizard's event, which now carries its
        // saved id.
        long id = RegularEventWizardFragment.regularEvent.getId();
        // due in 1 day: ready; in 8 and 15 days: not yet
        assertEquals(1, events(id, "READY_TO_EXECUTE"));
        // With events due in 1, 8 and 15 days, one is READY_TO_EXECUTE and two are NOT_EXECUTE.
        assertEquals(2, events(id, "NOT_EXECUTE"));
        assertNotSame(f, current());
        assertTrue(hasText(a.getWindow().getDecorView(), a.getString(R.string.event_added)));
        // each event's reminder, run at its date, marks that event read
        for (WorkInfo work : WorkManager.getInstance(a).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get())
            WorkManagerTestInitHelper.getTestDriver(a).setInitialDelayMet(work.getId());
        // Three events and three released reminders leave all three rows marked read.
        assertEquals(3, SugarRecord.count(Event.class, "REGULAR_EVENT_ID=? AND READ=1", new String[]{String.valueOf(id)}));
    }

    @Test
    public void autoTransferToADepositIsRegisteredByTheBankWithTheTransferPassword() throws Exception {
        // This test's API calls go to the class's bank process, not to the MockWebServer.
        useServer(bank.url);
        // The username sent along with the transfer password. Here u100 with 9999 is refused and
        // u100 with 1234 is accepted.
        ConfigHelper.setClientUsername("u100");
        RegularEventWizardFragment f = wizard(true, R.id.deposit_rb, "0101-820-7654321-1", 2);
        // A wrong password comes first. The refusal shows as a toast and the wizard stays on its
        // summary, so finish can run a second time.
        finish(f, "9999");
        await(() -> "Bad request: wrong username or transfer password".equals(ShadowToast.getTextOfLatestToast()));
        finish(f, "1234");
        await(() -> RegularEventWizardFragment.regularEvent.getReferenceId() != null);
        // The reference id must be ten digits followed by AT.
        assertTrue(RegularEventWizardFragment.regularEvent.getReferenceId().matches("\\d{10}AT"));
        // Both executions are stored as AUTO_EXECUTE events.
        assertEquals(2, events(RegularEventWizardFragment.regularEvent.getId(), "AUTO_EXECUTE"));
        assertNotSame(f, current());
    }

    @Test
    public void autoAchTransferToAnIbanNamesItsEventsAfterTheBanksReference() throws Exception {
        useServer(bank.url);
        ConfigHelper.setClientUsername("u100");
        // The first target is refused with a toast naming it. The target is then replaced on
        // regularEvent directly, not through the form.
        RegularEventWizardFragment f = wizard(true, R.id.iban_rb, "IR12", 2);
        finish(f, "1234");
        await(() -> "No such destination: IR12".equals(ShadowToast.getTextOfLatestToast()));
        RegularEventWizardFragment.regularEvent.setTarget("IR123456789012345678901234");
        finish(f, "1234");
        await(() -> RegularEventWizardFragment.regularEvent.getReferenceId() != null);
        // The first event's id is the reference's first ten characters followed by 1, so a
        // reference of 1234567890AT gives 12345678901.
        String eventId = RegularEventWizardFragment.regularEvent.getReferenceId().substring(0, 10) + "1";
        // That event carries code 02, the second reason picked in step four.
        assertEquals(1, SugarRecord.count(Event.class, "ID=? AND REASON_CODE='02' AND TRANSACTION_STATUS='AUTO_EXECUTE'", new String[]{eventId}));
        assertEquals(2, events(RegularEventWizardFragment.regularEvent.getId(), "AUTO_EXECUTE"));
    }

    @Test
    public void unregisteredUserIsToldInsteadOfAskedForThePassword() throws Exception {
        RegularEventWizardFragment f = wizard(true, R.id.deposit_rb, "0101-820-7654321-1", 1);
        // The status changes after the wizard has been filled, and the finish click is where it is
        // checked.
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.NEED_PHONE);
        summary(f).descriptionEditText.setText("monthly rent");
        summary(f).finishButton.performClick();
        idle();
        // A null latest dialog shows that the password prompt was never opened.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(hasText(a.getWindow().getDecorView(), a.getString(R.string.register_required)));
    }

    @Test
    public void operatorDialogShowsOnlyTheOperatorsSimTypesAndReports() {
        List<String> got = new ArrayList<>();
        OperatorSimTypeDialog d = new OperatorSimTypeDialog(a);
        d.show();
        // bind takes a listener, an operator index and a SIM type name. Index 0 with td_lte checks
        // both of those radio buttons.
        d.bind((op, sim) -> got.add(op + sim), 0, "td_lte");
        assertTrue(d.irancellRb.isChecked() && d.tdLteRb.isChecked());
        // Types the checked operator does not offer are hidden.
        assertEquals(View.GONE, d.rightelDataRb.getVisibility());
        d.hamrahAvalRb.performClick();
        // Switching to an operator without td_lte hides that type, and the checked type falls back
        // to prepaid.
        assertEquals(View.GONE, d.tdLteRb.getVisibility());
        assertTrue(d.prepaidRb.isChecked());
        // a hidden "data" type falls back to prepaid as well
        d.bind(d.listener, 2, "data");
        // Operator 2 shows its data type and checks it.
        assertEquals(View.VISIBLE, d.rightelDataRb.getVisibility());
        assertTrue(d.rightelDataRb.isChecked());
        d.taliaRb.performClick();
        // Picking another operator unchecks the data type.
        assertFalse(d.rightelDataRb.isChecked());
        d.submitButton.performClick();
        // The listener receives the operator index and the type name, concatenated here: index 3
        // and prepaid give "3prepaid". Submit also dismisses the dialog.
        assertEquals(List.of("3prepaid"), got);
        assertFalse(d.isShowing());
    }

    @Test
    public void noteDialogTextsFollowTheActionAndCommitByButtonOrDone() {
        List<String> notes = new ArrayList<>();
        // The action value selects the hint and the confirmation message, and notes::add receives
        // the note text on commit.
        NoteDialog d = new NoteDialog(a, R.layout.note_dialog, true, Action.APPROVE.getValue(), notes::add);
        d.show();
        assertEquals(a.getString(R.string.cartable_approve_note), d.noteEditText.getHint().toString());
        assertEquals(a.getString(R.string.cartable_approve_confirmation_msg), d.messageTextView.getText().toString());
        d.noteEditText.setText("ok");
        d.commitButton.performClick();
        assertFalse(d.isShowing());
        NoteDialog deny = new NoteDialog(a, R.layout.note_dialog, true, Action.DENY.getValue(), notes::add);
        deny.show();
        assertEquals(a.getString(R.string.cartable_reject_note), deny.noteEditText.getHint().toString());
        // IME_ACTION_NEXT leaves the dialog open and records nothing. Only DONE commits, here with
        // an empty note.
        deny.noteEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(deny.isShowing());
        deny.noteEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(List.of("ok", ""), notes);
        assertFalse(deny.isShowing());
    }

    @Test
    public void reasonListWritesTheChoiceToTheRequestAndItsListener() throws Exception {
        // Page1010Fragment is shown first, so the final check can see that picking a reason
        // returns to it.
        show(new Page1010Fragment());
        // The amount is set on the shared request before the fragment asks for reasons. With this
        // amount the request carries payment type ACH.
        TransferRequestHolder.current.amount = 149_999_999L;
        // The second reason has no description, and the adapter shows it as an empty string.
        reply(server, "{\"reason_list\":[{\"code\":\"01\",\"description\":\"Family\"},{\"code\":\"02\"}]}");
        TransferReasonFragment f = new TransferReasonFragment();
        List<String> picked = new ArrayList<>();
        f.setListener(new ReasonSelectionListener() {
            public void onFirstStepCompleted() { }
            public void onSecondStepCompleted() { }
            public void onThirdStepCompleted() { }
            public void onFourthStepCompleted() { }
            public void onFifthStepCompleted() { }
            public void onSixthStepCompleted() { }
            public void onDescriptionEntered(String description) { }
            public void onWizardFinished(String description) { }
            public void onReasonSelected() { picked.add(TransferRequestHolder.current.reasonCode); }
        });
        show(f);
        // takeRequest waits up to 10 seconds for the fragment's request.
        assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8().contains("\"payment_type\":\"ACH\""));
        ListView list = f.requireView().findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertFalse(a.loadingDialog.isShowing()); // the request's progress goes with its answer
        assertEquals("", list.getAdapter().getItem(1));
        // Picking row 0 writes the code and title to TransferRequestHolder.current before the
        // listener runs, so the listener reads 01.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(List.of("01"), picked);
        assertEquals("Family", TransferRequestHolder.current.reasonTitle);
        assertTrue(current() instanceof Page1010Fragment);
    }

    @Test
    public void transactionReasonListCarriesTheTransactionToTheResultOrLeavesOnError() throws Exception {
        show(new Page1010Fragment());
        Transaction t = new Transaction(null, null, 0);
        t.amount = 150_000_000L;
        t.destination = "0101-820-7654321-1";
        // With an amount of 150,000,000 this fragment's request carries payment type RTGS, as
        // checked below.
        reply(server, "{\"reason_list\":[{\"code\":\"11\",\"description\":\"Real estate\"},{\"code\":\"12\",\"description\":\"Investment\"}]}");
        TransactionReasonFragment f = new TransactionReasonFragment();
        f.transaction = t;
        show(f);
        assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getBody().readUtf8().contains("\"payment_type\":\"RTGS\""));
        await(() -> f.list.getAdapter() != null);
        // Row 1 picks the second reason, and its code and title go into the transaction's
        // extraData under reason_code and reason_title.
        f.list.performItemClick(null, 1, 1);
        assertEquals("12", t.extraData.get("reason_code"));
        assertEquals("Investment", t.extraData.get("reason_title"));
        Fragment result = current();
        // The result page receives the same Transaction object and formats the amount, the
        // destination and the reason title into its text.
        assertSame(t, ((TransferResultFragment) result).transaction);
        assertTrue(hasText(result.requireView(), a.getString(R.string.transfer_result, 150_000_000L, "0101-820-7654321-1", "Investment")));

        // A 400 answer makes the fragment leave, and the result page shown before becomes current
        // again.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"message\":\"no reasons\"}"));
        TransactionReasonFragment failing = new TransactionReasonFragment();
        failing.transaction = t;
        show(failing);
        await(() -> current() == result);
    }

    @Test
    public void eventFromANotificationIsShownOnceOnALaterResume() {
        Event event = new Event.Builder().title("Loan instalment").amount(2500000).executeDate(Clock.now()).build();
        event.setId(5L);
        event.save();
        EventReviewFragment f = new EventReviewFragment();
        Bundle args = new Bundle();
        args.putLong("id", 5);
        // In notification mode the event's dialog does not show on first display; it shows on the
        // next resume.
        args.putBoolean("notification_mode", true);
        f.setArguments(args);
        show(f);
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().resume();
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(hasText(shown.getWindow().getDecorView(), "Loan instalment"));
        shown.dismiss();
        controller.pause().resume();
        idle();
        // A second resume adds no dialog, so the event is shown once.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
