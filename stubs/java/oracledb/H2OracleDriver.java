/*
 * Stand-in for the Oracle database server (EC_XCH): a JDBC driver for the URL
 * "jdbc:oracle:thin:@h2:<path>" that the program builds from database.connect=h2:<path>. It opens the
 * H2 database <path> in Oracle mode, with the user and password the program gives; the database must
 * already exist (it is not created on connect), so H2 refuses a wrong user or password. The
 * connection implements oracle.jdbc.OracleConnection, as ConnectionImpl requires: the java.sql calls
 * go to H2, the Oracle-only ones are not supported. The e*count packages (pkg_init and the licence
 * function) do not exist there, so a licence lookup in the database finds no licence.
 * Registered through META-INF/services/java.sql.Driver (stubs/resources).
 */
package oracledb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Collections;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.OracleConnection;

public class H2OracleDriver implements Driver {
	private static final String PREFIX = "jdbc:oracle:thin:@h2:";
	private final Driver h2 = new org.h2.Driver();

	static {
		try {
			H2OracleDriver driver = new H2OracleDriver();
			DriverManager.registerDriver(driver);
			// The Oracle driver, registered before, tries these URLs too and fails on "h2:<path>";
			// DriverManager reports the first failure, so it goes behind the stand-in, whose refusal
			// (such as a wrong password) is then the one reported.
			for (Driver other : Collections.list(DriverManager.getDrivers())) {
				if (other != driver && other.acceptsURL(PREFIX)) {
					DriverManager.deregisterDriver(other);
					DriverManager.registerDriver(other);
				}
			}
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Properties login = new Properties();
		login.setProperty("user", info.getProperty("user", ""));
		login.setProperty("password", info.getProperty("password", ""));
		Connection conn = h2.connect("jdbc:h2:" + url.substring(PREFIX.length()) + ";MODE=Oracle;IFEXISTS=TRUE", login);
		return (Connection) Proxy.newProxyInstance(OracleConnection.class.getClassLoader(), new Class<?>[] { OracleConnection.class },
				(proxy, method, args) -> {
					if (!method.getDeclaringClass().isInstance(conn)) {
						throw new SQLFeatureNotSupportedException("Oracle stand-in: " + method.getName());
					}
					try {
						return method.invoke(conn, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
