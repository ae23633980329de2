package com.lannedor.mbank;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application (named in the manifest). It keeps the application context in the static
 * fields that enums and helpers read for their localized labels.
 */
public class MBankApplication extends Application {

    public static Context g;
    public static Context appContext;
    public static MBankApplication instance;
    public static MBankApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = application = this;
        g = appContext = getApplicationContext();
    }
}
