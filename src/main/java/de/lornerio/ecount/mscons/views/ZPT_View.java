/*
 * Shows ZAEHLPUNKT elements that sit directly under an MSCONS message. getLabel and setXmlData
 * both find the enclosing message and resolve its VERSION, PRUEF_IDENTIFIKATOR and MSG_TYPE_1001
 * to an MSCONS_PI, and also consult the MSCONS_TYPE of MSG_TYPE_1001. That result picks which
 * attributes form the label and which of seven fields can be edited. getLabel uses the type only
 * when no MSCONS_PI is found, whereas setXmlData applies both. The field handles are fetched once
 * in the constructor and reused for every element shown.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_TYPE;
import de.lornerio.ecount.mscons.MSCONS_TextResources;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.ElementTreeModel;

public class ZPT_View extends Base_View implements I_MatchedXmlDataView
  {
    /**
     * Handles of the seven attributes whose enabled state setXmlData switches according to the
     * kind of message.
     */
    private AdvancedXmlDataView.FieldInfo fieldBilGeb, fieldBlkAn, fieldBlkVon, fieldMetCode, fieldSlpName, fieldProfilschar, fieldEegZrTyp;

    public ZPT_View(I_ApplicationService appSrv, MSCONS_FieldStore fieldStore, MSCONS_TextResources mtr)
      {
        super(appSrv, fieldStore, fieldStore.getBodyFieldsArray("ZPT"), "ZAEHLPUNKT");

        fieldBilGeb = fieldMap.get(fieldStore.zptBilGeb);
        fieldBlkAn = fieldMap.get(fieldStore.zptBlkAn);
        fieldBlkVon = fieldMap.get(fieldStore.zptBlkVon);
        fieldMetCode = fieldMap.get(fieldStore.zptMetCode);
        fieldSlpName = fieldMap.get(fieldStore.zptSlpName);
        fieldEegZrTyp = fieldMap.get(fieldStore.zptEegZrTyp);
        fieldProfilschar = fieldMap.get(fieldStore.zptProfilschar);
      }

    public String getLabel(Element targetElem)
      {
        // Zählpunkt ...
        MSCONS msgElem = (MSCONS) getMsgElementFor(targetElem);
        ZAEHLPUNKT zpt = (ZAEHLPUNKT) targetElem;
        
        // Without an enclosing message, or when neither switch below returns, the label falls back
        // to the metering code or the configuration ID.
        if (msgElem != null)
          {
            MSCONS_PI pi = MSCONS_PI.get(msgElem.getAtt_VERSION(), msgElem.getAtt_PRUEF_IDENTIFIKATOR(), msgElem.getAtt_MSG_TYPE_1001());

            if (pi != null)
              {
                // Cases not listed here leave the switch without returning and continue to the
                // metering-code label below. An attribute missing on the element shows as the text
                // null, because of string concatenation.
                switch (pi)
                  {
                    case PS:
                      return pi.name() + " " + zpt.getAtt_PROFILSCHAR();
                    case P13005_Z15:
                    case P13026:
                      return "Bil-Gebiet " + zpt.getAtt_BIL_GEBIET() + " von " + zpt.getAtt_BLK_VON() + " an " + zpt.getAtt_BLK_AN() + " Typ=" + zpt.getAtt_EEG_ZR_TYP();
                    case P13010_Z06:
                      return "SLP " + zpt.getAtt_SLP_NAME();
                    case P13011_Z16:
                      return pi.name() + " " + zpt.getAtt_PROFILSCHAR();
                    case P13012_Z20:
                      return "TEP " + zpt.getAtt_SLP_NAME();
                  }
              }
            else
              {
                // Reached only when no MSCONS_PI matched. The type here comes from MSG_TYPE_1001
                // alone.
                MSCONS_TYPE msconsType = MSCONS_TYPE.getFromDe1001(msgElem.getAtt_MSG_TYPE_1001());
                switch (msconsType)
                  {
                    case PS:
                      return "Profilschar " + zpt.getAtt_PROFILSCHAR();
                    case EUZ:
                      return "Bil-Gebiet " + zpt.getAtt_BIL_GEBIET() + " von " + zpt.getAtt_BLK_VON() + " an " + zpt.getAtt_BLK_AN() + " Typ=" + zpt.getAtt_EEG_ZR_TYP();
                    case SLP:
                      return "SLP " + zpt.getAtt_SLP_NAME();
                    case TEP:
                      return "TEP " + zpt.getAtt_SLP_NAME();
                  }
              }
          }
        
        // A metering code accepted by StringTools.isNotNull wins. Otherwise the KONFIGURATIONS_ID
        // of the ZAEHLER from getZAEHLER is tried. A missing ZAEHLER, an ID that isNotNull
        // rejects, or any exception yields the literal LOC+172.
        String x = zpt.getAtt_METERING_CODE();
        if (StringTools.isNotNull(x))
          {
            return "Zählpunkt " + zpt.getAtt_METERING_CODE();
          }
        else
          {
            String rffAGK;
            try
              {
                ZAEHLER zaehler = zpt.getZAEHLER();
                if (zaehler == null)
                  return "LOC+172";
                
                rffAGK = zaehler.getAtt_KONFIGURATIONS_ID();
                if (!StringTools.isNotNull(rffAGK))
                  return "LOC+172";
              }
            catch (Exception e)
              {
                return "LOC+172";
              }
            return "Konfigurations-ID: " + rffAGK;
          }
      }

    public Class<? extends ECOUNT_Element> getElementType()
      {
        return ZAEHLPUNKT.class;
      }

    /**
     * Only the direct parent is checked, so any ZAEHLPUNKT whose parent is an MSCONS matches.
     */
    public boolean matches(ECOUNT_Element target)
      {
        if (target instanceof ZAEHLPUNKT)
          {
            Element parent = target.getParent();
            if (parent instanceof MSCONS)
              {
                return true;
              }
          }
        return false;
      }
    
    @Override
    public void setXmlData(Element data, ElementTreeModel treeModel)
      {
        MSCONS msgElem = (MSCONS) getMsgElementFor(data);
        
        // If no enclosing message is found, the seven fields keep whatever enabled state the
        // previous element left.
        if (msgElem != null)
          {
            // All seven fields are disabled first, so only the groups enabled below stay editable
            // for this message.
            fieldBilGeb.setEnabled(false);
            fieldBlkAn.setEnabled(false);
            fieldBlkVon.setEnabled(false);
            fieldEegZrTyp.setEnabled(false);
            fieldSlpName.setEnabled(false);
            fieldMetCode.setEnabled(false);
            fieldProfilschar.setEnabled(false);
            
            MSCONS_PI pi = MSCONS_PI.get(msgElem.getAtt_VERSION(), msgElem.getAtt_PRUEF_IDENTIFIKATOR(), msgElem.getAtt_MSG_TYPE_1001());

            if (pi != null)
              {
                // The PI switch and the type switch below both run and neither disables anything,
                // so the union of their groups stays enabled. Example: P13010_Z06 enables the SLP
                // name field, and if MSG_TYPE_1001 maps to none of the listed types, the type
                // switch's default also enables the metering code.
                switch (pi)
                  {
                    case PS:
                      fieldProfilschar.setEnabled(true);
                      break;
                    case P13005_Z15:
                    case P13026:
                      fieldBilGeb.setEnabled(true);
                      fieldBlkAn.setEnabled(true);
                      fieldBlkVon.setEnabled(true);
                      fieldEegZrTyp.setEnabled(true);
                      break;
                    case P13010_Z06:
                      fieldSlpName.setEnabled(true);
                      break;
                    case P13011_Z16:
                      fieldProfilschar.setEnabled(true);
                      break;
                    case P13012_Z20:
                      fieldSlpName.setEnabled(true);
                      break;
                    default:
                      fieldMetCode.setEnabled(true);
                      break;
                  }
              }
            
            MSCONS_TYPE msconsType = MSCONS_TYPE.getFromDe1001(msgElem.getAtt_MSG_TYPE_1001());
            switch (msconsType)
              {
                case PS:
                  fieldProfilschar.setEnabled(true);
                  break;
                case EUZ:
                  fieldBilGeb.setEnabled(true);
                  fieldBlkAn.setEnabled(true);
                  fieldBlkVon.setEnabled(true);
                  fieldEegZrTyp.setEnabled(true);
                  break;
                case SLP:
                  fieldSlpName.setEnabled(true);
                  break;
                case TEP:
                  fieldSlpName.setEnabled(true);
                  break;
                default:
                  fieldMetCode.setEnabled(true);
                  break;
              }
          }
        // The enabled states are settled before the base class loads this element's values into
        // the fields.
        super.setXmlData(data, treeModel);
      }

  }
