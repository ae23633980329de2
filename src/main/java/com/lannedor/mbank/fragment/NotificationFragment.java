/*
 * Lists stored notifications and acts on them when tapped. loadNotifications reads them from the
 * local repository on each resume, and refreshContent hands the list to the adapter. A tap goes
 * through onItemClick to processNotification, which routes by SMS operation, then marks the
 * notification read and saves it. A notification id passed through newInstance is kept in
 * pendingId, opened 500 ms after resume, and then cleared from both the field and the arguments.
 * The delete-all button asks for confirmation, then removes every stored notification.
 */
package com.lannedor.mbank.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.databaseModel.TransactionHistory;
import com.lannedor.mbank.enums.SmsOperation;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.CustomRecycleView;
import com.lannedor.mbank.view.CustomTextView;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.ConfirmationDialog;
import unnamed.LocalDataRepository;
import unnamed.NotificationAdapter;
import unnamed.NotificationClickListener;
import unnamed.NotificationDetailDialog;
import unnamed.TransactionDetailLauncher;
import unnamed.UiHelper;

public class NotificationFragment extends BaseFragment {

    public CustomRecycleView recyclerView;

    public CustomTextView emptyView;

    public NotificationAdapter adapter;

    public NotificationClickListener itemClickListener;

    /**
     * Backing list for the adapter and for tap positions; loadNotifications replaces it with a new
     * copy, and deleteAllNotifications empties it.
     */
    public ArrayList<Notification> notifications = new ArrayList<>();
    /**
     * Id of the notification to open once the list is loaded; 0 means none, since Bundle.getLong
     * also returns 0 when the key is absent.
     */
    public long pendingId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    /**
     * position indexes notifications, which matches the adapter's rows because refreshContent
     * gives the adapter this same list.
     */
    private void onItemClick(int position) {
        processNotification(notifications.get(position));
    }

    /**
     * Routes the notification, then marks it as read and saves it. Only successful notifications
     * navigate: statements and balances open fragment 1002, transfers, top-ups, bills and loans
     * open their history, and NOTIFICATION shows a dialog. Every other case only refreshes.
     */
    public final void processNotification(Notification notification) {
        SmsOperation operation = notification.getSmsOperation();
        if (notification.isSuccess()) {
            switch (operation) {
                case DEPOSIT_STATEMENT:
                case CARD_STATEMENT:
                case CARD_BALANCE:
                case DEPOSIT_BALANCE:
                    navigationListener.navigate(1002, null);
                    break;
                case CARD_TO_PAN_TRANSFER:
                case CARD_TO_DEPOSIT_TRANSFER:
                case DEPOSIT_TRANSFER:
                case ACH_NORMAL_TRANSFER:
                case RTGS_NORMAL_TRANSFER:
                case CARD_TOPUP:
                case DEPOSIT_TOPUP:
                case PAY_BILL_BY_DEPOSIT:
                case PAY_BILL_BY_CARD:
                case DEPOSIT_LOAN:
                case CARD_LOAN:
                    openTransactionHistory(notification);
                    break;
                case NOTIFICATION:
                    showNotificationDetail(notification);
                    break;
            }
        }
        // Routing above runs before the status is cleared, so openTransactionHistory still sees
        // the notification's original status when it chooses its flag.
        notification.setStatus(false);
        notification.save();
        if (getBaseActivity() != null)
            getBaseActivity().refreshScreen();
        refreshContent();
    }

    public final void openTransactionHistory(Notification notification) {
        if (notification == null)
            return;
        // History rows are linked through NOTIFICATION_ID, and the first match is opened; with no
        // linked row nothing opens.
        List<TransactionHistory> records = SugarRecord.find(TransactionHistory.class, "NOTIFICATION_ID=?", String.valueOf(notification.getId()));
        if (records.isEmpty())
            return;
        TransactionHistory transactionHistory = records.get(0);
        UiHelper.prepareForNavigation(hostContext);
        // The last argument is 1 when the notification's status is true and 0 otherwise.
        TransactionDetailLauncher.open(context,transactionHistory.getId(),notification.getStatus() ? 1 : 0);

    }

