/*
 * Shows one LG_WERT value with its status flags and two read-only timestamps, and renders it in
 * the tree as time, value and flag. The timestamps come from TimestampAssignment, which only
 * reads: it joins the element's date, time and UTC offset attributes into one string. Its writing,
 * parsing and formatting methods do nothing, return null or throw. The renderer reuses the two
 * assignment instances through getAtt2 to build a start-to-end range when the value does not sit
 * directly under a LASTGANG.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.I_ElementRenderer;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;

import javax.swing.Icon;

public class LG_WERT_View extends AbstractXmlDataView {

	/**
	 * These are kept as fields because the renderer reads them as well as the form.
	 */
	private final TimestampAssignment intervalStart;
	private final TimestampAssignment intervalEnd;

	public LG_WERT_View(I_ApplicationService appSrv, EDIFACT_GUI_TextResources etr) {
		super(appSrv, "LG_WERT", "Wert", etr);

		int iRow = 0;
		
		// The value row is given no attribute name, unlike the rows below it.
		addFieldC(etr.value.getText(), iRow++);
		addFieldC(etr.valueStatus.getText(), "FLAG", iRow++);
		addFieldC(etr.valueStatusOrig.getText(), "FLAG_ORIG", iRow++);
		intervalStart = new TimestampAssignment("START_DATUM", "START_ZEIT", "START_UTC_OFFSET");
		// The timestamp rows are read-only because the assignment's setters ignore any input.
		addFieldC(etr.startTimestamp.getText(), intervalStart, iRow++).setReadonly(true);
		intervalEnd = new TimestampAssignment("END_DATUM", "END_ZEIT", "END_UTC_OFFSET");
		addFieldC(etr.endTimestamp.getText(), intervalEnd, iRow++).setReadonly(true);

		addFillComponent(iRow++);
	}
	
	/** Read-only assignment that combines date, time and UTC offset attributes into one display value. */
	private class TimestampAssignment implements Xml2DbAssignment {
		
		/**
		 * Names of the three attributes read from the element; one instance reads the interval
		 * start and the other reads the interval end.
		 */
		private final String dateAtt;
		private final String timeAtt;
		private final String offsAtt;
		
		TimestampAssignment(String dateAtt, String timeAtt, String offsAtt) {
			this.dateAtt = dateAtt;
			this.timeAtt = timeAtt;
			this.offsAtt = offsAtt;
		}

		@Override
		public TYPE getType() {
			return TYPE.Date;
		}

		/**
		 * setDate and setAtt ignore their input, so the form cannot write anything back through
		 * this assignment.
		 */
		@Override
		public void setDate(Element xmlElem, Date date) throws XMLException {
		}

		@Override
		public Date getDate(Element xmlElem) throws XMLException, ParseException {
			return null;
		}

		@Override
		public synchronized void setAtt(Element xmlElem, String value) throws XMLException {
		}

		/**
		 * Example: date D, time T and offset 1 give "D T +01". With a time but a missing date or
		 * offset, only the time is returned; without a time the result is null, even when a date
		 * exists.
		 */
		@Override
		public String getAtt(Element xmlElem) throws XMLException {
			String sDate = xmlElem.getAttribute(dateAtt);
			String sTime = xmlElem.getAttribute(timeAtt);
			String sOffs = xmlElem.getAttribute(offsAtt);
			if ((sTime != null) && (sTime.length() > 0)) {
				if ((sDate != null) && (sDate.length() > 0) && (sOffs != null)) {
					return sDate + " " + sTime + " +0" + sOffs;
				}
				return sTime;
			}
			return null;
		}
		
		/**
		 * Works like getAtt but leaves out the offset; the renderer uses it for the start-to-end
		 * range.
		 */
		public String getAtt2(Element xmlElem) throws InvalidAttributeException {
			String sDate = xmlElem.getAttribute(dateAtt);
			String sTime = xmlElem.getAttribute(timeAtt);
			if ((sTime != null) && (sTime.length() > 0)) {
				if ((sDate != null) && (sDate.length() > 0)) {
					return sDate + " " + sTime;
				}
				return sTime;
			}
			return null;
		}

		@Override
		public boolean isDate() {
			return true;
		}

		@Override
		public boolean isList() {
			return false;
		}

		@Override
		public boolean isNumber() {
			return false;
		}

		@Override
		public String getName() {
			return null;
		}

		@Override
		public String getDatePattern() {
			return "dummy";
		}

		@Override
		public Iterator<LovEntry> getLOV() {
			return null;
		}

		@Override
		public String getDbColumnName() {
			return null;
		}

		@Override
		public Date parseDate(String date) throws ParseException {
			return null;
		}

		/**
		 * The list, formatting and number operations either throw UnsupportedOperationException or
		 * return null, so callers must treat this assignment as display-only.
		 */
		@Override
		public void addListAtt(Element xmlElem, String value) throws XMLException {
			throw new UnsupportedOperationException();
		}

		@Override
		public Iterator<String> getListAtt(Element xmlElem) throws XMLException {
			return null;
		}

		@Override
		public String getListSeparator() {
			return null;
		}

		@Override
		public String formatDate(Date date) {
			throw new UnsupportedOperationException();
		}

		@Override
		public String formatNumber(Number num) {
			throw new UnsupportedOperationException();
		}

		@Override
		public String getXmlAttributeName() {
			return null;
		}

		@Override
		public Timestamp parseTimestamp(String date) throws ParseException {
			return null;
		}

		@Override
		public BigDecimal getNumber(Element xmlElem) throws XMLException, ParseException {
			throw new UnsupportedOperationException();
		}

		@Override
		public BigDecimal parseNumber(String num) throws ParseException {
			return null;
		}

		@Override
		public void setNumber(Element xmlElem, Number value) throws XMLException {
			throw new UnsupportedOperationException();
		}
		
		public Iterator<String> getListAttDelFlagExtern(Element xmlElem) throws XMLException {
			return null;
		}

		public String getAttDelFlagIntern(Element xmlElem) throws XMLException {
			return null;
		}

		public String getAttDelFlagExtern(Element xmlElem) throws XMLException {
			return null;
		}
	}

	@Override
	protected void saveData() {
		// Delegates unchanged to the base class's save.
		super.saveData();
	}

	@Override
	public I_ElementRenderer getRenderer() {
		return new I_ElementRenderer() {

			@Override
			public Icon getIcon(Element targetElem) {
				return null;
			}

			@Override
			public String getLabel(Element targetElem) {
				if (targetElem instanceof LG_WERT) {
					LG_WERT wert = (LG_WERT)targetElem;
					String sWert = wert.getValue();
					String zeit = null;
					// By default the label shows only the end time, which is what a value directly
					// under a LASTGANG uses.
					zeit = wert.getAtt_END_ZEIT();
					// Anywhere else, the label shows the full start and end date-times. Any
					// exception keeps the end time, and a missing time appears as the text null
					// inside the range.
					if (!(wert.getParent() instanceof LASTGANG)) {
						try {
							zeit = intervalStart.getAtt2(targetElem) + " - " + intervalEnd.getAtt2(targetElem);
						}
						catch (Throwable e) {
							// nothing to do here...
						}
					}
					String flag = wert.getAtt_FLAG();
					// A missing FLAG is shown as W; for example, end time T, value 5 and no flag
					// give "T: 5 (W)".
					if (flag == null) flag = "W";
					return zeit + ": " + sWert + " (" + flag + ")";
				}
				return label;
			}
			
		};
	}
}
