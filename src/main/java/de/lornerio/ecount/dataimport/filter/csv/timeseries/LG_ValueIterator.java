package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.BooleanExpressionProperty;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.ExpressionProperty;
import de.lornerio.ecount.dataimport.filter.csv.Resources;
import de.lornerio.ecount.dataimport.filter.csv.UserBreakException;
import de.lornerio.ecount.dataimport.filter.csv.gui.Progress_UI;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Iterator durch alle Zellen des CSV-Artikels.<br>
 * <br>
 * Fuer jeden Wert wird ein LG_Value angelegt, in dem der Wert, sein Zeitstempel
 * und Qualitaetsinformation gespeichert werden. Zusaetzlich wird die Periode
 * angegeben, für den der Wert gilt. Alle diese Daten werden an die naechstes
 * Stufe der Verarbeitungskette uebergeben. Die Kette fuer Zeitreihen hat
 * folgendes Layout (vom Anfang zum Ende):<br>
 * {@link LG_PeriodeDetector} Periode bestimmen (ohne feste Periode)<br>
 * {@link TimestampReverser} optional<br>
 * {@link TimestampRounder} optional<br>
 * {@link DayValueMultiplexer} fuer Tageswerte<br>
 * {@link TimestampCorrector} (nicht bei {@link SW_PAIR_HANDLER})<br>
 * Prozessor fuer Sommerzeit-Umstellung (z.B. {@link SW_DefaultProcessor})<br>
 * Prozessor fuer Winterzeit-Umstellung (z.B. {@link WS_ZERO_FILLED_HANDLER})<br>
 * {@link ValueFiller} Status-Werte auffuellen<br>
 * Ende der Kette, z.B. {@link LG_ImportHandler}<br>
 */
public class LG_ValueIterator implements LG_ProcessOutput2 {

	/** Naechster Schritt in der Verarb.kette */
	private LG_ProcessInput2 nextStep = null;

	/** Shortcut fuer Convert-Context (beschleunigt Code) */
	private final ConvertContext ctx;

	/** Flag fuer vertikale (<code>false</code>) Iteration */
	private final boolean byRow;

	/** Aktuelle Periode */
	private PERIODE periode = null;

	/** Bei Konstanter Periode == <code>true</code> */
	private boolean periodeConstant = false;

	/**
	 * Abbruch-Kriterium, wenn gefundenes Zeichen die vertikale Iteration beendet
	 * (Feldformel).
	 */
	private final BooleanExpressionProperty verticalBreakCriteria;

	/**
	 * Abbruch-Kriterium, wenn gefundenes Zeichen die horizontale Iteration
	 * beendet (Feldformel)
	 */
	private final BooleanExpressionProperty horizontalBreakCriteria;

	/**
	 * Kriterium, wenn bei Erfuellung die Bearbeitung der Zeile
	 * uebersprungen wird.
	 */
	private final BooleanExpressionProperty rowSkipCriteria;

	/**
	 * Kriterium, wenn bei Erfuellung die Bearbeitung der Spalte
	 * uebersprungen wird.
	 */
	private final BooleanExpressionProperty columnSkipCriteria;

	/** Datensatz ueberspringen, wenn Kriterium zutrifft */
	private final BooleanExpressionProperty recordSkipCriteria;

	/**
	 * Abbruch des Imports, wenn Kriterium zutrifft
	 */
	private final BooleanExpressionProperty recordBreakCriteria;

	/** Kriterium fuer das Setzen einer Markierung */
	private final BooleanExpressionProperty markCriteria;

	/**
	 * Schrittweite der Iteration
	 */
	private final int rowStep, colStep;

	/** Dataprovider fuer die Verarbeitung des Daten */
	private final DataReader dataReader;

	/**
	 * Bei Flag-Methode == <code>decode</code> wird Originalwert noch verwaltet
	 */
	private boolean isFlagDecoded = false;

	/** Sollen Zeitstempel berechnet werden ? */
	private boolean calculateTime = false;

	/** Sollen Datum (Monat/Tag/Jahr) berechnet werden ? */
	private boolean calculateDate = false;

	/**
	 * Zeiger auf den aktuellen Zeitstempel in diskreten Zeilen (sonst ungenutzt)
	 */
	private Date currentTimestampCalculated = null;

	/** Wird fuer Zeilenweise Interpretation von Datumsfeld genutzt */
	private Date lastDateForCalculation = null;

