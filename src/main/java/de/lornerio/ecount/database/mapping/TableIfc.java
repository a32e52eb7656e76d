/*
 * Maps the attributes of XML elements to the columns of one database table, writing an element as
 * a new row and reading rows back into elements, optionally recursing into detail tables by parent
 * id. Column metadata is loaded once from the statement store's table-version statement. The
 * INSERT layout and the SELECT column list are then built from the first element passed in and
 * cached until close. Constant columns are written on insert and act as extra WHERE conditions on
 * select, additional columns get per-call values, the id comes from a sequence, and every public
 * operation holds the statement store's lock.
 */
package de.lornerio.ecount.database.mapping;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.DbConstants;
import de.lornerio.ecount.database.I_TableVersionStatement;
import de.lornerio.ecount.database.PstmtWrapper;
import de.lornerio.ecount.database.ResultSet;
import de.lornerio.ecount.database.Sequence;
import de.lornerio.ecount.database.StatementStore;
import de.lornerio.ecount.database.StatementStore2;
import de.lornerio.ecount.database.TableColumnInfo;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The NUMBER, STRING and DATE codes inherited from DbConstants serve both as prepared-statement
 * parameter types and as the column type codes returned by TableColumnInfo.getDataType.
 */
public class TableIfc implements DbConstants {
	private static Logger logger=LoggerFactory.getLogger(TableIfc.class);
	
	/**
	 * Used only to report number and date conversion errors to the protocol during insert.
	 */
	private final EcountContext ctx;
	/**
	 * Supplies the lock that guards every public call, the table-version statement for column
	 * metadata, and the owner of the prepared statements and of the id sequence.
	 */
	private final StatementStore statementStore;
	private final String schema;
	private final String tableName;
	private final String parentIdColumnName;
	private final String idColumnName;
	private final String idAttributeName;
	/**
	 * Present only when a sequence name was given; its name is qualified with the schema.
	 */
	private final Sequence idSequence;
	/**
	 * Callers pass values for these columns to insert, in this same order, through
	 * additionalValues.
	 */
	private final String[] additionalColumnNames;
	private final String[] orderByColumns;
	private final String[] orderByExpressions;
	/**
	 * Both the insert layout and the select column list come from these definitions; entries
	 * lacking a column name or an XML attribute name are ignored.
	 */
	private final Xml2DbAssignment[] fieldDefs;
	/**
	 * After the insert layout is built, each entry holds the parameter position of its column, -1
	 * when the table lacks the column, or the position of an earlier column with the same name.
	 */
	private final int[] additionalColumnIndexes;
	private final int[] additionalColumnTypes;
	private final String[] constantColumnNames;
	private final Object[] constantColumnValues;
	/**
	 * Parameter position of each constant column in the INSERT, or -1 when the table has no such
	 * column, in which case that value is not written.
	 */
	private final int[] constantColumnIndexes;
	
	/**
	 * Stays -1 when there is no parent column or the table lacks it, so insert then ignores its
	 * parentId argument.
	 */
	private int idParentIdx=-1;
	/**
	 * Stays -1 without an id column, and insert then returns null instead of a sequence value.
	 */
	private int idIdx=-1;

	/* Insert-Statement-spezifische Daten */
	private Xml2DbAssignment[] fieldSpecs=null;
	/**
	 * Type code per INSERT parameter position; addColumns switches on it to convert each attribute
	 * value.
	 */
	private int[] paramTypes=null;
	/**
	 * Parallel to fieldSpecs and paramTypes, giving scale, precision, length and nullability for
	 * the checks in addColumns.
	 */
	private TableColumnInfo[] columnInfos=null;
	/**
	 * Null until metadata was read successfully; names are looked up exactly as configured, while
	 * schema and table are upper-cased only for the metadata query.
	 */
	private Map<String,TableColumnInfo> columnsMap=null;
	/**
	 * Non-null means the insert layout arrays above are valid; close resets it so the layout is
	 * rebuilt on next use.
	 */
	private PstmtWrapper insertStatement=null;

	/* SELECT-Statements */
	private String baseSelectSQL = null;
	/**
	 * Order matches the SELECT column order, so entry i is read from result column i+1.
	 */
	private Xml2DbAssignment[] selectFieldSpecs=null;
	private int[] selectAttIds=null;
	private PstmtWrapper pstmtSelectById=null;
	private PstmtWrapper pstmtSelectByParentId=null;

	/**
	 * Delegates with no id attribute and no order expressions, so reading by id never writes the
	 * id into an element attribute.
	 */
	public TableIfc(EcountContext ctx, StatementStore statementStore,
	                String schema, String tableName, String parentIdColumnName,
	                String idColumnName, String idSequenceName,
	                String[] additionalColumnNames,
	                int[] additionalColumnTypes,
	                Xml2DbAssignment[] fieldDefs,
	                String[] constantColumnNames, Object[] constantColumnValues,
	                String[] orderByColumns) {
		this(ctx,statementStore,schema,tableName,parentIdColumnName,null,idColumnName,
			idSequenceName,additionalColumnNames,additionalColumnTypes,fieldDefs,
			constantColumnNames,constantColumnValues,orderByColumns,null);
	}
	
