package de.lornerio.application;

/**
 * Zusammenstellung von Resourcen, die im Application Framework verwendet
 * werden.
 */
public interface ApplicationResources {
    /** Resource-Gruppe der normalen Texte. */
    public static final String GROUP_APP = "APP";
    
    /** Resource-Gruppe der Fehlertexte. */
    public static final String GROUP_APP_ERR = "APP_ERR";
    
    /** Der Anwendungsname. */
    public static final TextResource T_APP_NAME = new TextResource(GROUP_APP, 1,                "Anwendung");
    
    // Fehlernachrichten
    /** Der Resourcen-Index ist außerhalb der Resourcenliste. */
    public static final TextResource E_RES_IDX_RANGE = 
            new TextResource(GROUP_APP_ERR, 1,  "Resource index out of range");
    
    /** Die Resourcengruppe konnte nicht gefunden werden. */
    public static final TextResource E_RES_GRP_NOT_FOUND = 
            new TextResource(GROUP_APP_ERR, 2,  "Resource for group {0} not found");
    
    /** Die Nachricht konnte nicht gefunden werden. */
    public static final TextResource E_RES_MSG_NOT_FOUND = 
            new TextResource(GROUP_APP_ERR, 3,  "Message {0}{1} not found");
    
    /** Beim Laden der Resource trat eine Exception auf. */
    public static final TextResource E_RES_LOAD =
            new TextResource(GROUP_APP_ERR, 4, "Error loading resource {0}");
    
    
    /** Fehler bei der Initialisierung von Log4J. */
    public static final TextResource E_LOG4J_INIT = 
        new TextResource(GROUP_APP_ERR, 4, "while configuring log4j from {0}");
    
    
}
