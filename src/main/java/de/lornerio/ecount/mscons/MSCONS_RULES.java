package de.lornerio.ecount.mscons;

import de.lornerio.ecount.obis.GasMessGroesse;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.SegmentData;

import java.math.BigDecimal;

import static de.lornerio.edifact.EDI_ERROR.E_12;
import static de.lornerio.edifact.EDI_ERROR.E_15;

/**
 * The rules of the MSCONS AHB that depend on the check identifier (Prüfidentifikator) of the
 * message being read. setPI must run for each new identifier; before that, and for the versions
 * without identifiers, only the version's rules apply.
 */
public class MSCONS_RULES {

	private final EdifactErrorHandler errorHandler;
	private final MSCONS_Settings settings;
	private MSCONS_PI pi;
	private AHBHelper ahb;
	/** Decimal places allowed in SG10 QTY for the current OBIS; -1 before the first PIA. */
	private int maxScale = -1;

	public MSCONS_RULES(EdifactErrorHandler errorHandler, MSCONS_Settings settings) {
		this.errorHandler = errorHandler;
		this.settings = settings;
	}

	public void setPI(MSCONS_PI pi) {
		this.pi = pi;
		this.ahb = new AHBHelper(pi, settings.getVersion(), settings.getProtocol());
	}

	/**
	 * Throws IllegalArgumentException when BGM 1001 is not the code the check identifier fixes.
	 */
	public void checkAgainsBGM(String bgm1001) {
		if (pi != null && pi.getBGM() != null && !pi.getBGM().equals(bgm1001)) {
			throw new IllegalArgumentException("Prüfidentifikator " + pi.identifier + " erfordert BGM.1001=" + pi.getBGM()
					+ ", gefunden: " + bgm1001);
		}
	}

	/**
	 * Throws IllegalArgumentException when the message status does not fit the check identifier:
	 * a cancellation (13006) must be sent with BGM 1225 = 1, every other identifier not.
	 */
	public void checkBGM_1225(MSCONS_STATUS docStatus) {
		if (pi == null || docStatus == null) return;
		if (MSCONS_PI.isStorno(pi)) {
			if (docStatus != MSCONS_STATUS.STORNO) {
				throw new IllegalArgumentException("Prüfidentifikator " + pi.identifier + " erfordert BGM.1225=1 (Storno)");
			}
		} else if (docStatus == MSCONS_STATUS.STORNO) {
			throw new IllegalArgumentException("Storno (BGM.1225=1) bei Prüfidentifikator " + pi.identifier + " nicht zulässig");
		}
	}

	/**
	 * A balancing area (LOC+107, with the block data of LOC+237) belongs only to the transfer
	 * time series (13005) and the time series of 13026, and to their cancellation; with another
	 * check identifier it is warned.
	 */
	public void checkSg6LOC_237_107(SegmentData segLOC, String zptName, SegmentData segLOC237, String blkAn, String blkVon)
			throws EdifactException {
		if (pi != null && !MSCONS_PI.isStorno(pi) && !MSCONS_PI.in(pi, MSCONS_PI.P13005_Z15, MSCONS_PI.P13026)) {
			errorHandler.warning(new EdifactDataCodeException(E_15, segLOC,
					"SG6.LOC+107 (" + zptName + ") bei Prüfidentifikator " + pi.identifier + " nicht zulässig"));
		}
	}

	/**
	 * LOC+172 always needs its identification.
	 */
	public boolean isLOC_3225Required() {
		return true;
	}

	/**
	 * From MSCONS 2.3 a LOC+172 identification is a 33-character metering point id or an
	 * 11-character location id; anything else is warned.
	 */
	public void checkSg6LOC_172(String zptName, SegmentData segLOC) throws EdifactException {
		final MSCONS_Version version = settings.getVersion();
		if (zptName == null || version == null || version.lt(MSCONS_Version.MSCONS_2_3)) return;
		if (zptName.length() != 33 && zptName.length() != 11) {
			errorHandler.warning(new EdifactDataCodeException(E_12, segLOC,
					"Ungültige Identifikation in SG6.LOC+172: " + zptName + " (erwartet 33 oder 11 Zeichen)"));
		}
	}

	/**
	 * Sets the decimal places allowed in the SG10 quantities of the OBIS code just read: calorific
	 * values and condition factors take 4, as the writers write them, the others getMaxScale.
	 */
	public void initDecimalPlaces(ObisCode obis) {
		maxScale = getMaxScale(settings.getVersion(), pi);
		if (obis != null && obis.isGasMessgroesseIn(GasMessGroesse.Brennwert, GasMessGroesse.ZZahl)) {
			maxScale = Math.max(maxScale, 4);
		}
	}

	/**
	 * Reports a quantity with more decimal places than the version and check identifier allow,
	 * unless the QTY check is disabled in the format settings.
	 */
	public void checkSg10Qty(BigDecimal value, ObisCode obis, SegmentData segQTY, String zptName, MSCONS_Locators loc)
			throws EdifactException {
		if (value == null || maxScale < 0 || settings.isDisableAperakQTYCheck()) return;
		final int scale = value.stripTrailingZeros().scale();
		if (scale > maxScale) {
			errorHandler.error(new EdifactDataCodeException(E_12, segQTY.getDataElement(loc.QTY_C186_6060),
					"SG10.QTY " + value.toPlainString() + " (" + zptName + ", " + obis + ") hat mehr als " + maxScale + " Nachkommastellen"));
		}
	}

	/**
	 * Reports a QTY qualifier other than the one the check identifier fixes.
	 */
	public void checkSG10_QTY_6063_Status(String qty6063, SegmentData segQTY) throws EdifactException {
		final String expected = (ahb != null) ? ahb.getUniqueSg10Qty_6063() : null;
		if (expected != null && !expected.equals(qty6063)) {
			errorHandler.error(new EdifactDataCodeException(E_12, segQTY,
					"SG10.QTY+" + qty6063 + " bei Prüfidentifikator " + pi.identifier + " nicht zulässig, erwartet QTY+" + expected));
		}
	}

	/**
	 * Reports a correction reason (STS+Z34) the check identifier does not allow with the QTY
	 * qualifier.
	 */
	public void checkSG10_STS_Korrekturgrund(String qty6063, String korrekturgrund, SegmentData segSTS) throws EdifactException {
		if (ahb != null && !ahb.isValid_STS_Z34(korrekturgrund, qty6063)) {
			errorHandler.error(new EdifactDataCodeException(E_15, segSTS,
					"SG10.STS+Z34 Korrekturgrund " + korrekturgrund + " bei QTY+" + qty6063 + " nicht zulässig"));
		}
	}

	/**
	 * Decimal places allowed for quantities: 4 for gas quality (13007), for profile sets 6 before
	 * 2.3, 3 from 2.3 and 5 from 2.3c (as the export writes them), otherwise the version's maxScale.
	 */
	public static int getMaxScale(MSCONS_Version version, MSCONS_PI pi) {
		if (version == null) return 3;
		if (pi == MSCONS_PI.P13007_Z21) return 4;
		if (pi == MSCONS_PI.P13011_Z16 || pi == MSCONS_PI.PS) {
			if (version.ge(MSCONS_Version.MSCONS_2_3c)) return 5;
			if (version.ge(MSCONS_Version.MSCONS_2_3)) return 3;
			return 6;
		}
		return version.maxScale;
	}
}
