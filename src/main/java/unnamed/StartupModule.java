package unnamed;

import android.app.Activity;
import android.content.Context;

import com.lannedor.mbank.workmanager.DailyWorker;

/**
 * The app's start-up: the configuration for the app's resources first, then, when the launcher
 * activity runs, the splash counts as seen and the daily work's first run is enqueued.
 */
public class StartupModule {

    public static void start(Context context) {
        if (context != null)
            ConfigHelper.getFeatureFlags(context.getResources());
    }

    public static void startForActivity(Activity activity) {
        ConfigHelper.setSplashSeen(true);
        DailyWorker.enqueueDailyWork(activity.getApplicationContext());
    }
}
