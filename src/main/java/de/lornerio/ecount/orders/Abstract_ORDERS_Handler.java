/*
 * Turns the events of an EDIFACT ORDERS message into values for the lines of the XML output.
 * Header events (onDTM, onSG3_NAD) and SG41 NAD events store their data in named VariableValue
 * objects, which the constructor registers with up to four VariableReplacer templates read from
 * the FK_ID1 to FK_ID4 properties. fillFK_IDs and fillIds then evaluate those templates and
 * variables for a LINIE, so they reflect whatever the latest events stored. The final start
 * methods clear the stored values and call protected hooks, and the empty SG29, SG38 and SG39
 * callbacks are left for subclasses. Validation problems go to the file's error handler, which
 * decides whether processing stops.
 */
package de.lornerio.ecount.orders;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LIN_IDENT;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.util.StringTools;
import de.lornerio.util.VariableReplacer;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

public abstract class Abstract_ORDERS_Handler
{
    protected final MessageDescriptor msgDesc;

    protected final IEDIFACT_FileData fileDesc;

    /**
     * Used to parse document dates in onDTM until a Z05 DTM replaces it with a fixed UTC offset.
     */
    protected TimeZone timeZone = TimeZone.getTimeZone("Europe/Berlin");

    protected final DTMUtil dtmUtil;
    
    /**
     * Milliseconds per hour, used to turn an hour offset into a raw time zone offset.
     */
    protected static final long lHour = 3600000L;

    protected final ORDERS_Locators loc;

    /**
     * One template slot for each of the line attributes FK_ID1 to FK_ID4; a slot stays null when
     * its property is empty.
     */
    private final VariableReplacer[] fkIds = new VariableReplacer[4];

    protected final VariableReplacer.VariableValue varSenderRole = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varSenderId = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varSenderIdType = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varReceiverRole = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varReceiverId = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varReceiverIdType = new VariableReplacer.VariableValue();

    protected final VariableReplacer.VariableValue varNadZshId = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNadZshType = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNadZesId = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNadZesType = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNadZsoId = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNadZsoType = new VariableReplacer.VariableValue();

    protected final VariableReplacer.VariableValue varNad1Id = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad1Type = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad1Role = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad2Id = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad2Type = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad2Role = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad3Id = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad3Type = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad3Role = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad4Id = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad4Type = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNad4Role = new VariableReplacer.VariableValue();

    protected final VariableReplacer.VariableValue varNadZssId = new VariableReplacer.VariableValue();
    protected final VariableReplacer.VariableValue varNadZssType = new VariableReplacer.VariableValue();

    /**
     * Same entries as linIdents, kept so setDefaultFKs can register every variable with newly
     * built templates.
     */
    private Map<String,VariableReplacer.VariableValue> fkidVariables = new HashMap<String,VariableReplacer.VariableValue>();

