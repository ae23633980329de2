package com.lannedor.mbank.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;
import com.lannedor.mbank.common.AppLockManager;
import com.lannedor.mbank.fragment.flutter.ContactFragmentFlutter;
import com.lannedor.mbank.parsian.R;
import com.lannedor.mbank.util.PasswordUtil;

import unnamed.AppSettings;
import unnamed.EventReviewFragment;
import unnamed.HomeFragment;
import unnamed.LoginManager;
import unnamed.MainTabs;
import unnamed.TabState;

/**
 * The main screen: the fragment container with HomeFragment first, and the bottom navigation whose
 * history item carries the unread-notification count.
 */
public class MainActivity extends BaseActivity {

    public static TextView headerNickName;

    @Override
    public int getLayoutResId() {
        return R.layout.main_screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerNickName = findViewById(R.id.header_nick_name);
        headerNickName.setText(AppSettings.getInstance().getNickname());
        MainTabs.bottomNavigation = findViewById(R.id.bottomNavigationView);
        MainTabs.bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // a fresh start shows home (and a tapped reminder's review, with the notification's id and
        // notification_mode); a recreated activity keeps the screens it restores, with the shown one's
        // title, and the next screen goes on the back stack over them
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
            if (getIntent().hasExtra("notification_mode")) {
                EventReviewFragment review = new EventReviewFragment();
                review.setArguments(getIntent().getExtras());
                showFragment(review);
            }
        } else {
            firstScreen = false;
            onFragmentBackStackChanged(getSupportFragmentManager().findFragmentById(R.id.fragmentView), false);
        }
        // as SplashActivity: an unregistered user goes to registration; a stored app password is asked first
        if (!AppSettings.getInstance().isRegistered()) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
            return;
        }
        new LoginManager(this, null);
        if (!TextUtils.isEmpty(PasswordUtil.getInstance().readPassword()) && !AppLockManager.getInstance().unlocked)
            openPage(1000);
    }

    public void showTab(int itemId) {
        TabState.selectedItemId = itemId;
        if (itemId == R.id.bb_menu_history) {
            openPage(1030);
        } else if (itemId == R.id.bb_menu_contacts) {
            showFragment(new ContactFragmentFlutter());
        } else {
            replaceFragment(new HomeFragment(), true);
        }
    }

    // after a recreate's restore, which brings back the badge as it was saved
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        refreshScreen();
    }

    @Override
    public void refreshScreen() {
        int unread = countUnreadNotifications();
        BadgeDrawable badge = MainTabs.bottomNavigation.getOrCreateBadge(R.id.bb_menu_history);
        badge.setNumber(unread);
        badge.setVisible(unread > 0);
    }
}
