/*
 * Callback for passing display strings, a current-value label or a fixed string of actual values,
 * along with the profile setting they belong to.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ProfileSetting;

public interface ProfileDataListener {

	public void setCurrentValueLabel(final String currentValueLabel, ProfileSetting ps);

	public void setActualValuesConstString(String actualValuesConstStr, ProfileSetting ps);

}