	/**
	 * Same as above but with ORDER BY expressions that replace the matching orderByColumns
	 * entries.
	 */
	public TableIfc(EcountContext ctx, StatementStore statementStore,
	                String schema, String tableName, String parentIdColumnName,
	                String idColumnName, String idSequenceName,
	                String[] additionalColumnNames,
	                int[] additionalColumnTypes,
	                Xml2DbAssignment[] fieldDefs,
	                String[] constantColumnNames, Object[] constantColumnValues,
	                String[] orderByColumns, String[] orderByExpressions) {
		this(ctx,statementStore,schema,tableName,parentIdColumnName,null,idColumnName,
				idSequenceName,additionalColumnNames,additionalColumnTypes,fieldDefs,
				constantColumnNames,constantColumnValues,orderByColumns,orderByExpressions);
	}
	
	public TableIfc(EcountContext ctx, StatementStore statementStore,
	                String schema, String tableName, String parentIdColumnName,
	                String idAttributeName, String idColumnName, String idSequenceName,
	                String[] additionalColumnNames,
	                int[] additionalColumnTypes,
	                Xml2DbAssignment[] fieldDefs,
	                String[] constantColumnNames, Object[] constantColumnValues,
	                String[] orderByColumns, String[] orderByExpressions) {
		this.ctx=ctx;
		this.statementStore=statementStore;
		this.schema=schema;
		this.tableName=tableName;
		this.parentIdColumnName=parentIdColumnName;
		this.idAttributeName=idAttributeName;
		this.idColumnName=idColumnName;
		// Insert draws every new id from the sequence, so an id column without one could not be
		// filled.
		if (idColumnName!=null && idSequenceName==null) {
			throw new RuntimeException("idSequenceName must not be null if idColumnName is specified");
		}
		// Example: schema ACC and sequence SEQ_X give the sequence name ACC.SEQ_X.
		this.idSequence=idSequenceName!=null ? new Sequence(statementStore,schema+'.'+idSequenceName) : null;
		this.additionalColumnNames=additionalColumnNames;
		// Only sized here; the positions are filled when the insert layout is built.
		this.additionalColumnIndexes=(additionalColumnNames!=null ? new int[additionalColumnNames.length] : null);
		this.additionalColumnTypes=additionalColumnTypes;
		// Each additional column takes its parameter type from the entry at the same index, so
		// both arrays must have equal length.
		if (additionalColumnNames!=null && (additionalColumnTypes==null || additionalColumnNames.length!=additionalColumnTypes.length)) {
			throw new RuntimeException("names and types of additional columns do not match");
		}
		this.fieldDefs=fieldDefs;
		this.constantColumnValues=constantColumnValues;
		this.constantColumnNames=constantColumnNames;
		if (constantColumnNames!=null) {
			if (constantColumnValues==null || constantColumnValues.length!=constantColumnNames.length) {
				throw new RuntimeException("constantColumnValues must have the same dimension as constantColumnNames");
			}
			this.constantColumnIndexes=new int[constantColumnNames.length];
			for (int i=0; i<constantColumnValues.length; i++) {
				// Insert and select derive the parameter type of a constant from its class, and
				// only these two classes map to STRING and NUMBER.
				if (!(constantColumnValues[i] instanceof String) && !(constantColumnValues[i] instanceof BigDecimal)) {
					throw new RuntimeException("Invalid constant value");
				}
			}
		}
		else {
			this.constantColumnIndexes=null;
		}
		this.orderByColumns=orderByColumns;
		this.orderByExpressions=orderByExpressions;
	}
	
	/**
	 * Closes the cached statements; column metadata and the select column list stay cached, so
	 * only the statements are rebuilt on later calls.
	 */
	public void close() {
		if (insertStatement!=null) {
			insertStatement.close();
			insertStatement=null;
		}
		if (pstmtSelectById!=null) {
			pstmtSelectById.close();
			pstmtSelectById=null;
		}
		if (pstmtSelectByParentId!=null) {
			pstmtSelectByParentId.close();
			pstmtSelectByParentId=null;
		}
	}
	
	/**
	 * Runs once per instance. StatementStore2 provides an alternative table-version statement. An
	 * empty column map means the table is missing; the map is reset to null so the next call
	 * queries again instead of caching the miss.
	 */
	private void testReadColumnsMap() throws SQLException {
		if (columnsMap==null) {
			I_TableVersionStatement tvs;
			if (statementStore instanceof StatementStore2) {
				tvs=(((StatementStore2)statementStore).getTableVersionsStatement2());
			}
			else {
				tvs=statementStore.getTableVersionsStatement();
			}
			columnsMap=tvs.getTableColumns(schema.toUpperCase(),tableName.toUpperCase());
			if (columnsMap.isEmpty()) {
				columnsMap=null;
				throw new TableNotFoundException("Could not find table "+tableName+" in "+schema);
			}
		}
	}
	
