package de.lornerio.ecount.utilmd.database;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.StatementStore;
import de.lornerio.ecount.database.mapping.TableIfc;
import de.lornerio.ecount.utilmd.UTILMD_FieldStore;

/**
 * Table access shared by the UTILMD database interfaces.
 */
public class DbIfc_UTILMD {

	private DbIfc_UTILMD() {
	}

	/**
	 * The interface of a metering point detail table (UTM_ZAEHLPUNKT_DATEN): rows belong to a
	 * message by UTM_MELD_ID, get their ID from the given sequence and are read in ID order. Its
	 * columns are those of the UTILMD structure's body of the same name as the table.
	 */
	public static TableIfc initSelectUTM_ZAEHLPUNKT_DATEN(EcountContext ctx, StatementStore statementStore, String schema,
			String tableName, String idSequenceName) {
		return new TableIfc(ctx, statementStore, schema, tableName, "UTM_MELD_ID", "ID", idSequenceName, null, null,
				UTILMD_FieldStore.getInstance(ctx).getBodyFieldsXArray(tableName), null, null, new String[] { "ID" });
	}
}
