/*
 * Provides a base for EDIFACT export interfaces that share one context, one database connection
 * and a statement store which records the prepared statements it creates. The two-argument
 * constructor also builds a call to PKG_EDIFACT.PRC_UPDATE_MESSAGE_STATUS for one message table,
 * which updateStatus then uses; the one-argument constructor leaves status updates unavailable.
 * Subclasses read UNB_REF and VTP_ID_MANDANT from ancestors of their XML elements, and close()
 * releases every registered statement and marks the store closed.
 */
package de.lornerio.edifact;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.CstmtWrapper;
import de.lornerio.ecount.database.StatementStore;
import de.lornerio.ecount.database.StatementWrapper;
import de.lornerio.ecount.database.TableVersionStatement;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.EcountExportInterface;
import de.lornerio.util.Protocol;
import de.lornerio.xml.Element;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractDbIfc implements EcountExportInterface {

	protected static final String schemaEDIFACT = "EC_EDIFACT";
	/**
	 * True only when the two-argument constructor was used.
	 */
	protected final boolean usePKG_EDIFACT;

	private final EcountContext ctx;

	private final CstmtWrapper cstmtUpdateMsgStatus;

	/**
	 * Lock-Objekt fuer den synchronisierten Zugriff auf Connection, PreparedStatements, ...
	 */
	private final Object STATEMENT_LOCK = "DbIfc.STATEMENTLOCK";

	/**
	 * The store's methods read the outer fields only when called, and they share STATEMENT_LOCK
	 * and the context connection with this class. Statements registered here are closed by
	 * close().
	 */
	protected final StatementStore statementStore = new StatementStore() {
		private StatementWrapper activeStatement = null;

		public void timeoutOccured() {
		}

		public boolean isOpen() {
			return isOpen;
		}

		public StatementWrapper getActiveStatement() {
			return activeStatement;
		}

		public void setActiveStatement(StatementWrapper sw) {
			activeStatement = sw;
		}

		public Object getStatementLock() {
			return STATEMENT_LOCK;
		}

		public Protocol getProtocol() {
			return ctx.getProtocol();
		}

		public Connection getConnection() throws SQLException {
			return ctx.getConnectXchConnection();
		}

		public void addOpenDBStatement(StatementWrapper w) {
			openStatements.add(w);
		}

		public TableVersionStatement getTableVersionsStatement() {
			return tableVersionStatement;
		}

		public EcountContext getContext() {
			return ctx;
		}
	};

	/**
	 * Must follow statementStore, because field initializers run in the order they are written.
	 */
	private final TableVersionStatement tableVersionStatement = new TableVersionStatement(statementStore);

	/**
	 * Reported by statementStore.isOpen(); set to false only by close().
	 */
	private boolean isOpen = true;

	private final Collection<StatementWrapper> openStatements = new ArrayList<>();

	private final String msgTblName;

	protected final de.lornerio.util.Protocol prt;

	protected AbstractDbIfc(EcountContext ctx) {
		this.ctx = ctx;
		this.prt = this.ctx.getProtocol();
		this.msgTblName = null;
		usePKG_EDIFACT = false;
		cstmtUpdateMsgStatus = null;
	}

	protected AbstractDbIfc(EcountContext ctx, String msgTblName) {
		this.ctx = ctx;
		this.prt = this.ctx.getProtocol();
		this.msgTblName = msgTblName;
		this.usePKG_EDIFACT = true;
		cstmtUpdateMsgStatus = new CstmtWrapper("UPDATE " + schemaEDIFACT + "."
				+ this.msgTblName + ".STATUS",
				"{call " + schemaEDIFACT + ".PKG_EDIFACT.PRC_UPDATE_MESSAGE_STATUS("
						+ "P_IFI_ID=>?, "
						+ "P_STATUS=>?, "
						+ "P_MESSAGE_TABLE_NAME=>?)"
						+ "}",
				new int[] { 1, 2, 2 }, new int[] {},
				statementStore);
	}

	/**
	 * Checks only the direct parent, so a non-EDIFACT parent yields null.
	 */
	protected String getUnbRef(ECOUNT_Element ediSubElement) {
		Element parent = ediSubElement.getParent();
		if (parent instanceof EDIFACT)
			return ((EDIFACT)parent).getAtt_UNB_REF();
		return null;
	}

	/**
	 * Walks up to the nearest ECOUNT_DATEN ancestor and stops there. "12" gives 12, while a
	 * missing or non-numeric attribute such as "abc" gives null.
	 */
	protected BigDecimal getVtpIdMandant(ECOUNT_Element ecountElement) {
		Element parent = ecountElement.getParent();
		while (parent != null) {
			if (parent instanceof ECOUNT_DATEN) {
				String sVTP_ID_MANDANT = ((ECOUNT_DATEN)parent).getAtt_VTP_ID_MANDANT();
				parent = null;
				if (sVTP_ID_MANDANT != null) {
					try {
						return new BigDecimal(sVTP_ID_MANDANT);
					}
					catch (NumberFormatException ex) {
						// dann einfach null, wie oben in der Methode
					}
				}
			}
			else {
				parent = parent.getParent();
			}
		}
		return null;
	}

	public de.lornerio.ecount.database.Connection getConnection() throws SQLException {
		return ctx.getConnectXchConnection();
	}
	
	public void updateStatus(BigDecimal ifiId, boolean error) throws SQLException {	
		if (cstmtUpdateMsgStatus != null) {
			// "E" marks an error; an empty string is passed otherwise.
			String status = error ? "E" : "";
			// The argument order matches P_IFI_ID, P_STATUS and P_MESSAGE_TABLE_NAME.
			cstmtUpdateMsgStatus.executeUpdate(new Object [] {ifiId, status, msgTblName });
		}
		else {
			// Reached only after the one-argument constructor, which left the wrapper null.
			ctx.getProtocol().printError("PKG_EDIFACT not available, cannot update status");
		}
	}

	public void close() {
		for (Iterator<StatementWrapper> it = openStatements.iterator(); it.hasNext();) {
			final StatementWrapper stmt = it.next();
			// Each close is guarded on its own, so one failing statement is logged and the rest
			// still get closed.
			try {
				stmt.close();
			} catch (Throwable exc) {
				ctx.getProtocol().printWarning(exc);
			}
		}
		// Emptied afterwards so a second close() does not visit the same statements again.
		openStatements.clear();
		isOpen = false;
	}

}
