/*
 * Edis change function written as edisDefKK in declarations: the sign from the source is passed to
 * setDefaultKanal with the evaluated integer, and newInstance keeps this class when the source is
 * repositioned.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.util.EdisKennzeichen;

/**
 * Funktion, die einen Rechnungs-Edis-Kode auf einen neuen Default-Kanal aktualisiert.
 */
public class EdisDefKK extends EdisChangeValue {

	public EdisDefKK(IntegerExpression newValue, EdisSignExpression source) {
		super(newValue, source);
	}

	@Override
	protected String getMethodName() {
		return "edisDefKK";
	}

	@Override
	protected EdisKennzeichen apply(EdisKennzeichen edis, int newValue) {
		return edis.setDefaultKanal(newValue);
	}

	@Override
	protected EdisChangeValue newInstance(IntegerExpression newValue, EdisSignExpression source) {
		return new EdisDefKK(newValue, source);
	}
}
