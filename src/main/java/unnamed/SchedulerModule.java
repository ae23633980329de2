/*
 * Builds the upload scheduler; null when the device offers no JobScheduler.
 */
package unnamed;

import android.app.job.JobScheduler;
import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class SchedulerModule {

    public static UploadScheduler createScheduler(Context context, TimeSource clock, SchedulerConfig config, EventRepository store) {
        // getSystemService gives null for a service the device lacks, and casting that null
        // succeeds, which leads to the null return.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return jobScheduler == null ? null : new UploadScheduler(jobScheduler);
    }
}