	/** Shortcut fuer Tageswerte-Multiplex */
	private final boolean dayValuesMultiplex;

	/** Shortcut fuer Tageswerte */
	private final boolean dayValues;

	/** Progressanzeige fuer CSV-Import */
	private final Progress_UI progressUI;

	/** Kalender fuer die Zeitstempel der Tageswerte */
	private final Calendar calendar = Calendar.getInstance(Locale.GERMANY);

	/**
	 * Liste der Kanaele, die bereits mit der naechsten Stufe beendet (abgeschlossen)
	 * wurden
	 */
	private Set currentCompletedChannels = null;

	/**
	 * Liste der Kanaele, die noch mit der naechsten Stufe beendet werden sollen
	 */
	private Set currentPendingChannels = null;

	/** ==-1 bei umgekehrten Zeitstempeln, sonst +1 */
	private final int reverseTimestampsFactor;

	/** Factory eines spezialisierter LG-Werte */
	private final LG_Value_Factory lgValueFactory;

	/**
	 * Expression des Perioden-Parameter (<code>null</code>, wenn nicht angegeben)
	 */
	private final Expression periodeExpression;

	/**
	 * Schluessel des aktuell verarbeiteten Kanals
	 */
	private Comparable currentChannelKey = null;

	/**
	 * Erzeugung eines Iterators fuer eine Zeitreihen-CSV. Es wird die komplette
	 * weitere für Verarbeitung festgelegt. Der Übergabe-Parameter
	 * <code>chainEnd</code> ist das Ende der Kette, z.B. ein
	 * <code>LG_ImportHandler</code>, der die Werte der Kette übernimmt.
	 * 
	 * @param ctx         Kontext des Imports
	 * @param progressUI
	 * @param lgValueFactory 
	 * @param chainEnd    Ende der Verarbeitungskette
	 * @throws IOException
	 * @throws ConvertException
	 * @throws SetupException
	 * @see ConvertContext
	 * @see LG_Value
	 * @see LG_ProcessInput2
	 */
	public LG_ValueIterator(ConvertContext ctx, Progress_UI progressUI,
			LG_Value_Factory lgValueFactory,LG_ProcessInput2 chainEnd)
			throws IOException, ConvertException, SetupException {
		calendar.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
		this.ctx = ctx;
		this.progressUI = progressUI;
		this.lgValueFactory = lgValueFactory;
		// With IMPORT_ORIGINAL_STATUS false the original status is never read; the default is
		// true.
		boolean importOriginalStatus = Config.getBool(ctx.getProperties().getProperty("IMPORT_ORIGINAL_STATUS"),true);
		if (importOriginalStatus) {
		Expression statusExp = ctx.getStatus().getExpression();
		if(statusExp!=null){
		// A decode is detected either by the expression or by "decode" in its declaration.
		if (statusExp.hasDecode()) {
			isFlagDecoded = true;
		} else {		
			String x = statusExp.getDecl();
			if (StringTools.contains(x,"decode")) {
				isFlagDecoded = true;
			}
		}
		}
		}
		calendar.setTimeZone(ctx.getTimeZone());
		// Steps are appended behind currentChainEnd; the first appended step becomes nextStep of
		// this iterator.
		LG_ProcessOutput2 currentChainEnd = this;
		ExpressionProperty ePeriode = ctx.getPeriode();
		if (ePeriode.isValid()) {
			periodeExpression = ePeriode.getExpression();
			// A constant period is read once from cell (0,0); if it is null there, periodeConstant
			// stays false and the period is read per cell instead.
			if (periodeExpression.isConstant()) {
				String sPeriode = ctx.getPeriode().getFieldValueRelativeTo(0, 0,ctx);
				if (sPeriode != null) {
					try {
						periode = PERIODE.getPeriode(sPeriode);
						periodeConstant = true;
					} catch (IntervalException e) {
						throw new ConvertException(e);
					}
				}
			}
		} else {
			periodeExpression = null;
		}

		switch (ctx.getCsvType()) {
		case VERTICAL_SINGLE_VALUE:
			byRow = false;
			dayValuesMultiplex = false;
			// Any period longer than 60 minutes is treated as day values, e.g. 1440; these get no
			// daylight-saving handling and no filler.
			dayValues = (periode != null) ? (periode.periode > 60 /*
																 * Daten sind
																 * Tageswerte
																 */) : false;
			break;
		case HORIZONTAL_SINGLE_VALUE:
			byRow = true;
			dayValuesMultiplex = false;
			dayValues = (periode != null) ? (periode.periode > 60 /* Tageswerte */)
					: false;
			break;
		case VERTIC_DAYVALUES:
			byRow = false;
			dayValuesMultiplex = true;
			dayValues = false;
			break;
		case HORIZ_DAYVALUES:
			byRow = true;
			dayValuesMultiplex = true;
			dayValues = false;
			break;
		default:
			throw new SetupException("CSV-TYP " + ctx.getCsvType()
					+ " not supported");
		}

		/*
		 * Verarbeitungskette der LG-Werte
		 */
		if (periode == null) {
			LG_PeriodeDetector periodeDetector = new LG_PeriodeDetector(ctx);
			currentChainEnd.setNextStep2(periodeDetector);
			currentChainEnd = periodeDetector;
		}
		if (ctx.getReverseTimestamps()) {
			TimestampReverser tsr = new TimestampReverser(ctx);
			currentChainEnd.setNextStep2(tsr);
			currentChainEnd = tsr;
			reverseTimestampsFactor = -1;
		} else {
			reverseTimestampsFactor = 1;
		}
		// If the context does not implement getRoundTimestamps, the AbstractMethodError is ignored
		// and no rounder is added.
		try {
			if (ctx.getRoundTimestamps()) {
				TimestampRounder tsr = new TimestampRounder();
				currentChainEnd.setNextStep2(tsr);
				currentChainEnd = tsr;
			}
		} catch (AbstractMethodError e) {
		}
		// The multiplexer needs a period fixed at setup; the detector cannot supply one here.
		if (dayValuesMultiplex) {
			if (periode == null) {
				throw new SetupException("Periode muss fest angegeben werden f\u00fcr Tageswerte");
			}
			DayValueMultiplexer dvm = new DayValueMultiplexer(ctx, lgValueFactory);
			currentChainEnd.setNextStep2(dvm);
			currentChainEnd = dvm;
		}

		if (!dayValues) {
			LG_ProcessInOut sw = null;
			LG_ProcessInOut ws = null;
			// Processors for the daylight-saving switch are only added when the zone uses daylight
			// time.
			if (ctx.getTimeZone().useDaylightTime()) {
				sw = getSW_Processor(ctx, lgValueFactory, ctx.getSW_SwitchMethod());
				ws = getWS_Processor(ctx, lgValueFactory, ctx.getWS_SwitchMethod());
			}

			/*
			 * enableTimeStampCorrector == true, wenn kein spez. Behandlung von
			 * Zeitumstellung notwendig ist
			 */
			boolean enableTimeStampCorrector = true;
			// The pair handler takes the place of the corrector; both are never in the chain
			// together.
			if (sw instanceof SW_PAIR_HANDLER) {
				enableTimeStampCorrector = false;
			}
			if (enableTimeStampCorrector) {
				TimestampCorrector tsc = new TimestampCorrector(ctx);
				currentChainEnd.setNextStep2(tsc);
				currentChainEnd = tsc;
			}
			if (sw != null) {
				currentChainEnd.setNextStep2(sw);
				currentChainEnd = sw;
			}
			if (ws != null) {
				currentChainEnd.setNextStep2(ws);
				currentChainEnd = ws;
			}
		}
		if (!dayValues) {
			if (!dayValuesMultiplex) {
				if (ctx.getStatusFilled().isValid()) {
					ValueFiller valueFiller = new ValueFiller(ctx,lgValueFactory);
					currentChainEnd.setNextStep2(valueFiller);
					currentChainEnd = valueFiller;
				}
			}
		}
		// The given end step is always appended last, after every optional step.
		currentChainEnd.setNextStep2(chainEnd);
		verticalBreakCriteria = ctx.getVerticBreakCriteria();
		horizontalBreakCriteria = ctx.getHorizBreakCriteria();
		rowSkipCriteria = ctx.getRowSkipCriteria();
		columnSkipCriteria = ctx.getColumnSkipCriteria();
		recordSkipCriteria = ctx.getRecordSkipCriteria();
		recordBreakCriteria = ctx.getRecordBreakCriteria();
		markCriteria = ctx.getMarkCriteria();
		rowStep = ctx.getValueFieldDimensionRow();
		colStep = ctx.getValueFieldDimensionColumn();
		dataReader = ctx.getDataReader();
	}

