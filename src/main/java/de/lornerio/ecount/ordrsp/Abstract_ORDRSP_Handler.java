/*
 * Turns the callbacks for one ORDRSP message into calls on abstract setters for subclasses, and
 * keeps shared VariableValue holders that feed up to four FK_ID templates and the LIN_IDENT
 * elements of each output LINIE. The constructor registers the handler with ORDRSP_Locators and
 * binds every holder to the parsed templates by reference. onOrdrspStart clears sender and
 * receiver values, and onSG27_start clears the NAD values for each line item. SG36 groups build
 * ValueRange objects via start, DTM and complete, kept sorted by start time. HourValueIterator
 * then splits the stored ranges into one-hour slices.
 */
package de.lornerio.ecount.ordrsp;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LIN_IDENT;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.util.VariableReplacer;
import de.lornerio.util.VariableReplacer.VariableValue;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Subclasses implement the setters and the SG39 hook; the template and LIN_IDENT helpers read
 * whatever the holders contain at the moment they are called.
 */
public abstract class Abstract_ORDRSP_Handler
{
	protected final MessageDescriptor msgDesc;
	protected final IEDIFACT_FileData fileDesc;
	/**
	 * Used for every date parsed after it is set; a DTM+Z05 with format 805 replaces it with a
	 * fixed-offset zone for the rest of the message.
	 */
	protected TimeZone timeZone = TimeZone.getTimeZone("Europe/Berlin");
	protected final DTMUtil dtmUtil;
	
	/**
	 * One hour in milliseconds, 3,600,000; used both for DTM offsets and for the hour steps of
	 * HourValueIterator.
	 */
	protected static final long lHour = 60 * 60 * 1000;
	
	protected final ORDRSP_Locators loc;
	
	protected final EdifactErrorHandler errorHandler;
	
	/**
	 * Slots FK_ID1 to FK_ID4; a slot stays null when its parameter is missing or empty, and
	 * fillFK_IDs then skips that attribute.
	 */
	private final VariableReplacer[] fkIds = new VariableReplacer[4];
	/**
	 * Each holder below is one mutable object bound by reference into the templates and into
	 * linIdents, so a later setValue changes what the next fillFK_IDs or fillIds produces.
	 */
	protected final VariableValue varMsgType = new VariableValue();
	protected final VariableValue varSenderRole = new VariableValue();
	protected final VariableValue varSenderId = new VariableValue();
	protected final VariableValue varSenderIdType = new VariableValue();
	protected final VariableValue varReceiverRole = new VariableValue();
	protected final VariableValue varReceiverId = new VariableValue();
	protected final VariableValue varReceiverIdType = new VariableValue();
	protected final VariableValue varNadZshId = new VariableValue();
	protected final VariableValue varNadZshType = new VariableValue();
	protected final VariableValue varNadZesId = new VariableValue();
	protected final VariableValue varNadZesType = new VariableValue();
	protected final VariableValue varNadZsoId = new VariableValue();
	protected final VariableValue varNadZsoType = new VariableValue();
	protected final VariableValue varNad1Id = new VariableValue();
	protected final VariableValue varNad1Type = new VariableValue();
	protected final VariableValue varNad1Role = new VariableValue();
	protected final VariableValue varNad2Id = new VariableValue();
	protected final VariableValue varNad2Type = new VariableValue();
	protected final VariableValue varNad2Role = new VariableValue();
	protected final VariableValue varNad3Id = new VariableValue();
	protected final VariableValue varNad3Type = new VariableValue();
	protected final VariableValue varNad3Role = new VariableValue();
	protected final VariableValue varNad4Id = new VariableValue();
	protected final VariableValue varNad4Type = new VariableValue();
	protected final VariableValue varNad4Role = new VariableValue();
	protected final VariableValue varNadZeuId = new VariableValue();
	protected final VariableValue varNadZeuType = new VariableValue();
	protected final VariableValue varNadZetId = new VariableValue();
	protected final VariableValue varNadZetType = new VariableValue();
	protected final VariableValue varNadZszId = new VariableValue();
	protected final VariableValue varNadZszType = new VariableValue();
	protected final boolean enableNadCheck;
	
