package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.InvalidAttributeException;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeEnum;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This class represents the 'Field' element of the XML structure.
 */
public class FieldElem extends Abstract_EDIFACT_STRUCTURE_Element implements EDIFACT_STRUCTURE_Element {

	private static final long serialVersionUID = 1L;

	/**
	 * This is tag-name of this element.
	 */
	public final static String myName = "Field";

	///
	/// Attributes:
	///

	/**
	 * The ordinal of the attribute 'id' within this element
	 */
	public final static int att_id = 0;

	/**
	 * The name of the attribute 'id' within this element
	 */
	public final static String attName_id = "id";

	/**
	 * The ordinal of the attribute 'grp' within this element
	 */
	public final static int att_grp = 1;

	/**
	 * The name of the attribute 'grp' within this element
	 */
	public final static String attName_grp = "grp";

	/**
	 * The ordinal of the attribute 'resId' within this element
	 */
	public final static int att_resId = 2;

	/**
	 * The name of the attribute 'resId' within this element
	 */
	public final static String attName_resId = "resId";

	/**
	 * The ordinal of the attribute 'resName' within this element
	 */
	public final static int att_resName = 3;

	/**
	 * The name of the attribute 'resName' within this element
	 */
	public final static String attName_resName = "resName";

	/**
	 * The ordinal of the attribute 'name' within this element
	 */
	public final static int att_name = 4;

	/**
	 * The name of the attribute 'name' within this element
	 */
	public final static String attName_name = "name";

	/**
	 * The ordinal of the attribute 'xmlName' within this element
	 */
	public final static int att_xmlName = 5;

	/**
	 * The name of the attribute 'xmlName' within this element
	 */
	public final static String attName_xmlName = "xmlName";

	/**
	 * The ordinal of the attribute 'dbColumn' within this element
	 */
	public final static int att_dbColumn = 6;

	/**
	 * The name of the attribute 'dbColumn' within this element
	 */
	public final static String attName_dbColumn = "dbColumn";

	/**
	 * The ordinal of the attribute 'datePattern' within this element
	 */
	public final static int att_datePattern = 7;

	/**
	 * The name of the attribute 'datePattern' within this element
	 */
	public final static String attName_datePattern = "datePattern";

	/**
	 * The ordinal of the attribute 'datePattern2' within this element
	 */
	public final static int att_datePattern2 = 8;

	/**
	 * The name of the attribute 'datePattern2' within this element
	 */
	public final static String attName_datePattern2 = "datePattern2";

	/**
	 * The ordinal of the attribute 'df2Pattern' within this element
	 */
	public final static int att_df2Pattern = 9;

	/**
	 * The name of the attribute 'df2Pattern' within this element
	 */
	public final static String attName_df2Pattern = "df2Pattern";

	/**
	 * The ordinal of the attribute 'numberPattern' within this element
	 */
	public final static int att_numberPattern = 10;

	/**
	 * The name of the attribute 'numberPattern' within this element
	 */
	public final static String attName_numberPattern = "numberPattern";

	/**
	 * The ordinal of the attribute 'isList' within this element
	 */
	public final static int att_isList = 11;

	/**
	 * The name of the attribute 'isList' within this element
	 */
	public final static String attName_isList = "isList";

	/**
	 * This set is filled at its declaration, which runs before the static block below, so the
	 * block can add to it. attLOV_internal, by contrast, is created inside the block.
	 */
	private final static Set<String> attLOV_isList = new TreeSet<String>();

	/**
	 * This iterates the shared set itself in TreeSet order, so "N" comes before "Y". Calling
	 * remove() on the iterator changes the allowed values for every FieldElem.
	 */
	public static Iterator<String> getLOV_isList() {
		return attLOV_isList.iterator();
	}

	/**
	 * The ordinal of the attribute 'listSeparator' within this element
	 */
	public final static int att_listSeparator = 12;

	/**
	 * The name of the attribute 'listSeparator' within this element
	 */
	public final static String attName_listSeparator = "listSeparator";

	/**
	 * The ordinal of the attribute 'listMaster' within this element
	 */
	public final static int att_listMaster = 13;

	/**
	 * The name of the attribute 'listMaster' within this element
	 */
	public final static String attName_listMaster = "listMaster";

	/**
	 * The ordinal of the attribute 'internal' within this element
	 */
	public final static int att_internal = 14;

