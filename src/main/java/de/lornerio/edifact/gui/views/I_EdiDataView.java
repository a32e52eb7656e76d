package de.lornerio.edifact.gui.views;

import de.lornerio.edifact.gui.I_DataView;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

/**
 * I_DataView mit zusätzlichen EDIFACT-spezifischen Methoden.
 */
public interface I_EdiDataView extends I_DataView
{
	/**
	 * Erster Parameter der Methode {@link I_DataView#setData(Object, TreeModel)}
	 * muss eine Instanz der hier bestimmbaren Klasse sein.
	 */
	public Class<? extends IEdifactDataElement> getTargetClass();
}
