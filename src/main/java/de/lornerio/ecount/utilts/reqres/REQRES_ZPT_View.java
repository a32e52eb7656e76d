/*
 * Shows ZAEHLPUNKT elements that sit directly under a REQRES element in the XML tree view of
 * UTILTS_REQRES messages. The constructor passes the "Zpt" body fields to the base view and adds
 * two context-menu actions: one deletes the selected node, the other adds a LINIE child. getLabel
 * builds the node text from six attribute fields of the inherited fieldStore. getFormatVersion
 * reads the message version from the parent element. matches tells the framework which elements
 * this view handles.
 */
package de.lornerio.ecount.utilts.reqres;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.REQRES;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Ansicht für die ZPT-Gruppe auf UTILTS_REQRES_* - Nachrichten
 */
public class REQRES_ZPT_View extends REQRES_BaseView implements I_MatchedXmlDataView {

	private final UTILTS_TextResources tr;

    public REQRES_ZPT_View(UTILTS_TextResources tr, REQRES_FieldStore fieldStore, I_ApplicationService pAppSrv) {
		// The base view receives the field specs of the "Zpt" body group and the element name
		// ZAEHLPUNKT.
		super(pAppSrv, fieldStore.getBodyFieldsArray("Zpt"), "ZAEHLPUNKT");
		this.tr = tr;

        // The anonymous items only delegate to the inherited deleteElem and addElem2 helpers,
        // passing on the tree, path and model the menu supplies.
        addContextMenuItem(new AbstractXmlActionMenuItem(tr.reqestZptViewDelZpt.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});

        addContextMenuItem(new AbstractXmlActionMenuItem(tr.reqestZptViewAddLin.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				addElem2("LINIE", "Zeitreihe", tree, model, selectedElement);
			}
		});
	}

	@Override
	public String getLabel(Element targetElem) {
		// Each field is read in its own try block, so a field that fails to read only drops its
		// own part and the rest still appear. For example, with ZrTyp "X", Nkp "42" and the others
		// empty, the label is "ZrTyp=X;Nkp=42". If every field is empty or fails, the fixed label
		// is returned.
		StringBuilder sb = new StringBuilder();
        try {
			appendZptBez(sb, "ZrTyp", fieldStore.zptType.getAtt(targetElem));
		} catch (XMLException e) { /* nop */ }
		try {
			appendZptBez(sb, "Nkp", fieldStore.zptNkpId.getAtt(targetElem));
		} catch (XMLException e) { /* nop */ }
		try {
			appendZptBez(sb, "Prc", fieldStore.zptInOut.getAtt(targetElem));
		} catch (XMLException e) { /* nop */ }
		try {
			appendZptBez(sb, "Vtr", fieldStore.zptSubVtr.getAtt(targetElem));
		} catch (XMLException e) { /* nop */ }
		try {
			appendZptBez(sb, "Zoa", fieldStore.zptZoaId.getAtt(targetElem));
		} catch (XMLException e) { /* nop */ }
		try {
			appendZptBez(sb, "Zob", fieldStore.zptZobId.getAtt(targetElem));
		} catch (XMLException e) { /* nop */ }
		return sb.length() > 0 ? sb.toString() : "Z" + "ählpunkt";
	}

	private void appendZptBez(StringBuilder sb, String name, String value) throws ElementFormatException {
		// Values that StringTools.isNotNull rejects are skipped entirely. The ';' is only written
		// before the second and later entries, so the label never starts with a separator.
		if (StringTools.isNotNull(value)) {
			if (sb.length() > 0)
				sb.append(';');
			sb.append(name + "=" + value);
		}
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element zptElem) {
		try {
			// The version attribute lives on the parent REQRES element, not on the ZAEHLPUNKT
			// itself. Any exception falls back to the inherited defaultMessageVersion, including a
			// null parent or a value the base lookup cannot handle.
			return super.getFormatVersion(fieldStore.headerReqresVersion.getAtt(zptElem.getParent()));
		} catch (Exception e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}

	@Override
	public Class<? extends ECOUNT_Element> getElementType() {
		return ZAEHLPUNKT.class;
	}

	@Override
	public boolean matches(ECOUNT_Element target) {
		// Both checks are required, so ZAEHLPUNKT elements placed under any other parent are left
		// to other views.
		return target instanceof ZAEHLPUNKT &&  target.getParent() instanceof REQRES;
	}

}
