/*
 * Runs RunServiceImpl.shutdown while a pooled job is still sleeping. shutdown must return within
 * two seconds, the pooled thread must end, and each shutdown hook and the job must be shut down
 * exactly once, across two calls and with one hook removing itself. A second test closes a
 * DefaultApplicationService and checks that the run service's hook runs before the context's
 * shutdown listener, once each.
 */
package de.lornerio.ecount.gui.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.gui_ifc.I_Job;
import de.lornerio.ecount.gui_ifc.I_RunService;
import de.lornerio.ecount.gui_ifc.I_ShutdownHook;
import de.lornerio.ecount.gui_ifc.I_WaitStateManager;
import de.lornerio.ecount.gui_ifc.WaitStateHandle;

import java.awt.GraphicsEnvironment;
import java.lang.ref.Reference;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The exit path (RunServiceImpl.shutdown, as the shutdown hook or the closed window calls it) while
 * a pooled job runs: it ends without waiting for the job, the pooled thread ends, and each hook is
 * shut down once, also one that removes itself. Closing the application stops its run service
 * first and then closes the context once.
 */
class RunServiceImplTest {

	@TempDir
	Path dir;

	@Test
	void shutdownEndsWhileAJobRunsAndShutsEachHookDownOnce() throws Exception {
		// Array holder, so the application service can return the run service that it is itself
		// passed to.
		RunServiceImpl[] rs = new RunServiceImpl[1];
		rs[0] = new RunServiceImpl(new DummyApplicationService(new EcountContextCreatorHandle(), "RunService",
				new String[] { "-working_dir=" + dir }, false) {
			public I_RunService getRunService() { return rs[0]; }
			// Wait states are ignored, so no user interface is needed while the job runs.
			public I_WaitStateManager getWaitStateManager() {
				return new I_WaitStateManager() {
					public void startWaitState(WaitStateHandle handle) { }
					public void endWaitState(WaitStateHandle handle) { }
				};
			}
		});
		// A Vector because hooks and the job add to it from the exit thread and the test thread.
		List<String> shutDown = new Vector<>();
		class Hook implements I_ShutdownHook {
			final String name;
			Hook(String name) { this.name = name; }
			public void shutdown() {
				shutDown.add(name);
				// Removing itself in the middle of shutdown must still let "other" be shut down,
				// and must not cause any hook to run twice.
				if (name.equals("removes itself"))
					rs[0].removeShutdownHook(this);
			}
			public boolean canShutdown() { return true; }
		}
		Hook[] hooks = { new Hook("removes itself"), new Hook("other") };
		rs[0].addShutdownHook(hooks[0]);
		rs[0].addShutdownHook(hooks[1]);

		Thread[] pooled = new Thread[1];
		// The latch makes sure the job is really running in the pool before shutdown starts.
		CountDownLatch running = new CountDownLatch(1);
		I_Job job = new I_Job() {
			public void run() {
				pooled[0] = Thread.currentThread();
				running.countDown();
				try {
					// like a preview load that still runs, or waits for the closing event thread
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
			}
			public void shutdown() { shutDown.add("job"); }
			public boolean canShutdown() { return true; }
			public boolean lockApplication() { return true; }
		};
		rs[0].startJob(job);
		assertTrue(running.await(5, TimeUnit.SECONDS));

		// A daemon thread, so a shutdown that hangs cannot keep the JVM alive; the join is limited
		// to two seconds.
		Thread exit = new Thread(rs[0]::shutdown, "exit");
		exit.setDaemon(true);
		exit.start();
		exit.join(2000);
		assertFalse(exit.isAlive(), "exit waits for the running job");
		// The thread that ran the job must be gone after at most five seconds.
		pooled[0].join(5000);
		assertFalse(pooled[0].isAlive(), "pooled thread still runs");

		// A second shutdown must add nothing, so the list keeps each name once.
		rs[0].shutdown();
		assertEquals(List.of("removes itself", "other", "job"), shutDown);
		// the service holds its hooks weakly
		Reference.reachabilityFence(hooks);
	}

	@Test
	void shutdownStopsTheRunServiceAndThenClosesTheContextOnce() throws Exception {
		// JFrame needs a display, so the test is skipped on headless machines.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		JFrame frame = new JFrame();
		try {
			// Application service over the temp folder, with the frame as its window.
			DefaultApplicationService app = new DefaultApplicationService(dir.toFile(), null, "Application",
					new String[0], frame, false);
			List<String> closed = new Vector<>();
			I_ShutdownHook hook = new I_ShutdownHook() {
				public void shutdown() { closed.add("run service"); }
				public boolean canShutdown() { return true; }
			};
			app.getRunService().addShutdownHook(hook);
			app.addShutdownListener(() -> closed.add("context"));
			app.shutdown();
			// The run service hook comes first and the context listener last, each once.
			assertEquals(List.of("run service", "context"), closed);
			Reference.reachabilityFence(hook);
		} finally {
			// Disposed even when the checks fail.
			frame.dispose();
		}
	}
}