	/* Parametertypen: 1 = Zahl, 2 = Zeichenkette, 3 = Datum */
	private void testInitializeInsertStatement(Element elem) throws SQLException, XMLException {
		if (insertStatement==null) {
			int i, currentIdx;
			Map<String,Integer> columnIndexes=new TreeMap<>();
			StringBuilder sbColumnNames=new StringBuilder();
			StringBuilder sbParams=new StringBuilder();
			int initialSize=columnsMap.size();
			Vector<TableColumnInfo> vColumnInfos=new Vector<>(initialSize);
			Vector<Integer> vParamTypes=new Vector<>(initialSize);
			Vector<Integer> vAttIds=new Vector<>(initialSize);
			Vector<Xml2DbAssignment> vFieldSpecs=new Vector<>(initialSize);

			/* Als erstes die ID-Spalte bearbeiten */
			currentIdx=0;
			if (idColumnName!=null) {
				TableColumnInfo tciID=columnsMap.get(idColumnName);
				// A configured id column that the table lacks is an error, whereas a missing
				// parent or constant column is only skipped.
				if (tciID==null) {
					throw new SQLException("No ID column found in table "+schema+"."+tableName);
				}
				vColumnInfos.setSize(currentIdx+1);
				vColumnInfos.set(currentIdx,tciID);
				vParamTypes.setSize(currentIdx+1);
				vParamTypes.set(currentIdx,NUMBER);
				// The comma only precedes columns after the first; with an id and a parent column
				// the lists become "ID,PARENT" and "?,?".
				sbColumnNames.append(currentIdx>0 ? ","+tciID.name : tciID.name);
				if (columnIndexes.containsKey(tciID.name)) { throw new SQLException("Duplicate column name "+tciID.name); }
				columnIndexes.put(tciID.name,currentIdx);
				sbParams.append(currentIdx>0 ? ",?" : "?");
				idIdx=currentIdx;
				currentIdx++;
			}

			/* Dann Parent-ID-Spalte */
			if (parentIdColumnName!=null) {
				TableColumnInfo tciID=columnsMap.get(parentIdColumnName);
				if (tciID!=null) {
					vColumnInfos.setSize(currentIdx+1);
					vColumnInfos.set(currentIdx,tciID);
					vParamTypes.setSize(currentIdx+1);
					vParamTypes.set(currentIdx,NUMBER);
					sbColumnNames.append(currentIdx>0 ? ","+tciID.name : tciID.name);
					if (columnIndexes.containsKey(tciID.name)) { throw new SQLException("Duplicate column name "+tciID.name); }
					columnIndexes.put(tciID.name,currentIdx);
					sbParams.append(currentIdx>0 ? ",?" : "?");
					idParentIdx=currentIdx;
					currentIdx++;
				}
				else {
					idParentIdx=-1;
				}
			}
			
			/* Konstant beizugebende Spalten bearbeiten */
			if (constantColumnNames!=null) {
				// A constant column missing from the table is marked -1 and skipped at insert
				// time.
				for (i=0; i<constantColumnIndexes.length; i++) {
					TableColumnInfo tci=columnsMap.get(constantColumnNames[i]);
					if (tci!=null) {
						vColumnInfos.setSize(currentIdx+1);
						vColumnInfos.set(currentIdx,tci);
						vParamTypes.setSize(currentIdx+1);
						if (constantColumnValues[i] instanceof String) {
							vParamTypes.set(currentIdx,STRING);
						}
						else if (constantColumnValues[i] instanceof BigDecimal) {
							vParamTypes.set(currentIdx,NUMBER);
						}
						else {
							throw new SQLException("Invalid type of constant value: "+constantColumnValues[i]);
						}
						if (columnIndexes.containsKey(tci.name)) { throw new SQLException("Duplicate column name "+tci.name); }
						columnIndexes.put(tci.name,currentIdx);
						sbColumnNames.append(currentIdx>0 ? ","+tci.name : tci.name);
						sbParams.append(currentIdx>0 ? ",?" : "?");
						constantColumnIndexes[i]=currentIdx;
						currentIdx++;
					}
					else {
						constantColumnIndexes[i]=-1;
					}
				}
			}
			
			/* Optional beizugebende Spalten bearbeiten */
			if (additionalColumnNames!=null) {
				for (i=0; i<additionalColumnIndexes.length; i++) {
					TableColumnInfo tci=columnsMap.get(additionalColumnNames[i]);
					if (tci!=null) {
						vColumnInfos.setSize(currentIdx+1);
						vColumnInfos.set(currentIdx,tci);
						vParamTypes.setSize(currentIdx+1);
						vParamTypes.set(currentIdx,additionalColumnTypes[i]);
						/* Bei optionalen Spalten die Indizes anpassen, falls eine Spalte bereits vorhanden ist.
						 * Bei konstant beizugebenen Spalten ist das nicht gewuenscht.
						 */
						Integer i2=columnIndexes.get(tci.name);
						// When the name is already in the list, for example as a constant column,
						// the additional value is written to that existing slot; insert fills
						// constants first, so the additional value replaces the constant there.
						if (i2!=null) {
							additionalColumnIndexes[i]=i2;
						}
						else {
							sbColumnNames.append(currentIdx>0 ? ","+tci.name : tci.name);
							columnIndexes.put(tci.name,currentIdx);
							sbParams.append(currentIdx>0 ? ",?" : "?");
							additionalColumnIndexes[i]=currentIdx;
							currentIdx++;
						}
					}
					else {
						additionalColumnIndexes[i]=-1;
					}
				}
			}

			/* Aus dem Element abgeleitete Spalten bearbeiten */
			for (i=0; i<fieldDefs.length; i++) {
				Xml2DbAssignment fieldSpec=fieldDefs[i];
				if (fieldSpec.getDbColumnName()==null || fieldSpec.getXmlAttributeName()==null) {
					continue;
				}
				
				/* Muss diese Spalte hinzugefuegt werden? */
				if (columnIndexes.containsKey(fieldSpec.getDbColumnName())) {
					continue;
				}
				
				/* Hole die Spaltendefinition */
				TableColumnInfo tci=columnsMap.get(fieldSpec.getDbColumnName());
				if (tci==null) continue;
				
				try {
					// getAttributeID throws InvalidAttributeException when the element type has no
					// such attribute; the field is then logged and left out.
					int attId=elem.getAttributeID(fieldSpec.getXmlAttributeName());
					int dataType=tci.getDataType();
					// A negative code from getDataType marks a column type with no conversion;
					// such a column is logged and left out of the INSERT.
					if (dataType<0) {
						logger.warn("Unsupported data type "+tci.dataType+" for column "+schema+"."+tableName+"."+tci.name);
					}
					else {
						vAttIds.setSize(currentIdx+1);
						vAttIds.set(currentIdx,attId);

						vFieldSpecs.setSize(currentIdx+1);
						vFieldSpecs.set(currentIdx,fieldSpec);

						vColumnInfos.setSize(currentIdx+1);
						vColumnInfos.set(currentIdx,tci);

						vParamTypes.setSize(currentIdx+1);
						vParamTypes.set(currentIdx,dataType);
						sbColumnNames.append(currentIdx>0 ? ","+tci.name : tci.name);
						columnIndexes.put(tci.name,currentIdx);
						sbParams.append(currentIdx>0 ? ",?" : "?");
						currentIdx++;
					}
				}
				catch (InvalidAttributeException e) {
					logger.warn("XML attribute "+fieldSpec.getXmlAttributeName()+" not found in element "+elem.getClass().getName());
				}
			}
	
			// At least one element attribute must map to a column, otherwise the insert would
			// carry only id, parent and configured values.
			if (vAttIds.isEmpty()) {
				throw new SQLException("No XML attributes match this element");
			}
		
			paramTypes=toIntArray(vParamTypes);

			// Since element fields are appended last and at least one exists, fieldSpecs.length
			// equals the total parameter count, which insert uses to size its value array.
			fieldSpecs=vFieldSpecs.toArray(new Xml2DbAssignment[currentIdx]);
			columnInfos=vColumnInfos.toArray(new TableColumnInfo[currentIdx]);
			insertStatement=new PstmtWrapper(
					"INSERT "+schema+'.'+tableName,
					"insert into "+schema+'.'+tableName+"("+sbColumnNames+") values ("+sbParams+")",
					paramTypes,
					statementStore);
			if (logger.isInfoEnabled()) {
				logger.info("SQL: "+insertStatement.sql);
			}
		}
	}

