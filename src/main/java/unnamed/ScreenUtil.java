package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps a screen out of screenshots and the recent-apps preview. */
public class ScreenUtil {

    public static void setFlagSecure(Activity activity) {
        if (activity != null)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
