/*
 * Turns one parsed EDIFACT ORDERS message into an ORDERS XML element with ORDERS_POS children, by
 * registering listeners on the message descriptor that fire as segments and segment groups are
 * parsed. The constructor first consumes the already parsed UNH and BGM segments and determines
 * the message version, from which later listeners decide what is valid. It then attaches listeners
 * for the header segments, the SG2 party group and the SG29 position group with its nested groups.
 * Header values are written to ordersElem and position values to ordersPosElem; both are shared
 * mutable state that the group and message callbacks open and close. Data problems go to the
 * file's error handler as errors or warnings, and XML write failures are wrapped in
 * EdifactDataException.
 */
package de.lornerio.ecount.orders.orders;

import static de.lornerio.util.StringTools.eq;
import static de.lornerio.util.StringTools.isNotNull;
import static de.lornerio.util.StringTools.isNull;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.orders.ORDERS_Locators;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDERS;
import de.lornerio.ecount.xml.ORDERS_POS;
import de.lornerio.ecount.xml.SCHWELLWERTE;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DummySegmentData;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Set;

/**
 * Has no public methods of its own: all work happens in the constructor and in the listener
 * callbacks it registers, so creating an instance is what wires it into parsing.
 */
public class ORDERS_MessageHandler extends AbstractMessageHandler
{
	/**
	 * Registry of field specifications for this context. Each spec knows its attribute, its
	 * version validity and its list of allowed values, and every listener writes through it rather
	 * than setting attributes directly.
	 */
	private final ORDERS_FieldStore fieldStore;

	/**
	 * Parent element; the constructor adds exactly one ORDERS child to it.
	 */
	private final EDIFACT lEdiElem;
	private final EdifactErrorHandler errorHandler;
	/**
	 * Message-level element that every header listener writes to. It is created in the constructor
	 * and set to null when the message completes, so an instance serves a single message.
	 */
	private ORDERS ordersElem=null;
	/**
	 * Current SG29 position element. It is only non-null between segmentGroupStarted and
	 * segmentGroupComplete of SG29, and every SG29 segment listener and SG30Listener writes into
	 * it.
	 */
	private ORDERS_POS ordersPosElem=null;

	private final ORDERS_Locators locators;

	/**
	 * Set once from UNH S009 0057 in the constructor. Every ge and lt version gate below compares
	 * against it.
	 */
	private ORDERS_Version ordersVersion;
	/**
	 * Flags derived from ordersVersion and computed once, so the frequent SG29 and SG2 checks
	 * avoid repeated comparisons. isVersionGE11j is also true whenever isVersionGE12a is.
	 */
	private boolean isVersionGE11j;
	private boolean isVersionGE12a;

