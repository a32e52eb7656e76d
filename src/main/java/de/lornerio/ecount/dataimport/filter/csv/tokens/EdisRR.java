/*
 * Variant of EdisChangeValue whose declared name is edisRR and whose change passes the integer
 * value to EdisKennzeichen.setRueckstellung; newInstance rebuilds the same variant from new
 * operands.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.util.EdisKennzeichen;

public class EdisRR extends EdisChangeValue {
	public EdisRR(IntegerExpression newValue, EdisSignExpression source){
		super(newValue, source);
	}

	@Override
	protected String getMethodName() {
		return "edisRR";
	}

	@Override
	protected EdisKennzeichen apply(EdisKennzeichen edis, int newValue) {
		return edis.setRueckstellung(newValue);
	}

	@Override
	protected EdisChangeValue newInstance(IntegerExpression newValue,
			EdisSignExpression source) {
		return new EdisRR(newValue, source);
	}
}
