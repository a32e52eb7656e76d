/*
 * decode maps a Froeschl status string to an eCount status, a DST code and a dummy flag, and
 * stores them in the public fields for the caller to read. It first tries the stored procedure
 * over the context's connection. The call is prepared once, and each distinct input's result is
 * cached. On any failure it logs the error, drops the statement and the connection for the rest of
 * this instance's life, and falls back to the local rule table. close releases the prepared call.
 */
package de.lornerio.ecount.util;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.CallableStatement;
import de.lornerio.ecount.database.Connection;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

public class FroeschlStatusDecoder {

  private EcountContext ctx;

  private CallableStatement cStmt;
  /**
   * These hold the results of the most recent decode and keep their defaults until the first call.
   */
  public boolean dummyValue = false;
  public String EC_Status = null;
  public String DST = null;
  /**
   * Results are cached per instance and keyed by the raw input, after null is replaced by "" and
   * before any trimming; the map grows with each distinct status.
   */
  private HashMap<String, DBCacheEntry> cachedValues;

  private Connection conn = null;

  /**
   * This stays null when the one-argument constructor is used, and it is sent as the procedure's
   * VTP_ID_MANDANT parameter.
   */
  private BigDecimal mandant;
  
  /**
   * Konstruktor.
   * 
   * @throws SQLException
   *           bei Problem mit der Datenbankverbindung.
   */
  public FroeschlStatusDecoder( EcountContext ctx ) throws SQLException {
	  this.ctx = ctx;
	  conn = ctx.getConnectXchConnection();
	  cachedValues = new HashMap<>();
  }
  
  public FroeschlStatusDecoder( EcountContext ctx, BigDecimal mandant ) throws SQLException {
	  this(ctx);
	  this.mandant = mandant;
  }
  

  public void close() {
    if( cStmt != null ) {
    	try {
    		cStmt.close();
    	} finally {
    		// finally clears the field even when close throws, so a later decode prepares a new
    		// call.
    		cStmt = null;
    	}
    }
  }

