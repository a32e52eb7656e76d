/*
 * Reports a message version that is not accepted, as error E_12. It carries the found version with
 * its validity range and the current version with its start. The main constructor reads these
 * dates from the version objects, while the deprecated one takes them as arguments. getMessage
 * builds a German text from these fields.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.util.DateUtil;

import java.util.Date;

public class EdifactMsgVersionException extends EdifactDataCodeException {
	
	private static final long serialVersionUID = 1L;

	public final EDIFACT_MessageVersion foundVersion;
	public final long   foundValidFrom;
	public final long   foundValidTo;
	public final EDIFACT_MessageVersion currentVersion;
	public final long   currentValidFrom;

	public EdifactMsgVersionException(IEdifactDataElement unh, EDIFACT_MessageVersion foundVersion, EDIFACT_MessageVersion currentVersion) {
		super(EDI_ERROR.E_12, unh, "Ungültige Formatversion");
		this.foundVersion = foundVersion;
		this.foundValidFrom = foundVersion.getValidFrom();
		this.foundValidTo = foundVersion.getValidTo();
		this.currentVersion = currentVersion;
		this.currentValidFrom = currentVersion.getValidFrom();
	}
	
	@Deprecated
	public EdifactMsgVersionException(IEdifactDataElement unh,
			EDIFACT_MessageVersion foundVersion, long foundValidFrom,
			long foundValidTo, EDIFACT_MessageVersion currentVersion,
			long currentValidFrom) {
		super(EDI_ERROR.E_12, unh, "Ungültige Formatversion");
		this.foundVersion = foundVersion;
		this.foundValidFrom = foundValidFrom;
		this.foundValidTo = foundValidTo;
		this.currentVersion = currentVersion;
		this.currentValidFrom = currentValidFrom;
	}
	
	@Override
	public String getMessage() {
		// The found start date appears only when greater than zero, while the current start always
		// appears; both are formatted for Berlin time, and the found end date is never shown.
		return "Ungültige Nachrichtenversion " + foundVersion.getEdifactIdentifier() +
				(foundValidFrom > 0 ? ", gültig ab " + DateUtil.date2StringBerlin(new Date(foundValidFrom)) : "") + " - aktuell ist " +
				currentVersion.getEdifactIdentifier() + ", gültig seit " + DateUtil.date2StringBerlin(new Date(currentValidFrom));
				
	}
	
}
