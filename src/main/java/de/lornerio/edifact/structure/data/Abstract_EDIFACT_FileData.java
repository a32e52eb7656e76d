package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.EDIFACT_FileDescriptor;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanDateFormat;

import java.io.IOException;
import java.io.Writer;
import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

abstract class Abstract_EDIFACT_FileData extends SegmentCodec implements IEDIFACT_FileData {
	protected final EDIFACT_FileDescriptor fileDesc;
	
	private String filename = null;
	private boolean ignoreWarnings = false;
	
	private EdifactErrorHandler defaultErrorHandler = new EdifactErrorHandler() {
		
		@Override
		public void warning(EdifactException warning) throws EdifactException {
			if (!ignoreWarnings) {
				throw warning;
			}
		}
		
		@Override
		public void error(EdifactException error) throws EdifactException {
			throw error;
		}
	};
	
	private EdifactErrorHandler errorHandler = this.defaultErrorHandler;
	
	Abstract_EDIFACT_FileData(
			EDIFACT_FileDescriptor fileDesc,
			char dataElementSeparator,
			char compositeElementSeparator,
			char decimalPointSymbol,
			char segmentCharacteristic,
			char releaseCharacter,
			char segmentTerminator,
			String filename
	) {
		super(dataElementSeparator, compositeElementSeparator, segmentTerminator, segmentCharacteristic, releaseCharacter, decimalPointSymbol);
		this.fileDesc = fileDesc;
		
		setFilename(filename);
	}
	
	@Override
	public String getFilename() {
		return this.filename;
	}
	@Override
	public void setFilename(String filename) {
		if (filename != null) {
			this.filename = filename;
		}
	}
	
	@Override
	public String getPathname() {
		return "EDIFACT";
	}

	@Override
	public String getShortDesc() {
		return this.filename;
	}

	@Override
	public String getDescription() {
		return this.filename;
	}

	@Override
	public String getName() {
		return this.filename;
	}

	@Override
	public IEDIFACT_FileData getFileDescriptor() {
		return this;
	}

	@Override
	public IEdifactDataElement getParentData() {
		return null;
	}

	@Override
	public TYPE getType() {
		return IEdifactDataElement.TYPE.FILE;
	}
	
	@Override
	public EdifactErrorHandler getErrorHandler() {
		return this.errorHandler;
	}
	@Override
	public void setErrorHandler(EdifactErrorHandler errorHandler) {
		this.errorHandler = (errorHandler != null) ? errorHandler : this.defaultErrorHandler;
	}
	
	@Override
	public OutputMessageData addMessage(String specType, String specName, String messageName) throws EdifactException, IOException {
		MessageDescriptor msgDesc = this.fileDesc.msgMan.getMessageDescription(specType, specName, messageName);
		OutputMessageData ret = new OutputMessageData(this, msgDesc);
		addMessage(ret, false);
		return ret;
	}
	
	public void validate() throws EdifactException {
		validate(this.errorHandler);
	}
	
	public void setIgnoreWarnings(boolean ignoreWarnings) {
		this.ignoreWarnings = ignoreWarnings;
	}
	
	@Override
	public void validate(EdifactErrorHandler errorHandler) throws EdifactException {
		if (getUNB() == null) {
			errorHandler.error(new EdifactDataException(this, "missing segment UNB"));
		}
		if (getMessageCount() <= 0) {
			errorHandler.error(new EdifactDataException(this, "no messages contained"));
		}
		if (getUNZ() == null) {
			errorHandler.error(new EdifactDataException(this, "missing segment UNZ"));
		}
	}
	
	protected boolean writeUNA = true;
	@Override
	public void disableUNA() throws EdifactException {
		if (this.unaWritten) {
			throw new EdifactException("UNA already written");
		}
		
		// UNA can only be omitted if all service characters are the standard ones
		if (
				(this.elementSeparator == ':') &&
				(this.groupSeparator == '+') &&
				((this.decimalSeparator == '.') || (this.decimalSeparator == '\u0000')) &&
				(this.escapeChar == '?') &&
				(this.reservedChar == ' ') &&
				(this.segmentSeparator == '\'')
		) {
			
			this.writeUNA = false;
			return;
		}
	}
	
		
	private boolean unaWritten = false;
	protected void writeUNA(Writer out, String lineBreak) throws IOException, EdifactException {
		if (this.unaWritten) {
			throw new EdifactException("UNA already written");
		}
		
		if (this.writeUNA) {
			super.writeUNA(out);
			if (lineBreak != null) {
				out.write(lineBreak);
				out.flush();
			}
		}
		
		this.unaWritten = true;
	}
	
	@Override
	public void write(Writer out, String lineBreak) throws IOException, EdifactException {
		this.unaWritten = false;
		
		SegmentData segmentUNB = getUNB();
		if (segmentUNB == null) {
			throw new EdifactDataException(this, "Missing UNB segment");
		}
		MessageData[] messages = getMessages();
		if ((messages == null) || (messages.length <= 0)) {
			throw new EdifactDataException(this, "No messages contained");
		}
		SegmentData segmentUNZ = getUNZ();
		if (segmentUNZ == null) {
			throw new EdifactDataException(this, "Missing UNZ segment");
		}
		
		writeUNA(out, lineBreak);
		segmentUNB.write(out, lineBreak);
		for (int iMsg=0; iMsg<messages.length; iMsg++) {
			messages[iMsg].write(out, lineBreak);
		}
		segmentUNZ.write(out, lineBreak);
		out.flush();
	}
	
