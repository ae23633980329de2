/*
 * Robolectric tests of the notification list page and of saving contacts, run against the app's
 * local database. Rows are seeded with raw SQL through LocalDataRepository, whose shared instance
 * is cleared before each test so a fresh one is built. Pages are opened through MainActivity's
 * router and the main looper is drained after each step. The contact test swaps RxJava's io
 * scheduler for a trampoline so background saves finish inline, and tearDown resets the plugins so
 * later tests get normal schedulers.
 */
package com.lannedor.mbank.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannedor.mbank.component.MainActivity;
import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.databaseModel.People;
import com.lannedor.mbank.databaseModel.PeopleEntities;
import com.lannedor.mbank.databaseModel.TransactionHistory;
import com.lannedor.mbank.enums.AccountType;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.parsian.R;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import io.flutter.embedding.android.FlutterActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppSettings;
import unnamed.BalanceFragment;
import unnamed.LocalDataRepository;

@RunWith(RobolectricTestRunner.class)
public class NotificationAndContactTest {

    private static final LocalDataRepository repo() {
        return LocalDataRepository.getInstance();
    }

    private static void sql(String statement) {
        repo().getReadableDatabase().execSQL(statement);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Reopens page 1030 on every call, which is how the first test sees rows inserted after its
     * first open.
     */
    private static NotificationFragment page1030(MainActivity a) {
        a.openPage(1030);
        idle();
        return (NotificationFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragmentView);
    }

    /**
     * The holder must already be laid out at that position; the idle lets the click's posted work
     * finish.
     */
    private static void tap(NotificationFragment f, int position) {
        f.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static boolean unread(long id) {
        return SugarRecord.findById(Notification.class, id).getStatus();
    }

    // (id, action code, receive time): unread and successful
    private static void notifications(int... rows) {
        // Takes the numbers three at a time with STATUS and SUCCESS fixed at 1, so (1,2,10,
        // 2,1,30) gives (1,2,10,1,1),(2,1,30,1,1) in one INSERT.
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < rows.length; i += 3)
            values.append(i == 0 ? "" : ",").append("(").append(rows[i]).append(",").append(rows[i + 1]).append(",").append(rows[i + 2]).append(",1,1)");
        sql("INSERT INTO NOTIFICATION (ID, ACTION_CODE, RECEIVE_TIME, STATUS, SUCCESS) VALUES " + values);
    }

    @Before
    public void setUp() {
        LocalDataRepository.instance = null;
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void page1030ListsNewestFirstWithoutOwnerRowsElseTheEmptyView() {
        MainActivity a = main();
        assertEquals(View.VISIBLE, page1030(a).emptyView.getVisibility());
        // The row with action code 1 is left out and the rest run newest first: id 3 at time 20
        // before id 1 at time 10.
        notifications(1, 2, 10, 2, 1, 30, 3, 19, 20);
        NotificationFragment f = page1030(a);
        assertEquals(View.GONE, f.emptyView.getVisibility());
        assertEquals(2, f.adapter.getItemCount());
        assertEquals(Long.valueOf(3), f.notifications.get(0).getId());
    }

    @Test
    public void tapMarksReadAndRoutesByOperation() {
        // Times 40, 30, 20 and 10 put ids 1 to 4 at positions 0 to 3, with action codes 19, 4, 6
        // and 2.
        notifications(1, 19, 40, 2, 4, 30, 3, 6, 20, 4, 2, 10);
        sql("UPDATE NOTIFICATION SET MESSAGE='hello' WHERE ID=1");
        // Links history row 7 to notification 2, whose tap opens the Flutter transaction detail
        // route with id 7.
        sql("INSERT INTO TRANSACTION_HISTORY (ID, TYPE_ID, NOTIFICATION_ID) VALUES (7, 1, 2)");
        MainActivity a = main();
        NotificationFragment f = page1030(a);

        // Code 19 shows the message in a dialog and marks the row read.
        tap(f, 0);
        assertEquals("hello", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.notification_detail_text)).getText().toString());
        assertFalse(unread(1));
        tap(f, 1);
        assertEquals("/transaction_detail?id=7&status=1",
                shadowOf(a).getNextStartedActivity().getStringExtra(FlutterActivity.EXTRA_INITIAL_ROUTE));
        // Code 6 starts nothing yet still marks its row read, and code 2 opens the balance page.
        tap(f, 2);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(unread(3));
        tap(f, 3);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragmentView) instanceof BalanceFragment);
    }

    @Test
    public void newInstanceOpensThatNotificationHalfASecondAfterResume() {
        notifications(5, 19, 10);
        MainActivity a = main();
        // Showing the fragment leaves row 5 unread; only after 500 ms of delayed time does its
        // dialog open, the row turn read and the id argument go away.
        NotificationFragment f = NotificationFragment.newInstance(5);
        a.showFragment(f);
        idle();
        assertTrue(unread(5));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(unread(5));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(f.getArguments().containsKey("id"));
    }

    @Test
    public void deleteAllAsksThenEmptiesTheList() {
        notifications(1, 2, 10, 2, 3, 20);
        NotificationFragment f = page1030(main());
        // Delete all first asks: both rows stay until the dialog's confirm empties the table and
        // the adapter.
        f.findView(R.id.notification_delete_all).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(2, SugarRecord.count(Notification.class));
        dialog.findViewById(R.id.confirmation_dialog_confirm).performClick();
        assertEquals(0, SugarRecord.count(Notification.class));
        assertEquals(0, f.adapter.getItemCount());
    }

    private static PeopleEntities card(String number, String bankId) {
        PeopleEntities entity = new PeopleEntities();
        entity.setNumber(number);
        entity.setType(AccountType.CARD);
        entity.setBankId(bankId);
        return entity;
    }

    private static int historyOf(long id, String name) {
        return SugarRecord.find(TransactionHistory.class, "PEOPLE_ID=? AND PEOPLE_NAME=?", String.valueOf(id), name).size();
    }

    @Test
    public void savedContactGetsBankSummaryEntitiesAndHistoryAndARenameRelinksAndUpdatesTheRow() {
        // The trampoline runs io work on the calling thread, so each save has finished when
        // saveContact returns and idle() flushes only main-thread work.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // History targets: rows 1 and 2 match cards saved below, row 3 matches the card added
        // later.
        sql("INSERT INTO TRANSACTION_HISTORY (ID, TYPE_ID, TARGET) VALUES (1, 1, '6037991111111111'), (2, 1, '6104331111111111'), (3, 1, '6037691111111111')");
        MainActivity a = main();
        People sara = new People();
        sara.setName("Sara");
        PeopleEntities phone = card("09121234567", null);
        phone.setType(AccountType.PHONE_NUMBER);
        ContactManagementFragment.saveContact(sara, Arrays.asList(card("6037991111111111", "017"),
                card("6104331111111111", "012"), card("6037992222222222", "017"), phone), a);
        idle();
        People stored = repo().listAllPeopleSorted().get(0);
        long id = stored.getId();
        // The summary has one part per distinct bank code plus one for the phone, so the two 017
        // cards give a single part; the first of them becomes DEFAULT_CARD, and rows 1 and 2 link
        // to the contact.
        assertEquals("ملی و ملت و شماره تلفن", stored.getAccounts());
        assertEquals(4, repo().listEntitiesOfPeople(id).size());
        assertEquals(1, SugarRecord.count(PeopleEntities.class, "DEFAULT_CARD=1 AND NUMBER=?", new String[]{"6037991111111111"}));
        assertEquals(2, historyOf(id, "Sara"));

        stored.setName("Sara K");
        // Saving the same entities under a new name moves the two linked rows to that name.
        ContactManagementFragment.saveContact(stored, repo().listEntitiesOfPeople(id), a);
        idle();
        assertEquals(2, historyOf(id, "Sara K"));
        List<PeopleEntities> entities = repo().listEntitiesOfPeople(id);
        // The added 019 card matches row 3, giving three renamed rows, a fourth summary part and
        // five entities.
        entities.add(card("6037691111111111", "019"));
        stored.setName("Sara M"); // renamed with a card added: every card's history takes the new name
        ContactManagementFragment.saveContact(stored, entities, a);
        idle();
        assertEquals(3, historyOf(id, "Sara M"));
        assertEquals("Sara M", repo().findPeopleById(id).getName());
        assertEquals("ملی و ملت و شماره تلفن و صادرات", repo().findPeopleById(id).getAccounts());
        assertEquals(5, repo().listEntitiesOfPeople(id).size());
    }
}
