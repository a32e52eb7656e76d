/*
 * An import-filter page that shows a CSV preview together with its configuration, and forwards the
 * import dialog's callbacks to a SwingUI that is built on the first getComponent call. It holds
 * one CSVConvertContext. updateUI and filterConfigChanged reinitialise that context from the
 * filter properties, and csvModelChanged replaces its data reader. init must run first, since
 * every callback uses fpcb, and methods that reach myUI need getComponent to have run.
 * ProtocolWrapper passes protocol messages on to a parent protocol and also copies errors,
 * warnings and printable debug lines into the page's protocol view.
 */
package de.lornerio.ecount.dataimport.filter.csv2.gui;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.CSV2Handler;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.gui.Progress_UI;
import de.lornerio.ecount.dataimport.filter.csv.gui.UIModel;
import de.lornerio.ecount.dataimport.filter.csv.gui.propedit.PropertyEditor;
import de.lornerio.ecount.dataimport.filter.csv2.CSVConvertContext;
import de.lornerio.ecount.dataimport.filter.csv2.I_PreviewConfigPage;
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

public class PreviewConfigPage implements SpecialFilterPage, UIModel, I_PreviewConfigPage {
	private FilterpageCallback fpcb = null;
	public final CSVConvertContext ctx;
	private final TextResources txt;
	private SwingUI myUI=null;
	private final PropertyEditor propertyEditor;
	private DateFormat prtDateFormat = null;
	
	
	