	/**
	 * WS_DEFAULT and unknown methods fall back to the zero-filled handler with true; unknown ones
	 * also log an error.
	 */
	public static LG_ProcessInOut getWS_Processor(ConvertContext ctx, LG_Value_Factory lgValueFactory,
			ConvertContext.WS_SWITCH_METHOD ws_SwitchMethod)
			throws SetupException {
		switch (ws_SwitchMethod) {
		case DAY_END_SWITCH:
			return new WS_DAY_END_PROCESSOR(ctx);
		case WS_DEFAULT:
			break;
		case ZERO_FILLED:
			return new WS_ZERO_FILLED_HANDLER(ctx, false);
		case SKIP_0200:
			return new WS_SKIP_0200_HANDLER(ctx);
		default:
			ctx.getProtocol().printError("Unsupported winter-summer switching method");
			break;
		}
		return new WS_ZERO_FILLED_HANDLER(ctx, true);
	}

	/**
	 * SW_DEFAULT, A_B_TIMESTAMPS and unknown methods all use the default processor; unknown ones
	 * also log an error.
	 */
	public static LG_ProcessInOut getSW_Processor(ConvertContext ctx, LG_Value_Factory lgValueFactory,
			ConvertContext.SW_SWITCH_METHOD sw_SwitchMethod)
			throws SetupException {
		switch (sw_SwitchMethod) {
		case SW_PAIR:
			return new SW_PAIR_HANDLER(ctx);
		case DAY_END_SWITCH:
			return new SW_DAY_END_PROCESSOR(ctx);
		case DAY_END_INSERT_2:
			return new SW_DAY_END_INSERT_2b(ctx);
		case SW_3AM_SUM:
			return new SW_3AM_DUPLICATION_PROCESSOR(ctx, lgValueFactory);
		case SW_3AM_REPEAT:
			return new SW_3AM_REPEAT_PROCESSOR(ctx, lgValueFactory);
		case SW_DEFAULT:
		case A_B_TIMESTAMPS:
			break;
		default:
			ctx.getProtocol().printError("Unsupported summer-winter switching method");
			break;
		}
		return new SW_DefaultProcessor(ctx, lgValueFactory);
	}

