/*
 * Adapts an EcountContext to I_ApplicationService. The context methods forward unchanged to the
 * wrapped context, so configuration, directories, connections, parameters, instances and the
 * protocol all come from ctx. The GUI-facing operations throw UnsupportedOperationException. The
 * exception is getProperty, which returns null or the given default without consulting ctx, so the
 * PDF mode and version getters in I_ApplicationService yield null, and the PDF setters throw
 * because setProperty does.
 */
package de.lornerio.ecount.gui_ifc;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.ConnectException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.DB_Interface;
import de.lornerio.ecount.database.DataSource;
import de.lornerio.ecount.database.FullConnection;
import de.lornerio.util.AppLoaderContext;
import de.lornerio.util.IAppLoaderContext;
import de.lornerio.util.Protocol;

import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.sql.SQLException;

import javax.swing.JDialog;

public class ApplicationServiceWrapper implements I_ApplicationService {
  /**
   * Receives every forwarded context call; the constructor stores it without a check, so a null
   * context surfaces as a NullPointerException on the first forwarded call, not at construction.
   */
  private final EcountContext ctx;

  public ApplicationServiceWrapper(EcountContext ctx) {
    this.ctx=ctx;
  }

  @Override
  public AppLoaderContext getAppLoaderContext() {
    return ctx.getAppLoaderContext();
  }

  @Override
  public IAppLoaderContext getAppLoaderContext2() {
    return ctx.getAppLoaderContext2();
  }

  @Override
  public Config getConfig() {
    return ctx.getConfig();
  }

  @Override
  public File getConfigDir() {
    return ctx.getConfigDir();
  }

  @Override
  public File getConfigFile() {
    return ctx.getConfigFile();
  }

  @Override
  public Connection getConnectXchConnection() throws SQLException {
    return ctx.getConnectXchConnection();
  }

  @Override
  public String getContextName() {
    return ctx.getContextName();
  }

  /**
   * The instance registry lives in ctx, so getInstance and setInstance through this wrapper share
   * it with any other user of the same context.
   */
  @Override
  public Object getInstance(Class instanceType) {
    return ctx.getInstance(instanceType);
  }

  @Override
  public File getLibraryDir() {
    return ctx.getLibraryDir();
  }

  @Override
  public LicenseManager getLicenseManager() {
    return ctx.getLicenseManager();
  }

  @Override
  public File getLogDir() {
    return ctx.getLogDir();
  }

  @Override
  public String getParameter(String key) {
    return ctx.getParameter(key);
  }

  @Override
  public String getParameter(String key, String defaultValue) {
    return ctx.getParameter(key, defaultValue);
  }

  @Override
  public Protocol getProtocol() {
    return ctx.getProtocol();
  }

  @Override
  public File getTempDir() {
    return ctx.getTempDir();
  }

  @Override
  public TextResources getTextResources() {
    return ctx.getTextResources();
  }

  @Override
  public File getWorkingDir() {
    return ctx.getWorkingDir();
  }

  @Override
  public Connection getXchConnection() {
    return ctx.getXchConnection();
  }

  @Override
  public DataSource getXchDatasource() throws SQLException {
    return ctx.getXchDatasource();
  }

  /**
   * All five arguments reach ctx unchanged; the wrapper adds no validation or logging of its own.
   */
  @Override
  public FullConnection openConnection(String driverClass, String url,
    String user, String password, String connectionName) throws SQLException {
    return ctx.openConnection(driverClass, url, user, password, connectionName);
  }

  @Override
  public void registerDB_Ifc(DB_Interface ifc) {
    ctx.registerDB_Ifc(ifc);
  }

  @Override
  public void setInstance(Class instanceType, Object instance) {
    ctx.setInstance(instanceType, instance);
  }

  @Override
  public void setProtocol(Protocol prt) {
    ctx.setProtocol(prt);
  }

  /**
   * From here on the methods deal with dialogs, modules, images, status and shutdown; this wrapper
   * provides none of them, so the calls throw UnsupportedOperationException instead of returning a
   * placeholder.
   */
  @Override
  public void centerDialog(JDialog dialog) {
    throw new UnsupportedOperationException();
  }

  @Override
  public JDialog createDialog() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Image getImageResource(String name) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Image getImageResource(Class refClass, String name) {
    throw new UnsupportedOperationException();
  }

  @Override
  public I_MessageViewer getMessageViewer() {
    throw new UnsupportedOperationException();
  }

  @Override
  public I_ConfigApp_Module getModuleInstance(String moduleName) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String[] getModulenames() {
    throw new UnsupportedOperationException();
  }

  /**
   * Always null, so getPdfAMode and getPdfVersion in I_ApplicationService return null through this
   * wrapper.
   */
  @Override
  public String getProperty(String name) {
    return null;
  }

  /**
   * Returns the caller's default unchanged; for example, getProperty("X", "N") gives "N" whatever
   * ctx holds.
   */
  @Override
  public String getProperty(String name, String defaultValue) {
    return defaultValue;
  }

  @Override
  public Component getReferenceComponent() {
    throw new UnsupportedOperationException();
  }

  @Override
  public I_RunService getRunService() {
    throw new UnsupportedOperationException();

  }

  @Override
  public I_WaitStateManager getWaitStateManager() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void reloadConfig() throws ConnectException {
    throw new UnsupportedOperationException();
  }

  /**
   * Throwing here also makes setOnePdfForInvoicUnh, setPdfAMode and setPdfVersion throw, since
   * those interface defaults call setProperty.
   */
  @Override
  public void setProperty(String name, String value) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setStatusText(String text) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void showModule(I_ConfigApp_Module module) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void shutdown() {
    throw new UnsupportedOperationException();
  }
}
