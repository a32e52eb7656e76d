package de.lornerio.ecount.config;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.DB_Interface;
import de.lornerio.ecount.database.DataSource;
import de.lornerio.ecount.database.FullConnection;
import de.lornerio.util.AppLoaderContext;
import de.lornerio.util.IAppLoaderContext;
import de.lornerio.util.OracleDESCrypterException;
import de.lornerio.util.Protocol;

import java.io.File;
import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.ucp.jdbc.PoolDataSource;

/**
 * Context interface holding all necessary data to run and internal
 * applications
 */
public interface EcountContext {
  /**
   * The is... checks below compare this name exactly, case included, against fixed names.
   */
  String getContextName();

  /**
   * Returns the context environment, may be remote context
   * 
   * @return AppLoaderContext
   * @deprecated
   */
  @Deprecated
  AppLoaderContext getAppLoaderContext();

  /**
   * Returns the context environment, may be remote context
   * 
   * @return IAppLoaderContext
   */
  IAppLoaderContext getAppLoaderContext2();

  /**
   * Get/Create an instance of the appropriate type. e.g. Protocol
   * 
   * @param instanceClass
   * @return
   */
  <T> T getInstance(Class<T> instanceClass);

  /**
   * Register a specific instance to this context, if not already registered
   * 
   * @param instanceClass
   * @param instance
   */
  <T> void setInstance(Class<? super T> instanceClass, T instance);

  /**
   * Return a specific Protocol for this application
   * 
   * @return a Protocol
   */
  Protocol getProtocol();

  /**
   * Set a new protocol. If the old protocol is a {@link MultiProtocol} the new
   * one will be added, otherwise a new {@link MultiProtocol} is created having
   * the given on as first and added to all registered protocols. Overrides an
   * already registered protocol.
   * 
   * @param prt
   *          new protocol
   */
  void setProtocol(Protocol prt);

  /**
   * Returns the ec_count properties
   * 
   * @return the ec_count properties
   */
  Config getConfig();

  /**
   * Returns a datasource with a connection to the Ecount database
   *
   * @return a DataSource
   * @throws SQLException
   */
  DataSource getXchDatasource() throws SQLException;

  /**
   * Returns a connection to the Ecount database
   *
   * @return a Connection
   */
  Connection getXchConnection();

  /**
   * Returns a connection with autocommit off to the Ecount database
   *
   * @return a Connection
   * @throws SQLException
   */
  Connection getConnectXchConnection() throws SQLException;

  /**
   * Returns a connection to the Ecount database with the given parameters
   *
   * @param server
   *          the Oracle Host
   * @param port
   *          the Oracle Port
   * @param sid
   *          the Oracle SID
   * @param user
   *          the Oracle User
   * @param password
   *          the Oracle User Password (clear text)
   * @return a Connection
   *
   * @throws SQLException
   *           if connection could not be established
   */
  FullConnection openConnection(String server, String port, String sid, String user, String password) throws SQLException;

  /**
   * Returns the text resources used in this context.
   * 
   * @return a TextResources object.
   */
  TextResources getTextResources();

  /**
   * Returns the datasource unwrapped or <code>null</code> if there is no
   * datasource / connection<br/>
   * User have to close connections on their own.
   * 
   * @return PoolDataSource or <code>null</code>
   */
  default PoolDataSource getRawDatasource() throws SQLException {
    // Implementations without a pool keep this default and return null. Per the doc above, callers
    // close connections they take from it.
    return null;
  }

  /**
   * Returns the working directory of the context
   *
   * @return the working directory of the context
   */
  File getWorkingDir();

  /**
   * Returns the library configuration directory of the context
   *
   * @return the library configuration directory of the context
   * @deprecated
   */
  @Deprecated
  File getLibraryDir();

  /**
   * Returns the system configuration directory of the context
   *
   * @return the configuration directory of the context
   */
  File getConfigDir();

  /**
   * Returns the base configuration file of the context
   *
   * @return the base configuration file of the context
   */
  File getConfigFile();

  /**
   * Returns the temp directory of the context
   *
   * @return the temp directory of the context
   */
  File getTempDir();

  /**
   * Returns the log directory for this application
   *
   * @return the log directory for this application
   */
  File getLogDir();

  /**
   * Returns a optional context specific parameter, configured at the
   * configuration, command line or properties
   *
   * @param parameterName
   *          the name of the parameter
   * @return the parameter value, null if not set
   */
  String getParameter(String parameterName);

  /**
   * Returns a optional context specific parameter, configured at the
   * configuration, command line or properties
   *
   * @param parameterName
   *          the name of the parameter
   * @param defaultValue
   *          the default value to return if value is not set
   * @return the parameter value, defaultValue if not set
   */
  String getParameter(String parameterName, String defaultValue);

  /**
   * Register a DB Interface. Only needed for Input bridge / interfaces
   * 
   * @param dbIfc
   */
  void registerDB_Ifc(DB_Interface dbIfc);

  /**
   * Returns the ec_count License manager
   *
   * @return the ec_count License manager
   */
  LicenseManager getLicenseManager();

  /**
   * returns true, if this is ConfigApplication
   * @return
   */
  default boolean isEdifactKonverter() {
    // True only for the context name "ConfigApplication".
    return "ConfigApplication".equals(getContextName());
  }

  /**
   * returns true, if this is AutoConverter
   * @return
   */
  default boolean isAutoConverter() {
    // True only for the context name "AutoConverter".
    return "AutoConverter".equals(getContextName());
  }

  /**
   * returns true, if this is ImportConfigurator
   * @return
   */
  default boolean isImportConfigurator() {
    // True only for the context name "ImportConfigurator".
    return "ImportConfigurator".equals(getContextName());
  }

  /**
   * returns true, if this is neither ConfigApplication nor AutoConverter
   * @return
   */
  default boolean isKomA() {
    // Only the two names above are excluded, so an ImportConfigurator context also counts as KomA.
    return !(isEdifactKonverter() || isAutoConverter());
  }

  /**
   * Decrypt a password with the DES key specified in config
   *
   * @param crypted
   *          the encrypted password
   * @return the decrypted password, null if decryption fails
   * @throws OracleDESCrypterException
   */
  default String decrypt(String crypted) throws OracleDESCrypterException {
    // This default never decrypts and returns null. Contexts that hold a DES key have to override
    // it.
    return null;
  }

  /**
   * Decrypt a password with the DES key specified
   *
   * @param crypted
   *          the encrypted password
   * @param DESKey
   *          the decryption key
   * @return the decrypted password, null if decryption fails
   * @throws OracleDESCrypterException
   */

  default String decrypt(String crypted, String DESKey) throws OracleDESCrypterException {
    // This default returns null whatever key is given.
    return null;
  }

  /**
   * Returns the EC_KONF entry
   * 
   * @param parameterName
   * @return
   */
  default String getKonfEintrag(String parameterName) {
    // This default returns null for every name. Contexts backed by the database have to override
    // it.
    return null;
  }

  /**
   * Returns the EC_KONF_MDT entry
   * 
   * @param parameterName
   * @param vtpIdMandant
   * @return
   */
  default String getKonfEintrag(String parameterName, BigDecimal vtpIdMandant) {
    // This default returns null, and it does not fall back to the global value either.
    return null;
  }

  /**
   * Add a listener which is called on shutdown of the context.
   * 
   * @param shutdownListener
   */
  default void addShutdownListener(Runnable shutdownListener) {
  }

}
