/*
 * Marker interface without methods; PropertyEditor passes itself to SwingUI as one.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui.propedit;

public interface PropertyEditorModel
{
}
