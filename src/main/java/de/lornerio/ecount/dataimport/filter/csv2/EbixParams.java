/*
 * Turns the ebIX parameters of one message type into compiled ExpressionProperty objects, one per
 * public final field. The constructor calls get once per field with the same context and document
 * type. get first tries a type-specific parameter named after the general one plus "." and the
 * type code. If that is not valid, it falls back to the general parameter. Both attempts set the
 * context properties first and then compile at GLOBAL, FILE and SHEET level, so every field is set
 * up the same way.
 */
package de.lornerio.ecount.dataimport.filter.csv2;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ExpressionProperty;

/**
 * Sammlung der Ebix-Parameter für einen Nachrichtentyp.
 **/
public class EbixParams {

	/**
	 * Each field holds whatever get returned for its parameter. That is the type-specific variant
	 * when it turned out valid, otherwise the general one, which may itself be invalid. The field
	 * alone does not tell which of the two it is.
	 */
	public final ExpressionProperty ROOT;
	public final ExpressionProperty BUSINESS_DOMAIN_TYPE;
	public final ExpressionProperty BUSINESS_REASON;
	public final ExpressionProperty BUSINESS_SECTOR_TYPE;

	public final ExpressionProperty DOCUMENT_ID;
	public final ExpressionProperty DOCUMENT_STATUS;
	public final ExpressionProperty DOCUMENT_TIMESTAMP;
	public final ExpressionProperty INTELLIGIBLE_CHECK_REQ;

	public final ExpressionProperty RECEIVER_ID;
	public final ExpressionProperty RECEIVER_ID_TYPE;
	public final ExpressionProperty RECEIVER_ROLE;
	public final ExpressionProperty SENDER_ID;
	public final ExpressionProperty SENDER_ID_TYPE;
	public final ExpressionProperty SENDER_ROLE;

	/**
	 * Start row, start column and column step are held as expressions like every other field. This
	 * class neither evaluates them nor checks their ranges.
	 */
	public final ExpressionProperty DETAIL_START_ROW;
	public final ExpressionProperty DETAIL_START_COLUMN;
	public final ExpressionProperty DETAIL_COLUMN_STEP;

	/**
	 * The detail fields follow the same pattern, one per ParamInfoSet.PARAM_EBIX_DETAIL_* constant
	 * used below.
	 */
	public final ExpressionProperty DETAIL_BALANCE_RESPONSIBLE;
	public final ExpressionProperty DETAIL_BALANCE_SUPPLIER;
	public final ExpressionProperty DETAIL_CONSUMER;
	public final ExpressionProperty DETAIL_BUSINESS_PROCESS_ID;
	public final ExpressionProperty DETAIL_DOCUMENT_ID;
	public final ExpressionProperty DETAIL_DOCUMENT_TIMESTAMP;
	public final ExpressionProperty DETAIL_DOCUMENT_TYPE;
	public final ExpressionProperty DETAIL_END_DATE;
	public final ExpressionProperty DETAIL_METERING_POINT;
	public final ExpressionProperty DETAIL_STATUS;
	public final ExpressionProperty DETAIL_REF_ORIG_DOCUMENT_ID;
	public final ExpressionProperty DETAIL_REF_REQ_DOCUMENT_ID;
	public final ExpressionProperty DETAIL_REJECT_REASON;
	public final ExpressionProperty DETAIL_START_DATE;
	public final ExpressionProperty DETAIL_METERING_GRID_AREA;
	public final ExpressionProperty DETAIL_ZPT_TYPE;
	public final ExpressionProperty DETAIL_ZPT_ID;
	public final ExpressionProperty DETAIL_PRODUCT;
	public final ExpressionProperty DETAIL_IN_AREA;
	public final ExpressionProperty DETAIL_OUT_AREA;
	public final ExpressionProperty DETAIL_FLOW_CHARACTERISTIC;
	public final ExpressionProperty DETAIL_SETTLEMENT_CHARACTER;
	public final ExpressionProperty DETAIL_MARKET_BALANCE_AREA;
	public final ExpressionProperty DETAIL_UNIT;
	public final ExpressionProperty DETAIL_RESOLUTION;
	public final ExpressionProperty DETAIL_DATE_TIME;
	public final ExpressionProperty DETAIL_DATEFORMAT;
	public final ExpressionProperty DETAIL_FLAG;

