/*
 * License exception for a named license; the no-argument form passes null.
 */
package de.lornerio.ecount;

public class NoLicenseException extends LicenseException{

  @Deprecated
  public NoLicenseException(){
    super(null);
  }

  public NoLicenseException(String licenseName){
    super(licenseName);
  }

}