	/**
	 * Metadata is loaded under the lock; the lookup itself runs outside it on the cached map.
	 */
	public boolean hasColumn(String columnName) throws SQLException {
		synchronized(statementStore.getStatementLock()) {
			testReadColumnsMap();
		}
		return columnsMap.containsKey(columnName);
	}
	
	/**
	 * Fills the parameter array in this order: constants, additional values, element attributes,
	 * parent id, then a new sequence id. A later write to the same slot replaces an earlier one.
	 * Returns the new id, or null without an id column.
	 */
	public BigDecimal insert(Element elem, BigDecimal parentId, Object[] additionalValues) throws SQLException, XMLException {
		synchronized(statementStore.getStatementLock()) {
			testReadColumnsMap();
			testInitializeInsertStatement(elem);

			int iConst, iAdd;
			Object[] paramValues=new Object[fieldSpecs.length];

			/* Ersten konstante Spalten belegen */
			if (constantColumnIndexes!=null) {
				for (iConst=0; iConst<constantColumnIndexes.length && iConst<constantColumnValues.length; iConst++) {
					if (constantColumnIndexes[iConst]>=0) {
						paramValues[constantColumnIndexes[iConst]]=constantColumnValues[iConst];
					}
				}
			}

			/* Dann zusaetzliche Spalten belegen */
			if (additionalColumnIndexes!=null) {
				// Values are required whenever additional columns are configured, even if the
				// table lacks all of them; a shorter array leaves the remaining slots null.
				if (additionalValues==null) {
					throw new SQLException("additionalValues was null, but additionalColumnIndexes was defined: "+additionalColumnNames[0]);
				}
				for (iAdd=0; iAdd<additionalColumnIndexes.length && iAdd<additionalValues.length; iAdd++) {
					if (additionalColumnIndexes[iAdd]>=0) {
						paramValues[additionalColumnIndexes[iAdd]]=additionalValues[iAdd];
					}
				}
			}

			
			/* Danach Spalten aus dem Element belegen */
			addColumns(elem,paramValues);

			/* Parent-ID eintragen */
			if (idParentIdx>=0) {
				paramValues[idParentIdx]=parentId;
			}
	
			/* ID anfordern und eintragen */
			BigDecimal id=null;
			if (idIdx>=0) {
				id=idSequence.nextVal();
				paramValues[idIdx]=id;
			}
			
			int count=insertStatement.executeUpdate(paramValues);
			// A count other than one is only logged and the id is still returned.
			if (count!=1) {
				logger.warn("Insert count was "+count+" for statement "+insertStatement.sql);
			}

			return id;
		}
	}
	
