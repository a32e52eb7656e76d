/*
 * Builds the editor view for an MSCONS message element. The base view is given the header fields.
 * The constructor then registers context-menu actions: add a metering point, delete the message
 * and, when licensed, prepare an IFTSTA reply or a profile band. A listener on the format-version
 * field passes the selected version to setFormatVersion. getLabel builds the tree text from the
 * reference and status attributes. setXmlData enables or disables the MMMA version field according
 * to the message's identifiers before the base class loads the data.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_TextResources;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IFTSTA_POS;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.gui.EditorPluginContext;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class MSCONS_View extends Base_View
  {
    /**
     * Looked up once in the constructor. The IFTSTA action stays inactive while this is null,
     * because that action opens its reply through it.
     */
    private final EditorPluginContext           pluginCtx;
    /**
     * Handle for the MMMA version field, which setXmlData enables or disables for each message it
     * shows.
     */
    private final AdvancedXmlDataView.FieldInfo versionMMMA;

    public MSCONS_View(I_ApplicationService appSrv, final MSCONS_FieldStore fieldStore, final MSCONS_TextResources tr)
      {
        super(appSrv, fieldStore, fieldStore.getHeaderFieldsArray(), "MSCONS");

        this.pluginCtx = appSrv.getInstance(EditorPluginContext.class);
        this.versionMMMA = fieldMap.get(fieldStore.headerVersionMMMA);

        // Offered only on an MSCONS that has no ZAEHLPUNKT yet. Any other element type, or a
        // message with one or more, leaves the item inactive.
        addContextMenuItem(new AbstractXmlActionMenuItem(tr.mscnZptAdd.getText())
          {
            @Override
            public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
              {
                addElem2("MSCN_ZAEHLPUNKTE", tr.mscnZptAdd.getText(), tree, model, selectedElement);
              }

            @Override
            public boolean isActive(Element targetElement)
              {
                if (targetElement instanceof MSCONS)
                  {
                    MSCONS x = (MSCONS) targetElement;
                    if (x.getCountZAEHLPUNKT() > 0)
                      return false;
                    else
                      return true;
                  }
                else
                  return false;
              }
          });

        // Removes the selected message through the base class's deleteElem, which is the same path
        // the Delete key takes in onKeyDelete.
        addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.deleteX.getText(tr.msconsViewLabel.getText()))
          {
            @Override
            public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
              {
                deleteElem(tree, selectedPath, model);
              }
          });

        final AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
        if (fiFormat != null)
          {
            fiFormat.addItemListener(new ItemListener()
              {
                // Blocks re-entry. If setFormatVersion makes this field fire again while the first
                // event is still being handled, the nested event is ignored instead of recursing.
                boolean isFiring = false;

                @Override
                public void itemStateChanged(ItemEvent e)
                  {
                    if (!isFiring)
                      {
                        isFiring = true;
                        // Only the SELECTED half of a change is handled, so switching versions
                        // calls setFormatVersion once and not again for the DESELECTED event.
                        if (e.getStateChange() == ItemEvent.SELECTED)
                          {
                            String value = fiFormat.getFieldValue();
                            // Any Throwable from converting or applying the version is swallowed.
                            // This means isFiring is still reset below and the failure never
                            // propagates out of the listener.
                            try
                              {
                                setFormatVersion(getFormatVersion(value));
                              }
                            catch (Throwable e1)
                              {
                                // tut nix zur sache
                              }
                          }
                        isFiring = false;
                      }
                  }
              });
          }

        LicenseManager lic = appSrv.getLicenseManager();
        // Licenses are read once, at construction. The two actions below are registered only if
        // the UTILMD module, its STROM variant or the IFTSTA module holds a valid license, and
        // this code never adds them later.
        boolean utilmdStromLicensed = lic.getLicenseState("EDIFACT.UTILMD_MODULE") == LicenseManager.LICENSE_STATE.VALID_LICENSE
            || lic.getLicenseState("EDIFACT.UTILMD_MODULE.STROM") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
        if (utilmdStromLicensed
            || lic.getLicenseState("EDIFACT.IFTSTA_MODULE") == LicenseManager.LICENSE_STATE.VALID_LICENSE)
          {
            addContextMenuItem(new AbstractXmlActionMenuItem("IFTSTA-Antwort vorbereiten")
              {
                @Override
                public boolean isActive(Element targetElement)
                  {
                    // Also requires the message's MSG_TYPE_1001 to equal BK according to
                    // StringTools.eq. Without a plugin context there is nowhere to open the reply.
                    if (pluginCtx == null)
                      return false;
                    return StringTools.eq(((MSCONS) targetElement).getAtt_MSG_TYPE_1001(), "BK");
                  }

                @Override
                public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
                  {
                    try
                      {
                        MSCONS msgElem = (MSCONS) selectedElement;
                        EDIFACT srcEdiElem = (EDIFACT) msgElem.getParent();
                        ECOUNT_DATEN ed = new ECOUNT_DATEN();
                        EDIFACT replyEdiElem = ed.addElem_EDIFACT();
                        // The reply envelope mirrors the source envelope: the source receiver
                        // becomes the sender and the source sender becomes the receiver, each with
                        // its ID type.
                        replyEdiElem.setAtt_SENDER_ID(srcEdiElem.getAtt_EMPFAENGER_ID());
                        replyEdiElem.setAtt_SENDER_ID_TYP(srcEdiElem.getAtt_EMPFAENGER_ID_TYP());
                        replyEdiElem.setAtt_EMPFAENGER_ID(srcEdiElem.getAtt_SENDER_ID());
                        replyEdiElem.setAtt_EMPFAENGER_ID_TYP(srcEdiElem.getAtt_SENDER_ID_TYP());
                        IFTSTA iftsta = replyEdiElem.addElem_IFTSTA();
                        // The same swap at message level: the IFTSTA sender is taken from the
                        // MSCONS receiver attributes and its receiver from the MSCONS sender
                        // attributes.
                        iftsta.setAtt_SENDER_ID(msgElem.getAtt_EMPFAENGER_ID());
                        iftsta.setAtt_SENDER_ID_TYPE(msgElem.getAtt_EMPFAENGER_ID_TYP());
                        iftsta.setAtt_RECEIVER_ID(msgElem.getAtt_ABSENDER_ID());
                        iftsta.setAtt_RECEIVER_ID_TYPE(msgElem.getAtt_ABSENDER_ID_TYP());
                        // Taken once, so every position in this reply carries the same change
                        // timestamp.
                        String stsTimestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
                        iftsta.setAtt_VERSION("1.2b");
                        iftsta.setAtt_BGM_TYPE("Z03");
                        
                        // Walks every MSCONS under the same EDIFACT parent, not only the selected
                        // one, so one reply covers all messages of that interchange.
                        for (MSCONS msconsElem : ((EDIFACT) msgElem.getParent()).getElems_MSCONS())
                          for (ZAEHLPUNKT zptElem : msconsElem.getElems_ZAEHLPUNKT())
                            {
                              // Hold the last non-null BIL_MONTH and MABIS_VERSION seen. They are
                              // reset for each metering point, so that point's first LASTGANG
                              // carrying either value always produces a position.
                              String tsVersion = null;
                              String bilMonth = null;
                              for (LINIE lin : zptElem.getElems_LINIE())
                                for (LASTGANG lg : lin.getElems_LASTGANG())
                                  {
                                    // A position is added whenever this LASTGANG brings a non-null
                                    // BIL_MONTH or MABIS_VERSION that differs from the last one
                                    // kept. Null values neither trigger a position nor clear the
                                    // kept value. Example: with no BIL_MONTH, versions 1, 1, null,
                                    // 2 under one metering point give positions at the first and
                                    // fourth LASTGANG.
                                    boolean changed = false;
                                    
                                    String lBilMonth = lg.getAtt_BIL_MONTH();
                                    if (StringTools.isNotNull(lBilMonth))
                                      {
                                        if (!StringTools.eq(bilMonth, lBilMonth))
                                          {
                                            changed = true;
                                          }
                                        bilMonth = lBilMonth;
                                      }
                                    
                                    String lTsVersion = lg.getAtt_MABIS_VERSION();
                                    if (StringTools.isNotNull(lTsVersion))
                                      {
                                        if (!StringTools.eq(tsVersion, lTsVersion))
                                          {
                                            changed = true;
                                          }
                                        tsVersion = lTsVersion;
                                      }

                                    if (changed)
                                      {
                                        IFTSTA_POS replyRec = iftsta.addElem_IFTSTA_POS();
                                        replyRec.setAtt_MET_POINT(zptElem.getAtt_METERING_CODE());
                                        // REF_VERSION and BIL_MONTH take the values kept so far,
                                        // so a change in only one of them still reports the
                                        // current value of the other.
                                        replyRec.setAtt_REF_VERSION(tsVersion);
                                        replyRec.setAtt_CHANGE_TIMESTAMP(stsTimestamp);
                                        // substring(3) drops the first three characters, so a
                                        // 10-character value laid out like dd.MM.yyyy keeps only
                                        // its last seven. Any other length leaves BIL_MONTH unset
                                        // on the position.
                                        if (bilMonth != null && bilMonth.length() == 10)
                                          replyRec.setAtt_BIL_MONTH(bilMonth.substring(3));
                                      }
                                  }
                            }
                        // The suggested file name joins the reply sender and receiver IDs.
                        // newDocument then opens the assembled ECOUNT_DATEN tree as a new
                        // document.
                        ed.setAtt_DATEINAME("IFTSTA__" + replyEdiElem.getAtt_SENDER_ID() + "_" + replyEdiElem.getAtt_EMPFAENGER_ID() + ".txt");
                        pluginCtx.newDocument(ed, null);
                      }
                    catch (Exception e)
                      {
                        // Any exception while building or opening the reply, including a parent
                        // that is not an EDIFACT element, is shown to the user instead of
                        // propagating.
                        appSrv.getMessageViewer().showError("Fehler beim Erzeugen der Antwort-Nachricht", e);
                      }
                  }
              });

            // Active only on a message whose MSG_TYPE_1001 is Z16 and that has no ZAEHLPUNKT yet.
            // The action appends a bare ZAEHLPUNKT and calls elementChanged so the tree shows it.
            addContextMenuItem(new AbstractXmlActionMenuItem(tr.createProfileBand.getText())
              {
                @Override
                public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
                  {
                    ((MSCONS) selectedElement).addElem_ZAEHLPUNKT();
                    model.elementChanged(selectedElement);
                  }

                @Override
                public boolean isActive(Element targetElement)
                  {
                    MSCONS msconsElem = (MSCONS) targetElement;
                    return msconsElem.getCountZAEHLPUNKT() <= 0 && "Z16".equals(msconsElem.getAtt_MSG_TYPE_1001());
                  }
              });
          }
      }

    @Override
    public String getLabel(Element targetElem)
      {
        try
          {
            // Example: reference R1 with status 1 gives "MSCONS R1 - Storno", while a null
            // reference with any other status gives just "MSCONS". An XMLException from either
            // read also falls back to the bare name.
            String refNr = c.headerBgmRef.getAtt(targetElem);
            String storno = "1".equals(c.headerDocStatus.getAtt(targetElem)) ? " - Storno" : "";
            return "MSCONS" + (refNr != null ? (" " + refNr) : "") + storno;
          }
        catch (XMLException e)
          {
            return "MSCONS";
          }
      }

    @Override
    public void onKeyDelete(JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        super.deleteElem(tree, selectedPath, model);
      }
    
    @Override
    public void setXmlData(Element data, ElementTreeModel treeModel)
      {
        MSCONS msgElem = (MSCONS) getMsgElementFor(data);
        // MSCONS_PI.get maps the message's VERSION, PRUEF_IDENTIFIKATOR and MSG_TYPE_1001 to an
        // MSCONS_PI value, which MSCONS_PI.in then checks against P13013_Z24.
        MSCONS_PI pi = MSCONS_PI.get(msgElem.getAtt_VERSION(), msgElem.getAtt_PRUEF_IDENTIFIKATOR(), msgElem.getAtt_MSG_TYPE_1001());
        // The MMMA field is recomputed for every message shown, so moving between messages with
        // different identifiers updates it. It is set before super.setXmlData loads the values.
        if (MSCONS_PI.in(pi, MSCONS_PI.P13013_Z24))
          versionMMMA.setEnabled(true);
        else
          versionMMMA.setEnabled(false);
        super.setXmlData(data, treeModel);
      }
  }
