/*
 * Builds an EDIFACT CONTRL acknowledgement from the receipt data in an ECOUNT_DATEN tree and wraps
 * it in an output file with its own interchange reference. The constructor loads the running
 * sequence number from UNB_REF.ini in the config directory. Each successful buildContrl call uses
 * the current number for the UNB reference, then increments it and writes it back to that file.
 * The counter therefore survives restarts.
 */
package de.lornerio.ecount.autoconverter.contrl;

import de.lornerio.ecount.autoconverter.AutoConvertExportFilterContext;
import de.lornerio.ecount.autoconverter.ConverterConfig;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.contrl.CONTRL_Aktion_Mapper;
import de.lornerio.ecount.contrl.CONTRL_MessageDescriptorManager;
import de.lornerio.ecount.contrl.CONTRL_Writer;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.ecount.xml.CONTRL_UCM;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EXPORT_ECOUNT;
import de.lornerio.ecount.xml.EXPORT_QUITTUNG;
import de.lornerio.ecount.xml.EXPORT_SENDER_EMPFAENGER;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.util.UnbRefGenerator;
import de.lornerio.xml.XMLException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZonedDateTime;
import java.util.Properties;

public class CONTRLGenerator {
	private static final String KEY_SEQUENCE = "Sequence";
	private static final String KEY_FILE = "UNB_REF.ini";

	private final IMessageDescriptorManager msgMan;
	private final EcountContext ctx;

	private UnbRefGenerator unbGenerator = null;
	/**
	 * Next sequence number for the UNB reference; stays 1 when UNB_REF.ini is missing or has no
	 * Sequence value.
	 */
	private long counter = 1;

	private final String UNB_PREFIX;
	
	public CONTRLGenerator(EcountContext ctx, ConverterConfig config)
			throws EdifactException, IOException {
		msgMan = CONTRL_MessageDescriptorManager.getInstance(ctx);
		this.ctx = ctx;
		UNB_PREFIX = config.contrlUnbPrefix;
		unbGenerator = new UnbRefGenerator(ctx.getProtocol(),
				config.contrlUnbMode, "");
		// Nummer einlesen
		File f = new File(ctx.getConfigDir(), KEY_FILE);
		Path unbPath = f.toPath();
		// A missing file is not an error; the first saveProperties call creates it.
		if (Files.exists(unbPath)) {
			Properties prop = new Properties();
			try (InputStream io = Files.newInputStream(unbPath)) {
				prop.load(io);
			}
			String sequence = prop.getProperty(KEY_SEQUENCE);
			if (StringTools.isNotNull(sequence)) {
				try {
					counter = Long.parseLong(sequence);
				} catch (NumberFormatException e) {
					// A non-numeric value such as "abc" aborts construction instead of silently
					// restarting at 1.
					throw new IOException("value: " + sequence
							+ " is wrong for setting " + KEY_SEQUENCE
							+ " in file " + KEY_FILE);
				}
			}
		}
	}

	private void saveProperties() throws IOException {
		File f = new File(ctx.getConfigDir(), KEY_FILE);
		Path unbPath = f.toPath();
		if (Files.notExists(unbPath)) {
			Files.createFile(unbPath);
		}
		// A fresh Properties object is stored, so the file is rewritten with only the Sequence
		// key.
		Properties prop = new Properties();
		prop.setProperty(KEY_SEQUENCE, String.valueOf(counter));

		try (OutputStream out = Files.newOutputStream(unbPath)) {
			prop.store(out, "AutoConverter-Settings");
		}
	}

	public EDIFACT_OutputFile buildContrl(ECOUNT_DATEN ed,
			AutoConvertExportFilterContext eCtx) throws XMLException, IOException, EdifactException {
		// Missing data, or missing sender, receiver or receipt parts, yields null and leaves the
		// counter unchanged.
		if (ed == null) {
			return null;
		}
		EXPORT_ECOUNT ee = ed.getEXPORT_ECOUNT();
		if (ee == null) {
			return null;
		}
		EXPORT_SENDER_EMPFAENGER ese = ee.getEXPORT_SENDER_EMPFAENGER();
		if (ese == null) {
			return null;
		}
		EXPORT_QUITTUNG eq = ee.getEXPORT_QUITTUNG();
		if (eq == null) {
			return null;
		}
		CONTRL c = new CONTRL();
		// Sender and receiver are swapped, because the acknowledgement goes back to the party that
		// sent the original message.
		c.setAtt_ABSENDER_ID(ese.getAtt_empfaenger_id());
		c.setAtt_ABSENDER_ID_TYP(ese.getAtt_empfaenger_idtyp());
		c.setAtt_EMPFAENGER_ID(ese.getAtt_sender_id());
		c.setAtt_EMPFAENGER_ID_TYP(ese.getAtt_sender_idtyp());
		c.setAtt_MSG_REF(eq.getAtt_ref());
		c.setAtt_VERSION(eq.getAtt_VERSION());
		CONTRL_UCM[] elemsUCM = eq.getElems_CONTRL_UCM();
		String aktion = eq.getAtt_aktion();
		// Without an explicit action, the action is derived: any UCM entries give "ERROR", none
		// give "OK".
		if (StringTools.isNull(aktion)) {
			if (elemsUCM.length > 0) {
				aktion = "ERROR";
			} else {
				aktion = "OK";
			}
		}
		c.setAtt_AKTION(CONTRL_Aktion_Mapper.getInternUCI_DE0083(aktion));
		// Attributes must be marked complete before the UCM child elements are added, and
		// elementComplete closes the element afterwards.
		c.attributesComplete();
		for (CONTRL_UCM ucm : elemsUCM) {
			c.addElem_CONTRL_UCM(ucm);
		}
		c.elementComplete();
		String unbRef = unbGenerator.generateUnbReferenzEcount(UNB_PREFIX,
				BigDecimal.valueOf(counter), 0);
		String senderId = ese.getAtt_sender_id();
		String senderIdType = ese.getAtt_sender_idtyp();
		String reciverId = ese.getAtt_empfaenger_id();
		String receiverIdType = ese.getAtt_empfaenger_idtyp();
		// Gives names of the form CONTRL_<sender>_<receiver>_<UTC date yyyyMMdd>_<unbRef>.txt.
		String filename = "CONTRL_" + senderId + "_" + reciverId + "_"
				+ DateUtil.formatUTC_yyyyMMdd(ZonedDateTime.now()) + "_"
				+ unbRef + ".txt";
		EDIFACT_OutputFile contrlFile = new EDIFACT_OutputFile(msgMan, unbRef,
				filename);
		contrlFile.setSender(senderId, IdUtil.encodeDe0007(senderIdType), null);
		contrlFile.setReceiver(reciverId, IdUtil.encodeDe0007(receiverIdType),
				null);
		CONTRL_Writer writer = new CONTRL_Writer(ctx, contrlFile);
		writer.addCONTRL_Message(c, unbRef);
		// Nr speichern
		counter++;
		saveProperties();

		return contrlFile;
	}
}
