/*
 * Preview page callback: receives setup, conversion and critical errors, filters a protocol, and
 * supplies its progress UI and CSV conversion context.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.gui.Progress_UI;
import de.lornerio.util.Protocol;

public interface I_PreviewConfigPage {
	
	public Protocol filterProtocol(Protocol data);

	public void setSetupError(SetupException e);
	public void setConvertError(ConvertException e);
	public void setCriticalErrorError(Throwable e);

	public Progress_UI getProgressUI();

	CSVConvertContext getContext();
}
