/*
 * Exercises the transaction history screen: the adapter's view types and ids, the page built from
 * TRANSACTION_HISTORY rows with its search and chips, the presenter's reducer with its mappers,
 * and the SMS broadcast that completes pending rows. setUp replaces RxJava's io scheduler with
 * trampoline so that loads run on the calling thread, and tearDown resets it.
 * LocalDataRepository.instance is cleared before the activity is built, and rows are inserted with
 * sql.
 */
package unnamed;

import static com.lannedor.mbank.enums.HistoryType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.component.MainActivity;
import com.lannedor.mbank.databaseModel.TransactionHistory;
import com.lannedor.mbank.enums.HistoryType;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.transaction.history.chips.SearchSelection;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        LocalDataRepository.instance = null;
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sql(String statement, Object... args) {
        LocalDataRepository.getInstance().getReadableDatabase().execSQL(statement, args);
    }

    // a Shamsi day at 10:00
    private static long day(int year, int month, int dayOfMonth) {
        CalendarDate date = new CalendarDate();
        date.set(year, month, dayOfMonth);
        // 36,000,000 ms is ten hours.
        return date.getTimeInMillis() + 36_000_000L;
    }

    private static List<HistoryType> kinds(HistoryAdapter adapter) {
        List<HistoryType> kinds = new ArrayList<>();
        for (Transaction t : adapter.items)
            kinds.add(t.getType());
        return kinds;
    }

    @Test
    public void adapterInflatesEachKindHidesMonthEndLinesAndKeepsStableIds() {
        TransactionHistory record = new TransactionHistory();
        record.setId(7L);
        List<Transaction> given = new ArrayList<>();
        HistoryAdapter adapter = new HistoryAdapter(activity, given, null);
        FrameLayout parent = new FrameLayout(activity);
        for (HistoryType type : HistoryType.values()) {
            // Each view type is inflated from its code. Only SIMPLE_ROW types have a bottom_line,
            // and it is invisible only for the types whose names end in END_OF_MONTH.
            View line = adapter.onCreateViewHolder(parent, type.getCode()).itemView.findViewById(R.id.bottom_line);
            boolean detail = type.name().startsWith("SIMPLE_ROW");
            assertEquals(type.name(), detail, line != null);
            if (detail)
                assertEquals(type.name(), type.name().endsWith("END_OF_MONTH") ? View.INVISIBLE : View.VISIBLE, line.getVisibility());
        }
        // setItems writes into the list given to the constructor, so given grows to three.
        adapter.setItems(Arrays.asList(new Transaction(SIMPLE_ROW_END_OF_MONTH, record, 99), new Transaction(MISSING_DATA_ROW, record, 5),
                new Transaction(DAY_ROW, record, 1234)));
        assertEquals(3, given.size());
        // Ids follow the kind: a SIMPLE_ROW uses its record's id (7), a MISSING_DATA_ROW the
        // negated number (5 gives -5), and a DAY_ROW the number itself (1234).
        assertEquals(7, adapter.getItemId(0));
        assertEquals(-5, adapter.getItemId(1));
        assertEquals(1234, adapter.getItemId(2));
        assertEquals(DAY_ROW.getCode(), adapter.getItemViewType(2));
    }

    @Test
    public void historyPageListsRowsByKindAndSearchAndChipsNarrowIt() {
        sql("INSERT INTO TRANSACTION_HISTORY (ID, TITLE, AMOUNT, DATE) VALUES (1,'Salary',500,?), (2,'Bread',-20,?), (3,'Rent',-300,?)",
                day(1403, 3, 25), day(1403, 3, 20), day(1402, 12, 5));
        activity.showFragment(new HistoryFragment());
        idle();
        RecyclerView list = activity.findViewById(R.id.history_recycler_view);
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        // 25 Khordad 1403 is a Friday; Dey and Bahman 1402 have no rows
        assertEquals(Arrays.asList(FIRST_MONTH_ROW, FIRST_DAY_OF_MONTH_HOLIDAY, SIMPLE_ROW, DAY_ROW, SIMPLE_ROW_END_OF_MONTH,
                MISSING_DATA_ROW, MONTH_ROW, FIRST_DAY_OF_MONTH, SIMPLE_ROW_END_OF_MONTH), kinds(adapter));
        // Each month with rows closes with SIMPLE_ROW_END_OF_MONTH, and one MISSING_DATA_ROW
        // stands between the two months. Salary, id 1, is the third row.
        assertEquals(1, (long) adapter.items.get(2).getRecord().getId());

        EditText search = activity.findViewById(R.id.history_search);
        // Typing alone filters, with no search action: for Rent only its month's three rows
        // remain.
        search.setText("Rent");
        idle();
        assertEquals(Arrays.asList(FIRST_MONTH_ROW, FIRST_DAY_OF_MONTH, SIMPLE_ROW_END_OF_MONTH), kinds(adapter));
        assertEquals(3, (long) adapter.items.get(2).getRecord().getId());

        search.setText("Bread");
        // The search action turns the text into a chip and clears the field, and the Bread chip
        // leaves three rows.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        LinearLayout chips = activity.findViewById(R.id.history_chips);
        assertEquals("", search.getText().toString());
        assertEquals(1, chips.getChildCount());
        assertEquals(2, (long) adapter.items.get(2).getRecord().getId());
        assertEquals(3, adapter.getItemCount());

        // Clicking the chip removes it and brings back all nine rows.
        chips.getChildAt(0).performClick();
        idle();
        assertEquals(0, chips.getChildCount());
        assertEquals(9, adapter.getItemCount());
    }

    @Test
    public void presenterErrorKeepsStateAndMappersBuildChanges() {
        TransactionHistoryPresenter presenter = new TransactionHistoryPresenter(new FeedLoader());
        ArrayList<SearchSelection> chips = new ArrayList<>(Collections.singletonList(new SearchSelection("a")));
        AllTransactionHistoryViewState state = new AllTransactionHistoryViewState.Builder().chips(chips).build();
        // An error change returns the very same state object, so the chips and items survive a
        // failed filter.
        assertSame(state, presenter.viewStateReducer(state, FilterErrorMapper.INSTANCE.invoke(new RuntimeException())));
        ArrayList<Transaction> items = new ArrayList<>();
        // ItemsLoaded replaces the items with the given list and carries the chips over by
        // reference.
        AllTransactionHistoryViewState next = presenter.viewStateReducer(state, ItemsLoadedMapper.INSTANCE.invoke(items));
        assertSame(items, next.getItems());
        assertSame(chips, next.getChips());
        assertTrue(ChipRemoveErrorMapper.INSTANCE.invoke(new RuntimeException()) instanceof AllTransactionHistoryPartialStateChanges.Error);
    }

    @Test
    public void smsReplyMarksItsTransactionDone() {
        // Notification 5 has SUCCESS 1 and notification 6 has SUCCESS 0. Only the row linked to 5
        // becomes DONE, with TRK9 from its message as reference number; the row linked to 6 stays
        // PENDING with no reference.
        sql("INSERT INTO NOTIFICATION (ID, SUCCESS, MESSAGE) VALUES (5,1,'req1,0,TRK9'), (6,0,'req2,12,TRK10')");
        sql("INSERT INTO TRANSACTION_HISTORY (ID, NOTIFICATION_ID, STATUS) VALUES (1,5,'PENDING'), (2,6,'PENDING')");
        for (long id : new long[]{5, 6})
            activity.sendBroadcast(new Intent("action.sms").setPackage(MBankApplication.application.getPackageName())
                    .putExtra("new_sms_notification", true).putExtra("NOTIFICATION_ID", id));
        // Both broadcasts go to the app's own package with the notification id as an extra.
        idle();
        assertEquals(1, SugarRecord.count(TransactionHistory.class, "STATUS='DONE' AND REFERENCE_NUMBER='TRK9' AND NOTIFICATION_ID=5", null));
        assertEquals(1, SugarRecord.count(TransactionHistory.class, "STATUS='PENDING' AND REFERENCE_NUMBER IS NULL", null));
    }
}
