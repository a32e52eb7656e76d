/*
 * Keeps a checkbox and a profile setting's active flag in step in both directions. Ticking the box
 * sets the setting active or inactive, and a change event from the setting updates the box. A flag
 * guards against the two updates feeding back into each other.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ProfileChangeEvent;
import de.lornerio.chart.ProfileChangeListener;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UICheckbox;
import de.lornerio.chart.ui.UICheckboxListener;
import de.lornerio.chart.ui.UIFactory;

import java.awt.Component;
import java.awt.Cursor;

class ProfileActivateCheckbox implements UIBaseComponent, UICheckboxListener {
	private final UICheckbox checkBox;
	private final ProfileSetting profilesetting;
	private final ChartContext ctx;

	ProfileActivateCheckbox(ChartContext ctx, UIFactory uiFactory, ProfileSetting ps) {
		this.ctx = ctx;
		this.profilesetting = ps;
		checkBox = uiFactory.newCheckbox();
		String text = ps.getName();
		String unit = ps.getUnit();
		// With name "Speed" and unit "km/h" the label reads "Speed (km/h)". An empty or null unit
		// leaves just the name.
		if (unit != null && unit.length() > 0)
			text += " (" + unit + ")";
		checkBox.setText(text);
		checkBox.setToolTipText(text);
		checkBox.setSelected(ps.isActive());
		checkBox.setOpaque(false);

		checkBox.addCheckboxListener(this);
		checkBox.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		profilesetting.addChangeListener(new ProfileChangeListener() {
			public void profileSettingChanged(ProfileChangeEvent event) {
				if (event.activationChanged()) {
					boolean selected = profilesetting.isActive();
					// Skips `setSelected` when the box already matches, so a change that began at
					// the checkbox does not trigger a second state change.
					if (selected != checkBox.isSelected())
						checkBox.setSelected(selected);
				}
			}
		});
	}

	public Component getComponent() {
		return checkBox.getComponent();
	}

	/**
	 * Set only while this object is pushing a value into the setting.
	 */
	private boolean firing = false;

	public void stateChanged(UICheckbox checkbox) {
		if (checkbox == checkBox) {
			// If `setActive` leads back into this method, the nested call is logged and dropped
			// rather than written again. The finally block clears the flag even if `setActive`
			// throws.
			if (!firing) {
				firing = true;
				try {
					profilesetting.setActive(checkbox.isSelected());
				} finally {
					firing = false;
				}
			} else
				ctx.logDebug("ProfileActivateCheckbox already firing");
		}
	}

}
