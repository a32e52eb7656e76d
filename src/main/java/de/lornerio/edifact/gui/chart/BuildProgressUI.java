/*
 * Turns the given dialog into a progress display for data extraction: it sets a wait cursor and a
 * title, and lays out read-only fields for metering points, line items, and day profiles. Day
 * profiles are shown as a done / total pair. The extraction code calls the add methods as it goes.
 * Each call raises a private counter, writes the new value into the matching field, and then
 * yields the current thread.
 */
package de.lornerio.edifact.gui.chart;

import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

class BuildProgressUI {
	private final JTextField tfZpt = new JTextField(5);
	private final JTextField tfLin = new JTextField(5);
	private final JTextField tfTlp = new JTextField(5);
	private final JTextField tfMaxTlp = new JTextField(5);
	/**
	 * Each counter starts at zero and is written to its field only by its own add method, so a
	 * field always shows that counter's latest value.
	 */
	private int countZpt = 0, countLin = 0, countTlp = 0, countMaxTlp = 0;

	BuildProgressUI(JDialog dialog, EDIFACT_GUI_TextResources etr) {
		// progress dialog
		dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		tfZpt.setEditable(false);
		tfLin.setEditable(false);
		tfTlp.setEditable(false);
		tfMaxTlp.setEditable(false);
		dialog.setTitle(etr.headerChartExtractData.getText());
		Container contentPane = dialog.getContentPane();
		contentPane.setLayout(new GridBagLayout());
		// Column 0 holds the right-aligned labels and column 1 holds the fields. The outer rows
		// get 10-pixel top and bottom insets to pad the dialog edges.
		contentPane.add(new JLabel(etr.labelMeteringPoints.getText()), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		contentPane.add(tfZpt, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), 0, 0));
		contentPane.add(new JLabel(etr.labelLineItems.getText()), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		contentPane.add(tfLin, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		contentPane.add(new JLabel(etr.labelDayProfiles.getText()), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 10, 0), 0, 0));
		contentPane.add(tfTlp, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 0), 0, 0));
		// Only the day-profile row uses columns 2 and 3. It places a "/" and then the total field,
		// so the row reads as done / total.
		contentPane.add(new JLabel("/"), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 10, 0), 0, 0));
		contentPane.add(tfMaxTlp, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 10, 10), 0, 0));
	}
	
	void addZpt() {
		tfZpt.setText(String.valueOf(++countZpt));
		// Thread.yield only hints that other threads, such as the one that repaints the dialog,
		// may run now; it does not guarantee that they do.
		Thread.yield();
	}

	void addLin() {
		tfLin.setText(String.valueOf(++countLin));
		Thread.yield();
	}

	/**
	 * Unlike the other add methods, this adds an arbitrary amount instead of one; for example,
	 * calls with 3 and then 4 show 7.
	 */
	void addMaxTlp(int count) {
		tfMaxTlp.setText(String.valueOf(countMaxTlp+=count));
		Thread.yield();
	}

	void addTlp() {
		tfTlp.setText(String.valueOf(++countTlp));
		Thread.yield();
	}
}
