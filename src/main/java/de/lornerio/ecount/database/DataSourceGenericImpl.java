/*
 * Opens JDBC connections directly through DriverManager for a configured URL, driver class and
 * default credentials. The constructor collects extra connection properties from the configuration
 * once. Each getConnection call then loads the driver class and has _getConnection combine those
 * properties with a session label and the credentials. It wraps the result in a ConnectionImpl
 * carrying the caller's connection name.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.util.StringTools;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataSourceGenericImpl implements DataSource
{
	private Logger logger = LoggerFactory.getLogger(DataSourceGenericImpl.class);

	private final EcountContext	ctx;
	private final String		driverClassname;
	private final String		url;
	private final String		connectString;
	private final String		username;
	private final String		password;

	private Properties			connectionProperties;



	public DataSourceGenericImpl(final EcountContext ctx, final String url, final String connectString,
								 final String username, final String password, final String driverClassname)
	{
		this.ctx = ctx;
		this.url = url;
		this.connectString = connectString;
		this.username = username;
		this.password = password;
		this.driverClassname = driverClassname;

		if (logger.isInfoEnabled())
		{
			logger.info("Initialize Generic DataSource " + connectString);
		}
		TreeProperties properties = ctx.getConfig().getProperties("database.connection_property");
		for (Enumeration<String> en = properties.propertyNames(); en.hasMoreElements();)
		{
			String key = en.nextElement();
			String value = properties.getProperty(key);
			if (StringTools.isNotNull(value))
			{
				// Created only when a value passes StringTools.isNotNull, so a configuration
				// without such values leaves the field null.
				if (connectionProperties == null)
				{
					connectionProperties = new Properties();
				}
				connectionProperties.setProperty(key, value);
				if (logger.isInfoEnabled())
				{
					logger.info("set " + key + " = " + value);
				}
			}
		}
	}



	private java.sql.Connection _getConnection(final String url, final String userName, final String pass) throws SQLException
	{
		// The configured properties act as defaults of a fresh object, so the three keys set below
		// win over same-named configured entries in getProperty lookups; a null field just means
		// no defaults.
		final Properties props = new Properties(this.connectionProperties);
		// Labels the database session with the context name through the driver property
		// v$session.program.
		props.setProperty("v$session.program", this.ctx.getContextName());
		props.setProperty("user", userName);
		props.setProperty("password", pass);

		return DriverManager.getConnection(url, props);
	}



	@Override
	public FullConnection getConnection(final String connectionName) throws SQLException
	{
		return getConnection(connectionName, this.username, this.password);
	}



	@Override
	public FullConnection getConnection(final String connectionName, final String user, final String passwd) throws SQLException
	{
		try
		{
			// The driver class is loaded on every request before DriverManager is asked; any
			// failure, including errors such as a missing class, becomes an SQLException whose
			// message carries the throwable's text.
			Class.forName(this.driverClassname);
		}
		catch (Throwable t)
		{
			throw new SQLException("Error loading driver class " + this.driverClassname + " - " + t.toString());
		}

		return new ConnectionImpl(this.ctx, _getConnection(this.url, user, passwd), connectionName, this.connectString, user);
	}
}
