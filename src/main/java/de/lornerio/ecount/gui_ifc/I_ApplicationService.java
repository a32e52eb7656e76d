/*
 * Extends EcountContext with the services a GUI host offers: module lookup and display, status
 * text, messages, dialogs, wait states, a run service, shutdown, config reload, images and string
 * properties. Default methods store three PDF settings as string properties keyed by the constants
 * below.
 */
package de.lornerio.ecount.gui_ifc;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.ConnectException;
import de.lornerio.ecount.config.EcountContext;

import java.awt.Component;
import java.awt.Image;

import javax.swing.JDialog;

public interface I_ApplicationService extends EcountContext {
	/**
	 * Property keys read and written by the PDF default methods below.
	 */
	String ONE_PDF_FOR_INVOIC_UNH = "PDF.INVOIC_UNH";
	String PDF_A_MODE = "PDF.A_MODE";
	String PDF_VERSION = "PDF.VERSION";

	void showModule(I_ConfigApp_Module module);

	String[] getModulenames();

	I_ConfigApp_Module getModuleInstance(String moduleName);

	void setStatusText(String text);

	I_MessageViewer getMessageViewer();

	JDialog createDialog();

	void centerDialog(JDialog dialog);

	Component getReferenceComponent();

	I_WaitStateManager getWaitStateManager();

	I_RunService getRunService();

	void shutdown();

	void reloadConfig() throws ConnectException;

	Image getImageResource(String name);

	Image getImageResource(Class<?> refClass, String name);

	String getProperty(String name);

	String getProperty(String name, String defaultValue);

	void setProperty(String name, String value);

	default boolean isOnePdfForInvoicUnh() {
		return Config.getBool(getProperty(ONE_PDF_FOR_INVOIC_UNH), false);
	}

	default void setOnePdfForInvoicUnh(boolean value) {
		// Stored as "Y" or "N"; the getter reads the value back through Config.getBool, with false
		// as its fallback argument.
		setProperty(ONE_PDF_FOR_INVOIC_UNH, value ? "Y" : "N");
	}

	default void setPdfAMode(final String pdfaMode) {
		setProperty(PDF_A_MODE, pdfaMode);
	}

	default String getPdfAMode() {
		return getProperty(I_ApplicationService.PDF_A_MODE);
	}

	default String getPdfVersion() {
		return getProperty(PDF_VERSION);
	}

	default void setPdfVersion(final String pdfVersion) {
		setProperty(PDF_VERSION, pdfVersion);
	}
}
