package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.CSVConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.I_PreviewConfigPage;
import de.lornerio.ecount.dataimport.filter.csv.Resources;
import de.lornerio.ecount.dataimport.filter.csv.gui.propedit.PropertyEditor;
import de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback;
import de.lornerio.ecount.gui.modules.dataimport.SpecialFilterPage;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.ThrowableDiagnostics;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * GUI-Klasse fuer CSV-Import
 *
 */
public class PreviewConfigPage
implements SpecialFilterPage, UIModel, I_PreviewConfigPage
{
	/**
	 * Set by init and used by every later call, so init must run before any other method.
	 */
	private FilterpageCallback fpcb = null;
	public final CSVConvertContext ctx;
	private SwingUI myUI = null;
	private final PropertyEditor propertyEditor;

	/**
	 * @param ectx context providing the CSV import configuration
	 */
	public PreviewConfigPage(EcountContext ectx) {
		// Any failure while reading the "ImportConvert.CSV" configuration falls back to a context
		// built from null, so ctx is never null and can stay final.
		CSVConvertContext tmpCtx = null;
		try {
			tmpCtx = new CSVConvertContext(ectx.getConfig().getProperties("ImportConvert.CSV"));
		} catch (Throwable t) {
			tmpCtx = new CSVConvertContext(null);
		}
		ctx = tmpCtx;
		propertyEditor = new PropertyEditor(this.ctx);
	}
	/**
	 * 
	 * Retrieve and store a reference to the {@link FilterpageCallback} object.
	 * This object is provided for the whole lifecycle of this object.
	 * 
	 * Furthermore this method should be used for intitialization of this
	 * {@link SpecialFilterPage} subclass. 
	 * 
	 * @param fpcb
	 */
	public void init(FilterpageCallback fpcb) {
		this.fpcb = fpcb;
		// Registers this page as the application-wide I_PreviewConfigPage; close() clears the
		// registration again by setting null.
		fpcb.getApplicationService().setInstance(I_PreviewConfigPage.class, this);
		Config config = fpcb.getApplicationService().getConfig();
		// The time prefix for protocol lines exists only with debugTime switched on; otherwise
		// getTimePrefix yields an empty prefix.
		if (config.debugTime.getBool()) {
			prtDateFormat = new GermanDateFormat(config.debugTimeFormat.get());
		} else {
			prtDateFormat = null;
		}
		this.propertyEditor.init(fpcb);
	}

	/**
	 * Called by the application the close this importer. Allows to release
	 * resources.
	 */
	public void close() {
		// Requires getComponent to have created the UI before.
		this.myUI.close();
		fpcb.getApplicationService().setInstance(I_PreviewConfigPage.class, null);
	}

	/**
	 * Retrieve the global GUI object to rendere this plugin on.
	 */
	public Component getComponent(int tabPosition) {
		// The UI is created once, on the first call, and then reused for every tab position.
		if (myUI == null) {
			switch(fpcb.getGUI_Type()) {
			// Only GUI type 2 is supported; any other type throws instead of returning a
			// component.
			case FilterpageCallback.TYPE_SWING:
				this.myUI = new SwingUI(this.ctx, this, fpcb);
				break;
			default:
				throw new UnsupportedOperationException("GUI-Type " + fpcb.getGUI_Type() + " not supported");
			}
		}
		return myUI.getComponent();
	}

	/**
	 * This page provides no toolbar buttons.
	 * 
	 * @return always null
	 */
	public Component[] getToolbarButtons() {
		return null;
	}

	/**
	 * Reinitializes the context with the current filter properties.
	 */
	public void updateUI() {
		try {
			// Initialises with the wrapping protocol so messages during init also appear in the UI
			// protocol; failures are shown to the user, not thrown.
			ctx.init(null, null, fpcb.getFilterProperties(), new ProtocolWrapper(fpcb.getApplicationService().getProtocol()));
		} catch (Throwable t) {
			fpcb.getApplicationService().getMessageViewer().showError(t);
		}
	}

	/**
	 * Set only in init; stays null while debugTime is off.
	 */
	private DateFormat prtDateFormat = null;
	private String getTimePrefix() {
		return prtDateFormat != null ? prtDateFormat.format(new Date()) + " " : "";
	}

	@Override
	public CSVConvertContext getContext() {
		return ctx;
	}

	/**
	 * Forwards every call to the parent protocol first, then mirrors errors, warnings and visible
	 * debug messages into the UI protocol.
	 */
	private class ProtocolWrapper implements Protocol {
		private final Protocol parentProtocol;
		ProtocolWrapper(Protocol parentProtocol) {
			this.parentProtocol = parentProtocol;
		}
		
		private void printErrorWarning(boolean error, String msg, ThrowableDiagnostics t) {
			// Both null shows nothing, a missing message uses the throwable text, and both are
			// joined by a newline.
			if (msg == null) {
				if (t == null) return;
				msg = t.toString();
			} else if (t != null) {
				msg += "\n" + t.toString();
			}
			myUI.appendProtocol(getTimePrefix() + (error ? "Fehler: " : "Warnung: ") + msg, true);
		}

		@Override
		public boolean canPrint(int debugLevel) {
			return parentProtocol.canPrint(debugLevel);
		}

		@Override
		public void printDebug(String msg, int level) {
			parentProtocol.printDebug(msg, level);
			// A debug message is mirrored only at levels the parent protocol would print itself.
			if (parentProtocol.canPrint(level)) {
				myUI.appendProtocol(getTimePrefix() + "Info(" + level + "): " + msg, false);
			}
		}

		@Override
		public void printError(String msg) {
			parentProtocol.printError(msg);
			printErrorWarning(true, msg, null);
		}
		
		public void printError(String msg, Throwable t) {
			// A null Throwable is passed on as null rather than wrapped.
			ThrowableDiagnostics td = t != null ? new ThrowableDiagnostics(t) : null;
			parentProtocol.printError(msg, td);
			printErrorWarning(true, msg, td);
		}
		
		@Override
		public void printError(Throwable t) {
			ThrowableDiagnostics td = t != null ? new ThrowableDiagnostics(t) : null;
			parentProtocol.printError(td);
			printErrorWarning(true, null, td);
		}
		
		@Override
		public void printError(String msg, ThrowableDiagnostics t) {
			parentProtocol.printError(msg, t);
			printErrorWarning(true, msg, t);
		}
		
		@Override
		public void printError(ThrowableDiagnostics t) {
			parentProtocol.printError(t);
			printErrorWarning(true, null, t);
		}
		
		@Override
		public void printWarning(String msg) {
			parentProtocol.printWarning(msg);
			printErrorWarning(false, msg, null);
		}
		
		public void printWarning(String msg, Throwable t) {
			ThrowableDiagnostics td = t != null ? new ThrowableDiagnostics(t) : null;
			parentProtocol.printWarning(msg, td);
			printErrorWarning(false, msg, td);
		}
		
		public void printWarning(Throwable t) {
			ThrowableDiagnostics td = t != null ? new ThrowableDiagnostics(t) : null;
			parentProtocol.printWarning(td);
			printErrorWarning(false, null, td);
		}
		
		@Override
		public void printWarning(String msg, ThrowableDiagnostics t) {
			parentProtocol.printWarning(msg, t);
			printErrorWarning(false, msg, t);
		}
		
		@Override
		public void printWarning(ThrowableDiagnostics t) {
			parentProtocol.printWarning(t);
			printErrorWarning(false, null, t);
		}
		
		@Override
		public void append(String message) {
			// Plain appended text goes to the parent only and is not shown in the UI protocol.
			parentProtocol.append(message);
		}
		
		public void appendErrorLine(String message) {
		}
		
		public void appendError(String message) {
		}
		
		public void appendLine(String message) {
		}
	}

	/**
	 * @return the label of this import edit page.
	 */
	public String getLabel() {
		return Resources.CONFIGURATION_TAB_LABEL;
	}

	/**
	 * This method is called after a new configuration file was loaded. The
	 * plugin should adjust the GUI accordingly with the latest data.
	 */
	public void filterConfigChanged() {
		TreeProperties prop = fpcb.getFilterProperties();
		try {
			// Uses the parent protocol directly, so messages from this init are not mirrored into
			// the UI.
			this.ctx.init(null, null, prop, fpcb.getApplicationService().getProtocol());
		} catch (ConvertException ce) {
			fpcb.getApplicationService().getMessageViewer().showError("Error in configuration", ce);
		} catch (IOException ioe) {
			fpcb.getApplicationService().getMessageViewer().showError("Error in configuration", ioe);
		}
		// The UI is reset without data even when init failed above.
		myUI.data2UI(null);
	}

	/**
	 * This mehtod is called after a file was loaded with this plugin. This
	 * method is the place to adjust the GUI accordingly.
	 */
	public void fileLoaded() {
		myUI.data2UI(this.ctx.getDataReader());
	}

	/**
	 * Writes the values edited in this page back via the user interface.
	 */
	public void saveConfig() {
		myUI.saveData();
	}

	/**
	 * Is called from main import dialog after a file was selected for loading.
	 * Clears the protocol display and returns the given {@link InputStream}
	 * unchanged.
	 * 
	 * @param is the stream of the selected file
	 * @return the same stream
	 */
	public InputStream filterLoadFile(InputStream is) {
		myUI.clearProtocol();
		return is;
	}

	@Override
	public void csvModelChanged() {
		DataReader reader = this.ctx.getDataReader();
		// The previous reader is closed before a new one is built from the current file.
		if (reader != null) {
			reader.close();
		}
		reader = null;
		File currentFile = this.fpcb.getCurrentFile();
		if (currentFile != null) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(currentFile);
				reader = this.ctx.createDataReader(fis);
			} catch (IOException ioe) {
				fpcb.getApplicationService().getMessageViewer().showError("Error loading file", ioe);
			} catch (SetupException se) {
				fpcb.getApplicationService().getMessageViewer().showError("Error loading file", se);
			} finally {
				if (reader == null && fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						// nothing more to do, the stream is given up
					}
				}
			}
		}
		// With no current file or a failed load the UI gets a null reader.
		myUI.data2UI(reader);
	}

	@Override
	public void csvTypeChanged() {}
	
	@Override
	public void excelSheetsChanged() {}

	/**
	 * Compact method for breaklines in marked tooltip messages to avoid
	 * too long tooltips to become unvisible if the screen is too small
	 * to display them.
	 */
	static public String breakMessage(String message) {
		// Null, and text under 80 characters without a newline, come back unchanged; anything else
		// is wrapped in html with "<br>" breaks.
		if (message == null || (message.length() < 80 && message.indexOf("\n") < 0)) return message;
		StringBuilder sb = new StringBuilder("<html>");
		int currentIndex = 0;
		// Example: 100 characters, no newline, one space at index 60 give "<html>" + the first 60
		// chars + "<br>" + the last 39 + "</html>".
		while (true) {
			// Character 10 is the newline.
			int nextBreak = message.indexOf(10, currentIndex);
			// A newline within the next 80 characters is always used before any space.
			if (nextBreak >= 0 && nextBreak <= currentIndex + 80) {
				sb.append(message.substring(currentIndex, nextBreak) + "<br>");
				currentIndex = nextBreak + 1;
			} else if (message.length() <= currentIndex + 80) {
				sb.append(message.substring(currentIndex));
				sb.append("</html>");
				return sb.toString();
			} else {
				// The search starts at the 80th position, so a line may hold up to 80 characters.
				int nextSpace = message.lastIndexOf(' ', currentIndex + 80);
				if (nextSpace > currentIndex) {
					sb.append(message.substring(currentIndex, nextSpace) + "<br>");
					currentIndex = nextSpace + 1;
				} else {
					// No space inside the window: the overlong word is kept whole and broken at
					// the next space or newline after it.
					nextSpace = message.indexOf(' ', currentIndex + 80);
					if (nextBreak < 0 && nextSpace < 0) {
						// no further break position: take the rest as it is
						sb.append(message.substring(currentIndex));
						sb.append("</html>");
						return sb.toString();
					}
					if (nextBreak >= 0 && (nextSpace < 0 || nextBreak < nextSpace)) {
						sb.append(message.substring(currentIndex, nextBreak) + "<br>");
						currentIndex = nextBreak + 1;
					} else {
						sb.append(message.substring(currentIndex, nextSpace) + "<br>");
						currentIndex = nextSpace + 1;
					}
				}
			}
		}
	}
	
	/**
	 * @return the property editor for the properties of the context
	 */
	@Override
	public PropertyEditor getPropertyEditor() {
		return this.propertyEditor;
	}
	
	/**
	 * Wraps the given protocol so that its errors, warnings and debug messages
	 * are additionally shown in the protocol of the user interface.
	 */
	@Override
	public Protocol filterProtocol(Protocol inputProtocol) {
		// Returns a new wrapper on every call, each writing into the same UI protocol.
		return new ProtocolWrapper(inputProtocol);
	}

	@Override
	public void setSetupError(SetupException e) {
		myUI.appendProtocol(getTimePrefix() +"Einrichtungsfehler: " + e.getMessage(), true);
	}

	@Override
	public void setConvertError(ConvertException e) {
		myUI.appendProtocol(getTimePrefix() +"Konvertierungsfehler: " + e.getMessage(), true);
	}

	@Override
	public void setCriticalErrorError(Throwable t) {
		myUI.appendProtocol(getTimePrefix() +"Schwerwiegender Fehler: " + t.toString(), true);
	}

	@Override
	public Progress_UI getProgressUI() {
		// Null until getComponent has created the UI.
		return myUI;
	}
}
