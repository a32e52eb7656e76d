/*
 * Takes the reference date from the database by calling ec_sys.fnc_sys_date through the context's
 * connection each time either getter is used. Nothing is cached, so every call costs one database
 * round trip. If the call fails, the error is written to the context protocol and the getter falls
 * back to the inherited RefDate behaviour.
 */
package de.lornerio.ecount.config;

import de.lornerio.ecount.database.CallableStatement;
import de.lornerio.ecount.database.Connection;
import de.lornerio.util.DateUtil;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.ZonedDateTime;
import java.util.Date;

/**
 * RefDate implementation that delivers the date from the database function ec_sys.fnc_sys_date.
 */
public class RefDateFncSysDate extends RefDate {
	
	private final EcountContext ctx;
	
	public RefDateFncSysDate(EcountContext ctx) {
		this.ctx = ctx;
	}

    @Override
	public Date getSysDate() {
		Timestamp time = getTimeFromDB();
		if(time != null) {
			return new Date(time.getTime());
		}
		// Reached only when the database call failed and getTimeFromDB returned null.
		return super.getSysDate();
	}
	
	@Override
	public ZonedDateTime getDate() {
		Timestamp time = getTimeFromDB();
		if(time != null) {
			// The database timestamp is read as an instant and shown in DateUtil.DEFAULT_ZONE,
			// matching the zone RefDateFixed uses.
			return ZonedDateTime.ofInstant(time.toInstant(), DateUtil.DEFAULT_ZONE);
		}
		return super.getDate();
	}

	/**
	 * Returns null instead of throwing on SQLException, which is the signal both getters use to
	 * fall back to the superclass.
	 */
	private Timestamp getTimeFromDB() {
		try {
			// the connection belongs to the context and stays open
			Connection conn = ctx.getConnectXchConnection();
			// Only the statement is closed by try-with-resources, because the connection is shared
			// with the context.
			try(CallableStatement cStmt = conn.prepareCall("{? = call ec_sys.fnc_sys_date()}")){
	            // The function's return value is output parameter 1, matching the leading "? =" in
	            // the call syntax.
	            cStmt.registerOutParameter(1, Types.TIMESTAMP);
	            cStmt.execute();
	            return cStmt.getTimestamp(1);
			}
		}
		catch(SQLException e) {
			ctx.getProtocol().printError("Could not call FNC_GET_SYSDATE", e);
			return null;
		}
	}
}
