/*
 * Context implementation that holds the context name, working directory, loader context, license
 * manager and text resources, plus a registry of shared objects keyed by class. The constructor
 * loads bundled defaults into the config field from the base class and seeds the registry with the
 * license manager, text resources and a BaseProtocol. Directory getters read config properties
 * with fallbacks. The exchange connection is opened lazily from a data source that must be set
 * first. close releases registered DB interfaces and the exchange connection, swaps in a
 * GenericProtocol, disposes a registered MemMon and shuts down the text resources. initRefDate and
 * initEdifactProperties are setup steps for subclasses.
 */
package de.lornerio.ecount.config;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.ConnectionImpl;
import de.lornerio.ecount.database.DB_Interface;
import de.lornerio.ecount.database.DataSource;
import de.lornerio.ecount.database.FullConnection;
import de.lornerio.util.AppLoaderContext;
import de.lornerio.util.GenericProtocol;
import de.lornerio.util.IAppLoaderContext;
import de.lornerio.util.MemMon;
import de.lornerio.util.Protocol;
import de.lornerio.xml.ElementUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class AbstractEcountContext extends AbstractEcountContextBase{

  private final String name;
  private final File workingDir;
  private final IAppLoaderContext ctx;
  private final LicenseManager lic;
  private final TextResources textResources;
  /**
   * Lookups use the exact class as key, so an object registered under a supertype is not found by
   * its own class.
   */
  private final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

  private DataSource xchDatasource = null;
  private FullConnection xchConnection;

  public AbstractEcountContext(String name, File workingDir, IAppLoaderContext ctx,
      LicenseManager lic, TextResources textResources){
    this.name = name;
    this.workingDir = workingDir;
    this.ctx = ctx;
    {
      try{
        // Loaded relative to Config's package; a missing resource or a read error leaves the
        // defaults out without failing construction.
        InputStream is = Config.class.getResourceAsStream("ConfigDefaults.properties");
        if(is != null){
          try{
            config.load(is, 0);
          }finally{
            is.close();
          }
        }
      }catch(IOException ioex){
        // defaults are optional
      }
    }
    this.lic = lic;
    instances.put(LicenseManager.class, lic);
    // A null argument makes the context build its own TextResources.
    this.textResources = (textResources != null) ? textResources : new TextResources(this);
    instances.put(TextResources.class, this.textResources);
    // Default protocol; setProtocol replaces it under the same key.
    instances.put(Protocol.class, new BaseProtocol(this, true));
  }

  @Override
  public String getContextName(){
    return(name);
  }

  @Deprecated
  @Override
  public AppLoaderContext getAppLoaderContext(){
    // Throws ClassCastException when the loader context is any other IAppLoaderContext
    // implementation.
    return((AppLoaderContext)ctx);
  }

  @Override
  public IAppLoaderContext getAppLoaderContext2(){
    return(ctx);
  }


  @Override
  @SuppressWarnings("unchecked")
  public <T> T getInstance(Class<T> instanceType){
    // Returns null for a class never registered.
    return((T)instances.get(instanceType));
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> void setInstance(Class<? super T> instanceType, T instance){
    // The instance must be non-null and its runtime class assignable to the key; otherwise a
    // RuntimeException is thrown and nothing is stored.
    if(instanceType.isAssignableFrom(instance.getClass()))
      instances.put(instanceType, instance);
    else
      throw(new RuntimeException("Invalid "));
  }

  @Override
  public Protocol getProtocol(){
    return((Protocol)instances.get(Protocol.class));
  }

  @Override
  public void setProtocol(Protocol prt){
    instances.put(Protocol.class, prt);
  }

  @Override
  public Config getConfig(){
    return(config);
  }

  public void setXchDatasource(DataSource ds){
    xchDatasource = ds;
  }

  @Override
  public DataSource getXchDatasource() throws SQLException{
    // Fails until setXchDatasource has supplied a data source.
    if(xchDatasource == null)
      throw(new SQLException("No XCH data source configured"));
    return(xchDatasource);
  }

  @Override
  public Connection getXchConnection(){
    // Returns null instead of connecting; only getConnectXchConnection opens the connection.
    if(xchConnection == null)
      return(null);
    return(xchConnection.getConnectionHandle());
  }

  @Override
  public Connection getConnectXchConnection() throws SQLException{
    // The first call opens a connection named "defaultXCH" and caches it; later calls reuse it
    // until close clears it.
    if(xchConnection == null)
      xchConnection = getXchDatasource().getConnection("defaultXCH");
    return(xchConnection.getConnectionHandle());
  }

  @Override
  public FullConnection openConnection(String driverClass, String url, String user,
      String password, String connectionName) throws SQLException{
    try{
      // Loading the class lets older JDBC drivers register themselves with DriverManager.
      Class.forName(driverClass);
    }catch(ClassNotFoundException cnfe){
      throw(new SQLException("Driver class " + driverClass + " not found"));
    }
    // A fresh connection on every call; it is not cached here and not closed by close.
    return(new ConnectionImpl(this, DriverManager.getConnection(url, user, password),
        connectionName, url, user));
  }

  @Override
  public TextResources getTextResources(){
    return(textResources);
  }

  @Override
  public File getWorkingDir(){
    return(workingDir);
  }

  @Override
  public File getLibraryDir(){
    try{
      // Defaults to "lib"; the checked IOException is wrapped so callers need not declare it. The
      // other directory getters work the same way.
      return(config.getDirectoryProperty("library_dir", "lib", null).getAsFile(false));
    }catch(IOException ioex){
      throw(new RuntimeException(ioex));
    }
  }

  @Override
  public File getConfigDir(){
    try{
      return(config.getDirectoryProperty("config_dir", "config", null).getAsFile(false));
    }catch(IOException ioex){
      throw(new RuntimeException(ioex));
    }
  }

  @Override
  public File getConfigFile(){
    // The "config" property wins; otherwise config_dir plus "/Config.properties", giving
    // "config/Config.properties" when neither is set.
    return(new File(config.getProperty("config",
        config.getProperty("config_dir", "config") + "/Config.properties")));
  }

  @Override
  public File getTempDir(){
    try{
      // Falls back to the JVM's java.io.tmpdir.
      return(config.getDirectoryProperty("tmp_dir", System.getProperty("java.io.tmpdir"), null).getAsFile(false));
    }catch(IOException ioex){
      throw(new RuntimeException(ioex));
    }
  }

  @Override
  public File getLogDir(){
    try{
      return(config.getDirectoryProperty("log_dir", "log", null).getAsFile(false));
    }catch(IOException ioex){
      throw(new RuntimeException(ioex));
    }
  }

  @Override
  public String getParameter(String key){
    return(null);
  }

  @Override
  public String getParameter(String key, String defaultValue){
    return(null);
  }

  /**
   * A set, so an interface registered twice is closed once.
   */
  private Collection<DB_Interface> registeredDBIfcs = new HashSet<DB_Interface>();

  @Override
  public void registerDB_Ifc(DB_Interface ifc){
    registeredDBIfcs.add(ifc);
  }

  @Override
  public LicenseManager getLicenseManager(){
    return(lic);
  }

  public void close(){
    Iterator<DB_Interface> it = registeredDBIfcs.iterator();
    while(it.hasNext()){
      DB_Interface ifc = it.next();
      // Only open interfaces are closed; a failure is logged through the current protocol and the
      // loop goes on.
      if(ifc.isOpen()){
        try{
          ifc.close();
        }catch(Throwable t){
          getProtocol().printError(t);
        }
      }
    }
    registeredDBIfcs.clear();
    if(xchConnection != null){
      try{
        // The field is cleared even if closing throws, but such an exception ends close before the
        // later steps.
        xchConnection.close();
      }finally{
        xchConnection = null;
      }
    }
    // From here on, logging goes to a GenericProtocol at the configured debug level.
    setProtocol(new GenericProtocol(config.debug.getInt()));
    MemMon memMon = getInstance(MemMon.class);
    if(memMon != null){
      memMon.dispose();
    }
    textResources.shutdown();
  }

  protected void initRefDate() throws IOException{
    // A plain RefDate stays in place when no setting applies.
    RefDate refDate = new RefDate();
    // Precedence: a fixed date, then the database system date flag, then offsets.
    String sRefDateFixed = config.getProperty("RefDate.fixed");
    if(sRefDateFixed != null){
      try{
        Date dFixedDate = ElementUtility.string2DateTime(sRefDateFixed);
        refDate = new RefDateFixed(dFixedDate);
      }catch(Throwable t){
        // Any parse failure becomes an IOException that names the expected format.
        throw(new IOException("Invalid date in parameter RefDate.fixed: " + sRefDateFixed + " Required dd.MM.yyyy HH.mm"));
      }
    }else if(Config.getBool(config.getProperty("RefDate.fnc_sys_date"), false)){
      refDate = new RefDateFncSysDate(this);
    }else{
      try{
        int offsetYear = config.getIntProperty("RefDate.offsetYear", 0, "Refdate offset years").getInt();
        int offsetMonth = config.getIntProperty("RefDate.offsetMonth", 0, "Refdate offset months").getInt();
        int offsetDays = config.getIntProperty("RefDate.offsetDay", 0, "Refdate offset days").getInt();
        int offsetHour = config.getIntProperty("RefDate.offsetHour", 0, "Refdate offset hours").getInt();
        int offsetMinute = config.getIntProperty("RefDate.offsetMinute", 0, "Refdate offset minutes").getInt();
        // Only a non-zero offset selects RefDateOffset, e.g. RefDate.offsetDay=-1 gives
        // RefDateOffset(0,0,-1,0,0); all zeros keep the plain RefDate.
        if(offsetYear != 0 || offsetMonth != 0 || offsetDays != 0 || offsetHour != 0 || offsetMinute != 0){
          refDate = new RefDateOffset(offsetYear, offsetMonth, offsetDays, offsetHour, offsetMinute);
        }
      }catch(Throwable t){
        throw(new IOException("Invalid setting for offset ref date"));
      }
    }
    // Registered under RefDate.class, replacing any earlier reference date.
    setInstance(RefDate.class, refDate);
  }

  protected void initEdifactProperties(File edifactProperties) throws IOException{
    try(InputStream is = Config.class.getResourceAsStream("edifact.properties")){
      // The bundled edifact.properties goes into the "edifact" child node, which is created if
      // absent.
      config.rootNode.getChildNode("edifact", true).load(is, 0);
    }
    // An external file is loaded into the same node after the bundled one; a null path or one that
    // is not a file is skipped.
    if(edifactProperties != null && edifactProperties.isFile()){
      try(InputStream edifactStream = new FileInputStream(edifactProperties)){
        config.rootNode.getChildNode("edifact", true).load(edifactStream, 0);
      }
    }
  }

}
