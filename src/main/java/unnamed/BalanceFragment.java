/*
 * Runs the balance screen: a ViewPager with one page per stored account card followed by one per
 * Kala card, a statement list beneath it, and a from/to date range chosen on a Persian calendar
 * picker. A refresh goes through requestBalance, which validates the range and asks RequestManager
 * to authenticate with a request code; onAuthenticationComplete then maps that code to a deposit,
 * group-deposit, card or Kala-card network call. Replies update the stored card balances through
 * AccountCardStore, redraw the matching page fragment and fill statementItems for the adapter, and
 * card and deposit statements are written to LocalDataRepository when no date filter is set. When
 * offline, balance requests can go by SMS if the resources enable it. Per-page loading flags and
 * dates live in pageStates, indexed by currentPosition, so setupPagerItems has to build them
 * before any page is selected.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.databaseModel.AccountCard;
import com.lannedor.mbank.databaseModel.KalaCard;
import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.databaseModel.Statement;
import com.lannedor.mbank.enums.CardManageMode;
import com.lannedor.mbank.enums.ConnectionStatus;
import com.lannedor.mbank.enums.SnackType;
import com.lannedor.mbank.fragment.balanceStatement.KalaCardStatementView;
import com.lannedor.mbank.network.BaseModel.BaseRequest;
import com.lannedor.mbank.network.request.CardBalanceRequest;
import com.lannedor.mbank.network.request.CardStatementRequest;
import com.lannedor.mbank.network.request.DepositBalanceRequest;
import com.lannedor.mbank.network.request.DepositStatementRequest;
import com.lannedor.mbank.network.request.GroupDepositStatementRequest;
import com.lannedor.mbank.network.request.OTPRequest;
import com.lannedor.mbank.network.response.CardStatementResponse;
import com.lannedor.mbank.network.response.DepositBalanceResponse;
import com.lannedor.mbank.network.response.DepositBalanceWithNumberResponse;
import com.lannedor.mbank.network.response.DepositStatementResponse;
import com.lannedor.mbank.network.response.DepositStatementWithNumberResponse;
import com.lannedor.mbank.network.response.GroupDepositStatementResponse;
import com.lannedor.mbank.network.response.StatementBeanClient;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.util.transaction.TransactionUtil;
import com.lannedor.mbank.view.CustomRecycleView;
import com.lannedor.mbank.view.CustomTextView;
import com.lannedor.mbank.view.PersianCalendarView;
import com.github.clans.fab.FloatingActionButton;
import com.orm.SugarRecord;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the AuthenticationListener for its own RequestManager calls, as the CardInfoListener
 * consulted during the OTP card flow, and as the StatementToggleListener handed to each
 * CardBalanceFragment page in setupPagerItems.
 */
public class BalanceFragment extends BaseFragment implements AuthenticationListener, CardInfoListener, StatementToggleListener {

    //views
    public View       balanceContainer, addCardContainer, addCardButton, emptyView, parallaxAbleListView;
    public View       statementDateRangeView, statementToDateLayout, statementFromDateLayout;
    public CustomTextView         balanceEmptyTextView, toDateTextView, fromDateTextView;
    public ViewPager              accountViewPager;
    public CustomRecycleView      turnoverRecyclerView;
    public FrameLayout            progressBar;
    public ImageButton  fromDateDeleteButton, toDateDeleteButton;
    public PersianCalendarView    persianCalendarView;
    public FloatingActionButton   refreshFab;
    public KalaCardStatementView  kalaCardStatementView;

    /**
     * One PageState per pager page, account cards first and then Kala cards, holding whether that
     * page's request is in flight and its chosen from/to dates. setupPagerItems rebuilds it, so
     * its length matches the number of pages it creates.
     */
    public PageState           [] pageStates;
    public DateSelectionListener  dateSelectionListener;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public SmsOperationListener   smsListener;
    public SmsDialogListener      smsDialogListener;
    public Animation              slideInAnimation, slideOutAnimation;
    public Handler                handler;
    /**
     * Measured in refreshStatementView from the header and the date range strip; the scroll
     * listener uses both to limit how far the header may slide up.
     */
    public int  headerHeight, recyclerHeight;
    public BalancePagerAdapter  pagerAdapter;
    public StatementAdapter statementAdapter;
    public CustomAlertDialog    alertDialog;
    /**
     * Type-2 row kept at the end of the list while more deposit rows can load. It is added and
     * removed by identity, so this single instance is the one every method uses.
     */
    public final StatementListItem loadingItem  = new StatementListItem(2);
    /**
     * Type-3 spacer row placed at index 0 and given the header's height in refreshStatementView,
     * so real rows start below the header. hasNoStatementRows counts it, which is why a list of
     * size 1 has no real rows.
     */
    public final StatementListItem emptyItem    = new StatementListItem(3);

    /**
     * The adapter's rows. refreshStatements assigns a new list object here, so setItems has to be
     * called after each replacement for the adapter to show it.
     */
    public ArrayList<StatementListItem> statementItems  = new ArrayList<>();
    /**
     * Parallel to the pages: true when a page works with deposit statements only, and true for
     * every Kala page. isDepositOnly reads the entry at currentPosition, and a size of 1 marks a
     * one-page screen when the last sync time is stamped.
     */
    public final ArrayList<Boolean>     depositOnlyFlags = new ArrayList<>();

    public KalaCard selectedKalaCard;
    public AccountCard selectedCard;
    /**
     * -1 until set. readArguments may set it first; setupPager then turns -1 into the last account
     * card and -2 into the index one past it.
     */
    public int currentPosition = -1;
    public boolean isAccountCardMode = true;
    /**
     * Zero-based page of deposit statements; requestDepositStatement sends offset statementPage *
     * 10, so page 2 asks for rows 20 to 29.
     */
    public int statementPage = 0;
    /**
     * Epoch milliseconds of the current page's filter, 0 meaning unset. onDateSelected stores
     * fromDate as start of day and toDate as end of day.
     */
    public long fromDate = 0L, toDate = 0L;

    /**
     * filterFromDate tells which bound the picker is editing. isDateFiltered is recomputed before
     * requests; while it is true, statement replies are shown but not written to the cache.
     */
    public boolean filterFromDate = false, isDateFiltered = false, dateRangeVisible = false;
    /**
     * True for 500 ms after the picker starts to slide in or out, so a back press during either
     * animation is still consumed.
     */
    public boolean dateRangeAnimating = false;
    public boolean isActive  = true;
    /**
     * Loaded once when the fragment is built. replaceInList later swaps updated cards into this
     * same list, so page index i keeps mapping to accountCards.get(i).
     */
    public List<AccountCard> accountCards = AccountCardStore.getInstance().getAccountCards(true, true, false);

