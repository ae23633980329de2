/*
 * Runs each submitted Runnable on the Android main looper by posting it through a new Handler, so
 * execute returns before the command runs. Any Throwable the command throws is caught and logged,
 * wrapped in MetrixUnhandledException along with the thread name, instead of propagating on the
 * main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import ir.metrix.MetrixUnhandledException

internal class MainThreadExecutor : ThreadExecutor("ui thread") {

    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post {
            runGuarded(command)
        }
    }

    companion object {
        private fun MainThreadExecutor.runGuarded(command: Runnable) {
            try {
                command.run()
            } catch (t: Throwable) {
                logger.logExceptionWithDetails(
                    "Metrix",
                    "Unhandled exception occurred in Metrix SDK",
                    MetrixUnhandledException(t),
                    "Thread" to threadName
                )
            }
        }
    }
}