	/**
	 * Kept sorted by ValueRange.compareTo, which compares only the from date, so a second range
	 * starting at the same instant is treated as equal and not added.
	 */
	protected Set<ValueRange> values = new TreeSet<ValueRange>();
	/**
	 * Non-null only between onSG36_start and onSG36_complete.
	 */
	protected ValueRange currentRange = null; // für sg36
	
	
	protected Abstract_ORDRSP_Handler(EcountContext ctx, EDIFACT edifactElem,
			IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc,
			TreeProperties prop, SegmentData segUNH, SegmentData segBGM,
			ORDRSP_Locators ordrspLocators, String msgType) throws EdifactException, XMLException
	{
		this.msgDesc = msgDesc;
			
		varMsgType.setValue(msgType);
		this.fileDesc = fileDesc;
		errorHandler = fileDesc.getErrorHandler();
		
		dtmUtil = msgDesc.dictionary.getDTMUtil();
		
		loc = ordrspLocators;
		// Registers this handler for the segment callbacks; the fields it reads must be set before
		// this call.
		loc.initListeners(this);
		
		// Templates must exist before the setupFkIdVariable calls below, because those calls bind
		// each holder into the slots that are already filled.
		fkIds[0] = setupFKID(prop.getProperty("FK_ID1"));
		fkIds[1] = setupFKID(prop.getProperty("FK_ID2"));
		fkIds[2] = setupFKID(prop.getProperty("FK_ID3"));
		fkIds[3] = setupFKID(prop.getProperty("FK_ID4"));
		
		// linIdents keeps insertion order, so this sequence fixes the order of LIN_IDENT elements
		// written by fillIds, with MsgType first.
		setupFkIdVariable("MSG_TYPE", "MsgType", varMsgType);
		setupFkIdVariable("SENDER_ROLE", "SenderRole", varSenderRole);
		setupFkIdVariable("SENDER_ID", "SenderId", varSenderId);
		setupFkIdVariable("SENDER_ID_TYPE", "SenderIdType", varSenderIdType);
		setupFkIdVariable("RECEIVER_ROLE", "ReceiverRole", varReceiverRole);
		setupFkIdVariable("RECEIVER_ID", "ReceiverId", varReceiverId);
		setupFkIdVariable("RECEIVER_ID_TYPE", "ReceiverIdType", varReceiverIdType);
		setupFkIdVariable("NAD:ZSH.ID", "NadZshId", varNadZshId);
		setupFkIdVariable("NAD:ZSH.TYPE", "NadZshType", varNadZshType);
		setupFkIdVariable("NAD:ZES.ID", "NadZesId", varNadZesId);
		setupFkIdVariable("NAD:ZES.TYPE", "NadZesType", varNadZesType);
		setupFkIdVariable("NAD:ZSO.ID", "NadZsoId", varNadZsoId);
		setupFkIdVariable("NAD:ZSO.TYPE", "NadZsoType", varNadZsoType);
		setupFkIdVariable("NAD1.ID", "Nad1Id", varNad1Id);
		setupFkIdVariable("NAD1.TYPE", "Nad1Type", varNad1Type);
		setupFkIdVariable("NAD1.ROLE", "Nad1Role", varNad1Role);
		setupFkIdVariable("NAD2.ID", "Nad2Id", varNad2Id);
		setupFkIdVariable("NAD2.TYPE", "Nad2Type", varNad2Type);
		setupFkIdVariable("NAD2.ROLE", "Nad2Role", varNad2Role);
		setupFkIdVariable("NAD3.ID", "Nad3Id", varNad3Id);
		setupFkIdVariable("NAD3.TYPE", "Nad3Type", varNad3Type);
		setupFkIdVariable("NAD3.ROLE", "Nad3Role", varNad3Role);
		setupFkIdVariable("NAD4.ID", "Nad4Id", varNad4Id);
		setupFkIdVariable("NAD4.TYPE", "Nad4Type", varNad4Type);
		setupFkIdVariable("NAD4.ROLE", "Nad4Role", varNad4Role);
		setupFkIdVariable("NAD:ZEU.ID", "NadZeuId", varNadZeuId);
		setupFkIdVariable("NAD:ZEU.TYPE", "NadZeuType", varNadZeuType);
		setupFkIdVariable("NAD:ZET.ID", "NadZetId", varNadZetId);
		setupFkIdVariable("NAD:ZET.TYPE", "NadZetType", varNadZetType);
		setupFkIdVariable("NAD:ZSZ.ID", "NadZszId", varNadZszId);
		setupFkIdVariable("NAD:ZSZ.TYPE", "NadZszType", varNadZszType);
		
		
		// Passes true as the default when ENABLE_NAD_CHECK is absent; the flag also gates the
		// interchange header check below.
		enableNadCheck = Config.getBool(prop.getProperty("ENABLE_NAD_CHECK"), true);
		
		// The UNB check runs only when the file actually has an interchange header.
		if (enableNadCheck && fileDesc.getUNB() != null)
		{
			UNB_Util.checkUNB(fileDesc.getUNB(), true);
		}
	}

	
	/**
	 * LIN_IDENT name to holder, in registration order.
	 */
	private Map<String, VariableValue> linIdents = new LinkedHashMap<String, VariableReplacer.VariableValue>();
	/**
	 * Template variable name to holder, kept so that templates created later in setDefaultFKs can
	 * be bound to the same holders.
	 */
	private Map<String, VariableValue> fkidVariables = new HashMap<String, VariableReplacer.VariableValue>();
	
