/*
 * Base for writers that turn XML record data into EDIFACT segments of one output file. A subclass
 * sets up context first: addMessage creates the current message and can take its DTM helper,
 * initTimezoneSetDateUNB sets UTC mode and the file creation date, and initPiRmea stores the check
 * identifier and works out the medium. Field helpers then read attribute values, check them
 * against value lists, split long texts over several data elements, format numbers, and add DTM
 * segments. In configured cases they first move plain dates to a point in the day. Problems go to
 * the file's error handler through error and warning, and messageComplete closes the current
 * message.
 */
package de.lornerio.edifact;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.OutputMessageData;
import de.lornerio.edifact.structure.data.SegmentContainerData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.DateTimeException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

@SuppressWarnings("nls")
public abstract class AbstractEdiMsg_Writer
{
  /**
   * Target file: it supplies the decimal separator, creates messages and takes the creation date,
   * and its error handler receives every error and warning raised here.
   */
  protected final IEDIFACT_FileData ediFile;
  /**
   * Current message, set by addMessage and cleared by messageComplete; setDTM_DateOrDateTime
   * reports parse errors through it, so it must be set before that call.
   */
  protected OutputMessageData msgData            = null;
  /**
   * Lazily filled cache of formatters used by formatNumber, indexed by maximum and minimum
   * fraction digits; the first index allows a maxScale of 0 to 11.
   */
  private NumberFormat[][] decimalFormats    = new NumberFormat[11 + 1][10]; // [maxScale][minScale]
  private final DecimalFormatSymbols myDecFormatSymbols;
  protected DTMUtil           dtmUtil            = null;
  /**
   * Set by initRmeaId and null when no rule matched; isGas and checkConvertDate read it.
   */
  protected MEDIENART medienart = null;
  /**
   * The "edifact" configuration node, null when built without a context; while null,
   * checkConvertDate returns dates unchanged.
   */
  private final TreeProperties edifactProperties;
  private String pi = null;
  /**
   * When false, the timestamp field passed to checkAddDTM is ignored and only the plain date field
   * is read.
   */
  private boolean useFieldsZS = true;
  /**
   * Created only together with edifactProperties, and checkConvertDate reads it only behind the
   * same null check; one instance is reused for every conversion.
   */
  private Calendar cal;

  /**
   * Without a context there are no properties, so dates are never converted and timestamp fields
   * stay in use.
   */
  @Deprecated
  public AbstractEdiMsg_Writer(final IEDIFACT_FileData ediFile)
  {
    this(null, ediFile);
  }
  public AbstractEdiMsg_Writer(final EcountContext ctx, final IEDIFACT_FileData ediFile)
  {
    this.ediFile = ediFile;
    // decimal-format-symbols vom sender holen
    myDecFormatSymbols = new DecimalFormatSymbols(Locale.GERMANY);
    final char currentDecSep = myDecFormatSymbols.getDecimalSeparator();
    // Only the decimal separator follows the file; all other symbols, such as the grouping
    // separator, stay those of Locale.GERMANY.
    if (currentDecSep!=ediFile.getDecimalSeparator())
    {
      myDecFormatSymbols.setDecimalSeparator(ediFile.getDecimalSeparator());
    }
    edifactProperties = ctx!=null?ctx.getConfig().getProperties("edifact"):null; //$NON-NLS-1$
    if (edifactProperties!=null)
    {
      cal = new GermanCalendar();
    }
    else
    {
      cal = null;
    }
    // In converter modes the writer falls back to plain date fields (see useFieldsZS).
    if (ctx!=null && (ctx.isEdifactKonverter() || ctx.isAutoConverter()))
    {
      useFieldsZS = false;
    }
    
  }

  /**
   * Setzt im DTMUtil abhängig von der UTC-Fähigkeit der Version
   * die Zeitzone sowie das UNB-Datum (ohne Angabe das aktuelle Datum)
   */
  protected void initTimezoneSetDateUNB(final EDIFACT_MessageVersion version, ZonedDateTime unbDate) throws EdifactException
  {
    // Without a version neither the time zone nor the creation date is set.
    if (version==null)
    {
      return;
    }
    final boolean isUTC = version.isUTC();
    // dtmUtil is still null if addMessage has not run with initDTMUtil; in that case only the file
    // date is set.
    if (dtmUtil!=null)
    {
      dtmUtil.setTimezone(isUTC);
    }
    if (ediFile!=null)
    {
      if (unbDate==null)
      {
        unbDate = ZonedDateTime.now();
      }
      ediFile.setCreationDate(unbDate, isUTC);
    }
  }