    protected Abstract_ORDERS_Handler(EcountContext ctx, EDIFACT edifactElem, IEDIFACT_FileData fileDesc,
                                      MessageDescriptor msgDesc, TreeProperties prop, TreeProperties propDefault,
                                      SegmentData segUNH, SegmentData segBGM, ORDERS_Locators ordrspLocators)
            throws EdifactException, XMLException
    {
        this.msgDesc = msgDesc;
        this.fileDesc = fileDesc;
        this.dtmUtil = msgDesc.dictionary.getDTMUtil();
        this.loc = ordrspLocators;

        // Hands this handler to the locators before any variables are set up.
        loc.initListeners(this);

        // Each FK_ID value is taken from prop, falling back to propDefault; a value that does not
        // parse aborts processing.
        fkIds[0] = setupFKID(StringTools.nvl(prop.getProperty("FK_ID1"), propDefault.getProperty("FK_ID1")));
        fkIds[1] = setupFKID(StringTools.nvl(prop.getProperty("FK_ID2"), propDefault.getProperty("FK_ID2")));
        fkIds[2] = setupFKID(StringTools.nvl(prop.getProperty("FK_ID3"), propDefault.getProperty("FK_ID3")));
        fkIds[3] = setupFKID(StringTools.nvl(prop.getProperty("FK_ID4"), propDefault.getProperty("FK_ID4")));

        // Registration happens after all four templates exist, so every template sees every
        // variable registered here.
        setupFkIdVariable("SENDER_ROLE", varSenderRole);
        setupFkIdVariable("SENDER_ID", varSenderId);
        setupFkIdVariable("SENDER_ID_TYPE", varSenderIdType);
        setupFkIdVariable("RECEIVER_ROLE", varReceiverRole);
        setupFkIdVariable("RECEIVER_ID", varReceiverId);
        setupFkIdVariable("RECEIVER_ID_TYPE", varReceiverIdType);

        setupFkIdVariable("NAD:ZSH.ID", varNadZshId);
        setupFkIdVariable("NAD:ZSH.TYPE", varNadZshType);
        setupFkIdVariable("NAD:ZES.ID", varNadZesId);
        setupFkIdVariable("NAD:ZES.TYPE", varNadZesType);
        setupFkIdVariable("NAD:ZSO.ID", varNadZsoId);
        setupFkIdVariable("NAD:ZSO.TYPE", varNadZsoType);

        setupFkIdVariable("NAD1.ID", varNad1Id);
        setupFkIdVariable("NAD1.TYPE", varNad1Type);
        setupFkIdVariable("NAD1.ROLE", varNad1Role);
        setupFkIdVariable("NAD2.ID", varNad2Id);
        setupFkIdVariable("NAD2.TYPE", varNad2Type);
        setupFkIdVariable("NAD2.ROLE", varNad2Role);
        setupFkIdVariable("NAD3.ID", varNad3Id);
        setupFkIdVariable("NAD3.TYPE", varNad3Type);
        setupFkIdVariable("NAD3.ROLE", varNad3Role);
        setupFkIdVariable("NAD4.ID", varNad4Id);
        setupFkIdVariable("NAD4.TYPE", varNad4Type);
        setupFkIdVariable("NAD4.ROLE", varNad4Role);
    }

    /**
     * Insertion order is kept, so fillIds writes LIN_IDENT elements in registration order,
     * starting with SENDER_ROLE. Java runs field initializers before the constructor body, so this
     * map exists when the constructor calls setupFkIdVariable.
     */
    private Map<String,VariableReplacer.VariableValue> linIdents = new LinkedHashMap<String,VariableReplacer.VariableValue>();

    /**
     * Makes one variable known to three places: the LIN_IDENT list, each template built so far,
     * and the map used by setDefaultFKs.
     */
    protected void setupFkIdVariable(String name, VariableReplacer.VariableValue value)
    {
            linIdents.put(name, value);

            for (int i = 0; i < fkIds.length; i++) {
                if (fkIds[i] != null)
                    fkIds[i].setVariable(name, value);
            }

            fkidVariables.put(name, value);
    }

    /**
     * Replaces the FK_ID1 and FK_ID2 templates and leaves FK_ID3 and FK_ID4 as they are. Both
     * arguments must be non-empty, because setupFKID returns null for empty input and the new
     * templates are used right away.
     */
    protected void setDefaultFKs(String fkid1, String fkid2) throws XMLException
    {
        VariableReplacer fkid1Var = setupFKID(fkid1);
        VariableReplacer fkid2Var = setupFKID(fkid2);

        Iterator<String> it = fkidVariables.keySet().iterator();
        while (it.hasNext())
        {
            String name = it.next();
            VariableReplacer.VariableValue value = fkidVariables.get(name);
            fkid1Var.setVariable(name, value);
            fkid2Var.setVariable(name, value);
        }

        fkIds[0] = fkid1Var;
        fkIds[1] = fkid2Var;
    }

