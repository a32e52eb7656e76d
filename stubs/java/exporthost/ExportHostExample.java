/*
 * Stand-in for the export host (not part of this project) that runs the ECOUNTEXPORT export filters
 * (de.lornerio.ecount.exportcom.filter.*Handler extending AbstractExportFilter3). The host would read an
 * export from its database as ECOUNTEXPORT XML; this example starts from such an XML file. It does the
 * host's part and no more: it names the filter from the format (ExportFilterRegistryImpl: FILTER ->
 * <FILTER>Handler or HandlerClass, properties from config/Export_<format>.properties), gives it an
 * ExportFilterContext (directories under the working folder, file descriptors, EDIFACT id and BGM
 * reference counters, UNB references from UnbRefManager), parses the XML through the filter's element
 * handler and writes the files the filter produced into export/<format>/. For an ECOUNT XML filter
 * (AbstractExportFilter4) given -ee_id in place of -xml, it reads export ee_id from the database of
 * config/Config.properties through the filter's getEcountExportIfc into an EDIFACT element the filter handles.
 *
 * java -cp "target/test-classes:target/classes:target/lib/*" exporthost.ExportHostExample
 *      -working_dir=<dir> -library_dir=<lib> -format=<format> -xml=<ECOUNTEXPORT file> | -ee_id=<export id>
 */
package exporthost;