	@Override
	public void setNextStep2(LG_ProcessInput2 nextStep) {
		this.nextStep = nextStep;
	}

	/**
	 * Start und Steuerung der Datenuebertragung.
	 * 
	 * @throws IOException
	 * @throws ConvertException
	 * @throws SetupException
	 * @throws ParseException
	 */
	public void process() throws IOException, ConvertException, SetupException,
			ParseException {
		boolean breakOnEmptyLine = ctx.getStopOnEmptyLine();

		if (byRow) {
			// A timestamp is only calculated when the time and date fields do not move along the
			// row; then only the first value of a row carries it.
			calculateTime = !dayValuesMultiplex
					&& !dayValues
					&& !ctx.getTimeField().isColumnRelative()
					&& !ctx.getDateField().isColumnRelative();
			calculateDate = ctx.getDateFieldCalculate() && 
					!dayValuesMultiplex
					&& !dayValues && 
					!ctx.getDateField().isColumnRelative();
			// A step of zero would never advance, so the loop is left after one row.
			l1: for (int iRow = ctx.getFirstValueRow(); dataReader.existsRow(iRow); iRow += rowStep) {
				if (progressUI != null) {
					progressUI.setRowNr(iRow);
				}
				// The calculated timestamp restarts from the explicit timestamp of the first value
				// in every row.
				currentTimestampCalculated = null;
				lastDateForCalculation = null;
				int firstValueColumn = ctx.getFirstValueColumn();
				if (verticalBreakCriteria != null
						&& verticalBreakCriteria.getBoolValue(
								firstValueColumn, iRow, ctx)) {
					break l1;
				}

				// An empty row ends the import when configured, otherwise it is skipped.
				if (dataReader.isEmptyRow(iRow)) {
					if (breakOnEmptyLine) {
						break l1;
					}
				} else if (rowSkipCriteria != null
						&& rowSkipCriteria.getBoolValue(firstValueColumn, iRow,
								ctx)) {
					if (markCriteria != null
							&& markCriteria.getBoolValue(firstValueColumn,
									iRow, ctx)) {
						ctx.getDataReader().mark(iRow, firstValueColumn);
					}
				} else {
					if (ctx.getDemuxChannels()) {
						if (currentCompletedChannels != null) {
							currentCompletedChannels.clear();
						} else {
							currentCompletedChannels = new TreeSet<>();
						}
						if (currentPendingChannels != null) {
							currentPendingChannels.clear();
						} else {
							currentPendingChannels = new TreeSet<>();
						}
					}
					// Each pass over the row's columns forwards one channel only when demuxing;
					// the loop repeats until no channel is pending.
					l2: while (true) {
						currentTimestampCalculated = null;
						lastDateForCalculation = null;
						for (int iColumn = firstValueColumn; dataReader
								.existsColumn(iRow, iColumn); iColumn += colStep) {
							if (progressUI != null) {
								progressUI.setColumnNr(iColumn);
							}
							if (horizontalBreakCriteria != null
									&& horizontalBreakCriteria.getBoolValue(
											iColumn, iRow, ctx)) {
								break; // columns
							} else if (columnSkipCriteria != null
									&& columnSkipCriteria.getBoolValue(iColumn,
											iRow, ctx)) {
								if (markCriteria != null
										&& markCriteria.getBoolValue(iColumn, iRow,
												ctx)) {
									ctx.getDataReader().mark(iRow, iColumn);
								}
							} else {
								// Werte ab Spalte verarbeiten
								process(iColumn, iRow);
								// With column step zero only the first processed column of the row
								// is used.
								if (colStep == 0) {
									break; // columns
								}
							}
						}
						if (!ctx.getContinueTimeSeries()) {
							nextStep.timeSerieComplete();
						}
						// The channel of the finished pass is removed from the pending set, so the
						// next pass picks the next pending channel.
						if (ctx.getDemuxChannels() && currentChannelKey != null) {
							currentPendingChannels.remove(currentChannelKey);
							currentChannelKey = null;
							if (!currentPendingChannels.isEmpty()) {
								continue l2; // Spalten der Zeile fuer anstehende Kanaele erneut durchlaufen
							}
						}
						if (rowStep == 0) {
							break l1;
						}
						continue l1;
					}
				}
			}
		} else { // columnwise
			calculateTime = !dayValuesMultiplex
					&& !dayValues
					&& !ctx.getTimeField().isRowRelative()
					&& !ctx.getDateField().isRowRelative();
			calculateDate = ctx.getDateFieldCalculate() &&
					!dayValuesMultiplex && 
					!dayValues && 
					!ctx.getDateField().isRowRelative();
			l3: for (int iColumn = ctx.getFirstValueColumn(); dataReader
					.existsColumn(ctx.getFirstValueRow(), iColumn); iColumn += colStep) {
				if (progressUI != null) {
					progressUI.setColumnNr(iColumn);
				}
				currentTimestampCalculated = null;
				lastDateForCalculation = null;
				int firstValueRow = ctx.getFirstValueRow();
				if (horizontalBreakCriteria != null
						&& horizontalBreakCriteria.getBoolValue(iColumn,
								firstValueRow, ctx)) {
					break l3;
				} else if (columnSkipCriteria != null
						&& columnSkipCriteria.getBoolValue(iColumn,
								firstValueRow, ctx)) {
					if (markCriteria != null
							&& markCriteria.getBoolValue(iColumn,
									firstValueRow, ctx)) {
						ctx.getDataReader().mark(firstValueRow, iColumn);
					}
				} else {
					if (ctx.getDemuxChannels()) {
						if (currentCompletedChannels != null) {
							currentCompletedChannels.clear();
						} else {
							currentCompletedChannels = new TreeSet<>();
						}
						if (currentPendingChannels != null) {
							currentPendingChannels.clear();
						} else {
							currentPendingChannels = new TreeSet<>();
						}
					}
					// Same multi-pass scheme as for rows: one pass over the column's rows per
					// pending channel.
					l4: while (true) {
						currentTimestampCalculated = null;
						lastDateForCalculation = null;
						for (int iRow = firstValueRow; dataReader.existsRow(iRow); iRow += rowStep) {
							if (progressUI != null) {
								progressUI.setRowNr(iRow);
							}
							if (verticalBreakCriteria != null
									&& verticalBreakCriteria.getBoolValue(iColumn,
											iRow, ctx)) {
								break; // rows
							}

							if (dataReader.isEmptyRow(iRow)) {
								if (breakOnEmptyLine) {
									break; // rows
								}
							} else if (rowSkipCriteria != null
									&& rowSkipCriteria.getBoolValue(iColumn, iRow,
											ctx)) {
								if (markCriteria != null
										&& markCriteria.getBoolValue(iColumn, iRow,
												ctx)) {
									ctx.getDataReader().mark(iRow, iColumn);
								}
							} else {
								process(iColumn, iRow);
								if (rowStep == 0) {
									break; // rows
								}
							}
						}
						if (!ctx.getContinueTimeSeries()) {
							nextStep.timeSerieComplete();
						}
						if (ctx.getDemuxChannels() && currentChannelKey != null) {
							currentPendingChannels.remove(currentChannelKey);
							currentChannelKey = null;
							if (!currentPendingChannels.isEmpty()) {
								continue l4; // Zeilen der Spalte fuer anstehende Kanaele erneut durchlaufen
							}
						}

						if (colStep == 0) {
							break l3;
						}
						// Leaves only the pass loop, so the outer loop goes on with the next
						// column.
						break l4;
					}
				}
			}
		}
		// The final close is only sent when the chain head is the import handler or the corrector;
		// afterwards all channels are completed and XML errors are wrapped.
		try {
			if (nextStep instanceof LG_ImportHandler) {
				nextStep.timeSerieComplete();
			} else if (nextStep instanceof TimestampCorrector) {
				nextStep.timeSerieComplete();
			}
			ctx.allKanalComplete();
		} catch (XMLException e) {
			throw new ConvertException(e);
		}
	}