	/**
	 * Converts each element-field slot according to its parameter type and then enforces
	 * nullability. For numbers, an empty or missing attribute yields null. Parse failures are
	 * reported to the protocol and leave the slot null, so a non-nullable column then fails at the
	 * check below.
	 */
	private void addColumns(Element elem, Object[] paramValues) throws XMLException, SQLException {
		for (int i=0;i<fieldSpecs.length;i++) {
			if (fieldSpecs[i]==null) continue;
	
			TableColumnInfo tableColumn=columnInfos[i];
			switch (paramTypes[i]) {
			case NUMBER: /* Zahl */
				String sValue = fieldSpecs[i].getAtt(elem);
				if (sValue!=null && sValue.length()>0) {
					try {
						BigDecimal bdValue=null;
						if (fieldSpecs[i].isNumber()) {
						    bdValue=fieldSpecs[i].getNumber(elem);
						}
						else {
							bdValue=new BigDecimal(sValue);
						}
						// Example: 0.123456789012000 has scale 15; stripping gives 0.123456789012
						// with scale 12, and without a column scale it is then rounded to
						// 0.1234567890.
						if (bdValue.scale()>10) {
							bdValue=bdValue.stripTrailingZeros();
						}
						// With a column scale of 2, "1.23456" is rounded half-up to 1.23 and a
						// warning is logged.
						if (tableColumn.dataScale>=0 && bdValue.scale()>tableColumn.dataScale) {
							logger.warn("Rounding number '"+sValue+"' to scale "+tableColumn.dataScale+" for insert into column "+schema+'.'+tableName+'.'+tableColumn.name);
							bdValue=bdValue.setScale(tableColumn.dataScale,BigDecimal.ROUND_HALF_UP);
						}
						else if (bdValue.scale()>10) {
							bdValue=bdValue.setScale(10,BigDecimal.ROUND_HALF_UP);
						}
						// Checked after rounding, so 12345.67 rounded to 12345.7 still has
						// precision 6 and fails for a column of precision 5.
						if (tableColumn.dataPrecision>(-1)
						 && bdValue.precision()>tableColumn.dataPrecision) {
							throw new SQLException("Value '"+sValue+"' does not fit in column, precision-value: "+bdValue.precision()+" precision-column: "+tableColumn.dataPrecision+" for insert into column "+schema+'.'+tableName+'.'+tableColumn.name);
						}
						paramValues[i]=bdValue;
					}
					catch (ParseException e) {
						ctx.getProtocol().printError("Error inserting '"+sValue+"' into number column "+schema+'.'+tableName+'.'+tableColumn.name);
					}
					catch (NumberFormatException e) {
						ctx.getProtocol().printError("Error inserting '"+sValue+"' into number column "+schema+'.'+tableName+'.'+tableColumn.name);
					}
				}
				break;

			case STRING: /* Zeichenkette */
				sValue=fieldSpecs[i].getAtt(elem);
				// Long strings are truncated rather than rejected: "ABCDEFG" becomes "ABCDE" for a
				// column length of 5.
				if (sValue!=null && sValue.length()>tableColumn.dataLength) {
					logger.warn("Cutting long string '"+sValue+"' to "+tableColumn.dataLength+" for insert into column "+schema+'.'+tableName+'.'+tableColumn.name);
					sValue=sValue.substring(0,tableColumn.dataLength);
				}
				paramValues[i]=sValue;
				break;
	
			case DATE: /* Datum */
				// A DATE column needs a field spec declared as date, since only that spec knows
				// the pattern used to parse the attribute.
				if (fieldSpecs[i].isDate()) {
					try {
						paramValues[i]=(fieldSpecs[i].getDate(elem));
					}
					catch (ParseException pe) {
						ctx.getProtocol().printError("Unparseable date: "+fieldSpecs[i].getAtt(elem)+" for column "+tableColumn.name+"; format="+fieldSpecs[i].getDatePattern());
					}
				}
				else {
					throw new SQLException("Field '"+fieldSpecs[i].getName()+"' for column "+fieldSpecs[i].getDbColumnName()+" is not defined as date");
				}
				break;

			// Reached for type codes other than the three handled, which getDataType can return as
			// positive values.
			default:
				throw new SQLException("Unsupported data type "+tableColumn.dataType);
			}
			// Covers missing attributes, empty numbers and failed parses alike, since all of them
			// leave the slot null.
			if (paramValues[i]==null && !tableColumn.nullable) {
				throw new SQLException("Required field "+fieldSpecs[i].getXmlAttributeName()+" ("+fieldSpecs[i].getName()+" / "+tableColumn.name+") missing");
			}
		}
	}
	
