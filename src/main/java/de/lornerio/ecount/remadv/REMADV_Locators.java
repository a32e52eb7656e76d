/*
 * Resolves, once per message descriptor, the positions of the data elements a REMADV message uses
 * in the FII, CTA, COM, CUX, DOC, MOA, AJT, FTX and DLI segments. Each segment layout is fetched
 * from the descriptor's dictionary by tag and then asked for an element by path. The result is
 * kept in a public final field named after segment, composite and element. Code that reads or
 * writes these segments can then use the locators instead of repeating the path strings.
 */
package de.lornerio.ecount.remadv;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

public class REMADV_Locators extends EDIFACT_Locator {

    /**
     * Where the same element is located more than once, the trailing letter of the field name
     * follows the index in its path: a is (0), b is (1), and so on.
     */
    public final DataElementLocator FII_3035;
    public final DataElementLocator FII_C078_3194;
    public final DataElementLocator FII_C078_3192a;
    public final DataElementLocator FII_C078_3192b;
    public final DataElementLocator FII_C088_3433;
    public final DataElementLocator FII_C088_1131a;
    public final DataElementLocator FII_C088_3055a;
    public final DataElementLocator FII_C088_3432;

    public final DataElementLocator FII_3207;

    public final DataElementLocator CTA_3139;
    public final DataElementLocator CTA_C056_3412;
    public final DataElementLocator CTA_C056_3413;

    public final DataElementLocator COM_C076_3148;
    public final DataElementLocator COM_C076_3155;

    public final DataElementLocator CUX_C504_6347;
    public final DataElementLocator CUX_C504_6345;
    public final DataElementLocator CUX_C504_6343;

    public final DataElementLocator DOC_C002_1001;
    public final DataElementLocator DOC_C503_1004;

    public final DataElementLocator MOA_C516_5025;
    public final DataElementLocator MOA_C516_5004;

    public final DataElementLocator AJT_4465;
    public final DataElementLocator AJT_1082;

    public final DataElementLocator FTX_4451;
    /** Freitext, Zeile 1 */
    public final DataElementLocator FTX_C108_4440a;
    /** Freitext, Zeile 2 */
    public final DataElementLocator FTX_C108_4440b;
    /** Freitext, Zeile 3 */
    public final DataElementLocator FTX_C108_4440c;
    /** Freitext, Zeile 4 */
    public final DataElementLocator FTX_C108_4440d;
    /** Freitext, Zeile 5 */
    public final DataElementLocator FTX_C108_4440e;

    public final DataElementLocator DLI_1073;
    public final DataElementLocator DLI_1082;

    /**
     * Every locator is looked up here and nowhere else. If any lookup throws, the constructor ends
     * with that exception and no locator object reaches the caller.
     */
    public REMADV_Locators(final IEDIFACT_FileData commonMsgDesc,
                           final MessageDescriptor messageDesc) throws EdifactException {
        super(messageDesc);
        final IEdifactDictionary dictionary = messageDesc.dictionary;

        // segDesc is reused for one segment after another, so each segment's locators must be
        // taken before segDesc is reassigned to the next tag.
        SegmentLayoutDescriptor segDesc = dictionary.findSegment("FII");
        FII_3035 = segDesc.locateDataElement("3035");
        FII_C078_3194 = segDesc.locateDataElement("C078.3194");
        // C078.3192 is located twice, once with index 0 and once with index 1 in the path, which
        // gives two separate locators for the same element.
        FII_C078_3192a = segDesc.locateDataElement("C078.3192(0)");
        FII_C078_3192b = segDesc.locateDataElement("C078.3192(1)");
        FII_C088_3433 = segDesc.locateDataElement("C088.3433");
        FII_C088_1131a = segDesc.locateDataElement("C088.1131(0)");
        FII_C088_3055a = segDesc.locateDataElement("C088.3055(0)");
        FII_C088_3432 = segDesc.locateDataElement("C088.3432");
        FII_3207 = segDesc.locateDataElement("3207");

        segDesc = messageDesc.dictionary.findSegment("CTA");
        CTA_3139 = segDesc.locateDataElement("3139");
        CTA_C056_3412 = segDesc.locateDataElement("C056.3412");
        CTA_C056_3413 = segDesc.locateDataElement("C056.3413");

        segDesc = messageDesc.dictionary.findSegment("COM");
        COM_C076_3148 = segDesc.locateDataElement("C076.3148");
        COM_C076_3155 = segDesc.locateDataElement("C076.3155");

        segDesc = messageDesc.dictionary.findSegment("CUX");
        CUX_C504_6347 = segDesc.locateDataElement("C504.6347");
        CUX_C504_6345 = segDesc.locateDataElement("C504.6345");
        CUX_C504_6343 = segDesc.locateDataElement("C504.6343");

        segDesc = messageDesc.dictionary.findSegment("DOC");
        DOC_C002_1001 = segDesc.locateDataElement("C002.1001");
        DOC_C503_1004 = segDesc.locateDataElement("C503.1004");

        segDesc = messageDesc.dictionary.findSegment("MOA");
        MOA_C516_5025 = segDesc.locateDataElement("C516.5025");
        MOA_C516_5004 = segDesc.locateDataElement("C516.5004");

        segDesc = messageDesc.dictionary.findSegment("AJT");
        AJT_4465 = segDesc.locateDataElement("4465");
        AJT_1082 = segDesc.locateDataElement("1082");

        segDesc = messageDesc.dictionary.findSegment("FTX");
        // 4451 is located once, while C108.4440 gets five locators with indexes 0 to 4 in their
        // paths.
        FTX_4451 = segDesc.locateDataElement("4451");
        FTX_C108_4440a = segDesc.locateDataElement("C108.4440(0)"); // Zeile 0
        FTX_C108_4440b = segDesc.locateDataElement("C108.4440(1)"); // Zeile 1
        FTX_C108_4440c = segDesc.locateDataElement("C108.4440(2)"); // Zeile 2
        FTX_C108_4440d = segDesc.locateDataElement("C108.4440(3)"); // Zeile 3
        FTX_C108_4440e = segDesc.locateDataElement("C108.4440(4)"); // Zeile 4

        segDesc = messageDesc.dictionary.findSegment("DLI");
        DLI_1073 = segDesc.locateDataElement("1073");
        DLI_1082 = segDesc.locateDataElement("1082");

    }
}