  /**
   * Reads the check identifier, medium code and both ID types from the header attributes of
   * msgElem, in that order; all four field specs must be non-null.
   */
  protected void initPiRmea(final Element msgElem, I_EDIFACT_FieldSpec headerPruef, I_EDIFACT_FieldSpec headerMedienart, I_EDIFACT_FieldSpec headerSenderIdTyp, I_EDIFACT_FieldSpec headerReceiverIdTyp) throws XMLException
  {
    initPruefIdent(headerPruef.getAtt(msgElem));
    initRmeaId(headerMedienart.getAtt(msgElem), headerSenderIdTyp.getAtt(msgElem), headerReceiverIdTyp.getAtt(msgElem));
  }

  protected void initPruefIdent(final String pi)
  {
    this.pi = pi;
  }

  protected void initRmeaId(final String rmeaId, final String senderIdTyp, final String receiverIdTyp)
  {
    // Reset first, so a medium from an earlier message cannot carry over when nothing matches. The
    // explicit code S or G wins. Otherwise the sender ID type is checked, and then the receiver
    // type, but only if the sender gave no result. For example, code empty, sender "BDEW" and
    // receiver "DVGW" gives STROM.
    medienart = null;
    if ("S".equals(rmeaId))
    {
      medienart = MEDIENART.STROM;
    }
    else if ("G".equals(rmeaId))
    {
      medienart = MEDIENART.GAS;
    }
    else
    {
      if (StringTools.isNotNull(senderIdTyp))
      {
        if (senderIdTyp.equals("DVGW")) //$NON-NLS-1$
        {
          medienart = MEDIENART.GAS;
        }
        else if (senderIdTyp.equals("VDEW") || senderIdTyp.equals("BDEW")) //$NON-NLS-1$ //$NON-NLS-2$
        {
          medienart = MEDIENART.STROM;
        }
      }
      if (medienart==null && StringTools.isNotNull(receiverIdTyp))
      {
        if (receiverIdTyp.equals("DVGW")) //$NON-NLS-1$
        {
          medienart = MEDIENART.GAS;
        }
        else if (receiverIdTyp.equals("VDEW") || receiverIdTyp.equals("BDEW")) //$NON-NLS-1$ //$NON-NLS-2$
        {
          medienart = MEDIENART.STROM;
        }
      }
    }
  }

  /**
   * Returns the date part of a file name in UTC for UTC-capable versions and in Berlin time
   * otherwise; version and refdate must be non-null.
   */
  protected String getFileNamePartDate(EDIFACT_MessageVersion version, RefDate refdate)
  {
    if (version.isUTC())
    {
      return DateUtil.formatUTC_yyyyMMdd(refdate.getDate());
    }
    else
    {
      return DateUtil.formatBerlin_yyyyMMdd(refdate.getDate());
    }
  }
  
  /**
   * Wraps a group that already exists: createIfMissing is ignored, and isInitialized is false only
   * when null was wrapped.
   */
  protected static class FixedSegmentGroupResolver implements SegmentGroupResolver
  {
    private final SegmentGroupData sgData;

    public FixedSegmentGroupResolver(final SegmentGroupData sg)
    {
      sgData = sg;
    }

    @Override
    public SegmentGroupData getSegmentGroup(final boolean createIfMissing) throws EdifactException
    {
      return sgData;
    }

    @Override
    public boolean isInitialized()
    {
      return sgData != null;
    }
  }

  /**
   * Creates its group inside parent on the first getSegmentGroup(true) and caches it, so each
   * resolver adds at most one group. Calls with false before that return null and create nothing.
   */
  protected static class DefaultSegmentGroupResolver implements SegmentGroupResolver
  {
    private final SegmentContainerData parent;
    private final SegmentGroup sgLocator;
    private SegmentGroupData sgData = null;