	/**
	 * Resolves the select column list once from fieldDefs, checking that Number fields sit on
	 * NUMBER columns and Date fields on DATE columns, while String fields accept any column.
	 * Attributes the element type lacks are skipped without logging, and columns the table lacks
	 * only at debug level.
	 */
	private void checkInitResultSetColumnAssignments(Element elem) throws SQLException, XMLException {
		if (baseSelectSQL==null) {
			int initialSize;
			testReadColumnsMap();
			StringBuilder sbColumns=new StringBuilder();
			initialSize=fieldDefs.length;
			Collection<Xml2DbAssignment> vSelectFieldDefs=new ArrayList<>(initialSize);
			Collection<Integer> vSelectAttIds=new ArrayList<>(initialSize);
			Collection<TableColumnInfo> vSelectColumnInfos=new ArrayList<>(initialSize);
			int count=0;
			for (int iField=0; iField<fieldDefs.length; iField++) {
				if (fieldDefs[iField].getDbColumnName()==null || fieldDefs[iField].getXmlAttributeName()==null) {
					continue;
				}
				TableColumnInfo tci=columnsMap.get(fieldDefs[iField].getDbColumnName());
				if (tci!=null) {
					try {
						int attId=elem.getAttributeID(fieldDefs[iField].getXmlAttributeName());
						int columnType=tci.getDataType();
						switch (fieldDefs[iField].getType()) {
						case Number:
							if (columnType!=NUMBER) {
								throw new SQLException("Field '"+fieldDefs[iField].getName()+"' is defined as Number, but database field "+tci.name+" is "+tci.dataType);
							}
							break;
						case Date:
							if (columnType!=DATE) {
								throw new SQLException("Field '"+fieldDefs[iField].getName()+"' is defined as Date, but database field "+tci.name+" is "+tci.dataType);
							}
							break;
						case String:
							break;
						default:
							throw new SQLException("Invalid type: "+fieldDefs[iField].getType());
						}
						if (count>0) sbColumns.append(',');
						sbColumns.append(tci.name);
						vSelectFieldDefs.add(fieldDefs[iField]);
						vSelectAttIds.add(attId);
						vSelectColumnInfos.add(tci);
						count++;
					}
					catch (InvalidAttributeException e) {
						/* nicht gefunden */
					}
				}
				else {
					logger.debug("Missing column "+schema+'.'+tableName+'.'+fieldDefs[iField].getDbColumnName());
					continue;
				}
			}
			// The id column is appended after all field columns, so fillResult reads it at index
			// selectFieldSpecs.length+1.
			if (idColumnName!=null) {
				sbColumns.append(","+idColumnName);
			}
			// Only field columns are counted; an id column alone does not satisfy this check.
			if (count<=0) {
				throw new SQLException("No matching columns found for table "+schema+'.'+tableName+" and element type "+elem.getClass().getName());
			}
			
			baseSelectSQL="SELECT "+sbColumns+" FROM "+schema+"."+tableName;
			
			selectFieldSpecs=vSelectFieldDefs.toArray(new Xml2DbAssignment[count]);
			selectAttIds=toIntArray(vSelectAttIds);
		}
	}

