/*
 * Edis change function written as edisDefTT in declarations: the sign from the source is passed to
 * setDefaultTarif with the evaluated integer, and newInstance keeps this class when the source is
 * repositioned.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.util.EdisKennzeichen;

/**
 * Funktion, die einen Rechnungs-Edis-Kode auf einen neuen Default-Tariftyp aktualisiert.
 */
public class EdisDefTT extends EdisChangeValue {

	public EdisDefTT(IntegerExpression newValue, EdisSignExpression source) {
		super(newValue, source);
	}

	@Override
	protected String getMethodName() {
		return "edisDefTT";
	}

	@Override
	protected EdisKennzeichen apply(EdisKennzeichen edis, int newValue) {
		return edis.setDefaultTarif(newValue);
	}

	@Override
	protected EdisChangeValue newInstance(IntegerExpression newValue, EdisSignExpression source) {
		return new EdisDefTT(newValue, source);
	}
}
