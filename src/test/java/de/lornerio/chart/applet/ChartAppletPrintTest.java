/*
 * Starts the chart applet in the applet viewer on a CSV file with three rows, with PrintURL set to
 * a print servlet that saves into the temporary folder. The test finds the print button by its
 * tooltip and clicks it on the event thread. It then checks the script file the servlet saved and
 * the console message about the written PDF. System.out is captured only around the click; finally
 * restores it, stops the servlet and disposes the viewer frames.
 */
package de.lornerio.chart.applet;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import printservlet.PrintServletStub;
import sun.applet.AppletViewerPanel;

/**
 * The chart in the applet viewer (stand-in) with PrintURL at the print servlet (stand-in): the
 * print button sends the line chart's script, and the applet fetches the document it is answered.
 */
class ChartAppletPrintTest {

	@Test
	void printButtonSendsTheChartScript(@TempDir Path dir) throws Exception {
		// The viewer opens real frames, so the test is skipped without a display.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		Path csv = Files.writeString(dir.resolve("p.csv"),
			"Zeitpunkt;Bezug;Einspeisung\n01.03.2021 01:00;1;2\n01.03.2021 02:00;3;4\n01.03.2021 03:00;5;6\n");
		PrintServletStub servlet = new PrintServletStub(0, dir);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			AppletViewerPanel.main(new String[] {"FileName=" + csv.toUri(), "PrintURL=" + servlet.getUrl()});
			JButton print = null;
			// The button may not exist yet when main returns, so all frames are searched every 200
			// ms, up to 100 times.
			for (int i = 0; i < 100 && print == null; i++, Thread.sleep(200))
				for (Frame f : Frame.getFrames())
					print = print != null ? print : find(f);
			assertNotNull(print, "no print button");
			System.setOut(new PrintStream(printed, true));
			SwingUtilities.invokeAndWait(print::doClick);
		} finally {
			System.setOut(out);
			servlet.stop();
			for (Frame f : Frame.getFrames())
				if (f.getTitle().startsWith("Applet Viewer"))
					f.dispose();
		}
		// The script is read as ISO-8859-1 and must hold the page call, a text for each CSV column
		// and a line call.
		String script = Files.readString(dir.resolve("report-1.txt"), StandardCharsets.ISO_8859_1);
		assertTrue(script.contains("newPage(PORTRET)") && script.contains("text(Bezug,")
			&& script.contains("text(Einspeisung,") && script.contains("line("), script);
		assertTrue(printed.toString().contains("PDF written to file"), printed.toString());
	}

	/**
	 * Depth-first search of the component tree for the first JButton with the print tooltip;
	 * returns null when there is none.
	 */
	private static JButton find(Component c) {
		if (c instanceof JButton && "Aktuelle Ansicht drucken".equals(((JButton) c).getToolTipText()))
			return (JButton) c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				JButton b = find(k);
				if (b != null)
					return b;
			}
		return null;
	}
}
