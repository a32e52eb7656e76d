package de.lornerio.edifact.gui;

/**
 * "RootComponent" eines Scrollable-DataView enthält bereits 
 * einen JScrollPane.
 *
 */
public interface I_SelfScrollable_DataView extends I_DataView {

}
