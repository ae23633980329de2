/*
 * Schedules the uploads of stored events through the system JobScheduler.
 */
package unnamed;

import android.app.job.JobScheduler;

public final class UploadScheduler {
    public final JobScheduler jobScheduler;

    public UploadScheduler(JobScheduler jobScheduler) {
        this.jobScheduler = jobScheduler;
    }
}
