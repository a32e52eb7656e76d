/*
 * Lets a caller draw a chart into an offscreen RGB image and then place it on the system clipboard
 * as an image. initClipboardImage creates the image and wraps its Graphics via GraphicsWrapper, so
 * drawing calls go into the image; copyToClipboard then offers it through a single-flavor
 * Transferable. The image flavor is read reflectively once in the constructor and shared by every
 * image this service creates.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartLog;
import de.lornerio.chart.ClipboardImage;
import de.lornerio.chart.ClipboardService;
import de.lornerio.chart.GraphicsWrapper;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

public class DefaultClipboardService implements ClipboardService
{
    /**
     * Obtained once when the service is created and used by every copyToClipboard call.
     */
    private final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    private final ChartLog chartLog;
    private final int imageType;
    private final DataFlavor imageFlavor;

    public DefaultClipboardService(ChartLog log)
    {
        this.chartLog = log;
        // Images have no alpha channel.
        imageType = BufferedImage.TYPE_INT_RGB;
        try
        {
            // Any reflective failure becomes a RuntimeException, so construction fails instead of
            // producing a service without a flavor.
            imageFlavor = (DataFlavor)(dataFlavorClass == null ? (dataFlavorClass = classForName("java.awt.datatransfer.DataFlavor")) : dataFlavorClass).getField("imageFlavor").get(null);
        }
        catch (IllegalArgumentException e)
        {
            throw new RuntimeException(e.toString());
        }
        catch (SecurityException e)
        {
            throw new RuntimeException(e.toString());
        }
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e.toString());
        }
        catch (NoSuchFieldException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Width and height must be positive, since BufferedImage rejects zero or negative sizes.
     */
    public ClipboardImage initClipboardImage(Dimension size)
    {
        return this.new MyClipboardImage(new BufferedImage(size.width, size.height, imageType));
    }

    // === Interne Klassen ===

    private class MyClipboardImage extends GraphicsWrapper implements ClipboardImage
    {
        final BufferedImage bi;

        MyClipboardImage(BufferedImage bi)
        {
            // Draw calls on this wrapper go to the image's own Graphics, so they change exactly
            // the image that will be copied.
            super(bi.getGraphics());
            this.bi = bi;
        }

        /**
         * Failures are only logged, so callers never see an exception from a copy attempt.
         */
        public void copyToClipboard()
        {
            try
            {
                clipboard.setContents(new Transferable()
                {

                    public DataFlavor[] getTransferDataFlavors()
                    {
                        return new DataFlavor[] {imageFlavor};
                    }

                    public boolean isDataFlavorSupported(DataFlavor flavor)
                    {
                        return flavor.equals(imageFlavor);
                    }

                    // The BufferedImage object itself is handed out, not a snapshot of it.
                    public Object getTransferData(DataFlavor flavor)
                    throws UnsupportedFlavorException
                    {
                        if (flavor.equals(imageFlavor))
                            return bi;

                        throw new UnsupportedFlavorException(flavor);
                    }

                }, new ClipboardOwner()
                {

                    // Losing the clipboard to another application needs no cleanup.
                    public void lostOwnership(Clipboard clipboard, Transferable contents)
                    {}

                });
            }
            catch (Throwable e)
            {
                chartLog.logError(e.toString());
            }
        }
    }

    static Class dataFlavorClass;

    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
