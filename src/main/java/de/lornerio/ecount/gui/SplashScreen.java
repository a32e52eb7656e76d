/*
 * Shows a small wait window, centered on the screen, with a picture above a disabled text field
 * that callers update through setMessage while startup runs. The constructor builds and shows the
 * window, then blocks the calling thread for half a second, so the window is already up when it
 * returns.
 */
package de.lornerio.ecount.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;

public class SplashScreen extends JWindow {
    private JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
    private JTextField messageField = new JTextField();

    public SplashScreen(Frame parentFrame, I_ApplicationService context) {
        super(parentFrame);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        getContentPane().add(mainPanel);
        mainPanel.add(messageField, BorderLayout.SOUTH);
        messageField.setEnabled(false);
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(300, 100);

        // The picture name can be changed with the system property splashScreen; it is loaded
        // through the context's getImageResource.
        String splashScreen = System.getProperty("splashScreen", "ecount_splash.gif");

        // Any failure loading the picture is swallowed, leaving a 300 by 100 window without a
        // picture, because pack only runs on success.
        try {
            JLabel splashPicture = new JLabel();
            splashPicture.setIcon(new ImageIcon(context.getImageResource(splashScreen)));
            mainPanel.add(splashPicture, BorderLayout.CENTER);
            pack();
        } catch (Exception e) {
        }
        
        mainPanel.setBorder(BorderFactory.createLineBorder(Color.black));

        // Setze Position
        Dimension size = getSize();
        // Centering uses the size after pack; for example, a 1920x1080 screen and a 300x100 window
        // give (810, 490).
        setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);

        // Setting the system property NoSplash to true keeps the window hidden, but the pause
        // below still happens.
        setVisible(!Boolean.getBoolean("NoSplash"));
        try {
            // Warte
            Thread.currentThread().sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setMessage(String msg) {
        messageField.setText(msg);
    }
}