	/**
	 * Registers one holder under two names: the LIN_IDENT name and the template variable name.
	 * Registering the same name again replaces the earlier holder in both maps.
	 */
	protected void setupFkIdVariable(String name, String linIdent, VariableValue value)
	{
		linIdents.put(linIdent, value);
		for (int i=0; i<fkIds.length; i++)
		{
			if (fkIds[i] != null)
			{
				fkIds[i].setVariable(name, value);
			}
		}
		fkidVariables.put(name, value);
	}
	
	/**
	 * Returns null for null or empty text, so a missing parameter leaves its slot empty. A
	 * template that fails to parse stops the whole process with an AbortProcessException quoting
	 * the parameter text.
	 */
	private VariableReplacer setupFKID(String paramValue)
	{
		VariableReplacer fkId = null;

		if (paramValue != null && paramValue.length() > 0)
		{
			try
			{
				return new VariableReplacer(paramValue);
			} catch (ParseException e)
			{
				throw new AbortProcessException("Error in FK_ID-Parameter: "
						+ paramValue);
			}
		}

		return fkId;
	}

	/**
	 * Evaluates each present template with the holder values current at this moment, so it must be
	 * called after the NAD and party callbacks that fill them.
	 */
	protected void fillFK_IDs(LINIE line) throws XMLException
	{
		if (fkIds[0] != null) {
			line.setAtt_FK_ID1(fkIds[0].getValue());
		}
		if (fkIds[1] != null) {
			line.setAtt_FK_ID2(fkIds[1].getValue());
		}
		if (fkIds[2] != null) {
			line.setAtt_FK_ID3(fkIds[2].getValue());
		}
		if (fkIds[3] != null) {
			line.setAtt_FK_ID4(fkIds[3].getValue());
		}
	}
	
	/**
	 * Replaces slots one and two, binding every registered variable into the new templates; slots
	 * three and four keep their templates. Both arguments need non-empty text, since the loop
	 * calls setVariable on each parsed template.
	 */
	protected void setDefaultFKs(String fkid1, String fkid2) throws XMLException
	{
		VariableReplacer fkid1Var = setupFKID(fkid1);
		VariableReplacer fkid2Var = setupFKID(fkid2);
		
		for (Iterator<String> it=fkidVariables.keySet().iterator(); it.hasNext(); )
		{
			String name = it.next();
			VariableValue value = fkidVariables.get(name);
			fkid1Var.setVariable(name, value);
			fkid2Var.setVariable(name, value);
		}
		
		fkIds[0] = fkid1Var;
		fkIds[1] = fkid2Var;
	}
	