	/**
	 * The name of the attribute 'internal' within this element
	 */
	public final static String attName_internal = "internal";

	private final static Set<String> attLOV_internal;
	private final static AttributeDefinition[] attributeDefs;
	private final static Map<String, Integer> attributeIds;

	static {

		// table of allowed values for attribute 'isList'
		attLOV_isList.add("Y");
		// The values are case-sensitive, so "y" or "n" is not in the set.
		attLOV_isList.add("N");

		// table of allowed values for attribute 'internal'
		attLOV_internal = new TreeSet<String>();
		attLOV_internal.add("Y");
		attLOV_internal.add("N");

		// array stores the definition of this element's attributes:
		attributeDefs = new AttributeDefinition[] { new AttributeDefinition("id", 1),
				new AttributeDefinition("grp", 0), new AttributeDefinition("resId", 0),
				new AttributeDefinition("resName", 0), new AttributeDefinition("name", 1),
				new AttributeDefinition("xmlName", 0), new AttributeDefinition("dbColumn", 0),
				new AttributeDefinition("datePattern", 0), new AttributeDefinition("datePattern2", 0),
				new AttributeDefinition("df2Pattern", 0), new AttributeDefinition("numberPattern", 0),
				new AttributeDefinition("isList", 0), new AttributeDefinition("listSeparator", 0),
				new AttributeDefinition("listMaster", 0), new AttributeDefinition("internal", 0) };

		// map (name->ordinal) for attributes of this element
		attributeIds = new TreeMap<String, Integer>();
		// The map value is the array index. Moving an entry in attributeDefs changes its ordinal,
		// and the change must be copied to the att_* constants and the IDataType array in the
		// constructor.
		for (int i = 0; i < attributeDefs.length; i++) {
			attributeIds.put(attributeDefs[i].name, i);
		}
	}

	/**
	 * Returns the ordinal of attribute with the given name
	 *
	 * @param attribName the name of the attribute
	 * @throws InvalidAttributeException will be thrown if no attribute with this
	 *                                   name exists in this element
	 */
	public int getAttributeID(String attribName) throws InvalidAttributeException {
		// The lookup is case-sensitive, so "ID" does not match "id". A null name makes the TreeMap
		// throw NullPointerException. Names not found here go to the super class, which may throw
		// InvalidAttributeException.
		Integer attId = attributeIds.get(attribName);
		if (null != attId) {
			return attId.intValue();
		}
		return super.getAttributeID(attribName);
	}

	///
	/// Sub-Elements:
	///

	/**
	 * Single sub-element definition with ordinal 'VerInfo'
	 */
	public final static int elemId_VerInfo = 0;

	/**
	 * Single sub-element definition with ordinal 'VerIdx'
	 */
	public final static int elemId_VerIdx = 1;

	/**
	 * Single sub-element definition with ordinal 'LOV'
	 */
	public final static int elemId_LOV = 2;

	/**
	 * Single sub-element definition with ordinal 'LV'
	 */
	public final static int elemId_LV = 3;

	private final static ElementDefinition[] elementDefs;
	private final static Map<String, Integer> subElementIds;

	static {

		// this array stores the sub-element definitions:
		elementDefs = new ElementDefinition[] { new EDIFACT_STRUCTURE_ElementDefinition("VerInfo", 0, -1, EDIFACT_STRUCTURE_ElementType.VerInfo), // 0
				new EDIFACT_STRUCTURE_ElementDefinition("VerIdx", 0, -1, EDIFACT_STRUCTURE_ElementType.VerIdx), // 1
				new EDIFACT_STRUCTURE_ElementDefinition("LOV", 0, -1, EDIFACT_STRUCTURE_ElementType.LOV), // 2
				new EDIFACT_STRUCTURE_ElementDefinition("LV", 0, -1, EDIFACT_STRUCTURE_ElementType.LV) // 3
		};

		// map (name->ordinal) for sub-elements of this element
		subElementIds = new TreeMap<>();
		// As with attributes, the index in elementDefs is the ordinal. It must match the elemId_*
		// constants and the literal indices 0 to 3 used by the sub-element accessors.
		for (int i = 0; i < elementDefs.length; i++) {
			subElementIds.put(elementDefs[i].name, i);
		}
	}

	/**
	 * Constructor
	 */
	public FieldElem() {
		this((Element) null);
	}

