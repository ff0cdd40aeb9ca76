package transport.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Wraps one scheduling call so it can run inside a SynchronizationGuard critical section.
 */
public final class SchedulingCriticalSection implements SynchronizationGuard.CriticalSection {

    public final DefaultScheduler scheduler;
    public final TransportContext transportContext;
    public final EventInternal event;

    public SchedulingCriticalSection(
            DefaultScheduler scheduler,
            TransportContext transportContext,
            EventInternal event) {

        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final Object execute() {
        // Context and event are captured at construction and passed unchanged to the scheduler.
        scheduler.a(transportContext, event);
        // The guard needs a result value, and this work has none, so null is returned.
        return null;
    }
}
