package unnamed

import android.app.Activity
import android.view.View
import android.view.WindowManager

object GeneralUtil {
    /** Keeps the activity's window out of screenshots and the recent-apps preview. */
    @JvmStatic
    fun setScreenShotState(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}

/** True while the activity is alive and the view is in its window. */
fun Activity?.isAttach(view: View): Boolean = this != null && !isFinishing && view.isAttachedToWindow
