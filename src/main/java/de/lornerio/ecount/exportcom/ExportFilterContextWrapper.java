/*
 * Passes each call it declares unchanged to the context given to the constructor, so a subclass
 * overrides only what it wants to alter and keeps the rest. checkAddExportDateiAnhaenge is not
 * declared here, so calling it on a wrapper runs the interface's empty default instead of the
 * wrapped context's version.
 */
package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.jobifc.StatusLogHandle;

import java.io.File;
import java.math.BigDecimal;

/**
 * Wrapper to simply modify ExportFilterContexts.
 */
public class ExportFilterContextWrapper implements ExportFilterContext
{
	/**
	 * Final and not checked for null; a null context makes the first forwarded call throw
	 * NullPointerException.
	 */
	protected final ExportFilterContext wrappedContext;

	/**
	 * Public, unlike the file descriptor wrapper's constructor, so a plain instance can also be
	 * created directly. It then behaves like the wrapped context, apart from the default method
	 * noted above.
	 */
	public ExportFilterContextWrapper(ExportFilterContext wrappedContext)
	{
		this.wrappedContext = wrappedContext;
	}

	@Override
	public ExportFileDescriptor addFileDescriptor() throws ExportException
	{
		return wrappedContext.addFileDescriptor();
	}

	@Override
	@Deprecated
	public void addFileDescriptor(ExportFileDescriptor efd)
	{
		wrappedContext.addFileDescriptor(efd);
	}

	@Override
	@Deprecated
	public ExportFileDescriptor addFileDescriptor(File pFile, String pFilename, String pFiledescription)
	{
		return wrappedContext.addFileDescriptor(pFile, pFilename, pFiledescription);
	}

	@Override
	public String getBGMReferenz(StatusLogHandle statusLog)
	{
		return wrappedContext.getBGMReferenz(statusLog);
	}

	@Override
	public EcountContext getContext()
	{
		return wrappedContext.getContext();
	}

	/**
	 * Forwarded even though the interface marks it deprecated; the wrapped context supplies the
	 * id.
	 */
	@Override
	public BigDecimal getEDIFACT_ID(StatusLogHandle statusLog) throws ExportException
	{
		return wrappedContext.getEDIFACT_ID(statusLog);
	}

	@Override
	public File getEmailDirectory()
	{
		return wrappedContext.getEmailDirectory();
	}

	@Override
	public File getErrorDirectory()
	{
		return wrappedContext.getErrorDirectory();
	}

	@Override
	public File getFormatDirectory()
	{
		return wrappedContext.getFormatDirectory();
	}

	@Override
	public StatementRepository getStatementRepository() throws ExportException
	{
		return wrappedContext.getStatementRepository();
	}

	@Override
	public File getXmlDirectory()
	{
		return wrappedContext.getXmlDirectory();
	}

	@Override
	public void setStatus_UMD_RECORD(UMD_RECORD rec, char status)
	{
		wrappedContext.setStatus_UMD_RECORD(rec, status);
	}

	@Override
	public void stopSend()
	{
		wrappedContext.stopSend();
	}

	/**
	 * Logging calls from ExportProtocol go to the wrapped context, so a subclass can filter or
	 * redirect messages by overriding these five methods.
	 */
	@Override
	public void addError(String message)
	{
		wrappedContext.addError(message);
	}

	@Override
	public void addError(String message, Throwable error)
	{
		wrappedContext.addError(message, error);
	}

	@Override
	public void addInfo(String message)
	{
		wrappedContext.addInfo(message);
	}

	@Override
	public void addWarning(String message)
	{
		wrappedContext.addWarning(message);
	}

	@Override
	public void addWarning(String message, Throwable error)
	{
		wrappedContext.addWarning(message, error);
	}

	@Override
	public void setStatus_UTILMD_EXP_DATEN(BigDecimal meldId, String unbId, String unhId, String bgmId,
		int startSegmentCounter, int endSegmentCounter)
	{
		wrappedContext.setStatus_UTILMD_EXP_DATEN(meldId, unbId,unhId,bgmId,startSegmentCounter,endSegmentCounter);
	}
}