	/**
	 * Erstelle die Parameterliste des gegebenen Kontexts basierend auf dem
	 * übergebenen Typ.
	 * 
	 * @param ctx Kontext
	 * @param docType Typ
	 */
	public EbixParams(CSVConvertContext ctx, EbixType docType)
			throws ConvertException {

		// Each assignment calls get on its own. A ConvertException from any call ends the
		// constructor, so later fields stay unresolved and no instance is produced. A null docType
		// throws a NullPointerException here, when get reads docType.type.
		ROOT = get(ctx, ParamInfoSet.PARAM_EBIX_ROOT, docType);
		BUSINESS_DOMAIN_TYPE = get(ctx,
				ParamInfoSet.PARAM_EBIX_BUSINESS_DOMAIN_TYPE, docType);
		BUSINESS_REASON = get(ctx, ParamInfoSet.PARAM_EBIX_BUSINESS_REASON,
				docType);
		BUSINESS_SECTOR_TYPE = get(ctx,
				ParamInfoSet.PARAM_EBIX_BUSINESS_SECTOR_TYPE, docType);

		DOCUMENT_ID = get(ctx, ParamInfoSet.PARAM_EBIX_DOCUMENT_ID, docType);
		DOCUMENT_STATUS = get(ctx, ParamInfoSet.PARAM_EBIX_DOCUMENT_STATUS,
				docType);
		DOCUMENT_TIMESTAMP = get(ctx,
				ParamInfoSet.PARAM_EBIX_DOCUMENT_TIMESTAMP, docType);
		INTELLIGIBLE_CHECK_REQ = get(ctx,
				ParamInfoSet.PARAM_EBIX_INTELLIGIBLE_CHECK_REQ, docType);

		RECEIVER_ID = get(ctx, ParamInfoSet.PARAM_EBIX_RECEIVER_ID, docType);
		RECEIVER_ID_TYPE = get(ctx, ParamInfoSet.PARAM_EBIX_RECEIVER_ID_TYPE,
				docType);
		RECEIVER_ROLE = get(ctx, ParamInfoSet.PARAM_EBIX_RECEIVER_ROLE, docType);
		SENDER_ID = get(ctx, ParamInfoSet.PARAM_EBIX_SENDER_ID, docType);
		SENDER_ID_TYPE = get(ctx, ParamInfoSet.PARAM_EBIX_SENDER_ID_TYPE,
				docType);
		SENDER_ROLE = get(ctx, ParamInfoSet.PARAM_EBIX_SENDER_ROLE, docType);

		// Every field is final and assigned exactly once in this constructor. A new parameter
		// needs a field, a ParamInfoSet constant and an assignment here.
		DETAIL_START_ROW = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_START_ROW,
				docType);
		DETAIL_START_COLUMN = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_START_COLUMN, docType);
		DETAIL_COLUMN_STEP = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_COLUMN_STEP, docType);

		DETAIL_BALANCE_RESPONSIBLE = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_BALANCE_RESPONSIBLE, docType);
		DETAIL_BALANCE_SUPPLIER = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_BALANCE_SUPPLIER, docType);
		DETAIL_CONSUMER = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_CONSUMER,
				docType);
		DETAIL_BUSINESS_PROCESS_ID = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_BUSINESS_PROCESS_ID, docType);
		DETAIL_DOCUMENT_ID = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_DOCUMENT_ID, docType);
		DETAIL_DOCUMENT_TIMESTAMP = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_DOCUMENT_TIMESTAMP, docType);
		DETAIL_DOCUMENT_TYPE = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_DOCUMENT_TYPE, docType);
		DETAIL_END_DATE = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_END_DATE, docType);
		DETAIL_METERING_POINT = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_METERING_POINT, docType);
		DETAIL_STATUS = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_STATUS, docType);
		DETAIL_REF_ORIG_DOCUMENT_ID = get(
				ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_REF_ORIG_DOCUMENT_ID, docType);
		DETAIL_REF_REQ_DOCUMENT_ID = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_REF_REQ_DOCUMENT_ID, docType);
		DETAIL_REJECT_REASON = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_REJECT_REASON, docType);
		DETAIL_START_DATE = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_START_DATE, docType);
		DETAIL_METERING_GRID_AREA = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_METERING_GRID_AREA, docType);
		DETAIL_ZPT_TYPE = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_ZPT_TYPE,
				docType);
		DETAIL_ZPT_ID = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_ZPT_ID, docType);
		DETAIL_PRODUCT = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_PRODUCT,
				docType);
		DETAIL_IN_AREA = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_IN_AREA,
				docType);
		DETAIL_OUT_AREA = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_OUT_AREA,
				docType);
		DETAIL_FLOW_CHARACTERISTIC = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_FLOW_CHARACTERISTIC, docType);
		DETAIL_SETTLEMENT_CHARACTER = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_SETTLEMENT_CHARACTER, docType);
		DETAIL_MARKET_BALANCE_AREA = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_MARKET_BALANCE_AREA, docType);
		DETAIL_UNIT = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_UNIT, docType);
		DETAIL_RESOLUTION = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_RESOLUTION,
				docType);
		DETAIL_DATE_TIME = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_DATE_TIME,
				docType);
		DETAIL_DATEFORMAT = get(ctx,
				ParamInfoSet.PARAM_EBIX_DETAIL_DATEFORMAT, docType);
		DETAIL_FLAG = get(ctx, ParamInfoSet.PARAM_EBIX_DETAIL_FLAG, docType);
	}

	/**
	 * Liefere den typspezifischen Parameter ("name.typ"); ist dieser nicht
	 * gültig, wird der allgemeine Parameter verwendet.
	 */
	private static ExpressionProperty get(CSVConvertContext ctx,
			ParameterInfo param, EbixType docType) throws ConvertException {
		// The type-specific name is the general name with "." and the type code appended. For
		// T_E66 (type "E66") and a parameter named p, the name is "p.E66". The other ParameterInfo
		// arguments are passed as null.
		ExpressionProperty ret = new ExpressionProperty(null,
				new ParameterInfo(param.name + "." + docType.type, null, null));
		// The properties are handed over before any compile call, and the fallback branch keeps
		// the same order.
		ret.setValue(ctx.getProperties());
		// Compiles at GLOBAL, then FILE, then SHEET level on the same object. The fallback repeats
		// this exact sequence, so both paths are treated alike.
		ret.compile(ctx, CONSTANT_LEVEL.GLOBAL);
		ret.compile(ctx, CONSTANT_LEVEL.FILE);
		ret.compile(ctx, CONSTANT_LEVEL.SHEET);
		// Only an invalid type-specific result triggers the fallback. The general parameter is
		// then returned without checking isValid, so callers may still receive an invalid
		// property.
		if (!ret.isValid()) {
			ret = new ExpressionProperty(null, param);
			ret.setValue(ctx.getProperties());
			ret.compile(ctx, CONSTANT_LEVEL.GLOBAL);
			ret.compile(ctx, CONSTANT_LEVEL.FILE);
			ret.compile(ctx, CONSTANT_LEVEL.SHEET);
		}
		// A null param would already have failed when param.name was read while building the
		// type-specific name.
		return ret;
	}

}
