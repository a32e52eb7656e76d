/*
 * Builds the Oracle thin-driver JDBC URL for a pooled data source from the url, a connect
 * descriptor, or host, port and service, checked in that order. The main method opens a connection
 * with a fixed host and service, prints the current user, waits, then shuts the application
 * context down.
 */
package de.lornerio.db;

import de.lornerio.application.ContextResolver;
import de.lornerio.application.impl.DefaultApplicationContext;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class PooledOracleThinDataSource extends PooledDataSource {

	private String connect = null;
	public void setConnect(String connect) {
		this.connect = connect;
	}
	
	private String host = null;
	public void setHost(String host) {
		this.host = host;
	}
	
	private int port = 1521;
	public void setPort(String port) {
		// A non-numeric value makes parseInt throw NumberFormatException, and the previous port is
		// kept.
		this.port = Integer.parseInt(port);
	}
	
	private String service = null;
	public void setService(String service) {
		this.service = service;
	}
	
	protected String _getUrl() {
		if (url != null)
			return url;
					
		if (connect != null)
			return "jdbc:oracle:thin:@" + connect;
		
		if (port > 0 && host != null && service != null) {
			// With host "h", port 1521 and service "s", this yields "jdbc:oracle:thin:@h:1521:s".
			return "jdbc:oracle:thin:@" + host + ":" + port + ":" + service;
		}
		
		throw new RuntimeException("attributes connect or host / port /service must be set");
	}
	
	/*
	 * Manual connection test: queries the current user, then waits before shutting down.
	 */
	public static void main(String[] args) {
		try {
			DefaultApplicationContext ctx = new DefaultApplicationContext("Test", new File("."));
			ContextResolver.setCurrentApplicationContext(ctx);
			PooledOracleThinDataSource ds = new PooledOracleThinDataSource();
			ds.setHost("db-host.example");
			ds.setPort("1521");
			ds.setService("ecr3");
			ds.setConnectionCloseTimeout("20");
			Connection conn = ds.getConnection("DB_USER", "<password>");
			Statement stmt = conn.createStatement();
			ResultSet res = stmt.executeQuery("SELECT USER FROM DUAL");
			while (res.next()) {
				System.out.println(res.getString(1));
			}
			res.close();
			stmt.close();
			conn.close();
			
			Object mon = new Object();
			synchronized (mon) {
				// Nothing notifies mon, so this only ends after 30000 ms or on interruption, which
				// is swallowed.
				try { mon.wait(30000); } catch (Throwable e) {}
			}
			ctx.shutdown();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
