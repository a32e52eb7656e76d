package de.lornerio.ecount.dataimport.filter.csv2;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.gui.Progress_UI;
import de.lornerio.util.Protocol;

/**
 * Konfigurationsseite eines Importfilters.
 *
 */
public interface I_PreviewConfigPage {

	/**
	 * filter protocoll
	 * 
	 * @param p
	 *            protocoll
	 * @return protcoll
	 */
	public Protocol filterProtocol(Protocol p);

	/**
	 * set the error message
	 * 
	 * @param e
	 *            SetupException
	 */
	public void setSetupError(SetupException e);

	/**
	 * set the error message
	 * 
	 * @param e
	 *            ConvertException
	 */
	public void setConvertError(ConvertException e);

	/**
	 * set the error message
	 * 
	 * @param e
	 *            Throwable
	 */
	public void setCriticalErrorError(Throwable e);

	/**
	 * Liefere das ProgessUI
	 * 
	 * @return the ui
	 */
	public Progress_UI getProgressUI();

	/**
	 * Liefere den Context.
	 * 
	 * @return gui context
	 */
	public CSVConvertContext getContext();

}
