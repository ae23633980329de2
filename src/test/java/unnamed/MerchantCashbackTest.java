/*
 * Drives the merchant list and cashback screens under Robolectric against a local HTTP server
 * process started once for the class from BankServer.java. Before each test the app's config
 * points the main server at that process, the API client singleton is rebuilt and registration is
 * marked complete. Tests call await, which idles the main looper until a condition holds and no
 * call is running. Cards and cached cashback rows are written straight to the database, then view
 * models and fragments are checked by state, list contents and view visibility.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannedor.mbank.component.MainActivity;
import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.databaseModel.CashbackCard;
import com.lannedor.mbank.enums.RegisterStatus;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.cashback.CashbackFragment;
import com.lannedor.mbank.view.cashback.CashbackStatus;
import com.orm.SugarRecord;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** Merchant list (screen 1075) and cashback balances against the stand-in bank server and its seed data. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCashbackTest {

    static StandIn server;
    static String url;
    /**
     * The server answers cashback 95000 for PAN_A and 80000 for PAN_B, as the cashback screen test
     * expects.
     */
    static final String PAN_A = "6221061234567891", PAN_B = "6221065555555555";

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; its url is reused by every test and the process is
        // destroyed after the last one.
        server = new StandIn("BankServer.java", "/");
        url = server.url;
    }

    @AfterClass
    public static void stopServer() {
        server.process.destroy();
    }

    @Before
    public void pointAppAtServer() {
        // Stores the config JSON with the server url as mainServerIp, then nulls the client
        // singleton so the next getInstance builds a client after this config is in place.
        PreferenceStore.putString("MBank_Config", "{\"mainServerIp\":\"" + url + "\"}");
        ApiClient.instance = null;
        // Retrofit answers on the main thread on Android; on the JVM it would answer on OkHttp's.
        ApiClient api = ApiClient.getInstance();
        api.retrofit = api.retrofit.newBuilder().callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        AppSettings.getInstance().setRegisterStatus(RegisterStatus.COMPLETE);
    }

    /** Runs the main looper until done holds and no call is under way (answers come from OkHttp's threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Thirty-second limit; the assertion fails the test instead of spinning forever.
        long end = System.currentTimeMillis() + 30000;
        // The Retrofit call factory is the OkHttp client, whose dispatcher counts calls still
        // running.
        OkHttpClient client = (OkHttpClient) ApiClient.getInstance().retrofit.callFactory();
        do {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() || client.dispatcher().runningCallsCount() > 0);
        // One more idle runs callbacks posted between the last check and the exit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    MainActivity activity;

    Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentView);
    }

    MerchantListFragment openMerchants() {
        // setup brings the activity to resumed; idling after openPage lets the fragment
        // transaction commit before the fragment is looked up.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.openPage(1075);
        shadowOf(Looper.getMainLooper()).idle();
        return (MerchantListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentView);
    }

    static List<String> pickerItems(Dialog d) {
        // Labels come from the dialog's list adapter in display order.
        ListView list = ((AlertDialog) d).getListView();
        String[] items = new String[list.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = (String) list.getAdapter().getItem(i);
        return Arrays.asList(items);
    }

    // M1: the screen opens from the router and prefetches the three filters; a tap during the
    // prefetch loads again and opens the picker, leaving one copy of each value.
    @Test
    public void opensFromRouterAndPrefetchesFiltersOnce() throws Exception {
        // The test waits for the picker dialog, then expects each filter list once in server
        // order, while the picker shows the business types sorted alphabetically. The screen is
        // titled, reports id 1075, sets FLAG_SECURE on its window and hides the loading dialog
        // once done.
        MerchantListFragment f = openMerchants();
        f.getView().findViewById(R.id.businessEt).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(f.getString(R.string.merchants_list), activity.getSupportActionBar().getTitle().toString());
        assertEquals(1075, f.getScreenId());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        assertEquals(Arrays.asList("Supermarket", "Online shop", "Pharmacy"), f.getBusinessTypeItems());
        assertEquals(Arrays.asList("3", "6", "12", "N/A"), f.getInstallmentItems());
        assertEquals(Arrays.asList("Tehran", "Isfahan", "Fars"), f.getProvinceItems());
        assertEquals(Arrays.asList("Online shop", "Pharmacy", "Supermarket"), pickerItems(ShadowDialog.getLatestDialog()));
        assertFalse(activity.loadingDialog.isShowing());
    }

    // M4: the installment picker drops "N/A" and sorts as numbers; a pick fills the field, the next tap clears it.
    @Test
    public void installmentPickerFillsAndClearsTheField() throws Exception {
        MerchantListFragment f = openMerchants();
        // Waits for the prefetch so the picker opens at once on the click.
        await(() -> !f.getInstallmentItems().isEmpty());
        TextView field = f.getView().findViewById(R.id.installmentCountEt);
        field.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("3", "6", "12"), pickerItems(picker));
        ListView list = ((AlertDialog) picker).getListView();
        // Position 1 of the filtered list 3, 6, 12 is 6; picking it closes the dialog.
        list.performItemClick(null, 1, 1);
        assertEquals("6", field.getText().toString());
        assertFalse(picker.isShowing());
        // A second tap on a filled field clears it instead of opening the picker.
        field.performClick();
        assertEquals("", field.getText().toString());
    }

    // M2, M3, M5, M6: the panel folds, the search drawable clears the text, a search lists the
    // server's matches and folds the panel, and the scroll-up button reopens it.
    @Test
    public void filterPanelSearchAndScrollUp() throws Exception {
        MerchantListFragment f = openMerchants();
        await(() -> !f.getProvinceItems().isEmpty());
        View root = f.getView(), panel = root.findViewById(R.id.filterLayout), fab = root.findViewById(R.id.scrollUpFab);
        // The title folds the panel and the arrow unfolds it again.
        root.findViewById(R.id.filterTitleTv).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        root.findViewById(R.id.filterArrowIv).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        TextView search = root.findViewById(R.id.searchEt);
        search.setText("Digi");
        // Down and up at x 1, y 10 with one timestamp form a plain tap on the field's drawable,
        // which empties the text.
        long t = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 10, 0));
        search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 10, 0));
        assertEquals("", search.getText().toString());

        // Filters are chosen through the fragment's picker listener directly, without a dialog.
        f.new FilterPickerListener(f.getBusinessTypeKey()).onItemSelected("Supermarket");
        f.new FilterPickerListener(f.getInstallmentCountKey()).onItemSelected("3");
        root.findViewById(R.id.filterBtn).performClick();
        RecyclerView list = ((MerchantListView) root.findViewById(R.id.merchantListView)).mRecyclerView;
        // The server returns two merchants for Supermarket with 3 installments; showing results
        // folds the panel and shows the scroll-up button.
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        // 100 ms of looper time lets the scroll-up action finish and reopen the panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, panel.getVisibility());

        // A term with no match empties the list and hides the scroll-up button.
        search.setText("no such shop");
        root.findViewById(R.id.filterBtn).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, fab.getVisibility());
    }

    static void seedCard(String pan, String deposit, long lastBalance, int order) {
        // pan, depositNumber and accountOrder are set by reflection; clearing the card store after
        // save lets the next read see the new card.
        AccountCard card = new AccountCard();
        ReflectionHelpers.setField(card, "pan", pan);
        ReflectionHelpers.setField(card, "depositNumber", deposit);
        ReflectionHelpers.setField(card, "accountOrder", order);
        card.setLastBalance(lastBalance);
        card.save();
        AccountCardStore.getInstance().clear();
    }

    static CashbackState state(CashbackViewModel vm) {
        return vm.getState().getValue();
    }

    // C1, C2: the state starts Loading; only the card whose cache is missing is asked, and its
    // balance is stored under its own PAN.
    @Test
    public void loadsBalancesOfChangedCardsUnderTheirOwnPan() throws Exception {
        // PAN_B has no cached row, so it gets a new one after PAN_A's, holding its 500 balance.
        seedCard(PAN_A, "0101-810-1234567-1", 1000, 2);
        seedCard(PAN_B, "0101-830-5555555-1", 500, 1);
        new CashbackCard(PAN_A, 1000L, 95000L, "u").save();
        CashbackViewModel vm = new CashbackViewModel();
        assertEquals(CashbackStatus.Loading, state(vm).getStatus());
        vm.loadCashbackCards();
        await(() -> state(vm).getStatus() != CashbackStatus.Loading);
        List<CashbackCard> cached = SugarRecord.listAll(CashbackCard.class);
        assertEquals(2, cached.size()); // the unchanged card's entry stays and stays first
        assertEquals(PAN_B, cached.get(1).getPan());
        assertEquals(500L, (long) cached.get(1).getDepositBalance());
        // CashbackState has value equality, so status, amount and the u text are compared in one
        // assertion.
        assertEquals(new CashbackState(CashbackStatus.Loaded, 95000, "u"), state(vm));
    }

    // The cashback screen lists each card's cashback from the server, or the failure for an unknown card.
    @Test
    public void cashbackScreenListsCardsOrTheFailure() throws Exception {
        seedCard(PAN_A, "0101-810-1234567-1", 1000, 2);
        seedCard(PAN_B, "0101-830-5555555-1", 500, 1);
        // With two known cards the screen lists each PAN with its cashback, one per line, PAN_A
        // first.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PAN_A + ": 95000\n" + PAN_B + ": 80000\n", cashbackScreen());
        // A third card whose PAN the server does not know turns the whole screen into the failure
        // text rather than a partial list.
        seedCard("6221060000000000", "0101-810-1234567-1", 1, 3);
        assertEquals(activity.getString(R.string.cashback_failure), cashbackScreen());
    }

    String cashbackScreen() throws Exception {
        // Idling commits the fragment so its text view exists; the wait ends once the loading text
        // gives way to a list or the failure.
        activity.showFragment(new CashbackFragment());
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.cashback_text);
        await(() -> !text.getText().toString().equals(activity.getString(R.string.cashback_loading)));
        return text.getText().toString();
    }

    // Each home tile opens its screen.
    @Test
    public void homeTilesOpenTheirScreens() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Expected screens in the order of the home tiles.
        Class<?>[] screens = {BalanceFragment.class, ProfileFragment.class, MerchantListFragment.class, RegularEventWizardFragment.class, CashbackFragment.class};
        for (int i = 0; i < screens.length; i++) {
            // Returning to the home tab before each tap puts the tile layout back in place.
            activity.showTab(R.id.bb_menu_home);
            // After idling, the tiles sit at children 1 onward of the home fragment's root, so
            // tile i is child i + 1.
            shadowOf(Looper.getMainLooper()).idle();
            ((ViewGroup) current().getView()).getChildAt(i + 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], current().getClass());
        }
    }

    // C3: a cached cashback is shown without a call; an empty cache loads from the server.
    @Test
    public void showsCachedCashbackOrLoads() throws Exception {
        seedCard(PAN_A, "0101-810-1234567-1", 1000, 1);
        new CashbackCard(PAN_A, 1000L, 0L, "u").save();
        CashbackViewModel vm = new CashbackViewModel();
        // With a cached row the view model stays Initial and sends no request; after the cache is
        // emptied the same call loads from the server and ends Loaded with 95000.
        vm.showCachedCashback();
        assertEquals(CashbackStatus.Initial, state(vm).getStatus());
        SugarRecord.deleteAll(CashbackCard.class);
        vm.showCachedCashback();
        await(() -> state(vm).getStatus() == CashbackStatus.Loaded);
        assertEquals(95000, state(vm).getAmount());
    }

    // C4: a VPOS refresh asks every card, empties the cache and asks for a card check, state untouched.
    @Test
    public void vposRefreshClearsCacheAndSetsCardCheck() throws Exception {
        seedCard(PAN_A, "0101-810-1234567-1", 1000, 2);
        seedCard(PAN_B, "0101-830-5555555-1", 500, 1);
        new CashbackCard(PAN_A, 1000L, 95000L, "u").save();
        CashbackViewModel vm = new CashbackViewModel();
        // A forced refresh ends by raising the card-check flag; the wait keys on that, after which
        // the cache must be empty and the state still Loading.
        vm.fetchBalances(true);
        await(ConfigHelper::isCardCheckRequired);
        assertEquals(0, SugarRecord.count(CashbackCard.class));
        assertEquals(CashbackStatus.Loading, state(vm).getStatus());
    }
}
