/*
 * Drives EcountDataPreviewPage through dynamic proxies for the run service, the import filter, the
 * path config and the page callback, clicks its reload button twice, and records through a
 * TreeModelListener on which thread each tree model event arrives. The run-service proxy starts
 * every submitted job on a new thread kept in jobs, so the test can join job i after click i. An
 * empty invokeAndWait after each join flushes whatever the job queued on the event thread before
 * the next click or the assertions. The test is skipped when no display is available.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.dataimport.InputPathConfig;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.dataimport.filter.ImportFilterContext;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.gui_ifc.I_Job;
import de.lornerio.ecount.gui_ifc.I_RunService;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The preview page loading a file as the run service does, on a job thread. Needs a display (Xvfb). */
class EcountDataPreviewPageTest {

	/**
	 * Threads started by the run-service proxy, in submission order; index i is the job of reload
	 * click i.
	 */
	private final List<Thread> jobs = new ArrayList<>();

	/**
	 * Every call on the returned object goes to handler, which decides the result by method name.
	 */
	private <T> T proxy(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, handler));
	}

	/** Loaded twice: the tree is emptied of the first data and filled with the second on the event thread only. */
	@Test
	void treeChangesOnlyOnTheEventThread(@TempDir Path dir) throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		// Every run-service method is treated as a job submission: its first argument is cast to
		// I_Job and run on a fresh thread, so the page's load happens off the event thread.
		I_RunService runService = proxy(I_RunService.class, (p, m, a) -> {
			Thread t = new Thread(((I_Job) a[0])::run);
			jobs.add(t);
			t.start();
			return null;
		});
		// The subclass only swaps in the proxy run service, so jobs the page submits reach the
		// thread-starting handler above.
		DummyApplicationService app = new DummyApplicationService(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + dir }, false) {
			@Override
			public I_RunService getRunService() {
				return runService;
			}
		};
		// processData only gives the filter context a new ECOUNT_IMPORT; with the empty input
		// stream, that object is the root the tree is expected to show at the end.
		ImportFilter filter = proxy(ImportFilter.class, (p, m, a) -> {
			if (m.getName().equals("processData"))
				((ImportFilterContext) a[2]).initECOUNT_IMPORT();
			return null;
		});
		// Only getFormat answers, with CSV; every other path-config method returns null.
		InputPathConfig pathConfig = proxy(InputPathConfig.class, (p, m, a) -> m.getName().equals("getFormat") ? "CSV" : null);
		File file = dir.resolve("in.csv").toFile();
		FilterpageCallback fpcb = proxy(FilterpageCallback.class, (p, m, a) -> {
			switch (m.getName()) {
				case "getGUI_Type": return FilterpageCallback.TYPE_SWING;
				case "getCurrentFile": return file;
				case "getApplicationService": return app;
				case "getFilterInstance": return filter;
				case "getFilterProperties": return new DefaultTreeProperties(null, null);
				case "getPathConfig": return pathConfig;
				// Each loadFile returns a new empty stream, so the second reload does not read a
				// stream the first one used up.
				case "loadFile": return new ByteArrayInputStream(new byte[0]);
				default: return null;
			}
		});
		EcountDataPreviewPage page = new EcountDataPreviewPage();
		page.init(fpcb);
		// One entry per model event, true when the event was delivered on the event dispatch
		// thread.
		List<Boolean> onEventThread = new ArrayList<>();
		JTree[] tree = new JTree[1];
		// Finding the tree and adding the listener inside invokeAndWait keeps these Swing calls on
		// the event thread, before any job can fire events.
		SwingUtilities.invokeAndWait(() -> {
			tree[0] = find(page.getComponent(0), JTree.class);
			tree[0].getModel().addTreeModelListener(new TreeModelListener() {
				public void treeNodesChanged(TreeModelEvent e) { onEventThread.add(SwingUtilities.isEventDispatchThread()); }
				public void treeNodesInserted(TreeModelEvent e) { onEventThread.add(SwingUtilities.isEventDispatchThread()); }
				public void treeNodesRemoved(TreeModelEvent e) { onEventThread.add(SwingUtilities.isEventDispatchThread()); }
				public void treeStructureChanged(TreeModelEvent e) { onEventThread.add(SwingUtilities.isEventDispatchThread()); }
			});
		});
		// Index 1 of the toolbar buttons is taken as the reload action.
		JButton reload = (JButton) page.getToolbarButtons()[1];
		for (int i = 0; i < 2; i++) {
			SwingUtilities.invokeAndWait(reload::doClick);
			// Waits up to 30 seconds for this click's job; join does not fail on timeout, so a
			// hung job only shows up as missing events in the assertions.
			jobs.get(i).join(30000);
			// An empty task: the event queue is first in, first out, so when this returns, every
			// tree update the job posted before has run.
			SwingUtilities.invokeAndWait(() -> { });
		}
		// Exactly three events over the two loads, all on the event thread; any model change made
		// on the job thread would add a false.
		assertEquals(List.of(true, true, true), onEventThread);
		assertTrue(tree[0].getModel().getRoot() instanceof ECOUNT_IMPORT);
	}

	/**
	 * Depth-first search that returns the first component of the given type, checking c itself
	 * before its children, or null when none matches.
	 */
	private static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}
}