    public DefaultSegmentGroupResolver(final SegmentContainerData parent, final SegmentGroup sgLocator)
    {
      this.parent = parent;
      this.sgLocator = sgLocator;
    }

    @Override
    public SegmentGroupData getSegmentGroup(final boolean createIfMissing) throws EdifactException
    {
      if (sgData == null && createIfMissing)
      {
        sgData = parent.addSegmentGroup(sgLocator);
      }
      return sgData;
    }

    @Override
    public boolean isInitialized()
    {
      return sgData != null;
    }
    
  }

  /**
   * Creates its group lazily under the group its parent resolver yields, and forces that parent to
   * exist as well. If neither exists, one getSegmentGroup(true) first creates the parent group and
   * then the child inside it, so a chain of resolvers builds the whole path on demand.
   */
  protected static class ChildSegmentGroupResolver implements SegmentGroupResolver
  {
    protected final SegmentGroupResolver parent;
    private final SegmentGroup sgLocator;
    private SegmentGroupData sgData = null;

    public ChildSegmentGroupResolver(final SegmentGroupResolver parent, final SegmentGroup sgLocator)
    {
      this.parent = parent;
      this.sgLocator = sgLocator;
    }

    public ChildSegmentGroupResolver(final SegmentGroupData parent, final SegmentGroup sgLocator)
    {
      this(new FixedSegmentGroupResolver(parent), sgLocator);
    }

    @Override
    public SegmentGroupData getSegmentGroup(final boolean createIfMissing) throws EdifactException
    {
      if (sgData == null && createIfMissing)
      {
        sgData = parent.getSegmentGroup(true).addSegmentGroup(sgLocator);
      }
      return sgData;
    }

    @Override
    public boolean isInitialized()
    {
      return sgData != null;
    }
  }

  /**
   * Replaces the current message reference. When initDTMUtil is false, dtmUtil keeps whatever
   * value it had before.
   */
  protected void addMessage(final String specType, final String specName, final String messageName, final boolean initDTMUtil) throws EdifactException, IOException
  {
    msgData = ediFile.addMessage(specType, specName, messageName);
    if (initDTMUtil)
    {
      dtmUtil = msgData.getMessageDescriptor().dictionary.getDTMUtil();
    }
  }

  /**
   * Completes the current message (UNT) and drops the reference to it; without a message it does
   * nothing.
   */
  public void messageComplete() throws EdifactException
  {
    // The null check makes repeated calls harmless, because the second call finds no message.
    if (msgData != null)
    {
      msgData.messageComplete();
      msgData = null;
    }
  }

  /**
   * Requires a non-null value, maxScale from 0 to 11 and scale not above maxScale; otherwise it
   * throws.
   */
  protected String formatNumber(BigDecimal bdValue, final int scale, final int maxScale) throws EdifactException
  {
    if (bdValue == null)
      throw new EdifactException("Empty number");
    if (maxScale < 0 || maxScale > decimalFormats.length-1)
      throw new EdifactException("invalid scale: " + maxScale);
    if (maxScale < scale)
      throw new EdifactException("invalid max scale " + maxScale + " < " + scale);

    // Negative values were rejected above, so this handles maxScale 0: longValue drops the
    // fraction, so 12.7 gives "12".
    if (maxScale <= 0) return String.valueOf(bdValue.longValue());

    if (decimalFormats[maxScale][scale] == null)
    {
      final StringBuilder sb = new StringBuilder("0."); //$NON-NLS-1$
      // Writes scale mandatory zeros and then optional digits up to maxScale. With scale 2 and
      // maxScale 4 the pattern is "0.00##", so 5 gives "5,00" and 3.14159 gives "3,1416" with a
      // comma separator.
      for (int i = 0; i < maxScale; i++) if (i < scale) sb.append('0'); else sb.append('#');
      decimalFormats[maxScale][scale] = new DecimalFormat(sb.toString(), myDecFormatSymbols);
    }

    // Rounds HALF_UP on the decimal value before formatting, so 2.125 at maxScale 2 becomes 2.13
    // ahead of the formatter's own rounding.
    if (bdValue.scale()>maxScale)
    {
      bdValue = bdValue.setScale(maxScale, BigDecimal.ROUND_HALF_UP);
    }
    return decimalFormats[maxScale][scale].format(bdValue.doubleValue());
  }

