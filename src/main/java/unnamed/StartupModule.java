package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The app's start-up: the configuration for the app's resources first, then, when the launcher
 * activity runs, the splash counts as seen.
 */
public class StartupModule {

    public static void start(Context context) {
        if (context != null)
            ConfigHelper.getFeatureFlags(context.getResources());
    }

    public static void startForActivity(Activity activity) {
        ConfigHelper.setSplashSeen(true);
    }
}
