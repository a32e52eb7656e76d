package de.lornerio.ecount.mscons;

/**
 * Kind of MSCONS file. appRef is the UNB 0026 application reference the file is written with;
 * isTL marks the types that need "TL" there (the handler reports a BGM 1001 of BK, Z39, Z06,
 * Z20, Z15, Z16 or Z21 under any other reference).
 */
public enum MSCONS_TYPE {
	ABL("VL", "Ablesung"),
	BK("TL", "Bilanzkreissummenzeitreihe (BK)"),
	EM("EM", "Energiemenge (EM)"),
	EUZ("TL", "EEG-Überführungszeitreihe (Z15)"),
	GAS_BES("TL", "Gasbeschaffenheit (Z21)"),
	LG("LG", "Lastgang (LG)"),
	PS("TL", "Profilschar (Z16)"),
	SLP("TL", "Standardlastprofil (Z06)"),
	TEP("TL", "Tagesparameterabhängiges Lastprofil (Z20)"),
	TL("TL", "Lastgang (TL)"),
	Z23("EM", "Z23"),
	Z24("EM", "Allokationsliste Gas (Z24)"),
	Z27("EM", "Z27"),
	Z28("EM", "Z28"),
	ZST("VL", "Zählerstand (VL)");

	public final String appRef;
	public final String description;
	public final boolean isTL;

	private MSCONS_TYPE(String appRef, String description) {
		this.appRef = appRef;
		this.description = description;
		this.isTL = "TL".equals(appRef);
	}

	/**
	 * The type a BGM 1001 code stands for. Codes that name no special type (7, null and all
	 * others) give TL, so the result is never null.
	 */
	public static MSCONS_TYPE getFromDe1001(String de1001) {
		if (de1001 == null) return TL;
		switch (de1001) {
			case "BK":
			case "Z39":
				return BK;
			case "Z06":
				return SLP;
			case "Z20":
				return TEP;
			case "Z15":
				return EUZ;
			case "Z16":
				return PS;
			case "Z21":
				return GAS_BES;
			case "Z23":
				return Z23;
			case "Z24":
				return Z24;
			case "Z27":
				return Z27;
			case "Z28":
				return Z28;
			default:
				return TL;
		}
	}

	public boolean in(MSCONS_TYPE... types) {
		for (MSCONS_TYPE t : types) {
			if (t == this) return true;
		}
		return false;
	}
}