  /**
   * Setzt einen oder mehrere Strings, die durch Zeilen- oder Tabulator-Umbrüche getrennt sind,
   * in die angeforderte Anzahl von Data-Elementen. Reichen die angegebenen Data-Elemente hierfür nicht aus,
   * werden die Umbrüche durch Leerzeichen ersetzt und der Text neu aufgeteilt.
   * @param s
   * @param segData
   * @param loc
   * @return der unveränderte Eingabe-String
   * @throws EdifactException
   */
  protected String setSplitData(final String s, final SegmentData segData, final DataElementLocator... loc) throws EdifactException
  {
    // Does nothing for null or empty input, and the input is returned unchanged either way. The
    // maximum length comes from the first locator's descriptor and is applied to every locator.
    if (StringTools.isNotNull(s))
    {
      List<String> lines = new ArrayList<>();
      final int maxLength = segData.getLayoutDescriptor().getDataElementDescriptor(loc[0]).dataLength;

      boolean hadLineBreaks = false;

      // Repeated delimiters yield no empty tokens, so blank lines vanish. Any token longer than
      // maxLength is cut into chunks of that length.
      final StringTokenizer st = new StringTokenizer(s, "\t\r\n"); //$NON-NLS-1$
      while(st.hasMoreTokens())
      {
        // The flag is set only once a second token starts, so chunks cut from a single long line
        // do not count as line breaks.
        if (!lines.isEmpty()) hadLineBreaks = true;
        String tok = st.nextToken();
        while (tok.length() > maxLength)
        {
          lines.add(tok.substring(0, maxLength));
          tok = tok.substring(maxLength);
        }
        lines.add(tok);
      }

      // Example with two locators: "A\nB\nC" yields three lines, so the text is rejoined as "A B
      // C" and split again. A single overlong line without breaks keeps its chunks instead.
      if (lines.size() > loc.length && hadLineBreaks)
      {
        // Es passt nicht: Umbrüche ergeben zu viele Zeilen.
        // Ersetze die Umbrüche durch Blanks und dann splitte aus
        lines = splitString(
          s.replace("\r\n", " ") //$NON-NLS-1$ //$NON-NLS-2$
           .replace('\n', ' ')
           .replace('\r', ' ')
           .replace('\t', ' ')
         ,maxLength
        );
      }

      // Lines beyond the number of locators are not written.
      for (int i = 0; i < loc.length && i < lines.size(); i++)
      {
        segData.setData(loc[i], lines.get(i));
      }
    }

    return s;
  }

  /**
   * Cuts the string into fixed-width pieces, with only the last one shorter. A length of 80 with a
   * maximum of 35 gives pieces of 35, 35 and 10. An empty string gives an empty list.
   */
  protected static List<String> splitString(final String s, final int maxTokenLength)
  {
    final List<String> l = new ArrayList<>();
    final int length = s.length();
    for (int pos = 0; pos < length; pos += maxTokenLength)
    {
      if (pos + maxTokenLength >= length)
      {
        l.add(s.substring(pos));
      }
      else
      {
        l.add(s.substring(pos, pos+maxTokenLength));
      }
    }
    return l;
  }

  protected boolean setDTM_DateOrDateTime(final ECOUNT_Element elem, final SegmentGroupData sg, final I_EDIFACT_FieldSpec field, final String de2005, final int dateFormatId, final int dateTimeFormatId, final TimeZone timeZone) throws XMLException, EdifactException
  {
    // Chooses the date-only format when the raw value has 10 characters or ends in "00:00", and
    // the date-time format otherwise. The DTM segment is added only after parsing succeeds. A
    // parse error is reported through the message's handler and gives false, so msgData and
    // dtmUtil must be set.
    final String sDate = field.getAtt(elem);
    if (StringTools.isNotNull(sDate))
    {
      try
      {
        final Date d = field.parseDate(sDate);
        final SegmentData segDTM = sg.addSegment("DTM"); //$NON-NLS-1$
        dtmUtil.setDate2(segDTM, de2005, (sDate.length() == 10 || sDate.endsWith("00:00"))?dateFormatId:dateTimeFormatId, d, timeZone); //$NON-NLS-1$
        return true;
      }
      catch(ParseException e)
      {
        msgData.getFileDescriptor().getErrorHandler().error(new EdifactXMLDataException(
          elem
         ,"Fehlerhaftes Datumsformat in " + field.getName() //$NON-NLS-1$
           + " " + field.getDatePattern() //$NON-NLS-1$
           + ": " + sDate //$NON-NLS-1$
        ));
      }
    }


    return false;
  }