	/**
	 * Null entries become -1, so unset vector slots turn into -1.
	 */
	private int[] toIntArray(Collection<Integer> c) {
		Integer[] tmp=c.toArray(new Integer[c.size()]);
		
		int[] ret=new int[tmp.length];
		for (int i=0; i<tmp.length; i++) {
			if (tmp[i]!=null) {
				ret[i]=tmp[i];
			}
			else {
				ret[i]=-1;
			}
		}
		return ret;
	}
	
	/**
	 * The first parameter is always the NUMBER value for the condition column, followed by one
	 * parameter per constant column present in the table. readIntoElement and readFromParent add
	 * their values using the same order and the same containsKey filter, and both must stay in
	 * step with this method.
	 */
	private PstmtWrapper createSelectStatement(String standardConditionColumn, String[] orderByColumns, String[] orderByExpressions, String statementName) {
		int i;
		Collection<Integer> cParamTypes=new ArrayList<>();
		cParamTypes.add(NUMBER);
		StringBuilder sql=new StringBuilder(baseSelectSQL+" WHERE "+standardConditionColumn+"=?");
		if (constantColumnNames!=null) {
			for (i=0; i<constantColumnNames.length; i++) {
				if (columnsMap.containsKey(constantColumnNames[i])) {
					sql.append(" AND "+constantColumnNames[i]+"=?");
					if (constantColumnValues[i] instanceof String) {
						cParamTypes.add(STRING);
					}
					else if (constantColumnValues[i] instanceof BigDecimal) {
						cParamTypes.add(NUMBER);
					}
					else {
						throw new RuntimeException("Invalid column type");
					}
				}
			}
		}
		if (orderByColumns!=null && orderByColumns.length>0) {
			int iCol=0;
			for (i=0; i<orderByColumns.length; i++) {
				if (orderByColumns[i]==null) continue;
				String columnName=orderByColumns[i];
				/* Extract columnName for testing against existing table columns */
				if (columnName.toUpperCase().startsWith("DECODE(")) {
					int comma=columnName.indexOf(',');
					if (comma>0) {
						columnName=columnName.substring(7,comma).trim();
					}
				}
				else {
					// Otherwise the first space-separated token is used, so "NAME DESC" is tested
					// as NAME.
					columnName=new StringTokenizer(columnName," ").nextToken();
				}
				// Entries whose column the table lacks are dropped, and the matching expression,
				// if any, replaces the column text in the ORDER BY.
				if (columnsMap.containsKey(columnName)) {
					if (iCol>0) {
						sql.append(", ");
					}
					else {
						sql.append(" ORDER BY ");
					}
					if (orderByExpressions!=null && orderByExpressions.length>i && orderByExpressions[i]!=null) {
						sql.append(orderByExpressions[i]);
					}
					else {
						sql.append(orderByColumns[i]);
					}
					iCol++;
				}
			}
			
		}
		
		return new PstmtWrapper(statementName,sql.toString(),toIntArray(cParamTypes),statementStore);
	}
	
	private void checkInitSelectById(Element element) throws SQLException, XMLException {
		if (pstmtSelectById==null) {
			if (idColumnName==null) {
				throw new SQLException("no id column specified");
			}

			checkInitResultSetColumnAssignments(element);
			// No ordering is applied because at most one row is expected.
			pstmtSelectById=createSelectStatement(idColumnName,null,null,"SELECT "+schema+"."+tableName+" BY ID");
		}
	}
	
	private void checkInitSelectByParentId(Element element) throws SQLException, XMLException {
		if (pstmtSelectByParentId==null) {
			if (parentIdColumnName==null) {
				throw new SQLException("no parent id column specified");
			}
			
			checkInitResultSetColumnAssignments(element);
			pstmtSelectByParentId=createSelectStatement(parentIdColumnName,orderByColumns,orderByExpressions,"SELECT "+schema+"."+tableName+" BY PARENT");
		}
	}
	
	/**
	 * Copies one result row into the element: Number and Date through the field spec, String
	 * through the stored attribute id. Returns the row's id, or null when no id column is
	 * configured.
	 */
	private BigDecimal fillResult(ResultSet res, Element element) throws SQLException, XMLException {
		for (int iField=0; iField<selectFieldSpecs.length; iField++) {
			switch (selectFieldSpecs[iField].getType()) {
			case Number:
				selectFieldSpecs[iField].setNumber(element,res.getBigDecimal(iField+1));
				break;
			case Date:
				selectFieldSpecs[iField].setDate(element,res.getTimestamp(iField+1));
				break;
			case String:
				element.setAttribute(selectAttIds[iField],res.getString(iField+1));
				break;
			default:
				throw new SQLException("Invalid column type: "+selectFieldSpecs[iField].getType());
			}
		}
		if (idColumnName!=null) {
			BigDecimal id=res.getBigDecimal(selectFieldSpecs.length+1);
			if (idAttributeName!=null) {
				// Only the three-argument-plus-id-attribute constructor sets idAttributeName, so
				// the id is written into the element only in that case.
				element.setAttribute(element.getAttributeID(idAttributeName),id);
			}
			return id;
		}
		return null;
	}
	
