package com.lannedor.mbank.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;


import unnamed.AppSettings;
import unnamed.AppStartHelper;

/**
 * The launcher: runs the start-up once, then sends a registered user to the main screen and
 * anyone else to registration.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStartHelper.initializeForActivity(this);
        boolean registered = AppSettings.getInstance().isRegistered();
        startActivity(new Intent(this, registered ? MainActivity.class : RegisterActivity.class));
        finish();
    }
}
