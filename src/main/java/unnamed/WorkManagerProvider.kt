package unnamed

import android.content.Context

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl

object WorkManagerProvider {
    /**
     * Returns the [WorkManager], initializing it with a default configuration first
     * if it has not been initialized yet.
     */
    @JvmStatic
    @Synchronized
    fun getWorkManager(context: Context): WorkManager {
        // Synchronized, so two callers cannot both pass this check; WorkManager.initialize throws
        // if it runs twice.
        if (WorkManagerImpl.getInstance() == null) {
            val configuration = Configuration.Builder().build()
            WorkManager.initialize(context, configuration)
        }
        return WorkManager.getInstance(context)
    }
}
