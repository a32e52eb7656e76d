/*
 * Immutable record of one archive or class file with its versions, date and title, printed as a
 * semicolon-separated line and sorted with paths under 3rd/ after all others.
 */
package de.lornerio.ecount;

import de.lornerio.util.PrintOut;

public class VersionEntry implements Comparable<VersionEntry>{

  public final String path;
  public final String logVersion;
  public final String manifestVersion; // MANIFEST
  public final String date;
  public final String description;

  public VersionEntry(String name, String logVersion, String manifestVersion, String date, String description){
    this.path = name;
    this.logVersion = logVersion;
    this.manifestVersion = manifestVersion;
    this.date = date;
    this.description = description;
  }

  /**
   * With date d, manifest m and log l: "a.jar;d;Revision m/l". With only l: "a.jar;d;Revision l".
   * With neither: "a.jar;d". A null date leaves the second field empty.
   */
  public void println(PrintOut out){
    out.println(path + ";" + (date != null ? date : "")
        + (manifestVersion != null ? ";Revision " + manifestVersion + (logVersion != null ? "/" + logVersion : "") :
          (logVersion != null ? ";Revision " + logVersion : "")));
  }

  @Override
  public int compareTo(VersionEntry other){
    // put 3rd at the end
    if(path.startsWith("3rd/")){
      if(!other.path.startsWith("3rd/"))
        return(1);
    }else{
      if(other.path.startsWith("3rd/"))
        return(-1);
    }
    // Reached when both paths are under 3rd/ or neither is; plain String order then decides.
    return(path.compareTo(other.path));
  }

}