	/**
	 * Writes one LIN_IDENT per holder with a non-empty value; null or empty holders produce no
	 * element. attributesComplete is called before setValue for each element.
	 */
	protected void fillIds(LINIE line) throws XMLException
	{
		for (Entry<String, VariableValue> id : linIdents.entrySet())
		{
			String val = id.getValue().getValue();
			
			if (val != null && val.length() > 0)
			{
				LIN_IDENT li = line.addElem_LIN_IDENT();
				li.setAtt_name(id.getKey());
				li.attributesComplete();
				li.setValue(val);
				li.elementComplete();
			}
		}
	}

	/**
	 * Hook that runs before the sender and receiver values are cleared, so an override still sees
	 * the previous message's values.
	 */
	protected void _onOrdrspStart() {
		// Methode, die von Kindklassen überschrieben werden kann
	}
	
	/**
	 * Final so the reset always runs, whatever a subclass does in its hook.
	 */
	public final void onOrdrspStart() {
		_onOrdrspStart();
		
		varSenderId.setValue(null);
		varSenderIdType.setValue(null);
		varSenderRole.setValue(null);
		varReceiverId.setValue(null);
		varReceiverIdType.setValue(null);
		varReceiverRole.setValue(null);
	}

	protected abstract void setDocDate(Date doc) throws XMLException;


	protected abstract void setVtr(String vtr, String type) throws XMLException;
	protected abstract void setClearingNr(String clearingNr) throws XMLException;
	protected abstract void setPruefIdentifikator(String pruefIdentifikator) throws XMLException;
	protected abstract void setSender(String id, String idType, String role, SegmentData sdNAD) throws EdifactException, XMLException;
	protected abstract void setReceiver(String id, String idType, String role, SegmentData sdNAD) throws EdifactException, XMLException;
	
	
	/**
	 * Qualifier 137 sets the document date. Qualifier Z05 with format 805 sets a whole-hour
	 * offset; for example "2" gives 2 × 3,600,000 = 7,200,000 ms. Parse errors go to the error
	 * handler instead of being thrown.
	 */
	public void onDTM(SegmentData data) throws EdifactException, XMLException
	{
		String dtmType = data.getData(dtmUtil.getLocDTM_C507_2005());

		if (StringTools.eq(dtmType, "137"))
		{
			try
			{
				// When parsing fails, the error is reported and no document date is set.
				setDocDate(dtmUtil.parseDate(data, timeZone));
			} catch (EdifactException e)
			{
				fileDesc.getErrorHandler().error(e);
			}
		} else if (StringTools.eq(dtmType, "Z05") && StringTools.eq(data.getData(dtmUtil.getLocDTM_C507_2379()),"805"))
		{
			timeZone = TimeZone.getTimeZone("UTC");
			try
			{
				// Only dates parsed after this segment use the new offset; a non-numeric value is
				// reported and the offset stays at zero.
				timeZone.setRawOffset((int) lHour * Integer.parseInt(data.getData(dtmUtil.getLocDTM_C507_2380())));
			} catch (NumberFormatException e) {
				fileDesc.getErrorHandler().error(new EdifactDataException(data.getDataElement(dtmUtil.getLocDTM_C507_2380()), e.toString()));
			}
		}
	}

	/**
	 * Empty references or the literal NORFF are ignored. Z11, CT and ANX are matched
	 * case-insensitively, Z13 only in upper case, and any other qualifier is ignored.
	 */
	public void onSG1_RFF(SegmentData data, String rff_C506_1153, String rff_C506_1154) throws EdifactException, XMLException
	{
		if(StringTools.isNull(rff_C506_1154)||rff_C506_1154.equalsIgnoreCase("NORFF"))
			return;
		
		if(rff_C506_1153!=null) 
		{
			if(rff_C506_1153.equalsIgnoreCase("Z11"))
			{
				setVtr(rff_C506_1154,"GRP");
			}
			else if(rff_C506_1153.equalsIgnoreCase("CT"))
			{
				setVtr(rff_C506_1154,"VTR");
			}
			else if(rff_C506_1153.equalsIgnoreCase("ANX") ) // Abrechnungsnummer/-kennung
			{
				setClearingNr(rff_C506_1154);
			}
			else if("Z13".equals(rff_C506_1153)) // Prüfidentifikator
			{
				setPruefIdentifikator(rff_C506_1154);
			}
		}
		
	}
	
