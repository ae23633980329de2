/*
 * Hosts screens in the fragmentView container and routes integer page ids either to a fragment or
 * to another activity, flow or launcher. openPageWithArgs picks the target, and showFragment swaps
 * the container after dismissing any overlay dialog or bottom sheet. The very first fragment is
 * shown without animation or a back stack entry. onCreate builds an SMS broadcast receiver and a
 * shake detector, onResume registers them and onPause unregisters them. Activity and permission
 * results are passed on to Flutter engines held in static fields. Charge products and profiles are
 * cached as Gson JSON in PreferenceStore under keys made from a prefix plus a phone number or
 * national code.
 */
package com.lannedor.mbank.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lannedor.mbank.MBankApplication;
import com.lannedor.mbank.common.AppLockManager;
import com.lannedor.mbank.databaseModel.KalaCard;
import com.lannedor.mbank.databaseModel.Notification;
import com.lannedor.mbank.enums.MoneyTransferType;
import com.lannedor.mbank.enums.UserStatus;
import com.lannedor.mbank.fragment.NotificationFragment;
import com.lannedor.mbank.fragment.bill.BillDetailFragment;
import com.lannedor.mbank.fragment.bill.BillListFragment;
import com.lannedor.mbank.fragment.flutter.ContactFragmentFlutter;
import com.lannedor.mbank.network.response.ChargeProductResponse;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.view.CustomButton;
import com.lannedor.mbank.view.CustomTextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.AccountFragment;
import unnamed.ActivityContract;
import unnamed.AppSettings;
import unnamed.BalanceFragment;
import unnamed.BaseDialog;
import unnamed.BaseFragment;
import unnamed.BottomSheet;
import unnamed.Clock;
import unnamed.ConfigHelper;
import unnamed.Defaults;
import unnamed.Dispatcher;
import unnamed.FlutterHolder;
import unnamed.GuestHelper;
import unnamed.HistoryFragment;
import unnamed.NotificationHandler;
import unnamed.HomeFragment;
import unnamed.KalaCardFragment;
import unnamed.KalaCardIntroFragment;
import unnamed.LinkHelper;
import unnamed.Logger;
import unnamed.MainTabs;
import unnamed.MoneyTransferFragment;
import unnamed.Navigator;
import unnamed.OtpFragment;
import unnamed.Page1010Fragment;
import unnamed.Page1012Fragment;
import unnamed.Page1014Fragment;
import unnamed.Page1017Fragment;
import unnamed.Page1020Fragment;
import unnamed.Page1021Fragment;
import unnamed.Page1023Fragment;
import unnamed.Page1026Fragment;
import unnamed.Page1028Fragment;
import unnamed.Page1029Launcher;
import unnamed.Page1031Fragment;
import unnamed.Page1032Fragment;
import unnamed.Page1033Fragment;
import unnamed.Page1036Fragment;
import unnamed.Page1037Fragment;
import unnamed.Page1038Fragment;
import unnamed.Page1039Fragment;
import unnamed.Page1042Fragment;
import unnamed.Page1043Fragment;
import unnamed.Page1045Fragment;
import unnamed.Page1048Fragment;
import unnamed.Page1053Fragment;
import unnamed.Page1054Launcher;
import unnamed.Page1067Fragment;
import unnamed.Page1076Fragment;
import unnamed.Page1079Fragment;
import unnamed.Page1081Fragment;
import unnamed.Page1087Fragment;
import unnamed.PreferenceStore;
import unnamed.SecurityFragment;
import unnamed.ServiceLauncher;
import unnamed.ShakeDetector;
import unnamed.ShareHelper;
import unnamed.SmsFragment;
import unnamed.SubscriptionHelper;
import unnamed.SupportChat;
import unnamed.TabState;
import unnamed.TimerListener;
import unnamed.UserProfile;
import unnamed.WebFragment;

public abstract class BaseActivity extends AbstractActivity implements ActivityContract {

