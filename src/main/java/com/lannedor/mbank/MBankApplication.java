package com.lannedor.mbank;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.orm.SugarContext;

import unnamed.AppComponent;
import unnamed.AppStartHelper;
import unnamed.DatabaseOpener;

/**
 * The app's Application (named in the manifest). It keeps the application context in the static
 * fields that enums and helpers read for their localized labels, hands out the app component, and
 * tells screens whether an activity change is under way (from an activity's pause to the next
 * resume).
 */
public class MBankApplication extends Application {

    public static Context appContext;
    public static MBankApplication instance;
    public static MBankApplication application;
    public static boolean isActivityChanging;

    private AppComponent appComponent;

    public static AppComponent getAppComponent() {
        return instance.appComponent;
    }

    public static MBankApplication get(Context context) {
        return (MBankApplication) context.getApplicationContext();
    }

    public AppComponent appComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = application = this;
        appContext = getApplicationContext();
        appComponent = new AppComponent();
        // Sugar ORM works on the one database file, opened first so that every model table exists
        DatabaseOpener opener = new DatabaseOpener(this);
        opener.open();
        opener.close();
        SugarContext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                isActivityChanging = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                isActivityChanging = false;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        AppStartHelper.initialize(this);
    }
}
