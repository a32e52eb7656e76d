/*
 * Edis change function written as edisDefRR in declarations: the sign from the source is passed to
 * setDefaultRueckstellung with the evaluated integer, and newInstance keeps this class when the
 * source is repositioned.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.util.EdisKennzeichen;

/**
 * Funktion, die einen Rechnungs-Edis-Kode auf einen neuen Default-Rückstellcode aktualisiert.
 */
public class EdisDefRR extends EdisChangeValue {

	public EdisDefRR(IntegerExpression newValue, EdisSignExpression source) {
		super(newValue, source);
	}

	@Override
	protected String getMethodName() {
		return "edisDefRR";
	}

	@Override
	protected EdisKennzeichen apply(EdisKennzeichen edis, int newValue) {
		return edis.setDefaultRueckstellung(newValue);
	}

	@Override
	protected EdisChangeValue newInstance(IntegerExpression newValue, EdisSignExpression source) {
		return new EdisDefRR(newValue, source);
	}
}
