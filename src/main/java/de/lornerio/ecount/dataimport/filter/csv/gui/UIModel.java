/*
 * Interface pairing three change callbacks with access to the shared PropertyEditor.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.dataimport.filter.csv.gui.propedit.PropertyEditor;

public interface UIModel {

    void csvTypeChanged();

    void csvModelChanged();

    void excelSheetsChanged();

    PropertyEditor getPropertyEditor();
}
