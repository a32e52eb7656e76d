/*
 * Writes the meter-point section of MSCONS messages with document name Z23, Z24, Z27 or Z28 as a
 * flat CSV file, one row per quantity. `processData` resolves the EDIFACT element and derives the
 * output name from its original file name plus this filter's extension. It then opens a file
 * through the export context and hands a buffered writer to `writeData`. `writeData` writes header
 * rows from the EDIFACT and the first MSCONS, then a column header, then walks MSCONS,
 * MSCN_ZAEHLPUNKTE, MSCN_LIN and MSCN_QTY. The inherited cancel flag is checked before writing and
 * for every line item, and aborts with a CancelException.
 */
package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.MSCN_LIN;
import de.lornerio.ecount.xml.MSCN_QTY;
import de.lornerio.ecount.xml.MSCN_ZAEHLPUNKTE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.util.IOUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Exportfilter für MSCONS Nachrichten. Sehr übersichtlicher Export des 
 * ZAEHLPUNKT-Abschnitts in einer MSCONS.
 * Beispiel für eine Ausgabe:
 * 
 * 	UNB-ID	FILE:Z23ZUZUP20190328.edi#UNB:2
 *	UNB-Sender-ID	<Sender-ID>
 *	UNB-Sender-ID-Typ	ZZZ
 *	UNB-Empfänger-ID	<Empfänger-ID>
 *	UNB-Empfänger-ID-Typ	293
 *	MSCONS-Sender-ID	<Sender-ID>
 *	MSCONS-Sender-ID-Typ	293
 *	MSCONS-Empfänger-ID	<Empfänger-ID>
 *	MSCONS-Empfänger-ID-Typ	293
 *	MSCONS-Version	D04B
 *	Dokumentenname (BGM.1001)	Z23
 *	Prüfidentifikator	13002
 *	UNH.0062;BGM.1004;RFF.AGI;Zählpunkt;Ablesedatum;Positionsnummer;OBIS;Mengenangaben;Status;Beginn Messperiode;Ende Messperiode;Leistungsperiode
 *	UNH 4;201903281200001;137;FILE:Z23ZUP#LOC:1;2019-03-28;3;-;120;E06;2019-01-01 00:00;2019-01-31 23:59;;
 *
 */
public class ExportFilter_MSCONS_CSV_NewStructure extends AbstractExportFilter_CSV implements I_ExportFilter2
{
	/**
	 * Fixed name returned by getShortName whatever application service is passed.
	 */
	public static final String name = "MSCONS (Z23/Z24/Z27/Z28) CSV-Export";
	
	/** Liste der von diesem Exportfilter unterstützten Inhaltstypen. */
	private Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes
		= new ArrayList<I_EdifactModel.EDI_CONTENT_TYPE>(1);

	public ExportFilter_MSCONS_CSV_NewStructure() {
		this(new DefaultTreeProperties());
	}