	/**
	 * Constructor
	 *
	 * @param parent (may be <code>null</code> if this element is the root-element)
	 *               specifies the parent-element of this new element
	 */
	public FieldElem(Element parent) {
		// A non-null parent that is not an EDIFACT_STRUCTURE_Element makes this cast throw
		// ClassCastException. A null parent passes through and yields a root element with no
		// factory.
		this((EDIFACT_STRUCTURE_Element) parent, (EDIFACT_STRUCTURE_ElementFactory) null);
	}

	/**
	 * Constructor
	 *
	 * @param parent         (may be <code>null</code> if this element is the
	 *                       root-element) specifies the parent-element of this new
	 *                       element
	 * @param elemFactory (may be <code>null</code>) specifies a user-defined
	 *                       factory-object which is responsible for creating new
	 *                       elements.
	 */
	public FieldElem(EDIFACT_STRUCTURE_Element parent, EDIFACT_STRUCTURE_ElementFactory elemFactory) {
		// The IDataType array must stay in the same order as attributeDefs and the att_* ordinals.
		// Entry n types the attribute whose ordinal is n, so 'isList' at 11 and 'internal' at 14
		// are the only slots checked against a value set.
		super(parent, myName, 1/* version */, null, attributeDefs,
				new IDataType[] {

						/* id */new DataTypeText(),

						/* grp */new DataTypeText(),

						/* resId */new DataTypeText(),

						/* resName */new DataTypeText(),

						/* name */new DataTypeText(),

						/* xmlName */new DataTypeText(),

						/* dbColumn */new DataTypeText(),

						/* datePattern */new DataTypeText(),

						/* datePattern2 */new DataTypeText(),

						/* df2Pattern */new DataTypeText(),

						/* numberPattern */new DataTypeText(),

						/* isList */new DataTypeEnum(attLOV_isList, myName, attName_isList),

						/* listSeparator */new DataTypeText(),

						/* listMaster */new DataTypeText(),

						/* internal */new DataTypeEnum(attLOV_internal, myName, attName_internal)

				}, elementDefs, EDIFACT_STRUCTURE_ElementType.Field, elemFactory);
		// Both handler fields are null at this point, because their initializers have just run. A
		// root element (null parent), or a parent without a handler, leaves this element with no
		// handler until setElementHandler is called.
		if (parent != null) {
			ElementHandler elementHandler = parent.getElementHandler();
			if (null != elementHandler) {
				setElementHandler(elementHandler);
			}
		}
	}

	/*
	 * constants and methods for attributes
	 */

	/**
	 * Returns the IDataType of the specified attribute. The specified attribute-ID
	 * must be a valid ID.
	 *
	 * @param attId valid attribute id
	 */
	protected IDataType getAttributeValue(int attId) {
		// There is no range check here; the caller must pass an ordinal from 0 to 14.
		return attributeValues[attId];
	}

	/**
	 * Returns the attribute-ordinal of the attId_id
	 */
	public static final int getAttId_id() {
		return att_id;
	}

	/**
	 * Returns the value of the attribute 'id'
	 */
	public java.lang.String getAtt_id() {
		return _getAttribute(att_id);
	}

