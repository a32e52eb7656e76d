package de.lornerio.ecount.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.lornerio.util.GenericProtocol;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XmlDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** ECOUNT documents written by ECOUNT_XmlWriter and read back through XmlDocument and ecount.dtd. */
class EcountXmlRoundTripTest
{
    private static ECOUNT_DATEN parse(byte[] xml) throws Exception
    {
        XmlDocument doc = new XmlDocument(new ECOUNT_ElementHandlerFactory(), new ECOUNT_ElementFactory());
        doc.setValidate(true);
        return (ECOUNT_DATEN)doc.parse(new ByteArrayInputStream(xml));
    }

    @Test
    void writtenLoadProfileParsesBackWithAttributesAndValues() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ECOUNT_DATEN ed = new ECOUNT_DATEN();
        ed.setElementHandler(new ECOUNT_XmlWriter(new Abstract_ECOUNT_Handler() {},
            new GenericProtocol(0), out, "ecount.dtd", "UTF-8", ed, true));
        ed.setAtt_DATEINAME("lg.csv");
        ed.attributesComplete();
        ZAEHLPUNKT zpt = ed.addElem_ZAEHLPUNKT();
        zpt.setAtt_METERING_CODE("DE0001");
        zpt.attributesComplete();
        LINIE lin = zpt.addElem_LINIE();
        lin.setAtt_OBIS_CODE("1-1:1.29.0");
        lin.attributesComplete();
        LASTGANG lg = lin.addElem_LASTGANG();
        lg.setAtt_PERIODE(PERIODE.M15.code);
        lg.setAtt_BRENNWERT(new BigDecimal("11.25"));
        lg.attributesComplete();
        for (int i = 0; i < 2; i++) {
            LG_WERT w = lg.addElem_LG_WERT();
            w.setAtt_START_DATUM("01.01.2024");
            w.setAtt_START_ZEIT(i == 0 ? "00:00" : "00:15");
            w.setAtt_START_UTC_OFFSET(1);
            w.setAtt_FLAG("W & <E>");
            w.setValue(new BigDecimal(i == 0 ? "1.5" : "-0.0625"));
            w.attributesComplete();
            w.elementComplete();
        }
        lg.elementComplete();
        lin.elementComplete();
        zpt.elementComplete();
        ed.elementComplete();

        ECOUNT_DATEN read = parse(out.toByteArray());
        assertEquals("lg.csv", read.getAtt_DATEINAME());
        ZAEHLPUNKT rz = read.getZAEHLPUNKT();
        assertEquals("DE0001", rz.getAtt_METERING_CODE());
        LINIE rl = rz.getLINIE();
        assertEquals("1-1:1.29.0", rl.getAtt_OBIS_CODE());
        LASTGANG rlg = rl.getLASTGANG();
        assertEquals(PERIODE.M15, PERIODE.fromCode(rlg.getAtt_PERIODE()));
        assertEquals(new BigDecimal("11.25"), rlg.getAtt_BRENNWERT$BigDecimal());
        LG_WERT[] werte = rlg.getElems_LG_WERT();
        assertEquals(2, werte.length);
        assertEquals("00:15", werte[1].getAtt_START_ZEIT());
        assertEquals(1, werte[1].getAtt_START_UTC_OFFSET$int());
        assertEquals("W & <E>", werte[1].getAtt_FLAG());
        assertEquals(0, new BigDecimal("1.5").compareTo(werte[0].getValue$BigDecimal()));
        assertEquals(0, new BigDecimal("-0.0625").compareTo(werte[1].getValue$BigDecimal()));
    }

    @Test
    void documentWithEcountDtdIsValidated() throws Exception
    {
        String head = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE ECOUNT_DATEN SYSTEM \"https://www.schema-host.example/dtd/ecount.dtd\">\n";
        ECOUNT_DATEN ed = parse((head + "<ECOUNT_DATEN FORMAT=\"CSV\"><EDIFACT SENDER_ID=\"99\">"
            + "<MSCONS VERSION=\"2.4c\"/></EDIFACT></ECOUNT_DATEN>").getBytes(StandardCharsets.UTF_8));
        assertEquals("CSV", ed.getAtt_FORMAT());
        assertEquals("2.4c", ed.getEDIFACT().getMSCONSAt(0).getAtt_VERSION());

        // validation is on: an element the DTD does not declare ends the parse
        assertThrows(XMLException.class, () -> parse((head + "<ECOUNT_DATEN><NOT_DECLARED/></ECOUNT_DATEN>")
            .getBytes(StandardCharsets.UTF_8)));
    }
}