    /**
     * Adds one LIN_IDENT element for each registered variable whose current value is non-empty.
     * For example, with only SENDER_ID set to a value, the line gets a single LIN_IDENT with name
     * SENDER_ID.
     */
    protected void fillIds(LINIE line) throws XMLException
    {
        for (Map.Entry<String,VariableReplacer.VariableValue> id : linIdents.entrySet())
        {
            String val = id.getValue().getValue();
            if (val != null && val.length() > 0) {
                LIN_IDENT li = line.addElem_LIN_IDENT();
                li.setAtt_name(id.getKey());
                // The name attribute is set before attributesComplete, and the value before
                // elementComplete.
                li.attributesComplete();
                li.setValue(val);
                li.elementComplete();
            }
        }
    }

    /**
     * Returns null for null or empty input, which marks the template slot as unused; a syntax
     * error becomes an AbortProcessException.
     */
    private VariableReplacer setupFKID(String paramValue)
    {
        if (paramValue != null && paramValue.length() > 0)
        {
            try
            {
                return new VariableReplacer(paramValue);
            }
            catch (ParseException e)
            {
                throw new AbortProcessException("Error in FK_ID-Parameter: " + paramValue);
            }
        }
        return null;
    }

    /**
     * Each template is evaluated against the variable values held at the time of the call.
     * GRP_MERKMAL is filled only if the line has none yet: the sender ID if it is set, otherwise
     * the FK_ID1 result, which is null when there is no FK_ID1 template.
     */
    protected void fillFK_IDs(LINIE line) throws XMLException
    {
        String fkid1 = null;
        if (fkIds[0] != null)
            line.setAtt_FK_ID1(fkid1 = fkIds[0].getValue());
        if (fkIds[1] != null)
            line.setAtt_FK_ID2(fkIds[1].getValue());
        if (fkIds[2] != null)
            line.setAtt_FK_ID3(fkIds[2].getValue());
        if (fkIds[3] != null)
            line.setAtt_FK_ID4(fkIds[3].getValue());

        if (StringTools.isNull(line.getAtt_GRP_MERKMAL()))
        {
            String senderId = varSenderId.getValue();
            if (StringTools.isNotNull(senderId))
                line.setAtt_GRP_MERKMAL(senderId);
            else
                line.setAtt_GRP_MERKMAL(fkid1);
        }
    }


    protected void _onOrdersStart()
    {
    }

    /**
     * The subclass hook runs before the sender and receiver variables are cleared.
     */
    public final void onOrdersStart()
    {
        _onOrdersStart();

        varSenderId.setValue(null);
        varSenderIdType.setValue(null);
        varSenderRole.setValue(null);
        varReceiverId.setValue(null);
        varReceiverIdType.setValue(null);
        varReceiverRole.setValue(null);
    }

    protected abstract void setDocDate(String docDate) throws XMLException;

    protected abstract void setSender(String id, String type, String role) throws XMLException;

    protected abstract void setReceiver(String id, String type, String role) throws XMLException;

    /**
     * Qualifier 137 sets the document date in the current time zone. Qualifier Z05 with format 805
     * gives a UTC offset in hours. That offset only affects 137 dates that come after it.
     */
    public void onDTM(SegmentData data) throws EdifactException, XMLException
    {
        String dtmType = data.getData(dtmUtil.getLocDTM_C507_2005());
        if ("137".equals(dtmType))
        {
            try
            {
                setDocDate(ElementUtility.dateTime2String(
                    dtmUtil.parseDate(
                        data,
                        timeZone)));
            }
            catch (EdifactDataCodeException e)
            {
                error(e);
            }
        }
        else if ("Z05".equals(dtmType) && "805".equals(data.getData(dtmUtil.getLocDTM_C507_2379())))
        {
            // UTC offset given in hours
            timeZone = TimeZone.getTimeZone("UTC");
            try
            {
                // The cast applies to lHour before the multiplication, so the product is int
                // arithmetic; for example "2" gives 7200000 ms. If the number is invalid, the zone
                // stays UTC with offset 0 and an error is reported.
                timeZone.setRawOffset((int) lHour * Integer.parseInt(data.getData(dtmUtil.getLocDTM_C507_2380())));
            }
            catch (NumberFormatException e)
            {
                error(
                    new EdifactDataException(
                        data.getDataElement(dtmUtil.getLocDTM_C507_2380()),
                        e.toString()
                        ));
            }
        }
    }