  protected void checkLovValue(final Element elem, final String value, final EDIFACT_MessageVersion ver, final I_EDIFACT_FieldSpec dataField) throws EdifactException
  {
    if (failsLOV(value, dataField, ver))
    {
      error(dataField, elem, "Ungültiger Wert für " + dataField.getName() + " '"+value+"' in "+ver.getVersionCode(),null);
    }
  }

  protected static boolean failsLOV(final String value, final I_EDIFACT_FieldSpec fieldSpec, final EDIFACT_MessageVersion ver)
  {
    // True also when the field has no value list, or an empty one, because getLovValue then
    // returns null.
    return getLovValue(value, fieldSpec, ver) == null;
  }
  protected static EDIFACT_LovEntry getLovValue(final String value, final I_EDIFACT_FieldSpec fieldSpec, final EDIFACT_MessageVersion ver)
  {
    // Compares the codes exactly, so a null value never matches. A matching entry is returned cast
    // to EDIFACT_LovEntry.
    final Iterator<LovEntry> it = fieldSpec.getLov(ver);
    if (it != null && it.hasNext())
    {
      while (it.hasNext())
      {
        final LovEntry e = it.next();
        if (e.code.equals(value)) return (EDIFACT_LovEntry)e;
      }
      return null;
    }
    return null;
  }

  protected static EdifactXMLDataException dataException(I_EDIFACT_FieldSpec dataField, Element elem, Throwable t)
  {
    // Adds the field name to the cause so the handler's message shows which field failed.
    return new EdifactXMLDataException(elem, "Bei Feld " + dataField.getName(), t);
  }

  /**
   * Each error and warning overload hands an exception to the file's error handler. The handler
   * decides whether processing goes on, and the declared EdifactException lets it abort.
   */
  protected void error(String message) throws EdifactException
  {
    ediFile.getErrorHandler().error(new EdifactException(message));
  }

  protected void error(String message, ECOUNT_Element data) throws EdifactException
  {
    ediFile.getErrorHandler().error(new EdifactXMLDataException(data, message));
  }
  protected void error(String message, IEdifactDataElement data) throws EdifactException
  {
    ediFile.getErrorHandler().error(new EdifactDataException(data, message));
  }

  protected void error(I_EDIFACT_FieldSpec dataField, Element elem, String message, Throwable t) throws EdifactException
  {
    ediFile.getErrorHandler().error(dataException(dataField, elem, new EdifactException(message, t)));
  }

  protected void warning(String message, ECOUNT_Element data) throws EdifactException
  {
    ediFile.getErrorHandler().warning(new EdifactXMLDataException(data, message));
  }
  protected void warning(String message, IEdifactDataElement data) throws EdifactException
  {
    ediFile.getErrorHandler().warning(new EdifactDataException(data, message));
  }
  protected void warning(I_EDIFACT_FieldSpec dataField, Element elem, String message, Throwable t) throws EdifactException
  {
    ediFile.getErrorHandler().warning(dataException(dataField, elem, new EdifactException(message, t)));
  }

