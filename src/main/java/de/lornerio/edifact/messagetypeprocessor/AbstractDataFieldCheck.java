/*
 * Base for data field checks that sit in a processor chain. bindTo may redirect the check to a
 * named segment of the parent field's segment group, where a listener records each occurrence, and
 * resolves an optional data element locator; then the subclass binds and the call is forwarded
 * down the chain. At run time filter(String) gets the value, either the given field data or the
 * located element, and runs the subclass check. A failure goes to the file's error handler as an
 * error or a warning, with a message built from a placeholder template. The chain always continues
 * with the original field data.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.SegmentData;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

abstract class AbstractDataFieldCheck implements IDataField_Processor, IDataFieldCheck
{
  private enum FailAction
  {
    error, warn
  };

  /**
   * Stays null unless the constructor received one of the three accepted codes; it is passed
   * unchanged into each DataFieldCheckException.
   */
  private EdifactException.APERAK_ERROR_CODE aperakCode= null;

  /**
   * Set once by setNextProcessor; filter and bindTo forward to it.
   */
  private IDataField_Processor nextProcessor= null;

  private final DataField parentField;

  /**
   * Optional segment name; when set, values are read from that segment of the parent field's
   * segment group, not from the segment being filtered.
   */
  private final String segment;

  private final String field;

  private final FailAction failAction;

  private final String errorMessage;
  private final String defaultErrorMessage=
    "In line {LINENR} {PATHNAME}: check '{CHECKPROC}' of data field {FIELDNAME} at {FIELDPATH}{FIELDLOCATOR? for field {FIELDLOCATOR}} with value {VALUE} failed";

  /**
   * Resolved in bindTo only when a field name is given; while null, filter checks the field data
   * it was passed.
   */
  private DataElementLocator fieldLocator= null;

  /**
   * Shared placeholder values for message templates. FIELDNAME and FIELDPATH are fixed at
   * construction, FIELDLOCATOR is added in bindTo, and the per-segment keys are set for one
   * formatting call only.
   */
  protected final Map<String,String> basicMessageValues= new TreeMap<String,String>();

  protected AbstractDataFieldCheck(DataField parentField, String segment, String field,
                                   String tmpErrMsg, String aperakCode, String action)
  throws EdifactException
  {
    super();
    this.parentField= parentField;
    this.segment= segment;
    this.field= field;
    // Surrounding blanks are trimmed, and a null or blank template falls back to the default
    // message.
    this.errorMessage=
      (tmpErrMsg == null || (tmpErrMsg= tmpErrMsg.trim()).length() <= 0)
        ?defaultErrorMessage
        :tmpErrMsg;
    if (aperakCode != null)
    {
      // Codes are matched without regard to case; any other non-null text aborts construction.
      if (aperakCode.equalsIgnoreCase("QUALIFIER"))
        this.aperakCode= EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER;
      else if (aperakCode.equalsIgnoreCase("FORMAT"))
        this.aperakCode= EdifactException.APERAK_ERROR_CODE.INVALID_FORMAT;
      else if (aperakCode.equalsIgnoreCase("MANDATORY"))
        this.aperakCode= EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING;
      else
      {
        throw new EdifactException("Invalid aperak code " + aperakCode + " in data field "
          + parentField.getName());
      }
    }
    if (action != null)
    {
      // Only "error" (any case) makes failures errors; null or any other text gives warnings.
      if (action.equalsIgnoreCase("error"))
        this.failAction= FailAction.error;
      else
        this.failAction= FailAction.warn;
    }
    else
    {
      failAction= FailAction.warn;
    }
    basicMessageValues.put("FIELDNAME",parentField.getName());
    basicMessageValues.put("FIELDPATH",parentField.getPath());
  }

  private String formatMessage(String msg, SegmentData data, String value)
  {
    basicMessageValues.put("LINENR",String.valueOf(data.lineNr));
    basicMessageValues.put("PATHNAME",data.getPathname());
    basicMessageValues.put("VALUE",value);
    try
    {
      return formatMessage(msg,basicMessageValues);
    }
    finally
    {
      // The per-segment values are cleared even if formatting throws, so later messages never show
      // a stale line or value; a null value prints as empty and makes a conditional part drop out.
      basicMessageValues.put("LINENR",null);
      basicMessageValues.put("PATHNAME",null);
      basicMessageValues.put("VALUE",null);
    }
  }

  /**
   * Replaces {KEY} with the map value, or with nothing when it is missing. {KEY?text} keeps text,
   * which may hold nested placeholders, only when KEY has a value. Example: with FIELDLOCATOR "X",
   * "{FIELDLOCATOR? for field {FIELDLOCATOR}}" gives " for field X"; without it, ignore is set at
   * '?' and the braces are only counted until the outer '}' closes.
   */
  private static String formatMessage(String template, Map<String,String> fields)
  {
    StringBuilder sb= new StringBuilder();
    char[] chars= template.toCharArray();
    int textStart= 0;
    boolean ignore= false;
    int varNameStart= -1;
    int openParens= 0;
    for (int c= 0; c < chars.length; c++)
    {
      String value;
      switch (chars[c])
      {
        case '{':
          if (!ignore)
          {
            if (textStart < c)
              sb.append(chars,textStart,c - textStart);
            varNameStart= textStart= c + 1;
          }
          openParens++;
          break;
        case '}':
          if (!ignore)
          {
            if (varNameStart >= 0)
            {
              value= fields.get(new String(chars,varNameStart,c - varNameStart));
              if (value != null)
                sb.append(value);
              varNameStart= -1;
            }
            else if (textStart < c)
            {
              sb.append(chars,textStart,c - textStart);
            }
          }
          openParens--;
          textStart= c + 1;
          if (openParens == 0)
            ignore= false;
          break;
        case '?':
          // A condition is recognized only at nesting depth 1 and only directly after a variable
          // name that is still open.
          if (!ignore && openParens == 1 && varNameStart > 0 && varNameStart < c)
          {
            value= fields.get(new String(chars,varNameStart,c - varNameStart));
            if (value != null)
            {
              textStart= c + 1;
              varNameStart= -1;
            }
            else
              ignore= true;
          }
      }
    }
    if (textStart < chars.length)
      sb.append(chars,textStart,chars.length - textStart);
    return sb.toString();
  }

  /**
   * Prüft den Wert des Datenfelds für das gegebene Segment.
   * 
   * @param data
   *          Event für das der Check ausgeführt wird.
   * @param value
   *          zu prüfender Wert.
   * @return true, wenn der Check erfolgreich war.
   * @throws EdifactException
   */
  protected abstract boolean check(SegmentData data, String value)
  throws EdifactException;

  /**
   * Bindet den Check an das Layout.
   * 
   * @param inDataType
   *          Datentyp
   * @param context
   * @throws EdifactException
   */
  protected abstract void bind(IDataField.DATATYPE inDataType, IDataFieldContainer context)
  throws EdifactException;

  public void setNextProcessor(IDataField_Processor nextProcessor)
  throws EdifactException
  {
    // The chain is built one link at a time, and a second call on the same check throws.
    if (this.nextProcessor != null)
      throw new EdifactException("not at end of chain");
    this.nextProcessor= nextProcessor;
  }

  public void filter(SegmentData data, BigDecimal fieldData)
  throws EdifactException
  {
    throw new NoSuchMethodError("NYI");
  }

  public void filter(SegmentData data, boolean fieldData)
  throws EdifactException
  {
    throw new NoSuchMethodError("NYI");
  }

  public void filter(SegmentData data, Date fieldData)
  throws EdifactException
  {
    throw new NoSuchMethodError("NYI");
  }

  public void filter(SegmentData data, Date fieldData1, Date fieldData2)
  throws EdifactException
  {
    throw new NoSuchMethodError("NYI");
  }

  public void filter(SegmentData data, int fieldData)
  throws EdifactException
  {
    throw new NoSuchMethodError("NYI");
  }

  public void filter(SegmentData data, String fieldData)
  throws EdifactException
  {
    // With a locator, the value checked comes from the located element; the original field data is
    // still what is forwarded below.
    String value= (fieldLocator == null)?fieldData:getData(data);
    if (!check(data,value))
    {
      IEdifactDataElement source= data;
      if (fieldLocator != null)
      {
        // The failure points at the located element only when the locator belongs to this
        // segment's layout, compared by identity; otherwise the whole segment is the source.
        if (fieldLocator.segment == data.getLayoutDescriptor())
          source= data.getDataElement(fieldLocator);
      }
      DataFieldCheckException checkError= new DataFieldCheckException(this,formatMessage(
        errorMessage,data,value),source,aperakCode);
      EdifactErrorHandler errorHandler= data.getFileDescriptor().getErrorHandler();
      switch (failAction)
      {
        case error:
          errorHandler.error(checkError);
          break;
        case warn:
        default:
          errorHandler.warning(checkError);
      }
    }
    // Runs whether or not the check passed, so one failed check never stops later processors.
    nextProcessor.filter(data,fieldData);
  }

  private String getData(SegmentData data)
  throws EdifactException
  {
    if (segment != null)
    {
      // Reads the occurrence stored by the listener that bindTo registered for this check. If
      // there is none, a SEGMENT_MISSING error is reported and the check receives null.
      SegmentData sg= parentField.getDataFor(this);
      if (sg != null)
        return sg.getData(fieldLocator);
      data.getFileDescriptor().getErrorHandler().error(
        new EdifactDataException(data,"Cannot resolve required segment " + segment
          + " for segment data " + data,EdifactException.APERAK_ERROR_CODE.SEGMENT_MISSING));
      return null;
    }
    return data.getData(fieldLocator);
  }

  public void bindTo(SegmentDescriptor descriptor, IDataField.DATATYPE inDataType,
                     IDataFieldContainer context, IEDIFACT_FileData ediFile)
  throws EdifactException
  {
    if (segment != null)
    {
      // The parent field must sit on segment group level, because the named segment is searched in
      // its group descriptor.
      if (parentField.sgDesc == null)
        throw new EdifactException("Cannot resolve segment " + segment
          + " because parent data field " + parentField.getPath()
          + " is not on segment group level");
      // The descriptor is replaced, so the field locator below and the next processor both resolve
      // against the named segment.
      descriptor= parentField.sgDesc.locateSegment(segment);
      descriptor.addSegmentListener(new SegmentListener()
      {
        public void onSegment(SegmentData data)
        throws EdifactException
        {
          parentField.setCurrentSegmentData(AbstractDataFieldCheck.this,data);
        }
      });
    }
    if (field != null && field.length() > 0)
    {
      fieldLocator= descriptor.locateDataElement(field);
      basicMessageValues.put("FIELDLOCATOR",fieldLocator.name);
    }
    bind(inDataType,context);
    nextProcessor.bindTo(descriptor,inDataType,context,ediFile);
  }

}
