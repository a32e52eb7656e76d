package de.lornerio.ecount;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.EDIHandler;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EDIFACT_Manager;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.I_EdifactModuleDescriptor2;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.DummyExportContext;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.importfilter.ImportFilter_Generic;
import de.lornerio.edifact.parser.EDIFACTParser;
import de.lornerio.edifact.structure.EDI_ParserHandler;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.xml.Element;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Function;

/**
 * Wiring the module tests share: an interchange read through an EDI_ParserHandler wired by hand, or
 * through EDIFACT_Manager with a stand-in for the module descriptor, and ECOUNT XML written through an
 * export filter into a string. No module descriptor is built here, so the tests start just behind its
 * licence check.
 */
public final class ModuleTestSupport {

	/** What a module does with each new message descriptor of the interchange. */
	public interface HandlerWiring {
		void wire(EDIFACT edifact, IEDIFACT_FileData file, MessageDescriptor md) throws EdifactException;
	}

	/** What I_EdifactModuleDescriptor2.createMessageHandler returns after the licence check. */
	public interface HandlerCreator {
		IMessageHandler create(EcountContext ctx, EDIFACT edifact, IEDIFACT_FileData file, MessageDescriptor md, TreeProperties props)
			throws EdifactException;
	}

	private ModuleTestSupport() { }

	public static DummyApplicationService context(Path dir) throws IOException {
		return context("EDIFACT", dir);
	}

	public static DummyApplicationService context(String name, Path dir) throws IOException {
		return new DummyApplicationService(new EcountContextCreatorHandle(), name, new String[] { "-working_dir=" + dir }, false);
	}

	/** A context whose library folder is target/lib, where the EDI import filter finds the module jars. */
	public static DefaultEcountContext libraryContext(Path dir) throws IOException {
		return new DefaultEcountContext(new EcountContextCreatorHandle(), "EDIFACT", new String[] {
			"-working_dir=" + dir, "-library_dir=" + Paths.get("target/lib").toAbsolutePath() }, false);
	}

	/** Reads edi through the EDI import filter (FILTER=EDI) into ECOUNT XML. */
	public static EDIFACT importEdi(EcountContext ctx, String edi) throws Exception {
		ECOUNT_DATEN ed = new ECOUNT_DATEN();
		new ImportFilter_Generic(ctx, null, "EDI", EDIHandler.class, new DefaultTreeProperties(null, null)).processFile(
			new ByteArrayInputStream(edi.getBytes(StandardCharsets.ISO_8859_1)), "in.txt", new DummyProgressMonitor(), null, ed);
		return ed.getElems_EDIFACT()[0];
	}

	/** Drops warnings and adds errors to the list. */
	public static EdifactErrorHandler errorsTo(List<? super EdifactException> errors) {
		return new EdifactErrorHandler() {
			public void warning(EdifactException e) { }
			public void error(EdifactException e) { errors.add(e); }
		};
	}

	/** Adds warnings and errors to the list. */
	public static EdifactErrorHandler reportsTo(List<? super EdifactException> reported) {
		return new EdifactErrorHandler() {
			public void warning(EdifactException e) { reported.add(e); }
			public void error(EdifactException e) { reported.add(e); }
		};
	}

	/**
	 * edi, an interchange of one message (UNH+1 ... UNT+n+1), with that message repeated as UNH 2;
	 * replacements (old, new, ...) are made in the copy.
	 */
	public static String withSecondMessage(String edi, String... replacements) {
		String second = edi.substring(edi.indexOf("UNH+1+"), edi.indexOf("UNZ+1+")).replace("UNH+1+", "UNH+2+").replaceFirst("\\+1'$", "+2'");
		for (int i = 0; i < replacements.length; i += 2) {
			second = second.replace(replacements[i], replacements[i + 1]);
		}
		return edi.replace("UNZ+1+", second + "UNZ+2+");
	}

