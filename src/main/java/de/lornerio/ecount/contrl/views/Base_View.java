/*
 * Shared base for the Swing form views of a CONTRL tree, whose levels nest as CONTRL, CONTRL_UCM,
 * CONTRL_UCS and CONTRL_UCD. The constructor passes the field specs, XML element name and label to
 * AdvancedXmlDataView and places the top-down form in a border-layout panel. getVersion climbs
 * from any of these elements to the owning CONTRL and reads its header version attribute, falling
 * back to defaultMessageVersion. isGreaterEqualsContrl2 builds on it to let subclasses enable
 * features only for version 2.0 and later.
 */
package de.lornerio.ecount.contrl.views;

import de.lornerio.ecount.contrl.CONTRL_FieldStore;
import de.lornerio.ecount.contrl.CONTRL_VERSION;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.ecount.xml.CONTRL_UCD;
import de.lornerio.ecount.xml.CONTRL_UCM;
import de.lornerio.ecount.xml.CONTRL_UCS;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

abstract class Base_View extends AdvancedXmlDataView {
	protected static final Log log = LogFactory.getLog(Base_View.class);
	
	/**
	 * Field accessors the subclasses use to read attributes for labels and versions.
	 */
	protected final CONTRL_FieldStore fieldStore;
	
	protected Base_View(
			CONTRL_FieldStore fieldStore,
			I_ApplicationService appSrv,
			EDIFACT_FieldSpec[] fieldSpecs,
			String xmlElementName,
			String label
	) {
		super(
				appSrv.getInstance(EDIFACT_TextResources.class),
				appSrv,
				fieldSpecs,
				xmlElementName,
				label,
				false,
				new JPanel(),
				CONTRL_VERSION.getCurrent(),
				CONTRL_FieldStore.getInstance(appSrv));
		
		// The generated form is placed in the center of the container panel so it fills the
		// available space.
		super.containerPanel.setLayout(new BorderLayout());
		super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
		
		this.fieldStore = fieldStore;
	}

	/**
	 * Returns the EDIFACT message version for a CONTRL element.
	 * 
	 * The default EDIFACT message version is returned in case the real message version, read from the CONTRL,
	 * is unknown.
	 * 
	 * @param recElem Any element of the CONTRL message (CONTRL, CONTRL_UCM, CONTRL_UCS or CONTRL_UCD).
	 * 
	 * @return the CONTRL message version or the default version
	 */
	protected EDIFACT_MessageVersion getVersion(Element recElem) {
		try {
			Element source = null;
			// Each level sits one step deeper: a UCD climbs three parents (UCD to UCS to UCM to
			// CONTRL) to reach the element that holds the header version.
			if (recElem instanceof CONTRL) {
				source = recElem;
			}
			else if (recElem instanceof CONTRL_UCM) {
				source = recElem.getParent();
			}
			else if (recElem instanceof CONTRL_UCS) {
				source = recElem.getParent().getParent();
			}
			else if (recElem instanceof CONTRL_UCD) {
				source = recElem.getParent().getParent().getParent();
			}
			
			// An unrecognised version string makes fromString return null, which is replaced by
			// the default version.
			CONTRL_VERSION version = CONTRL_VERSION.fromString(fieldStore.headerVersion.getAtt(source));
			return version != null ? version : defaultMessageVersion;
		} catch (XMLException e) {
			// A read failure is only logged, and the default version is used.
			log.error(e);
		}
		
		return defaultMessageVersion;
	}
	
	protected boolean isGreaterEqualsContrl2(Element recElem) {
		// The cast relies on getVersion yielding a CONTRL_VERSION; the result is true for 2.0 and
		// any later version.
		CONTRL_VERSION version = (CONTRL_VERSION)getVersion(recElem);
		return version.ge(CONTRL_VERSION.V20);
	}
}
