package de.lornerio.edifact.gui;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter from a description and a list of extensions; an extension may have several
 * parts (e.g. "txt.gz"). Directories are always accepted.
 */
public class DefaultFileFilter extends FileFilter
{
    private final String description;
    private final String[] extensions;

    public DefaultFileFilter (String description, String[] extensions)
    {
        this.description = description;
        this.extensions = extensions;
    }

    @Override
    public boolean accept (File f)
    {
        if (f.isDirectory())
            return true;
        String name = f.getName().toLowerCase(Locale.ROOT);
        for (String ext : extensions)
            if (name.endsWith("." + ext.toLowerCase(Locale.ROOT)))
                return true;
        return false;
    }

    @Override
    public String getDescription ()
    {
        StringBuilder sb = new StringBuilder(description).append(" (");
        for (int i = 0; i < extensions.length; i++)
            sb.append(i == 0 ? "*." : ", *.").append(extensions[i]);
        return sb.append(')').toString();
    }
}
