package de.lornerio.chart.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints with all fields given in one constructor call.
 */
public class GBC extends GridBagConstraints
{
    public GBC(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,
               int anchor, int fill, Insets insets, int ipadx, int ipady)
    {
        super(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
    }
}