	/**
	 * Counts NAD segments whose role is neither MS nor MR; the first such segment becomes the
	 * sender, the second the receiver, and later ones are ignored.
	 */
	private int nadCounter = 0;
	/**
	 * Role MS always means sender and MR always means receiver. Other roles are assigned by
	 * position: with roles "ZZ", "YY" the first is sender and the second receiver. With "MS",
	 * "ZZ", the ZZ segment still has counter 0 and so also becomes sender, overwriting the first.
	 * The setter is called before the holders are updated.
	 */
	void onSG3_NAD(SegmentData data) throws EdifactException, XMLException
	{
		String id = data.getData(loc.NAD_C082_3039);
		String idType = decodeNadIdType(data.getData(loc.NAD_C082_3055));
		String role = data.getData(loc.NAD_3035);
		
		boolean isSender = false;
		boolean isReceiver = false;
		
		if ("MS".equals(role))	
			isSender = true;
		else if ("MR".equals(role))	
			isReceiver = true;
		else 
		{
			switch (nadCounter)
			{
			case 0:
				isSender = true;
				break;

			case 1:
				isReceiver = true;
				break;
			}
			nadCounter++;
		}
		if (isSender) {
			setSender(id, idType, role, data);
			varSenderId.setValue(id);
			varSenderIdType.setValue(idType);
			varSenderRole.setValue(role);
		} else if (isReceiver) {
			setReceiver(id, idType, role, data);
			varReceiverId.setValue(id);
			varReceiverIdType.setValue(idType);
			varReceiverRole.setValue(role);
		}
	}


	/**
	 * Maps NAD identifier qualifiers to type names; both ZGW and 332 map to DVGW.
	 */
	private static final Properties nadIdTypes = new Properties();
	static {
		nadIdTypes.setProperty("ZGW", "DVGW");
		nadIdTypes.setProperty("332", "DVGW");
		
		nadIdTypes.setProperty("321", "EDIGA");
		nadIdTypes.setProperty("9", "ILN");
		nadIdTypes.setProperty("305", "EIC");
	}
	
	
	/**
	 * Codes not in the table are returned unchanged.
	 */
	private static String decodeNadIdType(String type)
	{
		return nadIdTypes.getProperty(type, type);
	}

	
	/**
	 * Position of the current NAD within the SG27 line item; reset in onSG27_start.
	 */
	private int sg39NadCounter = 0;
	protected void _onSG27_start(SegmentGroupData data) throws EdifactException, XMLException {
		// Methode, die von Kindklassen überschrieben werden kann
	}
	/**
	 * Clears every NAD holder so values from the previous line item cannot appear in its templates
	 * or LIN_IDENTs; the hook runs before the reset.
	 */
	public final void onSG27_start(SegmentGroupData data) throws EdifactException, XMLException
	{
		_onSG27_start(data);
		
		varNad1Id.setValue(null);
		varNad1Role.setValue(null);
		varNad1Type.setValue(null);
		varNad2Id.setValue(null);
		varNad2Role.setValue(null);
		varNad2Type.setValue(null);
		varNad3Id.setValue(null);
		varNad3Role.setValue(null);
		varNad3Type.setValue(null);
		varNad4Id.setValue(null);
		varNad4Role.setValue(null);
		varNad4Type.setValue(null);
		
		varNadZesId.setValue(null);
		varNadZesType.setValue(null);
		varNadZshId.setValue(null);
		varNadZshType.setValue(null);
		varNadZsoId.setValue(null);
		varNadZsoType.setValue(null);
		
		varNadZeuId.setValue(null);
		varNadZeuType.setValue(null);
		varNadZetId.setValue(null);
		varNadZetType.setValue(null);
		varNadZszId.setValue(null);
		varNadZszType.setValue(null);
		
		sg39NadCounter = 0;
	
	}
	