    /**
     * Timer dialog built once by showTimerDialog and reused by later calls, which only update its
     * texts and listener.
     */
    public AppCompatDialog dialog;
    /**
     * Set through setOverlayDialog and dismissed and cleared by showFragment. While it is showing,
     * the SMS receiver passes verification codes to it.
     */
    public BaseDialog overlayDialog;
    /**
     * Dismissed and cleared by showFragment in the same way as overlayDialog.
     */
    public BottomSheet bottomSheet;
    /**
     * True until the first showFragment call. That first fragment gets no animation and no back
     * stack entry, so Back never returns to an empty container from it.
     */
    public boolean firstScreen = true;
    /**
     * Created in onCreate, registered for "action.sms" in onResume and unregistered in onPause, so
     * it only receives while the activity is in the foreground.
     */
    public BroadcastReceiver smsReceiver;
    public AppSettings session;
    public boolean inProgress = false;
    public SensorManager sensorManager;
    public ShakeDetector sensorListener;
    /**
     * Updated only for permission request 210 on API 23 and above, from
     * shouldShowRequestPermissionRationale.
     */
    public boolean showRationale = true;

    /**
     * Static accessor that the anonymous SMS receiver uses to reach the current overlay dialog of
     * its enclosing activity.
     */
    public static BaseDialog getOverlayDialog(BaseActivity a) {
        return a.overlayDialog;
    }

    /**
     * The shake detector built in onCreate calls this, which hands the shake over to
     * ConfigHelper.onShake.
     */
    public ShakeDetector.OnShakeListener sensorCallback = () -> clearAppState();

    public static void clearAppState() {
        ConfigHelper.onShake();
    }

    /**
     * Passes a null bundle, so pages that read arguments take their fallback path; for example,
     * 1005 opens openPage1005 instead of the wallet.
     */
    @Override
    public void openPage(int id) {
        openPageWithArgs(id, null);
    }

    /**
     * First selects the history tab, if the layout has one, then checks the "page" extra.
     * "subscription_rule" and "subscription_buy" open their screen 1000 ms later on a Handler
     * bound to the calling thread's looper. Any other value only changes the tab.
     */
    private void openPageFromBundle(Bundle data) {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        if (bottomNavigationView != null) {
            bottomNavigationView.setSelectedItemId(R.id.bb_menu_history);
        }
        // The null and empty checks come before the equals calls, so a missing or blank "page"
        // value falls through without opening anything.
        if (data != null && data.getString("page") != null && !Objects.requireNonNull(data.getString("page")).isEmpty()) {
            if (data.getString("page").equals("subscription_rule")) {
                new Handler().postDelayed(SubscriptionHelper::openRules, 1000);
            } else if (data.getString("page").equals("subscription_buy")) {
                new Handler().postDelayed(SubscriptionHelper::openPurchase, 1000);
            }
        }
    }