	public void readIntoElement(BigDecimal id, Element element, Object[] overrideConstantValues) throws SQLException, XMLException {
		synchronized(statementStore.getStatementLock()) {
			checkInitSelectById(element);
			int i;
			Collection<Object> cParams=new ArrayList<>();
			cParams.add(id);
			if (constantColumnNames!=null) {
				for (i=0; i<constantColumnNames.length; i++) {
					if (columnsMap.containsKey(constantColumnNames[i])) {
						// A null override, or an override array that is too short, falls back to
						// the constant from the constructor.
						if (overrideConstantValues!=null && overrideConstantValues.length>i && overrideConstantValues[i]!=null) {
							cParams.add(overrideConstantValues[i]);
						}
						else {
							cParams.add(constantColumnValues[i]);
						}
					}
				}
			}

			ResultSet res=pstmtSelectById.executeQuery(cParams.toArray());
			try {
				// Exactly one row must match; when a second row exists, the element has already
				// been filled before the exception is thrown.
				if (!res.next()) {
					throw new SQLException("No record found in "+schema+'.'+tableName+" with "+idColumnName+'='+id);
				}
				fillResult(res,element);
				if (res.next()) {
					throw new SQLException("Single result query caused more than one result row");
				}
			}
			finally {
				res.close();
			}
		}
	}

	/**
	 * Delegates without a record interceptor.
	 */
	public int readFromParent(BigDecimal parentId, Element parentElement, Element childElementPrototype, Object[] overrideConstantValues, TableDetailInfo[] detailInfos) throws SQLException, XMLException {
		return readFromParent(parentId, parentElement, childElementPrototype, overrideConstantValues, detailInfos, null);
	}
	
	/**
	 * Creates one sub-element of parentElement per matching row, typed like the prototype. Each is
	 * filled, marked attributes-complete, then gets its detail rows using its own id as their
	 * parent id. The interceptor runs next, and elementComplete comes last. The prototype supplies
	 * only the type name and the column setup on first use. Returns the number of rows read.
	 */
	public int readFromParent(
			BigDecimal parentId,
			Element parentElement,
			Element childElementPrototype,
			Object[] overrideConstantValues,
			TableDetailInfo[] detailInfos,
			RecordInterceptor interceptor
	) throws SQLException, XMLException {
		synchronized(statementStore.getStatementLock()) {
			checkInitSelectByParentId(childElementPrototype);
			int i, constIndex;
			Collection<Object> cParams=new ArrayList<>();
			cParams.add(parentId);
			if (constantColumnNames!=null) {
				for (constIndex=0; constIndex<constantColumnNames.length; constIndex++) {
					if (columnsMap.containsKey(constantColumnNames[constIndex])) {
						/* overrideConstantValues[i] == null bedeutet, dass der Default-Wert
						 * aus dem Konstruktor verwendet wird.
						 */
						if (overrideConstantValues!=null && overrideConstantValues.length>constIndex && overrideConstantValues[constIndex]!=null) {
							cParams.add(overrideConstantValues[constIndex]);
						}
						else {
							cParams.add(constantColumnValues[constIndex]);
						}
					}
				}
			}
			ResultSet res=pstmtSelectByParentId.executeQuery(cParams.toArray());
			try {
				BigDecimal id;
				Element elem;
				int elemId=parentElement.getElementTypeID(childElementPrototype.getTypeName());
				int count=0;
				while (res.next()) {
					elem=parentElement.newSubElement(elemId);

					id=fillResult(res,elem);

					elem.attributesComplete();
					
					// Detail tables are read only when this table has an id column, because the
					// row id becomes their parent id.
					if (id!=null && detailInfos!=null) {
						for (i=0; i<detailInfos.length; i++) {
							if (detailInfos[i].isActive(elem)) {
								// This runs while the current result set is still open; Java
								// monitors are reentrant, so a detail table sharing this statement
								// store takes the same lock again without blocking.
								detailInfos[i].detailTable.readFromParent(
									id,
									elem,
									detailInfos[i].elemPrototype,
									detailInfos[i].overrideValues,
									detailInfos[i].detailInfos,
									detailInfos[i].recordInterceptor
								);
							}
						}
					}
					if (interceptor!=null) {
						interceptor.processRecord(elem);
					}

					elem.elementComplete();
					count++;
				}
				return count;
			}
			finally {
				res.close();
			}
		}
	}
	
	/**
	 * Receives each element read by readFromParent after its detail rows are loaded and before
	 * elementComplete is called.
	 */
	public interface RecordInterceptor<T extends Element> {
		public void processRecord(T element) throws XMLException ;
	}
}
