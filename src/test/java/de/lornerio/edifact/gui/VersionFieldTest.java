/*
 * Checks, for fourteen message types, how each view's version combo box is filled and what picking
 * an entry does. A stub application service supplies every type's field store and text resources.
 * Each view is paired in a Case record with its header version field, an empty message element and
 * the type's version list. A single loop then shows each message, reads the combo box, selects its
 * first entry and checks both the message attribute and the view's private current version. The
 * current version is read by reflection, and so is getInstance for three modules whose text
 * resources are not public.
 */
package de.lornerio.edifact.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.lornerio.ecount.comdis.COMDIS_FieldStore;
import de.lornerio.ecount.comdis.COMDIS_TextResources;
import de.lornerio.ecount.comdis.COMDIS_Version;
import de.lornerio.ecount.comdis.views.COMDIS_View;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_MessageViewer;
import de.lornerio.ecount.gui_ifc.I_WaitStateManager;
import de.lornerio.ecount.iftsta.IFTSTA_FieldStore;
import de.lornerio.ecount.iftsta.IFTSTA_TextResources;
import de.lornerio.ecount.iftsta.IFTSTA_Version;
import de.lornerio.ecount.iftsta.gui.IFTSTA_View;
import de.lornerio.ecount.insrpt.INSRPT_FieldStore;
import de.lornerio.ecount.insrpt.INSRPT_TextResources;
import de.lornerio.ecount.insrpt.INSRPT_Version;
import de.lornerio.ecount.insrpt.views.INSRPT_MELD_View;
import de.lornerio.ecount.insrpt.views.INSRPT_View;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.invoic.INVOIC_TextResources;
import de.lornerio.ecount.invoic.INVOIC_VERSION;
import de.lornerio.ecount.invoic.views.INVOIC_View;
import de.lornerio.ecount.ordchg.ORDCHG_TextResources;
import de.lornerio.ecount.ordchg.ordchg.ORDCHG_FieldStore;
import de.lornerio.ecount.ordchg.ordchg.ORDCHG_Version;
import de.lornerio.ecount.ordchg.ordchg.views.ORDCHG_View;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_FieldStore;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_Version;
import de.lornerio.ecount.ordchg.views.SLPASP_View;
import de.lornerio.ecount.orders.ORDERS_TextResources;
import de.lornerio.ecount.orders.orders.ORDERS_FieldStore;
import de.lornerio.ecount.orders.orders.ORDERS_Version;
import de.lornerio.ecount.orders.orders.ORDERS_View;
import de.lornerio.ecount.ordrsp.ORDRSP_TextResources;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_FieldStore;
import de.lornerio.ecount.ordrsp.ordrsp.ORDRSP_Version;
import de.lornerio.ecount.ordrsp.ordrsp.views.ORDRSP_View;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_FieldStore;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_VERSION;
import de.lornerio.ecount.ordrsp.ssqnot.view.SSQNOT_View;
import de.lornerio.ecount.partin.PARTIN_FieldStore;
import de.lornerio.ecount.partin.PARTIN_TextResources;
import de.lornerio.ecount.partin.PARTIN_Version;
import de.lornerio.ecount.partin.views.PARTIN_View;
import de.lornerio.ecount.pricat.PRICAT_FieldStore;
import de.lornerio.ecount.pricat.PRICAT_TextResources;
import de.lornerio.ecount.pricat.PRICAT_Version;
import de.lornerio.ecount.pricat.gui.PRICAT_View;
import de.lornerio.ecount.quotes.QUOTES_FieldStore;
import de.lornerio.ecount.quotes.QUOTES_TextResources;
import de.lornerio.ecount.quotes.QUOTES_Version;
import de.lornerio.ecount.quotes.views.QUOTES_View;
import de.lornerio.ecount.reqote.REQOTE_FieldStore;
import de.lornerio.ecount.reqote.REQOTE_TextResources;
import de.lornerio.ecount.reqote.REQOTE_Version;
import de.lornerio.ecount.reqote.views.REQOTE_View;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.ecount.utilts.utilts.UTILTS_FieldStore;
import de.lornerio.ecount.utilts.utilts.UTILTS_Version;
import de.lornerio.ecount.utilts.utilts.views.UTILTS_UM_View;
import de.lornerio.ecount.utilts.utilts.views.UTILTS_View;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.INSRPT;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.ecount.xml.ORDCHG;
import de.lornerio.ecount.xml.ORDERS;
import de.lornerio.ecount.xml.ORDRSP;
import de.lornerio.ecount.xml.PARTIN;
import de.lornerio.ecount.xml.PRICAT;
import de.lornerio.ecount.xml.QUOTES;
import de.lornerio.ecount.xml.REQOTE;
import de.lornerio.ecount.xml.SLPASP;
import de.lornerio.ecount.xml.SSQNOT;
import de.lornerio.ecount.xml.UTILTS;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.xml.Element;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The message views of the editor, built as their module descriptors build them behind the licence
 * checks: the version field offers the module's versions, and choosing one writes it to the message
 * and switches the view to that format version.
 */