    /**
     * Counts only NAD segments that carry neither MS nor MR; it is not reset in this class.
     */
    private int nadCounter = 0;

    void onSG3_NAD(SegmentData data) throws EdifactException, XMLException
    {
        // The ID type code is turned into a name such as ILN before it is stored.
        String id    = data.getData("C082.3039");
        String idType= decodeNadIdType(data.getData("C082.3055"));
        String role  = data.getData("3035");

        boolean isSender   = false;
        boolean isReceiver = false;

        // A third or later unqualified NAD is neither sender nor receiver, and is ignored after
        // the counter is raised.
        if ("MS".equals(role))
            isSender = true;
        else if ("MR".equals(role))
            isReceiver = true;
        else
        {
            // without MS/MR qualifier the first NAD is the sender, the second the receiver
            switch (nadCounter)
            {
            case 0: isSender = true;   break;
            case 1: isReceiver = true; break;
            }
            nadCounter++;
        }

        // The subclass is told first; then the shared variables are updated so that later template
        // evaluations see the new values.
        if (isSender)
        {
            setSender(id, idType, role);
            varSenderId.setValue(id);
            varSenderIdType.setValue(idType);
            varSenderRole.setValue(role);
        }
        else if (isReceiver)
        {
            setReceiver(id, idType, role);
            varReceiverId.setValue(id);
            varReceiverIdType.setValue(idType);
            varReceiverRole.setValue(role);
        }
    }

    private int sg41NadCounter = 0;

    /**
     * Maps NAD ID type codes to names, shared by all instances; for example "332" and "ZGW" both
     * become "DVGW".
     */
    static private final Properties nadIdTypes = new Properties();

    static
    {
        nadIdTypes.setProperty("ZGW", "DVGW");
        nadIdTypes.setProperty("332", "DVGW");
        nadIdTypes.setProperty("321", "EDIGAS");
        nadIdTypes.setProperty("9", "ILN");
    }

    private static String decodeNadIdType(String type)
    {
        // An unknown code, or null, is returned unchanged.
        return nadIdTypes.getProperty(type, type);
    }

    /**
     * Static and shared by all instances and subclasses; it maps unit codes to readable units, for
     * example "KW1" to "kWh/h".
     */
    static protected Properties unitDecoder = new Properties();

    static
    {
        unitDecoder.setProperty("KW1", "kWh/h");
        unitDecoder.setProperty("KW2", "kWh/d");
    }

    protected void _onSG29_Start(SegmentGroupData sg29) throws EdifactException
    {
    }

    /**
     * Runs the subclass hook, then clears every per-group NAD variable and restarts the SG41
     * position count, so one SG29 group's values never leak into the next.
     */
    public final void onSG29_Start(SegmentGroupData sg29) throws EdifactException
    {
        _onSG29_Start(sg29);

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
        varNadZssId.setValue(null);
        varNadZssType.setValue(null);
        sg41NadCounter = 0;
    }

    public void onSG38_Start(SegmentGroupData sg38) throws EdifactException
    {
    }

    public void onSG38_LOC(SegmentData segLOC) throws EdifactException
    {
    }

    public void onSG38_DTM(SegmentData segDTM) throws EdifactException
    {
    }

    public void onSG39_Start(SegmentGroupData sg39) throws EdifactException
    {
    }

    public void onSG39_QTY(SegmentData segQTY) throws EdifactException
    {
    }

    public void onSG39_Complete(SegmentGroupData sg39) throws EdifactException
    {
    }

    public void onSG38_Complete(SegmentGroupData sg38) throws EdifactException
    {
    }

    /**
     * Subclass hook that receives role, ID and ID type in that order; the final overload calls it
     * before updating any variables.
     */
    protected void onSG41_NAD(String de3035, String de3039, String de3055)
            throws EdifactException, XMLException
    {
    }

