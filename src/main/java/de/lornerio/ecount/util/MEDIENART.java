/*
 * Lists the energy media, each with a one-letter id. detect derives a medium id from the EDIFACT
 * message type and the sender and receiver code types or ids. It returns the id string rather than
 * the enum, or null when no rule applies.
 */
package de.lornerio.ecount.util;

import de.lornerio.util.StringTools;

public enum MEDIENART {

	STROM("S"), GAS("G"), WAERME("F"), KAELTE("K"), OTHER("E");

	public final String rmeaId;

	private MEDIENART( String id ) {
		this.rmeaId = id;
	}

	/**
	 * Returns false for null instead of throwing.
	 */
	public static boolean isGas( MEDIENART medienart ) {
		if( medienart != null ) {
			if( medienart == GAS ) {
				return true;
			}
		}
		return false;
	}

	public static String detect( String edifactFormat, String senderId, String senderIdTyp, String receiverId, String receiverIdTyp ) {
		if( edifactFormat != null ) {
			switch (edifactFormat) {
			case "ALOCAT":
			case "NOMINT":
			case "NOMRES":
			case "IMBNOT":
			case "TRANOT":
			case "SSQNOT":
			case "TSIMSG_DEKL":
				return GAS.rmeaId;
			}
		}
		if( (senderIdTyp != null) && (receiverIdTyp != null) ) {
			// Gas is chosen only when both types are "DVGW" or "332"; when both types are given,
			// the ids are not examined, so types "293" and "293" return null whatever the ids are.
			boolean senderIdTypGas = StringTools.in(senderIdTyp, new String[] { "DVGW", "332" });
			boolean receiverIdTypGas = StringTools.in(receiverIdTyp, new String[] { "DVGW", "332" });
			if( senderIdTypGas && receiverIdTypGas ) {
				return GAS.rmeaId;
			}
		} else {
			// The id-prefix rule is used only when at least one type is null: "98…" to "98…" gives
			// the gas id G, and "99…" to "99…" gives the electricity id S.
			if( StringTools.startsWith(senderId, "98") && StringTools.startsWith(receiverId, "98") ) {
				return GAS.rmeaId;
			} else if( StringTools.startsWith(senderId, "99") && StringTools.startsWith(receiverId, "99") ) {
				return STROM.rmeaId;
			}
		}
		return null;
	}
}
