/*
 * Runs a throwing task through the executor that ScheduledExecutors wraps around a
 * CurrentThreadScheduler. It checks that the given error handler records exactly that exception,
 * once.
 */
package de.lornerio.util.executor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** An error handler given for an IScheduledExecutor receives what its tasks throw. */
class ScheduledExecutorWrapperTest
{
    @Test
    void failingTaskReachesTheGivenErrorHandler()
    {
        CurrentThreadScheduler scheduler = new CurrentThreadScheduler();
        List<Throwable> errors = new ArrayList<>();
        IllegalStateException failure = new IllegalStateException("task failed");
        Runnable task = () -> { throw failure; };
        ScheduledExecutors.getInstance(scheduler, errors::add).execute(task);
        // executeNext runs the queued task, so errors holds its exception by the time of the
        // assertion.
        scheduler.executeNext();
        assertEquals(List.of(failure), errors);
    }
}
