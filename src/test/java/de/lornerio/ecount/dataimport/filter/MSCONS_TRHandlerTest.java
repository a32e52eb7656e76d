/*
 * Imports one MSCONS interchange in EDIFACT text with FILTER=MSCONS_TR, a billing month and a Z04
 * status code, through ECOUNT_XMLHandlerTest.run. It checks that three EDIFACT blocks come out,
 * each with one IFTSTA position. Each block is reduced to one line of file-name prefix, parties,
 * test flag and check fields, so the whole result is compared in one assertion.
 */
package de.lornerio.ecount.dataimport.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IFTSTA_POS;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FILTER=MSCONS_TR: an MSCONS interchange into the three IFTSTA "Prüfdaten" blocks. */
class MSCONS_TRHandlerTest {

	@Test
	void msconsIntoThreeIftstaBlocks(@TempDir Path dir) throws Exception {
		// The UNA line sets the separators and ? as release character, so "1-1?:1.29.0" and "?+00"
		// carry a literal ':' and '+'. The UNB ends with test indicator 1, and the DTM+293 follows
		// the LOC of DE0001.
		String edi = "UNA:+.? 'UNB+UNOC:3+9900000000001:500+9900000000002:14+261025:0900+REF1++TL++++1'"
				+ "UNH+1+MSCONS:D:04B:UN:2.4c'BGM+7+DOC1+9'DTM+137:202610250900?+00:303'NAD+MS+9900000000001::293'UNS+D'NAD+DP'"
				+ "LOC+172+DE0001'DTM+293:202610010000?+00:303'LIN+1'PIA+5+1-1?:1.29.0:SRW'"
				+ "QTY+220:1.5'DTM+163:202610242345?+00:303'DTM+164:202610250000?+00:303'UNT+14+1'UNZ+1+REF1'";
		// BILANZIERUNGSMONAT=202609 appears as BIL_MONTH in all three blocks. A05 appears only as
		// the Z04 status of the first block; the others carry A02 and A01.
		ECOUNT_DATEN ed = ECOUNT_XMLHandlerTest.run(dir, "MSCONS_TR", "FILTER=MSCONS_TR\nBILANZIERUNGSMONAT=202609\nPD_STS_Z04_CODE=A05\n",
				edi.getBytes(StandardCharsets.ISO_8859_1));
		// Fields that a block leaves unset print as null, as in the first block's three Z03
		// fields.
		List<String> blocks = new ArrayList<String>();
		for (EDIFACT x : ed.getElems_EDIFACT()) {
			IFTSTA_POS pos = x.getElems_IFTSTA()[0].getElems_IFTSTA_POS()[0];
			blocks.add(x.getAtt_DATEINAME() + " " + x.getAtt_SENDER_ID() + "/" + x.getAtt_SENDER_ID_TYP() + " " + x.getAtt_EMPFAENGER_ID()
					+ " " + x.getAtt_TEST() + " " + pos.getAtt_MET_POINT() + " " + pos.getAtt_BIL_MONTH() + " " + pos.getAtt_REF_VERSION()
					+ " " + pos.getAtt_Z03_TS_CHECK_STATUS() + " " + pos.getAtt_Z03_EBD() + " " + pos.getAtt_Z03_EBD_CODE()
					+ " " + pos.getAtt_Z04_EBD() + " " + pos.getAtt_Z04_TS_DATA_STATUS());
		}
		// sender and receiver swap roles; the DTM+293 of the metering point gives the version
		assertEquals(List.of("Prüfdaten_ 9900000000002/ILN 9900000000001 1 DE0001 202609 202610010000+00 null null null E_0057 A05",
				"Prüf_neg_ 9900000000002/ILN 9900000000001 1 DE0001 202609 202610010000+00 Z08 E_0063 A02 E_0058 A02",
				"Datenstatus_Abr_ 9900000000002/ILN 9900000000001 1 DE0001 202609 202610010000+00 Z07 E_0063 A03 E_0058 A01"), blocks);
	}
}