	public PreviewConfigPage(EcountContext ectx){
		ctx = new CSVConvertContext(null);
		txt = ectx.getTextResources();
		propertyEditor = new PropertyEditor(ctx);
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.ecount.gui.modules.dataimport.FilterPage#init(de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback)
	 */
	public void init(FilterpageCallback fpcb) {
		this.fpcb = fpcb;
		// Registers this page with the application service under I_PreviewConfigPage so that other
		// code can reach it; close removes the registration again.
		fpcb.getApplicationService().setInstance(I_PreviewConfigPage.class, this);
		
		final Config config = fpcb.getApplicationService().getConfig();
		
		// A time prefix is added to protocol lines only when debug timing is switched on, using
		// the configured format.
		if (config.debugTime.getBool()){
			prtDateFormat = new GermanDateFormat(config.debugTimeFormat.get());
		}
		else {
			prtDateFormat = null;
		}
		
		propertyEditor.init(fpcb);
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.gui.modules.dataimport.FilterPage#close()
	 */
	public void close() {
		myUI.close();
		fpcb.getApplicationService().setInstance(I_PreviewConfigPage.class,null);
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.gui.modules.dataimport.FilterPage#getComponent(int)
	 */
	public Component getComponent(int tabPosition) {
		// The UI is created once and then reused. Only the Swing type is supported, and
		// tabPosition is not used.
		if (myUI==null){
			switch (fpcb.getGUI_Type()){
			// Swing
			case FilterpageCallback.TYPE_SWING:myUI=new SwingUI(ctx,this,fpcb);break;
			default: throw new UnsupportedOperationException("GUI-Type "+fpcb.getGUI_Type()+" not supported");
			}
		}
		return myUI.getComponent();
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.gui.modules.dataimport.FilterPage#getToolbarButtons()
	 */
	public Component[] getToolbarButtons() {
		return null;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.dataimport.filter.csv.gui.UIModel#updateUI()
	 */
	public void updateUI() {
		try {
			// Wraps the application protocol so that messages from init also appear in the page.
			// Any Throwable is reported to the user rather than passed on.
			ctx.init(null,null,fpcb.getFilterProperties(), new ProtocolWrapper(fpcb.getApplicationService().getProtocol()));
		}
		catch (Throwable t){
			fpcb.getApplicationService().getMessageViewer().showError(t);
		}
	}

	/**
	 * Yields the formatted current time followed by a space, or an empty string when debug timing
	 * is off.
	 */
	private String getTimePrefix(){
		return prtDateFormat!=null ? prtDateFormat.format(new Date())+" " : "";
	}

	
	
	private class ProtocolWrapper implements Protocol {
		private final Protocol parentProtocol;
		
		ProtocolWrapper(Protocol parentProtocol){
			this.parentProtocol = parentProtocol;
		}

		/**
		 * A null message falls back to the diagnostics text, and the two are joined with a newline
		 * when both are present. When both are null nothing is shown. The true flag passed to
		 * appendProtocol marks errors and warnings; debug info passes false.
		 */
		private void printErrorWarning(boolean error,String msg,ThrowableDiagnostics t){
			if (msg==null){
				if (t==null){
					return;
				}
				msg = t.toString();
			}
			else {
				if (t!=null){
					msg += "\n"+t.toString();
				}
			}
			myUI.appendProtocol(getTimePrefix()+(error ? "Fehler: " : "Warnung: ")+msg,true);
		}

		/* (non-Javadoc)
		 * @see de.lornerio.util.Protocol#canPrint(int)
		 */
		public boolean canPrint(int debugLevel) {
			return parentProtocol.canPrint(debugLevel);
		}

		/* (non-Javadoc)
		 * @see de.lornerio.util.Protocol#printDebug(java.lang.String, int)
		 */
		public void printDebug(String msg, int level) {
			// Always goes to the parent, but reaches the UI only when the parent's level filter
			// would print it.
			parentProtocol.printDebug(msg, level);
			if (parentProtocol.canPrint(level)){
				myUI.appendProtocol(getTimePrefix()+"Info("+level+"): "+msg,false);
			}
		}

		/* (non-Javadoc)
		 * @see de.lornerio.util.Protocol#printError(java.lang.String)
		 */
		public void printError(String msg) {
			parentProtocol.printError(msg);
			printErrorWarning(true, msg, null);
		}

		public void printError(String msg, Throwable t) {
			// The Throwable is wrapped once, so the parent and the UI receive the same diagnostics
			// object.
			ThrowableDiagnostics td = t!=null ? new ThrowableDiagnostics(t) : null;
			parentProtocol.printError(msg, td);
			printErrorWarning(true, msg, td);
		}

		public void printError(Throwable t) {
			ThrowableDiagnostics td = t!=null ? new ThrowableDiagnostics(t) : null;
			parentProtocol.printError(td);
			printErrorWarning(true, null, td);
		}

		/* (non-Javadoc)
		 * @see de.lornerio.util.Protocol#printError(java.lang.String, de.lornerio.util.ThrowableDiagnostics)
		 */
		public void printError(String msg, ThrowableDiagnostics t) {
			parentProtocol.printError(msg, t);
			printErrorWarning(true, msg, t);
		}

		/* (non-Javadoc)
		 * @see de.lornerio.util.Protocol#printError(de.lornerio.util.ThrowableDiagnostics)
		 */
		public void printError(ThrowableDiagnostics t) {
			parentProtocol.printError(t);
			printErrorWarning(true, null, t);
		}

		/* (non-Javadoc)
		 * @see de.lornerio.util.Protocol#printWarning(java.lang.String)
		 */
		public void printWarning(String msg) {
			parentProtocol.printWarning(msg);
			printErrorWarning(false, msg, null);
		}

		public void printWarning(String msg, Throwable t) {
			ThrowableDiagnostics td = t!=null ? new ThrowableDiagnostics(t) : null;
			parentProtocol.printWarning(msg, td);
			printErrorWarning(false, msg, td);
		}

		public void printWarning(Throwable t) {
			ThrowableDiagnostics td = t!=null ? new ThrowableDiagnostics(t) : null;
			parentProtocol.printWarning(td);
			printErrorWarning(false, null, td);
		}

		/* (non-Javadoc)
		 * @see de.lornerio.util.Protocol#printWarning(java.lang.String, de.lornerio.util.ThrowableDiagnostics)
		 */
		public void printWarning(String msg, ThrowableDiagnostics t) {
			parentProtocol.printWarning(msg, t);
			printErrorWarning(false, msg, t);
		}

		/* (non-Javadoc)
		 * @see de.lornerio.util.Protocol#printWarning(de.lornerio.util.ThrowableDiagnostics)
		 */
		public void printWarning(ThrowableDiagnostics t) {
			parentProtocol.printWarning(t);
			printErrorWarning(false, null, t);
		}

		/* (non-Javadoc)
		 * @see de.lornerio.util.Protocol#append(java.lang.String)
		 */
		public void append(String message) {
			// Plain append goes only to the parent and is not copied into the UI.
			parentProtocol.append(message);
		}

		public void appendErrorLine(String message) {
		}

		public void appendError(String message) {
		}

		public void appendLine(String message) {
		}
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.gui.modules.dataimport.FilterPage#getLabel()
	 */
	public String getLabel() {
		return txt.getTextResource(CSV2Handler.RES_GRP, 400, "ImportConvert.CSV2Handler.PreviewConfigPage.label", "CSV-Konfiguration").getText();
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.gui.modules.dataimport.FilterPage#filterConfigChanged()
	 */
	public void filterConfigChanged() {
		TreeProperties prop = fpcb.getFilterProperties();

		try {
			// Uses the unwrapped protocol, so messages from init here are not mirrored into the
			// page. data2UI still runs when init fails.
			ctx.init(null,null,prop, fpcb.getApplicationService().getProtocol());
		}
		catch (ConvertException | IOException e){
			fpcb.getApplicationService().getMessageViewer().showError("Fehler in Konfiguration",e);
		}
		myUI.data2UI(null);
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.gui.modules.dataimport.FilterPage#fileLoaded()
	 */
	public void fileLoaded() {
		myUI.data2UI(ctx.getDataReader());
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.gui.modules.dataimport.FilterPage#saveConfig()
	 */
	public void saveConfig() {
		myUI.saveData();
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.gui.modules.dataimport.SpecialFilterPage#filterLoadFile(java.io.InputStream)
	 */
	public InputStream filterLoadFile(InputStream is) {
		// Clears the protocol view so that each load starts fresh; the stream is passed back
		// unchanged.
		myUI.clearProtocol();
		return is;
	}

	/**
	 * Closes the context's current reader, then opens a new one on the current file using the
	 * updated settings. With no current file, or after a load failure (when the stream is closed),
	 * the UI receives null. On success the stream is not closed here.
	 */
	public void csvModelChanged(){
		DataReader reader = ctx.getDataReader();
		if (reader!=null){
			reader.close();
		}
		reader = null;
		File currentFile = fpcb.getCurrentFile();
		if (currentFile!=null){
			FileInputStream fis = null;
			try{
				fis = new FileInputStream(currentFile);
				reader = ctx.createDataReader(fis);
			} catch(IOException | SetupException e){
				fpcb.getApplicationService().getMessageViewer().showError("Fehler beim Laden der Datei",e);
				if (fis!=null){
					try{
						fis.close();
					} catch(IOException ce){
						// nothing more to do, the stream is given up
					}
				}
			}
		}
		
		
	myUI.data2UI(reader);
	}

	
	public void csvTypeChanged() {
		// not used in this context
	}

	public void excelSheetsChanged() {
		// not used in this context
	}

	/**
	 * Returns null, and any text shorter than 80 characters without a newline, unchanged. Other
	 * text is wrapped in HTML with <br> breaks. Example: 100 characters with a space at index 70
	 * become the first 70 characters, <br>, then the last 29 characters.
	 */
	public static String breakMessage(String message){
		if ((message==null) || ((message.length()<80) && (message.indexOf("\n")<0))){
			return message;
		}
		else {
			StringBuffer sb = new StringBuffer("<html>");
			int currentIndex = 0;
			
			while (true){
				int nextBreak = message.indexOf('\n', currentIndex);
				// A newline within the next 80 characters always wins, so existing line breaks are
				// kept.
				if ((nextBreak>=0) && (nextBreak<=currentIndex+80)){
					sb.append(message.substring(currentIndex,nextBreak)+"<br>");
					currentIndex = nextBreak+1;
					continue;
				}
				if (message.length()<=currentIndex+80){
					sb.append(message.substring(currentIndex));
					sb.append("</html>");
					return sb.toString();
				}

				// Searches backward from 80 characters ahead. The space must lie past
				// currentIndex, so that a line is never empty.
				int nextSpace = message.lastIndexOf(' ', currentIndex+80);
				if (nextSpace>currentIndex){
					sb.append(message.substring(currentIndex,nextSpace)+"<br>");
					currentIndex = nextSpace+1;
					continue;
				}

				// With no space in reach the line runs past 80 characters and breaks at the first
				// newline or space after that; if there is neither, the rest becomes the last
				// line.
				nextSpace = message.indexOf(' ', currentIndex+80);
				if ((nextBreak>=0) && ((nextSpace<0) || (nextBreak<nextSpace))){
					sb.append(message.substring(currentIndex,nextBreak)+"<br>");
					currentIndex = nextBreak+1;
				}
				else if (nextSpace>=0){
					sb.append(message.substring(currentIndex,nextSpace)+"<br>");
					currentIndex = nextSpace+1;
				}
				else {
					// no further break possible
					sb.append(message.substring(currentIndex));
					sb.append("</html>");
					return sb.toString();
				}
			}
		}
	}

	public PropertyEditor getPropertyEditor() {
		return propertyEditor;		
	}

	/**
	 * Lets conversion code send its protocol output through the page so it is also shown in the
	 * UI.
	 */
	public Protocol filterProtocol(Protocol inputProtocol) {
		return new ProtocolWrapper(inputProtocol);
	}

	/**
	 * Each of these error setters appends a labelled line marked as an error to the UI protocol.
	 */
	public void setSetupError(SetupException e) {
		myUI.appendProtocol(getTimePrefix()+"Einrichtungsfehler: "+e.getMessage(),true);
	}
	
	public void setConvertError(ConvertException e) {
		myUI.appendProtocol(getTimePrefix()+"Konvertierungsfehler: "+e.getMessage(),true);
	}
	
	public void setCriticalErrorError(Throwable t) {
		myUI.appendProtocol(getTimePrefix()+"Schwerwiegender Fehler: "+t.toString(),true);
	}

	/**
	 * The SwingUI doubles as the progress display; this is null before getComponent has run.
	 */
	public Progress_UI getProgressUI(){
		return myUI;
	}

	public CSVConvertContext getContext() {
		return ctx;
	}
	
}
