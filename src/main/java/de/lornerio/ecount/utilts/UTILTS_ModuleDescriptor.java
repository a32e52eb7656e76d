/*
 * Plugs the UTILTS module into the EDIFACT framework by reading the license state of each
 * sub-module once and using those flags to decide which message handlers, data views, export
 * filters and message elements it offers. Incoming messages are routed by name, version and
 * release to the 07A handler in this package or to the 18A handler in the utilts subpackage.
 * Message definitions and the descriptor manager come from UTILTS_MessageDescriptorManager. REQEST
 * and REQRES writers are created on request and bound to this descriptor's context.
 */
package de.lornerio.ecount.utilts;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.reqest.REQEST_ExportFilter;
import de.lornerio.ecount.utilts.reqest.REQEST_FieldStore;
import de.lornerio.ecount.utilts.reqest.REQEST_Version;
import de.lornerio.ecount.utilts.reqest.REQEST_View;
import de.lornerio.ecount.utilts.reqest.REQEST_View_LINIE;
import de.lornerio.ecount.utilts.reqest.REQEST_View_ZAEHLPNKT;
import de.lornerio.ecount.utilts.reqest.REQEST_Writer;
import de.lornerio.ecount.utilts.reqres.REQRES_ExportFilter;
import de.lornerio.ecount.utilts.reqres.REQRES_FieldStore;
import de.lornerio.ecount.utilts.reqres.REQRES_LIN_View;
import de.lornerio.ecount.utilts.reqres.REQRES_Version;
import de.lornerio.ecount.utilts.reqres.REQRES_View;
import de.lornerio.ecount.utilts.reqres.REQRES_Writer;
import de.lornerio.ecount.utilts.reqres.REQRES_ZPT_View;
import de.lornerio.ecount.utilts.utilts.UTILTS_FieldStore;
import de.lornerio.ecount.utilts.utilts.UTILTS_Version;
import de.lornerio.ecount.utilts.utilts.exportfilter.ExportFilter_UTILTS;
import de.lornerio.ecount.utilts.utilts.views.UTILTS_UM_View;
import de.lornerio.ecount.utilts.utilts.views.UTILTS_URS_View;
import de.lornerio.ecount.utilts.utilts.views.UTILTS_UZD_View;
import de.lornerio.ecount.utilts.utilts.views.UTILTS_UZR_View;
import de.lornerio.ecount.utilts.utilts.views.UTILTS_UZZ_View;
import de.lornerio.ecount.utilts.utilts.views.UTILTS_View;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UTILTS;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactLicenseException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.I_EdifactModuleDescriptor4;
import de.lornerio.edifact.I_ExportFileFilterFactory;
import de.lornerio.edifact.gui.GuiFeatureList;
import de.lornerio.edifact.gui.I_DataView;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_InputFileFilter;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.messagetypeprocessor.MessageTypeManager;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class UTILTS_ModuleDescriptor implements I_EdifactModuleDescriptor4, I_ExportFileFilterFactory
{
  private final EcountContext ctx;

  /**
   * License flags are read only in the constructor, so a change in license state takes effect only
   * when a new descriptor is built.
   */
  private boolean REQEST_LICENSED;
  private boolean REQRES_LICENSED;
  private final boolean isLicensedBDEW_UTILTS;
  private final boolean reqFieldsEnabled;

  public UTILTS_ModuleDescriptor(EcountContext ctx)
  {
    this.ctx = ctx;

    LicenseManager lic = ctx.getLicenseManager();
    REQEST_LICENSED =
      lic.getLicenseState("EDIFACT.UTILTS_MODULE.REQEST") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
    REQRES_LICENSED =
      lic.getLicenseState("EDIFACT.UTILTS_MODULE.REQRES") == LicenseManager.LICENSE_STATE.VALID_LICENSE;

    isLicensedBDEW_UTILTS =
      lic.getLicenseState("EDIFACT.UTILTS_MODULE.UTILTS") == LicenseManager.LICENSE_STATE.VALID_LICENSE;

    // This flag is passed unchanged to every UTILTS view constructor in getDataViews.
    reqFieldsEnabled =
      lic.getLicenseState("EDIFACT.UTILMD_MODULE.REQ_FIELDS") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
  }

  @Override
  public IMessageHandler createMessageHandler(EcountContext ctx,
    EDIFACT ediElem, IEDIFACT_FileData ediFile,
    MessageDescriptor msgDesc, TreeProperties prop)
  throws EdifactException
  {
    // For 07A no license is checked here, because the handler in this package checks REQEST or
    // REQRES per document type; 18A needs the UTILTS license. For example, name UTILTS, version D,
    // release 18A without that license reports a license error through the file's error handler
    // and returns null.
    if ("UTILTS".equals(msgDesc.name) && "D".equals(msgDesc.version))
    {
      if ("07A".equals(msgDesc.release))
        return new UTILTS_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop,
          this.REQEST_LICENSED, this.REQRES_LICENSED);
      else if ("18A".equals(msgDesc.release))
      {
        if (this.isLicensedBDEW_UTILTS)
          return new de.lornerio.ecount.utilts.utilts.UTILTS_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
        else
        {
          // Returning null here skips the generic unsupported-type error below, so only one error
          // is reported.
          ediFile.getErrorHandler().error(new EdifactLicenseException("Keine gültige UTILTS-Lizenz vorhanden"));
          return null;
        }
      }
    }

    // Reached for any other name, version or release, including UTILTS D with a release other than
    // 07A or 18A; the caller receives null after the error is reported.
    ediFile.getErrorHandler().error(new EdifactException("Nicht unterstützter Nachrichtentyp " + msgDesc.name + " " + msgDesc.version + " " + msgDesc.release));

    return null;
  }

  @Override
  public String getModuleName()
  {
    return "UTILTS";
  }

  @Override
  public String getMessageElementName()
  {
    // Without the UTILTS license no element name is given, which matches createMessageElement
    // returning null in the same case.
    if (this.isLicensedBDEW_UTILTS)
      return "UTILTS";
    else
      return null;
  }

  @Override
  public String[] getMessageElementNames()
  {
    // Unlike the single name above, this list is fixed and does not depend on the license flags.
    return new String[]{"REQEST", "REQRES"};
  }

  @Override
  public Element createMessageElement()
  {
    if (this.isLicensedBDEW_UTILTS)
      return new UTILTS();
    else
      return null;
  }

  @Override
  public Iterator<I_DataView> getDataViews(I_ApplicationService pAppSvc)
  {
    // Views are appended in a fixed order: the base REQEST and REQRES views, then the module views
    // when the GUI supports them, then the UTILTS views. The returned iterator yields them in that
    // order.
    Collection<I_DataView> dataViews = new ArrayList<I_DataView>();
    UTILTS_TextResources tr = UTILTS_TextResources.getInstance(pAppSvc);

    REQEST_FieldStore reqestFieldStore = null;
    REQRES_FieldStore reqresFieldStore = null;
    if (this.REQEST_LICENSED)
    {
      reqestFieldStore = REQEST_FieldStore.getInstance(pAppSvc);
      dataViews.add(new REQEST_View(tr, reqestFieldStore, pAppSvc));
    }

    if (this.REQRES_LICENSED)
    {
      reqresFieldStore = REQRES_FieldStore.getInstance(pAppSvc);
      dataViews.add(new REQRES_View(tr, reqresFieldStore, pAppSvc));
    }

    if (GuiFeatureList.getInstance(pAppSvc).supportsModuleViews())
    {
      // The store variables are set only inside the same license checks that guard these views, so
      // each module view receives the store fetched above rather than null.
      if (this.REQEST_LICENSED)
      {
        dataViews.add(new REQEST_View_ZAEHLPNKT(tr, reqestFieldStore, pAppSvc));
        dataViews.add(new REQEST_View_LINIE(tr, reqestFieldStore, pAppSvc));
      }

      if (this.REQRES_LICENSED)
      {
        dataViews.add(new REQRES_ZPT_View(tr, reqresFieldStore, pAppSvc));
        dataViews.add(new REQRES_LIN_View(tr, reqresFieldStore, pAppSvc));
      }

      // View_LASTGANG is added only once, even when both sub-modules are licensed.
      if (this.REQEST_LICENSED || this.REQRES_LICENSED)
        dataViews.add(new View_LASTGANG(tr, pAppSvc));
    }

    if (this.isLicensedBDEW_UTILTS)
    {
      UTILTS_FieldStore fs = UTILTS_FieldStore.getInstance(ctx);

      // The UM view is built first, with null as its reference, because the other UTILTS views
      // take it as their reference; the URS view, for example, receives um. UTILTS_View is still
      // added to the list ahead of it.
      UTILTS_UM_View um = new UTILTS_UM_View(pAppSvc, tr, fs, reqFieldsEnabled, null);

      // Die übrigen Views erhalten die UM-View als Referenz
      UTILTS_View uv = new UTILTS_View(pAppSvc, tr, fs, reqFieldsEnabled, um);
      dataViews.add(uv);

      dataViews.add(um);

      dataViews.add(new UTILTS_URS_View(pAppSvc, tr, fs, reqFieldsEnabled, um));
      dataViews.add(new UTILTS_UZD_View(pAppSvc, tr, fs, reqFieldsEnabled, um));
      dataViews.add(new UTILTS_UZR_View(pAppSvc, tr, fs, reqFieldsEnabled, um));
      dataViews.add(new UTILTS_UZZ_View(pAppSvc, tr, fs, reqFieldsEnabled, um));
    }

    return dataViews.iterator();
  }

  @Override
  public java.util.Iterator<I_InputFileFilter> getInputFileFilters()
  {
    return null;
  }

  @Override
  public void registerMessageTypes(
    MessageTypeManager messageTypeManager
  )
  throws EdifactException
  {
  }

  @Override
  public void writeXmlMessage(Element xmlElement, EDIFACT_OutputFile ediFile,
    String unhRef, String bgmRef)
  throws EdifactException, XMLException, IOException
  {
  }

  @Override
  public InputStream getCompositeMessageDef(
    String specType, String specName,String messageName
  )
  throws IOException
  {
    // Delegates to the static resolver, so an unsupported combination returns null here instead of
    // throwing as the manager's override does.
    return UTILTS_MessageDescriptorManager.getCompositeMessageDef(
      specType, specName, messageName);
  }

  @Override
  public I_ExportFilter[] getExportFilters()
  {
    // Each licensed sub-module contributes one filter. With all three licenses the array holds the
    // REQEST, REQRES and UTILTS filters in that order, and with none it is empty.
    Collection<I_ExportFilter> cRet = new ArrayList<I_ExportFilter>();

    if (this.REQEST_LICENSED)
      cRet.add(new REQEST_ExportFilter(ctx, REQEST_Version.values()));
    if (this.REQRES_LICENSED)
      cRet.add(new REQRES_ExportFilter(ctx, REQRES_Version.values()));
    if (this.isLicensedBDEW_UTILTS)
      cRet.add(new ExportFilter_UTILTS(UTILTS_Version.values()));

    return cRet.toArray(new I_ExportFilter[cRet.size()]);
  }

  public I_EDIFACT_FieldStore getReqestFieldStore()
  {
    // No license check is made here.
    return REQEST_FieldStore.getInstance(ctx);
  }

  public I_EDIFACT_FieldStore getReqresFieldStore()
  {
    return REQRES_FieldStore.getInstance(ctx);
  }

  @Override
  public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException
  {
    // Returns the context-cached manager when the UTILTS cache setting allows it; otherwise a new
    // one is built on each call.
    return UTILTS_MessageDescriptorManager.getInstance(ctx);
  }

  public REQEST_Writer createReqestWriter(IEDIFACT_FileData ediOut, REQEST_Version forceVersion)
  {
    // The writer is tied to this descriptor's context rather than one supplied by the caller, and
    // forceVersion is handed through unchanged.
    return new REQEST_Writer(ctx, ediOut, forceVersion);
  }

  public REQRES_Writer createReqresWriter(IEDIFACT_FileData ediOut, REQRES_Version forceVersion)
  {
    return new REQRES_Writer(ctx, ediOut, forceVersion);
  }
}