	/**
	 * Expects UNH and BGM to be parsed already, because it reads them directly instead of through
	 * listeners. A missing or unsupported version throws out of the constructor, so no segment
	 * listener after the version block is registered in that case.
	 */
	@SuppressWarnings("boxing")
	public ORDERS_MessageHandler(final EcountContext ctx
			, final EDIFACT ediElem
			, final IEDIFACT_FileData ediFile
			, final MessageDescriptor msgDesc
			, TreeProperties properties
			, MessageData currentMessage
			, SegmentData unhData
			, SegmentData bgmData
			, ORDERS_Locators loc) throws EdifactException
	{
		// Hands the dictionary's DTM helper to the base class. The dtmUtil used by the DTM
		// listeners below to locate C507 2005 and 2379 is inherited from there.
		super(ediFile, msgDesc.dictionary.getDTMUtil());

		locators = loc;

		fieldStore = ORDERS_FieldStore.getInstance(ctx);
		lEdiElem = ediElem;
		errorHandler = ediFile.getErrorHandler();

        // The ORDERS element must exist before any header value is written, including the UNH
        // reference just below.
        ordersElem = lEdiElem.addElem_ORDERS();

        msgDesc.addMessageListener
        (new MessageListener()
                {
			@Override
			public void messageStarted(MessageData message) throws EdifactException
			{
			}

			// Runs after the last segment of the message. It closes the header attributes if no
			// SG29 position has closed them yet, reports missing mandatory header values, and
			// finishes the element.
			@Override
			public void messageComplete(MessageData message) throws EdifactException
			{
				try
				{
					if ( !ordersElem.isAttributesComplete() )
						ordersElem.attributesComplete();

					// The check-identifier requirement starts with V11d; older messages without it
					// pass silently. Each of the three checks reports an E_13 error against a
					// dummy segment naming where the value was expected, and the element is still
					// completed.
					if (ordersVersion.ge(ORDERS_Version.V11d) && isNull(ordersElem.getAtt_PRUEF_IDENTIFIKATOR()))
					{
						DummySegmentData x = new DummySegmentData("SG1.RFF+Z13");
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13,x,"Prüfidentifikator fehlt"));
					}
					if (isNull(ordersElem.getAtt_SENDER_ID()))
					{
						DummySegmentData x = new DummySegmentData("SG2.NAD+MS");
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13,x,"MP-ID Absender fehlt"));
					}
					if (isNull(ordersElem.getAtt_RECEIVER_ID()))
					{
						DummySegmentData x = new DummySegmentData("SG2.NAD+MR");
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13,x,"MP-ID Empfänger fehlt"));
					}

					ordersElem.elementComplete();
				} catch (XMLException e)
				{
					// An SQLException cause is treated as a storage failure rather than a data
					// problem, so it escapes as an unchecked exception instead of an EDIFACT
					// error.
					Throwable cause = e.getCause();
					if (cause instanceof SQLException)
						throw new RuntimeException(cause);
					throw new EdifactDataException(message, e);
				}
				finally
				{
					// Runs even on failure, so the handler never keeps a half-written message
					// element.
					ordersElem = null;
				}
			}
		}
        );

        try
        {
			// The UNH message reference is stored before the version is checked, so it is present
			// even when the version turns out to be unsupported.
			fieldStore.headerUnhId.setAtt(ordersElem, unhData.getData( loc.UNH_0062));

        	String sVersion = unhData.getData( loc.UNH_S009_0057);

        	// A missing version is fatal: the exception is not caught by the XMLException handler
        	// below and ends construction.
        	if ( sVersion == null )
        		throw new EdifactDataCodeException(EDI_ERROR.E_13,unhData.getDataElement( loc.UNH_S009_0057), "Missing ORDERS version");

			ORDERS_Version ver;
			try
			{
				// An unknown version string makes fromString throw, which is turned into an E_12
				// "Unsupported" error. A known but non-current version only produces a warning and
				// processing continues with that version.
				ver = ORDERS_Version.fromString(sVersion, false);
				ORDERS_Version cVersion = ORDERS_Version.getCurrent(ctx);
				if ( ver != cVersion )
					errorHandler.warning(new EdifactMsgVersionException(unhData.getDataElement( loc.UNH_S009_0057),ver,cVersion));
				setVersion(ver);
				ordersVersion = ver;
				isVersionGE12a = ordersVersion.ge(ORDERS_Version.V12a);
				// Example: for V12a both flags are true; for V11j only isVersionGE11j is; for V11i
				// both are false.
				isVersionGE11j = isVersionGE12a || ordersVersion.ge(ORDERS_Version.V11j);
			}
			catch (EdifactException e)
			{
				throw new EdifactDataCodeException(EDI_ERROR.E_12,unhData.getDataElement( loc.UNH_S009_0057), "Unsupported ORDERS version "+sVersion);
			}

			// The raw version string from UNH is stored, not the normalised enum value.
			fieldStore.headerVersion.setAtt(ordersElem, sVersion);
		} catch (XMLException e)
		{
			throw new EdifactDataException(unhData, e);
		}

        try
        {
			// Message type and document id come from BGM and are both checked against their field
			// specs, with the last argument marking them as checked.
			checkSetField(fieldStore.headerMsgType,ordersElem,bgmData.getData(loc.BGM_C002_1001),bgmData,true);
			checkSetField(fieldStore.headerDocId,ordersElem,bgmData.getData(loc.BGM_C106_1004),bgmData,true);
		} catch (XMLException e)
		{
			throw new EdifactDataException(bgmData, e);
		}

        msgDesc.getSegment( "DTM").addSegmentListener
        (new SegmentListener()
                {
			@Override
			public void onSegment(SegmentData segDTM) throws EdifactException
			{
		        // Routes each header DTM by its C507 2005 qualifier to a specific header date
		        // field. Any other qualifier, including a missing one, gives an E_12 warning and
		        // the date is dropped.
		        String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
				if (StringTools.eq(de2005,"137"))
				{
					getParseDTM(segDTM, fieldStore.headerDocDate, ordersElem);
				}
				else if (StringTools.eq(de2005,"203"))
				{
					getParseDTM(segDTM, fieldStore.headerExecDate, ordersElem);
				}
				else if (StringTools.eq(de2005,"Z02"))
				{
					getParseDTM(segDTM, fieldStore.headerVerschAblTermin, ordersElem);
				}
				else if (StringTools.eq(de2005,"273"))
				{
					getParseDTM(segDTM, fieldStore.headerGuelt, ordersElem);
				}
				else if ("469".equals(de2005))
				{
					getParseDTM(segDTM, fieldStore.headerStartdatum, ordersElem);
				}
				else
				{
					errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12,
							segDTM.getDataElement(dtmUtil.getLocDTM_C507_2005()),"Invalid DTM qualifier "+de2005));
				}
			}
		}
        );

        msgDesc.getSegment( "FTX").addSegmentListener
        (new SegmentListener()
                {
			@Override
			public void onSegment(SegmentData segFTX) throws EdifactException
			{
        		// Only the AFH qualifier is accepted here; reporting of other values is left to
        		// getCheckQualifier. For AFH both the C107 4441 code and the C107 1131 value are
        		// stored and checked.
        		String ftx_4451 = getCheckQualifier(segFTX, locators.FTX_4451, true, "AFH");

        		if ("AFH".equals(ftx_4451))
        		{
        			getSetCheckField2(fieldStore.headerReklamationCode, ordersElem, segFTX, locators.FTX_C107_4441, true);
        			getSetCheckField2(fieldStore.headerReklamationEbd, ordersElem, segFTX, locators.FTX_C107_1131, true);
        		}
			}
		}
        );

		SegmentGroup sg1 = msgDesc.getSegmentGroup( "SG1");
		sg1.getSegment("RFF").addSegmentListener
		(new SegmentListener()
		        {
			@Override
			public void onSegment(SegmentData data) throws EdifactException
			{
				// A missing RFF qualifier in SG1 is only a warning here, while SG34 and SG3 treat
				// it as an error.
				String de1153 = data.getData(locators.RFF_C506_1153);
				if (isNull(de1153))
				{
					mandatoryFieldWarning(data, locators.RFF_C506_1153, null);
				}
				else
				{
					switch( de1153)
					{
					case "AAG":
						try
						{
							// AAG is written unchecked, and a write failure is reported as an
							// error rather than thrown, so later SG1 segments are still processed.
							fieldStore.headerAngebNr.setAtt(ordersElem, data.getData(locators.RFF_C506_1154));
						} catch (XMLException e)
						{
							errorHandler.error(new EdifactDataException(data, e));
						}
						break;

					case "Z13":
						getSetCheckField2(fieldStore.headerPruef, ordersElem, data, locators.RFF_C506_1154, true);
						break;

					case "ACW":
						getSetCheckField2(fieldStore.headerRefNachricht, ordersElem, data, locators.RFF_C506_1154, true);
						break;

					case "AGK":
						getSetCheckField2(fieldStore.headerRefRD, ordersElem, data, locators.RFF_C506_1154, true);
						break;

					case "TN":
						getSetCheckField2(fieldStore.headerRefTransaktion, ordersElem, data, locators.RFF_C506_1154, true);
						break;

					case "Z41":
						getSetCheckField2(fieldStore.headerRefAnmeldung, ordersElem, data, locators.RFF_C506_1154, true);
						break;

					case "Z42":
						getSetCheckField2(fieldStore.headerRefBestellung, ordersElem, data, locators.RFF_C506_1154, true);
						break;

					case "Z43":
						getSetCheckField2(fieldStore.headerRefAntwort, ordersElem, data, locators.RFF_C506_1154, true);
						break;

					default:
						invalidQualifierWarning(data,locators.RFF_C506_1153, null);
						break;
					}
				}
			}
		}
		);

		sg1.getSegment("DTM").addSegmentListener
		( new SegmentListener()
				{
			@Override
			public void onSegment(SegmentData segDTM) throws EdifactException
			{
				// Only qualifier 171 is accepted in SG1; it carries the date belonging to the
				// preceding reference.
				String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
				if (StringTools.eq(de2005,"171"))
				{
					getParseDTM(segDTM, fieldStore.headerRefDate, ordersElem);
				}
				else
				{
					errorHandler.warning(new EdifactDataException(segDTM.getDataElement(dtmUtil.getLocDTM_C507_2005()),"Invalid DTM qualifier "+de2005, EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
				}
			}
		}
		);

		msgDesc.getSegment("IMD").addSegmentListener
		(new SegmentListener()
		        {
			@Override
			public void onSegment(SegmentData segIMD) throws EdifactException
			{
				try
				{
					// Header IMD is split by C272 7081. Z14 from V11b reads its value from C273
					// 7009, while the other branches store 7081 itself. Before V11b, Z14 falls
					// into the switch and ends up as headerProduktLeistung.
					String s7081 = segIMD.getData(locators.IMD_C272_7081);
					if ( isNull(s7081))
					 	mandatoryFieldError(segIMD, locators.IMD_C272_7081);
					else if ("Z14".equals(s7081) && ordersVersion.ge(ORDERS_Version.V11b) )
						checkSetField(fieldStore.headerLieferrichtung, ordersElem, segIMD.getData(locators.IMD_C273_7009), segIMD, true);
					else switch (s7081) {
						case "Z01":
						case "Z02":
						case "Z03":
							checkSetField(fieldStore.headerStartEnd, ordersElem, s7081, segIMD, true);
							break;
						case "Z55":
						case "Z56":
						case "Z57":
						case "Z60":
							checkSetField(fieldStore.headerBestellungZaehlzeit, ordersElem, s7081, segIMD, true);
							break;
						// Codes not listed above are not rejected here; they are stored as the
						// product or service and left to checkSetField to validate.
						default:
							checkSetField(fieldStore.headerProduktLeistung, ordersElem, s7081, segIMD, true);
							break;
					}
				} catch (XMLException e)
				{
					errorHandler.error(new EdifactDataException(segIMD, e));
				}
			}
		}
		);

		msgDesc.getSegmentGroup("SG7").getSegment("CUX").addSegmentListener
		( new SegmentListener()
		        {
			@Override
			public void onSegment(SegmentData data) throws EdifactException
			{
				// Wrong C504 codes only give warnings; the currency in 6345 is stored in any case.
				if ( !StringTools.eq(data.getData(locators.CUX_C504_6347), "2"))
					invalidQualifierWarning(data, locators.CUX_C504_6347, null );
				if ( !StringTools.eq(data.getData(locators.CUX_C504_6343), "9"))
					invalidQualifierWarning(data, locators.CUX_C504_6343, null );
				try
				{
					fieldStore.headerRefWhrg.setAtt(ordersElem, data.getData(locators.CUX_C504_6345));
				} catch (XMLException e)
				{
					throw new EdifactDataException(data, e);
				}
			}
		}
		);

		msgDesc.getSegment("MOA").addSegmentListener
		( new SegmentListener()
				{
			@Override
			public void onSegment(SegmentData data) throws EdifactException
			{
				// Only qualifier 24 is stored as the total cost; other qualifiers are warned about
				// and nothing is written.
				if ( !StringTools.eq(data.getData(locators.MOA_C516_5025), "24"))
					invalidQualifierWarning(data, locators.MOA_C516_5025, null );
				else
					getSetNumberField2(fieldStore.headerGesamtKosten, ordersElem, data, locators.MOA_C516_5004, true);
			}
		}
		);

		// The listener registers itself with SG2 and its nested segments in its constructor, so
		// the instance need not be kept.
		new SG2Listener(msgDesc.getSegmentGroup( "SG2"));

		SegmentGroup sg29 = msgDesc.getSegmentGroup( "SG29");

		sg29.addSegmentGroupListener
		( new SegmentGroupListener()
		{
			// Opens one position per SG29 occurrence. The header attributes are closed first,
			// because the position is added as a child of the ORDERS element.
			@Override
			public void segmentGroupStarted(SegmentGroupData data) throws EdifactException
			{
				try
				{
					if ( !ordersElem.isAttributesComplete() )
						ordersElem.attributesComplete();
					ordersPosElem = ordersElem.addElem_ORDERS_POS();
				} catch (XMLException e)
				{
					throw new EdifactDataException(data, e);
				}
			}

			@Override
			public void segmentGroupComplete(SegmentGroupData data) throws EdifactException
			{
				try
				{
					// Every position is closed here, even if some of its segments failed, and the
					// shared reference is cleared in finally so no later segment writes into a
					// finished position.
					ordersPosElem.attributesComplete();
					ordersPosElem.elementComplete();
				} catch (XMLException e)
				{
					throw new EdifactDataException(data, e);
				}
				finally
				{
					ordersPosElem = null;
				}
			}
		}
		);

		sg29.getSegment("LIN").addSegmentListener
		( new SegmentListener()
				{
			@Override
			public void onSegment(SegmentData data) throws EdifactException
			{
				try
				{
					// The line number is stored without checks. The article number is only read
					// when its spec is valid for the inherited version; an empty C212 7143 is
					// tolerated, and any value other than Z01 draws a warning but the number is
					// still stored.
					fieldStore.bodyPosNr.setAtt(ordersPosElem, data.getData(locators.LIN_1082));

					if (fieldStore.bodyArtNr.isValidFor(version))
					{
						String de7143 = data.getData(locators.LIN_C212_7143);
						if ( isNotNull(de7143)  && !StringTools.eq(de7143,"Z01") )
							invalidQualifierWarning(data, locators.LIN_C212_7143, null );

						fieldStore.bodyArtNr.setAtt(ordersPosElem, data.getData(locators.LIN_C212_7140));
					}

					// The LIN 1229 type exists only from V12a and is passed with false as the last
					// argument, unlike most other fields here.
					if (isVersionGE12a)
						getSetCheckField2(fieldStore.bodyTyp, ordersPosElem, data, locators.LIN_1229, false);
				}
				catch (XMLException e)
				{
					throw new EdifactDataException(data, e);
				}
			}
		}
		);

		sg29.getSegment("PIA").addSegmentListener
		( new SegmentListener()
				{

			@Override
			public void onSegment(SegmentData data) throws EdifactException
			{
				// PIA 4347 problems produce warnings only, so the product identification below is
				// still evaluated.
				String de4347 = data.getData(locators.PIA_4347);
				if ( isNull(de4347))
				{
					mandatoryFieldWarning(data, locators.PIA_4347, null);
				}
				else if ( !de4347.equals("5"))
					invalidQualifierWarning(data, locators.PIA_4347, null);

				String de7143 = data.getData(locators.PIA_C212_7143);
				if ( isNull(de7143))
				{
					mandatoryFieldWarning(data, locators.PIA_C212_7143, null);
				}
				else
				{
					try
					{
						// Z11 and Z12 both set the single measurement product, while SRW values
						// are appended to a list, so several SRW PIA segments in one position
						// accumulate.
						if ( StringTools.in(de7143, "Z11", "Z12"))
						{
							getSetCheckField2(fieldStore.bodyMessprodukt, ordersPosElem, data, locators.PIA_C212_7140, true);
						}
						else if ( "SRW".equals( de7143))
						{
							fieldStore.bodyObis.addListAtt(ordersPosElem, data.getData(locators.PIA_C212_7140));
						}
						else
						{
							invalidQualifierWarning(data, locators.PIA_C212_7143, null);
						}

					}
					catch (XMLException e)
					{
						throw new EdifactDataException(data, e.toString());
					}
				}
			}
		}
		);

		sg29.getSegment("IMD").addSegmentListener
		( new SegmentListener()
				{
			@Override
			public void onSegment(SegmentData data) throws EdifactException
			{
				// Z05 takes its value from C273 7009. Its check flag is true only when the field
				// spec has an entry for the current version, so an unknown version stores the
				// value unchecked.
				String de7081 = data.getData(locators.IMD_C272_7081);
				if ( isNull(de7081))
				{
					mandatoryFieldError(data, locators.IMD_C272_7081);
				}
				else if ( de7081.equals("Z05"))
				{
					try
					{
						@SuppressWarnings("null")
						boolean versionKnown = fieldStore.bodyZaeAblArt.getVersion(version) != null;
						checkSetField(fieldStore.bodyZaeAblArt, ordersPosElem, data.getData(locators.IMD_C273_7009), data.getDataElement(locators.IMD_C273_7009),versionKnown);
					} catch (XMLException e)
					{
						errorHandler.error(new EdifactDataException(data, e));
					}
				}
				else if ( ! fieldStore.bodyGrundAnforderung.failsLOV(version, de7081) )
				{
					try
					{
						fieldStore.bodyGrundAnforderung.setAtt(ordersPosElem, de7081);
					} catch (XMLException e)
					{
						errorHandler.error(new EdifactDataException(data, e));
					}
				}
				else
					invalidQualifierWarning(data, locators.IMD_C272_7081, null);
			}
		}
		);

		sg29.getSegment("QTY").addSegmentListener
		( new SegmentListener() {
			@Override
			public void onSegment(SegmentData data) throws EdifactException {

				// Only quantity qualifier 145 is used. A missing or unexpected unit is just a
				// warning, and the quantity is still parsed and stored.
				String de6063 = data.getData(locators.QTY_C186_6063);
				if ( isNull(de6063))
				{
					mandatoryFieldError(data, locators.QTY_C186_6063);
				}
				else if ( de6063.equals("145"))
				{
					String unit = data.getData(locators.QTY_C186_6411);
					if ( isNull(unit))
					{
						mandatoryFieldWarning(data, locators.QTY_C186_6411, null);
					}
					else
					{
						// Example: a V11h message carrying H87 expects PCS and gets a warning,
						// while a V11i message carrying H87 passes.
						String expectedUnit = ordersVersion.ge(ORDERS_Version.V11i) ? "H87" : "PCS";
						if ( !expectedUnit.equals(unit))
						{
							invalidQualifierWarning(data, locators.QTY_C186_6411, null);
						}
					}

					String qty = data.getData(locators.QTY_C186_6060);
					if ( isNull(qty))
					{
						mandatoryFieldError(data, locators.QTY_C186_6060);
					}
					else try
					{
						BigDecimal n = parseNumber(qty, data, locators.QTY_C186_6060);

						fieldStore.bodyIstBestand.setNumber(ordersPosElem, n);
					} catch (XMLException e)
					{
						throw new EdifactDataException(data, e);
					}
				}
				else
					invalidQualifierWarning(data, locators.QTY_C186_6063, null);
			}
		}
		);

		sg29.getSegment("DTM").addSegmentListener
		(new SegmentListener()
		{
			@Override
			public void onSegment(SegmentData data) throws EdifactException
			{
				// 2379 is read before branching because the 163 and 164 cases store it as the
				// format attribute next to the parsed value.
				String de2005 = data.getData(dtmUtil.getLocDTM_C507_2005());
				String de2379 = data.getData(dtmUtil.getLocDTM_C507_2379());
				try
				{
					if ( isNull(de2005))
						mandatoryFieldError(data, dtmUtil.getLocDTM_C507_2005());
					else if ( de2005.equals("9") || "7".equals(de2005))
					{
						getParseDTM(data, fieldStore.bodyVerarbDtm, fieldStore.bodyVerarbZS, ordersPosElem);
					}
					else if (de2005.equals("163"))
					{
						getParseDTM(data, fieldStore.bodyBeginDateZeit, null, ordersPosElem);
						fieldStore.bodyBeginDateFormat.setAtt(ordersPosElem, de2379);
					}
					else if (de2005.equals("164"))
					{
						getParseDTM(data, fieldStore.bodyEndDateZeit, null, ordersPosElem, false);
						fieldStore.bodyEndDateZeitFormat.setAtt(ordersPosElem, de2379);
					}
					else
					{
						invalidQualifierWarning(data, dtmUtil.getLocDTM_C507_2005(), null);
					}
				} catch (XMLException e)
				{
					throw new EdifactDataException(data, e);
				}
			}
		}
		);

		sg29.getSegment("MOA").addSegmentListener
		( new SegmentListener()
				{

			@Override
			public void onSegment(SegmentData data) throws EdifactException
			{
				// Only qualifier 203 is stored, as the net amount; the amount must be present and
				// numeric according to parseNumber.
				String de5025 = data.getData(locators.MOA_C516_5025);
				if ( isNull(de5025))
				{
					mandatoryFieldError(data, locators.MOA_C516_5025);
				}
				else if ( de5025.equals("203"))
				{
					String de5004 = data.getData(locators.MOA_C516_5004);
					if ( isNull(de5004))
					{
						mandatoryFieldError(data, locators.MOA_C516_5004);
					}
					else try
					{
						BigDecimal n = parseNumber(de5004,data, locators.MOA_C516_5004);
						fieldStore.bodyNettoBetrag.setNumber(ordersPosElem, n);
					} catch (XMLException e)
					{
						throw new EdifactDataException(data, e);
					}
				}
				else
					invalidQualifierWarning(data, locators.MOA_C516_5025, null);
			}
		}
		);

		sg29.getSegment("FTX").addSegmentListener
		( new SegmentListener()
				{
					@Override
					public void onSegment(SegmentData data) throws EdifactException
					{
						try
						{
							// ACB, Z17, Z24 and Z23 each map the free text in C108 4440 to a
							// dedicated field. Any other qualifier is accepted only if it is in
							// the complaint-reason list for the version, in which case the
							// qualifier becomes the reason and the text its description.
							String de4451 = data.getData(locators.FTX_4451);
							if ( isNull(de4451))
							{
								mandatoryFieldError(data, locators.FTX_4451);
							}
							else if ( de4451.equals("ACB"))
							{
								setAtt(fieldStore.bodyAllgHinw, ordersPosElem, data, locators.FTX_C108_4440);
							}
							else if ( "Z17".equals( de4451))
							{
								setAtt(fieldStore.bodyZieladresseUri, ordersPosElem, data, locators.FTX_C108_4440);
							}
							else if ( "Z24".equals( de4451))
							{
								setAtt(fieldStore.bodyZertifikatsaussteller, ordersPosElem, data, locators.FTX_C108_4440);
							}
							else if ( "Z23".equals( de4451))
							{
								setAtt(fieldStore.bodyZertifikatsnutzer, ordersPosElem, data, locators.FTX_C108_4440);
							}
							else
							{
								@SuppressWarnings("null")
								Set<String> lov = fieldStore.bodyRekGrund.getLovSet(ordersVersion);
								// A version without a complaint-reason list yields null, which is
								// handled like an unknown qualifier.
								if ( lov != null && lov.contains( de4451))
								{
									fieldStore.bodyRekGrund.setAtt(ordersPosElem, de4451);
									setAtt(fieldStore.bodyRekBeschreibung, ordersPosElem, data, locators.FTX_C108_4440);
								}
								else
									invalidQualifierWarning(data, locators.FTX_4451, null);
							}
						} catch (XMLException e)
						{
							throw new EdifactDataException(data, e);
						}
					}
				}
		);

		// Registers itself on SG30 nested in SG29; it relies on ordersPosElem being open, which
		// holds because SG30 occurs inside SG29.
		new SG30Listener(sg29.getSegmentGroup( "SG30"));

		sg29.getSegmentGroup("SG33").getSegment("PRI").addSegmentListener
		( new SegmentListener() {

			@Override
			public void onSegment(SegmentData data) throws EdifactException
			{
				// Only CAL prices are stored. The price in C509 5118 is mandatory and must pass
				// parseNumber.
				String de5125 = data.getData(locators.PRI_C509_5125);
				if ( isNull(de5125))
				{
					mandatoryFieldError(data, locators.PRI_C509_5125);
				}
				else if ( de5125.equals("CAL"))
				{
					try
					{
						String de5118 = data.getData(locators.PRI_C509_5118);
						if ( isNull(de5118))
						{
							mandatoryFieldError(data, locators.PRI_C509_5118);
						}
						else
						{
							BigDecimal n = parseNumber(de5118, data, locators.PRI_C509_5118);

							fieldStore.bodyBerPreis.setNumber(ordersPosElem, n);
						}
					} catch (XMLException e)
					{
						throw new EdifactDataException(data, e);
					}
				}
				else
					invalidQualifierWarning(data, locators.PRI_C509_5125, null);
			}
		}
		);

		sg29.getSegmentGroup("SG34").getSegment("RFF").addSegmentListener
		( new SegmentListener() {

			@Override
			public void onSegment(SegmentData data) throws EdifactException
			{
				String s1153 = data.getData(locators.RFF_C506_1153);
				if ( isNull(s1153))
				{
					mandatoryFieldError(data, locators.RFF_C506_1153);
				}
				else
				{
					// The reference value is read once and used by all branches; Z09 appends it
					// without a null check, while AUU and Z03 report a missing value as an error.
					String rff_1154 = data.getData(locators.RFF_C506_1154);

					if ( s1153.equals("AUU"))
					{
						try
						{
							if ( rff_1154 == null)
								mandatoryFieldError(data, locators.RFF_C506_1154);
							else
							{
								// From V12a the value is normalised by getVersionBerlin. Before
								// that it is cut to 14 characters with a warning, and from V11g it
								// must also be numeric.
								if (isVersionGE12a)
									rff_1154 = getVersionBerlin(data, rff_1154);
								else
								{
									if ( rff_1154.length() > 14)
									{
										String msg = "Versionsangabe der Summenzeitreihe (SG34.RFF+AUU) zu lang, es wird auf 14 Zeichen eingekürzt, "
												+"Originalwert: "+rff_1154;
										errorHandler.warning(
												new EdifactDataCodeException(EDI_ERROR.E_12, data, msg)
												);
										// Example: a 16-character value keeps only its first 14
										// characters; the warning carries the full original value.
										rff_1154 = rff_1154.substring(0, 14);
										
									}
									if ( ordersVersion.ge(ORDERS_Version.V11g))
									{
										checkIsNumeric(rff_1154, data, locators.RFF_C506_1154);
									}
								}
								fieldStore.bodyRefVersion.setAtt(ordersPosElem, rff_1154);
							}
						}
						catch (XMLException e)
						{
							throw new EdifactDataException(data, e.toString());
						}
					}
					else if (s1153.equals("Z09") && ordersVersion.ge(ORDERS_Version.V11a))
					{
						// Zählernummer
						try
						{
							fieldStore.bodyZaehlerNr.addListAtt(ordersPosElem, rff_1154);
						}
						catch (XMLException e)
						{
							throw new EdifactDataException(data, e.toString());
						}
					}
					else if (s1153.equals("Z03"))
					{
						try
						{
							if ( rff_1154 == null)
								mandatoryFieldError(data, locators.RFF_C506_1154);
							else
							{
								if ( ordersVersion.ge(ORDERS_Version.V11g))
								{
									checkIsNumeric(rff_1154, data, locators.RFF_C506_1154);
								}
								fieldStore.bodyAngebRef.setAtt(ordersPosElem, rff_1154);
							}
						}
						catch (XMLException e)
						{
							throw new EdifactDataException(data, e.toString());
						}
					}
					else
					if ( "Z20".equals(s1153))
						getSetCheckField2(fieldStore.bodyRefTranche, ordersPosElem, data, locators.RFF_C506_1154, true);
					else if ( "Z19".equals(s1153))
						getSetCheckField2(fieldStore.bodyRefMelo, ordersPosElem, data, locators.RFF_C506_1154, true);
					else
					{
						invalidQualifierWarning(data, locators.RFF_C506_1153, null);
					}
				}
			}
		}
		);
		
		sg29.getSegmentGroup("SG38").getSegment("LOC").addSegmentListener
		(new SegmentListener()
		        {
			@Override
			public void onSegment(SegmentData segLOC) throws EdifactException
			{
				// LOC 172 fills the position's metering point and 237 its balancing group, both
				// from C517 3225. The code list check on 3055 (89 or 305) applies only to messages
				// before V11d.
				String s3227 = segLOC.getData( locators.LOC_3227);
				if ( isNull(s3227))
				{
					mandatoryFieldError(segLOC, locators.LOC_3227);
				}
				else if ( s3227.equals("172"))
				{
					try
					{
						fieldStore.bodyZpt.setAtt(ordersPosElem, segLOC.getData(locators.LOC_C517_3225));
				 	} catch (XMLException e)
				 	{
				 		throw new EdifactDataException(segLOC, e.toString());
				 	}

					if ( ordersVersion.lt(ORDERS_Version.V11d))
					{
						String s3055 = segLOC.getData(locators.LOC_C517_3055);
						if ( isNull(s3055))
						{
							mandatoryFieldWarning(segLOC, locators.LOC_C517_3055, null);
						}
						else if ( ! s3055.equals("89"))
						{
							invalidQualifierWarning(segLOC, locators.LOC_C517_3055, null);
						}
					}
				}
				else if ( s3227.equals("237"))
				{
					try
					{
						fieldStore.bodyBilanzkreis.setAtt(ordersPosElem, segLOC.getData(locators.LOC_C517_3225));
				 	} catch (XMLException e)
				 	{
				 		throw new EdifactDataException(segLOC, e.toString());
				 	}

					if ( ordersVersion.lt(ORDERS_Version.V11d))
					{
						String s3055 = segLOC.getData(locators.LOC_C517_3055);
						if ( isNull(s3055))
						{
							mandatoryFieldWarning(segLOC, locators.LOC_C517_3055, null);
						}
						else if ( ! s3055.equals("305"))
						{
							invalidQualifierWarning(segLOC, locators.LOC_C517_3055, null);
						}
					}
				}
				else
				{
					invalidQualifierWarning(segLOC, locators.LOC_3227, null);
				}
			}
		}
		);
	}

	/**
	 * Tracks the kind of the current SG2 party so that later CTA, COM, LOC and SG3 RFF segments of
	 * the same group are only accepted after a matching NAD. It is one object registered both as
	 * group listener and as segment listener, and it tells callbacks apart by comparing
	 * descriptors.
	 */
	private class SG2Listener
	implements SegmentListener, SegmentGroupListener
	{
    	final SegmentGroup sg2;
    	final SegmentGroup sg5;

    	final SegmentDescriptor segNAD;
    	final SegmentDescriptor segCTA;
    	final SegmentDescriptor segLOC;
    	final SegmentDescriptor segRFF;
    	final SegmentDescriptor segCOM;

    	/**
    	 * Party flags valid for the current SG2 occurrence only; they are reset whenever a new SG2
    	 * starts.
    	 */
    	boolean isMS = false;	// Absender
    	boolean isMR = false;	// Empfänger
    	boolean isDP = false;
		boolean isUD = false;	// Kunde
		/**
		 * Set by a CTA with IC after NAD+MS, and reset at each SG5 start, so COM details are only
		 * taken inside the same contact group.
		 */
		boolean is_CTA_IC = false;

		SG2Listener(SegmentGroup sg2) throws EdifactException
		{
			this.sg2 = sg2;

			sg2.addSegmentGroupListener(this);

			segNAD = sg2.getSegment("NAD");
			segNAD.addSegmentListener(this);

			sg5 = sg2.getSegmentGroup("SG5");
			sg5.addSegmentGroupListener(this);

			segCTA = sg5.getSegment("CTA");
			segCTA.addSegmentListener(this);

			segCOM = sg5.getSegment("COM");
			segCOM.addSegmentListener(this);

			// LOC and the SG3 RFF are found with locateSegment and locateSegmentGroup, unlike the
			// direct getSegment calls used for NAD and the SG5 segments.
			segLOC = sg2.locateSegment("LOC");
			segLOC.addSegmentListener(this);

			segRFF = sg2.locateSegmentGroup("SG3").locateSegment("RFF");
			segRFF.addSegmentListener(this);
		}

		@Override
		public void segmentGroupStarted(SegmentGroupData data) throws EdifactException
		{
			// The same callback serves SG2 and SG5, so the group descriptor decides which flags to
			// reset; an SG5 start leaves the party flags intact.
			if ( data.sgDef == sg2)
			{
				isMS = false;
				isMR = false;
				isDP = false;
				isUD = false;
			}
			else if ( data.sgDef == sg5)
			{
				is_CTA_IC = false;
			}
		}

		@Override
		public void segmentGroupComplete(SegmentGroupData data) throws EdifactException
		{}

		@SuppressWarnings("null")
		@Override
		public void onSegment(SegmentData segData) throws EdifactException
		{
			try
			{
				if ( segData.segmentDescriptor == segNAD )
				{
					String type = segData.getData(locators.NAD_3035);

					try
					{
						if ("MS".equals(type))
						{
							// The flag is set before any attribute is written, so a failed write,
							// whose XMLException is reported below, still lets the following
							// CTA/COM segments attach to this party.
							isMS = true;

							// The NAD sender must equal the interchange sender in UNB S002 0004. A
							// mismatch is reported as an error, but the NAD value is still stored
							// as the sender.
							String unbSenderId = segData.getFileDescriptor().getUNB().getData("S002.0004");
							
							String senderId = segData.getData(locators.NAD_C082_3039);
							if (!eq(senderId, unbSenderId))
				        	{
			        			errorHandler.error(
			        					new EdifactDataException(segData, "Sender id "+unbSenderId+" in UNB and "+senderId+" in NAD do not match"
			        							, EdifactException.APERAK_ERROR_CODE.NOT_MATCHING_PARTY_ID));
				        	}

				        	fieldStore.headerSenderId.setAtt(ordersElem, senderId);
							fieldStore.headerSenderIdTyp.setAtt(ordersElem, IdUtil.decodeDe3055(segData.getData(locators.NAD_C082_3055)));
						}
						else if ("MR".equals(type))
						{
							isMR = true;

							String unbReceiverId = segData.getFileDescriptor().getUNB().getData("S003.0010");
							
							String receiverId = segData.getData(locators.NAD_C082_3039);
							if (!eq(receiverId, unbReceiverId))
				        	{
			        			errorHandler.error(
			        					new EdifactDataException(segData, "Receiver id "+unbReceiverId+" in UNB and "+receiverId+" in NAD do not match"
			        							, EdifactException.APERAK_ERROR_CODE.NOT_MATCHING_PARTY_ID));
				        	}
							
							fieldStore.headerReceiverId.setAtt(ordersElem, receiverId);
							fieldStore.headerReceiverIdTyp.setAtt(ordersElem, IdUtil.decodeDe3055(segData.getData(locators.NAD_C082_3055)));
						}
						else if ("OY".equals(type))
						{
							fieldStore.headerAuftraggeberId.setAtt(ordersElem, segData.getData(locators.NAD_C082_3039));
							fieldStore.headerAuftraggeberIdType.setAtt(ordersElem, IdUtil.decodeDe3055(segData.getData(locators.NAD_C082_3055)));
						}
						else if (eq(type, "DP"))
						{
							// isDP is set in every version, so the LOC 172 and RFF Z18 and AGK
							// checks still work, but the delivery address is only stored before
							// V12a.
							isDP = true;

							if ( ! isVersionGE12a )
								processNAD(segData
										, null, null, null
										,fieldStore.headerLsOrtTeil, fieldStore.headerLsStr, fieldStore.headerLsHnr
										, fieldStore.headerLsHnr2, fieldStore.headerLsLand, fieldStore.headerLsOrt
										, fieldStore.headerLsPlz, null, fieldStore.headerLsZusatz);
						}
						else if ( "Z23".equals( type))
						{
							processNAD(segData
									,null, null, null
									,fieldStore.headerLsOrtTeil, fieldStore.headerLsStr, fieldStore.headerLsHnr
									,fieldStore.headerLsHnr2, fieldStore.headerLsLand, fieldStore.headerLsOrt
									,fieldStore.headerLsPlz, null, fieldStore.headerLsZusatz);
						}
						else if ( "Z03".equals( type))
						{
							processNAD(segData
									,null, null, null
									,fieldStore.headerMstOrtsteil, fieldStore.headerMstStr, fieldStore.headerMstHnr
									,fieldStore.headerMstHnr2, fieldStore.headerMstLand, fieldStore.headerMstOrt
									,fieldStore.headerMstPlz, null, fieldStore.headerMstZusatz);
						}
						else if (StringTools.in(type, "UD", "Z07", "Z09"))
						{
							// UD, Z07 and Z09 all count as customer for the RFF AVC check. From
							// V11g the name comes as five separate parts; older versions store
							// name pairs through processNAD.
							isUD = true;

							if ( ordersVersion.ge(ORDERS_Version.V11g))
								processNAD_Kunde(segData, type);
							else
								processNAD(segData
									, fieldStore.headerKundeName, fieldStore.headerKundeName2, fieldStore.headerKundeTitel, null
									, fieldStore.headerKundeStr, fieldStore.headerKundeHnr, fieldStore.headerKundeHnr2
									, fieldStore.headerKundeLand, fieldStore.headerKundeOrt, fieldStore.headerKundePlz
									, fieldStore.headerKundeTyp, null);
						}
						else if (eq(type, "EO"))
						{
							// EO is rejected with a warning from V11c. In older versions it also
							// sets isUD, so RFF AVC is then accepted after an EO party as well.
							if ( ordersVersion.ge(ORDERS_Version.V11c))
							{
								invalidFormatWarning(segData, locators.NAD_3035, "SG2.NAD+EO (Netzanschlusseigentümer) ist mit Version 1.1c entfernt worden.", null);
							} 
							else
							{
								isUD = true;
								processNAD(segData
									, fieldStore.headerNaName, fieldStore.headerNaName2, fieldStore.headerNaTitel, null
									, fieldStore.headerNaStr, fieldStore.headerNaHnr, fieldStore.headerNaHnr2
									, fieldStore.headerNaLand, fieldStore.headerNaOrt, fieldStore.headerNaPlz
									, fieldStore.headerNATyp, null);
							}
						}
						else if ( "Z24".equals( type) )
						{
							processNAD(segData
									, null, null, null
									,fieldStore.headerTpOrtsteil, fieldStore.headerTpStr, fieldStore.headerTpHnr, null
									,fieldStore.headerTpLand, fieldStore.headerTpOrt, fieldStore.headerTpPlz, null
									,fieldStore.headerTpZusatz);
						}
						else if ( "VY".equals( type) )
						{
							getSetCheckField2(fieldStore.headerEigentuemerId, ordersElem, segData, locators.NAD_C082_3039, true);
							// The code list value is optional here and is decoded only when
							// present.
							String nad_vy_3055 = getField(segData, locators.NAD_C082_3055, true);
							if ( isNotNull(nad_vy_3055))
								fieldStore.headerEigentuemerIdTyp.setAtt(ordersElem, IdUtil.decodeDe3055(nad_vy_3055));
						}
						else if ( "DDM".equals( type) )
						{
							getSetCheckField2(fieldStore.headerNetzbetreiberId, ordersElem, segData, locators.NAD_C082_3039, true);
							String nad_ddm_3055 = getField(segData, locators.NAD_C082_3055, true);
							if ( isNotNull(nad_ddm_3055))
								fieldStore.headerNetzbetreiberIdTyp.setAtt(ordersElem, IdUtil.decodeDe3055(nad_ddm_3055));
						}
						else
							invalidQualifierWarning(segData, locators.NAD_3035, null);
					} catch (XMLException e)
					{
						errorHandler.error(new EdifactDataException(segData, e));
					}
				}
				else if ( segData.segmentDescriptor == segCTA)
				{
					String de3139 = segData.getData(locators.CTA_3139);
					if ( isNull(de3139))
						mandatoryFieldError(segData, locators.CTA_3139);
					else if ( eq(de3139, "IC"))
					{
						// An IC contact is only taken for the sender party; after any other NAD it
						// is silently ignored and is_CTA_IC stays false.
						if ( isMS)
						{
							is_CTA_IC = true;
							fieldStore.headerAnspName.setAtt(ordersElem, segData.getData(locators.CTA_C056_3412));
						}
					}
					else
						invalidQualifierWarning(segData, locators.CTA_3139, null);
				}
				else if ( segData.segmentDescriptor == segCOM )
				{
					// COM segments without a preceding IC contact in the same SG5 are skipped
					// silently, without any warning.
					if (is_CTA_IC)
					{
						String de3155 = segData.getData(locators.COM_C076_3155);
						if ( isNull(de3155))
							mandatoryFieldError(segData, locators.COM_C076_3155);
						else if ( eq(de3155, "EM"))
						{
							fieldStore.headerAnspMail.setAtt(ordersElem, segData.getData(locators.COM_C076_3148));
						}
						else if ( eq(de3155, "FX"))
						{
							fieldStore.headerAnspFax.setAtt(ordersElem, segData.getData(locators.COM_C076_3148));
						}
						else if ( eq(de3155, "TE"))
						{
							fieldStore.headerAnspTel.setAtt(ordersElem, segData.getData(locators.COM_C076_3148));
						}
						else if ( eq(de3155, "AJ"))
						{
							fieldStore.headerAnspTel2.setAtt(ordersElem, segData.getData(locators.COM_C076_3148));
						}
						else if ( eq(de3155, "AL"))
						{
							fieldStore.headerAnspMob.setAtt(ordersElem, segData.getData(locators.COM_C076_3148));
						}
						else
							invalidQualifierWarning(segData, locators.COM_C076_3155, null);
					}
				}
				else if ( segData.segmentDescriptor == segLOC)
				{
					String de3227 = segData.getData(locators.LOC_3227);
					if ( isNull(de3227))
						mandatoryFieldError(segData, locators.LOC_3227);
					else if ( eq(de3227, "107") )
					{
						// LOC 107 outside an MR party is only a warning and nothing is stored.
						// Before V11c the C517 3055 code must also be Z01.
						if ( !isMR )
							errorHandler.warning(
									new EdifactDataCodeException(EDI_ERROR.E_15, segData.getDataElement(locators.LOC_3227),"LOC+107 only allowed after NAD+MR")
									);
						else
						{
							fieldStore.headerBilGeb.setAtt(ordersElem, segData.getData(locators.LOC_C517_3225));

							if ( ordersVersion.lt(ORDERS_Version.V11c))
							{
								String s = segData.getData(locators.LOC_C517_3055);
								if ( isNull(s) )
									mandatoryFieldError(segData, locators.LOC_C517_3055);
								else if ( !eq(s, "Z01") )
									invalidQualifierWarning(segData, locators.LOC_C517_3055, null);
							}
						}
					}
					else if ( eq(de3227, "172"))
					{
						if ( !isDP )
							errorHandler.warning(
									new EdifactDataCodeException(EDI_ERROR.E_15, segData.getDataElement(locators.LOC_3227),"LOC+172 only allowed after NAD+DP")
									);
						else
						{
							fieldStore.headerLsZpt.setAtt(ordersElem, segData.getData(locators.LOC_C517_3225));
						}
					}
					else if ( "231".equals(de3227) )
						fieldStore.headerRegelzone.setAtt(ordersElem, segData.getData(locators.LOC_C517_3225));
					else
						invalidQualifierWarning(segData, locators.LOC_3227, null);
				}
				else if ( segData.segmentDescriptor == segRFF)
				{
					String de1153 = segData.getData(locators.RFF_C506_1153);
					if (isNull(de1153))
						mandatoryFieldError(segData, locators.RFF_C506_1153);
					else if ("AVC".equals(de1153))
					{
						if ( ! isUD)
							errorHandler.warning(
									new EdifactDataCodeException(EDI_ERROR.E_15, segData.getDataElement(locators.RFF_C506_1153),"RFF+AVC only allowed after NAD+UD")
									);
						else
						{
							fieldStore.headerKundeKnrLief.setAtt(ordersElem, segData.getData(locators.RFF_C506_1154));
						}
					}
					else if ( "Z18".equals( de1153) )
					{
						if ( ! isDP)
						{
							errorHandler.warning(
									new EdifactDataCodeException(EDI_ERROR.E_15, segData.getDataElement(locators.RFF_C506_1153),"RFF+Z18 only allowed after NAD+DP")
									);
						}
						else
							getSetCheckField2(fieldStore.headerRefMalo, ordersElem, segData, locators.RFF_C506_1154, true);
					}
					else if ( "AGK".equals( de1153) )
					{
						if ( ! isDP)
						{
							errorHandler.warning(
									new EdifactDataCodeException(EDI_ERROR.E_15, segData.getDataElement(locators.RFF_C506_1153),"RFF+AGK only allowed after NAD+DP")
									);
						}
						else
							getSetCheckField2(fieldStore.headerKonfigurationsId, ordersElem, segData, locators.RFF_C506_1154, true);
					}
					else if ( "Z38".equals( de1153) )
					{
						getSetCheckField2(fieldStore.headerReferenzSR, ordersElem, segData, locators.RFF_C506_1154, true);
					}
					else if ( "Z37".equals( de1153) )
					{
						getSetCheckField2(fieldStore.headerReferenzTR, ordersElem, segData, locators.RFF_C506_1154, true);
					}
					else
						invalidQualifierWarning(segData, locators.RFF_C506_1153, null);
				}
			} catch (XMLException e)
			{
				throw new EdifactDataException(segData, e);
			}
		}

		/**
		 * Writes the customer name for V11g and later. Only the first name part and the customer
		 * type are checked as mandatory; from V11j the NAD qualifier is also stored as the
		 * customer kind.
		 */
		private void processNAD_Kunde(SegmentData segData, String nad_3035) throws XMLException, EdifactException
		{
			getSetCheckField(fieldStore.headerKundeName, ordersElem, segData, locators.NAD_C080_3036a, true);
			getSetCheckField(fieldStore.headerKundeName2, ordersElem, segData, locators.NAD_C080_3036b, false);
			getSetCheckField(fieldStore.headerKundeName3, ordersElem, segData, locators.NAD_C080_3036c, false);
			getSetCheckField(fieldStore.headerKundeName4, ordersElem, segData, locators.NAD_C080_3036d, false);
			getSetCheckField(fieldStore.headerKundeTitel, ordersElem, segData, locators.NAD_C080_3036e, false);

			getSetCheckField(fieldStore.headerKundeTyp, ordersElem, segData, locators.NAD_C080_3045, true);
			
			if (isVersionGE11j)
				ordersElem.setAtt_KUNDE_ART(nad_3035);
		}
	
		/**
		 * Maps NAD address parts onto the given field specs. Name, name2, titel, ortTeil, hnr2,
		 * partnerart and zusatzInfo may be null to skip them, while str, hnr, land, ort and plz
		 * are dereferenced directly and are non-null in every call here.
		 */
		private void processNAD(SegmentData data, I_EDIFACT_FieldSpec name, I_EDIFACT_FieldSpec name2, I_EDIFACT_FieldSpec titel
				, I_EDIFACT_FieldSpec ortTeil, I_EDIFACT_FieldSpec str, I_EDIFACT_FieldSpec hnr
				, I_EDIFACT_FieldSpec hnr2, I_EDIFACT_FieldSpec land, I_EDIFACT_FieldSpec ort
				, I_EDIFACT_FieldSpec plz, I_EDIFACT_FieldSpec partnerart, I_EDIFACT_FieldSpec zusatzInfo) throws XMLException, EdifactException
		{
			if (ortTeil != null)
			{
				// The district moved with V11g: from then on it is read from C059 3042d, before
				// that from C058 3124a and b.
				if ( ordersVersion.ge(ORDERS_Version.V11g))
				{
					setAtt(ortTeil, ordersElem, data.getData(locators.NAD_C059_3042d));
				}
				else
					setAtt(ortTeil, ordersElem,
							data.getData(locators.NAD_C058_3124a),
							data.getData(locators.NAD_C058_3124b)
							);
			}

			// The additional information uses all five C058 3124 parts and is only written when
			// its spec is valid for the message version.
			if ( zusatzInfo != null && zusatzInfo.isValidFor(ordersVersion))
				setAtt(zusatzInfo, ordersElem,
						data.getData(locators.NAD_C058_3124a),
						data.getData(locators.NAD_C058_3124b),
						data.getData(locators.NAD_C058_3124c),
						data.getData(locators.NAD_C058_3124d),
						data.getData(locators.NAD_C058_3124e)
						);

			if ( name != null)
				setAtt(name, ordersElem,
						data.getData(locators.NAD_C080_3036a),
						data.getData(locators.NAD_C080_3036b)
						);

			if ( name2 != null)
				setAtt(name2, ordersElem,
						data.getData(locators.NAD_C080_3036c),
						data.getData(locators.NAD_C080_3036d)
						);

			if ( titel != null )
				titel.setAtt(ordersElem, data.getData(locators.NAD_C080_3036e));

				setAtt(str, ordersElem,
						data.getData(locators.NAD_C059_3042a),
						data.getData(locators.NAD_C059_3042b)
						);

				hnr.setAtt(ordersElem, data.getData(locators.NAD_C059_3042c));
				// hnr2 is checked against the inherited version, whereas zusatzInfo above uses
				// ordersVersion.
				if ( hnr2 != null && hnr2.isValidFor(version))
					hnr2.setAtt(ordersElem, data.getData(locators.NAD_C059_3042d));

			land.setAtt(ordersElem, data.getData(locators.NAD_3207));

			ort.setAtt(ordersElem, data.getData(locators.NAD_3164));
			plz.setAtt(ordersElem, data.getData(locators.NAD_3251));

			if ( partnerart != null)
				partnerart.setAtt(ordersElem, data.getData(locators.NAD_C080_3045));
		}
	}

	/**
	 * Remembers which CCI characteristic was seen, so the following CAV segment knows which field
	 * its value belongs to. The Z26 variants combine the class with its ZA7, ZA8 or ZA9 sub-code.
	 */
	private enum SG30_CCI_TYP
	{
		Z08, Z17, Z35, Z77, Z85, Z26_ZA7, Z26_ZA8, Z26_ZA9, ZE4;
	}

	private class SG30Listener
	implements SegmentGroupListener,SegmentListener
	{
		private final SegmentDescriptor cci;
		private final SegmentDescriptor cav;

		/**
		 * Set by the latest CCI and read by the following CAV segments; null means the CAV values
		 * are ignored.
		 */
		private SG30_CCI_TYP cciTyp;

		public SG30Listener(SegmentGroup sg28) throws EdifactException
		{
			sg28.addSegmentGroupListener(this);
			cci = sg28.getSegment("CCI");
			cci.addSegmentListener(this);
			cav = sg28.getSegment("CAV");
			cav.addSegmentListener(this);
		}

		@Override
		public void onSegment(SegmentData data) throws EdifactException
		{
			try
			{
				if ( data.segmentDescriptor == cci)
				{
					// Cleared first, so a CCI that stores its value directly or is rejected leaves
					// no stale type for the following CAV.
					cciTyp = null;
					String de7059 = data.getData(locators.CCI_7059);
					// Without 7059 the characteristic is identified by C240 7037 alone. The listed
					// device codes are stored at once as the device kind, and the others only
					// select the type for the CAV.
					if ( isNull(de7059))
					{
						String de7037 = data.getData(locators.CCI_C240_7037);
						if ( isNull(de7037))
							mandatoryFieldError(data, locators.CCI_7059);
						else if ( "Z77".equals(de7037))
							cciTyp = SG30_CCI_TYP.Z77;
						else if ( "Z85".equals(de7037))
							cciTyp = SG30_CCI_TYP.Z85;
						else if ( "Z08".equals(de7037))
							cciTyp = SG30_CCI_TYP.Z08;
						else if ( "ZE4".equals(de7037))
							cciTyp = SG30_CCI_TYP.ZE4;
						else switch( de7037)
						{
						case "Z25":
						case "Z26":
						case "Z27":
						case "Z64":
						case "Z75":
						case "Z76":
						case "ZD4":
							ordersPosElem.setAtt_GERAETE_ART(de7037);
							break;

						case "ZA7": cciTyp = SG30_CCI_TYP.Z26_ZA7; break;
							
						case "ZA8": cciTyp = SG30_CCI_TYP.Z26_ZA8; break;
							
						case "ZA9": cciTyp = SG30_CCI_TYP.Z26_ZA9; break;
							
						default:
							invalidQualifierWarning(data, locators.CCI_C240_7037, null);
							break;
						}
					}
					else

					if ( de7059.equals("ACH"))
					{
						checkSetField(fieldStore.bodyAblGrund, ordersPosElem, data.getData(locators.CCI_C240_7037), data.getDataElement(locators.CCI_C240_7037), true);
					}
					else if ( "Z10".equals( de7059) )
						getSetCheckField(fieldStore.bodySchwachlastFaehig, ordersPosElem, data, locators.CCI_C240_7037, true);
					else if ( "Z26".equals( de7059) )
					{
						// A Z26 with a sub-code other than ZA7, ZA8 or ZA9 selects no type, so its
						// CAV is ignored without a warning.
						String de7037 = getField(data, locators.CCI_C240_7037, true);
						if (de7037 != null)
							switch (de7037)
							{
							case "ZA7":
								cciTyp = SG30_CCI_TYP.Z26_ZA7;
								break;

							case "ZA8":
								cciTyp = SG30_CCI_TYP.Z26_ZA8;
								break;

							case "ZA9":
								cciTyp = SG30_CCI_TYP.Z26_ZA9;
								break;
							}
					}
					else if ( "Z17".equals( de7059) )
					{
						cciTyp = SG30_CCI_TYP.Z17;
					}
					else if ( StringTools.in(de7059, "Z02", "Z03", "Z04", "Z05"))
						fieldStore.bodyProfilgruppe.setAtt(ordersPosElem, de7059);
					else if ( "Z35".equals(de7059))
						cciTyp = SG30_CCI_TYP.Z35;
					else if ( StringTools.in(de7059, "Z39","Z41"))
					{
						fieldStore.bodyZaehlzeit.setAtt(ordersPosElem, de7059);
						// The counting-time code is mandatory only for Z39; for Z41 it is
						// optional.
						getSetCheckField(fieldStore.bodyZaehlzeitCode, ordersPosElem, data, locators.CCI_C240_7037, "Z39".equals(de7059));
					}
					else if ( "Z52".equals(de7059))
					{
						getSetCheckField2(fieldStore.bodySchaltzeitdefinition, ordersPosElem, data, locators.CCI_C240_7037, true);
					}
					else if ( "Z53".equals(de7059))
					{
						getSetCheckField2(fieldStore.bodyLeistungskurvendefinition, ordersPosElem, data, locators.CCI_C240_7037, true);
					}
					else if ( "Z54".equals(de7059))
					{
						getSetCheckField2(fieldStore.bodyAenderungKonfiguration, ordersPosElem, data, locators.CCI_C240_7037, true);
					}
					else if ( "Z60".equals(de7059))
					{
						// Each Z60 CCI creates and completes its own threshold child element at
						// once, holding the measurement product and the upper and lower threshold
						// values.
						SCHWELLWERTE elemSw = ordersPosElem.addElem_SCHWELLWERTE();
						getSetCheckField2(fieldStore.schwellwertMessprodukt, elemSw, data, locators.CCI_C240_7037, true);
						getSetNumberField2(fieldStore.schwellwertOben, elemSw, data, locators.CCI_C240_7036a, true);
						getSetNumberField2(fieldStore.schwellwertUnten, elemSw, data, locators.CCI_C240_7036b, true);
						elemSw.attributesComplete();
						elemSw.elementComplete();
					}
					else if ( "Z62".equals(de7059))
					{
						getSetCheckField2(fieldStore.bodyModulNetzentgelte, ordersPosElem, data, locators.CCI_C240_7037, true);
					}
					else
						invalidQualifierWarning(data, locators.CCI_7059, null);
				}
				else if ( data.segmentDescriptor == cav)
				{
					// A CAV without a usable preceding CCI in this group is dropped without any
					// warning.
					if ( cciTyp != null)
					{
						I_EDIFACT_FieldSpec fieldVerwendung = null;
						switch (cciTyp)
						{
						case Z08:
							getSetCheckField(fieldStore.bodySchwachlastZeiten, ordersPosElem, data, locators.CAV_C889_7111, true);
							break;

						case Z17:
							// The value is tried against three code lists in turn, and the first
							// match wins. Example: a value allowed for both consumption type and
							// interruptibility is stored only as consumption type.
							String cav_7111 = getField(data, locators.CAV_C889_7111, true);
							if ( cav_7111 != null)
							{
								if ( ! fieldStore.bodyVerbrauchsart.failsLOV(version, cav_7111) )
								{
									fieldStore.bodyVerbrauchsart.setAtt(ordersPosElem, cav_7111);
								}
								else if ( ! fieldStore.bodyUnterbrechbarkeit.failsLOV(version, cav_7111) )
								{
									fieldStore.bodyUnterbrechbarkeit.setAtt(ordersPosElem, cav_7111);
								}
								else if ( ! fieldStore.bodyWaermeNutzung.failsLOV(version, cav_7111) )
								{
									fieldStore.bodyWaermeNutzung.setAtt(ordersPosElem, cav_7111);
								}
								else
								{
									invalidQualifierWarning(data, locators.CAV_C889_7111, null);
								}
							}
							break;

						case Z35:
							// ZC9 and Z88 select whether C889 7110 is stored as comparison
							// measurement or as value transmission.
							String cav_7111v = getCheckQualifier(data, locators.CAV_C889_7111, true, "ZC9", "Z88");
							if ( "ZC9".equals(cav_7111v))
							{
								getSetCheckField2(fieldStore.bodyVergleichsmessung, ordersPosElem, data, locators.CAV_C889_7110, true);
							}
							else if ( "Z88".equals(cav_7111v))
							{
								getSetCheckField2(fieldStore.bodyWertuebermittlung, ordersPosElem, data, locators.CAV_C889_7110, true);
							}
							break;

						case Z77:
							String cav_7111z77 = getField(data, locators.CAV_C889_7111, true);
							// Same first-match order as Z17: the billing procedure list is tried
							// before the low-load times list.
							if ( ! fieldStore.bodyBilVer.failsLOV(version, cav_7111z77) )
							{
								fieldStore.bodyBilVer.setAtt(ordersPosElem, cav_7111z77);
							}
							else if ( ! fieldStore.bodySchwachlastZeiten.failsLOV(version, cav_7111z77) )
							{
								fieldStore.bodySchwachlastZeiten.setAtt(ordersPosElem, cav_7111z77);
							}
							else
							{
								invalidQualifierWarning(data, locators.CAV_C889_7111, null);
							}
							break;

						case Z85:
							getSetCheckField(fieldStore.bodyGeraeteKonf, ordersPosElem, data, locators.CAV_C889_7111, true, null);
							break;

						case Z26_ZA7:
							fieldVerwendung = fieldStore.bodyVerwendLF;
							break;

						case Z26_ZA8:
							fieldVerwendung = fieldStore.bodyVerwendNB;
							break;

						case Z26_ZA9:
							fieldVerwendung = fieldStore.bodyVerwendUENB;
							break;

						case ZE4:
							getSetCheckField(fieldStore.bodyWertegranularität, ordersPosElem, data, locators.CAV_C889_7111, true);
							break;

						default:
							// Should never happen
							break;
						}

						// The three Z26 variants share this single checked write of C889 7111 and
						// differ only in the target field.
						if (fieldVerwendung != null)
							getSetCheckField2(fieldVerwendung, ordersPosElem, data, locators.CAV_C889_7111, true);
					}
				}
			} catch (XMLException e)
			{
				throw new EdifactDataException(data, e);
			}
		}

		@Override
		public void segmentGroupStarted(SegmentGroupData segGrp) throws EdifactException
		{
			// Reset on each SG30 start, so a CAV can never use the type from the previous group.
			cciTyp = null;
		}

		@Override
		public void segmentGroupComplete(SegmentGroupData segGrp) throws EdifactException
		{
		}
	}
}
