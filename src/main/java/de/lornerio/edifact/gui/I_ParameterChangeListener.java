/*
 * Callback that is told which I_FilterParameter changed.
 */
package de.lornerio.edifact.gui;

public interface I_ParameterChangeListener {

    public void parameterChanged(I_FilterParameter param);
}
