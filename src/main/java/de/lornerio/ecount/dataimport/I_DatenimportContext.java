/*
 * Gives import code one access point to the shared context, protocol, import configuration, ZIP
 * entry charset, XML reader, file utility and database package interfaces. The DB_Interface
 * getters may throw SQLException.
 */
package de.lornerio.ecount.dataimport;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.DB_Interface;
import de.lornerio.util.FileUtil;
import de.lornerio.util.Protocol;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

import java.nio.charset.Charset;
import java.sql.SQLException;

import org.xml.sax.XMLReader;

public interface I_DatenimportContext {
    EcountContext getEcountContext();
    Protocol getProtocol();
    DatenimportConfig getDatenimportConfig();
    Charset getZipEntryCharset();
    XMLReader getXMLReader();
    DB_Interface getImportMain() throws SQLException;
    DB_Interface getPKG_EAU() throws SQLException;
    DB_Interface getPKG_EWE_UTILMD() throws SQLException;
    DB_Interface getPKG_GHI() throws SQLException;
    DB_Interface getPKG_IMPORT_API(String client_id) throws SQLException;
    DB_Interface getPKG_IMPORT_API() throws SQLException;
    DB_Interface getPKG_PROGNOSE_API() throws SQLException;
    DB_Interface getPKG_STD_IMPORT_API() throws SQLException;
    DB_Interface getPKG_GM() throws SQLException;

    FileUtil getFileUtil();

    /**
     * Takes a class name, so the XML element handler type is chosen at run time. Creating it can
     * fail with XMLException or SQLException.
     */
    ElementHandler getHandlerInstance(String className) throws XMLException, SQLException;
}
