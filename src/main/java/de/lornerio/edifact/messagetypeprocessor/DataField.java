/*
 * Describes one output data field of a message type and carries its values from parsed EDIFACT
 * segments into a processor chain. The constructor fixes the data type; setSource records up to
 * five source element names and the segment or segment group. The add methods append DTM parsing,
 * filters, conditions and checks to the chain, and dataComplete ends it with a typed port that
 * serves listeners. bindTo resolves segment descriptors and element locators, binds the chain and
 * registers listeners. onData then joins the element values into one string and feeds it to the
 * chain. The parentActive flag stops processing while a checked parent record is not open.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementDescriptor;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.ISegmentContainer;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CHECK;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CHECK_RE;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CONDITION;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.DATA_FIELD;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.DTM_FILTER;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.FILTER;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.SOURCE;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * This class describes one segment field (either a complete field or composite
 * of various data elements).
 */
class DataField extends AbstractContent implements IDataField{
	/**
	 * Label text from the XML definition, returned unchanged by getLabel.
	 */
	final String label;
	final IDataField.DATATYPE dataType;

	/**
	 * Set only together with a segment name; the fields are then taken from that segment inside
	 * this group.
	 */
	private String segmentGroupName = null;

	/**
	 * Source element names; the first is required, and the other four are optional extras joined
	 * in onData.
	 */
	private String field = null;
	private String field2 = null;
	private String field3 = null;
	private String field4 = null;
	private String field5 = null;

	/**
	 * Descriptor of the segment the values are read from, resolved in bindTo;
	 * setCurrentSegmentData compares against it.
	 */
	SegmentDescriptor segmentDesc = null;
	
	SegmentGroup sgDesc = null;
	/**
	 * Locators resolved in bindTo from field to field5; a null locator is skipped in onData.
	 */
	private DataElementLocator fieldLocator = null;
	private DataElementLocator fieldLocator2 = null;
	private DataElementLocator fieldLocator3 = null;
	private DataElementLocator fieldLocator4 = null;
	private DataElementLocator fieldLocator5 = null;

	/**
	 * Segment named in the source or defaulted to DTM by addDtmFilter; null means the parent
	 * record's segment is used.
	 */
	private String localSegmentName = null;

	/**
	 * Head and tail of the processor chain; the tail is reset to null once dataComplete closes the
	 * chain.
	 */
	private IDataField_Processor firstDataProcessor = null;
	private IDataField_Processor lastDataProcessor = null;

	/**
	 * used container implementation for data only
	 */
	private DataField_Port dataPort = null;

	/**
	 * whether the data field is repeated (collection)
	 */
	private final boolean isInCollection;

	public DataField(final IDataFieldContainer parent,
			final int indexWithinParent, final DATA_FIELD xmlElem)
			throws EdifactException {
		// The repeated attribute decides whether the field is a collection, defaulting to false.
		this(parent, indexWithinParent, xmlElem, getBool(xmlElem
				.getAtt_repeated(), false));
	}

	/**
	 * Returns true only for "true" in any letter case; null, empty or any other text gives the
	 * default.
	 */
	static boolean getBool(final String s, final boolean def) {
		if ((s == null) || (s.length() <= 0)) {
			return def;
		}
		if (s.equalsIgnoreCase("true")) {
			return true;
		}
		if (s.equalsIgnoreCase("true")) {
			return true;
		}
		return def;
	}

	public DataField(final IDataFieldContainer parent,
			final int indexWithinParent, final DATA_FIELD xmlElem,
			final boolean isInCollection) throws EdifactException {
		// A missing, empty or "string" datatype gives STRING; the other names are matched
		// case-sensitively, and any unknown name throws.
		super(xmlElem.getAtt_name(), parent, indexWithinParent);
		this.isInCollection = isInCollection;
		this.label = xmlElem.getAtt_label();
		final String sDataType = xmlElem.getAtt_datatype();
		if (sDataType == null) {
			this.dataType = IDataField.DATATYPE.STRING;
		} else if ((sDataType.length() > 0)
				&& (sDataType.compareTo("string") != 0)) {
			if (sDataType.compareTo("int") == 0) {
				this.dataType = IDataField.DATATYPE.INT;
			} else if (sDataType.compareTo("number") == 0) {
				this.dataType = IDataField.DATATYPE.NUMBER;
			} else if (sDataType.compareTo("bool") == 0) {
				this.dataType = IDataField.DATATYPE.BOOL;
			} else if (sDataType.compareTo("date") == 0) {
				this.dataType = IDataField.DATATYPE.DATE;
			} else if (sDataType.compareTo("date_range") == 0) {
				this.dataType = IDataField.DATATYPE.DATE_RANGE;
			} else {
				throw new EdifactException("invalid datatype '" + sDataType
						+ "' in data element " + this.getPath());
			}
		} else {
			this.dataType = IDataField.DATATYPE.STRING;
		}
	}