import de.lornerio.ecount.autoconverter.ExportFilterRegistryImpl;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFileDescriptorImpl;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.I_EdifactUnbGenerator;
import de.lornerio.ecount.exportcom.StatementRepository;
import de.lornerio.ecount.exportcom.filter.ExportFilter;
import de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNTEXPORT_ElementFactory;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.EcountExportInterface;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.edifact.util.UnbRefManager;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.jobifc.impl.DummyJobStatusLog;
import de.lornerio.xml.DefaultElementHandlerFactory;
import de.lornerio.xml.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExportHostExample implements ExportFilterContext, I_EdifactUnbGenerator {

	private final EcountContext ctx;
	private final File formatDir;
	private final List<ExportFileDescriptor> efds = new ArrayList<>();
	private int edifactId = 0;
	private int bgmRef = 0;
	private boolean stopSend = false;

	public ExportHostExample(EcountContext ctx, String format) {
		this.ctx = ctx;
		this.formatDir = new File(ctx.getWorkingDir(), "export/" + format);
	}

	public static void main(String[] args) throws Exception {
		// the database settings of Config.properties are read by the context's init
		boolean fromDb = Arrays.stream(args).anyMatch(a -> a.toLowerCase().startsWith("-ee_id="));
		EcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "EXPORT", args, fromDb);
		String format = ctx.getParameter("format");
		List<File> files;
		if (fromDb) {
			files = run(ctx, format, new BigDecimal(ctx.getParameter("ee_id")));
		} else {
			File xml = new File(ctx.getParameter("xml"));
			files = run(ctx, format, xml.isAbsolute() ? xml : new File(ctx.getWorkingDir(), xml.getPath()));
		}
		for (File f : files)
			System.out.println(f.getPath());
	}

	/** Exports xml through the filter of format; returns the files written. */
	public static List<File> run(EcountContext ctx, String format, File xml) throws Exception {
		return run(ctx, format, filter -> {
			try (InputStream in = new FileInputStream(xml)) {
				new XmlDocument(new DefaultElementHandlerFactory(filter.getElementHandler()), new ECOUNTEXPORT_ElementFactory()).parse(in);
			}
		});
	}

	/**
	 * Exports export eeId through the ECOUNT XML filter of format: its messages are read from the database
	 * through the filter's export interface into an EDIFACT element the filter handles; returns the files written.
	 */
	public static List<File> run(EcountContext ctx, String format, BigDecimal eeId) throws Exception {
		return run(ctx, format, filter -> {
			EcountExportInterface ifc = filter.getFilterCapabilities().getEcountExportIfc(ctx);
			try {
				EDIFACT edifact = new EDIFACT();
				edifact.setElementHandler(filter.getElementHandler());
				edifact.attributesComplete();
				ifc.selectFromEcount(edifact, eeId, format);
				edifact.elementComplete();
			} finally {
				ifc.close();
			}
		});
	}

	private interface Export {
		void run(ExportFilter filter) throws Exception;
	}

	private static List<File> run(EcountContext ctx, String format, Export export) throws Exception {
		ExportFilterRegistryImpl registry = new ExportFilterRegistryImpl(ctx);
		TreeProperties prop = registry.getExportFilterProperties(format);
		ExportFilter filter = registry.getExportFilterClass(prop, format).getDeclaredConstructor().newInstance();
		ExportHostExample host = new ExportHostExample(ctx, format);
		StatusLogHandle log = new DummyJobStatusLog().sub();
		boolean done = false;
		try {
			filter.initializeHandler(log, prop, host, ctx.getProtocol());
			export.run(filter);
			done = true;
		} finally {
			filter.close();
			if (!done) {
				// a failed export sends nothing
				host.stopSend();
				host.writeFiles();
			}
		}
		return host.writeFiles();
	}

	/** Closes every descriptor and gives each non-empty valid file its name. */
	public List<File> writeFiles() throws IOException {
		List<File> out = new ArrayList<>();
		for (ExportFileDescriptor efd : efds) {
			efd.close();
			File f = efd.getFile();
			if (stopSend || efd.isInvalid() || f == null || !f.exists() || f.length() == 0) {
				efd.deleteFile();
				continue;
			}
			efd.setCounters(1, out.size() + 1);
			File target = new File(formatDir, efd.getDecodedFilename());
			for (int i = 1; target.exists(); i++)
				target = new File(formatDir, i + "~" + efd.getDecodedFilename());
			if (!f.renameTo(target))
				throw new IOException("cannot write " + target);
			out.add(target);
		}
		return out;
	}

	@Override
	public ExportFileDescriptor addFileDescriptor() throws ExportException {
		formatDir.mkdirs();
		ExportFileDescriptor efd = new ExportFileDescriptorImpl(new File(formatDir, "efd" + (efds.size() + 1) + ".tmp"),
			"ec_daten.txt", null, this);
		efds.add(efd);
		return efd;
	}

	@Override
	public BigDecimal getEdifactId() {
		return BigDecimal.valueOf(++edifactId);
	}

	@Override
	public String generateUnbRef(ExportFileDescriptor efd, String fixedUNB_REF, TreeProperties properties) {
		return fixedUNB_REF != null ? fixedUNB_REF : UnbRefManager.getInstance(ctx).generateUNB_REF();
	}

	@Override
	public BigDecimal getEDIFACT_ID(StatusLogHandle statusLog) {
		return getEdifactId();
	}

	@Override
	public String getBGMReferenz(StatusLogHandle statusLog) {
		return String.valueOf(++bgmRef);
	}

	@Override
	public EcountContext getContext() {
		return ctx;
	}

	@Override
	public File getFormatDirectory() {
		return formatDir;
	}

	@Override
	public File getXmlDirectory() {
		return new File(ctx.getWorkingDir(), "export/xml");
	}

	@Override
	public File getErrorDirectory() {
		return new File(ctx.getWorkingDir(), "export/error");
	}

	@Override
	public File getEmailDirectory() {
		return new File(ctx.getWorkingDir(), "export/email");
	}

	@Override
	@Deprecated
	public ExportFileDescriptor addFileDescriptor(File pFile, String pFilename, String pFiledescription) {
		ExportFileDescriptor efd = new ExportFileDescriptorImpl(pFile, pFilename, pFiledescription, this);
		efds.add(efd);
		return efd;
	}

	@Override
	@Deprecated
	public void addFileDescriptor(ExportFileDescriptor efd) {
		efds.add(efd);
	}

	@Override
	public StatementRepository getStatementRepository() throws ExportException {
		throw new ExportException("no database");
	}

	/** Status updates of the host's database: there is none. */
	@Override
	public void setStatus_UMD_RECORD(UMD_RECORD rec, char status) {
	}

	@Override
	public void setStatus_UTILMD_EXP_DATEN(BigDecimal meldId, String unbId, String unhId, String bgmId, int startSegmentCounter,
			int endSegmentCounter) {
	}

	@Override
	public void stopSend() {
		ctx.getProtocol().printError("Output of files disabled");
		stopSend = true;
	}

	@Override
	public void addInfo(String message) {
		ctx.getProtocol().printDebug(message, 7);
	}

	@Override
	public void addWarning(String message) {
		ctx.getProtocol().printWarning(message);
	}

	@Override
	public void addWarning(String message, Throwable e) {
		ctx.getProtocol().printWarning(message, e);
	}

	@Override
	public void addError(String message) {
		ctx.getProtocol().printError(message);
	}

	@Override
	public void addError(String message, Throwable e) {
		ctx.getProtocol().printError(message, e);
	}
}
