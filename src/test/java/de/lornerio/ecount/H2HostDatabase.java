package de.lornerio.ecount;

import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.database.tablebuilder.columns.CharacterColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.ColumnMetaData;
import de.lornerio.ecount.database.tablebuilder.columns.DateColumnMetaData;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The export host's Oracle database on the stand-in (stubs/java/oracledb), made as the host's schema:
 * an H2 database in dir/ecr with the schemas EC_XCH (the user's own) and EC_EDIFACT, the data dictionary
 * view ALL_TAB_COLUMNS that TableIfc reads (over H2's INFORMATION_SCHEMA.COLUMNS, with Oracle type
 * names), the export administration tables, and one table per given Table_EC_* class with the columns
 * of its INSERT and its ID. ctx is a context whose EC_XCH connection goes to it.
 */
public final class H2HostDatabase implements AutoCloseable {

	public final DummyApplicationService ctx;
	/** The host's own connection (schema EC_XCH). */
	public final Connection conn;

	public H2HostDatabase(Path dir, Class<?>... tables) throws Exception {
		Path db = dir.resolve("ecr");
		conn = DriverManager.getConnection("jdbc:h2:" + db + ";MODE=Oracle", "EC_XCH", "Geheim#123");
		sql("create schema EC_XCH");
		sql("create schema EC_EDIFACT");
		sql("set schema EC_XCH");
		sql("create view EC_XCH.ALL_TAB_COLUMNS as select TABLE_SCHEMA OWNER, TABLE_NAME, COLUMN_NAME,"
			+ " case DATA_TYPE when 'CHARACTER VARYING' then 'VARCHAR2' when 'NUMERIC' then 'NUMBER' when 'DECFLOAT' then 'NUMBER' when 'TIMESTAMP' then 'DATE' else DATA_TYPE end DATA_TYPE,"
			+ " CHARACTER_MAXIMUM_LENGTH DATA_LENGTH, NUMERIC_PRECISION DATA_PRECISION, NUMERIC_SCALE DATA_SCALE,"
			+ " case IS_NULLABLE when 'YES' then 'Y' else 'N' end NULLABLE from INFORMATION_SCHEMA.COLUMNS");
		sql("create table EC_XCH.EXPORT_ECOUNT (ID NUMBER, FORMAT VARCHAR2(100))");
		sql("create table EC_XCH.EXPORT_ADMIN (ID NUMBER, EE_ID NUMBER, GLOBAL_NAME VARCHAR2(100))");
		sql("create table EC_XCH.EXPORT_DATEN_BLOECKE (ID NUMBER, EAM_ID NUMBER, NAME VARCHAR2(100), BESCHREIBUNG VARCHAR2(200))");
		for (Class<?> table : tables) {
			sql(createTable(table));
		}
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/Config.properties"), "database.conntype=THIN\ndatabase.connect=h2:" + db
			+ ";SCHEMA=EC_XCH\ndatabase.user=EC_XCH\ndatabase.passwd=Geheim#123\n");
		ctx = new DummyApplicationService(new EcountContextCreatorHandle(), "EDIFACT", new String[] { "-working_dir=" + dir }, true);
	}

	/** Runs one statement with its values as parameters. */
	public void sql(String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.execute();
		}
	}

	/**
	 * Export eeId of the given format, whose data block blockName names each message ID in its
	 * description, as the host fills them.
	 */
	public void export(int eeId, String format, String blockName, int... messageIds) throws SQLException {
		sql("insert into EXPORT_ECOUNT (ID, FORMAT) values (?, ?)", eeId, format);
		sql("insert into EXPORT_ADMIN (ID, EE_ID, GLOBAL_NAME) values (?, ?, ?)", eeId, eeId, format);
		for (int id : messageIds) {
			sql("insert into EXPORT_DATEN_BLOECKE (EAM_ID, NAME, BESCHREIBUNG) values (?, ?, ?)", eeId, blockName, String.valueOf(id));
		}
	}

	/** The table of a Table_EC_* class: the columns of its INSERT_STMT, typed by its column constants. */
	private static String createTable(Class<?> table) throws Exception {
		Map<String, String> types = new HashMap<>();
		boolean id = false;
		String insert = null;
		for (Field f : table.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			f.setAccessible(true);
			Object v = f.get(null);
			if (v instanceof ColumnMetaData) {
				ColumnMetaData c = (ColumnMetaData) v;
				types.put(c.name, c instanceof CharacterColumnMetaData ? "VARCHAR2(" + c.length + ")"
					: c instanceof DateColumnMetaData ? "DATE" : "NUMBER");
			} else if (f.getName().equals("ID")) {
				id = true;
			} else if (f.getName().equals("INSERT_STMT")) {
				insert = (String) v;
			}
		}
		Matcher m = Pattern.compile("INSERT INTO\\s+(\\S+)\\s*\\(([^)]*)\\)").matcher(insert);
		m.find();
		StringBuilder sb = new StringBuilder("create table " + m.group(1) + " (");
		List<String> columns = new ArrayList<>(Arrays.asList(m.group(2).trim().split("\\s*,\\s*")));
		if (id && !columns.contains("ID")) {
			columns.add(0, "ID");
		}
		for (String column : columns) {
			sb.append(column).append(' ').append(types.getOrDefault(column, "NUMBER")).append(", ");
		}
		return sb.substring(0, sb.length() - 2) + ")";
	}

	@Override
	public void close() throws SQLException {
		conn.close();
	}
}
