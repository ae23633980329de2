package unnamed;

import android.app.Activity;

/** Opens page 1029 of the Flutter module. */
public class Page1029Launcher {

    public static void open(Activity activity) {
        Navigator.openRoute(activity, "/1029");
    }
}
