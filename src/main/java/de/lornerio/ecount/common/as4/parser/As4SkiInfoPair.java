/*
 * Holds the SKI info for the owner side and the partner side together, so that HelperAS4 can
 * return both from one call.
 */
package de.lornerio.ecount.common.as4.parser;

import de.lornerio.ecount.common.as4.As4SkiInfo;

public class As4SkiInfoPair {

  private As4SkiInfo ownerSkiInfo;
  private As4SkiInfo partnerSkiInfo;
  
  public As4SkiInfo getOwnerSkiInfo() {
    return ownerSkiInfo;
  }
  public void setOwnerSkiInfo(As4SkiInfo ownerSkiInfo) {
    this.ownerSkiInfo = ownerSkiInfo;
  }
  public As4SkiInfo getPartnerSkiInfo() {
    return partnerSkiInfo;
  }
  public void setPartnerSkiInfo(As4SkiInfo partnerSkiInfo) {
    this.partnerSkiInfo = partnerSkiInfo;
  }
}
