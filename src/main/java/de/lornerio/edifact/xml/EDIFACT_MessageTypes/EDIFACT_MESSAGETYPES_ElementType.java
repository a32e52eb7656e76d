/*
 * Lists each element tag of the EDIFACT message-type vocabulary together with the Java class that
 * represents it. The factory reads name to build its tag-lookup map and reads elemClass to create
 * instances reflectively. It also switches over these constants to pick the typed constructors. A
 * constant added here also needs a case in the factory's switch and a callback pair in the handler
 * interface.
 */
package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

public enum EDIFACT_MESSAGETYPES_ElementType {

    BGM_C002_1001("BGM_C002_1001", BGM_C002_1001.class),
    BGM_C002_3055("BGM_C002_3055", BGM_C002_3055.class),
    CHECK("CHECK", CHECK.class),
    CHECK_RE("CHECK_RE", CHECK_RE.class),
    COLLECTION("COLLECTION", COLLECTION.class),
    CONDITION("CONDITION", CONDITION.class),
    DATA_FIELD("DATA_FIELD", DATA_FIELD.class),
    DESCRIPTION("DESCRIPTION", DESCRIPTION.class),
    DTM_FILTER("DTM_FILTER", DTM_FILTER.class),
    EDIFACT_MESSAGE_ASSIGNMENTS("EDIFACT_MESSAGE_ASSIGNMENTS", EDIFACT_MESSAGE_ASSIGNMENTS.class),
    EDIFACT_MESSAGE_TYPE("EDIFACT_MESSAGE_TYPE", EDIFACT_MESSAGE_TYPE.class),
    FILTER("FILTER", FILTER.class),
    MATCH_CRITERIA("MATCH_CRITERIA", MATCH_CRITERIA.class),
    MESSAGE_TYPE("MESSAGE_TYPE", MESSAGE_TYPE.class),
    RECORD("RECORD", RECORD.class),
    SOURCE("SOURCE", SOURCE.class),
    UNB_0026("UNB_0026", UNB_0026.class),
    UNH_S009_0051("UNH_S009_0051", UNH_S009_0051.class),
    UNH_S009_0052("UNH_S009_0052", UNH_S009_0052.class),
    UNH_S009_0054("UNH_S009_0054", UNH_S009_0054.class),
    UNH_S009_0057("UNH_S009_0057", UNH_S009_0057.class),
    UNH_S009_0065("UNH_S009_0065", UNH_S009_0065.class),
    VALUE("VALUE", VALUE.class);

    /**
     * The tag string matched against element names. In every constant it equals the constant's own
     * name(), so the two agree today.
     */
    public final String name;
    /**
     * Instantiated reflectively by newElementInstance, so this class needs an accessible
     * no-argument constructor for that path to succeed.
     */
    public final Class<?> elemClass;

    private EDIFACT_MESSAGETYPES_ElementType(String elemName, Class<?> elemClass) {
        this.name = elemName;
        this.elemClass = elemClass;
    }
}
