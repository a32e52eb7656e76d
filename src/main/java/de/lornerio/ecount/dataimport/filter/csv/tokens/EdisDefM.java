/*
 * Edis change function written as edisDefM in declarations: the sign from the source is passed to
 * setDefaultMedium with the evaluated integer, and newInstance keeps this class when the source is
 * repositioned.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.util.EdisKennzeichen;

/**
 * Funktion, die einen Rechnungs-Edis-Kode auf einen neuen Default-Medium aktualisiert.
 */
public class EdisDefM extends EdisChangeValue {

	public EdisDefM(IntegerExpression newValue, EdisSignExpression source) {
		super(newValue, source);
	}

	@Override
	protected String getMethodName() {
		return "edisDefM";
	}

	@Override
	protected EdisKennzeichen apply(EdisKennzeichen edis, int newValue) {
		return edis.setDefaultMedium(newValue);
	}

	@Override
	protected EdisChangeValue newInstance(IntegerExpression newValue, EdisSignExpression source) {
		return new EdisDefM(newValue, source);
	}
}
