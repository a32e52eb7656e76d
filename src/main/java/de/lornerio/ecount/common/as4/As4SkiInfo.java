package de.lornerio.ecount.common.as4;

import de.lornerio.util.StringTools;

/**
 * The Subject Key Identifier information holds the different SKIs for TLS, SIGN and ENC.
 *
 */
public class As4SkiInfo {

	/**
	 * All three SKIs start null and are set independently. As4QueryGenerator matches unset ones
	 * with IS NULL.
	 */
	private String tlsSki;
	private String encSki;
	private String sigSki;

	/**
	 * Instantiates a new as4 SKI info.
	 */
	public As4SkiInfo() {
		tlsSki = null;
		encSki = null;
		sigSki = null;
	}


	/**
	 * Gets if this SKI info contains data.
	 *
	 * @return true, if successful
	 */
	public boolean containsData() {
		// True as soon as any one of the three SKIs counts as set under StringTools.isNotNull.
		return StringTools.isNotNull(tlsSki) || StringTools.isNotNull(encSki) || StringTools.isNotNull(sigSki);
	}

	/**
	 * Gets the SKI for the TLS.
	 *
	 * @return the tls ski
	 */
	public String getTlsSki() {
		return tlsSki;
	}

	/**
	 * Sets the SKI for the TLS.
	 *
	 * @param tlsSki the new tls ski
	 */
	public void setTlsSki(String tlsSki) {
		this.tlsSki = tlsSki;
	}

	/**
	 * Gets the SKI for the ENC.
	 *
	 * @return the enc ski
	 */
	public String getEncSki() {
		return encSki;
	}

	/**
	 * Sets the SKI for the ENC.
	 *
	 * @param encSki the new enc ski
	 */
	public void setEncSki(String encSki) {
		this.encSki = encSki;
	}

	/**
	 * Gets the SKI for the SIGN.
	 *
	 * @return the sig ski
	 */
	public String getSigSki() {
		return sigSki;
	}

	/**
	 * Sets the SKI for the SIGN.
	 *
	 * @param sigSki the new sig ski
	 */
	public void setSigSki(String sigSki) {
		this.sigSki = sigSki;
	}
}
