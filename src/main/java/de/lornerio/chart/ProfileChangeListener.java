/*
 * Callback contract for receiving ProfileChangeEvent notifications about a profile setting.
 */
package de.lornerio.chart;

public interface ProfileChangeListener {
    public void profileSettingChanged(final ProfileChangeEvent e);
}