    /**
     * The adapter gets itemClickListener as it is at this moment, so setListeners must already
     * have assigned it.
     */
    public void createAdapter() {
        adapter = new NotificationAdapter(hostContext, itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.notification_title);
    }

    @Override
    public CharSequence getSubtitle() {
        return "";
    }

    @Override

    public int getTabId() {
        return 1032;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }
    @Override
    public void findViews() {
        recyclerView = (CustomRecycleView) findView(R.id.notification_recycler_view);
        emptyView = (CustomTextView) findView(R.id.notification_empty_text_view);
    }

    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Without an item animator, notifyDataSetChanged redraws rows with no change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setEmptyView(emptyView);
        createAdapter();
    }

    @Override
    public void setListeners() {
        super.setListeners();
        itemClickListener = position -> onItemClick(position);
        findView(R.id.notification_delete_all).setOnClickListener(v -> confirmDeleteAll());
    }

    @Override
    public void readArguments() {
        super.readArguments();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, pendingId keeps its current value. openNotificationById removes
            // the key, so a later call reads 0.
            pendingId = bundle.getLong("id");
        }
    }

    public void confirmDeleteAll() {
        // Nothing is shown when the table is empty; the dialog's callback performs the deletion.
        if (SugarRecord.count(Notification.class) > 0) {
            new ConfirmationDialog(hostContext, R.layout.delete_all_notifications_confirmation_dialog, true, NotificationFragment.this::deleteAllNotifications).show();
        }
    }

    /**
     * Both the database rows and the in-memory list are cleared, so the refreshed adapter shows no
     * rows.
     */
    private void deleteAllNotifications() {
        SugarRecord.deleteAll(Notification.class);
        notifications.clear();
        refreshContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNotifications();
        // Waits 500 ms, after loadNotifications has filled the list. Failures while opening are
        // only logged, and the notification is not tried again.
        if (pendingId > 0) {
            new Handler().postDelayed(() -> openPendingNotification(), 500);
        }
    }

    private void openPendingNotification() {
        try {
            openNotificationById(pendingId);
        } catch (Exception e){
            e.printStackTrace();
            pendingId = 0;
        }
    }

    /**
     * A null or empty result only switches the empty view on. Otherwise the result is copied into
     * a new ArrayList and pushed to the adapter.
     */
    public final void loadNotifications() {
        List<Notification> notificationList = LocalDataRepository.getInstance().listNotifications();
        if (notificationList == null || notificationList.isEmpty()) {
            recyclerView.setEmptyViewVisibility(View.VISIBLE);
        } else {
            recyclerView.setEmptyViewVisibility(View.GONE);
            notifications = new ArrayList<>(notificationList);
            refreshContent();
        }
    }

    /**
     * Only the first notification with this id is processed. Whether or not one matched, the id is
     * cleared from the arguments and from pendingId, so the next resume does not open it again.
     */
    public final void openNotificationById(long id) {
        for (int i = 0, size = notifications.size(); i < size; i++) {
            if (notifications.get(i).getId() == id) {
                processNotification(notifications.get(i));
                break;
            }
        }
        Bundle args = getArguments();
        if (args != null)
            args.remove("id");
        pendingId = 0;
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        // setItems receives the field's current list object, which loadNotifications replaces, so
        // this must run after each replacement.
        adapter.setItems(notifications);
        adapter.notifyDataSetChanged();
    }

    public final void showNotificationDetail(Notification notification) {
        NotificationDetailDialog dialog = new NotificationDetailDialog(hostContext, R.layout.notification_detail_view, true);
        dialog.setNotification(notification);
        dialog.show();
    }

    /**
     * The id is stored in the arguments so readArguments can read it back, including after the fragment
     * is recreated.
     */
    public static NotificationFragment newInstance(long id) {
        NotificationFragment notificationFragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        notificationFragment.setArguments(bundle);
        return notificationFragment;
    }
}