    public final void onSG41_NAD(SegmentData segNAD) throws EdifactException,
            XMLException
    {
        final String role = segNAD.getData(loc.NAD_3035 );
        final String id = segNAD.getData(loc.NAD_C082_3039 );
        final String type = segNAD.getData(loc.NAD_C082_3055 );

        onSG41_NAD(role, id, type);

        // Several role codes share one variable set: ZSH, BY and ZEU fill the ZSH set; ZES and SE
        // fill the ZES set. Other roles fill only the positional slots.
        if (role != null)
        {
            if (role.equals("ZSH") || role.equals("BY") || role.equals("ZEU"))
            {
                varNadZshId.setValue(id);
                varNadZshType.setValue(type);
            }
            else if (role.equals("ZES") || role.equals("SE"))
            {
                varNadZesId.setValue(id);
                varNadZesType.setValue(type);
            }
            else if (role.equals("ZSO"))
            {
                varNadZsoId.setValue(id);
                varNadZsoType.setValue(type);
            }
            else if (role.equals("ZSS"))
            {
                varNadZssId.setValue(id);
                varNadZssType.setValue(type);
            }
        }

        // The position counts every SG41 NAD in the group, including ones without a role. The
        // fifth and later NADs are counted but not stored; for example, the third NAD of a group
        // fills the NAD3 variables.
        switch (++sg41NadCounter)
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

    public void onSG29_Complete(SegmentGroupData sg29) throws EdifactException
    {
    }

    public void onOrdersComplete() throws EdifactException, XMLException
    {
    }


    /**
     * The file's decimal separator decides the conversion: '\0' treats a comma as the decimal
     * mark, '.' leaves the text as it is, and any other character is replaced by '.'. For example,
     * with '\0', "12,5" becomes 12.5. Text that BigDecimal cannot read throws
     * NumberFormatException.
     */
    protected BigDecimal parseNumber(String value) throws NumberFormatException
    {
        switch (fileDesc.getDecimalSeparator())
        {
        case '\0':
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
     * Checks one element against a single expected value. The method always returns true; a
     * mismatch or a missing value is passed to error, and whether that stops processing depends on
     * the error handler.
     */
    protected boolean checkDataElement(SegmentData data,
                                       DataElementLocator loc,
                                       String value) throws EdifactException
    {
        String sData = data.getData(loc);

        if (sData != null && sData.length() > 0)
        {
            if(!sData.equals(value))
            {
                error(
                    new EdifactDataException(
                        data.getDataElement(loc),
                        "Invalid value '"+sData+"', expected '"+value+"'",
                        EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
            }
        }
        else
        {
            error(
                new EdifactDataException(
                    data.getDataElement(loc),
                    "Missing value, expected '"+value+"'",
                    EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING));
        }
        return true;
    }

    /**
     * A null value is always reported as missing, even when the element is optional. An empty
     * value counts as missing only when mandatory; otherwise it must itself be in the set, or it
     * is reported as invalid. The method always returns true.
     */
    protected boolean checkDataElement(SegmentData data,
                                       DataElementLocator loc,
                                       boolean mandatory,
                                       Set<String> values) throws EdifactException
    {
        String sData = data.getData(loc);

        if (sData != null && (sData.length() > 0 || !mandatory))
        {
            if(!values.contains(sData))
            {
                error(
                    new EdifactDataException(
                        data.getDataElement(loc),
                        "Invalid value '"+sData+"', expected " + listValues(values),
                        EdifactException.APERAK_ERROR_CODE.INVALID_QUALIFIER));
            }
        }
        else
        {
            error(
                new EdifactDataException(
                    data.getDataElement(loc),
                    "Missing value, expected " + listValues(values),
                    EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING));
        }
        return true;
    }

    /**
     * Joins the values with ", " in the collection's iteration order; an empty collection gives
     * "".
     */
    protected static String listValues(Collection<String> c)
    {
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = c.iterator(); it.hasNext(); )
        {
            String s = it.next();
            if (sb.length() > 0)
                sb.append(", ");
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Sends the exception to the file's error handler, which may throw it to stop processing.
     */
    protected void error(EdifactException e) throws EdifactException
    {
        fileDesc.getErrorHandler().error(e);
    }

    protected void warning(EdifactException e) throws EdifactException
    {
        fileDesc.getErrorHandler().warning(e);
    }

}