	@Override
	public IEdifactDataElement[] getChildren() {
		Collection<IEdifactDataElement> cRet = new Vector<>();
		
		SegmentData segmentUNB = getUNB();
		if (segmentUNB != null) {
			cRet.add(segmentUNB);
		}
		
		int messageCount = getMessageCount();
		for (int i=0; i<messageCount; i++) {
			cRet.add(this.getMessageAt(i));
		}
		
		SegmentData segmentUNZ = getUNZ();
		if (segmentUNZ != null) {
			cRet.add(segmentUNZ);
		}
		
		return cRet.toArray(new IEdifactDataElement[cRet.size()]);
	}
	@Override
	public IEdifactDataElement getChildAt(int pIdx) {
		int idx = 0;
		SegmentData segmentUNB = getUNB();
		if (segmentUNB != null) {
			if (pIdx == idx) {
				return segmentUNB;
			}
			idx++;
		}
		
		if (pIdx < idx+getMessageCount()) {
			return getMessageAt(pIdx-idx);
		}
		idx += getMessageCount();
		
		SegmentData segmentUNZ = getUNZ();
		if (segmentUNZ != null) {
			if (pIdx == idx) {
				return segmentUNZ;
			}
		}
		
		return null;
	}
	@Override
	public int getChildCount() {
		int count = getMessageCount();
		if (getUNB() != null) {
			count++;
		}
		if (getUNZ() != null) {
			count++;
		}
		
		return count;
	}
	@Override
	public int getChildIndex(IEdifactDataElement child) {
		int idx = 0;
		SegmentData segmentUNB = getUNB();
		if (segmentUNB != null) {
			if (segmentUNB == child) {
				return idx;
			}
			idx++;
		}
		
		int messageCount = getMessageCount();
		for (int msgIdx=0; msgIdx<messageCount; msgIdx++) {
			if (getMessageAt(msgIdx) == child) {
				return idx;
			}
			idx++;
		}
		
		SegmentData segmentUNZ = getUNZ();
		if (segmentUNZ != null) {
			if (child == segmentUNZ) {
				return idx;
			}
		}
		
		return -1;
	}
	
	@Override
	public void setSender(
			String absenderBezeichnung,
			String teilnehmerbezeichnungQual,
			String rueckAdresse
	) throws EdifactException {
		SegmentData segmentUNB = getUNB();
		if (segmentUNB == null) {
			throw new EdifactException("No UNB-Segment found");
		}
		segmentUNB.setData("S002.0004", absenderBezeichnung);
		segmentUNB.setData("S002.0007", teilnehmerbezeichnungQual);
		if (rueckAdresse != null) {
			segmentUNB.setData("S002.0008", rueckAdresse);
		}
	}
	@Override
	public void setReceiver(
			String empfaengerBezeichnung,
			String teilnehmerbezeichnungQual,
			String forwardAddress
	) throws EdifactException {
		SegmentData segmentUNB = getUNB();
		if (segmentUNB == null) {
			throw new EdifactException("No UNB-Segment found");
		}
		segmentUNB.setData("S003.0010", empfaengerBezeichnung);
		segmentUNB.setData("S003.0007", teilnehmerbezeichnungQual);
		if (forwardAddress != null) {
			segmentUNB.setData("S003.0014", forwardAddress);
		}
		
	}
	@Deprecated
	@Override
	public void setCreationDate(Date date) throws EdifactException {
		SegmentData segmentUNB = getUNB();
		if (segmentUNB == null) {
			throw new EdifactException("No UNB-Segment found");
		}
		segmentUNB.setData("S004.0017", new GermanDateFormat("yyMMdd").format(date));
		segmentUNB.setData("S004.0019", new GermanDateFormat("HHmm").format(date));
	}
	
	@Override
	public void setCreationDate(ZonedDateTime date, boolean isUTC) throws EdifactException {
		SegmentData segmentUNB = getUNB();
		if (segmentUNB == null) {
			throw new EdifactException("No UNB-Segment found");
		}
		
		// Date and time are written either in UTC or in Berlin local time
		
		String de0017 = isUTC ? DateUtil.formatUTC_yyMMdd(date) : DateUtil.formatBerlin_yyMMdd(date);
		segmentUNB.setData("S004.0017", de0017);
		
		String de0019 = isUTC ? DateUtil.formatUTC_HHmm(date) : DateUtil.formatBerlin_HHmm(date);
		segmentUNB.setData("S004.0019", de0019);
	}
	
	@Override
	public void setTest(boolean test) throws EdifactException {
		SegmentData segmentUNB = getUNB();
		if (segmentUNB == null) {
			throw new EdifactException("No UNB-Segment found");
		}
		segmentUNB.setData("0035", test ? "1" : null);
	}
	@Deprecated
	@Override
	public void setRequestContrl(boolean contrl) throws EdifactException {
		SegmentData segmentUNB = getUNB();
		if (segmentUNB == null) {
			throw new EdifactException("No UNB-Segment found");
		}
		segmentUNB.setData("0031", contrl ? "1" : null);
	}
	
	@Override
	public SegmentLayoutDescriptor getSegmentLayoutUNH() {
		return this.fileDesc.segmentLayoutUNH;
	}
	
}
