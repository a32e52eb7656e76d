/*
 * Shows a Swing window that encrypts a typed password with AESUtil and copies the result to the
 * system clipboard. The result is copied either alone or as a "setting = value" line for the key
 * chosen in the combo box. The two copy buttons share their enabled state. The Encrypt listener
 * and the combo listener both recompute it, based on whether a result exists and whether the
 * selected item has a non-empty setting key. The constructor builds and shows the frame, and main
 * creates it on the Swing event thread.
 */
package de.lornerio.ecount.security;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.InvalidKeyException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AESGui extends JFrame {

	private static final long serialVersionUID = -5195594383173356467L;

	/**
	 * Built with the default constructor, so every result carries the marker that AESUtil.decrypt
	 * expects.
	 */
	final AESUtil aesUtil;

	/**
	 * The AESUtil is created before init, so a rejected key throws before any window is built or
	 * shown.
	 */
	public AESGui() throws InvalidKeyException {
		this.aesUtil = new AESUtil();
		init();
	}

	private void init() {
		setTitle("KomA - Password-Utility");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		final JComboBox<ComboItem> combo = new JComboBox<>();

		final JTextField tfPlain = new JTextField();
		final JTextField tfEncrypted = new JTextField();


		final JButton buttonCopyFullKomASetting = new JButton("Copy KomA setting with password");
		buttonCopyFullKomASetting.setToolTipText("Contains the Config.properties setting plus the password");
		buttonCopyFullKomASetting.setBackground(Color.cyan);
		buttonCopyFullKomASetting.setForeground(Color.BLACK);
		// This button starts disabled. It becomes usable only after a successful encryption while
		// an item with a real setting is selected.
		buttonCopyFullKomASetting.setEnabled(false);
		buttonCopyFullKomASetting.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			final Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
			ComboItem item = (ComboItem) combo.getSelectedItem();
			// This produces a properties-style line; for example, setting database.passwd with
			// encrypted text X gives "database.passwd = X".
			StringSelection selection = new StringSelection(item.setting+" = "+tfEncrypted.getText());
			// StringSelection also implements ClipboardOwner, so it serves as its own owner here.
			c.setContents(selection, selection);
		}});

		final JButton buttonCopyPassword = new JButton("Copy password");
		buttonCopyPassword.setBackground(Color.cyan);
		buttonCopyPassword.setForeground(Color.BLACK);
		// This button stays disabled until Encrypt produces a value; the combo listener reads its
		// state as "a result exists".
		buttonCopyPassword.setEnabled(false);
		buttonCopyPassword.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			final Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
			StringSelection selection = new StringSelection(tfEncrypted.getText());
			c.setContents(selection, selection);
		}});

		final Container pane = getContentPane();
		pane.setLayout(new BorderLayout());

		// This entry is added first, so it starts out selected. Its empty setting makes
		// isRealSetting false, which leaves only the bare-password copy available.
		combo.addItem(new ComboItem("- none -", ""));
		combo.addItem(new ComboItem("Database password", "database.passwd"));
		combo.addItem(new ComboItem("E-Mail-Server SMTP password (export)", "export.MEX.smtp-password"));
		combo.addItem(new ComboItem("export.BIS2.ftp_password", "export.BIS2.ftp_password"));
		combo.addItem(new ComboItem("Excel Reports Password (EC_DSS)", "DB_PASSWD"));
		combo.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			ComboItem item = (ComboItem) combo.getSelectedItem();
			// This runs on every selection change. The full-setting button needs both an existing
			// result, signalled by the password button being enabled, and a selected item with a
			// real setting.
			buttonCopyFullKomASetting.setEnabled(buttonCopyPassword.isEnabled() && item != null && item.isRealSetting);
		}});


		// Nine components are added below, so the last of the ten equal-height rows stays empty.
		JPanel p = new JPanel(new GridLayout(10, 1));
		p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		p.add(new JLabel("KomA-Settings: ", SwingConstants.LEFT));
		p.add(combo);
		p.add(new JLabel());

		p.add(new JLabel("Plain-Password: ", SwingConstants.LEFT));
		p.add(tfPlain);

		// The field is read-only, so it shows only the last encryption result or nothing.
		tfEncrypted.setEditable(false);

		final JPanel p2 = new JPanel(new GridLayout(1, 3));
		p2.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		final JButton buttonEncrypt = new JButton("Encrypt");
		buttonEncrypt.setBackground(Color.cyan);
		buttonEncrypt.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
			String pwd = tfPlain.getText();
			if( pwd == null || pwd.isEmpty() ) {
				// Empty input clears the result and disables both copy buttons, so no earlier
				// result can still be copied.
				tfEncrypted.setText(null);
				buttonCopyPassword.setEnabled(false);
				buttonCopyFullKomASetting.setEnabled(false);
			} else {
				try {
					tfEncrypted.setText(aesUtil.encrypt(pwd));
					buttonCopyPassword.setEnabled(true);
					ComboItem item = (ComboItem) combo.getSelectedItem();
					// The full-setting copy is enabled only when the currently selected item names
					// a real setting.
					buttonCopyFullKomASetting.setEnabled(item.isRealSetting);
				} catch(Exception ex ) {
					// On failure the dialog reports the error, and the fields and button states
					// keep their previous values.
					JOptionPane.showMessageDialog(tfPlain, "Error crypting text: "+ex, "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}});

		// The empty labels on both sides center the Encrypt button in the middle third of the row.
		p2.add(new JLabel());
		p2.add(buttonEncrypt);
		p2.add(new JLabel());

		p.add(p2);

		p.add(new JLabel("Encrypted-Password: ", SwingConstants.LEFT));
		p.add(tfEncrypted);

		JPanel p3 = new JPanel(new GridLayout(1, 2));
		p3.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		p3.add(buttonCopyPassword);
		p3.add(buttonCopyFullKomASetting);
		p.add(p3);


		pane.add(p, BorderLayout.CENTER);

		// pack sizes the frame from this preferred size; resizing is locked afterwards, so the
		// layout stays fixed.
		setPreferredSize(new Dimension(600, 300));
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
		tfPlain.grabFocus();

		// Pressing Enter in either text field triggers Encrypt.
		getRootPane().setDefaultButton(buttonEncrypt);

		setVisible(true);
	}

	public static void main( String[] args ) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					// The frame is not stored anywhere; it stays alive because it is shown, and
					// closing it exits the JVM.
					new AESGui();
				} catch( InvalidKeyException e1 ) {
					// Unlike the console tool, this path does not call System.exit; it only
					// reports the error and no window appears.
					e1.printStackTrace();
					System.err.println("The used Java version needs the Jurisdiction Policy Files patch. This has been integrated into Java since Java8u161, so please use a newer java version.");
					System.out.println("Used java version: "+System.getProperty("java.version"));
					System.out.println("Current Java installation directory: "+System.getProperty("java.home"));
				}
			}
		});
	}

	/**
	 * Pairs the title shown in the list with the setting key used for the copied line;
	 * isRealSetting is true only for a non-null, non-empty key.
	 */
	private class ComboItem {
		private final String title;
		private final String setting;

		private boolean isRealSetting;

		public ComboItem( String title, String setting ) {
			this.title = title;
			this.setting = setting;
			if( setting != null && ! setting.isEmpty() )
				this.isRealSetting = true;
			else
				this.isRealSetting = false;
		}

		/**
		 * JComboBox renders its items through toString, so the list shows the titles.
		 */
		@Override
		public String toString() {
			return title;
		}
	};

}
