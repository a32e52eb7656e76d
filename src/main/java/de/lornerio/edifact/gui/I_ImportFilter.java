/*
 * Base contract for import filters: a Swing FileFilter that decides which files they offer.
 */
package de.lornerio.edifact.gui;

import javax.swing.filechooser.FileFilter;

public interface I_ImportFilter {
    
    public FileFilter getFileFilter();
    
}