	/**
	 * The content-type list holds only MSCONS, so getSupportedTypes yields one element.
	 */
	public ExportFilter_MSCONS_CSV_NewStructure(TreeProperties prop) {
		super(prop);
		// Dieser Exportfilter unterstützt nur MSCONS-Nachrichten
		this.contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.MSCONS);
	}

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return this.contentTypes.iterator();
	}

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return ExportFilter_MSCONS_CSV_NewStructure.name;

	}

	@Override
	public void processData(Element data, I_ExportContext ctx,
			I_ProgressMonitor progressWindow) throws CancelException,
			XMLException, EdifactException, ConvertException, IOException {
		EDIFACT edi = null;
		// An ECOUNT_DATEN is exported through its EDIFACT; without one, or for any other element
		// type, no file is created.
		if (data instanceof ECOUNT_DATEN) {
			final ECOUNT_DATEN ed = (ECOUNT_DATEN) data;
			edi = ed.getEDIFACT();
			if (edi == null) {
				return;
			}
		} else if (data instanceof EDIFACT) {
			edi = (EDIFACT) data;
		} else {
			// Wir können kein anderes Element behandeln
			return;
		}
		if (this.cancel) {
			throw new CancelException();
		}
		// Nun schreiben wir den Exportfilter
		// Wir verwenden den Original-Dateinamen als Ausgabedateinamen
		String filename = edi.getAtt_DATEINAME();
		// A missing or empty name falls back to MSCONS.csv, whose extension is then stripped like
		// any other.
		if ((filename == null) || (filename.length() <= 0)) {
			filename = "MSCONS.csv";
		}
		// lastDot > 0 keeps a name starting with a dot whole. Example: Z23.edi with extension csv
		// becomes Z23.csv, and data becomes data.csv.
		int lastDot = filename.lastIndexOf('.');
		if (lastDot > 0) {
			filename = filename.substring(0, lastDot);
		}
		// The configured extension works with or without a leading dot.
		filename += (this.extension.startsWith(".") ? this.extension : "."
				+ this.extension);
		OutputStream out = ctx.newFile(filename);
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(out, this.charset));
			writeData(writer, edi);
		} finally {
			// The writer is closed in finally, so the file is closed also when writeData throws,
			// including on cancel.
			IOUtil.closeQuietly(writer);
		}
	}

	/**
	 * Schreibt nun die Daten in eine Datei
	 * @param writer
	 *            Datei
	 * @param edi 
	 * @throws IOException
	 * @throws CancelException 
	 */
	private void writeData(BufferedWriter writer, EDIFACT edi) throws IOException, CancelException {
		MSCONS[] elemsMSCONS = edi.getElems_MSCONS();
		
		// The file has already been created at this point, so an EDIFACT without MSCONS yields an
		// empty file.
		if(elemsMSCONS.length <= 0){
			return;
		}
		
		// Header rows show only the first MSCONS, although data rows come from every MSCONS.
		MSCONS msc = elemsMSCONS[0];
		
		// UNB-Information
		writer.append(formatLine(new String[] { "UNB-ID", edi.getAtt_UNB_REF() }));
		writer.append(formatLine(new String[] {
				"UNB-Sender-ID",
				edi.getAtt_SENDER_ID(),
				"UNB-Sender-ID-Typ",
				edi.getAtt_SENDER_ID_TYP() }));
		writer.append(formatLine(new String[] {
				"UNB-Empfänger-ID",
				edi.getAtt_EMPFAENGER_ID(),
				"UNB-Empfänger-ID-Typ",
				edi.getAtt_EMPFAENGER_ID_TYP() }));
		writer.append(formatLine(new String[] {
				"MSCONS-Sender-ID",
				msc.getAtt_ABSENDER_ID(),
				"MSCONS-Sender-ID-Typ",
				msc.getAtt_ABSENDER_ID_TYP() }));
		writer.append(formatLine(new String[] {
				"MSCONS-Empfänger-ID",
				msc.getAtt_EMPFAENGER_ID(),
				"MSCONS-Empfänger-ID-Typ",
				msc.getAtt_EMPFAENGER_ID_TYP() }));
		writer.append(formatLine(new String[] { "MSCONS-Version", msc.getAtt_VERSION() }));
		writer.append(formatLine(new String[] { "Dokumentenname (BGM.1001)", msc.getAtt_MSG_TYPE_1001() }));
		writer.append(formatLine(new String[] { "Prüfidentifikator", msc.getAtt_PRUEF_IDENTIFIKATOR() }));
		
		// Column order here must match outputPart1 followed by outputPart2 below.
		String x = formatLine(false, new String[] { "UNH.0062", "BGM.1004",
				"RFF.AGI", "Zählpunkt", "Ablesedatum", "Positionsnummer",
				"OBIS", "Mengenangaben", "Status", "Beginn Messperiode",
				"Ende Messperiode", "Leistungsperiode" });
		writer.append(x);
		
		for(MSCONS m : elemsMSCONS){
			for(MSCN_ZAEHLPUNKTE z : m.getElems_MSCN_ZAEHLPUNKTE()){
				// Message-level values are repeated on every row, and nulls become empty strings.
				String unh0062 = StringTools.nvl(m.getAtt_UNH_REF(), "");
				String bgm1004 = StringTools.nvl(m.getAtt_BGM_REF(), "");
				String rffAGI = StringTools.nvl(m.getAtt_REQDOC_REF(), "");
				String zpt = StringTools.nvl(z.getAtt_ZAEHLPUNKT_BEZ(), "");
				// The meter reading date falls back to the billing month when it is null.
				String ablesedatum = StringTools.nvl(z.getAtt_ABLESEDATUM(), z.getAtt_BILMONAT());
				
				for(MSCN_LIN l : z.getElems_MSCN_LIN()){
					if (this.cancel) {
						throw new CancelException();
					}
					//UNH;BGM;RFF.AGI;Zaehlpunkt;Ablesedatum;Positionsnummer;OBIS
					String obis = l.getAtt_OBIS_KZ();
					String posNr = l.getAtt_POSITIONSNR();
					// The first seven fields are joined by hand with csvSeparator, while the
					// quantity fields go through formatLine.
					String outputPart1 = unh0062 + this.csvSeparator
							+ bgm1004 + this.csvSeparator
							+ rffAGI + this.csvSeparator
							+ zpt + this.csvSeparator
							+ ablesedatum + this.csvSeparator
							+ posNr + this.csvSeparator
							+ obis;
					
					// A line item without quantities produces no row at all.
					for(MSCN_QTY q : l.getElems_MSCN_QTY()){
						//Messwert; Status; Zeitraum von; bis;Leistungsperiode
						String menge = formatNumber(q.getAtt_MENGE$BigDecimal());
						String status = q.getAtt_STATUS();
						String lp = q.getAtt_LEISTUNGSPERIODE();
						String start = q.getAtt_START_MP();
						String end = q.getAtt_END_MP();
						String outputPart2 = formatLine(false, new String[]{menge, status, start, end, lp});

						// Each row is written with lineBreak in front, which separates it from the
						// column header and from the previous row.
						writer.append(lineBreak + outputPart1 + this.csvSeparator + outputPart2);
					}
				}
				
			}
		}

	}

	/*
	 * Ist dieser Filter auf das übergebene Element anwendbar?
	 * 
	 * @see
	 * de.lornerio.edifact.gui.I_ExportFilter#matches(de.lornerio.ecount.xml
	 * .ECOUNT_Element)
	 */
	@Override
	public boolean matches(ECOUNT_Element xmlRoot) {
		// Only EDIFACT roots are accepted. The first MSCONS with one of the four codes decides
		// alone: a Z23 without meter points gives false even if a later Z24 has some.
		if (xmlRoot instanceof EDIFACT) {
			EDIFACT ed = (EDIFACT) xmlRoot;
			for (MSCONS m : ed.getElems_MSCONS()) {
				boolean bgmCode = StringTools.in(m.getAtt_MSG_TYPE_1001(),
						new String[] { "Z23", "Z24", "Z27", "Z28" });
				if (bgmCode) {
					return m.getCountMSCN_ZAEHLPUNKTE() > 0;
				}
			}
		}
		return false;
	}

	@Override
	public I_FilterParameter[] getParameters() {
		return null;
	}
}