	public void onSG27_LIN(SegmentData data) throws EdifactException, XMLException
	{
	}

	public void onSG27_DTM(SegmentData data) throws EdifactException, XMLException
	{
	}

	
	public void onSG32_RFF(SegmentData data) throws EdifactException, XMLException
	{
	}
	
	/**
	 * One SG36 period with its value; compareTo uses only from, so from must be set before the
	 * range is ordered against others.
	 */
	protected class ValueRange implements Comparable<ValueRange>
	{
		public Date from=null;
		public Date to=null;
		public BigDecimal value=null;
		public String sts2Flag=null;
		/**
		 * Set to false by onSG36_DTM when the period exceeds ten years; such ranges are not
		 * stored.
		 */
		private boolean importData = true;
		
		/**
		 * Expects element 0 to be the start and element 1 to be the end.
		 */
		public void setTimes(Date[] fromTo)
		{
			from = fromTo[0];
			to = fromTo[1];
		}

		
		public int compareTo(ValueRange o)
		{
			return from.compareTo(o.from);
		}

		public boolean importData()
		{
			return importData;
		}
	}
	
	/**
	 * Starts a fresh range for each SG36 group; the DTM and QTY callbacks fill it.
	 */
	public void onSG36_start(SegmentGroupData data) throws EdifactException, XMLException
	{
		currentRange = new ValueRange();
	}

	/**
	 * Only DTM qualifier 2 is used. A second one in the same group is reported and ignored,
	 * leaving the first period in place.
	 */
	public void onSG36_DTM(SegmentData data) throws EdifactException, XMLException
	{
		if (StringTools.eq(data.getData(dtmUtil.getLocDTM_C507_2005()), "2")) {
			if(currentRange.from != null)
			{
				errorHandler.error(new EdifactDataException(data, "Duplicate DTM at this level"));
			}
			else
			{
				try
				{
					currentRange.setTimes(dtmUtil.parseRange(data, timeZone));
					
					long diff = currentRange.to.getTime() - currentRange.from.getTime();
					
					// Ten years counted as 366 days each: 31,622,400 s × 10 × 1000 =
					// 316,224,000,000 ms. A period one ms longer is flagged.
					if (diff > 60l * 60l * 24l * 366l * 10l * 1000l) // 10 Jahre
					{
						currentRange.importData = false;
						
						String msg = "Unplausibler Zeitperiode in SG36.DTM+2 (" +
							DateUtil.dateTime2String(currentRange.from) +
							" - " +
							DateUtil.dateTime2String(currentRange.to) +
							"), der Zeitraum beträgt mehr als 10 Jahre, diese Werte werden ignoriert.";
						// Thrown only to reach the catch below, so it is reported the same way as
						// parse errors; the range stays flagged and is skipped on completion.
						throw new EdifactDataCodeException(
								EDI_ERROR.E_12, 
								data.getDataElement(dtmUtil.getLocDTM_C507_2005()), 
								msg
							);
					}
				} catch (EdifactException e)
				{
					errorHandler.error(e);
				}
			}
		}
	}

	public void onSG36_LOC(SegmentData segLOC) throws EdifactException, XMLException
	{
	}

	public void onSG37_QTY(SegmentData segQTY) throws EdifactException, XMLException
	{
	}

	/**
	 * Stores the range only when it was not flagged, then clears currentRange for the next group.
	 */
	public void onSG36_complete(SegmentGroupData data) throws EdifactException, XMLException
	{
		if (currentRange != null && currentRange.importData())
		{
			values.add(currentRange);
		}
		currentRange = null;
	}
	
