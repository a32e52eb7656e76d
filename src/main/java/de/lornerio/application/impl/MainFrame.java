/*
 * Abstract JFrame for the application window; subclasses decide how the per-job status text is
 * displayed.
 */
package de.lornerio.application.impl;

import javax.swing.JFrame;

public abstract class MainFrame extends JFrame {
    public MainFrame(String title) {
        super(title);
    }
    public abstract void setStatusText(String statusText);
}
