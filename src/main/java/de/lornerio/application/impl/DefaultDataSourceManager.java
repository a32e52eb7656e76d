/*
 * Keeps named data sources, each built from its own XML config file and stored as a
 * DataSourceEntry in a shared table. registerDataSource creates an empty entry, closes any entry
 * it replaces, and passes the new one to the application context's watchFile as an IWatchdog. The
 * entry's trigger parses the file. For a BeanDataSource root it creates the named DataSource class
 * by reflection and applies each Property through a String or int setter. An SQLException during
 * that setup is kept, and getConnection rethrows it. getConnection finds the entry by name and
 * asks its DataSource for a connection, retrying an Oracle SYS login as SYSDBA. close deactivates
 * every entry and empties the table.
 */
package de.lornerio.application.impl;

import de.lornerio.application.IApplicationContext;
import de.lornerio.application.IDataSourceManager;
import de.lornerio.application.watchdog.IWatchdog;
import de.lornerio.application.watchdog.WatchDogException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.sql.DataSource;

import oracle.jdbc.pool.OracleDataSource;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class DefaultDataSourceManager implements IDataSourceManager {

    private final IApplicationContext applicationContext;
    private final Logger logger;
    
    /**
     * Maps a registered name to its DataSourceEntry. Each Hashtable call is synchronized on its
     * own, but get-then-use sequences are not atomic.
     */
    private Hashtable dataSourceEntries = new Hashtable();

    public DefaultDataSourceManager(IApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
        logger = applicationContext.getLogger(DefaultDataSourceManager.class);
    }
    
    /**
     * Closes every entry and swallows any Throwable from one entry, so the rest still get closed.
     * The table is cleared afterwards, so later lookups fail with "no data source registered".
     */
    void close() {
        Enumeration en = dataSourceEntries.elements();
        while (en.hasMoreElements()) {
            try {
                ((DataSourceEntry)en.nextElement()).close();
            } catch (Throwable t) {
                // ignore
            }
        }
        dataSourceEntries.clear();
    }
    
    
    /**
     * Fails with SQLException when the name is unknown. It also fails when the entry has no data
     * source yet: getDataSource then throws the stored setup error, or "Data source not
     * initialized" if no setup has failed.
     */
    public java.sql.Connection getConnection(String name) throws SQLException {
        DataSourceEntry dsEntry = (DataSourceEntry) dataSourceEntries.get(name);
        if (dsEntry != null) {
            return dsEntry.getDataSource().getConnection();
        }
        throw new SQLException("no data source registered under '" + name + "'");
    }
    
    /**
     * Same lookup as the single-argument form, but with explicit credentials and one retry for
     * ORA-28009.
     */
    public java.sql.Connection getConnection(String name, String user, String passwd) throws SQLException {
        DataSourceEntry dsEntry = (DataSourceEntry) dataSourceEntries.get(name);
        if (dsEntry != null) {
            try {
                return dsEntry.getDataSource().getConnection(user, passwd);
            } catch (SQLException e) {
                // 28009: ORA-28009: connection as SYS should be as SYSDBA or SYSOPER
                if (e.getErrorCode() == 28009) {
                    // Builds the user name with the role suffix, e.g. "sys" becomes "sys as
                    // SYSDBA". If this second attempt fails, its SQLException goes to the caller
                    // unchanged.
                    String user2 = user + " as SYSDBA";
                    // The URL is logged only when the entry holds an OracleDataSource.
                    DataSource ds = dsEntry.getDataSource();
                    // Yields "@" plus the URL, so the warning reads like "sys@<url>". Other
                    // DataSource types give an empty suffix.
                    String url = (ds instanceof OracleDataSource) ? "@" + ((OracleDataSource)ds).getURL() : "";
                    logger.warn("Connect as " + user + url + " requires SYSDBA connection, trying " + user2);
                    return dsEntry.getDataSource().getConnection(user2, passwd);
                }
                // Any other error code, including a failure of a user that is already "as SYSDBA",
                // is passed on as is.
                throw e;
            }
        }
        throw new SQLException("no data source registered under '" + name + "'");
    }

    /**
     * The new entry is put in the table before its file has been read, so getConnection on this
     * name fails until trigger succeeds. Re-registering a name replaces the old entry and closes
     * it.
     */
    public void registerDataSource(String name, File xmlConfig) throws WatchDogException {
        DataSourceEntry newDataSource = new DataSourceEntry(xmlConfig);
        DataSourceEntry oldEntry = (DataSourceEntry) dataSourceEntries.put(name, newDataSource);
        if (oldEntry != null) {
            // Closing sets the old entry's isActive to false and drops its data source, so the old
            // entry stops answering as an active watchdog.
            oldEntry.close();
        }
        applicationContext.watchFile(xmlConfig, newDataSource);
    }
    
    /**
     * Ties one config file to the DataSource built from it. myDataSource and lastError together
     * decide what getDataSource returns.
     */
    private class DataSourceEntry implements IWatchdog {
        private DataSource myDataSource = null;
        private SQLException lastError = null;
        private final File configFile;
        /**
         * Volatile, so the false written by close is seen by threads that call isActive.
         */
        private volatile boolean isActive = true;
        
        /**
         * Checks run in a fixed order: a live data source wins, then the last setup error, then a
         * generic "not initialized" error.
         */
        public DataSource getDataSource() throws SQLException {
            if (myDataSource != null) {
              return myDataSource;
            }
            if (lastError != null) {
                throw lastError;
            }
            throw new SQLException("Data source not initialized");
        }
        
        /**
         * After close, getDataSource throws lastError if one is set, otherwise "Data source not
         * initialized".
         */
        void close() {
            isActive = false;
            myDataSource = null;
            // TODO: close all connections in pool for pooled datasources
        }
        
        DataSourceEntry(File configFile) {
            this.configFile = configFile;
        }

        public boolean isActive() {
            return isActive;
        }

        /**
         * Parses configFile and builds or updates the data source according to the root element's
         * name. Each failure is reported as a WatchDogException.
         */
        public void trigger() throws WatchDogException {
            try {
                SAXBuilder builder = new SAXBuilder();
                builder.setEntityResolver(new DataSourceEntityResolver());
                Document doc = builder.build(configFile);
                
                Element rootElement = doc.getRootElement();
                String rootElemName = rootElement.getName();
                // The root name is matched case-sensitively, and any other name is rejected.
                if (rootElemName.equals("BeanDataSource")) {
                    setupBeanDatasource(rootElement);
                } else if (rootElemName.equals("GenericDataSource")) {
                    setupGenericDatasource(rootElement);
                } else if (rootElemName.equals("JNDIDataSource")) {
                    setupJNDIDatasource(rootElement);
                } else {
                    throw new WatchDogException("Invalid root element: " + rootElemName);
                }
                
                // Only reached after setup succeeds, so an earlier stored error no longer hides
                // the working data source.
                lastError = null;
                logger.info("Connection test for config file " + configFile.getAbsolutePath() + " successful");
            } catch (SQLException e) {
                // Drops the data source so that getConnection reports this error instead of using
                // a half-configured one.
                lastError = e;
                myDataSource = null;
                throw new WatchDogException(e.getMessage());
            } catch (IOException e) {
                // I/O and XML parse errors leave myDataSource and lastError untouched, so any
                // earlier data source stays in use.
                throw new WatchDogException(e.toString());
            } catch (JDOMException e) {
                throw new WatchDogException(e.toString());
            }
        }
                
        /**
         * On reload, the existing instance is kept when the class name matches, so changed
         * properties are applied to the live object. A different class name is rejected.
         */
        private void setupBeanDatasource(Element rootElem) throws SQLException {
            String sDsClass = rootElem.getAttributeValue("class");
            Class dataSourceClass = null;
            if (sDsClass == null) {
                throw new SQLException("missing attribute class in BeanDatasource");
            }
            if (myDataSource != null) {
                // Compares fully qualified names, e.g. a file that switches from one driver's
                // DataSource class to another's fails here.
                if (myDataSource.getClass().getName().compareTo(sDsClass) != 0) {
                 throw new SQLException("Cannot change datasource class");
                }
                dataSourceClass = myDataSource.getClass();
            } else {
                
                try {
                    dataSourceClass = Class.forName(sDsClass);
                    // newInstance needs an accessible no-argument constructor. A class that does
                    // not implement DataSource fails the cast and is reported as invalid.
                    myDataSource = (DataSource) dataSourceClass.newInstance();
                } catch (ClassNotFoundException e) {
                    throw new SQLException("Datasource class " + sDsClass + " not found");
                } catch (ClassCastException e) {
                    throw new SQLException("Invalid Datasource class " + sDsClass + ": " + e.toString());                    
                } catch (InstantiationException e) {
                    throw new SQLException("Error loading Datasource class " + sDsClass + ": " + e.toString());                                        
                } catch (IllegalAccessException e) {
                    throw new SQLException("Error loading Datasource class " + sDsClass + ": " + e.toString());                                                            
                }
            }
            
            //retrieve setter functions
            Hashtable setMethods = new Hashtable();
            // getMethods returns only public methods, inherited ones included, so setters from
            // superclasses are found too.
            Method[] methods = dataSourceClass.getMethods();
            
            for (int iMet = 0; iMet < methods.length; ++iMet) {
                String name = methods[iMet].getName();
                // The property key is the rest of the method name with its case kept, e.g. setURL
                // is keyed "URL" and setPortNumber is keyed "PortNumber".
                if (name.startsWith("set")) {
                    name = name.substring(3);
                    
                    Class[] paramTypes = methods[iMet].getParameterTypes();
                    // Takes one-argument setters whose parameter type can hold a String, an
                    // Integer or an int. This includes supertypes such as Object or Number.
                    if ((paramTypes != null) && (paramTypes.length == 1) &&
                            (paramTypes[0].isAssignableFrom(String.class)
                            || paramTypes[0].isAssignableFrom(Integer.class)
                            || paramTypes[0].isAssignableFrom(Integer.TYPE))) {
                        
                        Method prevMethod = (Method) setMethods.get(name);
                        // A String setter replaces an int/Integer one for the same name, whatever
                        // order getMethods returns them in. Between two setters of the same kind,
                        // the first one seen is kept.
                        if ((prevMethod == null) || (paramTypes[0].isAssignableFrom(String.class)
                                                 && (prevMethod.getParameterTypes()[0].isAssignableFrom(Integer.class)
                                                  || prevMethod.getParameterTypes()[0].isAssignableFrom(Integer.TYPE)))) {
                            setMethods.put(name, methods[iMet]);
                        }
                    }
                }
            }

            // retrieve values from xml. Ensure that
            // all values can be converted before calling setter
            Map attributeValueMap = new HashMap(); // key is setter, value is value
            // A Property without a PropertyValue child fails the whole setup. A blank or
            // whitespace-only value is skipped, leaving that property at its current value.
            Iterator it = rootElem.getChildren("Property").iterator();
            while (it.hasNext()) {
                Element propElem = (Element)it.next();
                String name = propElem.getAttributeValue("name");
                Element valueElem = propElem.getChild("PropertyValue");
                if (valueElem == null) {
                    throw new SQLException("missing PropertyValue for attribute: " + name);
                }
                String value = valueElem.getValue(); 
                // Trims the value in place, so " 1521 " is used as "1521".
                if ((value != null) && ((value = value.trim()).length() > 0)){
                    Method setter = (Method)setMethods.get(name);
                    if (setter == null) {
                        throw new SQLException("no such attribute: " + name);
                    }
                    // A setter whose parameter can take a String, such as one taking Object, gets
                    // the raw text.
                    if (setter.getParameterTypes()[0].isAssignableFrom(String.class)) {
                        attributeValueMap.put(setter, value);
                    } else if (setter.getParameterTypes()[0].isAssignableFrom(Integer.TYPE)
                            || setter.getParameterTypes()[0].isAssignableFrom(Integer.class)) {
                        try {
                            // Parses a decimal number, e.g. "1521" becomes 1521. "15x" becomes an
                            // SQLException naming the property and its value.
                            Integer intValue = new Integer(value);
                            attributeValueMap.put(setter, intValue);
                        } catch (NumberFormatException e) {
                            throw new SQLException("Invalid number for attribute " + name + ": " + value);
                        }
                    }
                }
            }
            
            // call "setter" methods for all attributes for datasource
            Iterator it1 = attributeValueMap.entrySet().iterator();
            // HashMap iteration gives no fixed order among setters. If one setter throws, the
            // setters already called stay applied to myDataSource.
            while (it1.hasNext()) {
                Map.Entry entry = (Map.Entry)it1.next();
                try {
                    ((Method)entry.getKey()).invoke(myDataSource, new Object[] {entry.getValue()});
                } catch (InvocationTargetException e) {
                    // Reports the exception thrown inside the setter itself, not the reflection
                    // wrapper.
                    throw new SQLException("Error setting attribute: " + e.getTargetException().toString());
                } catch (IllegalAccessException e) {
                    throw new SQLException("Error setting attribute: " + e.toString());
                }
            }
        }
        
        
        private void setupGenericDatasource(Element rootElem) throws SQLException {
            throw new NoSuchMethodError("NYI");
        }
        
        private void setupJNDIDatasource(Element rootElem) throws SQLException {
            throw new NoSuchMethodError("NYI");
            // TODO implementation
        }
    }
}
