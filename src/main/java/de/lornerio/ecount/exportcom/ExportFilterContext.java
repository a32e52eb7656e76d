/*
 * Declares what an export filter can reach while it runs: the ecount context and its working
 * directories, new output file descriptors, EDIFACT and BGM references, status updates for
 * exported records, a statement repository and, inherited from ExportProtocol, logging.
 */
package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.jobifc.StatusLogHandle;

import java.io.File;
import java.math.BigDecimal;

/**
 * Interface for access of all available export context data.
 */
public interface ExportFilterContext extends ExportProtocol
{
    public EcountContext getContext();

    public File getFormatDirectory();

    public File getXmlDirectory();

    public File getErrorDirectory();

    public File getEmailDirectory();

    /**
     * @deprecated use this filters own alternative instead.
     */
    @Deprecated
    public BigDecimal getEDIFACT_ID(StatusLogHandle statusLog) throws ExportException;

    /**
     * @deprecated use {@link ExportFilterContext#addFileDescriptor()} instead
     */
    @Deprecated
    public ExportFileDescriptor addFileDescriptor(File pFile, String pFilename, String pFiledescription);

    /**
     * @deprecated use {@link ExportFilterContext#addFileDescriptor()} instead
     */
    @Deprecated
    public void addFileDescriptor(ExportFileDescriptor efd);

    /**
     * The only non-deprecated way to obtain a file descriptor; the two deprecated overloads point
     * here.
     */
    public ExportFileDescriptor addFileDescriptor() throws ExportException;

    public String getBGMReferenz(StatusLogHandle statusLog);

    public void setStatus_UMD_RECORD(UMD_RECORD rec, char status);

    public void setStatus_UTILMD_EXP_DATEN(BigDecimal meldId, String unbId, String unhId, String bgmId, int startSegmentCounter, int endSegmentCounter);

    public void stopSend();

    public StatementRepository getStatementRepository() throws ExportException;

    /**
     * Does nothing by default, so an implementation that does not override it lets every element
     * pass without this check.
     */
    default public void checkAddExportDateiAnhaenge(EXPORT_ECOUNT elem) throws ExportException
	{
	}
}
