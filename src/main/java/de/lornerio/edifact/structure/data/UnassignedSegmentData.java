/*
 * Holds one segment's values in a two-level array, indexed first by main position in the layout (a
 * simple element or a composite) and then by component within a composite, and checks every access
 * against a SegmentLayoutDescriptor. setData grows the array on demand and trims the listed
 * elements, while getData reads single values and throws when a mandatory one is empty.
 * getData(EdifactErrorHandler) builds a compacted copy and reports missing mandatory elements;
 * write serializes that copy using the separators and encoding of the ISegmentCodec. As a leaf, it
 * has no children, parent, file or segment numbers.
 */
package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactBaseDataException;
import de.lornerio.edifact.EdifactBaseExceptionTypes;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.structure.CompositeElemDescriptor;
import de.lornerio.edifact.structure.DataElementDescriptor;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.ISegmentContent;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Basic segment data class. It provides getting and setting of data elements and writing of the segment.
 * It does also trim data elements which are defined by {@link #dataElementsToTrim}.
 */
public class UnassignedSegmentData implements ISegmentData {

    /** This set contains all data elements, which should be trimmed before adding to the data. */
    private static final Set<String> dataElementsToTrim = new HashSet<>(Arrays.asList("7143","7140","7110","3225","3223","3039","2380","1154","1131"));

    /**
     * Outer index is the main position in the layout, and each inner array holds the components,
     * with a single slot for a simple element. Rows and entries may be null, and null and empty
     * strings both count as not filled.
     */
    protected String[][] data;
    /**
     * Locators are matched against this instance by identity; destroy sets it to null.
     */
    protected SegmentLayoutDescriptor desc;
    protected final ISegmentCodec segEnc;
    /**
     * Receives the warnings from trimData and the mandatory-data errors raised during write.
     */
    protected final EdifactErrorHandler errorHandler;

    public UnassignedSegmentData(SegmentLayoutDescriptor desc, ISegmentCodec segEnc, EdifactErrorHandler errorHandler)
            throws EdifactException {
        // Starts with whatever array the descriptor's getAttributesContainer returns as the data
        // storage.
        this(desc, segEnc, errorHandler, desc.getAttributesContainer());
    }

    public UnassignedSegmentData(SegmentLayoutDescriptor desc, ISegmentCodec segEnc, EdifactErrorHandler errorHandler, String[][] data) throws EdifactException {
        // A null codec is rejected at once because write cannot run without it; desc and
        // errorHandler are not checked.
        if (segEnc == null) {
            throw new NullPointerException("SegmentLayoutDescriptor is null");
        }
        this.desc = desc;
        this.data = data;
        this.segEnc = segEnc;
        this.errorHandler = errorHandler;
    }

    @Override
    public String getData(DataElementLocator loc) throws EdifactException {
        // The comparison is by reference, so a locator built from any other descriptor instance is
        // rejected, even one for the same segment id.
        if (loc.segment != desc) {
            throw new EdifactBaseDataException(EdifactBaseExceptionTypes.INVALID_DATA_LOCATOR, this, "locator ("+loc.segment.id+") does not match this segment ("+desc.id+": "+getSegmentLocator()+")");
        }

        // Each missing level yields null instead of an exception: a null array, a main index past
        // the end, a null row, or a row that is too short. For example, a data array of length 2
        // with loc.mainIdx 3 gives null.
        String ret = data != null && loc.mainIdx < data.length && data[loc.mainIdx] != null && data[loc.mainIdx].length > loc.subIdx ? data[loc.mainIdx][loc.subIdx] : null;
        if (ret == null || ret.isEmpty()) {
            // Null and "" are treated alike; only a mandatory element throws, and an optional one
            // returns the null or empty value as it is.
            if (desc.isMandatory(loc)) {
                String msg = "Mandatory data element "+loc.name+" not filled in segment "
                        +desc.id+" ("+getSegmentLocator()+")";
                throw new MissingMandatoryFieldException(this, msg);
            }
        } else {
            // Trimming is chosen by the name of the content the descriptor returns for this
            // locator; if trimming removes anything, trimData also sends a warning.
            ISegmentContent c = desc.getContent(loc);
            if (dataElementsToTrim.contains(c.getName()))
                ret = trimData(ret);
        }
        return ret;
    }

    @Override
    public String getData(int mainIdx, int subIdx) throws EdifactException {
        // Uses the same bounds handling as the locator variant, but with no descriptor check and
        // no trimming.
        String ret = data != null && mainIdx < data.length && data[mainIdx] != null && data[mainIdx].length > subIdx ? data[mainIdx][subIdx] : null;
        if ((ret == null || ret.length() <= 0)  && desc.isMandatory(mainIdx, subIdx)) {
            throw new MissingMandatoryFieldException(this, "Mandatory data element "+desc.getElementId(mainIdx, subIdx)+" not filled in segment "
                    +desc.id+" ("+getSegmentLocator()+")");
        }
        return ret;
    }

    /**
     * Compares the length before and after trim. For example, " 123 " (5 chars) becomes "123" (3
     * chars), so a TRIMMED_DATA warning goes to the error handler, which may itself throw.
     */
    private String trimData(String value) throws EdifactException {
        if (value != null) {
            final int length = value.length();
            value = value.trim();
            if (length != value.length()) {
                errorHandler.warning(new EdifactBaseDataException(EdifactBaseExceptionTypes.TRIMMED_DATA, this, "("+ desc.id+":"+getSegmentLocator()
                        +") contains spaces, corrected value: "+value));
            }
        }
        return value;
    }

    /** Use this method to set data in this segment. If value is null or empty, it is ignored.
     *
     * @param loc
     * @param value
     * @throws EdifactException
     */
    @Override
    public void setData(DataElementLocator loc, String value) throws EdifactException {
        if (loc.segment != desc) {
            throw new EdifactBaseDataException(EdifactBaseExceptionTypes.INVALID_DATA_LOCATOR, this, "locator ("+loc.segment.id+") does not match this segment ("+desc.id+": "+getSegmentLocator()+")");
        }

        // An empty value leaves any stored entry untouched, so this method cannot clear a value.
        if (value == null || value.length() <= 0)
            return;

        // Reallocates the outer array at the descriptor's full content count and copies the
        // existing rows. For example, a 2-row array becomes getContentCount() rows, with rows 0
        // and 1 kept.
        if (data == null || data.length <= loc.mainIdx) {
            final String[][] tmp = this.data;
            this.data = new String[desc.getContentCount()][];
            if (tmp != null)
                System.arraycopy(tmp, 0, this.data, 0, tmp.length);
        }

        ISegmentContent c = desc.getContentAt(loc.mainIdx);
        // A missing or short row is replaced by one sized from the layout: one slot for a simple
        // element, or one per component for a composite. A subIdx outside that size is rejected
        // before any old entries are copied in.
        if (this.data[loc.mainIdx] == null || this.data[loc.mainIdx].length <= loc.subIdx) {
            final String[] tmp = this.data[loc.mainIdx];
            final String[] row;
            if (c.isSimpleElement()) {
                row = new String[1];
                if (loc.subIdx > 0) {
                    throw new EdifactBaseDataException(EdifactBaseExceptionTypes.INVALID_DATA_LOCATOR, this,
                            "Locator references invalid data element");
                }
            } else {
                row = new String[c.getCompositeElement().getContentCount()];
                if (loc.subIdx >= row.length) {
                    throw new EdifactBaseDataException(EdifactBaseExceptionTypes.INVALID_DATA_LOCATOR, this,
                            "Locator references invalid data element");
                }
            }

            if (tmp != null) {
                System.arraycopy(tmp, 0, row, 0, tmp.length);
            }
            this.data[loc.mainIdx] = row;
        }

        // Trimming here is silent, unlike trimData in getData. The decision uses the simple
        // element's name, or the component's own name inside a composite.
        if (c.isSimpleElement()) {
            if (dataElementsToTrim.contains(c.getName()))
                value = value != null ? value.trim() : value;
            // Runs before the value is stored, so if an override throws, the slot keeps its
            // previous content.
            validateDataElement(c.getDataElement(), value);
        } else {
            DataElementDescriptor cChild = c.getCompositeElement().getContentAt(loc.subIdx);
            if (dataElementsToTrim.contains(cChild.getName()))
                value = value != null ? value.trim() : value;
            validateDataElement(cChild, value);
        }
        this.data[loc.mainIdx][loc.subIdx] = value;
    }

    /**
     * An empty hook in this class; subclasses may override it to reject values.
     */
    protected void validateDataElement(DataElementDescriptor dataElementDescriptor, String value) throws EdifactException {
    }

    @Override
    public String getData(String elemName) throws EdifactException {
        // Resolves the name through the descriptor, so the resulting locator passes the identity
        // check in getData.
        return getData(desc.locateDataElement(elemName));
    }

    @Override
    public void setData(String elemName, String value) throws EdifactException {
        // A null value is dropped before the name lookup; an empty string is still looked up and
        // is then ignored by setData.
        if (value == null)
            return;
        setData(desc.locateDataElement(elemName), value);
    }

    @Override
    public int countSegments() {
        return 1;
    }

    @Override
    public String getName() {
        return desc.id;
    }

    @Override
    public IEdifactDataElement.TYPE getType() {
        return IEdifactDataElement.TYPE.SEGMENT;
    }

    @Override
    public String getPathname() {
        return desc.getName();
    }

    @Override
    public String getShortDesc() {
        return desc.shortDesc;
    }

    @Override
    public String getDescription() {
        return desc.description;
    }

    @Override
    public IEdifactDataElement[] getChildren() {
        // Leaf element: no children, no parent, and getChildIndex returns 0 for any argument.
        return null;
    }

    @Override
    public IEdifactDataElement getChildAt(int idx) {
        return null;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public int getChildIndex(IEdifactDataElement child) {
        return 0;
    }

    @Override
    public IEdifactDataElement getParentData() {
        return null;
    }

    @Override
    public void write(Writer out, String lineBreak) throws IOException, EdifactException {
        write(out);
        if (lineBreak != null) {
            out.write(lineBreak);
        }
    }

    /**
     * Writes the segment id, then a group separator before each element of the compacted data,
     * with components joined by the element separator and each encoded by the codec, and finishes
     * with the segment separator. For example, id DTM with data [["137","X","102"]] gives DTM g
     * 137 e X e 102 s, where g, e and s are the codec's separators.
     */
    public void write(Writer out) throws IOException, EdifactException {
        out.write(desc.id);
        String[][] data;
        // Uses this instance's error handler, so writing also reports missing mandatory elements.
        // Trailing empty elements are already removed at this point.
        data = getData(errorHandler);

        for (int iMain = 0; iMain < data.length; iMain++) {
            out.write(segEnc.getGroupSeparator());
            String[] sub = data[iMain];
            // A null row in the middle writes only its group separator, which keeps the positions
            // of the following elements.
            if (sub != null) {
                for (int iSub = 0; iSub < sub.length; iSub++) {
                    if (iSub > 0) {
                        out.write(segEnc.getElementSeparator());
                    }
                    out.write(segEnc.encodeData(sub[iSub]));
                }
            }
        }

        out.write(segEnc.getSegmentSeparator());
    }


    @Override
    public void validate(EdifactErrorHandler errorHandler) throws EdifactException {
    }

    @Override
    public IEDIFACT_FileData getFileDescriptor() {
        // This class is not attached to any file data, so the call always fails.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getMessageSegmentNr() {
        // -1 stands for no segment number in both getters.
        return -1;
    }

    @Override
    public int getGlobalSegmentNr() {
        return -1;
    }

    @Override
    public IEdifactDataElement getDataElement(int mainIdx, int subIdx) throws EdifactException {
        if (mainIdx < 0) {
            throw new RuntimeException ("Negative main index");
        }

        // Because getChildAt returns null in this class, the result is null here unless a subclass
        // overrides getChildAt.
        IEdifactDataElement c1 = getChildAt(mainIdx);

        // Descends into a component only when the main child is a CompositeElemData and subIdx is
        // non-negative; otherwise it returns the main child itself.
        return subIdx >= 0 && c1 instanceof CompositeElemData
                ? ((CompositeElemData)c1).getChildAt(subIdx)
                : c1;
    }

    @Override
    public IEdifactDataElement getDataElement(DataElementLocator loc) throws EdifactException {
        if (loc.segment != desc) {
            throw new EdifactBaseDataException(EdifactBaseExceptionTypes.INVALID_DATA_LOCATOR, this, "locator ("+loc.segment.id+") does not match this segment ("+desc.id+": "+getSegmentLocator()+")");
        }

        return getDataElement(loc.mainIdx, loc.subIdx);
    }

    @Override
    public IEdifactDataElement getDataElement(String elemName) throws EdifactException {
        return getDataElement(desc.locateDataElement(elemName));
    }

    @Override
    public String getSegmentLocator() {
        // Error messages therefore show this locator as "null".
        return null;
    }

    /** Returns only the entries which are filled with data; trailing empty entries are omitted.
     * Missing mandatory data elements are reported to the given error handler.
     *
     * @return
     * @throws EdifactException
     */
    @Override
    public String[][] getData(EdifactErrorHandler errorHandler) throws EdifactException {
        final ISegmentContent[] contentDefs = desc.getContents();
        final boolean[] contentReqFlags = desc.getContentRequiredFlags();
        String[][] ret = new String[contentDefs.length][];
        int contentLength = 0;
        for (int iMainIdx = 0; iMainIdx < ret.length; iMainIdx++) {
            // A missing main entry is reported only if its element is required; its slot in ret
            // stays null.
            if (data == null || data.length <= iMainIdx || data[iMainIdx] == null || (data[iMainIdx].length <= 0)) {
                if (contentReqFlags[iMainIdx]) {
                    errorHandler.error(new EdifactBaseDataException(
                            EdifactBaseExceptionTypes.MISSING_MANDATORY_DATA, this,
                            "mandatory data element "+contentDefs[iMainIdx].getName()+" missing"));
                }
                continue;
            }

            // Only the first slot is used for a simple element, and an empty string counts as
            // missing.
            if (contentDefs[iMainIdx].isSimpleElement()) {
                if (data[iMainIdx] != null && data[iMainIdx].length > 0 && data[iMainIdx][0] != null
                        && data[iMainIdx][0].length() > 0) {
                    ret[iMainIdx] = new String[] { data[iMainIdx][0] };
                    // contentLength ends up as the last filled main index plus one, and it is used
                    // to cut trailing empty elements.
                    contentLength = iMainIdx + 1;
                } else if (contentReqFlags[iMainIdx]) {
                    errorHandler.error(new EdifactBaseDataException(EdifactBaseExceptionTypes.MISSING_MANDATORY_DATA, this,
                            "mandatory data element "+contentDefs[iMainIdx].getName()+" missing"));
                }
            } else {
                final CompositeElemDescriptor c = contentDefs[iMainIdx].getCompositeElement();
                DataElementDescriptor[] subContents = c.getContents();
                boolean[] subReqFlags = c.getContentRequiredFlags();
                String[] subData = data[iMainIdx];

                int subContentLength = 0;
                // Records a required component found empty while the composite had no content yet,
                // or when the composite is optional. It is reported after the loop only if some
                // component turns out to be filled.
                int missingRequiredElem = -1;


                // Runs over the layout's component count, so extra entries in subData are ignored.
                for (int iSubIdx = 0; iSubIdx < subReqFlags.length; iSubIdx++) {
                    if (subData == null || subData.length <= iSubIdx || subData[iSubIdx] == null
                            || subData[iSubIdx].length() <= 0) {

                        if (subReqFlags[iSubIdx]) {
                            // Example with required flags [true,false,true], data [null,"A",null]
                            // and a required composite: index 0 is recorded, index 1 sets the
                            // length to 2, and index 2 reports an error at once. After the loop,
                            // index 0 is reported too and the composite is dropped.
                            if (subContentLength > 0 && contentReqFlags[iMainIdx]) {
                                errorHandler.error(new EdifactBaseDataException(
                                        EdifactBaseExceptionTypes.MISSING_MANDATORY_DATA, this,
                                        "mandatory data element "+contentDefs[iMainIdx].getName()+"."+subContents[iSubIdx].getName()+" missing",
                                        EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING));
                            } else {
                                missingRequiredElem = iSubIdx;
                            }
                        }
                    } else {
                        subContentLength = iSubIdx+1;
                    }
                }

                // A fully empty composite is an error only when the composite itself is required;
                // a partly filled one that lacks a required component is reported and left out.
                if (subContentLength > 0) {
                    if (missingRequiredElem >= 0) {
                        errorHandler.error(new EdifactBaseDataException(EdifactBaseExceptionTypes.MISSING_MANDATORY_DATA, this,
                                "mandatory data element "+contentDefs[iMainIdx].getName()+"."+subContents[missingRequiredElem].getName()+" missing",
                                EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING));
                    } else {
                        // Copies up to the last filled component, dropping trailing empties while
                        // keeping gaps in the middle.
                        ret[iMainIdx] = new String[subContentLength];
                        System.arraycopy(subData, 0, ret[iMainIdx], 0, subContentLength);
                        contentLength = iMainIdx+1;
                    }
                } else if (contentReqFlags[iMainIdx]) {
                    errorHandler.error(new EdifactBaseDataException(EdifactBaseExceptionTypes.MISSING_MANDATORY_DATA, this,
                            "mandatory data element "+contentDefs[iMainIdx].getName()+" missing in segment "+getPathname(),
                            EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING));
                }
            }
        }

        // Cuts the array after the last filled element. For example, with 5 contents and the last
        // filled at index 2, the result has length 3.
        if (contentLength < ret.length) {
            String[][] tmp = ret;
            ret = new String[contentLength][];
            System.arraycopy(tmp, 0, ret, 0, contentLength);
        }

        return ret;
    }

    /**
     * Discards both warnings and errors; passing it to getData(EdifactErrorHandler) yields the
     * compacted data without any reports.
     */
    protected static final EdifactErrorHandler dummyErrorHandler = new EdifactErrorHandler() {
        @Override
        public void warning(EdifactException warning) throws EdifactException {}
        @Override
        public void error(EdifactException error) throws EdifactException {}
    };

    @Override
    public void destroy() {
        // After this, desc is null, so methods that read the descriptor can no longer be used.
        data = null;
        desc = null;
    }

    @Override
    public SegmentLayoutDescriptor getLayoutDescriptor() {
        return desc;
    }

    @Override
    public DataElementLocator getDataElementLocator() {
        return null;
    }
}
