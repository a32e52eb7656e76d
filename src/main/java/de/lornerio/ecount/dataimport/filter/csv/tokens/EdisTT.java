/*
 * Variant of EdisChangeValue whose declared name is edisTT and whose change passes the integer
 * value to EdisKennzeichen.setTarif; newInstance rebuilds the same variant from new operands.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.util.EdisKennzeichen;

public class EdisTT extends EdisChangeValue {

	public EdisTT(IntegerExpression newValue,EdisSignExpression source){
		super(newValue, source);
	}

	@Override
	protected String getMethodName() {
		return "edisTT";
	}

	@Override
	protected EdisKennzeichen apply(EdisKennzeichen edis, int newValue) {
		return edis.setTarif(newValue);
	}

	@Override
	protected EdisChangeValue newInstance(IntegerExpression newValue,EdisSignExpression source) {
		return new EdisTT(newValue,source);
	}
}
