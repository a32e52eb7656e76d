/*
 * Edis change function written as edisAA in declarations: the sign from the source is passed to
 * setMessart with the evaluated integer, and newInstance keeps this class when the source is
 * repositioned.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.util.EdisKennzeichen;

/**
 * Funktion, die einen Rechnungs-Edis-Kode auf eine neue Nachtrichtenart aktualisiert.
 */
public class EdisAA extends EdisChangeValue {

	public EdisAA(IntegerExpression newValue, EdisSignExpression source) {
		super(newValue, source);
	}

	@Override
	protected String getMethodName() {
		return "edisAA";
	}

	@Override
	protected EdisKennzeichen apply(EdisKennzeichen edis, int newValue) {
		return edis.setMessart(newValue);
	}

	@Override
	protected EdisChangeValue newInstance(IntegerExpression newValue, EdisSignExpression source) {
		return new EdisAA(newValue, source);
	}
}
