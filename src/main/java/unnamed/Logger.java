package unnamed;

import android.util.Log;

/** The app's log: debug and info lines under a tag, and throwables with their stack trace. */
public class Logger {
    private static final String TAG = "MBank";

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logThrowable(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
