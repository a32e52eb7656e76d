/*
 * Edis change function written as edisGG in declarations: the sign from the source is passed to
 * setMessgroesse with the evaluated integer, and newInstance keeps this class when the source is
 * repositioned.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.util.EdisKennzeichen;

/**
 * Funktion, die einen Rechnungs-Edis-Kode auf eine neue Messgröße aktualisiert.
 */
public class EdisGG extends EdisChangeValue {

	public EdisGG(IntegerExpression newValue, EdisSignExpression source) {
		super(newValue, source);
	}

	@Override
	protected String getMethodName() {
		return "edisGG";
	}

	@Override
	protected EdisKennzeichen apply(EdisKennzeichen edis, int newValue) {
		return edis.setMessgroesse(newValue);
	}

	@Override
	protected EdisChangeValue newInstance(IntegerExpression newValue, EdisSignExpression source) {
		return new EdisGG(newValue, source);
	}
}
