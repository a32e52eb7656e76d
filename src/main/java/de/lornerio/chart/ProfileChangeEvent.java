/*
 * Describes one change to a profile setting: which ProfileSetting changed and a bitmask of what
 * changed. Each flag is its own bit, so several changes combine with OR into one mask. Each query
 * method tests one bit, except colorChanged, which tests any of the three colour bits.
 */
package de.lornerio.chart;

public class ProfileChangeEvent {
    // Flag for data (vector) changed
    public static final int DATA_CHANGED                    =       0x01;

    // Flag for active (showing/not-showing) changed
    public static final int ACTIVATION_CHANGED              =       0x02;

    // Flag for scaleNum changed
    public static final int SCALE_CHANGED                   =       0x04;

    // Flag for line color changed
    public static final int LINE_COLOR_CHANGED              =       0x08;

    // Flag for regression color changed
    public static final int REGRESSION_COLOR_CHANGED        =       0x10;

    // Flag for regression square color changed
    public static final int REGRESSION_SQR_COLOR_CHANGED    =       0x20;

    /**
     * Both fields are final and set only in the constructor, so an event never changes after it is
     * created.
     */
    public final ProfileSetting profile;
    public final int changeMask;

    public ProfileChangeEvent(ProfileSetting profile, int changeMask) {
        this.profile = profile;
        this.changeMask = changeMask;
    }

    /**
     * For example, mask 0x09 is DATA_CHANGED|LINE_COLOR_CHANGED, and 0x09 & 0x01 = 1 > 0 gives
     * true.
     */
    public boolean dataChanged() {
        return (changeMask & DATA_CHANGED) > 0;
    }

    public boolean activationChanged() {
        return (changeMask & ACTIVATION_CHANGED) > 0;
    }

    public boolean scaleChanged() {
        return (changeMask & SCALE_CHANGED) > 0;
    }

    public boolean lineColorChanged() {
        return (changeMask & LINE_COLOR_CHANGED) > 0;
    }

    public boolean regressionColorChanged() {
        return (changeMask & REGRESSION_COLOR_CHANGED) > 0;
    }

    public boolean regressionSqrColorChanged() {
        return (changeMask & REGRESSION_SQR_COLOR_CHANGED) > 0;
    }

    /**
     * True if any of the line, regression or regression-square colour bits is set, so mask 0x20
     * alone already gives true.
     */
    public boolean colorChanged() {
        return (changeMask & (LINE_COLOR_CHANGED|REGRESSION_COLOR_CHANGED|REGRESSION_SQR_COLOR_CHANGED)) > 0;
    }

}