    /**
     * Does nothing when the current layout has no bottomNavigationView.
     */
    private void selectContactsTab() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottomNavigationView);
        if (bottomNavigationView != null) {
            bottomNavigationView.setSelectedItemId(R.id.bb_menu_contacts);
        }
    }

    /**
     * Walks the back stack from the top entry down. When it reaches index 0 and the first fragment
     * in the manager is a HomeFragment, it returns true without popping that last entry. With
     * useSessionFlag, each pop runs synchronously with AppSettings' popping flag set only for its
     * duration; otherwise pops are queued. Example: three entries with Home first pops entries 2
     * and 1, then returns true at 0. An empty back stack skips the loop and returns false.
     */
    public boolean popFragments(boolean useSessionFlag) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getFragments() == null) {
            return false;
        }
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            List<Fragment> fragmentList = fm.getFragments();
            if (i == 0 && fragmentList.size() > 0 && fragmentList.get(0) instanceof HomeFragment) {
                return true;
            } else if (useSessionFlag) {
                FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(i);
                if (backStackEntry != null) {
                    AppSettings.getInstance().setPoppingBackStack(true);
                    fm.popBackStackImmediate();
                    AppSettings.getInstance().setPoppingBackStack(false);
                }
            } else {
                FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(i);
                if (backStackEntry != null) {
                    fm.popBackStack();
                }
            }
        }
        return false;
    }

    /**
     * Counts stored Notification rows whose STATUS column equals 1. The long count is narrowed to
     * int.
     */
    public int countUnreadNotifications() {
        String[] selectionArgs = {"1"};
        return (int) SugarRecord.count(Notification.class, "STATUS= ?", selectionArgs);
    }

    /**
     * Called by the SMS receiver after a notification has been handled, so each subclass decides
     * how to redraw.
     */
    public abstract void refreshScreen();

    // Opens the screen or flow that belongs to the given page id.
    @Override
    public void openPageWithArgs(int pageId, Bundle bundle) {
        // Feature flags are loaded from resources before the switch. Cases that launch something
        // directly leave fragment null and return at the end. Cases that set fragment get the
        // (possibly rewritten) bundle as arguments and go through showFragment.
        ConfigHelper.getFeatureFlags(MBankApplication.instance.getResources());
        Fragment fragment = null;
        switch (pageId) {
            case 1:
            case 1000:
                // Request code 101 comes back in onActivityResult: cancelling finishes this
                // activity, and OK runs the unlock steps.
                startActivityForResult(new Intent(this, EnterPasswordActivity.class), 101);
                break;
            case 1001: {
                // Copied into a local the lambda can capture, then handled 100 ms later on this
                // thread's looper.
                Bundle pageData = bundle;
                new Handler().postDelayed(() -> openPageFromBundle(pageData), 100L);
                break;
            }
            case 1002:
                fragment = new BalanceFragment();
                break;
            case 1003:
                Navigator.openPage1003(this);
                break;
            case 1004:
                // The "uri" extra comes from the activity's own intent and is removed after use,
                // so the same intent doesn't hand it to a later call. Case 1069 does the same.
                Navigator.openPage1004(this, getIntent().getStringExtra("uri"));
                getIntent().removeExtra("uri");
                break;
            case 1005:
                // With a deposit in the bundle, the wallet opens with a string map; the boolean
                // config values are turned into "true" or "false" by toString. Without the key it
                // falls back to openPage1005.
                if (bundle != null && bundle.containsKey("current_clicked_deposit")) {
                    String deposit = bundle.getString("current_clicked_deposit", null);
                    Map<String, String> map = new HashMap<>();
                    map.put("depositNumber", deposit);
                    map.put("walletBaseUrl", Defaults.getWalletBaseUrl());
                    map.put("walletEnabled", ConfigHelper.isDefaultDisabled().toString());
                    map.put("shetabChargeEnabled", ConfigHelper.isShetabChargeEnabled().toString());
                    map.put("walletToken", ConfigHelper.getWalletToken());
                    Navigator.openWallet(this, map);
                    break;
                }
                Navigator.openPage1005(this);
                break;
            case 1006:
            case 1015:
            case 1022:
                // Ids 1006, 1015 and 1022 share one flow and reset TabState before opening it.
                TabState.reset();
                Navigator.openPage1006(this);
                break;
            case 1010:
                fragment = new Page1010Fragment();
                break;
            case 1012:
                fragment = new Page1012Fragment();
                break;
            case 1014:
                fragment = new Page1014Fragment();
                break;
            case 1017:
                fragment = new Page1017Fragment();
                break;
            case 1018:
                Navigator.openPage1018(this);
                break;
            case 1019:
                fragment = new OtpFragment();
                break;
            case 1020:
                fragment = new Page1020Fragment();
                break;
            case 1021:
                fragment = new Page1021Fragment();
                break;
            case 1023:
                fragment = new Page1023Fragment();
                break;
            case 1025:
                fragment = new AccountFragment();
                break;
            case 1026:
                fragment = new Page1026Fragment();
                break;
            case 1027:
                fragment = new SecurityFragment();
                break;
            case 1028:
                fragment = new Page1028Fragment();
                break;
            case 1029:
                Page1029Launcher.open(this);
                break;
            case 1030:
                // A resource boolean chooses between the two fragment types for this id.
                if (this.getResources().getBoolean(R.bool.notification_history_enabled)) {
                    fragment = new HistoryFragment();
                } else {
                    fragment = new NotificationFragment();
                }
                break;
            case 1031:
                fragment = new Page1031Fragment();
                break;
            case 1032:
                fragment = new Page1032Fragment();
                break;
            case 1033:
                fragment = new Page1033Fragment();
                break;
            case 1036:
                fragment = new Page1036Fragment();
                break;
            case 1037:
                fragment = new Page1037Fragment();
                break;
            case 1038:
                fragment = new Page1038Fragment();
                break;
            case 1039:
                fragment = new Page1039Fragment();
                break;
            case 1042:
                fragment = new Page1042Fragment();
                break;
            case 1043:
            // Ids 1043 and 1046 share one fragment type, as do 1087 and 1090 below.
            case 1046:
                fragment = new Page1043Fragment();
                break;
            case 1045:
                fragment = new Page1045Fragment();
                break;
            case 1047:
                fragment = new BillListFragment();
                break;
            case 1048:
                fragment = new Page1048Fragment();
                break;
            case 1049:
                LinkHelper.openPage1049(this);
                break;
            case 1050:
                fragment = new BillDetailFragment();
                break;
            case 1051:
                // Only changes the bottom tab, 100 ms later; no fragment is created.
                new Handler().postDelayed(() -> selectContactsTab(), 100L);
                break;
            case 1053:
                fragment = new Page1053Fragment();
                break;
            case 1054:
                // Nothing happens when the launcher reports it is not available. Otherwise it is
                // initialised with the application before it opens.
                if (Page1054Launcher.isAvailable()) {
                    Page1054Launcher.init(MBankApplication.instance);
                    Page1054Launcher.open(this);
                }
                break;
            case 1066:
                Dispatcher.start(this, null, null, null);
                break;
            case 1067:
                fragment = new Page1067Fragment();
                break;
            case 1068:
                // Shows the intro fragment when no KalaCard rows are stored, and the card fragment
                // otherwise. These go straight to showFragment, so the caller's bundle isn't
                // attached to them.
                if (SugarRecord.count(KalaCard.class) == 0L) {
                    showFragment(new KalaCardIntroFragment());
                    break;
                }
                showFragment(new KalaCardFragment());
                break;
            case 1069:
                Navigator.openPage1069(this, getIntent().getStringExtra("uri"));
                getIntent().removeExtra("uri");
                break;
            case 1075:
                fragment = new unnamed.MerchantListFragment();
                break;
            case 1076:
                fragment = new Page1076Fragment();
                break;
            case 1077:
                // Guest users get the guest prompt and the method returns at once. Case 1083 does
                // the same.
                if (AppSettings.getInstance().getUserStatus() == UserStatus.Guest) {
                    GuestHelper.showGuestPrompt(this, guestCallback);
                    return;
                }
                ServiceLauncher.launch(this);
                break;
            case 1078:
                fragment = new MoneyTransferFragment();
                // A bundle is created when the caller passed none, so the fragment always receives
                // the LOAN transfer type. A caller-supplied bundle is changed in place.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("Money_Transfer_Type", MoneyTransferType.LOAN.name());
                break;
            case 1079:
                fragment = new Page1079Fragment();
                break;
            case 1080:
                Navigator.openPage1080(this);
                break;
            case 1081:
                fragment = new Page1081Fragment();
                break;
            case 1083:
                if (AppSettings.getInstance().getUserStatus() == UserStatus.Guest) {
                    GuestHelper.showGuestPrompt(this, guestCallback);
                    return;
                }
                ShareHelper.share(this);
                break;
            case 1084:
                SupportChat.getInstance().open(this);
                break;
            case 1085:
                Navigator.openPage1085(this);
                break;
            case 1086:
                Navigator.openPage1086(this);
                break;
            case 1087:
            case 1090:
                fragment = new Page1087Fragment();
                break;
            case 1088:
                LinkHelper.openPage1088(this);
                break;
            case 1089:
                fragment = new WebFragment();
                bundle = new Bundle();
                bundle.putString("Url", ConfigHelper.getInsuranceBaseUrl());
                bundle.putString("Title", "");
                fragment.setArguments(bundle);
                break;
            case 1093:
                fragment = new WebFragment();
                bundle = new Bundle();
                bundle.putString("Url", ConfigHelper.getTaxPayersRegistrationUrl());
                bundle.putString("Title", "");
                fragment.setArguments(bundle);
                break;
            default:
                break;
        }
        // Launch-only cases and unknown ids arrive here with a null fragment and stop.
        if (fragment == null) return;
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    /**
     * Dismisses and clears the overlay dialog and bottom sheet so they don't stay above the new
     * screen.
     */
    public void showFragment(Fragment fragment) {
        if (overlayDialog != null) {
            overlayDialog.dismiss();
            overlayDialog = null;
        }

        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!firstScreen)
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_from_right, R.anim.enter_from_right, R.anim.exit_from_left);
        // Tagged with the class's toString, so a fragment shown here can be found by that tag.
        transaction.replace(R.id.fragmentView, fragment, fragment.getClass().toString());
        if (firstScreen) {
            firstScreen = false;
        } else transaction.addToBackStack(String.valueOf(fragment.getId()));
        try {
            // Pending transactions, such as pops queued by replaceFragment, run before this
            // replace is committed. commitAllowingStateLoss lets the commit go ahead after the
            // state has been saved. Exceptions from both calls are swallowed.
            fm.executePendingTransactions();
        } catch (Exception e) {
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Same as showFragment, except the caller supplies the transaction and with it any animations.
     * The tag here is the fragment id as a string, not the class name.
     */
    public void showFragmentInTransaction(Fragment fragment, FragmentTransaction transaction) {
        if (overlayDialog != null) {
            overlayDialog.dismiss();
            overlayDialog = null;
        }

        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        FragmentManager fm = getSupportFragmentManager();
        transaction.replace(R.id.fragmentView, fragment, String.valueOf(fragment.getId()));
        if (firstScreen) {
            firstScreen = false;
        } else transaction.addToBackStack(String.valueOf(fragment.getId()));
        try {
            fm.executePendingTransactions();
        } catch (Exception e) {
        }
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * With clearBackStack, two pops are queued. showFragment's executePendingTransactions then
     * runs them before the new fragment replaces the container, so up to two top entries go away
     * first.
     */
    public void replaceFragment(Fragment fragment, boolean clearBackStack) {
        if (clearBackStack) {
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
        }
        showFragment(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Result for the password screen started with code 101. Cancel finishes this
                // activity. OK tells AppLockManager, runs the onAppUnlocked hook, then checks the
                // returned data for set_password.
                if (resultCode == RESULT_CANCELED)
                    finish();
                else if (resultCode == RESULT_OK) {
                    AppLockManager.getInstance().onUnlocked();
                    onAppUnlocked();
                    handleSetPasswordIntent(data);
                }
                break;
            case 2342:
            // Codes 2342 and 2343 are passed to the FlutterHolder engine if one exists; failures
            // are only printed.
            case 2343: {
                try {
                    io.flutter.embedding.android.FlutterFragment flutterFragment = FlutterHolder.flutterFragment;
                    if (flutterFragment != null && flutterFragment.getFlutterEngine() != null) {
                        FlutterHolder.flutterFragment.getFlutterEngine().getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2015:
            // The result goes to the contacts Flutter engine when the tab for 1011 is selected,
            // and to the FlutterHolder engine when the tab for 1010 is. With any other tab it is
            // dropped. Failures, including a null engine, are logged.
            case 52943: {
                try {
                    if (ContactFragmentFlutter.flutterFragment != null
                            && MainTabs.bottomNavigation.getSelectedItemId() == MainTabs.getMenuItemId(1011)) {
                        io.flutter.embedding.engine.FlutterEngine flutterEngine = ContactFragmentFlutter.flutterFragment.getFlutterEngine();
                        Objects.requireNonNull(flutterEngine);
                        flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
                    } else if (FlutterHolder.flutterFragment != null
                            && MainTabs.bottomNavigation.getSelectedItemId() == MainTabs.getMenuItemId(1010)) {
                        io.flutter.embedding.engine.FlutterEngine flutterEngine = FlutterHolder.flutterFragment.getFlutterEngine();
                        Objects.requireNonNull(flutterEngine);
                        flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
                    }
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the fragment currently in the container is told about the configuration change.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragmentView);
        if (f != null) {
            f.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FrameLayout) findViewById(R.id.fragmentView)).removeAllViews();
        session = AppSettings.getInstance();
        // An OtpFragment gets the verification code. When the intent marks a new SMS notification
        // and carries an id other than -1, the id is dispatched and passed to the current fragment
        // by type, then refreshScreen runs. Without that mark, an SmsFragment gets the code
        // instead. Independently, a showing overlay dialog also receives the code.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseFragment f = getCurrentFragment();
                if (f instanceof OtpFragment) {
                    String verificationCode = intent.getStringExtra("verification_Code");
                    ((OtpFragment) f).setVerificationCode(verificationCode);
                }
                if (intent.getBooleanExtra("new_sms_notification", false) && intent.getLongExtra("NOTIFICATION_ID", -1) != -1) {
                    NotificationHandler.dispatch(intent.getLongExtra("NOTIFICATION_ID", -1));
                    if (f instanceof SmsFragment) {
                        ((SmsFragment) f).onNotificationReceived(intent.getLongExtra("NOTIFICATION_ID", -1));
                    } else if (f instanceof MoneyTransferFragment) {
                        String ownerName = intent.getStringExtra("OWNER_NAME");
                        // Owner names are trimmed before being passed on; a null name is passed as
                        // null.
                        if (ownerName != null)
                            ownerName = ownerName.trim();
                        ((MoneyTransferFragment) f).setOwnerName(ownerName, "base");
                    } else if (f instanceof AccountFragment) {
                        String ownerName = intent.getStringExtra("OWNER_NAME");
                        if (ownerName != null)
                            ownerName = ownerName.trim();
                        ((AccountFragment) f).setOwnerName(ownerName);
                    } else if (f instanceof BalanceFragment) {
                        ((BalanceFragment) f).deleteNotification(intent.getLongExtra("NOTIFICATION_ID", -1));
                    }
                    refreshScreen();
                } else if (f instanceof SmsFragment) {
                    String verificationCode = intent.getStringExtra("verification_Code");
                    ((SmsFragment) f).setVerificationCode(verificationCode);
                }
                if (getOverlayDialog(BaseActivity.this) != null && getOverlayDialog(BaseActivity.this).isShowing()) {
                    getOverlayDialog(BaseActivity.this).onCodeReceived(intent.getStringExtra("verification_Code"));
                }
            }
        };
        // The shake detector is built here but listens only between onResume and onPause.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new ShakeDetector();
        sensorListener.setOnShakeListener(sensorCallback);
    }

    @Override
    public void onPause() {
        // The accelerometer listener is removed before super.onPause. Unregistering the receiver
        // is wrapped because Android throws when the receiver is not registered.
        if (sensorListener != null && sensorManager != null) {
            sensorManager.unregisterListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        }
        super.onPause();
        try {
            unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each Flutter engine gets the permission result inside its own try, so a failure for one
        // still lets the other receive it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (FlutterHolder.flutterFragment != null && FlutterHolder.flutterFragment.getFlutterEngine() != null) {
                io.flutter.embedding.engine.FlutterEngine flutterEngine = FlutterHolder.flutterFragment.getFlutterEngine();
                Objects.requireNonNull(flutterEngine);
                flutterEngine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (ContactFragmentFlutter.flutterFragment != null && ContactFragmentFlutter.flutterFragment.getFlutterEngine() != null) {
                io.flutter.embedding.engine.FlutterEngine flutterEngine = ContactFragmentFlutter.flutterFragment.getFlutterEngine();
                Objects.requireNonNull(flutterEngine);
                flutterEngine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For request 210 with a denied first permission, showRationale is refreshed on API 23 and
        // above; below that it keeps its last value.
        if (requestCode == 210 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                }
                if (showRationale) {
                    "android.permission.CAMERA".equals(permissions[0]);
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. The extra is removed once it has been handled, so one intent opens
        // the security page only once.
        handleSetPasswordIntent(getIntent());

        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
        // from other apps don't reach it.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(smsReceiver, new IntentFilter("action.sms"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(smsReceiver, new IntentFilter("action.sms"));
        }
    }

    /**
     * Opens page 1027 with set_password true when the intent carries that flag. It is called with
     * the activity intent from onResume and with the returned data after a successful unlock.
     */
    public final void handleSetPasswordIntent(@Nullable Intent intent) {
        if (intent == null)
            return;
        if (intent.getBooleanExtra("set_password", false)) {
            intent.removeExtra("set_password");
            Bundle bundle = new Bundle();
            bundle.putBoolean("set_password", true);
            openPageWithArgs(1027, bundle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void recreate() {
        // When the intent asks for a theme change, it is marked is_authorized before recreating.
        // The recreated instance receives the same intent and so sees that mark.
        if (getIntent().getBooleanExtra("CHANGE_THEME", false)) {
            getIntent().putExtra("is_authorized", true);
        }
        super.recreate();
    }

    /**
     * Empty hook for subclasses, called after the password screen returns OK.
     */
    public void onAppUnlocked() {
    }

    /**
     * Empty hook for subclasses.
     */
    public void onAppReady() {
    }

    public void dismissDialog() {
        // Only dismisses the dialog; it stays assigned, so showTimerDialog reuses it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showTimerDialog(String title, String message, String btn, long time, final TimerListener timerListener) {
        // Returns without showing anything once the activity is finishing.
        if (this.isFinishing())
            return;
        // The view is inflated only on the first call; later calls update the same title, body and
        // button.
        if (dialog == null) {
            dialog = new AppCompatDialog(this);
            final View timer = LayoutInflater.from(this).inflate(R.layout.dialog_with_timer, null);
            dialog.setContentView(timer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(false);
        }

        CustomTextView mTitleView = dialog.findViewById(R.id.dialog_with_timer_title);
        CustomTextView mContentView = dialog.findViewById(R.id.dialog_with_timer_desc);
        CustomButton cancelButton = dialog.findViewById(R.id.dialog_with_timer_btn_cancel);
        if (mTitleView != null)
            mTitleView.setText(title);

        if (mContentView != null) {
            // A null message hides the body view; a message shows it again on a reused dialog.
            if (message != null) {
                mContentView.setText(message);
                mContentView.setVisibility(View.VISIBLE);
            } else
                mContentView.setVisibility(View.GONE);
        }

        if (cancelButton != null) {
            cancelButton.setText(btn);
            // A new listener replaces the old one on each call, so only the latest TimerListener
            // is told about a cancel.
            cancelButton.setOnClickListener(view -> onTimerCancelClicked(timerListener, view));
        }

        dialog.show();
    }

    private void onTimerCancelClicked(TimerListener timerListener, View view) {
        // Dismisses the dialog before telling the listener.
        dialog.dismiss();
        timerListener.onCanceled();
    }

    public void saveChargeProduct(ChargeProductResponse product, String mobile) {
        // Stores the product JSON and the time it was saved under two keys built from the mobile.
        // The loaders in this class read only the JSON key.
        String json = new Gson().toJson(product);
        PreferenceStore.putString("A_C_P_P_K_" + mobile, json);
        PreferenceStore.putTimestamp("C_P_L_U_K_" + mobile, Clock.now());
    }

    public ChargeProductResponse loadChargeProduct(String mobile) {
        String json = PreferenceStore.getString("A_C_P_P_K_" + mobile, null);
        // Returns null when nothing is cached for this mobile.
        if (json == null) return null;
        return new Gson().fromJson(json, ChargeProductResponse.class);
    }

    public ChargeProductResponse getCachedAppChargeProduct(String number) {
        // Reads a separate key family from loadChargeProduct, so the two caches never share
        // entries.
        String json = PreferenceStore.getString("A_A_C_P_P_K_" + number, null);
        if (json == null) return null;
        return new Gson().fromJson(json, ChargeProductResponse.class);
    }
    public void saveAppChargeProduct(ChargeProductResponse product, String number) {
        String json = new Gson().toJson(product);
        PreferenceStore.putString("A_A_C_P_P_K_" + number, json);
        PreferenceStore.putTimestamp("A_C_P_L_U_K_" + number, Clock.now());
    }


    public ChargeProductResponse getCachedAppIndexedChargeProduct(String mobile, String simOrderId) {
        // The key joins mobile and order id with "_", so mobile "m" with order "7" gives
        // "A_I_P_P_K_m_7". The save method below builds the same shape.
        String json = PreferenceStore.getString("A_I_P_P_K_" + mobile + "_" + simOrderId, null);
        if (json == null) return null;
        return new Gson().fromJson(json, ChargeProductResponse.class);
    }

    public void saveAppIndexedChargeProduct(ChargeProductResponse product, String mobile, String orderid) {
        String json = new Gson().toJson(product);
        PreferenceStore.putString("A_I_P_P_K_" + mobile + "_" + orderid, json);
        PreferenceStore.putTimestamp("A_I_P_L_U_K_" + mobile + "_" + orderid, Clock.now());
    }
    public UserProfile getCachedProfile(String nationalCode) {
        // Returns null when no profile is cached for this national code.
        String json = PreferenceStore.getString("I_P_F_P_K_" + nationalCode, null);
        if (json == null) return null;
        return new Gson().fromJson(json, UserProfile.class);
    }

    public void saveProfile(UserProfile profile, String nationalCode) {
        // Unlike the charge product caches, no save time is stored with the profile.
        String json = new Gson().toJson(profile);
        PreferenceStore.putString("I_P_F_P_K_" + nationalCode, json);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setOverlayDialog(BaseDialog dialog) {
        overlayDialog = dialog;
    }

    public void setBottomSheet (BottomSheet bottomSheet){
        this.bottomSheet = bottomSheet;
    }

    /**
     * The pop is only queued, and the result is false in every case, including when an exception
     * is caught.
     */
    public boolean popBackStackSafely() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack();
        } catch (Exception e) {

        }
        return false;
    }

    public void openHome() {
        // Goes through showFragment, so Home is added to the back stack unless it is the first
        // screen.
        showFragment(new HomeFragment());
    }

    /** A screen shown in the container, or returned to with Back, puts its title and subtitle on the action bar. */
    @Override
    public void onFragmentBackStackChanged(Fragment currentFragment, boolean backStackEmpty) {
        ActionBar actionBar = getSupportActionBar();
        // Fragments that are not BaseFragment instances leave the title and subtitle as they were.
        if (actionBar != null && currentFragment instanceof BaseFragment) {
            actionBar.setTitle(((BaseFragment) currentFragment).getTitle());
            actionBar.setSubtitle(((BaseFragment) currentFragment).getSubtitle());
        }
    }

    public void setLogoVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The logo drawable is set every time; the flag decides whether it and the home area
            // are displayed.
            actionBar.setLogo(R.drawable.actionbar_logo);
            actionBar.setDisplayShowHomeEnabled(visible);
            actionBar.setDisplayUseLogoEnabled(visible);
        }
    }
}