	/** A progress monitor whose every call does nothing. */
	public static I_ProgressMonitor nullMonitor() {
		return (I_ProgressMonitor) Proxy.newProxyInstance(ModuleTestSupport.class.getClassLoader(),
			new Class<?>[] { I_ProgressMonitor.class }, (proxy, method, args) -> null);
	}

	/** Reads edi into a new EDIFACT element, errors to the list; see {@link #parse}. */
	public static EDIFACT read(EcountContext ctx, IMessageDescriptorManager mdm, String edi, List<? super EdifactException> errors,
			HandlerWiring wiring) throws Exception {
		return parse(ctx, mdm, edi, errorsTo(errors), new EDIFACT(), wiring);
	}

	/** Parses edi with the definitions of mdm: UNB goes to edifact, each message descriptor to wiring. */
	public static EDIFACT parse(EcountContext ctx, IMessageDescriptorManager mdm, String edi, EdifactErrorHandler eh, EDIFACT edifact,
			HandlerWiring wiring) throws Exception {
		EDI_ParserHandler ph = new EDI_ParserHandler(ctx, mdm, "t.edi", false, true, eh);
		ph.addUNBListener(unb -> UNB_Util.onUNB(edifact, unb));
		ph.addMessageDescriptorListener(md -> wiring.wire(edifact, ph.getFileData(), md));
		new EDIFACTParser().parse(new StringReader(edi), ph);
		return edifact;
	}

	/** Reads edi as the editor does through EDIFACT_Manager, with the handler the module's descriptor would create. */
	public static EDIFACT readAsModule(EcountContext ctx, String moduleName, IMessageDescriptorManager mdm, HandlerCreator creator,
			String edi, EdifactErrorHandler eh) throws Exception {
		I_EdifactModuleDescriptor2 md = (I_EdifactModuleDescriptor2) Proxy.newProxyInstance(ModuleTestSupport.class.getClassLoader(),
			new Class<?>[] { I_EdifactModuleDescriptor2.class }, (proxy, method, args) -> {
				switch (method.getName()) {
					case "getModuleName": return moduleName;
					case "createMessageHandler": return creator.create((EcountContext) args[0], (EDIFACT) args[1],
						(IEDIFACT_FileData) args[2], (MessageDescriptor) args[3], (TreeProperties) args[4]);
					default: throw new UnsupportedOperationException(method.getName());
				}
			});
		EDIFACT_Manager man = new EDIFACT_Manager(ctx, new DefaultTreeProperties(null, null), md, mdm, null);
		EDIFACT ediElem = new EDIFACT();
		man.readEDIFACT(man.createParserHandler("test.edi", eh, true), ediElem,
			new ByteArrayInputStream(edi.getBytes(StandardCharsets.ISO_8859_1)), nullMonitor(), StandardCharsets.ISO_8859_1);
		return ediElem;
	}

	/** Writes data through filter into one file; the export context answers ctx, unbRef and params for each parameter. */
	public static String write(I_ExportFilter filter, Element data, I_ApplicationService ctx, String unbRef,
			Function<I_FilterParameter, String> params, I_ProgressMonitor monitor) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		filter.processData(data, new I_ExportContext() {
			public OutputStream newFile(String name) { return out; }
			public I_ApplicationService getApplicationService() { return ctx; }
			public String requestUNB_REF() { return unbRef; }
			public String getParamValue(I_FilterParameter param) { return params.apply(param); }
			public void setParamValue(I_FilterParameter param, String value) { }
		}, monitor);
		return out.toString(StandardCharsets.ISO_8859_1);
	}

	/** Writes data through filter into one file with a DummyExportContext on ctx and no monitor. */
	public static String writeWithDummyContext(I_ExportFilter filter, Element data, I_ApplicationService ctx) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		filter.processData(data, new DummyExportContext(ctx) {
			@Override
			public OutputStream newFile(String preferredFilename) {
				return out;
			}
		}, null);
		return out.toString(StandardCharsets.ISO_8859_1);
	}
}
