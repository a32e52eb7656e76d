package de.lornerio.ecount.ordchg.ordchg.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordchg.ordchg.ORDCHG_FieldStore;
import de.lornerio.ecount.ordchg.ordchg.ORDCHG_TextResources;
import de.lornerio.ecount.ordchg.ordchg.ORDCHG_Version;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

public class ORDCHG_View extends ORDCHG_Base_View {

   public ORDCHG_View(I_ApplicationService ctx, ORDCHG_TextResources tr,
      ORDCHG_FieldStore fieldStore)
   {
      super(ctx, fieldStore.getHeaderFieldsArray(), "ORDCHG",
         tr.ordchgViewLabelMessage.getText(), new JPanel(), fieldStore);
      // The version field may be missing from fieldMap. In that case no listener is attached and
      // the format version never follows the field.
      AdvancedXmlDataView.FieldInfo fiFormat =
         fieldMap.get(fieldStore.headerVersion);
      if (fiFormat != null) {
         fiFormat.addItemListener(new ItemListener() {
            boolean isFiring = false;
            public void itemStateChanged(ItemEvent e) {
               // setFormatVersion can fire further item events on the same thread. The flag drops
               // those nested events so they do not recurse.
               if (!isFiring) {
                  isFiring = true;  // Guard against endless looping.
                  // Only SELECTED is handled. The DESELECTED event for the previous item is
                  // ignored, so the version is set once per change.
                  if (e.getStateChange() == ItemEvent.SELECTED) {
                     String value = fiFormat.getFieldValue();
                     setFormatVersion(ORDCHG_Version.fromString(value));
                  }
                  isFiring = false;
               }
            }
         });
      }
   }

   /**
    * Adds type and id from the header when either is present. For example, type "T" and id "42"
    * give "label (T - 42)", and a missing id leaves its place empty, "label (T - )".
    */
   public String getLabel(Element elem) {
      try {
         String x = fs.headerBgmType.getAtt(elem);
         String id = fs.headerBgmId.getAtt(elem);
         if (x != null || id != null) {
            return label + " (" + (x == null ? "" : x) + " - " + (id == null ? "" : id) + ")";
         }
      } catch (XMLException e) {
         // simply ignore, fall back to default label value
      }
      return label;
   }


}
