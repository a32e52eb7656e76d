package de.lornerio.ecount.ordrsp.alocat;

/**
 * Diverse Hilfsmethoden zum ALOCAT.
 * 
 */
public class ALOCAT_Helper {

	/**
	 * Ermitteln, ob im NAD-Qualifier bei SG39 fuer Lesserseite oder Uebertrager
	 * verwendet wird.
	 * 
	 * @return NAD-Qualifier, oder null fuer Versionen bis 5.9 und nicht
	 *         zugeordnete Pruefidentifikatoren
	 */
	public static String getSG39_NAD_3035(ALOCAT_PI pi, ALOCAT_VER version,
			boolean forLesserSeite) {
    // A null PI or null version always yields null.
    if (pi != null && version != null) {
      switch (version) {
      case V5_1:
      case V5_2:
      case V5_3:
      case V5_4:
      case V5_5:
      case V5_6:
      case V5_7:
      case V5_8:
      // Versions 5.1 to 5.9 leave both switches and return null.
      case V5_9: {
        break;
      }
      default: {
  			// From 5.10 on, the PI picks the qualifier pair. PIs not listed here fall through to
  			// null.
  			switch (pi) {
  			case PI_70002:
  			case PI_70003:
  			case PI_70011:
  			case PI_70012:
  				return forLesserSeite ? "ZET" : "ZSZ";
  			case PI_70001:
  			case PI_70004:
  			case PI_70005:
  			case PI_70006:
  			case PI_70007:
  			case PI_70008:
  			case PI_70009:
  			case PI_70010:
  			case PI_70021:
  			case PI_70022:
  				return forLesserSeite ? "ZEU" : "ZSH";
        }
      }
      }
		}

		return null;
  }
}
