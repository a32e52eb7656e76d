/*
 * Loads the configuration through a newly created context, then uses two Swing file dialogs to
 * pick an input properties file and an output file, and writes the converted content with
 * Config.convertOldProperties. Any exception ends up in an error dialog, and the program ends
 * through System.exit(0) in every case.
 */
package de.lornerio.ecount.config;

import de.lornerio.util.ExceptionTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ConfigConverter {
    public static void main(String[] args) {
        JFrame frame = new JFrame("convert");

        EcountContextControl ctxCtl = null;
        try {
            EcountContextCreatorHandle creatorHandle = new EcountContextCreatorHandle();
            EcountContext ctx = new DefaultEcountContext(creatorHandle, "test", args);
            ctxCtl = creatorHandle.getEcountContextControl();
            // The context is registered as the shared instance before getConfig loads the
            // configuration.
            EcountContextRegistry.setInstance(ctx);

            // Konfiguration laden
            ctx.getConfig();

            // show dialog
            JFileChooser inputFileChooser = new JFileChooser();
            inputFileChooser.setSelectedFile(ctx.getConfigFile());
            inputFileChooser.setMultiSelectionEnabled(false);
            // Cancelling either dialog ends the program with exit status 0, the same status as a
            // successful run.
            if (inputFileChooser.showOpenDialog(frame) != JFileChooser.APPROVE_OPTION)
                System.exit(0);
            File inputFile = inputFileChooser.getSelectedFile();
            if (inputFile == null)
                System.exit(0);
            JFileChooser outputFileChooser = new JFileChooser();
            // The output defaults to the input path with ".new" appended, so config.properties
            // becomes config.properties.new and the input is not overwritten unless the user picks
            // it.
            outputFileChooser.setSelectedFile(new File(inputFile.getAbsolutePath() + ".new"));
            outputFileChooser.setMultiSelectionEnabled(false);
            if (outputFileChooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION)
                System.exit(0);
            File outputFile = outputFileChooser.getSelectedFile();

            // convert
            InputStream is = new FileInputStream(inputFile);
            try {
                OutputStream os = new FileOutputStream(outputFile);
                try {
                    Config.convertOldProperties(ctx, is, os);
                } finally {
                    // Each stream is closed in its own finally block, and close failures are
                    // ignored so they cannot hide an exception from the conversion.
                    try {
                        os.close();
                    } catch (Exception ignored) { /* ignored */ }
                }
            } finally {
                try {
                    is.close();
                } catch (Exception ignored) { /* ignored */ }
            }
            JOptionPane.showMessageDialog(frame, "Fertig", "Config.proerties convertiert", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            ExceptionTool.printReverseCauseStacktrace(ex, System.err);
            JOptionPane.showMessageDialog(frame, ex, "Error", JOptionPane.ERROR_MESSAGE);
        } finally {
            // ctxCtl stays null when creating the context or its creator handle failed, so there
            // is nothing to close then.
            if (ctxCtl != null) {
                ctxCtl.close();
            }
        }
        System.exit(0);
    }
}
