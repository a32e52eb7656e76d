/*
 * Adapts an existing javax.sql.DataSource, such as a pool, to this package's DataSource interface.
 * Every connection it hands out is wrapped in a ConnectionImpl with the context, connect string
 * and user name. Whether close also shuts the underlying source down is fixed at construction.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.config.EcountContext;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

public class DataSourceImpl implements DataSource
{
	protected final EcountContext	ctx;
	protected final javax.sql.DataSource	ds;
	protected final String		connectString;
	protected final String		username;
	private final boolean closeDataSource;



	public DataSourceImpl(final EcountContext ctx, final javax.sql.DataSource ds, final String connectString, final String username)
	{
		// With this short constructor, close leaves the wrapped source open.
		this(ctx, ds, connectString, username, false);
	}



	public DataSourceImpl(final EcountContext ctx, final javax.sql.DataSource ds, final String connectString,
						  final String username, final boolean closeDataSource)
	{
		this.ctx = ctx;
		this.ds = ds;
		this.connectString = connectString;
		this.username = username;
		this.closeDataSource = closeDataSource;
	}



	@Override
	public FullConnection getConnection(final String connectionName) throws SQLException
	{
		return new ConnectionImpl(this.ctx, this.ds.getConnection(), connectionName, this.connectString, this.username);
	}



	@Override
	public FullConnection getConnection(final String connectionName, final String user, final String passwd) throws SQLException
	{
		// The user passed here, not the configured one, is recorded on the wrapper.
		return new ConnectionImpl(this.ctx, this.ds.getConnection(user, passwd), connectionName, this.connectString, user);
	}



	@Override
	public void close()
	{
		if (this.closeDataSource)
		{
			try
			{
				// Looked up reflectively because javax.sql.DataSource declares no close; getMethod
				// sees only public no-argument close methods, and a source without one is left
				// alone.
				this.ds.getClass().getMethod("close").invoke(this.ds);
			}
			catch (NoSuchMethodException e)
			{
				// do nothing if not available
			}
			catch (InvocationTargetException ite)
			{
				this.ctx.getProtocol().printError(ite.getTargetException());
			}
			catch (IllegalAccessException | IllegalArgumentException | SecurityException e)
			{
				this.ctx.getProtocol().printError(e);
			}
		}
	}
}
