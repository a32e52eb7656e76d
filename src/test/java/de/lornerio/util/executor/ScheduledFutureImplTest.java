/*
 * Cancelling a future from CurrentThreadScheduler before its task runs must keep it cancelled, so
 * get throws CancellationException.
 */
package de.lornerio.util.executor;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

/** A future cancelled before its run stays cancelled when the scheduler reaches it. */
class ScheduledFutureImplTest
{
    @Test
    void cancelledFutureThrowsAfterItsScheduledRun()
    {
        CurrentThreadScheduler scheduler = new CurrentThreadScheduler();
        Future<String> future = scheduler.execute(() -> "done");
        // true means the task had not completed yet; false asks for no interrupt.
        assertTrue(future.cancel(false));
        scheduler.executeNext();
        assertThrows(CancellationException.class, future::get);
    }
}
