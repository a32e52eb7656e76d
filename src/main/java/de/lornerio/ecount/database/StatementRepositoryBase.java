/*
 * Base for statement repositories that keep their prepared statements in numbered slots on one
 * connection and register themselves with the EcountContext. Parallel per-slot arrays collect call
 * counts, times, names and SQL texts, which close() prints as debug output when timings are
 * enabled. An optional commit interval lets subclasses auto-commit after a number of recorded
 * transaction entries. The static factories pick an implementation class from the "database"
 * configuration, optionally loaded from an extra archive. They build it through its widest public
 * constructor and cache it per interface in the context.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.util.DynamicClassLoader2;
import de.lornerio.util.IAppClassLoader;
import de.lornerio.util.Protocol;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

public class StatementRepositoryBase implements DB_Interface
{
  protected final EcountContext ctx;
  protected final Connection connection;
  protected final FullConnection rollbackConnection;
  /**
   * Slot arrays all have statementCounter entries, and a subclass uses the same index across all
   * five for one statement.
   */
  protected final Statement[] statementStore;
  /**
   * Printed in close() as value/1000 seconds, so entries are read as milliseconds.
   */
  protected final long[] statementTimes;
  protected final int[] statementCounts;
  protected final String[] statementNames;
  protected final String[] statementTexts;
  private boolean isOpen = true;
  /**
   * Zero or less turns auto-commit in addTransactionEntry off; transactionSize counts entries
   * since the last commit.
   */
  private int commitInterval = 0;
  private int transactionSize = 0;
  /**
   * Schema prefixes are either "" or the configured name followed by a dot, ready to put in front
   * of table names.
   */
  protected final String ec_sys;
  protected final String ec_rwe;

  protected Object dummy = null;  
  /**
   * Owner token: when set, only close(Object) with this very object closes the repository.
   */
  private final Object creator;

  protected StatementRepositoryBase(final EcountContext ctx, final int statementCounter) throws SQLException
  {
    // Takes the context's exchange connection; a failure to get it surfaces as SQLException from
    // this constructor.
    this(ctx, ctx.getConnectXchConnection(), statementCounter);
  }

  protected StatementRepositoryBase(final EcountContext ctx, final Connection conn, final int statementCounter)
  {
    this(ctx, conn, statementCounter, null);
  }

  protected StatementRepositoryBase(final EcountContext ctx, final Connection conn, final int statementCounter, final Object creator)
  {
    this.ctx = ctx;
    this.connection = conn;
    this.creator = creator;
    // Rollback is only possible when the connection is a FullConnection; otherwise rollback()
    // throws.
    this.rollbackConnection = conn instanceof FullConnection ? (FullConnection)conn : null; 
    final Config config = ctx.getConfig();
    ec_sys = getSchemaProperty(config.sys_scheme.get());
    ec_rwe = getSchemaProperty(config.rwe_scheme.get());
    statementStore = new Statement[statementCounter];
    statementTimes = new long[statementCounter];
    statementCounts = new int[statementCounter];
    statementNames = new String[statementCounter];
    statementTexts = new String[statementCounter];
    commitInterval = config.commit_interval.getInt();
    transactionSize = 0;
    // Registration happens last, after all arrays and settings are in place.
    ctx.registerDB_Ifc(this);
  }

  protected void close_pre() throws SQLException
  {
  }

  protected void close_post() throws SQLException
  {
  }

  @Override
  public final void close() throws SQLException
  {
    close(null);
  }

  public final void close(Object creator) throws SQLException
  {
    // Compared by identity; close() passes null, so it does nothing on a repository that has an
    // owner.
    if (this.creator != null && creator != this.creator)
      return;
    // isOpen turns false before the statements are closed, so testOpen already fails during the
    // remaining shutdown.
    close_pre();
    isOpen = false;
    for (int i = 0; i < statementStore.length; i++) 
    {
      if (statementStore[i] != null) {
        // The slot is cleared even if close throws; the exception then leaves this method, so
        // later slots and close_post are skipped.
        try {
          statementStore[i].close();
        }
        finally {
          statementStore[i] = null;
        }
      }
    }
    if (ctx.getConfig().timings.getBool()) 
    {
      for (int i = 0; i < statementCounts.length; i++) 
      {
        if (statementCounts[i] > 0) 
        {
          // Example: 12345 ms gives 12345/1000 = 12 and (int)12345 % 1000 = 345, printed "12,345
          // s"; 1005 ms prints "1,005 s". The cast applies before the modulo.
          ctx.getProtocol().printDebug("Zeitmessung " + statementNames[i].replace('$','.') + " (" + statementCounts[i] + "): " + statementTimes[i] / 1000 + "," + formatFix((int) statementTimes[i] % 1000, 3) + " s", 0);
          if (ctx.getConfig().timingsWithSQL.getBool() && statementTexts[i] != null) 
            ctx.getProtocol().printDebug("SQL: " + statementTexts[i], 0);
          // Only reported slots are reset, so a later close does not repeat them.
          statementCounts[i] = 0;
          statementTimes[i] = 0;
          statementNames[i] = null;
          statementTexts[i] = null;
        }
      }
    }
    close_post();
  }

  /**
   * Pads with leading zeros or keeps the last count digits: (5,3) gives "005", (1234,3) gives
   * "234"; padding beyond ten zeros would overrun the pad string.
   */
  public static String formatFix(final int value, final int count)
  {
    final String ret = String.valueOf(value);
    final int len = ret.length();
    if (len == count) return ret;
    if (len < count) return "0000000000".substring(0, count - len) + ret;
    return ret.substring(len - count);
  }

  protected java.sql.Date date2Date(final java.util.Date inDate)
  {
    return inDate == null ? null : new java.sql.Date(inDate.getTime());
  }

  protected java.sql.Timestamp date2Timestamp(final java.util.Date inDate)
  {
    return inDate == null ? null : new java.sql.Timestamp(inDate.getTime());
  }

  @Override
  public boolean isOpen()
  {
    return isOpen;
  }

  /**
   * With commitInterval 3, the third call commits and restarts the count, so every third entry
   * ends a transaction.
   */
  protected void addTransactionEntry() throws SQLException
  {
    if (commitInterval > 0) {
      if (++transactionSize >= commitInterval) {
        connection.commit();
        transactionSize = 0;
      }
    }
  }

  protected void testOpen() throws SQLException
  {
    if (!isOpen) {
      throw new SQLException("Statementrepository already closed");
    }
  }

  protected String cutString(final String s, final int maxLength)
  {
    // Cuts to at most maxLength characters; null is returned unchanged.
    if (s != null && s.length() >= maxLength)
      return s.substring(0, maxLength);
    return s;
  }

  private static String getSchemaProperty(final String schemaName)
  {
    if (schemaName != null && schemaName.length() > 0)
      return schemaName + ".";
    return "";
  }

  /**
   * Overload for strings, not Object.equals: non-empty strings must match exactly, case included.
   */
  protected boolean equals(final String s1, final String s2)
  {
    // null and "" are equal
    if (s1 == null || s1.length() <= 0)
      return s2 == null || s2.length() <= 0;
    if (s2 == null || s2.length() <= 0)
      return false;
    return s1.compareTo(s2) == 0;
  }

  /**
   * Returns the context's cached instance when it has the target type and, if it is a
   * DB_Interface, is still open. Otherwise it creates a new instance on the context's connection
   * and caches it, even when the result is null. An instance of the wrong type is logged and
   * replaced.
   */
  public static Object getIfcInstance(final EcountContext ctx, final String configKey, final Class targetClass, final Class defaultImplClass) throws SQLException
  {
    Object instance = ctx.getInstance(targetClass);
    if (instance != null) 
    {
      if (targetClass.isInstance(instance)) 
      {
        if (!(instance instanceof DB_Interface) || ((DB_Interface)instance).isOpen()) {
          return instance;
        }
      } 
      else {
        ctx.getProtocol().printError("Invalid instance of " + targetClass.getName() + " found: " + instance.getClass().getName());
      }
    }
    instance = createIfcInstance(ctx, configKey, targetClass, defaultImplClass, null);
    ctx.setInstance(targetClass, instance);
    return instance;
  }

  /**
   * The class is named by configKey in the "database" properties, with an optional configKey +
   * ".archive" file in the library directory. Without a configured name the default class is used,
   * and null is returned when there is neither.
   */
  public static Object createIfcInstance(final EcountContext ctx, final String configKey, final Class targetClass, final Class defaultImplClass, final Connection conn) throws SQLException
  {
    final TreeProperties baseProp = ctx.getConfig().getProperties("database");
    Class stmtClass = defaultImplClass;
    final String sStmtClass = baseProp.getProperty(configKey);
    if (sStmtClass != null)
    {
      // check for configured library
      final String archive = baseProp.getProperty(configKey + ".archive");
      ClassLoader classLoader = targetClass.getClassLoader();
      if (archive != null) 
      {
        final File archiveFile = new File(ctx.getLibraryDir(), archive);
        if (!archiveFile.exists())
          throw new AbortProcessException("Configured library " + archiveFile.getAbsolutePath() + " not found");

        // An application class loader supplies the archive loader itself; any other loader gets a
        // DynamicClassLoader2 child over the archive file.
        if (classLoader instanceof IAppClassLoader)
        {
          try
          {
            classLoader = (ClassLoader)((IAppClassLoader)classLoader).getContext2().getClassLoader2(archive, classLoader);
          }
          catch (final IOException e) {
            throw new AbortProcessException("Could not load configured library " + archiveFile.getAbsolutePath(), e);
          }
        }
        else {
          classLoader = new DynamicClassLoader2(new File[] { archiveFile }, classLoader);
        }
      }

      try {
        stmtClass = classLoader.loadClass(sStmtClass);
      } 
      catch (final ClassNotFoundException e) {
        throw new AbortProcessException("StatementRepository class " + sStmtClass + " not found");
      }
    } 
    else if (defaultImplClass == null) {
      return null;
    }
    // This check also covers the default class, so a default of the wrong type is rejected too.
    if (!targetClass.isAssignableFrom(stmtClass)) {
      throw new AbortProcessException("Invalid StatementRepository instance: " + stmtClass.getName());
    }

    try 
    {
      final Constructor[] constr = stmtClass.getConstructors();
      Constructor selConstr = null;
      Object[] parameters = null;
      // Keeps the first public constructor and replaces it only by a later one with more
      // parameters, so the widest wins and ties go to the earlier. Example: (EcountContext) and
      // (EcountContext, Connection) yield the second in either order.
      for (int iConstr = 0; iConstr < constr.length; iConstr++) 
      {
        final Class[] paramTypes = constr[iConstr].getParameterTypes();
        if (selConstr == null || (parameters != null && parameters.length < paramTypes.length))
        {
          final Object[] newParams = new Object[paramTypes.length];
          for (int iParam = 0; iParam < paramTypes.length; iParam++) 
          {
            // Only Protocol, EcountContext and Connection parameters are filled; any other type
            // receives null.
            if (paramTypes[iParam] == Protocol.class) {
              newParams[iParam] = ctx.getProtocol();
            } else if (paramTypes[iParam] == EcountContext.class) {
              newParams[iParam] = ctx;
            } else if (paramTypes[iParam] == Connection.class) {
              // A passed connection wins over the context's; the context's connection is fetched
              // for each candidate constructor that has a Connection parameter.
              newParams[iParam] = conn != null ? conn : ctx.getConnectXchConnection();
            }
          }
          selConstr = constr[iConstr];
          parameters = newParams;
        }
      }
      // Reached only when the class has no public constructor.
      if (selConstr == null) {
        throw new AbortProcessException("Invalid StatementRepository class: " + sStmtClass);
      }
      final Object instance = selConstr.newInstance(parameters);
      if(instance instanceof DB_Interface) {
        ctx.registerDB_Ifc((DB_Interface) instance);
      }
      return instance;

    } 
    catch (final InstantiationException e) {
      throw new AbortProcessException(e);
    } 
    catch (final IllegalAccessException e) {
      throw new AbortProcessException(e);
    } 
    catch (final InvocationTargetException e) {
      // A constructor's own SQLException reaches the caller unchanged; any other failure is
      // wrapped in AbortProcessException.
      final Throwable tError = e.getTargetException();
      if (tError instanceof SQLException) 
      {
        throw (SQLException) tError;
      } 
      else if (tError instanceof Exception) 
      {
        throw new AbortProcessException((Exception) tError);
      } 
      else {
        throw new AbortProcessException(tError);
      }
    }
  }

  public void commit() throws SQLException
  {
    connection.commit();
  }
  
  /**
   * Works only on a FullConnection.
   */
  public void rollback() throws SQLException
  {
    if (rollbackConnection != null)
      rollbackConnection.rollback();
    else
      throw new SQLException("Cannot rollback on this connection");
  }

}
