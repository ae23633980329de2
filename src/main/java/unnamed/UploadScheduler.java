/*
 * Schedules the uploads of stored events through the system JobScheduler, with the clock, the
 * scheduler settings and the event store it works from.
 */
package unnamed;

import android.app.job.JobScheduler;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class UploadScheduler {
    public final JobScheduler jobScheduler;
    public final TimeSource clock;
    public final SchedulerConfig config;
    public final EventRepository eventStore;

    public UploadScheduler(JobScheduler jobScheduler, TimeSource clock, SchedulerConfig config, EventRepository eventStore) {
        this.jobScheduler = jobScheduler;
        this.clock = clock;
        this.config = config;
        this.eventStore = eventStore;
    }
}
