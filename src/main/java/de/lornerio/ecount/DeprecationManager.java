/*
 * Static lookup table that maps fully qualified class names from the old package layout to their
 * replacements, filled once in the static initializer. Helper methods build each pair from a fixed
 * old and new package prefix per category: import filters, export filters and senders. Entries
 * whose old or new package does not fit those prefixes are set directly. translateClassname is the
 * only public entry point and returns the new name, or the given name unchanged when no mapping
 * exists.
 */
package de.lornerio.ecount;

import java.util.Properties;

/**
 * Mapping von alten Klassennamen auf die Klassennamen der refactorierten Klassen.
 */
public class DeprecationManager
{
    /**
     * Used as a String-to-String map; keys are full old class names, so the same simple name in
     * different old packages never collides.
     */
    private static final Properties old2newClassname = new Properties();

    static
    {
        // The two-argument form is for classes whose simple name also changed. For example,
        // com.lornerio.ecount.importconvert.BISHandler2 becomes
        // de.lornerio.ecount.dataimport.filter.BISHandler. The one-argument form changes only the
        // package.
        addImportFilterMapping("BISHandler2", "BISHandler");
        addImportFilterMapping("CSVHandler");
        addImportFilterMapping("CSVVHandler");
        addImportFilterMapping("EDIFACTHandler2", "EDIFACTHandler");
        addImportFilterMapping("EDI2Handler");
        addImportFilterMapping("EEXHandler");
        addImportFilterMapping("ELDRHandler");
        addImportFilterMapping("ESSHandler");
        addImportFilterMapping("EXPHandler2", "EXPHandler");
        addImportFilterMapping("FFFHandler2", "FFFHandler");
        addImportFilterMapping("FPLHandler2", "FPLHandler");
        addImportFilterMapping("LPEXHandler2", "LPEXHandler");
        addImportFilterMapping("MCWHandler");
        addImportFilterMapping("MFVBHandler2", "MFVBHandler");
        addImportFilterMapping("RVDHandler");
        addImportFilterMapping("RWEFHandler2", "RWEFHandler");
        addImportFilterMapping("SLAHandler2", "SLAHandler");
        addImportFilterMapping("SLWGHandler2", "SLWGHandler");
        addImportFilterMapping("SVEFHandler");
        addImportFilterMapping("SZFAHandler");
        addImportFilterMapping("VNBHandler2", "VNBHandler");
        addImportFilterMapping("Z2KHandler2", "Z2KHandler");
        addImportFilterMapping("ZevISUStdHandler");

        addExportFilterMapping("ADMINHandler");
        // ADMINHandler is reachable from two old packages, exportconvert3 through the line above
        // and xmlexport here, and both resolve to the same new class.
        old2newClassname.setProperty("com.lornerio.ecount.xmlexport.ADMINHandler", "de.lornerio.ecount.exportcom.filter.ADMINHandler");
        old2newClassname.setProperty("com.lornerio.ecount.xmlexport.ProtocolHandler", "de.lornerio.ecount.exportcom.filter.ProtocolHandler");
        addExportFilterMapping("ABS_ISUHandler");
        addExportFilterMapping("ABS_TP_EWEHandler");
        addExportFilterMapping("ABSESLLHandler");
        addExportFilterMapping("AELISTEHandler");
        addExportFilterMapping("BKWLSUHandler");
        addExportFilterMapping("BOMCHandler");
        addExportFilterMapping("CKWEDSHandler");
        addExportFilterMapping("CSVEHandler");
        // CSVHandler, EDIFACTHandler, EXPHandler and others also appear among the import filters,
        // but the differing old package prefixes keep the keys and targets separate.
        addExportFilterMapping("CSVHandler");
        addExportFilterMapping("CSVSHandler");
        addExportFilterMapping("DAVIDHandler");
        addExportFilterMapping("EDIFACTHandler");
        addExportFilterMapping("EDIFACTXMLHandler");
        addExportFilterMapping("EnBWHandler");
        addExportFilterMapping("ENV_LX_ABLHandler");
        addExportFilterMapping("ESS_XMLHandler");
        addExportFilterMapping("ETVABHandler");
        addExportFilterMapping("EWE_Naturwatt_Handler");
        addExportFilterMapping("EXPHandler");
        addExportFilterMapping("FFFHandler");
        addExportFilterMapping("FFFSHandler");
        addExportFilterMapping("HFAKTORENHandler");
        addExportFilterMapping("IOPTHandler");
        addExportFilterMapping("KRONOSHandler");
        addExportFilterMapping("LPEXHandler");
        addExportFilterMapping("NECASHandler");
        addExportFilterMapping("NF_ETRANSHandler");
        addExportFilterMapping("NF_RWEBFNHandler");
        addExportFilterMapping("NF_RWEHandler");
        addExportFilterMapping("NF_SWISSHandler");
        addExportFilterMapping("NFTextHandler");
        addExportFilterMapping("ReportHandler");
        addExportFilterMapping("REQDOCHandler");
        addExportFilterMapping("RWEAHandler");
        addExportFilterMapping("RWEHHandler");
        addExportFilterMapping("RWEVHandler");
        addExportFilterMapping("SAPEDMHandler");
        addExportFilterMapping("SLAHandler");
        addExportFilterMapping("SLWGHandler");
        addExportFilterMapping("SVEFHandler");
        addExportFilterMapping("UTILMDHandler");
        addExportFilterMapping("VEAGHandler");
        addExportFilterMapping("VERTRAGHandler");
        addExportFilterMapping("VET_XLSHandler");
        addExportFilterMapping("VNBHandler");
        addExportFilterMapping("XLS_REPHandler");
        addExportFilterMapping("XLSFahrplanHandler");

        // Sender classes keep their simple names and only move from xmlexport.sender to
        // exportcom.sender.
        addSenderMapping("FileSender");
        addSenderMapping("FTPSender");
        addSenderMapping("PlainMailSender");
        addSenderMapping("PROFILEMessageSender");
        addSenderMapping("SFTPSender");

        old2newClassname.setProperty("com.lornerio.ecount.xmlexport.EXMLHandler", "de.lornerio.ecount.exportcom.filter.EXMLHandler");
        // This import handler moves to dataimport.xml rather than dataimport.filter, so the import
        // helper cannot produce it.
        old2newClassname.setProperty("com.lornerio.ecount.xmlimport.EcountImportHandler", "de.lornerio.ecount.dataimport.xml.EcountImportHandler");
    }