	/**
	 * Sets the value of the attribute 'id'
	 */
	public void setAtt_id(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_id, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_grp
	 */
	public static final int getAttId_grp() {
		return att_grp;
	}

	/**
	 * Returns the value of the attribute 'grp'
	 */
	public java.lang.String getAtt_grp() {
		return _getAttribute(att_grp);
	}

	/**
	 * Sets the value of the attribute 'grp'
	 */
	public void setAtt_grp(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_grp, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_resId
	 */
	public static final int getAttId_resId() {
		return att_resId;
	}

	/**
	 * Returns the value of the attribute 'resId'
	 */
	public java.lang.String getAtt_resId() {
		return _getAttribute(att_resId);
	}

	/**
	 * Sets the value of the attribute 'resId'
	 */
	public void setAtt_resId(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_resId, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_resName
	 */
	public static final int getAttId_resName() {
		return att_resName;
	}

	/**
	 * Returns the value of the attribute 'resName'
	 */
	public java.lang.String getAtt_resName() {
		return _getAttribute(att_resName);
	}

	/**
	 * Sets the value of the attribute 'resName'
	 */
	public void setAtt_resName(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_resName, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_name
	 */
	public static final int getAttId_name() {
		return att_name;
	}

	/**
	 * Returns the value of the attribute 'name'
	 */
	public java.lang.String getAtt_name() {
		return _getAttribute(att_name);
	}

	/**
	 * Sets the value of the attribute 'name'
	 */
	public void setAtt_name(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_name, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_xmlName
	 */
	public static final int getAttId_xmlName() {
		return att_xmlName;
	}

	/**
	 * Returns the value of the attribute 'xmlName'
	 */
	public java.lang.String getAtt_xmlName() {
		return _getAttribute(att_xmlName);
	}

	/**
	 * Sets the value of the attribute 'xmlName'
	 */
	public void setAtt_xmlName(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_xmlName, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_dbColumn
	 */
	public static final int getAttId_dbColumn() {
		return att_dbColumn;
	}

	/**
	 * Returns the value of the attribute 'dbColumn'
	 */
	public java.lang.String getAtt_dbColumn() {
		return _getAttribute(att_dbColumn);
	}

	/**
	 * Sets the value of the attribute 'dbColumn'
	 */
	public void setAtt_dbColumn(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_dbColumn, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_datePattern
	 */
	public static final int getAttId_datePattern() {
		return att_datePattern;
	}

	/**
	 * Returns the value of the attribute 'datePattern'
	 */
	public java.lang.String getAtt_datePattern() {
		return _getAttribute(att_datePattern);
	}

	/**
	 * Sets the value of the attribute 'datePattern'
	 */
	public void setAtt_datePattern(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_datePattern, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_datePattern2
	 */
	public static final int getAttId_datePattern2() {
		return att_datePattern2;
	}

	/**
	 * Returns the value of the attribute 'datePattern2'
	 */
	public java.lang.String getAtt_datePattern2() {
		return _getAttribute(att_datePattern2);
	}

	/**
	 * Sets the value of the attribute 'datePattern2'
	 */
	public void setAtt_datePattern2(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_datePattern2, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_df2Pattern
	 */
	public static final int getAttId_df2Pattern() {
		return att_df2Pattern;
	}

	/**
	 * Returns the value of the attribute 'df2Pattern'
	 */
	public java.lang.String getAtt_df2Pattern() {
		return _getAttribute(att_df2Pattern);
	}

	/**
	 * Sets the value of the attribute 'df2Pattern'
	 */
	public void setAtt_df2Pattern(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_df2Pattern, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_numberPattern
	 */
	public static final int getAttId_numberPattern() {
		return att_numberPattern;
	}

	/**
	 * Returns the value of the attribute 'numberPattern'
	 */
	public java.lang.String getAtt_numberPattern() {
		return _getAttribute(att_numberPattern);
	}

	/**
	 * Sets the value of the attribute 'numberPattern'
	 */
	public void setAtt_numberPattern(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_numberPattern, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_isList
	 */
	public static final int getAttId_isList() {
		return att_isList;
	}

	/**
	 * Returns the value of the attribute 'isList'
	 */
	public java.lang.String getAtt_isList() {
		return _getAttribute(att_isList);
	}

	/**
	 * Sets the value of the attribute 'isList'
	 */
	public void setAtt_isList(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_isList, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_listSeparator
	 */
	public static final int getAttId_listSeparator() {
		return att_listSeparator;
	}

	/**
	 * Returns the value of the attribute 'listSeparator'
	 */
	public java.lang.String getAtt_listSeparator() {
		return _getAttribute(att_listSeparator);
	}

	/**
	 * Sets the value of the attribute 'listSeparator'
	 */
	public void setAtt_listSeparator(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_listSeparator, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_listMaster
	 */
	public static final int getAttId_listMaster() {
		return att_listMaster;
	}

	/**
	 * Returns the value of the attribute 'listMaster'
	 */
	public java.lang.String getAtt_listMaster() {
		return _getAttribute(att_listMaster);
	}

	/**
	 * Sets the value of the attribute 'listMaster'
	 */
	public void setAtt_listMaster(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_listMaster, value);
	}

	/**
	 * Returns the attribute-ordinal of the attId_internal
	 */
	public static final int getAttId_internal() {
		return att_internal;
	}

	/**
	 * Returns the value of the attribute 'internal'
	 */
	public java.lang.String getAtt_internal() {
		return _getAttribute(att_internal);
	}

	/**
	 * Sets the value of the attribute 'internal'
	 */
	public void setAtt_internal(java.lang.String value) throws ElementFormatException {
		_setAttribute(att_internal, value);
	}

	/**
	 * This iterates the shared set itself, in the order "N", "Y"; remove() on the iterator changes
	 * the allowed values for every FieldElem.
	 */
	public static Iterator<String> getLOV_internal() {
		return attLOV_internal.iterator();
	}

	/**
	 * Returns the ordinal of the elemId_VerInfo
	 */
	public static final int getElemId_VerInfo() {
		return 0;
	}

	/**
	 * Adds a new sub-element with ordinal elemId_VerInfo
	 */
	public VerInfoElem addElem_VerInfo() {
		return (VerInfoElem) _newSubElement(0);
	}

	/**
	 * Adds a new sub-element with ordinal elemId_VerInfo
	 */
	public void addElem_VerInfo(VerInfoElem elem) {
		addSubElement(0, elem);
	}

	/**
	 * Returns an array of elements (method for SubElements with multiplicity >1)
	 */
	public VerInfoElem[] getElems_VerInfo() {
		// The result array is newly allocated each call, and no sub-elements give a zero-length
		// array. arraycopy throws ArrayStoreException if an entry at this ordinal is not a
		// VerInfoElem.
		Element[] generic = _getSubElementArray(0);
		VerInfoElem[] ret = new VerInfoElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	/**
	 * Returns the number of selements with ordinal elemId_VerInfo
	 */
	public int getCountVerInfo() {
		return getSubElementCount(0);
	}

	/**
	 * Returns element at specified index (method for SubElements with multiplicity
	 * >1)
	 */
	public VerInfoElem getVerInfoAt(int index) {
		return (VerInfoElem) _getSubElementAt(0, index);
	}

	/**
	 * Returns content of element with ordinal elemId_VerInfo
	 *
	 */
	public java.lang.String getValue_VerInfo() throws XMLException {
		// This returns null when no VerInfo sub-element is present, so null does not tell an
		// absent element from one whose value is null.
		VerInfoElem subElem = (VerInfoElem) _getSubElement(0);
		return (subElem == null) ? null : subElem.getValue();
	}

	/**
	 * Returns subelement elemId_VerInfo
	 */
	public VerInfoElem getVerInfo() throws XMLException {
		return (VerInfoElem) _getSubElement(0);
	}

	/**
	 * Sets isPaged for all Elements with ordinal elemId_VerInfo
	 */
	public static void setPageable_VerInfo(boolean pageable) {
		// addInt and removeInt return the array to keep, and that result replaces the static
		// field, so the change applies to every FieldElem.
		pagedElementIds = pageable ? BaseElement.addInt(0, pagedElementIds) : BaseElement.removeInt(0, pagedElementIds);
	}

	/**
	 * Returns the ordinal of the elemId_VerIdx
	 */
	public static final int getElemId_VerIdx() {
		return 1;
	}

	/**
	 * Adds a new sub-element with ordinal elemId_VerIdx
	 */
	public VerIdxElem addElem_VerIdx() {
		return (VerIdxElem) _newSubElement(1);
	}

	/**
	 * Adds a new sub-element with ordinal elemId_VerIdx
	 */
	public void addElem_VerIdx(VerIdxElem elem) {
		addSubElement(1, elem);
	}

	/**
	 * Returns an array of elements (method for SubElements with multiplicity >1)
	 */
	public VerIdxElem[] getElems_VerIdx() {
		// The result array is newly allocated each call, and no sub-elements give a zero-length
		// array. arraycopy throws ArrayStoreException if an entry at this ordinal is not a
		// VerIdxElem.
		Element[] generic = _getSubElementArray(1);
		VerIdxElem[] ret = new VerIdxElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	/**
	 * Returns the number of selements with ordinal elemId_VerIdx
	 */
	public int getCountVerIdx() {
		return getSubElementCount(1);
	}

	/**
	 * Returns element at specified index (method for SubElements with multiplicity
	 * >1)
	 */
	public VerIdxElem getVerIdxAt(int index) {
		return (VerIdxElem) _getSubElementAt(1, index);
	}

	/**
	 * Returns content of element with ordinal elemId_VerIdx
	 *
	 */
	public java.lang.String getValue_VerIdx() throws XMLException {
		// This returns null when no VerIdx sub-element is present; the same null can come from an
		// element whose value is null.
		VerIdxElem subElem = (VerIdxElem) _getSubElement(1);
		return (subElem == null) ? null : subElem.getValue();
	}

	/**
	 * Returns subelement elemId_VerIdx
	 */
	public VerIdxElem getVerIdx() throws XMLException {
		return (VerIdxElem) _getSubElement(1);
	}

	/**
	 * Sets isPaged for all Elements with ordinal elemId_VerIdx
	 */
	public static void setPageable_VerIdx(boolean pageable) {
		// The returned array replaces the static field, so the change applies to every FieldElem.
		pagedElementIds = pageable ? BaseElement.addInt(1, pagedElementIds) : BaseElement.removeInt(1, pagedElementIds);
	}

	/**
	 * Returns the ordinal of the elemId_LOV
	 */
	public static final int getElemId_LOV() {
		return 2;
	}

	/**
	 * Adds a new sub-element with ordinal elemId_LOV
	 */
	public LOV addElem_LOV() {
		return (LOV) _newSubElement(2);
	}

	/**
	 * Adds a new sub-element with ordinal elemId_LOV
	 */
	public void addElem_LOV(LOV elem) {
		addSubElement(2, elem);
	}

	/**
	 * Returns an array of elements (method for SubElements with multiplicity >1)
	 */
	public LOV[] getElems_LOV() {
		// The result array is newly allocated each call, and no sub-elements give a zero-length
		// array. arraycopy throws ArrayStoreException if an entry at this ordinal is not a LOV.
		Element[] generic = _getSubElementArray(2);
		LOV[] ret = new LOV[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	/**
	 * Returns the number of selements with ordinal elemId_LOV
	 */
	public int getCountLOV() {
		return getSubElementCount(2);
	}

	/**
	 * Returns element at specified index (method for SubElements with multiplicity
	 * >1)
	 */
	public LOV getLOVAt(int index) {
		return (LOV) _getSubElementAt(2, index);
	}

	/**
	 * Returns content of element with ordinal elemId_LOV
	 *
	 */
	public java.lang.String getValue_LOV() throws XMLException {
		// This returns null when no LOV sub-element is present; the same null can come from an
		// element whose value is null.
		LOV subElem = (LOV) _getSubElement(2);
		return (subElem == null) ? null : subElem.getValue();
	}

	/**
	 * Returns subelement elemId_LOV
	 */
	public LOV getLOV() throws XMLException {
		return (LOV) _getSubElement(2);
	}

	/**
	 * Sets isPaged for all Elements with ordinal elemId_LOV
	 */
	public static void setPageable_LOV(boolean pageable) {
		// The returned array replaces the static field, so the change applies to every FieldElem.
		pagedElementIds = pageable ? BaseElement.addInt(2, pagedElementIds) : BaseElement.removeInt(2, pagedElementIds);
	}

	/**
	 * Returns the ordinal of the elemId_LV
	 */
	public static final int getElemId_LV() {
		return 3;
	}

	/**
	 * Adds a new sub-element with ordinal elemId_LV
	 */
	public LvElem addElem_LV() {
		return (LvElem) _newSubElement(3);
	}

	/**
	 * Adds a new sub-element with ordinal elemId_LV
	 */
	public void addElem_LV(LvElem elem) {
		addSubElement(3, elem);
	}

	/**
	 * Returns an array of elements (method for SubElements with multiplicity >1)
	 */
	public LvElem[] getElems_LV() {
		// The result array is newly allocated each call, and no sub-elements give a zero-length
		// array. arraycopy throws ArrayStoreException if an entry at this ordinal is not a LvElem.
		Element[] generic = _getSubElementArray(3);
		LvElem[] ret = new LvElem[generic.length];
		System.arraycopy(generic, 0, ret, 0, ret.length);
		return ret;
	}

	/**
	 * Returns the number of selements with ordinal elemId_LV
	 */
	public int getCountLV() {
		return getSubElementCount(3);
	}

	/**
	 * Returns element at specified index (method for SubElements with multiplicity
	 * >1)
	 */
	public LvElem getLVAt(int index) {
		return (LvElem) _getSubElementAt(3, index);
	}

	/**
	 * Returns content of element with ordinal elemId_LV
	 *
	 */
	public java.lang.String getValue_LV() throws XMLException {
		// This returns null when no LV sub-element is present; the same null can come from an
		// element whose value is null.
		LvElem subElem = (LvElem) _getSubElement(3);
		return (subElem == null) ? null : subElem.getValue();
	}

	/**
	 * Returns subelement elemId_LV
	 */
	public LvElem getLV() throws XMLException {
		return (LvElem) _getSubElement(3);
	}

	/**
	 * Sets isPaged for all Elements with ordinal elemId_LV
	 */
	public static void setPageable_LV(boolean pageable) {
		// The returned array replaces the static field, so the change applies to every FieldElem.
		pagedElementIds = pageable ? BaseElement.addInt(3, pagedElementIds) : BaseElement.removeInt(3, pagedElementIds);
	}

	/**
	 * Returns the ordinal of the sub-element 'elementName'. Unknown names are
	 * resolved by the super class.
	 *
	 * @param elementName the name of the sub-element
	 * @throws InvalidElementException will be thrown if no sub-element with this
	 *                                 name exists in this element
	 */
	public int getElementTypeID(String elementName) throws InvalidElementException {
		// The lookup is case-sensitive and a null name throws NullPointerException from the
		// TreeMap. Unknown names go to the super class, which may throw InvalidElementException.
		Integer elementId = subElementIds.get(elementName);
		if (null != elementId) {
			return elementId.intValue();
		}
		return super.getElementTypeID(elementName);
	}

	/**
	 * Instance field initializers run after the super constructor returns. Any handler stored in
	 * these two fields during super() is therefore reset to null. Both are transient, so after
	 * deserialization they are null and the parse callbacks do nothing until a handler is set
	 * again.
	 */
	private transient EDIFACT_STRUCTURE_Handler edifact_structure_Handler = null;
	private transient ElementHandler handler = null;
	/**
	 * This is static and shared by every FieldElem, so a setPageable_* call affects all instances,
	 * existing and future. Its "= null" initializer runs after the static blocks above, in textual
	 * order, so any assignment to it from those blocks would be overwritten.
	 */
	private static int[] pagedElementIds = null;

	/**
	 * Returns the current ElementHandler of this element.
	 */
	public ElementHandler getElementHandler() {
		// A typed handler is returned when present; otherwise this returns the generic one, or
		// null.
		return (edifact_structure_Handler != null) ? edifact_structure_Handler : handler;
	}

	/**
	 * Sets or unsets the current ElementHandler. Handlers of type
	 * EDIFACT_STRUCTURE_Handler are kept separately from generic handlers.
	 * <code>handler</code> may be <code>null</code>
	 */
	public void setElementHandler(ElementHandler handler) {
		// After this call at most one of the two fields is non-null, and both are null for a null
		// argument. A typed handler is routed to handle_Field_Attributes and handle_Field instead
		// of the generic handleElementAttributes and handleElement.
		if (handler instanceof EDIFACT_STRUCTURE_Handler) {
			this.edifact_structure_Handler = (EDIFACT_STRUCTURE_Handler) handler;
			this.handler = null;
		} else {
			this.edifact_structure_Handler = null;
			this.handler = handler;
		}
	}

	/**
	 * This method will be called by the BaseElement-object whenever all parsedAttributes of this element are
	 * present
	 */
	protected void _attributesComplete() throws XMLException {
		// The generic handler is used only when no EDIFACT_STRUCTURE_Handler is set; the two are
		// never both called.
		if (this.edifact_structure_Handler != null) {
			this.edifact_structure_Handler.handle_Field_Attributes(this);

		} else if (this.handler != null) {
			this.handler.handleElementAttributes(this);
		}
	}

	/**
	 * This method will be called as soon as this element is complete (parsed),
	 * including all of its sub-elements. The handlers are released afterwards.
	 */
	protected void _elementComplete() throws XMLException {
		if (this.edifact_structure_Handler != null) {
			this.edifact_structure_Handler.handle_Field(this);

		} else if (this.handler != null) {
			this.handler.handleElement(this);
		}
		// The handlers are released only after the callback returns normally; if the callback
		// throws, they stay set. Once they are cleared, a later call of _attributesComplete or
		// _elementComplete on this element notifies no one.
		this.edifact_structure_Handler = null;
		this.handler = null;
	}

	/*
	 * internal method, returns a list with the ordinals of those elements which
	 * should be paged
	 */
	protected int[] getPagedElementIds() {
		// This returns the static array shared by all instances, which starts as null until a
		// setPageable_* call stores one.
		return pagedElementIds;
	}
}
