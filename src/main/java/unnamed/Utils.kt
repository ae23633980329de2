package unnamed

import android.content.res.Resources

/** Size conversions against the system's display density. */
class Utils {
    companion object {
        fun toPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
}