    private static void addImportFilterMapping (String name)
    {
        // The one-argument form reuses the simple name on both sides.
        addImportFilterMapping(name, name);
    }
    private static void addImportFilterMapping (String oldName, String newName)
    {
        // Example: "SLAHandler2" maps com.lornerio.ecount.importconvert.SLAHandler2 to
        // de.lornerio.ecount.dataimport.filter.SLAHandler.
        old2newClassname.setProperty("com.lornerio.ecount.importconvert." + oldName, "de.lornerio.ecount.dataimport.filter." + newName);
    }

    private static void addExportFilterMapping (String name)
    {
        addExportFilterMapping(name, name);
    }
    private static void addExportFilterMapping (String oldName, String newName)
    {
        // Export filters move from the exportconvert3 package to exportcom.filter.
        old2newClassname.setProperty("com.lornerio.ecount.exportconvert3." + oldName, "de.lornerio.ecount.exportcom.filter." + newName);
    }

    private static void addSenderMapping (String name)
    {
        addSenderMapping(name, name);
    }
    private static void addSenderMapping (String oldName, String newName)
    {
        old2newClassname.setProperty("com.lornerio.ecount.xmlexport.sender." + oldName, "de.lornerio.ecount.exportcom.sender." + newName);
    }

    public static String translateClassname (String className)
    {
        // A null input gives null, and unknown names are returned unchanged. Names already in the
        // new form, such as de.lornerio.ecount.exportcom.filter.VNBHandler, therefore pass
        // through, so translating twice gives the same result.
        return className == null ? null : old2newClassname.getProperty(className, className);
    }
}