	/**
	 * Verarbeiten eines Wertes
	 * 
	 * @param column aktuelle SpaltenNr.
	 * @param row    aktuelle ZeilenNr.
	 * @throws IOException
	 * @throws ConvertException
	 * @throws ParseException
	 */
	private void process(int column, int row) throws IOException,
			ConvertException, ParseException {
		// A user break is checked before every value and ends the import by exception.
		if (ctx.getUserBreak()) {
			throw new UserBreakException();
		}
		/* Kriterium fuer Abbruch des Imports erfuellt ? */
		if (recordBreakCriteria != null
				&& recordBreakCriteria.getBoolValue(column, row, ctx)) {
			throw new ConvertException("Abbruchbedingung "
					+ recordBreakCriteria.getConfiguredValue() + " in Blatt "
					+ dataReader.getCurrentSheetName() + " bei Zeile " + row
					+ " Spalte " + column);
		}
		/* Kriterium fuer Markierung der Zelle erfuellt ? */
		if (markCriteria != null
				&& markCriteria.getBoolValue(column, row, ctx)) {
			dataReader.mark(row, column);
		}
		if (recordSkipCriteria != null
				&& recordSkipCriteria.getBoolValue(column, row, ctx)) {
			return;
		}
		String flag = ctx.getStatus().getFieldValueRelativeTo(row, column, ctx);
		String flagOrig = null;
		if (isFlagDecoded) {
			flagOrig = ctx.getStatus().getOrigFieldValueRelativeTo(row, column,
					ctx);
			// The original status is dropped when it equals the decoded one and is cut to 10
			// characters otherwise.
			if (flagOrig != null) {
				if (StringTools.eq(flagOrig, flag)) {
					// also ignore self-decoded values
					flagOrig = null;
				} else if (flagOrig.length() > 10) {
					flagOrig = flagOrig.substring(0, 10);
				}
			}
		}
		LG_Value newValue = lgValueFactory.newLG_Value(row, column, flag,
				flagOrig);
		// An unreadable value stops the import, with sheet, row and column in the message.
		try {
			newValue.setValue(ctx.getValueAt(row, column));
		} catch (ParseException | NumberFormatException e) {
			e.printStackTrace();
			String msg = MessageFormat.format(
					Resources.ERROR_READING_VALUE, dataReader
					.getCurrentSheetName(), row, column);
			String err = e.getMessage();
			if (StringTools.isNotNull(err)) {
				msg += ": " + err;
			}
			throw new ConvertException(msg);
		}
		if (!periodeConstant && ctx.getPeriode().isValid()) {
			String sPeriode = ctx.getPeriode().getFieldValueRelativeTo(row,
					column, ctx);
			// A null period cell keeps the period of the previous value.
			if (sPeriode != null) {
				try {
					periode = PERIODE.getPeriode(sPeriode);
				} catch (NumberFormatException e) {
					throw new ConvertException("Invalid value '" + sPeriode
							+ "' for parameter "
							+ ctx.getPeriode().parameterInfo.name);
				} catch (IntervalException e) {
					throw new ConvertException(e);
				}
			}
		}
		if (calculateTime) {
			if (currentTimestampCalculated == null) {
				/*
				 * Verarbeitung des ersten Wertes: Timestamp muss explizit
				 * angegeben werden.
				 */
				newValue.readTimestamp = currentTimestampCalculated = ctx
						.getTimeField().getDateTimeValue(row, column, ctx,
								ctx.getDateField().getExpression(), 60000L,
								null);
			} else {
				/*
				 * Timestamp wird errechnet (+Periode zum vorigen Wert)
				 */
				if (periode == null) {
					throw new ConvertException(
							"No period specified and timestamp not variable");
				}
				// Each later value is the previous timestamp plus one period, in minutes times
				// 60000 ms, e.g. 15 minutes adds 900000 ms; with reversed timestamps the factor -1
				// makes it subtract 900000 ms instead.
				newValue.readTimestamp = currentTimestampCalculated = new Date(
						currentTimestampCalculated.getTime()
								+ periode.periode * 60000
								* reverseTimestampsFactor);
				newValue.timestampCalculated = true;
			}
		} else if (dayValues) {
			/*
			 * Datum-Angabe (für die Tageswerte)
			 */
			try {
				Date dateValue = ctx.getDateField().getDateValue(row, column,
						ctx, 60000L);
				// This exception is caught below and stored on the value like any other date
				// error, so it does not end the import.
				if (dateValue == null) {
					String msg = MessageFormat.format(
							Resources.ERR_NO_DATE, row, column);
					throw new ConvertException(msg);
				}
				// The date is cut to midnight in the context time zone; with interval-end
				// timestamps, day D gets midnight of D+1.
				calendar.setTime(dateValue);
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				if (!ctx.getTimeStampIsIntervalBegin()) {
					calendar.add(Calendar.DAY_OF_YEAR, 1);
				}
				newValue.readTimestamp = calendar.getTime();
			} catch (Exception e) {
				// Fehler am Wert vermerken
				newValue.timestampException = e;
			}

		} else {
			/*
			 * Allgemeiner Fall: Zeitstempel muss explizit angegeben werden.
			 */
			try {
				newValue.readTimestamp = ctx.getTimeField().getDateTimeValue(
						row, column, ctx, ctx.getDateField().getExpression(),
						60000L, lastDateForCalculation);
				// The last read timestamp is kept for following cells of the row or column that
				// carry no date.
				if (calculateDate) {
					lastDateForCalculation = newValue.readTimestamp;
				}
			} catch (Exception e) {
				// Fehler am Wert vermerken
				newValue.timestampException = e;
			}
		}

		Comparable newKey = lgValueFactory.createChannelKey(newValue);
		if ((currentChannelKey != null)
				&& (currentChannelKey.compareTo(newKey) == 0)) {
			if (ctx.getDemuxChannels()) {
				currentCompletedChannels.add(newKey);
			}
		} else {
			// Pruefung, ob Kanal schon vorher auftrat
			if (ctx.getDemuxChannels()) {
				// While demuxing, a value of another channel is not sent in this pass: it is
				// queued as pending unless that channel is already done, and the row or column is
				// scanned again for it later.
				if (currentChannelKey != null) {
					if (!currentCompletedChannels.contains(newKey)) {
						currentPendingChannels.add(newKey); // Kanal wird erst
																// nach
																// aktuellem
																// beendet.				
					}
					return;
				} else if (currentCompletedChannels.contains(newKey)) {
					return;
				} else {
					currentCompletedChannels.add(newKey);
				}
			}
			// A change of channel closes the previous time series unless series are continued;
			// this also happens before the very first value, when no channel is active yet.
			if (!ctx.getContinueTimeSeries()) {
				nextStep.timeSerieComplete();
			}
			// neuer aktueller Kanal
			currentChannelKey = newKey;
		}
		nextStep.nextValue(newValue, periode);
	}

	/**
	 * Returns the first step behind this iterator, not the end step given to the constructor.
	 */
	public LG_ProcessInput2 getChainHead() {
		return nextStep;
	}

}
