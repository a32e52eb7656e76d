/*
 * Reports whether now lies in a window listed in maintainance.ini in the context's config
 * directory, and returns false when the file is missing. Each line that does not start with '#'
 * holds a start and an end time separated by ';'. The first line whose start is not after now and
 * whose end is not before now yields true.
 */
package de.lornerio.ecount.config;

import de.lornerio.xml.ElementUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

class FileMaintWindowResolver implements I_MaintWindowResolver {

  @Override
  public boolean isInMaintainanceWindow(EcountContext ctx) {
    File maintainanceFile = new File(ctx.getConfigDir(), "maintainance.ini");
    if (maintainanceFile.exists()) {
      try {
        Reader r = new FileReader(maintainanceFile);
        try {
          BufferedReader bReader = new BufferedReader(r);
          String line = null;
          while ((line = bReader.readLine()) != null) {
            line = line.trim();
            if (!line.startsWith("#")) {
              // try to parse
              int sep0 = line.indexOf(';');
              // Requires a non-empty start before the first ';'; blank lines give -1 and are
              // skipped.
              if (sep0 > 0) {
                try {
                  if (ElementUtility.string2DateTime(line.substring(0, sep0).trim()).getTime() <= System
                      .currentTimeMillis()) {
                    int sep1 = line.indexOf(';', sep0 + 1);
                    // For "S;E;note" only "E" is taken; for "S;E" the whole rest is taken.
                    String sDate = (sep1 > 0) ? line.substring(sep0 + 1, sep1) : line.substring(sep0 + 1);
                    sDate = sDate.trim();
                    long end = ElementUtility.string2DateTime(sDate).getTime();
                    if (end >= System.currentTimeMillis())
                      return true;
                  }
                } catch (Throwable t2) {
                  // ignore
                }
              }
            }
          }
          return false;
        } finally {
          r.close();
        }
      } catch (Throwable t) {
        // Any read error is logged and treated as outside a window.
        ctx.getProtocol().printError("Error reading maintainance windows: " + t);
        return false;
      }
    }
    return false;
  }

}
