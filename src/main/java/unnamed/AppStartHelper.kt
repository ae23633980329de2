/*
 * Static entry points into StartupModule; the activity variant runs general initialization before
 * the activity-specific start.
 */
package unnamed

import android.app.Activity
import android.content.Context

object AppStartHelper {

    @JvmStatic
    fun initialize(context: Context?) {
        StartupModule.start(context)
    }

    @JvmStatic
    fun initializeForActivity(activity: Activity) {
        initialize(activity)
        StartupModule.startForActivity(activity)
    }
}
