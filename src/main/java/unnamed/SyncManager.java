package unnamed;

import androidx.work.WorkManager;

import com.lannedor.mbank.MBankApplication;

/** The app's background sync with the bank, run as queued background work. */
public class SyncManager {

    /** Cancels all queued background work (logout); nothing to cancel when WorkManager never started. */
    public static void stop() {
        try {
            WorkManager.getInstance(MBankApplication.appContext).cancelAllWork();
        } catch (IllegalStateException notStarted) {
            Logger.logThrowable(notStarted);
        }
    }
}
