package de.lornerio.application;

import de.lornerio.application.watchdog.WatchDogException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Spezielle Schnittstelle, die zum Lesen bzw. Auswählen von Nachrichtendateien dient.
 * Es wird zusammen mit dem Objekt {@link TextResource} verwendet.
 *
 * @see #getResource(java.lang.String, java.lang.String, int)
 * @see #addResources(java.lang.String, java.lang.String[])
 */
public interface ITextResources {

    /**
     * Diese Methode erlaubt es, Nachrichten anzumelden,
     * die nicht in einer Resource hinterlegt sind.
     *
     * @param group Gruppenbezeichnung der Nachricht
     * @param resources neue Nachrichten mit Index
     */
    public void addResources(String group, String[] resources);

    /**
     * Diese Methode erlaubt es, Nachrichten
     * aus einem Stream zu lesen und unter einer Gruppenbezeichnung
     * abzuspeichern.<br>
     *
     * @param group Gruppenbezeichnung der Nachricht
     * @param in Eingabestream der Resource
     * @exception IOException Fehler beim Lesen der Resource
     */
    public void addResources(String group, InputStream in) throws IOException;

    /**
     * Versucht die Resource aus einer Datei zu laden.
     *
     * @param groupId Gruppenbezeichnung der Nachricht
     * @param source Quelle der Resource
     * @throws de.lornerio.application.watchdog.WatchDogException wenn die Messages nicht geladen werden konnten
     */
    public void addResources(String groupId, File source) throws WatchDogException;

    /**
     * Liefert eine Nachricht, wobei die Gruppe angegeben wird.
     * 
     * @param group Gruppenbezeichnung der Nachricht
     * @param index Index
     * @return Text
     */
    public String getResource(String group, int index);
    
    /**
     * Liefert eine Nachricht, wobei die Gruppe und ein Default Text angegeben wird.
     * 
     * @param group Gruppenbezeichnung der Nachricht
     * @param defaultText Defaulttext, falls nicht gefunden wird
     * @param index Index
     * @return Text
     */
    public String getResource(String group, String defaultText, int index);
    
    /**
     * Liefert den Text, wenn das TextResource-Objekt benutzt wird.
     * 
     * @param resource Resource
     * @return Text
     */
    public String getResource(TextResource resource);
    
    /**
     * Liefert eine Nachricht, wobei die Gruppe angegeben wird.<br>
     * Es wird ein Parameter eingefügt.
     * 
     * @param group Gruppenbezeichnung der Nachricht
     * @param index Index ({0})
     * @param parameter parametrisierter Wert
     * @return Text
     */
    public String getResource(String group, int index, Object parameter);

    /**
     * Liefert eine Nachricht, wobei die Gruppe angegeben wird.<br>
     * Es wird ein Parameter eingefügt.
     * 
     * @param group Gruppenbezeichnung der Nachricht
     * @param defaultText Defaulttext, falls nicht gefunden wird
     * @param index Index ({0})
     * @param parameter parametrisierter Wert
     * @return Text
     */
    public String getResource(String group, String defaultText, int index, 
                              Object parameter);

    /**
     * Liefert eine Nachricht, wobei das TextResource-Objekt angegeben wird.<br>
     * Es wird ein Parameter eingefügt.
     * 
     * @param resource Resource
     * @param parameter parametrisierter Wert
     * @return Text
     */
    public String getResource(TextResource resource, Object parameter);

    /**
     * Liefert eine Nachricht, wobei zwei Parameter eingefügt werden.
     * 
     * @param group Gruppenbezeichnung der Nachricht
     * @param index Index ({0})
     * @param parameter1 parametrisierter Wert
     * @param parameter2 parametrisierter Wert
     * @return Text
     */
    public String getResource(String group, int index, Object parameter1, 
                              Object parameter2);

    /**
     * Liefert eine Nachricht, wobei die Gruppe angegeben wird.<br>
     * Es werden zwei Parameter eingefügt.
     * 
     * @param group Gruppenbezeichnung der Nachricht
     * @param defaultText Defaulttext, falls nicht gefunden wird
     * @param index Index ({0})
     * @param parameter1 parametrisierter Wert
     * @param parameter2 parametrisierter Wert
     * @return Text
     */
    public String getResource(String group, String defaultText, int index, 
                              Object parameter1, Object parameter2);

    /**
     * Liefert eine Nachricht, wobei das TextResource-Objekt angegeben wird.<br>
     * Es werden zwei Parameter eingefügt.
     * 
     * @param resource Resource
     * @param parameter1 parametrisierter Wert
     * @param parameter2 parametrisierter Wert
     * @return Text
     */
    public String getResource(TextResource resource, Object parameter1, 
                              Object parameter2);


    /**
     * Liefert eine Nachricht, wobei n-parameter übergeben werden.
     * 
     * @param group Gruppenbezeichnung der Nachricht
     * @param index Index
     * @param parameters parametrisierte Werte
     * @return Text
     */
    public String getResource(String group, int index, Object[] parameters);


    /**
     * Liefert eine Nachricht, wobei die Gruppe angegeben wird.<br>
     * Es werden n Parameter eingefügt.
     * 
     * @param group Gruppenbezeichnung der Nachricht
     * @param defaultText Defaulttext, falls nicht gefunden wird
     * @param index Index
     * @param parameters parametrisierte Werte
     * @return Text
     */
    public String getResource(String group, String defaultText, int index, 
                              Object[] parameters);

    /**
     * Liefert eine Nachricht, wobei das TextResource-Objekt angegeben wird.<br>
     * Es werden n Parameter eingefügt.
     * 
     * @param resource Resource
     * @param parameters parametrisierte Werte
     * @return Text
     */
    public String getResource(TextResource resource, Object[] parameters);

  
  
}
