/*
 * Exports REQRES XML data as EDIFACT files. The constructor fixes the message version when exactly
 * one version is given, or offers a list parameter when several are given. processData takes the
 * version from that parameter first, then the fixed version, then the current one. Input may be a
 * single REQRES, an EDIFACT element or an ECOUNT_DATEN root, and each EDIFACT element that holds
 * REQRES messages becomes one file: newFile creates it, REQRES_Writer fills it and saveFile writes
 * it. If initEdifactExportContext has been called before an export, file creation and saving go
 * through that context.
 */
package de.lornerio.ecount.utilts.reqres;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_MessageDescriptorManager;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.REQRES;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.impl.DefaultListFilterParameter;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

public class REQRES_ExportFilter implements I_EdifactExportFilter
{
    /**
     * Holds the one content type, added in the static block; getSupportedTypes returns an iterator
     * over it.
     */
    private static final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>(1);

    @Override
    public String getShortName(final I_ApplicationService appSvc)
    {
        return "REQRES";
    }

    static
    {
        contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REQRES);
    }

    private I_EdifactExportContext ediCtx = null;
    private IMessageDescriptorManager mdm = null;
    /**
     * Shared by all instances, so UNB references generated without an export context stay distinct
     * across filters and threads.
     */
    private static final AtomicLong LAST_UNB_REF = new AtomicLong();
    private I_FilterParameter paramVersion = null;
    private REQRES_Version fixedVersion = null;
    private final EcountContext ctx;

    public REQRES_ExportFilter(final EcountContext ctx, final REQRES_Version[] versions)
    {
        this.ctx = ctx;
        // A null or empty array leaves both the list parameter and the fixed version null, so
        // processData falls back to REQRES_Version.getCurrent().
        if ((versions != null) && (versions.length > 0))
        {
            if (versions.length == 1)
            {
                this.fixedVersion = versions[0];
            }
            else
            {
                final I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
                for (int i = 0; i < versions.length; i++)
                {
                    sVersions[i] = new I_FilterParameter.ListItem(versions[i].name, versions[i].description);
                }
                this.paramVersion = new DefaultListFilterParameter("Version", "REQRES-Version", sVersions);
            }
        }
    }

    @Override
    public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes()
    {
        return contentTypes.iterator();
    }

    @Override
    public I_FilterParameter[] getParameters()
    {
        // Null means the user has no version to choose, which covers both a fixed version and no
        // versions at all.
        return (this.paramVersion != null) ? new I_FilterParameter[] { this.paramVersion } : null;
    }

    @Override
    public void initEdifactExportContext(final I_EdifactExportContext ctx)
    {
        this.ediCtx = ctx;
    }

    @Override
    public void processData(final Element data, final I_ExportContext ctx, final I_ProgressMonitor progressWindow)
        throws CancelException, XMLException, EdifactException, ConvertException, IOException
    {
        REQRES_Version ver = null;
        if (this.paramVersion != null)
        {
            final String sVersion = this.paramVersion.getValue(ctx);
            ver = REQRES_Version.fromString(sVersion, true);
        }
        // A null result from the parameter lookup falls through to the fixed version, and then to
        // the current version.
        if (ver == null)
            ver = this.fixedVersion;
        if (ver == null)
            ver = REQRES_Version.getCurrent();
        if (data instanceof REQRES)
        {
            // A bare REQRES has no EDIFACT parent, so newFile receives null for it.
            processData(null, new REQRES[] { (REQRES) data }, ctx, progressWindow, ver);
        }
        else if (data instanceof EDIFACT)
        {
            final EDIFACT ediElem = (EDIFACT) data;
            processData(ediElem, ediElem.getElems_REQRES(), ctx, progressWindow, ver);
        }
        else if (data instanceof ECOUNT_DATEN)
        {
            final EDIFACT[] ediElem = ((ECOUNT_DATEN) data).getElems_EDIFACT();
            boolean dataFound = false;
            // Each EDIFACT element that holds REQRES messages produces its own file. Elements
            // without messages are skipped, and the call fails only if no element produced a file.
            for (int i = 0; i < ediElem.length; i++)
            {
                final REQRES[] ordrspElems = ediElem[i].getElems_REQRES();
                if (ordrspElems.length > 0)
                {
                    processData(ediElem[i], ordrspElems, ctx, progressWindow, ver);
                    dataFound = true;
                }
            }
            if (!dataFound)
                throw new ConvertException("No usable data found");
        }
        else
            throw new ConvertException("No usable data found");
    }

    private void processData(
        final EDIFACT edifactElem,
        final REQRES[] msgElems,
        final I_ExportContext ctx,
        final I_ProgressMonitor progressWindow,
        final REQRES_Version version)
        throws ConvertException, EdifactException, XMLException, IOException, CancelException
    {
        final IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);
        final REQRES_Writer writer = new REQRES_Writer(this.ctx, ediFile, version);
        // The interchange reference is data element 0020 of the new file's UNB segment, and the
        // message references are derived from it.
        final String unbRef = ediFile.getUNB().getData("0020");
        if (msgElems.length > 0)
        {
            for (int i = 0; i < msgElems.length; i++)
            {
                // The BGM reference is the UNB reference plus the 1-based message index, and the
                // UNH reference keeps at most its last 14 characters. For example, with UNB
                // reference "1700000000000" the tenth message gets BGM "170000000000010" (15
                // characters) and UNH "70000000000010".
                final String bgmRef = unbRef + (i + 1);
                final String unhRef = (bgmRef.length() > 14) ? bgmRef.substring(bgmRef.length() - 14) : bgmRef;
                writer.addMessage(msgElems[i], unhRef, bgmRef);
            }
        }
        else
        {
            // An empty message array fails here, before saveFile, so no output is written for it.
            throw new ConvertException("No usable data found");
        }
        saveFile(ediFile, ctx, progressWindow);
    }

    private IEDIFACT_FileData newFile(
        final I_ExportContext ctx,
        final EDIFACT ediElem,
        final I_ProgressMonitor progressWindow)
        throws EdifactException
    {
        if (this.ediCtx != null)
        {
            return this.ediCtx.newOutputFile(ediElem, progressWindow);
        }
        // The descriptor manager is looked up lazily, once per filter instance, and only on the
        // path without an export context.
        if (this.mdm == null)
            this.mdm = UTILTS_MessageDescriptorManager.getInstance(ctx.getApplicationService());
        // The reference is the larger of the previous value plus one and the current time in
        // milliseconds, so it always increases. For example, last 1000 with clock 1000 gives 1001,
        // and last 1000 with clock 5000 gives 5000.
        return new EDIFACT_OutputFile(this.mdm, String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()))));
    }

    private void saveFile(
        final IEDIFACT_FileData ediFile,
        final I_ExportContext ctx,
        final I_ProgressMonitor progressWindow)
        throws EdifactException, IOException, CancelException
    {
        // try-with-resources closes the stream after either branch, including when writing throws.
        try (final OutputStream out = ctx.newFile(ediFile.getFilename()))
        {
            if (this.ediCtx != null)
            {
                this.ediCtx.saveEDIFACT(out, ediFile, progressWindow);
            }
            else
            {
                // Without an export context the file is written as ISO-8859-1 text. The flush is
                // needed because this writer is never closed, so characters still in its buffer
                // would be lost when the stream closes.
                final Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
                ediFile.write(w, null);
                w.flush();
            }
        }
    }
}