  public void decode( String froeschlStatus ) {
    if( froeschlStatus == null )
      froeschlStatus = "";

    if( conn != null ) {
      try {
        if( cStmt == null ) {
        	// Parameters 1 and 6 are inputs set for each lookup; 2 to 5 are outputs registered
        	// once with the prepared call.
        	cStmt = conn.prepareCall("{call PRC_FROESCHL2ECOUNT(FROESCHL_FLAG=>?,ECOUNT_FLAG=>?,DST=>?,IGNORE_VALUE=>?,RULE_USED=>?,VTP_ID_MANDANT=>?)}");
        	cStmt.registerOutParameter(2, Types.VARCHAR);
        	cStmt.registerOutParameter(3, Types.VARCHAR);
        	cStmt.registerOutParameter(4, Types.CHAR);
        	cStmt.registerOutParameter(5, Types.NUMERIC);
        }

        // A cache hit skips the database round trip; the cache can ignore mandant because it is
        // fixed per instance.
        DBCacheEntry entry = cachedValues.get(froeschlStatus);
        if( entry == null ) {        	
        	cStmt.setString(1, froeschlStatus);
        	cStmt.setBigDecimal(6, mandant);
        	cStmt.execute();
        	// The out parameters are read at once, before the next execute overwrites them.
        	entry = new DBCacheEntry(cStmt);          
        	cachedValues.put(froeschlStatus, entry);
        }
        this.EC_Status = entry.EC_Status;
        this.DST = entry.DST;
        this.dummyValue = entry.dummyValue;        

        return;
      } catch( Exception ex ) {
        ctx.getProtocol().printError("Kann Datenbank-seitigen Froeschl-Status--Dekoder nicht verwenden", ex);
        if( cStmt != null ) 
        	cStmt.close();
        // With conn null, every later decode skips the database and uses only the local rules
        // below.
        cStmt = null;
        conn = null;
      }
    }

    /**
     * Kein Datenbank-seitiger Dekoder verfuegbar: lokale Dekodierung.
     */
    froeschlStatus = froeschlStatus.trim();

    // 'F' aus dem Status entfernen
    if( froeschlStatus.length() > 0 ) {
      // Removes each 'F' in place, with iDest trailing iSrc; for "CFT", the 'F' steps iDest back,
      // 'T' is copied to index 1, and the result is "CT".
      char[] buffer = new char[froeschlStatus.length()];
      froeschlStatus.getChars(0, buffer.length, buffer, 0);
      int iSrc = 0;
      int iDest = 0;
      while( iSrc < buffer.length ) {
        if( buffer[iSrc] == 'F' ) {
          --iDest;
        } else if( iDest < iSrc ) {
          buffer[iDest] = buffer[iSrc];
        }
        ++iSrc;
        ++iDest;
      }
      froeschlStatus = new String(buffer, 0, iDest);
    }

    // Jetzt beginnt die Luederhohlerei.
    // Die Reihenfolge der Tests ist wichtig, nicht aendern!

    if( froeschlStatus.length() <= 0 ) {
      // Empty input, including null or a string made only of 'F's, yields status W.
      dummyValue = false;
      EC_Status = "W";
      DST = null;
    } else if( froeschlStatus.compareTo("C") == 0 ) {
      dummyValue = false;
      EC_Status = "N";
      DST = null;
    } else if( froeschlStatus.compareTo("CT") == 0 ) {
      dummyValue = true;
      EC_Status = "-";
      DST = "B";
    } else if( froeschlStatus.compareTo("S") == 0 ) {
      dummyValue = false;
      EC_Status = "W";
      DST = "E";
    } else if( froeschlStatus.compareTo("ES") == 0 ) {
      dummyValue = false;
      EC_Status = "E";
      DST = "E";
    } else if( froeschlStatus.compareTo("E") == 0 ) {
      dummyValue = false;
      EC_Status = "E";
      DST = null;
    } else if( froeschlStatus.compareTo("JK") == 0
        || froeschlStatus.compareTo("K") == 0
        || froeschlStatus.compareTo("JL") == 0
        || froeschlStatus.compareTo("KL") == 0
        || froeschlStatus.compareTo("L") == 0 ) {
      dummyValue = false;
      EC_Status = "E";
      DST = null;
    } else if( froeschlStatus.indexOf('N') >= 0 ) {
      dummyValue = false;
      EC_Status = "W";
      DST = null;
    } else if( froeschlStatus.indexOf('F') >= 0
        || froeschlStatus.indexOf('N') >= 0
        || froeschlStatus.indexOf('J') >= 0
        || froeschlStatus.indexOf('L') >= 0
        || froeschlStatus.indexOf('M') >= 0
        || froeschlStatus.indexOf('G') >= 0
        || froeschlStatus.indexOf('U') >= 0
        || froeschlStatus.indexOf('K') >= 0
        || froeschlStatus.indexOf('O') >= 0 ) {
        dummyValue = false;
        EC_Status = "G";
        DST = null;
    } else if( froeschlStatus.indexOf('C') >= 0 ) {
      dummyValue = false;
      EC_Status = "F";
      DST = null;
    } else if( froeschlStatus.indexOf('E') >= 0 ) {
        dummyValue = false;
        EC_Status = "E";
        DST = null;
    } else {
      dummyValue = false;
      EC_Status = "?";
      DST = null;
    }
  }
  
  private class DBCacheEntry {    
	  public final boolean dummyValue;	  
	  public final String EC_Status;
	  public final String DST;
	  
	  DBCacheEntry( CallableStatement cStmt ) throws SQLException {
		  this.EC_Status = cStmt.getString(2);
		  this.DST = cStmt.getString(3);
	      String tmp = cStmt.getString(4);
	      // The dummy flag is set when IGNORE_VALUE starts with "Y" in either case; a null value
	      // means false.
	      this.dummyValue = ((tmp != null) && tmp.toUpperCase().startsWith("Y"));
	  }
  }

}
