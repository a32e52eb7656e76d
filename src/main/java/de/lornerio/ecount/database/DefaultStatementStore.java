/*
 * Keeps the statements opened for a context so they can all be closed together. It also holds the
 * currently active statement and one lazily created table-version lookup. The open list and the
 * lazy creation are guarded by STATEMENT_LOCK, which callers can fetch through getStatementLock.
 * Connections come from the context.
 */
package de.lornerio.ecount.database;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.util.Protocol;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class DefaultStatementStore implements StatementStore2
{
	private final EcountContext ctx;

	private final Collection<StatementWrapper> openStatements;

	/**
	 * A string literal is interned, so every instance of this class locks the same monitor.
	 */
	protected final Object STATEMENT_LOCK = "STATEMENT_LOCK";

	private TableVersionStatement tvc = null;

	private StatementWrapper activeStatement = null;


	public DefaultStatementStore(EcountContext ctx)
	{
		this(ctx, new ArrayList<StatementWrapper>());
	}

	/**
	 * The given collection is used as is: addOpenDBStatement adds to it and close empties it.
	 */
	public DefaultStatementStore(EcountContext ctx, Collection<StatementWrapper> openStatements)
	{
		this.ctx = ctx;

		this.openStatements = openStatements;
	}

	public void close()
	{
		synchronized (STATEMENT_LOCK)
		{
			for (StatementWrapper s : this.openStatements)
			{
				s.close();
			}
			this.openStatements.clear();
		}
	}

	@Override
	public boolean isOpen()
	{
		return true;
	}

	@Override
	public void addOpenDBStatement(StatementWrapper w)
	{
		synchronized (STATEMENT_LOCK)
		{
			this.openStatements.add(w);
		}
	}

	@Override
	public void setActiveStatement(StatementWrapper sw)
	{
		this.activeStatement = sw;
	}

	@Override
	public StatementWrapper getActiveStatement()
	{
		return this.activeStatement;
	}

	@Override
	public Connection getConnection() throws SQLException
	{
		return ctx.getConnectXchConnection();
	}

	@Override
	public EcountContext getContext()
	{
		return this.ctx;
	}

	@Override
	public Protocol getProtocol()
	{
		return ctx.getProtocol();
	}

	@Override
	public Object getStatementLock()
	{
		return STATEMENT_LOCK;
	}

	@Override
	public I_TableVersionStatement getTableVersionsStatement2()
	{
		return getTableVersionsStatement();
	}

	@Override
	@Deprecated
	public TableVersionStatement getTableVersionsStatement()
	{
		// Created once under the lock, so getTableVersionsStatement and getTableVersionsStatement2
		// return the same instance.
		synchronized (this.STATEMENT_LOCK)
		{
			if (this.tvc == null)
			{
				this.tvc = new TableVersionStatement(this);
			}
			return this.tvc;
		}
	}

	@Override
	public void timeoutOccured()
	{
	}
}