    // onViewCreated makes the pages anew from the stored cards, so a recreated screen restores none
    // of the old ones.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.balance_fragment, container, false);
    }

    /**
     * Retry path used when offline without SMS connection mode: it sets the connection status to
     * SMS, shows the sending wait dialog with 10 as its time value, then sends the card balance
     * request by SMS under code 2002.
     */
    private void sendCardBalanceSms(final CardBalanceRequest balanceRequest, final View v) {
        AppSettings.getInstance().setConnectionStatus(ConnectionStatus.SMS);

        showWaitDialog(MBankApplication.appContext.getString(R.string.wait_dialog_title_sending_sms),
           MBankApplication.appContext.getString(R.string.wait_dialog_desc_hold_for_sms_response),   MBankApplication.appContext.getString(com.lannedor.map.R.string.cancel),   10L, smsDialogListener);
        sendBalanceSmsRequest(balanceRequest);
    }

    /**
     * Runs 200 ms after setupScrollListener so both header views have been laid out and report
     * real heights. The spacer row takes the header height, and refreshContent then redraws the
     * list with it.
     */
    private void refreshStatementView() {
        headerHeight   = parallaxAbleListView.getHeight();
        recyclerHeight = statementDateRangeView.getHeight();
        emptyItem.setHeight(headerHeight);
        refreshContent();
    }

    private void clearDateRangeAnimating() {
        this.dateRangeAnimating = false;
    }

    /**
     * Deposit counterpart to sendCardBalanceSms; it sends through sendDepositStatementSms under
     * code 2001 rather than the balance code 2002.
     */
    private void sendDepositBalanceSms(final DepositBalanceRequest balanceRequest, final View v) {
        AppSettings.getInstance().setConnectionStatus(ConnectionStatus.SMS);

        showWaitDialog(MBankApplication.appContext.getString(R.string.wait_dialog_title_sending_sms),
           MBankApplication.appContext.getString(R.string.wait_dialog_desc_hold_for_sms_response),   MBankApplication.appContext.getString(com.lannedor.map.R.string.cancel),   10L, smsDialogListener);
        sendDepositStatementSms(balanceRequest);
    }

    /**
     * Looks only at the list's first laid-out child and keeps it when it is the spacer row, so the
     * scroll listener can follow that row's top. If the spacer has scrolled off, the earlier
     * reference stays in place.
     */
    private void findEmptyView() {
        View childAt = turnoverRecyclerView.getChildAt(0);
        if (childAt != null && childAt.getId() == R.id.emptyView)
            emptyView = childAt;
    }

    private void onRefreshClicked(final View view){
        requestBalance();
    }

    /**
     * filterFromDate decides which bound showDateRange limits and which bound onDateSelected
     * writes.
     */
    private void onFromDateClicked(View view) {
        filterFromDate = true;
        showDateRange();
    }

    private void onToDateClicked(View view) {
        filterFromDate = false;
        showDateRange();
    }

    /**
     * Same steps as clearFromDate. The date is dropped from both the field and this page's
     * PageState, so swiping away and back keeps it cleared; the list is not reloaded until the
     * next refresh.
     */
    private void onClearFromDateClicked(View view) {
        hideDateRangeView();
        fromDate = 0L;
        // Needs currentPosition to be a valid page index, which setupPager and onPageSelected
        // establish.
        pageStates[currentPosition].setFromDate(null);
        fromDateTextView.setText(getString(R.string.history));
        fromDateDeleteButton.setVisibility(View.GONE);
    }

    private void onClearToDateClicked(View view) {
        hideDateRangeView();
        toDate = 0L;
        pageStates[currentPosition].setToDate(null);
        toDateTextView.setText(getString(R.string.history));
        toDateDeleteButton.setVisibility(View.GONE);
    }

    private void onAddCardClicked(View view) {
        openFragment(new AddCardFragment());
    }

    private void showPageIndicator() {
        ((PageIndicatorView) findView(R.id.account_position_indicator))
                .setViewPager(accountViewPager);
    }

    /**
     * Attaches the adapter and picks the starting page; it runs 500 ms after setupPagerItems. An
     * index outside accountCards makes get throw, and the catch then falls back to the last
     * account card.
     */
    private void setupPager() {

        if (getArguments() != null) {
            getArguments().getBoolean("filter_mode", false);
        }
        accountViewPager.setAdapter(pagerAdapter);
        try{
            int prev = currentPosition;
            // -1 means no page was chosen, so the pager opens on the last account card. -2 opens
            // one past the last account card, the first Kala page when one exists.
            if (currentPosition == -1) {
                currentPosition = accountCards.size() - 1;
            } else if (currentPosition == -2) {

                currentPosition = accountCards.size();
            }
            // With -2 the index is past accountCards, so selectedCard keeps its earlier value
            // instead of being read from the list.
            if(prev != -2)
                selectedCard = accountCards.get(currentPosition);

            accountViewPager.setCurrentItem(currentPosition);
            // A new adapter already shows page 0, so selecting it reports nothing: report it here.
            if (currentPosition == 0)
                pageChangeListener.onPageSelected(0);
        }catch (Exception e){
            // Any index failure above, such as a position from the arguments beyond the list,
            // lands here and the pager opens on the last account card. isAdded keeps the listener,
            // whose page setup reads string resources, from running after the fragment has left
            // its host.
            currentPosition = accountCards.size() - 1;
            accountViewPager.setCurrentItem(currentPosition);
            if (currentPosition == 0 && isAdded())
                pageChangeListener.onPageSelected(0);
            e.printStackTrace();
        }

        // Keeps up to three pages on each side of the current one alive, so nearby card pages keep
        // their state while swiping.
        accountViewPager.setOffscreenPageLimit(3);

        try {
            if (getBaseActivity() != null) {
                // getBaseActivity is checked because this runs from a delayed post, when the
                // fragment may already be detached.
                getBaseActivity().runOnUiThread(this::showPageIndicator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDateRangeShown() {
        this.dateRangeAnimating = false;
    }

    /**
     * The adapter is built only while isActive. Its onLoadMore bumps statementPage and
     * authenticates with code 1001, which onAuthenticationComplete routes to
     * requestDepositStatement, so the next 10 rows are appended to the list.
     */
    public void setupRecyclerAdapter() {
        if (isActive) {
            statementAdapter = new StatementAdapter(getBaseActivity()) {
                @Override
                public void onLoadMore() {
                    statementPage++;
                    RequestManager.getInstance().authenticate(BalanceFragment.this, 1001, true);
                }
            };
        }
        turnoverRecyclerView.setAdapter(statementAdapter);
    }

    /**
     * Rebuilds the pager from scratch: a new adapter, one CardBalanceFragment per account card and
     * then one KalaCardBalanceFragment per Kala card, each told its index through the position
     * argument, plus a matching depositOnlyFlags entry and a fresh PageState with no dates. The
     * adapter is attached later, in setupPager.
     */
    public final void setupPagerItems() {
        addCardContainer.setVisibility(View.GONE);
        balanceContainer.setVisibility(View.VISIBLE);

        pagerAdapter = new BalancePagerAdapter(getChildFragmentManager());
        int index;

        depositOnlyFlags.clear();
        List<KalaCard> kalaCards = LocalDataRepository.getInstance().listKalaCards();
        // Sized before the empty check, so pageStates exists even when the add-card panel is
        // shown; with zero account cards no page is built, Kala cards included.
        pageStates = new PageState[accountCards.size() + kalaCards.size()];
        if (accountCards.isEmpty()) {
            addCardContainer.setVisibility(View.VISIBLE);
            balanceContainer.setVisibility(View.GONE);
            return;
        }
        for (index = 0; index < accountCards.size(); index++) {
            // Each account page reports its deposit-only switch back here through
            // onStatementToggled and can navigate through navigationListener.
            CardBalanceFragment cardPageFragment = CardBalanceFragment.newInstance(accountCards.get(index),  accountCards.get(index).isOnlyDepositAvailable());
            cardPageFragment.setStatementListener(this);
            cardPageFragment.setNavigationListener(navigationListener);
            Bundle args = new Bundle();
            args.putInt("position", index);
            cardPageFragment.setArguments(args);
            pagerAdapter.addFragment(cardPageFragment);
            // Starts each account page's flag from the card's deposit-only setting;
            // onStatementToggled can change it later.
            depositOnlyFlags.add(accountCards.get(index).isOnlyDepositAvailable());
            pageStates[index] = new PageState(false, null, null);
        }
        for (index = 0; index < kalaCards.size(); index++) {
            KalaCardBalanceFragment cardPageFragment = new KalaCardBalanceFragment();
            cardPageFragment.setKalaCard(kalaCards.get(index));
            Bundle args = new Bundle();
            args.putInt("position", accountCards.size() + index);
            cardPageFragment.setArguments(args);
            pagerAdapter.addFragment(cardPageFragment);
            // Kala pages count as deposit-only, which makes validateDateRange demand both a from
            // and a to date before a Kala refresh.
            depositOnlyFlags.add(true);
            pageStates[accountCards.size() + index] = new PageState(false, null, null);
        }
        // setupPager runs 500 ms later on the current thread's looper; until then currentPosition
        // and selectedCard keep their previous values.
        new Handler().postDelayed(this::setupPager, 500);

        // 8 dp gap between pages, converted to pixels for the current screen density.
        accountViewPager.setPageMargin((int) ViewUtils.dpToPx(context, 8.0F));
    }

    /**
     * Called from onPageSelected after currentPosition changes: it copies that page's saved dates
     * into fromDate, toDate and the two labels, or clears them, so each page keeps its own range.
     */
    public final void restoreDateRange() {
        if (pageStates[currentPosition].getFromDate() != null) {
            CalendarDate fromCalendarDate = new CalendarDate();
            fromCalendarDate.setTimeInMillis(pageStates[currentPosition].getFromDate());
            fromDateTextView.setText(fromCalendarDate.getFormattedDate());
            fromDate = fromCalendarDate.getTimeInMillis();
            pageStates[currentPosition].setFromDate(fromCalendarDate.getTimeInMillis());
            fromDateDeleteButton.setVisibility(View.VISIBLE);
        } else {
            // clearFromDate also hides the picker if it is open and writes null back into the same
            // PageState.
            clearFromDate();
        }
        if (pageStates[currentPosition].getToDate() != null) {
            CalendarDate toCalendarDate = new CalendarDate();
            toCalendarDate.setTimeInMillis(pageStates[currentPosition].getToDate());
            toDateTextView.setText(toCalendarDate.getFormattedDate());
            toDate = toCalendarDate.getTimeInMillis();
            pageStates[currentPosition].setToDate(toCalendarDate.getTimeInMillis());
            toDateDeleteButton.setVisibility(View.VISIBLE);
        } else {
            clearToDate();
        }
    }

    /**
     * Rebuilds the picker's limits for the bound being edited before sliding it in, so the
     * one-year window reflects the other bound as it is now.
     */
    public final void showDateRange() {
        if (this.dateRangeVisible) {
            return;
        }
        showDateRangePicker();
        this.dateRangeAnimating = true;
        persianCalendarView.startAnimation(slideInAnimation);
        persianCalendarView.setVisibility(View.VISIBLE);
        // The refresh button stays hidden while the picker is up and comes back in
        // hideDateRangeView.
        refreshFab.hide(true);
        this.dateRangeVisible = true;

        handler.postDelayed(this::onDateRangeShown, 500);
    }

    /**
     * Callers add the spacer right after clearing or rebuilding the list, so it sits once at the
     * top.
     */
    public final void addEmptyItem() {
        statementItems.add(0, emptyItem);
    }

    /**
     * Swaps the statement area between the Kala list and the card/deposit list.
     */
    public final void showKalaCardStatements(boolean show) {
        if (show) {
            kalaCardStatementView.setVisibility(View.VISIBLE);
            turnoverRecyclerView.setVisibility(View.GONE);
            balanceEmptyTextView.setVisibility(View.GONE);
        } else {
            kalaCardStatementView.setVisibility(View.GONE);
            turnoverRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the card balance request but acts only when offline: with SMS transactions enabled it
     * either sends by SMS at once in SMS connection mode or shows a retry dialog whose button does
     * so; without SMS support it shows a plain retry dialog. Online it returns without sending
     * anything.
     */
    public final void sendCardBalanceRequest(BaseRequest.AuthenticationBean authenticationBean) {
        CardBalanceRequest.Builder builder = new CardBalanceRequest.Builder(authenticationBean);
        builder.pan(selectedCard.getPan());
        final CardBalanceRequest cardBalanceRequest = builder.build();
        if (!NetworkUtil.isOnline()) {
            if (getResources().getBoolean(R.bool.sms_transaction_enable)) {
                if (AppSettings.getInstance().isSmsConnection()) {
                    showWaitDialog(MBankApplication.appContext.getString(R.string.wait_dialog_title_sending_sms),
                       MBankApplication.appContext.getString(R.string.wait_dialog_desc_hold_for_sms_response),   MBankApplication.appContext.getString(com.lannedor.map.R.string.cancel),   10L, smsDialogListener);
                    sendBalanceSmsRequest(cardBalanceRequest);
                } else {
                    showRetryDialog(getString(R.string.connection_error),   getString(R.string.send_request_error),
                       null,   new SafeClickListener(v -> sendCardBalanceSms(cardBalanceRequest, v)), null);
                }
            } else {
                showRetryDialog(getString(R.string.connection_error),   getString(R.string.send_request_error),
                   null,   null, null);
            }
        }
    }

    /**
     * Loading is tracked per page, so a reply for a page that was swiped away clears that page's
     * flag without touching the spinner of the page on screen; onPageSelected restores the spinner
     * from the flag. Returns early when detached or before findViews has run.
     */
    public void setPageLoading(int pageNumber) {
        if (!isAdded() || progressBar == null) {
            return;
        }
        pageStates[pageNumber].setLoading(true);
        if (pageNumber == currentPosition) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped when no account cards are stored. Otherwise it schedules the header height read and
     * adds a parallax effect in which the header follows the spacer row's top as the list scrolls.
     */
    public final void setupScrollListener() {
        if (LocalDataRepository.getInstance().listAccountCardsByOrder().size() == 0) {
            return;
        }
        try {
            new Handler().postDelayed(this::refreshStatementView, 200);
            turnoverRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (emptyView != null) {
                        int top = emptyView.getTop();
                        // The header never moves above -headerHeight + recyclerHeight + 8 dp,
                        // which keeps the date strip and a small margin on screen. Example: header
                        // 600 px, date strip 120 px and 8 dp of 24 px give a floor of -456 px.
                        parallaxAbleListView.setTranslationY(Math.max(top, (-headerHeight + recyclerHeight + Utils.Companion.toPx(8))));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space in the layout, so nothing shifts when
     * loading ends.
     */
    public final void setPageNotLoading(int pageNumber) {
        if (!isAdded() || progressBar == null) {
            return;
        }
        pageStates[pageNumber].setLoading(false);
        if (pageNumber == currentPosition) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs before every refresh and returns false when no pages exist. On deposit-only pages an
     * inverted range is rejected, and on non-card pages with the flag set both bounds are
     * required; each rejection shows a snackbar and clears the spinner. isDateFiltered is
     * refreshed as a side effect.
     */
    public final boolean validateDateRange() {
        if (this.depositOnlyFlags.size() == 0)
            return false;

        this.isDateFiltered = fromDate > 0L || toDate > 0L;
        // Equal bounds fail as well. Since onDateSelected stores from as start of day and to as
        // end of day, choosing the same day for both still passes.
        if (isDepositOnly() && fromDate > 0L && toDate > 0L && fromDate >= toDate) {
            SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.ERROR, getString(R.string.invalid_time_range_error));
            setPageNotLoading(currentPosition);
            return false;
        } else if (!isCardPage(currentPosition) && isDepositOnly() && fromDate == 0L) {
            SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.ERROR, getString(R.string.invalid_start_time_error));
            setPageNotLoading(currentPosition);
            return false;
        } else if (!isCardPage(currentPosition) && isDepositOnly() && toDate == 0L) {
            SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.ERROR, getString(R.string.invalid_end_time_error));
            setPageNotLoading(currentPosition);
            return false;
        }

        return true;
    }

    /**
     * Writes the balance onto selectedCard, stores it and swaps the stored copy into accountCards
     * so later page lookups see it, then redraws the page at position, which has to be a
     * CardBalanceFragment for the cast to hold.
     */
    public final void updateCardBalance(Long balance, int position){

        selectedCard.setLastBalance( balance);
        AccountCardStore.getInstance().update(selectedCard);
        AccountCardStore.getInstance().replaceInList(accountCards, selectedCard);
        ((CardBalanceFragment) pagerAdapter.getItem(position)).refreshBalance();
    }

    /**
     * Does nothing when the picker is already hidden, so callers may call it freely.
     */
    public final void hideDateRangeView() {
        if (!this.dateRangeVisible) {
            return;
        }
        this.dateRangeAnimating = true;
        persianCalendarView.startAnimation(slideOutAnimation);
        persianCalendarView.setVisibility(View.GONE);
        refreshFab.show(true);
        this.dateRangeVisible = false;

        handler.postDelayed(this::clearDateRangeAnimating, 500);
    }

    /**
     * Turns each deposit row into a transaction record through TransactionUtil and calls completed
     * on each; unlike mergeCardStatements it runs whatever the merge_card_statement setting says.
     */
    public final void mergeDepositStatements(List<StatementBeanClient> statements, String depositNumber)
    {
        for (StatementBeanClient statement : statements)
        {
            TransactionUtil.fromDepositStatement(statement, depositNumber).completed();
        }
    }

    /**
     * Reached from code 1003 after OTP authentication. It first calls sendCardBalanceRequest,
     * which handles only the offline SMS route; checkConnection then stops here when offline, so
     * the statement call is made only online.
     */
    public final void requestCardStatement(BaseRequest.AuthenticationBean authenticationBean, final int position) {
        final CardStatementRequest.Builder builder = new CardStatementRequest.Builder(authenticationBean);
        builder.pan(selectedCard.getPan());
        final CardStatementRequest cardStatementRequest = builder.build();
        sendCardBalanceRequest(authenticationBean);
        if (!NetworkUtil.checkConnection(getBaseActivity(), snackAnchorView)) {
            return;
        }
        setPageLoading(position);
        ApiClient.getInstance().createService(BankStatementService.class).getCardStatement(cardStatementRequest).enqueue(new ApiCallback<CardStatementResponse>(this.getCallContext(), "get_card_statement") {
            @Override
            public void onTokenExpired(Call<CardStatementResponse> call, Response<CardStatementResponse> response) {
                // Clears only this card's token, keyed by its PAN, rather than the shared token
                // cleared by the deposit calls.
                RequestManager.getInstance().clearCardToken(selectedCard.getPan());
            }

            @Override
            public void onError() {
                super.onError();
                setPageNotLoading(position);
            }

            @Override
            public void onSuccess(Call<CardStatementResponse> call, Response<CardStatementResponse> response) {
                setPageNotLoading(position);
                CardStatementResponse cardStatementResponse = response.body();
                if (cardStatementResponse != null) {
                    SessionManager.getInstance().setSessionId(cardStatementResponse.getSessionId());
                    // A reply for a card no longer on screen changes neither the list nor the
                    // shown card's cache and balance.
                    if (cardStatementRequest.getPan().equals(selectedCard.getPan())) {
                        showCardStatements(cardStatementResponse.getStatementBeanClients());
                        // The first row's balance becomes the card's stored balance, and the page
                        // at position is redrawn with it.
                        if (!cardStatementResponse.getStatementBeanClients().isEmpty())
                            updateCardBalance(cardStatementResponse.getStatementBeanClients().get(0).getBalance(), position);
                    }
                    // Merging runs for every reply, whichever card is on screen, and is gated
                    // inside by merge_card_statement.
                    mergeCardStatements(cardStatementResponse.getStatementBeanClients(), cardStatementRequest.getPan());

                    // The sync time is stamped only when the screen has exactly one page.
                    if (depositOnlyFlags.size() == 1)
                        ConfigHelper.setLastTrSyncTime(System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * Skipped entirely when the merge_card_statement resource is false.
     */
    public final void mergeCardStatements(List<CardStatementResponse.StatementBeanClient> statements, String pan){
        if (!getResources().getBoolean(R.bool.merge_card_statement))
            return;

        for (CardStatementResponse.StatementBeanClient statement : statements)
        {
            TransactionUtil.fromCardStatement(statement, pan).completed();
        }
    }

    /**
     * Code 2002 comes back as requestCode in the smsListener callbacks; onSmsPermissionDenied
     * reuses it for the permission request.
     */
    public final void sendBalanceSmsRequest(SmsRequest smsStatementRequest) {
        SmsSender.getInstance().send(smsStatementRequest, 2002, smsListener);
    }

    /**
     * Returns quietly when no record has that id. Otherwise it marks the notification inactive,
     * saves it, rebuilds the pager and reloads the cached statements for selectedCard, dropping
     * the loading row before notifying.
     */
    public void deleteNotification(long id) {
        Notification notification = SugarRecord.findById(Notification.class, id);
        if (notification == null)
            return;
        notification.setStatus(false);
        notification.save();
        setupPagerItems();
        refreshStatements();
        statementItems.remove(loadingItem);
        onDataChanged();
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.balance_title);
    }

    @Override
    public int getTabId() {
        return 1005;
    }

    @Override
    public CharSequence getSubtitle() {
        return null;
    }

    /**
     * Reached from code 1002 when hasDateFilter is true. Offline it takes the SMS route or a retry
     * dialog and stops; online it fetches the balance, stores it on the card at position, redraws
     * that page, then chains requestDepositStatement with the same authentication so the list
     * follows.
     */
    public final void requestDepositBalance(BaseRequest.AuthenticationBean authenticationBean, final int position) {
        DepositBalanceRequest.Builder builder = new DepositBalanceRequest.Builder(authenticationBean);
        builder.depositNumber(selectedCard.getDepositNumber());

        final DepositBalanceRequest depositBalanceRequest = builder.build();
        if (!NetworkUtil.isOnline()) {
            if (getResources().getBoolean(R.bool.sms_transaction_enable)) {
                if (AppSettings.getInstance().isSmsConnection()) {
                    showWaitDialog(MBankApplication.appContext.getString(R.string.wait_dialog_title_sending_sms),
                       MBankApplication.appContext.getString(R.string.wait_dialog_desc_hold_for_sms_response),   MBankApplication.appContext.getString(com.lannedor.map.R.string.cancel),   10L, smsDialogListener);
                    sendDepositStatementSms(depositBalanceRequest);
                    return;
                }
                showRetryDialog(getString(R.string.connection_error),   getString(R.string.send_request_error),
                   null,   new SafeClickListener(v -> sendDepositBalanceSms(depositBalanceRequest, v)), null);
                return;
            }
            showRetryDialog(getString(R.string.connection_error),   getString(R.string.send_request_error),
               null,   null, null);
            return;
        }
        setPageLoading(position);
        ApiClient.getInstance().createService(BankStatementService.class).getDepositBalance(depositBalanceRequest).enqueue(new ApiCallback<DepositBalanceResponse>(this.getCallContext(), "get_deposit_balance") {
            @Override
            public void onTokenExpired(Call<DepositBalanceResponse> call, Response<DepositBalanceResponse> response) {
                RequestManager.getInstance().clearToken();
            }

            @Override
            public void onError() {
                super.onError();
                setPageNotLoading(position);
            }

            @Override
            public void onSuccess(Call<DepositBalanceResponse> call, Response<DepositBalanceResponse> response) {
                setPageNotLoading(position);
                // The card is read by the request's position rather than selectedCard, so a reply
                // arriving after a swipe still updates the card it was asked for.
                AccountCard item = accountCards.get(position);
                DepositBalanceResponse depositBalanceResponse = response.body();
                // Currency and blocked amount keep their old values when the reply omits them; the
                // balance is overwritten every time.
                if (depositBalanceResponse.getCurrency() != null)
                    item.setCurrency(depositBalanceResponse.getCurrency());
                item.setLastBalance( depositBalanceResponse.getBalance());
                if (depositBalanceResponse.getBlockedAmount() != null)
                    item.setLastBlockedAmount( depositBalanceResponse.getBlockedAmount());
                AccountCardStore.getInstance().update(item);
                AccountCardStore.getInstance().replaceInList(accountCards, item);
                ((CardBalanceFragment) pagerAdapter.getItem(position)).refreshBalance();
                requestDepositStatement(authenticationBean, position);
                // The save comes after the statement request is queued; that request runs
                // asynchronously, so its reply cannot arrive before this line.
                item.save();
            }

            @Override
            public void onAuthenticationRequired(Call<DepositBalanceResponse> call, Response<DepositBalanceResponse> response) {
                // Re-authenticates with 1002, so a successful retry re-enters
                // onAuthenticationComplete and makes the same branch choice again.
                RequestManager.getInstance().reauthenticate(BalanceFragment.this, 1002);
            }

        });
    }

    /**
     * The path for code 1002 when no date filter is set and the first page is asked for. One call
     * fetches statements for the selected deposit and balances for every deposit number in
     * AccountCardStore. Offline it shows a message dialog; there is no SMS route here.
     */
    public final void requestGroupDepositStatement(BaseRequest.AuthenticationBean authenticationBean, final int position) {
        if (NetworkUtil.isOnline()) {
            GroupDepositStatementRequest.Builder builder = new GroupDepositStatementRequest.Builder(authenticationBean);
            ArrayList<String> list = new ArrayList<>();
            list.add(selectedCard.getDepositNumber());
            builder.statementDeposits(list);
            // Balances for all deposits come back, so pages other than the current one are
            // refreshed as well.
            builder.balanceDeposits(AccountCardStore.getInstance().getDepositNumbers());
            setPageLoading(position);
            final GroupDepositStatementRequest groupDepositStatementRequest = builder.build();
            ApiClient.getInstance().createService(BankStatementService.class).getDepositStatement(groupDepositStatementRequest).enqueue(new ApiCallback<GroupDepositStatementResponse>(this.getCallContext(), "get_deposit_statement") {
                @Override
                public void onTokenExpired(Call<GroupDepositStatementResponse> call, Response<GroupDepositStatementResponse> response) {
                    RequestManager.getInstance().clearToken();
                }

                @Override
                public void onError() {
                    super.onError();
                    setPageNotLoading(position);
                }

                @Override
                public void onSuccess(Call<GroupDepositStatementResponse> call, Response<GroupDepositStatementResponse> response) {
                    setPageNotLoading(position);
                    GroupDepositStatementResponse groupDepositStatementResponse = response.body();
                    List<DepositBalanceWithNumberResponse> balanceList = groupDepositStatementResponse.getBalanceList();
                    List<DepositStatementWithNumberResponse> statementList = groupDepositStatementResponse.getStatementList();

                    // A null balanceList is skipped by the loop condition. Each balance is matched
                    // to a stored card by deposit number; unknown numbers are ignored, and null
                    // fields leave the old values in place.
                    for(int i = 0; balanceList != null && i < balanceList.size(); i++) {
                        DepositBalanceWithNumberResponse depositBalanceWithNumberResponse = balanceList.get(i);
                        AccountCard card = AccountCardStore.getInstance().findByDepositNumber(depositBalanceWithNumberResponse.getDepositNumber());
                        if (card != null) {
                            if (depositBalanceWithNumberResponse.getBalance() != null) {
                                card.setLastBalance( depositBalanceWithNumberResponse.getBalance());
                            }

                            if (depositBalanceWithNumberResponse.getBlockedAmount() != null) {
                                card.setLastBlockedAmount( depositBalanceWithNumberResponse.getBlockedAmount());
                            }

                            if (depositBalanceWithNumberResponse.getCurrency() != null) {
                                card.setCurrency(depositBalanceWithNumberResponse.getCurrency());
                            }

                            AccountCardStore.getInstance().update(card);
                            AccountCardStore.getInstance().replaceInList(accountCards, card);
                            int count = pagerAdapter.getCount();

                            int j;
                            Fragment fragment ;
                            CardBalanceFragment cardFragment ;
                            // Finds the page showing this card by comparing ids, since the reply
                            // need not follow pager order; Kala pages fail the instanceof test and
                            // are passed over.
                            for(j = 0; j < count; ++j) {
                                fragment = BalanceFragment.this.pagerAdapter.getItem(j);
                                if (fragment instanceof CardBalanceFragment) {
                                    cardFragment = (CardBalanceFragment) fragment;
                                    if (cardFragment.getAccountCard() != null && cardFragment.getAccountCard().getId().longValue() == card.getId().longValue()) {
                                        cardFragment.refreshBalance();
                                        break;
                                    }
                                }
                            }

                            // Re-reads selectedCard from the refreshed list so it holds the
                            // updated balance. When currentPosition is one past the account cards,
                            // as after the -2 start, the last account card is used instead.
                            selectedCard = accountCards.get(currentPosition == accountCards.size() ? currentPosition - 1 : currentPosition);

                        }
                    }

                    // Statement rows reach the screen only for the card on display, which
                    // applyCardStatements checks by deposit number, but every deposit in the reply
                    // is merged into transactions.
                    for(int k = 0; statementList != null && k < statementList.size(); ++k) {
                        DepositStatementWithNumberResponse depositStatementWithNumberResponse = statementList.get(k);
                        AccountCard card = AccountCardStore.getInstance().findByDepositNumber(depositStatementWithNumberResponse.getDepositNumber());
                        if (card != null) {
                            applyCardStatements(card, depositStatementWithNumberResponse.getBeanClients());
                        }
                        mergeDepositStatements(depositStatementWithNumberResponse.getBeanClients(), depositStatementWithNumberResponse.getDepositNumber());
                    }

                    if (depositOnlyFlags.size() == 1) {
                        ConfigHelper.setLastTrSyncTime(System.currentTimeMillis());
                    }
                }

                @Override
                public void onAuthenticationRequired(Call<GroupDepositStatementResponse> call, Response<GroupDepositStatementResponse> response) {
                    RequestManager.getInstance().reauthenticate(BalanceFragment.this, 1002);
                }

            });
        } else {
            String title   = getString(R.string.connection_error);
            String message = getString(R.string.send_request_error);
            showMessageDialog(title, message,   null, null, null, false, "");
        }
    }

    /**
     * Fetches one page of 10 rows for the deposit at position, with whichever date bounds are set.
     * Load-more reaches this method through code 1001 without validateDateRange, which is why the
     * inverted-range check is repeated here.
     */
    public final void requestDepositStatement(BaseRequest.AuthenticationBean authenticationBean, final int position) {
        if (!NetworkUtil.checkConnection(getBaseActivity(), snackAnchorView)) {
            return;
        }
        setPageLoading(position);
        isDateFiltered = fromDate > 0 || toDate > 0;
        if (fromDate > 0 && toDate > 0 && fromDate >= toDate) {
            SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.ERROR, getString(R.string.invalid_time_range_error));
            setPageNotLoading(position);
            return;
        }
        // Example: statementPage 3 gives offset 30 and length 10, the fourth block of rows.
        DepositStatementRequest.Builder builder = new DepositStatementRequest.Builder(authenticationBean).length(10).offset(statementPage * 10).depositNumber(accountCards.get(position).getDepositNumber());
        if (isDateFiltered) {
            if (fromDate > 0) {
                builder.fromDate(fromDate);
            }
            if (toDate > 0) {
                builder.toDate(toDate);
            }
        }

        final DepositStatementRequest depositStatementRequest = builder.build();
        ApiClient.getInstance().createService(BankStatementService.class).getDepositStatement(depositStatementRequest).enqueue(new ApiCallback<DepositStatementResponse>(this.getCallContext(), "get_deposit_statement") {
            @Override
            public void onTokenExpired(Call<DepositStatementResponse> call, Response<DepositStatementResponse> response) {
                RequestManager.getInstance().clearToken();
            }

            @Override
            public void onError() {
                super.onError();
                setPageNotLoading(position);
            }

            @Override
            public void onSuccess(Call<DepositStatementResponse> call, Response<DepositStatementResponse> response) {
                setPageNotLoading(position);
                DepositStatementResponse depositStatementResponse = response.body();
                // applyDepositStatements appends or replaces rows by statementPage and writes the
                // cache only for the deposit on screen.
                applyDepositStatements(depositStatementResponse.getBeanClients(), position);
                mergeDepositStatements(depositStatementResponse.getBeanClients(), depositStatementRequest.getDepositNumber());
                // The sync time is stamped only for a request with no to date on a one-page
                // screen.
                if (depositStatementRequest.getToDate() == null && depositOnlyFlags.size() == 1)
                    ConfigHelper.setLastTrSyncTime(System.currentTimeMillis());
            }

            @Override
            public void onAuthenticationRequired(Call<DepositStatementResponse> call, Response<DepositStatementResponse> response) {
                // Re-authentication uses 1001, so the same statementPage is requested again rather
                // than a fresh balance.
                RequestManager.getInstance().reauthenticate(BalanceFragment.this, 1001);
            }
        });
    }

    /**
     * Code 2001 comes back as requestCode in the smsListener callbacks.
     */
    public final void sendDepositStatementSms(SmsRequest smsRequest) {
        SmsSender.getInstance().send(smsRequest, 2001, smsListener);
    }

    /**
     * Code 3001. The request is keyed by the user id, not by a card, and the reply is written onto
     * selectedKalaCard, which onPageSelected sets to the first stored KalaCard. A successful reply
     * chains requestKalaCardStatement; there is no offline check before the call.
     */
    public final void requestKalaCardBalance(BaseRequest.AuthenticationBean authenticationBean, int position) {
        KalaCardBalanceRequest.Builder builder = new KalaCardBalanceRequest.Builder(authenticationBean);
        builder.userId(AppSettings.getInstance().getUserId());
        KalaCardBalanceRequest kalaCardRequest = builder.build();
        setPageLoading(position);
        ApiClient.getInstance().createService(BankStatementService.class).getKalaCardBalance(kalaCardRequest).enqueue(new ApiCallback<KalaCardBalanceResponse>(this.getCallContext(), "get_kalacard_balance") {
            @Override
            public void onTokenExpired(Call<KalaCardBalanceResponse> call, Response<KalaCardBalanceResponse> response) {
                RequestManager.getInstance().clearToken();
            }

            @Override
            public void onError() {
                super.onError();
                setPageNotLoading(position);
            }

            @Override
            public void onSuccess(Call<KalaCardBalanceResponse> call, Response<KalaCardBalanceResponse> response) {
                setPageNotLoading(position);
                KalaCardBalanceResponse kalaCardBalanceResponse = response.body();
                if (kalaCardBalanceResponse != null && kalaCardBalanceResponse.getAmount() != null) {
                    // The currency falls back to "IRR" when the reply has none; the amount arrives
                    // as a string and Long.parseLong turns it into the balance.
                    selectedKalaCard.setCurrency(kalaCardBalanceResponse.getCurrency() == null ? "IRR" : kalaCardBalanceResponse.getCurrency());
                    selectedKalaCard.setLastBalance( Long.parseLong(kalaCardBalanceResponse.getAmount()));
                }
                // Saved first: the page reads its card back from the database.
                selectedKalaCard.save();
                ((KalaCardBalanceFragment) pagerAdapter.getItem(position)).refreshBalance();
                requestKalaCardStatement(authenticationBean, position);
            }

            @Override
            public void onAuthenticationRequired(Call<KalaCardBalanceResponse> call, Response<KalaCardBalanceResponse> response) {
                // Re-authenticating with 3001 runs the balance call again, followed by the
                // statement call.
                RequestManager.getInstance().reauthenticate(BalanceFragment.this, 3001);
            }
        });
    }

    /**
     * Applies the same connection and inverted-range checks as the deposit statement call, but has
     * no paging: each reply replaces the Kala list as a whole.
     */
    public final void requestKalaCardStatement(BaseRequest.AuthenticationBean authenticationBean, int position) {
        if (!NetworkUtil.checkConnection(getBaseActivity(), snackAnchorView))
            return;

        setPageLoading(position);
        isDateFiltered = fromDate > 0 || toDate > 0;
        if (fromDate > 0 && toDate > 0 && fromDate >= toDate) {
            SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.ERROR, getString(R.string.invalid_time_range_error));
            setPageNotLoading(position);
            return;
        }

        KalaCardStatementRequest.Builder builder = new KalaCardStatementRequest.Builder(authenticationBean).userId(AppSettings.getInstance().getUserId());
        if (isDateFiltered) {
            if (fromDate > 0)
                builder.fromDate(fromDate);
            if (toDate > 0)
                builder.toDate(toDate);
        }

        KalaCardStatementRequest statementRequest = builder.build();
        ApiClient.getInstance().createService(BankStatementService.class).getKalaCardStatement(statementRequest).enqueue(new ApiCallback<KalaCardStatementResponse>(this.getCallContext(), "get_kalacard_statement") {
            @Override
            public void onTokenExpired(Call<KalaCardStatementResponse> call, Response<KalaCardStatementResponse> response) {
                RequestManager.getInstance().clearToken();
            }

            @Override
            public void onError() {
                super.onError();
                setPageNotLoading(position);
            }

            @Override
            public void onSuccess(Call<KalaCardStatementResponse> call, Response<KalaCardStatementResponse> response) {
                setPageNotLoading(position);
                KalaCardStatementResponse statementResponse = response.body();
                if (statementResponse != null)
                    applyKalaCardStatements(statementResponse.getItems());
            }

            @Override
            public void onAuthenticationRequired(Call<KalaCardStatementResponse> call, Response<KalaCardStatementResponse> response) {
                RequestManager.getInstance().reauthenticate(BalanceFragment.this, 3001);
            }
        });
    }

    /**
     * Keeps only rows that carry a Statement, in on-screen order; this is the list written to the
     * cache for deposits.
     */
    public final ArrayList<Statement> collectStatements() {
        ArrayList<Statement> statements = new ArrayList<>();
        for (StatementListItem statementListItem : statementItems) {
            if (statementListItem.getStatement() != null) {
                statements.add(statementListItem.getStatement());
            }
        }
        return statements;
    }

    /**
     * Called by a card page when its deposit-only switch changes, and acts only while an account
     * card page is current. position indexes depositOnlyFlags. Turning the switch on adds the
     * loading row if it is missing, so more deposit rows can load; turning it off removes it.
     */
    @Override
    public void onStatementToggled(int position, boolean isChecked) {
        if (isCardPage(currentPosition)) {
            depositOnlyFlags.set(position, isChecked);
            // The date range strip is shown only while the current page is deposit-only.
            updateDateRangeVisibility(isDepositOnly());

            if (hasNoStatementRows()) {
                statementItems.remove(loadingItem);
                turnoverRecyclerView.setEmptyViewVisibility(View.VISIBLE);
            } else {
                turnoverRecyclerView.setEmptyViewVisibility(View.GONE);
                if (!isChecked)
                    statementItems.remove(loadingItem);
                else if (lacksLoadingRow())
                    statementItems.add(loadingItem);
            }
        }
    }

    /**
     * Ties each reply row to the card's id, which is how listStatementsByAccount finds them again.
     */
    public final ArrayList<Statement> toStatements(AccountCard accountCard, List<StatementBeanClient> beanClients) {
        ArrayList<Statement> statements = new ArrayList<>();
        for (StatementBeanClient statementBeanClient : beanClients) {
            statements.add(new Statement(accountCard.getId(), statementBeanClient));
        }
        return statements;
    }


    /**
     * Wraps each Statement in a list row, keeping the input order.
     */
    public final ArrayList<StatementListItem> toStatementItems(ArrayList<Statement> statements) {
        ArrayList<StatementListItem> statementListItems = new ArrayList<>();
        for (Statement statement : statements) {
            statementListItems.add(new StatementListItem(statement));

        }
        return statementListItems;
    }

    /**
     * Used when restrict_transactions_history_to_1_year is on. The first bound chosen may be any
     * day up to today; once the other bound is set, the edited bound is confined to a year on the
     * far side of it, and counting forward stops at today. The picker opens on the edited bound
     * when set.
     */
    public final void showFilteredDateRangePicker() {
        CalendarDate today = new CalendarDate();
        today.setTimeInMillis(Clock.addDays(Clock.now(), 0));
        // The selectable range is limited to one year next to the bound already chosen
        if (fromDate != 0L || filterFromDate) {
            if (toDate != 0L || !filterFromDate) {
                // Reached only while editing the from date with just toDate set: the window runs
                // from a year before toDate up to toDate, opening on toDate.
                if (fromDate == 0L) {
                    CalendarDate maxDate = new CalendarDate();
                    maxDate.setTimeInMillis(toDate);
                    CalendarDate minDate = new CalendarDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(toDate);
                    // 364 is used instead of 365 when the bound counted from (here toDate) lies
                    // in a leap year.
                    calendar.add(Calendar.DAY_OF_YEAR, (!maxDate.isLeapYear() ? 365 : 364) * -1);
                    minDate.setTimeInMillis(calendar.getTimeInMillis());
                    persianCalendarView.setupWithSelection(getChildFragmentManager(), dateSelectionListener, maxDate.getTimeInMillis(), minDate, maxDate);
                    return;
                }
                // Reached only while editing the to date with just fromDate set: the window runs
                // from fromDate forward a year, opening on fromDate.
                if (toDate == 0L) {
                    CalendarDate minDate = new CalendarDate();
                    minDate.setTimeInMillis(fromDate);
                    CalendarDate maxDate = new CalendarDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(fromDate);
                    calendar.add(Calendar.DAY_OF_YEAR, !minDate.isLeapYear() ? 365 : 364);
                    // The forward year is capped at today, so a from date six months back gives a
                    // maximum of today rather than six months ahead.
                    maxDate.setTimeInMillis(Math.min(calendar.getTimeInMillis(), today.getTimeInMillis()));
                    persianCalendarView.setupWithSelection(getChildFragmentManager(), dateSelectionListener, minDate.getTimeInMillis(), minDate, maxDate);
                    return;
                }
                // Both bounds are set from here on; editing from keeps the window that ends at
                // toDate and opens on the current fromDate.
                if (filterFromDate) {
                    CalendarDate maxDate = new CalendarDate();
                    maxDate.setTimeInMillis(toDate);
                    CalendarDate minDate = new CalendarDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(toDate);
                    calendar.add(Calendar.DAY_OF_YEAR, (!maxDate.isLeapYear() ? 365 : 364) * -1);
                    minDate.setTimeInMillis(calendar.getTimeInMillis());
                    persianCalendarView.setupWithSelection(getChildFragmentManager(), dateSelectionListener, fromDate, minDate, maxDate);
                    return;
                }
                // Both set and the to date being edited: the window starts at fromDate and opens
                // on the current toDate.
                CalendarDate minDate = new CalendarDate();
                minDate.setTimeInMillis(fromDate);
                CalendarDate maxDate = new CalendarDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(fromDate);
                calendar.add(Calendar.DAY_OF_YEAR, !minDate.isLeapYear() ? 365 : 364);
                maxDate.setTimeInMillis(Math.min(calendar.getTimeInMillis(), today.getTimeInMillis()));
                persianCalendarView.setupWithSelection(getChildFragmentManager(), dateSelectionListener, toDate, minDate, maxDate);
                return;
            }
        }
        // Reached when the edited bound has no partner set. The picker opens on the edited bound,
        // or on today when neither bound is set, and allows any day up to today.
        long selectedDate = filterFromDate ? fromDate : toDate;
        long initialDate = toDate == 0L && fromDate == 0L ? today.getTimeInMillis() : selectedDate;
        persianCalendarView.setupWithSelection(getChildFragmentManager(), dateSelectionListener, initialDate, null, today);
    }

    /**
     * With no item animator, rows swap at once when the list is replaced; balanceEmptyTextView
     * becomes the list's empty view.
     */
    public void setupRecyclerView() {
        turnoverRecyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        turnoverRecyclerView.setItemAnimator(null);
        turnoverRecyclerView.setEmptyView(balanceEmptyTextView);
        setupRecyclerAdapter();
    }

    /**
     * With filter_mode the page is found by the card's stored id in a freshly loaded card list;
     * otherwise current_position is a plain index defaulting to 0. setupPager later resolves -1,
     * -2 and indexes that fail.
     */
    @Override
    public void readArguments() {
        super.readArguments();
        if (getArguments() == null) {
            return;
        }
        if (getArguments().getBoolean("filter_mode", false)) {
            List<AccountCard> cards = AccountCardStore.getInstance().getAccountCards(true, true, false);
            currentPosition = AccountCardStore.getInstance().indexOfId(cards, getArguments().getLong("current_position_id", 0L));
        } else {
            currentPosition = getArguments().getInt("current_position", 0);
        }
        // This flag gates the automatic refresh in onResume.
        isAccountCardMode = getArguments().getBoolean("is_accountcard_or_kalacard", true);
    }

    /**
     * Size 1 is the spacer alone, and 0 occurs after a clear.
     */
    public final boolean hasNoStatementRows() {
        return statementItems.size() <= 1;
    }

    /**
     * A later page counts like a date filter, sending code 1002 to the single-deposit path instead
     * of the group call.
     */
    public final boolean hasDateFilter() {
        return fromDate > 0 || toDate > 0 || statementPage > 0;
    }

    /**
     * True when the list is empty or its last row is not a type-2 row. Callers check it so
     * loadingItem is never appended twice.
     */
    public final boolean lacksLoadingRow() {
        return statementItems.size() <= 0 || statementItems.get(statementItems.size() - 1).getType() != 2;
    }

    /**
     * Consumes the back press while the picker is shown or animating, hiding it instead of leaving
     * the screen.
     */
    @Override
    public boolean onBackPressed() {
        if (dateRangeVisible || dateRangeAnimating) {
            hideDateRangeView();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Waits 200 ms so new rows are laid out before looking for the spacer; with no rows the
     * parallax stops following anything.
     */
    public final void scheduleEmptyViewLookup() {
        if (statementItems.size() > 0) {
            new Handler().postDelayed(this::findEmptyView, 200);
        } else {
            emptyView = null;
        }
    }

    /**
     * currentPosition has to be a valid index into depositOnlyFlags, or get throws.
     */
    public final boolean isDepositOnly () {
        return depositOnlyFlags.get(currentPosition);
    }

    /**
     * Exceptions from the lookup, such as an index past the last page or no adapter yet, are
     * logged and give false, so callers treat such positions as non-card pages.
     */
    public final boolean isCardPage(int position) {

        try {

            if (pagerAdapter.getCount() >= position)
                return pagerAdapter.getItem(position) instanceof CardBalanceFragment;
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return false;
    }

    /**
     * Acts only on account card pages once flags exist. It drops the loading row unless the page
     * is deposit-only, toggles the list's empty view, calls the base refresh, redraws the adapter
     * and looks for the spacer row again.
     */
    @Override
    public void refreshContent() {
        if (!isCardPage(currentPosition))
            return;

        if (depositOnlyFlags.size() == 0)
            return;

        if (currentPosition == -1 || !isDepositOnly())
            statementItems.remove(loadingItem);

        if (hasNoStatementRows()) {
            turnoverRecyclerView.setEmptyViewVisibility(View.VISIBLE);
        } else {
            turnoverRecyclerView.setEmptyViewVisibility(View.GONE);
        }

        super.refreshContent();
        statementAdapter.notifyDataSetChanged();
        scheduleEmptyViewLookup();
    }

    @Override
    public void findViews() {
        accountViewPager = (ViewPager) findView(R.id.account_view_pager);
        turnoverRecyclerView = (CustomRecycleView) findView(R.id.turnover_recycler_view);
        balanceEmptyTextView = (CustomTextView) findView(R.id.balance_empty_text_view);
        balanceContainer = findView(R.id.balance_continer);
        addCardContainer = findView(R.id.add_card_continer);
        addCardButton = findView(R.id.add_card_button);
        statementDateRangeView = findView(R.id.statement_date_range_view);
        statementToDateLayout = findView(R.id.statement_to_date_layout);
        statementFromDateLayout = findView(R.id.statement_from_date_layout);
        fromDateDeleteButton = (ImageButton) findView(R.id.delete_from_date_button);
        toDateDeleteButton = (ImageButton) findView(R.id.delete_to_date_button);
        toDateTextView = (CustomTextView) findView(R.id.to_date_text_view);
        fromDateTextView = (CustomTextView) findView(R.id.from_date_text_view);
        persianCalendarView = (PersianCalendarView) findView(R.id.persian_calender_view);
        refreshFab = (FloatingActionButton) findView(R.id.refresh_fab);
        parallaxAbleListView = findView(R.id.parallax_able_listview);

        // Called here, after the header views are found, because the scroll listener and the
        // delayed height read both use them.
        setupScrollListener();
        kalaCardStatementView = (KalaCardStatementView) findView(R.id.kalaCard_statement_view);
        progressBar = (FrameLayout) findView(R.id.progressBar);
    }

    @Override
    public void setListeners() {

        super.setListeners();

        refreshFab.setOnClickListener(new SafeClickListener(v -> onRefreshClicked(v)));
        statementFromDateLayout.setOnClickListener(v -> onFromDateClicked(v));
        statementToDateLayout.setOnClickListener(v -> onToDateClicked(v));
        fromDateDeleteButton.setOnClickListener(v -> onClearFromDateClicked(v));
        toDateDeleteButton.setOnClickListener(v -> onClearToDateClicked(v));

        // The date is saved into the current PageState as well as the field, so it survives
        // swiping between pages. Choosing a date does not reload the list; the next refresh uses
        // it.
        dateSelectionListener = new DateSelectionListener() {
            @Override
            public void onDateSelected(CalendarDate calendar) {
                hideDateRangeView();
                if (filterFromDate) {
                    // Start of day for the lower bound and end of day for the upper one, so a
                    // range of a single day covers that whole day.
                    calendar.setTimeInMillis(Clock.startOfDay(calendar.getTimeInMillis()));
                    fromDateTextView.setText(calendar.getFormattedDate());
                    fromDate = calendar.getTimeInMillis();
                    pageStates[currentPosition].setFromDate(calendar.getTimeInMillis());
                    fromDateDeleteButton.setVisibility(View.VISIBLE);
                } else {
                    calendar.setTimeInMillis(Clock.endOfDay(calendar.getTimeInMillis()));
                    toDateTextView.setText(calendar.getFormattedDate());
                    toDate = calendar.getTimeInMillis();
                    pageStates[currentPosition].setToDate(calendar.getTimeInMillis());
                    toDateDeleteButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMonthChanged(int year, int month) {
            }
        };
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Order matters: currentPosition is set first because restoreDateRange, isDepositOnly
            // and refreshStatements all read it. Account pages reset paging, pick their card and
            // show cached statements; other pages show the Kala list and take the first stored
            // KalaCard.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (pageStates[position].isLoading()) {
                    setPageLoading(position);
                } else {
                    setPageNotLoading(position);
                }
                restoreDateRange();
                if (isCardPage(position)) {
                    statementPage = 0;
                    // Safe to index accountCards here because isCardPage returned true for this
                    // position.
                    selectedCard = accountCards.get(currentPosition);
                    updateDateRangeVisibility(isDepositOnly());
                    refreshStatements();
                } else {
                    updateDateRangeVisibility(true);
                    showKalaCardStatements(true);
                    selectedKalaCard = SugarRecord.first(KalaCard.class);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        accountViewPager.addOnPageChangeListener(pageChangeListener);

        turnoverRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // The refresh button shows only while the list is idle and hides during any
                // scroll.
                if (state == RecyclerView.SCROLL_STATE_IDLE)
                    refreshFab.show(true);
                else
                    refreshFab.hide(true);
            }
        });
        // Receives the results of SMS sends made with codes 2001 and 2002. onSmsSent replaces the
        // sending dialog with a waiting-for-reply dialog; a permission denial asks for SEND_SMS
        // and RECEIVE_SMS under the same code, and a grant retries through
        // onRequestPermissionsResult.
        smsListener = new SmsOperationListener() {
            @Override
            public void onSmsSendFailed(int requestCode, int userRequestedStatus) {
                SnackbarHelper.showSmsError(getBaseActivity(), snackAnchorView, userRequestedStatus);
            }

            @Override
            public void onSmsResponseTimeout(int requestCode) {
                SnackbarHelper.showSmsTimeout(getBaseActivity(), snackAnchorView);
            }

            @Override
            public void onSmsSent(int requestCode, int status) {
                showWaitDialog(getString(R.string.wait_dialog_title_sms_sent),
                   getString(R.string.wait_dialog_desc_hold_for_sms_response),   getString(R.string.wait_dialog_btn_title),   10L,
                   BalanceFragment.this.smsDialogListener);
            }

            @Override
            public void onSmsNotDelivered(int requestCode) {
                // A failed delivery reuses the send-error snackbar with status 3.
                SnackbarHelper.showSmsError(getBaseActivity(), snackAnchorView, 3);
            }

            @Override
            public void onSmsOperationNotSupported(int requestCode, String description) {
                Logger.logInfo("onSmsOperationNotSupported", String.valueOf(requestCode));
                SnackbarHelper.show(MBankApplication.appContext, snackAnchorView, 0, SnackType.ERROR, description);
            }

            @Override
            public void onSmsPermissionDenied(int requestCode) {
                SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.NORMAL, getResources().getString(R.string.please_grant_sms_access));
                requestPermissions(new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS}, requestCode);
            }
        };
        smsDialogListener = new SmsDialogListener() {
            @Override
            public void onCanceled() {
            }
        };

        addCardButton.setOnClickListener(view -> onAddCardClicked(view));
    }

    /**
     * Single dispatcher for every authenticate call from this screen; each request runs for
     * whatever currentPosition holds when authentication finishes. Code 1002 picks the
     * single-deposit balance path when hasDateFilter is true and the group call otherwise; codes
     * not listed are ignored.
     */
    @Override
    public void onAuthenticationComplete(int requestCode, BaseRequest.AuthenticationBean authenticationBean, long value) {

        switch (requestCode) {
            case 1002:
                if (hasDateFilter()) {
                    requestDepositBalance(authenticationBean, currentPosition);
                } else {
                    requestGroupDepositStatement(authenticationBean, currentPosition);
                }
                break;

            case 1001:
                requestDepositStatement(authenticationBean, currentPosition);
                break;
            case 1003:
                requestCardStatement(authenticationBean, currentPosition);
                break;
            case 3001:
                requestKalaCardBalance(authenticationBean, currentPosition);
        }

    }

    @Override
    public void onCardInformationNotComplete(int requestCode, long value) {
        // Expired cards get an information dialog only; otherwise the user is sent, through
        // navigationListener with 1010, to edit this card by its PAN.
        if (selectedCard.isExpiredCard() || selectedCard.isExpireCloneFromServer()) {
            String description = getString(R.string.card_is_expired_desc);
            String title = getString(R.string.card_expired);
            alertDialog = new CustomAlertDialog(context, R.layout.alert_view, true, new AlertDialogCallback() {
                @Override
                public void onPositiveClick() {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }

                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onDismiss() {
                }
            }, description, title, getString(R.string.got_it), R.drawable.card_icon);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("CARD_MODE", CardManageMode.EDIT.ordinal());
        bundle.putString("pan_number", selectedCard.getPan());
        navigationListener.navigate(1010, bundle);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the picker so it is not left open when the screen returns.
        if (dateRangeVisible) {
            hideDateRangeView();
        }
    }

    @Override
    public void onRegisterNotComplete(int requestCode, long value) {
        SnackbarHelper.showRegisterRequired(this);
    }

    /**
     * With auto refresh on in account-card mode, requestBalance runs 700 ms later and checks
     * isAdded itself in case the fragment has left by then; otherwise only the Kala list's
     * visibility is set from the current page type.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isActive) {
            if (AppSettings.getInstance().isAutoRefreshEnabled() && isAccountCardMode) {
                new Handler().postDelayed(this::requestBalance, 700);
            } else {
                showKalaCardStatements(!isCardPage(currentPosition));
            }
        }
    }

    // Once SEND_SMS is granted the request goes again, now by SMS.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked; for the SMS request that is SEND_SMS, the first
        // permission asked for.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            requestBalance();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set before the pages are built, and the handler is created last, so
        // showDateRange and hideDateRangeView, which post on it, rely on this method having
        // finished.
        setupRecyclerView();
        setupPagerItems();
        showDateRangePicker();
        slideInAnimation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_in_up);
        slideOutAnimation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.slide_out_down);
        handler = new Handler();
    }

    /**
     * Rebuilds the picker bounds each time: the one-year window when the resource restricts
     * history, otherwise any date up to today with no lower limit.
     */
    public final void showDateRangePicker() {

        CalendarDate today = new CalendarDate();
        today.setTimeInMillis(Clock.addDays(Clock.now(), 0));

        if (getAppResources().getBoolean(R.bool.restrict_transactions_history_to_1_year))
            showFilteredDateRangePicker();
        else
            persianCalendarView.setup(getChildFragmentManager(), dateSelectionListener, null, today);

        persianCalendarView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSplashBackground));
        persianCalendarView.setControllerVisible(true);
    }

    /**
     * Entry for every refresh; it resets to the first statement page. Offline it clears
     * authentication and the session. Deposit-only account pages use 1002, other account pages
     * need registration and an OTP under 1003, and non-card pages use 3001.
     */
    public void requestBalance() {
        if (!isAdded())
            return;

        if (!validateDateRange())
            return;

        statementPage = 0;
        if (!NetworkUtil.isOnline()) {
            RequestManager.getInstance().clearAuthentication();
            SessionManager.getInstance().clearSession();
        }

        if (isCardPage(currentPosition)) {
            if (isDepositOnly()) {
                RequestManager.getInstance().authenticate(this, 1002, true);
            } else if (AppSettings.getInstance().isRegistered()) {
                RequestManager.getInstance().authenticateWithOtp(this, selectedCard, 1003,
                        getString(R.string.get_card_otp_for_balance), null, OTPRequest.ClientTransactionType.CardStatement);
            } else {
                SnackbarHelper.showRegisterRequired(this);
            }
        } else {
            RequestManager.getInstance().authenticate(this, 3001, true);
        }
    }

    /**
     * Hides the picker first, then resets the bound in both the field and this page's PageState.
     */
    public final void clearToDate() {
        hideDateRangeView();
        toDate = 0L;
        pageStates[currentPosition].setToDate(null);
        toDateTextView.setText(getString(R.string.history));
        toDateDeleteButton.setVisibility(View.GONE);
    }

    public final void clearFromDate() {
        hideDateRangeView();
        fromDate = 0L;
        pageStates[currentPosition].setFromDate(null);
        fromDateTextView.setText(getString(R.string.history));
        fromDateDeleteButton.setVisibility(View.GONE);
    }

    /**
     * Replaces the whole list with the card reply; card statements have no paging. An empty reply
     * clears every row, spacer included, and shows a not-found message.
     */
    public final void showCardStatements(List<CardStatementResponse.StatementBeanClient> statements) {
        statementItems.remove(loadingItem);
        if (statements.isEmpty()) {
            statementItems.clear();
            refreshContent();
            SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.ERROR, getString(R.string.statement_not_found));
            return;
        }
        LocalDataRepository.getInstance().deleteStatementsByAccount(selectedCard.getId());
        statementItems.clear();
        addEmptyItem();
        for (CardStatementResponse.StatementBeanClient statementBeanClient : statements) {
            statementItems.add(new StatementListItem(new Statement(selectedCard.getId(), statementBeanClient)));
        }
        statementAdapter.setItems(statementItems);
        refreshContent();
        if (!isDateFiltered) {
            LocalDataRepository.getInstance().saveStatements(collectStatements());
        }
    }

    /**
     * INVISIBLE keeps the strip's space for account pages; on Kala pages both the Kala view and
     * the strip are shown whatever the argument.
     */
    public final void updateDateRangeVisibility(Boolean showRange) {
        if (isCardPage(currentPosition)) {
            statementDateRangeView.setVisibility(showRange ? View.VISIBLE : View.INVISIBLE);
        } else {
            kalaCardStatementView.setVisibility(View.VISIBLE);
            statementDateRangeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the cached statements for selectedCard, filtered in memory by the current page's saved
     * bounds, both inclusive. Example: from set and to null keeps only rows dated on or after
     * from. The spacer goes first, and deposit-only pages with rows get a trailing loading row.
     */
    public final void refreshStatements() {
        if (selectedCard == null)
            return;

        showKalaCardStatements(false);
        ArrayList<Statement> statements = new ArrayList<>(LocalDataRepository.getInstance().listStatementsByAccount( selectedCard.getId()));
        ArrayList<Statement> filteredStatements = new ArrayList<>();

        for (int i = 0; i < statements.size(); i++) {
            if (pageStates[currentPosition].getFromDate() != null && pageStates[currentPosition].getToDate() != null) {
                if (statements.get(i).getTransactionDate() <= pageStates[currentPosition].getToDate()
                    && statements.get(i).getTransactionDate() >= pageStates[currentPosition].getFromDate()) {
                    filteredStatements.add(statements.get(i));
                }
            } else if (pageStates[currentPosition].getFromDate() != null) {
                if (statements.get(i).getTransactionDate() >= pageStates[currentPosition].getFromDate()) {
                    filteredStatements.add(statements.get(i));
                }
            } else if (pageStates[currentPosition].getToDate() != null) {
                if (statements.get(i).getTransactionDate() <= pageStates[currentPosition].getToDate()) {
                    filteredStatements.add(statements.get(i));
                }
            } else {
                filteredStatements.add(statements.get(i));
            }
        }
        statementItems = toStatementItems(filteredStatements);
        addEmptyItem();
        // The loading row is added only when at least one real row exists and the page is
        // deposit-only.
        if (!hasNoStatementRows() && isDepositOnly()) {
            statementItems.add(loadingItem);
        } else {
            statementItems.remove(loadingItem);
        }
        statementAdapter.setItems(statementItems);
        // getMbadn() (the app device name) is used as a regular expression against the deposit number.
        boolean isSourceHide = ConfigHelper.getMbadn() != null && selectedCard.getDepositNumber() != null && selectedCard.getDepositNumber().matches(ConfigHelper.getMbadn());
        statementAdapter.setSourceHidden(isSourceHide);
        refreshContent();
    }

    /**
     * Used for group reply rows. Rows reach the screen only when accountCard is the card on
     * display, yet the cache is rewritten for every card in the reply unless a date filter is set.
     * Page 0 replaces the list and later pages append.
     */
    public final void applyCardStatements(AccountCard accountCard, List<StatementBeanClient> beanClients) {
        if (selectedCard.getDepositNumber().equalsIgnoreCase(accountCard.getDepositNumber())) {
            if (beanClients.isEmpty()) {
                statementItems.remove(loadingItem);
                // An empty later page only removes the loading row, which ends load-more for this
                // list; on page 0 the list is emptied and a not-found message shown.
                if (statementPage == 0) {
                    statementItems.clear();
                    SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.ERROR, getString(R.string.statement_in_date_range_not_found));
                }
                refreshContent();
                return;
            }
            if (statementPage == 0) {
                statementItems.clear();
                addEmptyItem();
            }
            statementItems.remove(loadingItem);
            for (StatementBeanClient statement : beanClients) {
                statementItems.add(new StatementListItem(new Statement(selectedCard.getId(), statement)));
            }
            if (lacksLoadingRow()) {
                statementItems.add(loadingItem);
            }
            statementAdapter.setItems(statementItems);
            refreshContent();
        }

        if (!isDateFiltered)
            LocalDataRepository.getInstance().deleteStatementsByAccount(accountCard.getId());

        if (!isDateFiltered)
            LocalDataRepository.getInstance().saveStatements(toStatements(accountCard, beanClients));
    }

    /**
     * The cache is written from collectStatements(), the whole list on screen, so it keeps every
     * page loaded so far. A reply for a deposit no longer on screen leaves the cache as it is.
     */
    public final void applyDepositStatements(List<StatementBeanClient> beanClients, int position) {

        AccountCard curAccountCard = accountCards.get(position);
        boolean shown = curAccountCard.getDepositNumber().equalsIgnoreCase(selectedCard.getDepositNumber());
        if (shown) {

            // The return also skips the cache write below, so an empty reply leaves the stored
            // statements in place.
            if (beanClients.isEmpty()) {
                statementItems.remove(loadingItem);
                if (statementPage == 0) {
                    statementItems.clear();
                    SnackbarHelper.show(getBaseActivity(), snackAnchorView, 0, SnackType.ERROR, getString(R.string.statement_in_date_range_not_found));
                }
                refreshContent();
                return;
            }

            // Page 0 starts a fresh list under the spacer; later pages are added after the rows
            // already shown.
            if (statementPage == 0) {
                statementItems.clear();
                addEmptyItem();
            }

            statementItems.remove(loadingItem);

            for (StatementBeanClient statement : beanClients) {
                statementItems.add(new StatementListItem(new Statement( curAccountCard.getId(), statement)));
            }

            // The loading row goes back at the end so scrolling to it can request the next 10
            // rows.
            if (lacksLoadingRow())
                statementItems.add(loadingItem);

            statementAdapter.setItems(statementItems);
            refreshContent();
        }

        if (!isDateFiltered && shown)
            LocalDataRepository.getInstance().deleteStatementsByAccount( curAccountCard.getId());

        if (!isDateFiltered && shown)
            LocalDataRepository.getInstance().saveStatements(collectStatements());
    }


    /**
     * Hands the rows to the Kala view together with the refresh button, then makes that view
     * visible in place of the card list.
     */
    public final void applyKalaCardStatements(List<KalaStatementItem> statements) {
        kalaCardStatementView.setItems(statements, refreshFab);
        showKalaCardStatements(true);
    }

}
