package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper

/** Runs a task on the main thread with the given context. */
object UiThreadHelper {

    @JvmStatic
    fun runOnUiThread(context: Context, task: (Context) -> Unit) {
        Handler(Looper.getMainLooper()).post { task(context) }
    }
}