class VersionFieldTest {

	/**
	 * Holds what one message type needs for the check: the view under test, the header field that
	 * carries the version, the empty message the view shows, and the version list whose order the
	 * combo box must match.
	 */
	private record Case(AdvancedXmlDataView view, I_EDIFACT_FieldSpec versionField, Element message,
			Iterable<EDIFACT_MessageVersion> versions) { }

	/**
	 * Each message is first seeded with the last version in the list, and then the first one is
	 * selected. So whenever a type has two or more versions, the final asserts can only pass if
	 * the selection actually changed something.
	 */
	@Test
	void versionFieldSwitchesTheViewToTheChosenVersion(@TempDir Path tmp) throws Exception {
		// The editor's service: its message viewer and wait states are not used while a view shows data.
		I_ApplicationService ctx = new DummyApplicationService(new EcountContextCreatorHandle(), "EDIFACT", new String[] { "-working_dir=" + tmp }, false) {
			// Only these two getters are overridden; everything else comes from
			// DummyApplicationService, which is built on the temporary working directory.
			@Override
			public I_MessageViewer getMessageViewer() { return null; }
			@Override
			public I_WaitStateManager getWaitStateManager() { return null; }
		};
		// The returned instance is discarded, so this call matters only through whatever
		// getInstance does to shared state; it runs before any module store or view is created.
		EDIFACT_TextResources.getInstance(ctx);
		// Each store is fetched once and used both to build the view and to supply headerVersion,
		// so the field spec used later to look up fieldMap is the same object the view was built
		// from.
		COMDIS_FieldStore comdis = COMDIS_FieldStore.getInstance(ctx);
		IFTSTA_FieldStore iftsta = IFTSTA_FieldStore.getInstance(ctx);
		INSRPT_FieldStore insrpt = INSRPT_FieldStore.getInstance(ctx);
		// INSRPT and UTILTS text resources are kept in variables because each is passed twice: to
		// the main view and to the sub-view handed to that view's constructor.
		INSRPT_TextResources insrptTr = INSRPT_TextResources.getInstance(ctx);
		INVOIC_FieldStore invoic = INVOIC_FieldStore.getInstance(ctx);
		ORDCHG_FieldStore ordchg = ORDCHG_FieldStore.getInstance(ctx);
		SLPASP_FieldStore slpasp = SLPASP_FieldStore.getInstance(ctx);
		ORDERS_FieldStore orders = ORDERS_FieldStore.getInstance(ctx);
		ORDRSP_FieldStore ordrsp = ORDRSP_FieldStore.getInstance(ctx);
		SSQNOT_FieldStore ssqnot = SSQNOT_FieldStore.getInstance(ctx);
		PARTIN_FieldStore partin = PARTIN_FieldStore.getInstance(ctx);
		PRICAT_FieldStore pricat = PRICAT_FieldStore.getInstance(ctx);
		QUOTES_FieldStore quotes = QUOTES_FieldStore.getInstance(ctx);
		REQOTE_FieldStore reqote = REQOTE_FieldStore.getInstance(ctx);
		UTILTS_FieldStore utilts = UTILTS_FieldStore.getInstance(ctx);
		UTILTS_TextResources utiltsTr = UTILTS_TextResources.getInstance(ctx);
		// ORDCHG_View gets the text resources from the ordchg.ordchg package, spelled out in full,
		// because the imported ORDCHG_TextResources from the ordchg package is the one SLPASP_View
		// receives.
		List<Case> cases = List.of(
			new Case(new COMDIS_View(ctx, COMDIS_TextResources.getInstance(ctx), comdis, false), comdis.headerVersion, new COMDIS(), COMDIS_Version.getVersions()),
			new Case(new IFTSTA_View(IFTSTA_TextResources.getInstance(ctx), iftsta, ctx, false, false), iftsta.headerVersion, new IFTSTA(), IFTSTA_Version.getVersions()),
			new Case(new INSRPT_View(insrptTr, insrpt, ctx, new INSRPT_MELD_View(insrptTr, insrpt, ctx)), insrpt.headerVersion, new INSRPT(), INSRPT_Version.getVersions()),
			new Case(new INVOIC_View(ctx, INVOIC_TextResources.getInstance(ctx), invoic, false, false, false), invoic.headerVersion, new INVOIC(), INVOIC_VERSION.getVersions()),
			new Case(new ORDCHG_View(ctx, de.lornerio.ecount.ordchg.ordchg.ORDCHG_TextResources.getInstance(ctx), ordchg), ordchg.headerVersion, new ORDCHG(), ORDCHG_Version.getVersions()),
			new Case(new SLPASP_View(ctx, ORDCHG_TextResources.getInstance(ctx), slpasp), slpasp.headerVersion, new SLPASP(), SLPASP_Version.getVersions()),
			new Case(new ORDERS_View(ORDERS_TextResources.getInstance(ctx), orders, ctx, false), orders.headerVersion, new ORDERS(), ORDERS_Version.getVersions()),
			new Case(new ORDRSP_View(ORDRSP_TextResources.getInstance(ctx), ordrsp, ctx, false), ordrsp.headerVersion, new ORDRSP(), ORDRSP_Version.getVersions()),
			new Case(new SSQNOT_View(ctx, ssqnot), ssqnot.headerVersion, new SSQNOT(), SSQNOT_VERSION.getVersions()),
			new Case(new PARTIN_View(ctx, PARTIN_TextResources.getInstance(ctx), partin), partin.headerVersion, new PARTIN(), PARTIN_Version.getVersions()),
			new Case(new PRICAT_View(ctx, textResources(PRICAT_TextResources.class, ctx), pricat), pricat.headerVersion, new PRICAT(), PRICAT_Version.getVersions()),
			new Case(new QUOTES_View(textResources(QUOTES_TextResources.class, ctx), quotes, ctx, false), quotes.headerVersion, new QUOTES(), QUOTES_Version.getVersions()),
			new Case(new REQOTE_View(textResources(REQOTE_TextResources.class, ctx), reqote, ctx), reqote.headerVersion, new REQOTE(), REQOTE_Version.getVersions()),
			new Case(new UTILTS_View(ctx, utiltsTr, utilts, false, new UTILTS_UM_View(ctx, utiltsTr, utilts, false, null)), utilts.headerVersion,
				new UTILTS(), UTILTS_Version.getVersions()));
		// currentVer is declared on AdvancedXmlDataView, so getDeclaredField must be called on
		// that class; called on a view subclass it would throw NoSuchFieldException.
		Field formatVersion = AdvancedXmlDataView.class.getDeclaredField("currentVer");
		formatVersion.setAccessible(true);
		for (Case c : cases) {
			// Codes are collected in getVersions order, and the last one is treated as newest; for
			// codes 1.0 and 2.0 the message is seeded with 2.0. A type with no versions would make
			// get(-1) throw.
			List<String> versions = new ArrayList<>();
			c.versions().forEach(v -> versions.add(v.getVersionCode()));
			String newest = versions.get(versions.size() - 1);
			// The attribute is written before setXmlData, so the view loads with the newest
			// version and the combo box shows it as the current choice.
			c.versionField().setAtt(c.message(), newest);
			c.view().setXmlData(c.message(), null);
			// The combo box is found through fieldMap under the same field spec. A missing map
			// entry would throw NullPointerException on this line, so assertNotNull only catches
			// an entry that has no combo box.
			JComboBox<?> combo = c.view().fieldMap.get(c.versionField()).combo;
			assertNotNull(combo, c.view().getKey());
			List<String> offered = new ArrayList<>();
			// Each item must be a LovEntry, or the cast throws; the collected codes must then
			// equal the version list in content and order, so an extra or reordered entry fails.
			for (int i = 0; i < combo.getItemCount(); i++) {
				offered.add(((LovEntry) combo.getItemAt(i)).code);
			}
			assertEquals(versions, offered, c.view().getKey());
			// setSelectedItem fires the combo box's listeners just as a user choice would. The
			// next two asserts check that those listeners wrote the code into the message and
			// switched currentVer. Each assert message is the view's key, which names the failing
			// type.
			combo.setSelectedItem(combo.getItemAt(0));
			assertEquals(versions.get(0), c.versionField().getAtt(c.message()), c.view().getKey());
			assertEquals(versions.get(0), ((EDIFACT_MessageVersion) formatVersion.get(c.view())).getVersionCode(), c.view().getKey());
		}
	}

	/** The module's text resources as its descriptor gets them: their getInstance is open to the module's package only. */
	private static <T> T textResources(Class<T> type, EcountContext ctx) throws Exception {
		// getDeclaredMethod finds the non-public static getInstance(EcountContext), and
		// setAccessible lifts the access check. invoke with a null receiver calls it as a static
		// method, and type.cast turns a wrong return type into a ClassCastException.
		Method getInstance = type.getDeclaredMethod("getInstance", EcountContext.class);
		getInstance.setAccessible(true);
		return type.cast(getInstance.invoke(null, ctx));
	}
}
