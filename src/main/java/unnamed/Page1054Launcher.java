package unnamed;

import android.app.Activity;
import android.content.Context;

/** Opens page 1054 of the Flutter module, once the module has been given the application. */
public class Page1054Launcher {

    private static Context appContext;

    public static boolean isAvailable() {
        return true;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void open(Activity activity) {
        if (appContext != null)
            Navigator.openRoute(activity, "/1054");
    }
}
