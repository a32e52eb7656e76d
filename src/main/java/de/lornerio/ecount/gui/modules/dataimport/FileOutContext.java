/*
 * Gives an import filter what it needs to write its output to files. The constructor wraps the
 * parsed root element in an EcountImportImpl. The class exposes the application context, that
 * context's protocol and the filter properties. getPreferredFilename offers the target file's
 * name. createNewFile opens any requested name in the target file's parent directory, so every
 * output lands next to the target.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.i2e_filter.DataConversionException;
import de.lornerio.ecount.dataimport.i2e_filter.EcountImport;
import de.lornerio.ecount.dataimport.i2e_filter.I2E_FilterContext;
import de.lornerio.ecount.dataimport.i2e_filter.impl.EcountImportImpl;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.util.Protocol;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

class FileOutContext implements I2E_FilterContext
{
  private final EcountContext ctx;
  private final EcountImport eiElem;
  private final File targetFile;
  private final Collection<OutputStream> outputStreams = new ArrayList<>();
  private final TreeProperties prop;

  /**
   * The declared DataConversionException can only come from wrapping rootElem in EcountImportImpl,
   * since the other steps are plain field assignments.
   */
  FileOutContext(final EcountContext ctx, final ECOUNT_IMPORT rootElem, final File targetFile, final TreeProperties prop) throws DataConversionException
  {
    this.ctx = ctx;
    this.eiElem = new EcountImportImpl(rootElem);
    this.targetFile = targetFile;
    this.prop = prop;
  }

  public EcountContext getEcountContext()
  {
    return this.ctx;
  }

  public Protocol getPrt()
  {
    return this.ctx.getProtocol();
  }

  @Override
  public EcountImport getEcountImportRoot()
  {
    return this.eiElem;
  }

  @Override
  public String getPreferredFilename()
  {
    return this.targetFile.getName();
  }

  @Override
  public OutputStream createNewFile(final String filename) throws IOException
  {
    // If targetFile has no parent, getParentFile is null and the name resolves against the working
    // directory. FileOutputStream truncates an existing file, and the 1 MiB buffer holds data
    // until the caller flushes or closes the stream.
    OutputStream ret = new BufferedOutputStream(new FileOutputStream(new File(this.targetFile.getParentFile(), filename)), 1048576);
    // Each opened stream is kept in outputStreams as well as returned.
    this.outputStreams.add(ret);
    return ret;
  }

  public TreeProperties getFilterProperties()
  {
    return this.prop;
  }
}
