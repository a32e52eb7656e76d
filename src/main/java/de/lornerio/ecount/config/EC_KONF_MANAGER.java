/*
 * Looks up configuration values by parameter name from ec_sys.ec_konf and, for a given
 * vtpIdMandant, from ec_sys.ec_konf_mdt. Each table has its own lazily prepared statement, taken
 * from the context's connection, and its own result cache. The two-argument lookup falls back to
 * the plain lookup when the id is null or when its loaded entry reports dummy.
 */
package de.lornerio.ecount.config;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.PreparedStatement;
import de.lornerio.ecount.database.ResultSet;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class EC_KONF_MANAGER {
  private static final String SQL_EC_KONF = "SELECT wert FROM ec_sys.ec_konf WHERE parameter_name = ?";
  private static final String SQL_EC_KONF_MDT = "SELECT wert FROM ec_sys.ec_konf_mdt x WHERE x.parameter_name = ? and vtp_id_mandant = ?";
  /**
   * Prepared on first use and reused for every later lookup, so both parameters are set again
   * before each query.
   */
  private PreparedStatement psEcKonf = null;
  private PreparedStatement psEcKonfMdt = null;

  private final EcountContext ctx;

  /**
   * Entries are stored even when the query found no row, so a name is not queried again after a
   * query that completed.
   */
  private final Map<String, EC_KONF_ENTRY> konfCache = new HashMap<>();
  /**
   * Keyed by getMdtKey, with the same caching of rows that were not found.
   */
  private final Map<String, EC_KONF_ENTRY> konfMdtCache = new HashMap<>();

  public EC_KONF_MANAGER(EcountContext ctx) {
    this.ctx = ctx;
  }

  public String getKonfEintrag(String parameterName) {
    EC_KONF_ENTRY k = konfCache.get(parameterName);
    if (k == null) {
      k = loadEcKonf(parameterName);
    }
    return k.getWert();
  }

  public String getKonfEintrag(String parameterName, BigDecimal vtpIdMandant) {
    if (vtpIdMandant == null) {
      return getKonfEintrag(parameterName);
    }
    String key = getMdtKey(parameterName, vtpIdMandant);
    EC_KONF_ENTRY k = konfMdtCache.get(key);
    if (k == null) {
      k = loadEecKonfMdt(parameterName, vtpIdMandant, key);
    }
    // A dummy entry defers to the plain ec_konf lookup for the same name.
    if (k.isDummy()) {
      return getKonfEintrag(parameterName);
    }
    return k.getWert();
  }

  /**
   * The key is the name, a '|' and the plain id, e.g. "P" and 12.50 give "P|12.50". toPlainString
   * keeps exponent notation out of the key.
   */
  private String getMdtKey(String parameterName, BigDecimal vtpIdMandant) {
    return parameterName + '|' + vtpIdMandant.toPlainString();
  }

  private EC_KONF_ENTRY loadEecKonfMdt(String parameterName, BigDecimal vtpIdMandant, String key) {
    EC_KONF_ENTRY entry = new EC_KONF_ENTRY(parameterName);
    try {
      if (psEcKonfMdt == null) {
        Connection con = ctx.getXchConnection();
        // Without a connection the bare entry is returned uncached, so a later call tries again.
        if (con == null) {
          return entry;
        }
        psEcKonfMdt = con.prepareStatement(SQL_EC_KONF_MDT);
      }
      psEcKonfMdt.setString(1, parameterName);
      psEcKonfMdt.setBigDecimal(2, vtpIdMandant);
      try (ResultSet rs = psEcKonfMdt.executeQuery()) {
        if (rs.next()) {
          entry = new EC_KONF_ENTRY(parameterName, rs.getString(1));
        }
        konfMdtCache.put(key, entry);
      }
    } catch (SQLException e) {
      // After a query error the bare entry is returned but not cached, so the lookup is retried on
      // the next call.
      ctx.getProtocol().printError("could not select ec_sys.ec_konf_mdt", e);
    }
    return entry;
  }

  private EC_KONF_ENTRY loadEcKonf(String parameterName) {
    EC_KONF_ENTRY entry = new EC_KONF_ENTRY(parameterName);
    try {
      if (psEcKonf == null) {
        Connection con = ctx.getXchConnection();
        if (con == null) {
          return entry;
        }
        psEcKonf = con.prepareStatement(SQL_EC_KONF);
      }
      psEcKonf.setString(1, parameterName);
      try (ResultSet rs = psEcKonf.executeQuery()) {
        if (rs.next()) {
          entry = new EC_KONF_ENTRY(parameterName, rs.getString(1));
        }
        konfCache.put(parameterName, entry);
      }
    } catch (SQLException e) {
      ctx.getProtocol().printError("could not select ec_sys.ec_konf", e);
    }
    return entry;
  }

}