	/**
	 * Receives the raw identifier qualifier; unlike onSG3_NAD, no decoding through nadIdTypes is
	 * applied.
	 */
	abstract protected void onSG39_NAD(String role, String id, String type) throws EdifactException, XMLException;
	/**
	 * Role-specific holders are filled by role, with BY also filling ZSH and SE also filling ZES.
	 * The first four NADs of the line item also fill Nad1 to Nad4 by position; a fifth or later
	 * NAD fills only role holders. The subclass hook runs before any holder is updated.
	 */
	public final void onSG39_NAD(SegmentData data) throws EdifactException, XMLException
	{
		String role = data.getData(loc.NAD_3035);
		String id = data.getData(loc.NAD_C082_3039);
		String type = data.getData(loc.NAD_C082_3055);
		
		onSG39_NAD(role, id, type);
		
		if (role != null) {
			switch (role) {
				case "ZEU":
					varNadZeuId.setValue(id);
					varNadZeuType.setValue(type);
					
					break;
				case "ZET":
					varNadZetId.setValue(id);
					varNadZetType.setValue(type);
					
					break;
				case "ZSZ":
					varNadZszId.setValue(id);
					varNadZszType.setValue(type);
					
					break;
				case "ZSH":
				case "BY":
					varNadZshId.setValue(id);
					varNadZshType.setValue(type);
					
					break;
				case "ZES":
				case "SE":
					varNadZesId.setValue(id);
					varNadZesType.setValue(type);
					
					break;
				case "ZSO":
					varNadZsoId.setValue(id);
					varNadZsoType.setValue(type);
					
					break;
			}
		}
		
		switch (++sg39NadCounter)
		{
		case 1:
			varNad1Id.setValue(id);
			varNad1Type.setValue(type);
			varNad1Role.setValue(role);
			
			break;
		case 2:
			varNad2Id.setValue(id);
			varNad2Type.setValue(type);
			varNad2Role.setValue(role);
			
			break;
		case 3:
			varNad3Id.setValue(id);
			varNad3Type.setValue(type);
			varNad3Role.setValue(role);
			
			break;
		case 4:
			varNad4Id.setValue(id);
			varNad4Type.setValue(type);
			varNad4Role.setValue(role);
			
			break;
		}
		
	}

	public void onSG27_complete(SegmentGroupData data) throws EdifactException, XMLException
	{
	}

	public void onOrdrspComplete() throws EdifactException, XMLException
	{
	}

	
	/**
	 * A separator of 0 treats comma as the decimal mark, '.' is used as is, and any other
	 * separator is replaced by '.'. For example, with ',' the text "12,5" becomes 12.5. Text
	 * BigDecimal cannot parse throws NumberFormatException.
	 */
	protected BigDecimal parseNumber(String value) throws NumberFormatException
	{
		switch (fileDesc.getDecimalSeparator()) {
			case 0:
				value = value.replace(',', '.');
				
				break;
			case '.':
				break;
			default:
				value = value.replace(fileDesc.getDecimalSeparator(), '.');
				
				break;
		}
		return new BigDecimal(value);
	}
	
	/**
	 * Immutable one-hour slice produced by HourValueIterator.
	 */
	protected class HourValue
	{
		public final Date startTimestamp;
		public final Date endTimestamp;
		public final BigDecimal value;
		public final String sts2Flag;
		public HourValue(Date startTimestamp, Date endTimestamp, BigDecimal value, String sts2Flag)
		{
			this.startTimestamp = startTimestamp;
			this.endTimestamp = endTimestamp;
			this.value = value;
			this.sts2Flag = sts2Flag;
		}
	}
	
	/**
	 * Walks ranges in the order of the sorted set and yields one slice per hour, repeating the
	 * range value. For example, 00:00–03:00 with value 5 gives three slices, each with value 5. A
	 * range of 00:00–01:30 gives 00–01 and 01–02, so the last slice can extend past to. Gaps
	 * between ranges yield nothing, and next returns null once all ranges are used.
	 */
	protected class HourValueIterator implements Iterator<HourValue>
	{
		private Iterator<ValueRange> inValues;
		private ValueRange currentValue;
		private long currentTimestamp = -1;
		
