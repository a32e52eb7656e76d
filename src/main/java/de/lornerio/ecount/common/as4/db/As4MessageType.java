package de.lornerio.ecount.common.as4.db;

import de.lornerio.ecount.common.as4.AS4ServiceTyp;

import java.math.BigDecimal;
import java.util.Optional;

/**
 * The AS4 message type.
 *
 */
public enum As4MessageType {
	UMMP (0), //usermessage marktprozesse
	UMFP (1), //usermessage fahrplan
	UMRD (2), //usermessage redispatch
	NRR  (3), //nonRepudiationReception
	PSR  (4), //pullsignalrequest
	PSC  (5); //pullsignalconfirm

	public final BigDecimal id;

	/**
	 * Instantiates a new AS4 message type.
	 *
	 * @param id the id
	 */
	As4MessageType(int id) {
		// The id is held as a BigDecimal, for example 3 for NRR.
		this.id = new BigDecimal(id);
	}

	/**
	 * Construct an As4MessageType object from the service type and user message type.
	 *
	 * @param serviceType the service type
	 * @param userMsgType the optional user message type
	 * @return the as4 message type, null if the service type is null or not mapped
	 * @throws IllegalArgumentException if the user message type is empty for the service type USERMESSAGE
	 */
	public static As4MessageType constructMessageType(final AS4ServiceTyp serviceType, final Optional<As4UserMessageType> userMsgType) {
		// Returns null for a null or unmapped service type. NRR is never produced here.
		As4MessageType mt = null;

		if (serviceType != null) {
			switch (serviceType) {
			case USERMESSAGE:
				// Only USERMESSAGE reads userMsgType, so an empty Optional is tolerated for
				// REQUEST and CONFIRM.
				if (userMsgType.isPresent() == false)
					throw new IllegalArgumentException("USERMESSAGE with no user message type");

				switch (userMsgType.get()) {
				case MARKTPROZESSE:
					mt = UMMP;
					break;
				case FAHRPLAN:
					mt = UMFP;
					break;
				case REDISPATCH:
					mt = UMRD;
					break;
				// A user message type added later without a case here falls through and gives
				// null.
				default:
					break;
				}

				break;
			case REQUEST:
				mt = PSR;
				break;
			case CONFIRM:
				mt = PSC;
				break;
			default:
				break;
			}
		}

		return mt;
	}
}
