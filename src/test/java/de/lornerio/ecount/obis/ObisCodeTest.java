/*
 * Builds ObisCode from EDIS strings and checks the description, type, unit and sign rule derived
 * from them for an electricity and a gas channel, and that an invalid tariff field is refused.
 */
package de.lornerio.ecount.obis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import de.lornerio.ecount.util.EdisFormatException;

/** The OBIS interpretation the message modules use to classify meter channels. */
class ObisCodeTest
{
    @Test
    void classifiesElectricityAndGasChannels() throws Exception
    {
        // A register reading in kWh that never allows negative values.
        ObisCode bezug = new ObisCode("1-1:1.8.0");
        assertTrue(bezug.getBeschreibung().contains("Medium=Strom"));
        assertTrue(bezug.getBeschreibung().contains("Energierichtung=Ausspeisung"));
        assertEquals(ObisTyp.Zaehlerstand, bezug.getObisTyp());
        assertEquals("kWh", bezug.getEinheit());
        assertFalse(bezug.isNegativeValueAllowed());

        // 2.8.0 differs from 1.8.0 only in the energy direction of the description.
        assertTrue(new ObisCode("1-1:2.8.0").getBeschreibung().contains("Energierichtung=Einspeisung"));
        assertEquals(ObisTyp.Lastgang, new ObisCode("1-1:1.29.0").getObisTyp());

        // The gas channel counts as a load profile and belongs to the Energiewert measured
        // quantity.
        ObisCode gas = new ObisCode("7-20:99.33.17");
        assertTrue(gas.isGasMessgroesseIn(GasMessGroesse.Energiewert));
        assertEquals(ObisTyp.Lastgang, gas.getObisTyp());
    }

    @Test
    void rejectsAnInvalidTariff()
    {
        // The constructor throws, so parsing fails before any ObisCode exists.
        assertThrows(EdisFormatException.class, () -> new ObisCode("1-1:1.8.x"));
    }
}
