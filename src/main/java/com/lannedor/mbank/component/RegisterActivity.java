package com.lannedor.mbank.component;

import android.os.Bundle;

import com.lannedor.mbank.parsian.R;

import unnamed.NationalCardFragment;
import unnamed.RegisterStartFragment;
import unnamed.WebViewFragment;

/**
 * Hosts the registration flow, always starting at RegisterStartFragment and using its own
 * back-button rules per fragment.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            openFirstScreen();
    }

    /**
     * Called on a fresh onCreate; a recreation after a configuration change keeps the restored
     * screen.
     */
    public final void openFirstScreen() {
        showFragment(new RegisterStartFragment());
    }

    @Override
    public void onBackPressed() {
        if (getCurrentFragment() instanceof NationalCardFragment) {
            //App Exit when user pressed back button on NationalCardFragment
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (getCurrentFragment() instanceof WebViewFragment) {
            //go back in the web view history when possible
            if (((WebViewFragment) getCurrentFragment()).webView.canGoBack())
                getCurrentFragment().goBack();
            else
                super.onBackPressed();
        } else {
            // Every other fragment falls back to the default back handling.
            super.onBackPressed();
        }
    }

}
