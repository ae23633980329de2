/*
 * Dependency-injection factory for an UploadScheduler. get resolves the context, clock, scheduler
 * config and event repository from its providers and passes them to provideScheduler, which
 * delegates to SchedulerModule.createScheduler. The result is null-checked, so a null scheduler
 * fails at once with the given message instead of being injected.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import javax.inject.Provider;

public final class SchedulerFactory implements DependencyFactory<UploadScheduler> {
    public final Provider<Context> contextProvider;
    public final Provider<TimeSource> clockProvider;
    public final Provider<SchedulerConfig> configProvider;
    public final Provider<EventRepository> eventStoreProvider;

    public SchedulerFactory(Provider<Context> contextProvider, Provider<TimeSource> clockProvider, Provider<SchedulerConfig> configProvider, Provider<EventRepository> eventStoreProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.eventStoreProvider = eventStoreProvider;
    }

    public static SchedulerFactory create(Provider<Context> contextProvider, Provider<TimeSource> clockProvider, Provider<SchedulerConfig> configProvider, Provider<EventRepository> eventStoreProvider) {
        return new SchedulerFactory(contextProvider, clockProvider, configProvider, eventStoreProvider);
    }

    @Override
    public UploadScheduler get() {
        // Every call reads the providers again and calls createScheduler again; nothing is cached
        // in this factory.
        return provideScheduler(contextProvider.get(), clockProvider.get(), configProvider.get(), eventStoreProvider.get());
    }

    public static UploadScheduler provideScheduler(Context context, TimeSource clock, SchedulerConfig config, EventRepository store) {
        return NullChecks.checkNotNull(SchedulerModule.createScheduler(context, clock, config, store), "Cannot return null from a non-@Nullable @Provides method");
    }
}
