/*
 * Shows LG_WERT value elements in the MSCONS tree, using the "Wert" body fields from the field
 * store plus two read-only start and end timestamp fields. Each timestamp field is backed by a
 * TimestampAssignment, which merges a date, a time and a UTC offset attribute of the element into
 * one Date and writes a Date back as the same three attributes. getLabel builds the tree label
 * from those attributes, the element value and its flag. matches accepts only an LG_WERT whose
 * ancestors are, from nearest to farthest, exactly LASTGANG, LINIE, ZAEHLPUNKT and MSCONS.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_TextResources;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.UtcDateFormat;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public class LG_WERT_View extends Base_View implements I_MatchedXmlDataView
{
	/**
	 * The assignments are kept in fields, not just handed to createField, so that getLabel can
	 * read the raw date and time text through getAtt2.
	 */
	private final TimestampAssignment intervalStart;
	private final TimestampAssignment intervalEnd;

	public LG_WERT_View(I_ApplicationService appSrv, MSCONS_FieldStore fieldStore, MSCONS_TextResources mtr)
	{
		super(appSrv, fieldStore, fieldStore.getBodyFieldsArray("Wert"), "LG_WERT");
		
		intervalStart = new TimestampAssignment("START_DATUM", "START_ZEIT", "START_UTC_OFFSET");
		// The timestamp fields are marked read-only, so they are meant to display what the three
		// attributes hold.
		addField(createField(mtr.startTimestamp.getText(), intervalStart)).setReadonly(true);
		intervalEnd = new TimestampAssignment("END_DATUM", "END_ZEIT", "END_UTC_OFFSET");
		addField(createField(mtr.endTimestamp.getText(), intervalEnd)).setReadonly(true);
	}

	/**
	 * The Berlin zone is used only to decide whether a date falls in summer time, which picks the
	 * offset that setDate writes.
	 */
	private final TimeZone tzLocal = FixedTimezone.getBerlin();
	/**
	 * Date and time text is parsed as if it were UTC; getDate then applies the offset attribute
	 * itself.
	 */
	private final DateFormat inDateTimeFormat = new UtcDateFormat("dd.MM.yyyy HH:mm");
	private final DateFormat outDateFormat = new GermanDateFormat("dd.MM.yyyy");
	private final DateFormat outTimeFormat = new GermanDateFormat("HH:mm");
	
	/**
	 * Adapts three element attributes to a single date-typed Xml2DbAssignment. Only getDate,
	 * setDate, getAtt and the type queries do real work; the remaining interface methods return
	 * null or "dummy" or throw UnsupportedOperationException.
	 */
	private class TimestampAssignment implements Xml2DbAssignment
	{
		private final String dateAtt;
		private final String timeAtt;
		private final String offsAtt;
		
		TimestampAssignment(String dateAtt, String timeAtt, String offsAtt)
		{
			this.dateAtt = dateAtt;
			this.timeAtt = timeAtt;
			this.offsAtt = offsAtt;
		}
		
		@Override
		public String getListSeparator()
		{
			return null;
		}
		@Override
		public boolean isNumber()
		{
			return false;
		}
		@Override
		public boolean isList()
		{
			return false;
		}
		public boolean isDate()
		{
			return true;
		}

		@Override
		public TYPE getType()
		{
			return TYPE.Date;
		}
		
		@Override
		public Date getDate(Element xmlElem) throws XMLException, ParseException
		{
			String sDate = xmlElem.getAttribute(this.dateAtt);
			String sTime = xmlElem.getAttribute(this.timeAtt);
			String sOffs = xmlElem.getAttribute(this.offsAtt);
			// Both date and time must be present and non-empty, otherwise there is no date; the
			// offset may be missing.
			if (!(sTime != null && sTime.length() > 0 && sDate != null && sDate.length() > 0))
			{
				return null;
			}
			
			// Example: time "10:00" with offset "1" parses as 10:00 UTC and returns 09:00 UTC;
			// with no offset attribute it stays 10:00 UTC. The offset must be a whole number of
			// hours, since any other text, including an empty string, makes Integer.parseInt throw
			// NumberFormatException.
			Date dUtcDate = inDateTimeFormat.parse(sDate + ' ' + sTime);
			if (sOffs != null)
			{
				//NB: Datum/Uhrzeit werden als UTC gelesen und um den UTC-Offset in ganzen Stunden verschoben.
				// Dadurch gilt dann für die resultierende UTC-Zeit: GET_H() = HHmm - UTCoffset.
				return new Date(dUtcDate.getTime() - 3600L*1000*Integer.parseInt(sOffs));
			}
			return dUtcDate;
		}

		@Override
		public void setDate(Element xmlElem, Date date) throws XMLException
		{
			// A null date clears all three attributes to empty strings, which getDate then reads
			// back as no date.
			if (date == null)
			{
				xmlElem.setAttribute(this.dateAtt, "");
				xmlElem.setAttribute(this.timeAtt, "");
				xmlElem.setAttribute(this.offsAtt, "");
			}
			else
			{
				// The offset written is "2" when the Berlin zone is in summer time at that instant
				// and "1" otherwise.
				xmlElem.setAttribute(this.dateAtt, outDateFormat.format(date));
				xmlElem.setAttribute(this.timeAtt, outTimeFormat.format(date));
				//	GET_H + 1 wenn außerhalb Sommerzeit bzw. GET_H + 2 wenn innerhalb Sommerzeit:
				xmlElem.setAttribute(this.offsAtt, tzLocal.inDaylightTime(date) ? "2" : "1");
			}		
		}

		/**
		 * Returns null without a time, the bare time when the date or the offset is missing, and
		 * otherwise date, time and offset joined, e.g. time "10:00" with offset "2" ends in "10:00
		 * +02".
		 */
		@Override
		public String getAtt(Element xmlElem) throws XMLException
		{
			String sDate = xmlElem.getAttribute(this.dateAtt);
			String sTime = xmlElem.getAttribute(this.timeAtt);
			String sOffs = xmlElem.getAttribute(this.offsAtt);
			
			if (!(sTime != null && sTime.length() > 0))
			{
				return null;
			}
			if (!(sDate != null && sDate.length() > 0 && sOffs != null))
			{
				return sTime;
			}
			
			return sDate + ' ' + sTime + " +0" + sOffs;
		}
		/**
		 * Same as getAtt but never includes the offset; getLabel uses it.
		 */
		public String getAtt2(Element xmlElem) throws InvalidAttributeException
		{
			String sDate = xmlElem.getAttribute(this.dateAtt);
			String sTime = xmlElem.getAttribute(this.timeAtt);
			
			if (!(sTime != null && sTime.length() > 0))
			{
				return null;
			}
			if (!(sDate != null && sDate.length() > 0))
			{
				return sTime;
			}
			
			return sDate + ' ' + sTime;
		}
		
		//Dummies:
		@Override
		public Iterator<LovEntry> getLOV(){return null;}
		@Override
		public String getXmlAttributeName(){return null;}
		@Override
		public Timestamp parseTimestamp(String date) throws ParseException {return null;}
		@Override
		public String getDbColumnName() {return null;}
		@Override
		public void setAtt(Element xmlElem, String value) throws XMLException {}
		@Override
		public void addListAtt(Element xmlElem, String value) throws XMLException {throw new UnsupportedOperationException();}
		@Override
		public Iterator<String> getListAtt(Element xmlElem) throws XMLException {return null;}
		@Override
		public Date parseDate(String date) throws ParseException {return null;}
		@Override
		public String formatDate(Date date) {throw new UnsupportedOperationException();}
		@Override
		public String getName() {return null;}
		@Override
		public String getDatePattern() {return "dummy";}
		@Override
		public BigDecimal parseNumber(String num) throws ParseException {return null;}
		@Override
		public String formatNumber(Number num) {throw new UnsupportedOperationException();}
		@Override
		public BigDecimal getNumber(Element xmlElem) throws XMLException, ParseException {throw new UnsupportedOperationException();}
		@Override
		public void setNumber(Element xmlElem, Number value) throws XMLException {throw new UnsupportedOperationException();}
	}
	
	@Override
	public String getLabel(Element targetElem)
	{
		if (targetElem instanceof LG_WERT)
		{
			LG_WERT wert = (LG_WERT)targetElem;

			String zeit = null;
			// Outside a LASTGANG parent the label shows "start - end" and needs both parts; under
			// LASTGANG, the only case matches accepts, it shows just the end. Any exception is
			// swallowed so that the fallback below still runs.
			if (!(wert.getParent() instanceof LASTGANG))
			{
				try {
					String von = intervalStart.getAtt2(targetElem);
					String bis = intervalEnd.getAtt2(targetElem);
					if (von != null && bis != null)
					{
						zeit = von + " - " + bis;
					}
				} catch (Throwable e) {}
			}
			else
			{
				try {
					zeit = intervalEnd.getAtt2(targetElem);
				} catch (Throwable e) {}
			}
			// Falls back to the raw END_ZEIT and then START_ZEIT; if both are missing the label
			// begins with "null".
			if (zeit == null) 
			{
				zeit = wert.getAtt_END_ZEIT();
				if (zeit == null) 
				{
					zeit = wert.getAtt_START_ZEIT();
				}
			}

			String sWert = wert.getValue();
			String flag = wert.getAtt_FLAG();
			// A missing flag is shown as "W", so end "10:15", value "1,5" and no flag give "10:15:
			// 1,5 (W)" when no end date is set.
			if (flag == null) 
			{
				flag = "W";
			}
			return zeit + ": " + sWert + " (" + flag + ')';
		}
		else
		{
			// Other element types get the base view's fixed label.
			return super.label;
		}
	}

	public Class<? extends ECOUNT_Element> getElementType() {
		return LG_WERT.class;
	}
	public boolean matches(ECOUNT_Element target) {
		if (target instanceof LG_WERT)
		{
			Element parent = target.getParent();
			if (parent instanceof LASTGANG) {
				parent = parent.getParent();
				if (parent instanceof LINIE) {
					parent = parent.getParent();
					if (parent instanceof ZAEHLPUNKT){
						parent = parent.getParent();
						if (parent instanceof MSCONS){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