  protected String getCheckLovValue(final Element elem, final EDIFACT_MessageVersion ver, final I_EDIFACT_FieldSpec dataField, final boolean required) throws EdifactException, XMLException
  {
    return getCheckLovValue(elem, ver, dataField, required, null);
  }
  /**
   * A missing value is reported only when required, and gives null in both cases. The optional
   * decoder maps the XML value to its EDIFACT code before the value-list check. A failed check is
   * reported without element context and also gives null.
   */
  protected String getCheckLovValue(final Element elem, final EDIFACT_MessageVersion ver, final I_EDIFACT_FieldSpec dataField, final boolean required, IValueCodec valueDecoder) throws EdifactException, XMLException
  {
    String value = dataField.getAtt(elem);
    if (StringTools.isNull(value))
    {
      if (required)
      {
        error(dataField, elem, "Wert für " + dataField.getName() + " fehlt", null);
      }
      return null;
    }
    if (valueDecoder != null)
    {
      value = valueDecoder.xml2Edi(value);
    }
    if (failsLOV(value, dataField, ver))
    {
      error("Ungültiger Wert für "+dataField.getName()+" '"+value+"' in Version "+ver.getVersionCode());
      return null;
    }
    return value;
  }

  /**
   * Reports a missing or empty value as an error and returns null; any other value is returned as
   * read.
   */
  protected String getCheckReqValue(final Element elem, final I_EDIFACT_FieldSpec dataField) throws EdifactException, XMLException
  {
    String value = dataField.getAtt(elem);
    if (StringTools.isNull(value))
    {
      error(dataField, elem, "Wert für " + dataField.getName() + " fehlt", null);
      return null;
    }
    return value;
  }

  /**
   * Up to six fraction digits with none forced: 1.5 gives "1,5" and 0.1234567 gives "0,123457".
   */
  protected String formatPriceDecimal(final BigDecimal price) throws EdifactException
  {
    return formatNumber(price, 0, 6);
  }

  /**
   * Only reports the problem; the caller keeps the value and goes on.
   */
  protected void checkIsNumericValue(final String value, final I_EDIFACT_FieldSpec dataField, final Element elem) throws EdifactException
  {
    if (!StringTools.isNumeric(value))
    {
      error(dataField, elem, "Ungültiger Wert: "+value+" für "+dataField.getName()+" (Datentyp n..)", null);
    }
  }

  /**
   * value must be non-null; zero passes.
   */
  protected void checkIsNotNegativValue(final BigDecimal value, final I_EDIFACT_FieldSpec dataField, final Element elem) throws EdifactException
  {
    if (value.signum() == -1)
    {
      error(dataField, elem, "Ungültiger Wert: "+value+" für "+dataField.getName()+", Wert darf nicht negativ sein",null);
    }
  }

  protected void setNAD_C058(final ECOUNT_Element elem, String value, final I_EDIFACT_FieldSpec valueField, final SegmentData nadSeg, final DataElementLocator de3124a, final DataElementLocator de3124b, final DataElementLocator de3124c, final DataElementLocator de3124d,
      final DataElementLocator de3124e)
      throws EdifactException
  {
    // Null and all-blank values leave the segment untouched; any other value is trimmed and then
    // spread over up to five elements of 35 characters.
    if (value == null) return; // Keine Daten
    value = value.trim();
    if (value.isEmpty()) return; // BLANK führt zu leerem Feld

    final int maxLength = 35;
    setSplitText(value, valueField, elem, nadSeg, maxLength, de3124a, de3124b, de3124c, de3124d, de3124e);
  }

  /**
   * Splits value into pieces of at most maxLength. Any piece past the number of locators is not
   * written.
   */
  protected void setSplitText(String value, final I_EDIFACT_FieldSpec valueField, final ECOUNT_Element elem, final SegmentData seg, final int maxLength, final DataElementLocator... loc) throws EdifactException
  {
    final String originalValue = value;
    final List<String> strings = new ArrayList<>(loc.length);

    int splitLength;
    while (value.length() > maxLength)
    {
      splitLength = maxLength;
      String v = value.substring(0, splitLength);
      String remains = value.substring(splitLength);
      // Moves the cut left while the piece ends or the remainder starts with a blank, so no
      // element begins or ends with a space. With maxLength 10, "abcd efgh ijkl" tries a cut at
      // 10, then 9, and stops at 8, giving "abcd efg" and "h ijkl".
      while(v.endsWith(" ") || remains.startsWith(" ")) //$NON-NLS-1$ //$NON-NLS-2$
      {
        splitLength--;
        v = value.substring(0, splitLength);
        remains = value.substring(splitLength);
      }

      strings.add(v);
      // Reached when the cut has shrunk to 0, for example "a   b" with maxLength 3. The remainder
      // is then the whole value, so the loop would never end, and the method throws naming the
      // field and its DB column instead.
      if (value.equals(remains))
      {
        final String msg = "Wert \"" + originalValue + "\" lässt sich nicht BDEW konform auf die Datenelemente aufteilen. Bei Feld " + valueField.getName()
          + " [DB-Spalte: " + valueField.getDbColumnName() + "]";
        throw new EdifactXMLDataException(elem, msg, null);
      }
      value = remains;
    }
    if (StringTools.isNotNull(value))
    {
      strings.add(value);
    }

    for (int i = 0; i < loc.length && i < strings.size(); i++)
    {
      seg.setData(loc[i], strings.get(i));
    }
  }

