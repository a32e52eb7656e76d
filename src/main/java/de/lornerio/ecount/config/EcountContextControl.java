package de.lornerio.ecount.config;

import de.lornerio.ecount.database.DataSource;

import java.io.IOException;

/**
 * Context control interface
 */
public interface EcountContextControl {
  /**
   * Closes connections. Connections are transparently reopened on usage
   */
  void closeConnections();

  /**
   * Reloads config
   */
  void reloadConfig() throws IOException;

  /**
   * closes resources
   */
  void close();

  /**
   * sets auto commit mode
   * 
   * @param flag
   */
  void setXchAutoCommit(boolean flag);

  /**
   * Create a context with new Datasource
   * 
   * @throws IOException
   */
  void init() throws IOException;

  /**
   * Create a context with provided Datasource
   * 
   * @throws IOException
   */
  void init(DataSource ds) throws IOException;
}
