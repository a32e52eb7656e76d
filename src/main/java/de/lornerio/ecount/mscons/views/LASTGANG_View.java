/*
 * Form view for a single load profile (LASTGANG) element inside an MSCONS message. Before the base
 * class loads the data, setXmlData enables some header fields and disables others. The choice
 * depends on the message version and on either the test identifier or the message type from data
 * element 1001. getLabel builds a tree label from the first and last value timestamps and the
 * period description. matches accepts a LASTGANG only in the chain LINIE, ZAEHLPUNKT, MSCONS.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_TYPE;
import de.lornerio.ecount.mscons.MSCONS_TextResources;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.util.UtcDateFormat;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.tree.ElementTreeModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class LASTGANG_View
extends Base_View
implements I_MatchedXmlDataView
{
	/**
	 * Field handles taken from the inherited fieldMap by their field store keys, so their enabled
	 * state can be toggled per message.
	 */
	private final AdvancedXmlDataView.FieldInfo fieldBilMonth;
	private final AdvancedXmlDataView.FieldInfo fieldGenDate;
	private final AdvancedXmlDataView.FieldInfo fieldMabisVersion;
	private final AdvancedXmlDataView.FieldInfo fieldlgGuelBegin;
	
	//---------------------------------------------------------------------------
	public LASTGANG_View(I_ApplicationService appSrv,
	                     MSCONS_FieldStore fieldStore,
	                     MSCONS_TextResources mtr)
	{
		super(appSrv,
		      fieldStore,
		      fieldStore.getBodyFieldsArray("Lastgang"),
		      "LASTGANG");

		fieldBilMonth = fieldMap.get(fieldStore.lgBilMonth);
		fieldGenDate = fieldMap.get(fieldStore.lgGenDate);
		fieldMabisVersion = fieldMap.get(fieldStore.lgMabisVersion);
		fieldlgGuelBegin = fieldMap.get(fieldStore.lgGuelBegin);
	}
	
	//---------------------------------------------------------------------------
	@Override
	public void setXmlData(Element data, ElementTreeModel treeModel)
	{	
		MSCONS msgElem = (MSCONS)getMsgElementFor(data);
		if(msgElem != null)
		{
			// set fields enabled/disabled
			MSCONS_Version version = MSCONS_Version.fromString(msgElem.getAtt_VERSION());
			// A version string that cannot be parsed is treated as the current version.
			if(version == null)  version = MSCONS_Version.getCurrent();
			
			// All four fields start disabled on every call, so states from a previously shown
			// message are not carried over.
			fieldBilMonth.setEnabled(false);
			fieldMabisVersion.setEnabled(false);
			fieldGenDate.setEnabled(false);
			fieldlgGuelBegin.setEnabled(false);

			// Felder abhängig vom Nachrichtentyp einstellen
			MSCONS_PI pi = MSCONS_PI.get(version,
			                             msgElem.getAtt_PRUEF_IDENTIFIKATOR(),
			                             msgElem.getAtt_MSG_TYPE_1001());
			boolean alreadySet = false;
			// From version 2.2i on, a known test identifier alone decides the fields, and the
			// message type branch below is skipped even when the identifier falls into the default
			// case.
			if(pi != null && version.ge(MSCONS_Version.MSCONS_2_2i))
			{
				switch(pi)
				{
					case P13003_BK:
					case P13020_Z43:
					case P13023:
						fieldBilMonth.setEnabled(true);
						// no break needed here!
					
					case P13007_Z21:
					case P13021:
					case P13022:
					case P13026:
						fieldMabisVersion.setEnabled(true);
						break;

					default:
						break;
				}
				alreadySet = true;
			}
				
			if(!alreadySet)
			{
				// The generation date is editable for SLP only in versions older than 2.2b.
				boolean enableFieldGenDate = true;
				if(version.ge(MSCONS_Version.MSCONS_2_2b))
					enableFieldGenDate = false;
				
				switch(MSCONS_TYPE.getFromDe1001(msgElem.getAtt_MSG_TYPE_1001()))
				{
					case SLP:
						fieldMabisVersion.setEnabled(true);
						fieldGenDate.setEnabled(enableFieldGenDate);
						break;
						
					case PS:
						fieldMabisVersion.setEnabled(true);
						fieldlgGuelBegin.setEnabled(true);
						break;
						
				    case TEP:
				    	fieldMabisVersion.setEnabled(true);
						break;
					
					case EUZ:
						if(version.ge(MSCONS_Version.MSCONS_2_2i))
							fieldMabisVersion.setEnabled(true);
						break;
						
					case BK:
						fieldBilMonth.setEnabled(true);
						fieldMabisVersion.setEnabled(true);
						break;
						
					default:
						break;
				}
			}
		} // if msg != null
		
		// The enabled states are set before the base class loads the element data.
		super.setXmlData(data, treeModel);
	}

	//---------------------------------------------------------------------------
	private final DateFormat inDateTimeFormat = new UtcDateFormat("dd.MM.yyyy HH:mm");
	
	//---------------------------------------------------------------------------
	private Date parseTimestamp(String sDate,
	                            String sTime,
	                            String sOffs)
	throws ParseException
	{
		// The two unbraced ifs together require both time and date to be non-empty; otherwise null
		// is returned.
		if(sTime != null && sTime.length() > 0)
		if(sDate != null && sDate.length() > 0)
		{
			// date of timestamp
			Date dUtcDate = inDateTimeFormat.parse(sDate+" "+sTime);
			
			// subtract utc offset to get UTC date
			if(sOffs != null)
			{
				// The offset is in whole hours and is subtracted. Example: "01.01.2020 00:00" with
				// offset "1" gives 31.12.2019 23:00. A non-numeric offset throws
				// NumberFormatException, which getLabel catches.
				dUtcDate = new Date(dUtcDate.getTime() - 3600L*1000*Integer.parseInt(sOffs));
			}
			
			return dUtcDate;
		}
		
		return null;
	}

	//---------------------------------------------------------------------------
	@Override
	public String getLabel(Element targetElem)
	{
		if(targetElem instanceof LASTGANG)
		{
			LASTGANG lg = (LASTGANG)targetElem;
			
			LG_WERT[] werte = lg.getElems_LG_WERT();
			if(werte.length > 0)
			{
				try
				{
					String start, end;
				
					LG_WERT first = werte[0];
					{
						String startDatum = first.getAtt_START_DATUM();
						String startZeit = first.getAtt_START_ZEIT();
						String startUtcOffset = first.getAtt_START_UTC_OFFSET();
						// The label start is the first value's start timestamp; when that has no
						// date or time, the first value's end timestamp is used instead.
						Date dStart = parseTimestamp(startDatum, startZeit, startUtcOffset);
						
						if(dStart == null)
						{
							String endDatum = first.getAtt_END_DATUM();
							String endZeit = first.getAtt_END_ZEIT();
							String endUtcOffset = first.getAtt_END_UTC_OFFSET();
							dStart = parseTimestamp(endDatum, endZeit, endUtcOffset);
						}
						start = ElementUtility.dateTime2String(dStart);
					}
					
					LG_WERT last = werte[werte.length-1];
					{
						end = ElementUtility.dateTime2String(parseTimestamp(last.getAtt_END_DATUM(),
						                                                    last.getAtt_END_ZEIT(),
						                                                    last.getAtt_END_UTC_OFFSET()));
					}
					
					String sPeriode = lg.getAtt_PERIODE();
					if(sPeriode != null)
					{
						// A period code found in the value list is shown by its description; an
						// unknown code is shown as it is.
						LovEntry e = c.lgPeriode.getLovEntry(sPeriode);
						if(e != null)
							sPeriode = e.description;
					}
					
					return start + " - " + end + " / " + sPeriode;
				}
				catch(Throwable t)
				{
					// Any parse or lookup failure becomes an error label, so building the tree
					// label does not throw.
					t.printStackTrace();
					return "Error: "+t;
				}
			}
			else
				return "keine Werte";
		}
		else
			return "Unbekannt";
	}

	@Override
	public Class<? extends ECOUNT_Element> getElementType()
	{ return LASTGANG.class; }
	
	@Override
	public boolean matches(ECOUNT_Element target)
	{
		// Only the exact parent chain LINIE, ZAEHLPUNKT, MSCONS matches; a LASTGANG elsewhere is
		// not handled by this view.
		if(target instanceof LASTGANG)
		{
			Element parent = target.getParent();
			if(parent instanceof LINIE)
			{
				parent = parent.getParent();
				if(parent instanceof ZAEHLPUNKT)
				{
					parent = parent.getParent();
					if(parent instanceof MSCONS)
						return true;
				}
			}
		}
		
		return false;
	}
	
}
