package de.lornerio.edifact.gui;

import java.awt.Component;

import javax.swing.tree.TreeModel;

/**
 * View module, identified by getKey and fed a root object with its TreeModel.
 */
public interface I_DataView {
    /**
     * Lokale Beschreibung dieses Views
     */
    public String getKey();
    /**
     * Setze die Daten, die der View anzeigen soll.
     * 
     * @param newRoot
     * @param model
     */
    public void setData(Object newRoot, TreeModel model);
    /**
     * Die Methode muss einen Container mit Scrollbars liefern
     */
    public Component getRootComponent();
}