	void setSource(final SOURCE source) throws EdifactException {
		// While a checked parent record is inactive, the source element is ignored.
		if (this.parentActive) {
			if (this.field != null) {
				throw new EdifactException("duplicate source in data field "
						+ this.getPath());
			}
			this.field = source.getAtt_field();
			if ((this.field == null) || (this.field.length() <= 0)) {
				throw new EdifactException("missing source field in datafield "
						+ this.getPath());
			}
			this.field2 = source.getAtt_field2();
			this.field3 = source.getAtt_field3();
			this.field4 = source.getAtt_field4();
			this.field5 = source.getAtt_field5();
			this.segmentGroupName = source.getAtt_segmentgroup();
			this.localSegmentName = source.getAtt_segment();

			//test segment defined on this level or parent level
			RecordImpl parentRecord = this.parent instanceof RecordImpl ? (RecordImpl) this.parent : null;
			
			// A segment group source needs its own segment name and cannot sit under a record that
			// is already bound to one segment.
			if(this.segmentGroupName != null){
				if(parentRecord != null){
					if(parentRecord.segmentName != null){
						throw new EdifactException("data field "+this.getPath()+" defined on segment group level but parent record is on segment level");
					}
				}
				if(this.localSegmentName == null){
					throw new EdifactException("Segment group without segment in data field "
							+ this.getPath());
				}
			}
			// Without a local segment, the field depends on its parent record's segment, so that
			// segment must exist.
			if(this.localSegmentName == null) {
				if((parentRecord == null) || (parentRecord.segmentName == null)) {
						throw new EdifactException("no segment defined and no parent segment definition found in data element " + this.getPath());
				}				
			}
		}
	}

	void addDtmFilter(final DTM_FILTER elem) throws EdifactException {
		// A DTM filter needs a DTM segment, so DTM is assumed unless a segment was given or the
		// parent record supplies one.
		if ((this.localSegmentName == null)
				&& (!(this.parent instanceof RecordImpl) || (((RecordImpl) this.parent).segmentName == null))) {
			this.localSegmentName = "DTM";
		}
		this.appendToConditionChain(new DTM_Processor(elem.getAtt_timezone(), this));
	}

	private void appendToConditionChain(final IDataField_Processor newElem)
			throws EdifactException {
		// Links the new processor after the current tail. After dataComplete the tail is null
		// while the head is set, so any later append throws.
		if (this.lastDataProcessor != null) {
			this.lastDataProcessor.setNextProcessor(newElem);
		} else {
			if (this.firstDataProcessor != null) {
				throw new EdifactException("invalid state of filter chain");
			}
			this.firstDataProcessor = newElem;
		}
		this.lastDataProcessor = newElem;
	}

	void addFilter(final FILTER xmlElem) throws EdifactException {
		this.appendToConditionChain(new DataField_Filter(xmlElem));
	}

	void addCondition(final CONDITION xmlElem) throws EdifactException {
		this.appendToConditionChain(new DataField_Condition(this, xmlElem));
	}

	void addCheck(final CHECK xmlElem) throws EdifactException {
		this.appendToConditionChain(new DataField_Check(this, xmlElem));
	}

	void addCheck(final CHECK_RE xmlElem) throws EdifactException {
		this.appendToConditionChain(new DataField_CheckRE(this, xmlElem));
	}

	/**
	 * Ends the chain with a port of the field's type; calling it twice throws because dataPort is
	 * already set.
	 */
	void dataComplete() throws EdifactException {
		if (this.field == null) {
			throw new EdifactException("missing source in data field "
					+ this.getPath());
		}
		if (this.dataPort != null) {
			throw new EdifactException("invalid state of filter chain");
		}

		switch (this.dataType) {
		case STRING:
			this.dataPort = new DataField_StringPort(this);
			break;
		case INT:
			this.dataPort = new DataField_IntPort(this);
			break;
		case NUMBER:
			this.dataPort = new DataField_NumberPort(this);
			break;
		case DATE:
			this.dataPort = new DataField_DatePort(this);
			break;
		case DATE_RANGE:
			this.dataPort = new DataField_DateRangePort(this);
			break;
		case BOOL:
			this.dataPort = new DataField_BoolPort(this);
			break;
		default:
			throw new RuntimeException("invalid data type " + this.dataType);
		}
		// The port is the chain's final element and receives the values left after filtering and
		// conversion.
		this.appendToConditionChain(this.dataPort);
		// Clearing the tail closes the chain to further appends.
		this.lastDataProcessor = null;
	}