  protected String getValue(final I_EDIFACT_FieldSpec field, final ECOUNT_Element elem, final EDIFACT_MessageVersion version) throws XMLException
  {
    // Returns null when there is no field spec or the field does not apply to this version.
    return field==null || !field.isValidFor(version)?null:field.getAtt(elem);
  }

  protected Date getD(final I_EDIFACT_FieldSpec field, final ECOUNT_Element elem, final EDIFACT_MessageVersion version) throws XMLException, EdifactException
  {
    // A null version skips the version check. A parse failure is reported with the field and gives
    // null instead of an exception.
    if (version==null || field.isValidFor(version))
    {
      try
      {
        return field.getDate(elem);
      }
      catch(ParseException e)
      {
        error(field, elem, null, e);
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  protected Date getD(final I_EDIFACT_FieldSpec field, final ECOUNT_Element elem) throws XMLException, EdifactException
  {
    return getD(field, elem, null);
  }

  /**
   * Same version rule as getD. A comma is read as the decimal point, so "12,5" gives 12.5, and an
   * empty value gives null. A value that still fails to parse is reported and gives null.
   */
  protected BigDecimal getN(final I_EDIFACT_FieldSpec field, final ECOUNT_Element elem, final EDIFACT_MessageVersion version) throws XMLException, EdifactException
  {
    if (version==null || field.isValidFor(version))
    {
      String value = field.getAtt(elem);
      try
      {
        return StringTools.isNotNull(value)?new BigDecimal(value.replace(',', '.')):null;
      }
      catch(NumberFormatException e)
      {
        error(field, elem, value+" is not a valid numeric value", e);
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  protected BigDecimal getN(final I_EDIFACT_FieldSpec field, final ECOUNT_Element elem) throws XMLException, EdifactException
  {
    return getN(field, elem, null);
  }


  /**
   * Lets checkAddDTM create a DTM segment only once it knows a date will be written.
   */
  protected interface ISegmentSupplier
  {
    SegmentData newSegment() throws EdifactException;
  }


  /**
   * Gives the group a writer should fill. With createIfMissing false it can return null, and
   * isInitialized tells whether the group already exists.
   */
  protected interface SegmentGroupResolver
  {
    SegmentGroupData getSegmentGroup(boolean createIfMissing) throws EdifactException;

    boolean isInitialized();
  }
  
  /**
   * Liefert die Versions-Angabe als UTC. Eine 14-stellige Angabe wird als Berliner Zeit
   * gelesen und nach UTC umgerechnet; endet die Versionsangabe mit ...?+00, so wird das
   * Freigabezeichen entfernt.
   * @param versionDate
   * @return die Versions-Angabe in UTC
   * @throws DateTimeParseException
   */
  protected String getVersionUTC(final String versionDate) throws DateTimeParseException
  {
    if (versionDate==null)
    {
      return versionDate;
    }
    if (versionDate.length()==14)
    {
      final ZonedDateTime zonedDate = DateUtil.parseBerlin_yyyyMMddHHmmss(versionDate);
      return DateUtil.formatUTC_yyyyMMddHHmmssX(zonedDate);
    }
    if (versionDate.endsWith("?+00"))
    {
      return versionDate.replace("?+00", "+00");
    }
    else
    {
      return versionDate;
    }
  }
  
  /**
   * Writes only for UTC versions with format 303, and otherwise adds nothing and returns null. The
   * date-time value wins. If it is null, the plain date is moved to its configured point in the
   * day by checkConvertDate, and whatever is written is also returned.
   */
  protected Date checkAddDTM(final Element xmlRec, final ISegmentSupplier dtmSupplier, final I_EDIFACT_FieldSpec dateField, final Date pDate, final Date pDateTime, final String c507_2005, final int c507_2379, final EDIFACT_MessageVersion version, final TimeZone timeZone) throws EdifactException
  {
    // 303 = Datumsformat CCYYMMDDHHMMZZZ
    final boolean convertPossible = version.isUTC() && c507_2379==303; 
    
    Date date = convertPossible?pDateTime:null;
    if (date==null && pDate!=null && convertPossible)
    {
      date = checkConvertDate(xmlRec, dateField, pDate);
    }

    if (date!=null)
    {
      dtmUtil.setDate2(dtmSupplier.newSegment(), c507_2005, c507_2379, date, timeZone);
    }
    return date;
  }

  protected Date checkAddDTM(final Element xmlRec, final ISegmentSupplier dtmSupplier, final I_EDIFACT_FieldSpec dateField, I_EDIFACT_FieldSpec dateTimeField, final String c507_2005, final int c507_2379, final EDIFACT_MessageVersion version, final TimeZone timeZone) throws EdifactException
  {
    // Ignoring the timestamp field here makes the next steps read only the plain date field.
    if (!useFieldsZS)
    {
      dateTimeField = null;
    }
    
    // 303 = Datumsformat CCYYMMDDHHMMZZZ
    final boolean convertPossible = version.isUTC() && c507_2379==303 
        && (dateTimeField==null || dateTimeField.isValidFor(version)); // ZS Zeitstempel 
    
    Date date = null;
    if (convertPossible && dateTimeField!=null)
    {
      date = dateTimeField.getDate(xmlRec, version);
    }
    // Falls back to the plain date field when it applies to the version. Unlike the other
    // overload, a plain date is still written when no conversion is possible, just unconverted.
    if (date==null && dateField.isValidFor(version))
    {
      date = dateField.getDate(xmlRec, version); 
      if (date!=null && convertPossible)
      {
        date = checkConvertDate(xmlRec, dateField, date);
      }
    }

    if (date!=null)
    {
      try
      {
        // A DateTimeException while writing is reported against the date field; the date is still
        // returned.
        dtmUtil.setDate2(dtmSupplier.newSegment(), c507_2005, c507_2379, date, timeZone);
      }
      catch(DateTimeException e)
      {
        error(dateField, xmlRec, null, e);
      }
    }
    return date;
  }
  
  protected boolean isGas()
  {
    return MEDIENART.isGas(medienart);
  }
  /**
   * Reads the mode from the record, the check identifier, the medium, the field and the
   * configuration. START_DAY keeps the day and sets 06:00 for gas or 00:00 otherwise. MID_DAY and
   * END_DAY move to the next day at 12:00 or 06:00 for gas, and at 00:00 otherwise. END_DAY_UB1
   * always moves to the next day at 00:00. For gas with END_DAY, day D at 00:00 becomes day D+1 at
   * 06:00.
   */
  private Date checkConvertDate(final Element xmlRec, final I_EDIFACT_FieldSpec dateField, final Date pDate)
  {
    if (edifactProperties!=null)
    {
      switch (EDtmConvertMode.getConvertMode(xmlRec, pi, medienart, dateField, edifactProperties))
      {
      case START_DAY:
        cal.setTime(pDate);
        // Only minute and hour are set, which is why the hour follows the minute; any other mode
        // returns the input date unchanged.
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, isGas()?6:0);
        return cal.getTime();
      case MID_DAY:
        cal.setTime(pDate);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, isGas()?12:0);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        return cal.getTime();
      case END_DAY_UB1:
        cal.setTime(pDate);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        return cal.getTime();
      case END_DAY:
        cal.setTime(pDate);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, isGas()?6:0);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        return cal.getTime();
      default:
        return pDate;
      }
    }
    else
    {
      return pDate;
    }
    
    
  }
}