		public HourValueIterator(Iterator<ValueRange> inValues)
		{
			this.inValues = inValues;
			// Primes the first range; with no ranges, hasNext is false from the start.
			this.currentValue = inValues.hasNext() ? inValues.next() : null;
			if (this.currentValue != null)
				this.currentTimestamp = currentValue.from.getTime();
		}

		
		public boolean hasNext()
		{
			return currentValue != null;
		}

		
		public HourValue next()
		{
			if (currentValue != null)
			{
				Date startTimestamp = new Date(currentTimestamp);
				currentTimestamp += lHour;
				HourValue ret = new HourValue(startTimestamp, new Date(currentTimestamp), currentValue.value, currentValue.sts2Flag);
				// Moves to the next range once the slice end reaches or passes the current range
				// end.
				if (currentTimestamp >= currentValue.to.getTime())
				{
					if (inValues.hasNext()) 
					{
						currentValue = inValues.next();
						currentTimestamp = currentValue.from.getTime();
					} 
					else 
					{
						currentValue = null;
					}
				}
				return ret;
			}
			return null;
		}

		
		public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
	
	
	/**
	 * Reports E_12 with both the expected and the found text.
	 */
	protected void printInvalideValueError(SegmentData data,
			DataElementLocator loc, String value, String sData) throws EdifactException
	{
		errorHandler
				.error(new EdifactDataCodeException(EDI_ERROR.E_12, data.getDataElement(loc),"Invalid value '" + sData + "', expected '" + value + "'"));
	}
	
	/**
	 * Reports E_13 naming the value that was expected.
	 */
	protected void printMissingValueError(SegmentData data,
			DataElementLocator loc, String value) throws EdifactException
	{
		errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, data.getDataElement(loc), "Missing value, expected '" + value + "'"));
	}
	
	protected void printInvalideValueError(String message, SegmentData data,
			DataElementLocator loc) throws EdifactException
	{
		errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, data.getDataElement(loc), message));
	}

	protected void printMissingValueError(String message, SegmentData data,
			DataElementLocator loc) throws EdifactException
	{
		errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, data.getDataElement(loc), message));
	}
	
	/**
	 * Requires an exact match with the expected value; the raw value is returned even after an
	 * error has been reported.
	 */
	protected String checkDataElement(SegmentData data, DataElementLocator loc,
			String value) throws EdifactException
	{
		String sData = data.getData(loc);
		if (sData == null || sData.length() <= 0) {
			printMissingValueError(data, loc, value);
		} else if (!sData.equals(value)) {
			printInvalideValueError(data, loc, value, sData);
		}

		return sData;
	}

	/**
	 * Returns null after reporting E_13 for a missing value or E_12 for text that cannot be
	 * parsed, so callers must handle null.
	 */
	protected BigDecimal parseNumber(SegmentData seq, DataElementLocator loc) throws de.lornerio.edifact.EdifactException
	{
		try
		{
			String value = seq.getData(loc);
			if (StringTools.isNull(value)) {
				errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, seq.getDataElement(loc), "Wert fehlt"));
				return null;
			}

			return parseNumber(value);
		} catch (NumberFormatException e)
		{
			errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, seq.getDataElement(loc), e.toString()));
	
			return null;
		}
	}


	/**
	 * A value outside the set is always reported; an absent value is reported only when mandantory
	 * is true.
	 */
	protected String checkDataElement(SegmentData data, DataElementLocator loc,boolean mandantory, Set<String> values) throws EdifactException
	{
		String sData = data.getData(loc);
		if (sData != null && sData.length() > 0) {
			if (!values.contains(sData)) {
				printInvalideValueError(data, loc, listValues(values), sData);
			}
		} else if (mandantory) {
			printMissingValueError(data, loc, listValues(values));
		}
		return sData;
	}

	/**
	 * Joins the values with ", " in iteration order; for example, a TreeSet of "A" and "B" gives
	 * "A, B", and an empty collection gives "".
	 */
	protected static String listValues(Collection<String> c) {
		StringBuilder sb = new StringBuilder();
		for (Iterator<String> it = c.iterator(); it.hasNext();) {
			String s = it.next();
			if (sb.length() > 0) {
				sb.append(", ");
			}

			sb.append(s);
		}

		return sb.toString();
	}

}