	/**
	 * get complete "filepath" of this element
	 * 
	 * @return
	 */
	@Override
	public String getPath() {
		final String parentPath = this.parent.getPath();
		// A root parent path "/" gives "/name"; any other path gives for example "/rec/name".
		return parentPath.compareTo("/") == 0 ? parentPath + this.name
				: parentPath + "/" + this.name;
	}

	/**
	 * Segments collected during one segment group and replayed when the group completes.
	 */
	private final Collection<SegmentData> currentSegmentData = new ArrayList<SegmentData>();

	/**
	 * Segment data stored per processor for processors whose data comes from a segment other than
	 * this field's own.
	 */
	private Hashtable<IDataField_Processor, SegmentData> currentFieldData = new Hashtable<IDataField_Processor, SegmentData>();

	/**
	 * Processors that read this field's own segment; they receive whichever segment is currently
	 * being replayed.
	 */
	private Set<IDataField_Processor> mySegmentProcessors = new HashSet<IDataField_Processor>();
	private SegmentData currentIteratedData = null;

	void setCurrentSegmentData(final IDataField_Processor owner,
			final SegmentData data) throws EdifactException {
		// Data from the field's own segment is not stored; the owner is only marked, and
		// getDataFor later returns the replayed segment.
		if (data.segmentDescriptor == this.segmentDesc) {
			this.mySegmentProcessors.add(owner);
		} else {
			this.currentFieldData.put(owner, data);
		}
	}

	SegmentData getDataFor(final IDataField_Processor owner)
			throws EdifactException {
		// A marked owner gets currentIteratedData, which is null outside a replay; any other owner
		// gets its stored data or null.
		if (this.mySegmentProcessors.contains(owner)) {
			return this.currentIteratedData;
		}
		return this.currentFieldData.get(owner);
	}

	private boolean parentActive = true;

	@Override
	public void bindTo(final ISegmentContainer descriptor, final IEDIFACT_FileData ediFile)
			throws EdifactException {
		final RecordImpl parentRecord = this.parent instanceof RecordImpl ? (RecordImpl) this.parent
				: null;
		// A parent record with a check starts inactive, and its start and finish callbacks switch
		// this field on and off around each record.
		if ((parentRecord != null) && (parentRecord.hasCheck())) {
			this.parentActive = false;
			parentRecord.addContainerListener(new ContainerListener2() {

				@Override
				public void containerStarted(final IDataFieldContainer cont, IEdifactDataElement data)
						throws EdifactException {
					DataField.this.parentActive = true;
				}

				@Override
				public void containerFinished(final IDataFieldContainer cont, IEdifactDataElement data)
						throws EdifactException {
					DataField.this.parentActive = false;
				}

			});
		}
		SegmentGroupListener sgListener = null;
		SegmentListener segListener = null;
		// Without its own segment, the field uses the parent record's segment and registers with
		// that record; no segment listener is added here.
		if (this.localSegmentName == null) {
			if (parentRecord == null) {
				throw new EdifactException(
						"No segment specified and no parent record with segment found in data field "
								+ this.getName());
			}
			this.segmentDesc = parentRecord.localSegment;
			parentRecord.addSubDataField(this);
		} else {
			// A parent record bound to a segment excludes a separately named segment.
			if ((parentRecord != null) && (parentRecord.localSegment != null)) {
				throw new EdifactException(
						"Parent is segment record so no segment may be specified in sub data fields in data field "
								+ this.getName());
			}
			// Group mode: the group is resolved first, then the segment inside it, and lookup
			// errors are wrapped with this field's path.
			if (this.segmentGroupName != null) {
				try {
					this.sgDesc = descriptor.locateSegmentGroup(this.segmentGroupName);
				} catch (EdifactException e) {
					throw new EdifactException("Data field "+this.getPath()+" in "+descriptor.getPathname(), e);
				}
				try {
					this.segmentDesc = this.sgDesc.locateSegment(this.localSegmentName);
				} catch (EdifactException e) {
					throw new EdifactException("Data field "+this.getPath()+" in "+this.sgDesc.getPathname(), e);
				}
				sgListener = new SegmentGroupListener() {

					@Override
					public void segmentGroupStarted(final SegmentGroupData data)
							throws EdifactException {
						// While active, a new group must begin with empty buffers, because
						// leftover data means the previous group did not complete.
						if (DataField.this.parentActive) {
							if (!(DataField.this.currentSegmentData.isEmpty() && DataField.this.currentFieldData
									.isEmpty())) {
								throw new EdifactException(
										"Current data is not empty");
							}
						}
					}

					@Override
					public void segmentGroupComplete(final SegmentGroupData data)
							throws EdifactException {
						// Each buffered segment is replayed with currentIteratedData set, so
						// processors reading the own segment see the right instance.
						if (DataField.this.parentActive) {
							for (SegmentData s : DataField.this.currentSegmentData) {
								DataField.this.currentIteratedData = s;
								DataField.this.onData(s);
							}
							DataField.this.currentIteratedData = null;
						}
						// Buffers are cleared even when inactive, so nothing leaks into the next
						// group.
						DataField.this.currentSegmentData.clear();
						DataField.this.currentFieldData.clear();
					}
				};
				segListener = new SegmentListener() {

					@Override
					public void onSegment(final SegmentData data)
							throws EdifactException {
						// Segments are buffered whether or not the field is active; activity is
						// checked only when the group completes.
						DataField.this.currentSegmentData.add(data);
					}

				};
			} else {
				try {
					// Plain segment mode: each matching segment is processed at once while the
					// field is active.
					this.segmentDesc = descriptor.locateSegment(this.localSegmentName);
				} catch (EdifactException e) {
					throw new EdifactException("Data field "+this.getPath()+" in "+descriptor.getPathname(), e);
				}
				segListener = new SegmentListener() {

					@Override
					public void onSegment(final SegmentData data)
							throws EdifactException {
						if (DataField.this.parentActive) {
							DataField.this.onData(data);
						}
					}

				};
			}
		}

		// The first field must exist in the segment; the optional fields are located only when
		// they were named.
		this.fieldLocator = this.segmentDesc.locateDataElement(this.field);
		this.fieldLocator2 = this.field2 != null ? this.segmentDesc
				.locateDataElement(this.field2) : null;
		this.fieldLocator3 = this.field3 != null ? this.segmentDesc
				.locateDataElement(this.field3) : null;
		this.fieldLocator4 = this.field4 != null ? this.segmentDesc
				.locateDataElement(this.field4) : null;
		this.fieldLocator5 = this.field5 != null ? this.segmentDesc
				.locateDataElement(this.field5) : null;
		// The chain is bound with STRING input because onData always passes the joined text.
		this.firstDataProcessor.bindTo(this.segmentDesc,
				IDataField.DATATYPE.STRING, this.parent, ediFile);
		// Listeners are registered last, so a lookup or binding failure above leaves none behind.
		if (sgListener != null) {
			this.sgDesc.addSegmentGroupListener(sgListener);
		}
		if (segListener != null) {
			this.segmentDesc.addSegmentListener(segListener);
		}
	}

	void onData(final SegmentData data) throws EdifactException {
		// Joins the values of up to five elements, skipping missing locators and null values.
		final StringBuilder sb = new StringBuilder();
		boolean space = false;
		for (final DataElementLocator l : new DataElementLocator[] {
				this.fieldLocator, this.fieldLocator2, this.fieldLocator3,
				this.fieldLocator4, this.fieldLocator5 }) {
			if (l == null) {
				continue;
			}
			final String s = data.getData(l);//get (composite) data to filter/process
			if (s == null) {
				continue;
			}
			if (space) {
				sb.append(' ');
			}
			sb.append(s);//append (composite) data
			final DataElementDescriptor de = data.segmentDescriptor.getDataElementDescriptor(l);
			// A space follows only when a value is shorter than its element length: "AB" with
			// length 3 followed by "X" gives "AB X", while "ABC" with length 3 gives "ABCX".
			space = s.length() < de.dataLength;//separate with a space only if the value is shorter than the element length
		}
		// If every value is missing, nothing enters the chain.
		if (sb.length() > 0) {
			this.firstDataProcessor.filter(data, sb.toString());//process data of segment through the processor chain
		}
	}

	/**
	 * whether the data field is a collection
	 * 
	 * @return
	 */
	@Override
	public boolean isCollection() {
		return this.isInCollection;
	}

	@Override
	@Deprecated
	public void addDataFieldListener(final DataFieldListener l)
			throws EdifactException {
		// Listeners reach the data port, so registering before dataComplete has no effect.
		if (this.dataPort != null) {
			this.dataPort.addDataFieldListener(l);
		}
	}
	@Override
	public void addDataFieldListener2(final DataFieldListener2 l)
			throws EdifactException {
		if (this.dataPort != null) {
			this.dataPort.addDataFieldListener(l);
		}
	}

	@Override
	public void clearAllListeners() {
		if (this.dataPort != null) {
			this.dataPort.clearAllListeners();
		}
	}

	@Override
	public String getLabel() {
		return this.label;
	}

	@Override
	public IDataField.DATATYPE getDataType() {
		return this.dataType;
	}
}
