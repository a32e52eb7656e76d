package de.lornerio.ecount.productlist;

import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;

/**
 * In der Liste der möglichen Produkte enthaltener Eintrag.
 * <p>
 * Die Klasse enthält nicht direkt die Liste der möglichen Texte der Produktbezeichnung.
 * Diese können (über {@link #initText(TextResources)}) bei Bedarf aus den Ressourcen einer Messstelle
 * entsprechend initialisiert werden.
 */
public class ProductLovEntry extends EDIFACT_LovEntry
{
    /** Kurzcode des Produktes für eine kurze Darstellung (oder NULL bei Einträgen über eine Artikel-Id) */
    public final String shortCode;

    /** Id einer Messstelle, unter der die Texte ggf. aus den Ressourcen gelesen werden */
    private final int resId;

    /** Aktueller (lokalisierter) Name dieser Produktart. Eventuell aus den Ressourcen gelesen */
    private String name = null;

    /** Aktuelle Produktbezeichnung, aus 'name' ohne den Teil bis einschließlich ']' ermittelt */
    private String productName = null;

    /** Unit, sofern für den Produkt eine gesetzt ist. */
    private final String unit;
    
    /** Kennzeichen, ob der Eintrag über eine Artikel-Id angelegt wurde. */
    private final boolean isArtikelId;

    /**
     * BDEW-Informationen zum Produkt: 'bdewCode' und der Name im Element 'description' dieser
     * Instanz.
     */
    public final EDIFACT_LovEntry bdewCode;

    /**
     * Konstruktor für Produktcode und Bezeichnung sowie Einheit und optional BDEW-Artikelnummer.
     * 
     * @param resId
     *            Id einer Messstelle, unter der ggf. versucht wird, eigene Texte zu ermitteln
     * @param code
     *            Kurzcode des Produktes
     * @param name
     *            Bezeichnung des Produktes
     * @param unit
     *            Einheit zum Produktteil
     * @param artikelNummerBDEW
     *            BDEW-Artikelnummer (oder NULL, wenn diese nicht vorhanden ist)
     */
    public ProductLovEntry(int resId, String code, String name, String unit, String artikelNummerBDEW)
    {
        // The BDEW article number becomes the code of this entry, so the code is null when no
        // number is given.
        super(artikelNummerBDEW, name, null, null);
        this.shortCode = code;
        this.name = name;
        // Created after the super call, because the inner entry reads the outer description that
        // super has just set.
        this.bdewCode = artikelNummerBDEW == null ? null : new ProductLovEntryBdew(artikelNummerBDEW);
        this.resId = resId;
        this.unit = unit;
        this.isArtikelId = false;
    }

    /**
     * Konstruktor für einen Eintrag über eine Artikel-Id und deren Bezeichnung.
     * 
     * @param resId
     *            Id einer Messstelle, unter der ggf. versucht wird, eigene Texte zu ermitteln
     * @param artikelId
     *            Artikel-Id des Produktes
     * @param description
     *            Bezeichnung des Produktes
     */
    public ProductLovEntry(int resId, String artikelId, String description)
    {
        super(artikelId, description, null, null);
        this.resId = resId;
        this.name = description;
        this.bdewCode = null;
        this.unit = null;
        this.shortCode = null;
        this.isArtikelId = true;
    }

    /**
     * Aufruf, damit die Produktart ggf. die Ressourcen der Messstelle hat, in der die Produktart auftaucht.
     * 
     * @param tr
     *            Bereich mit lokalen Ressourcen für dieses Objekt
     */
    void initText(TextResources tr)
    {
        // Falls back to the description passed to the constructor when the resources supply no
        // text of their own.
        name = tr.getTextResource(ProductLOV.grpId, resId, ProductLOV.grpName + ".product." + code, description).getText();
        // Removes a leading short code plus one blank from the resource text. For example, short
        // code "AB" turns "AB Wirkarbeit" into "Wirkarbeit".
        if (name.startsWith(shortCode + " ")) {
            name = name.substring(shortCode.length() + 1);
        }
    }

    @Override
    public String toString()
    {
        String code, shortCode, name;

        shortCode = this.shortCode != null ? " - " + this.shortCode + " " : " - ";
        code = super.code;
        // Falls back to the description while no name is set.
        name = this.name != null ? this.name : description;
        return code + shortCode + (name != null ? name : description);
    }

    /**
     * Aktuelle Produktbezeichnung; ein eventuell vorangestellter Teil bis einschließlich ']' wird entfernt.
     * 
     * @return Bezeichnung des Produktes
     */
    public String getProduct()
    {
        // The value is computed only once. An initText call after the first getProduct call does
        // not change the returned name.
        if (productName == null) {
            int cParen;

            cParen = name.indexOf(']');
            // A ']' at index 0 or no ']' leaves the name unchanged. For example, "[A1] Strom"
            // becomes "Strom".
            productName = cParen > 0 ? name.substring(cParen + 1).trim() : name;
        }
        return productName;
    }

    public String getUnit()
    {
        return unit;
    }
    
    public boolean isArtikelId()
    {
        return isArtikelId;
    }

    /**
     * Spezieller Eintrag, um für die Anzeige den BDEW-Code zusammen mit Kurzcode und Name des Produktes
     * zur Anzeige zu bringen.
     */
    private class ProductLovEntryBdew extends EDIFACT_LovEntry
    {
        /**
         * Konstruktor für den BDEW-Eintrag
         * 
         * @param bdewCode
         *            Code des Produktes nach BDEW
         */
        public ProductLovEntryBdew(String bdewCode)
        {
            // Shares the outer description, so this entry shows the same text under the BDEW code.
            super(bdewCode, ProductLovEntry.this.description, null, null);
        }

        /*
         * Ausgabe von Code und unserer Beschreibung
         */
        @Override
        public String toString()
        {
            // Uses the current outer name, so texts read later by initText also show up here.
            return super.code + " - " + ProductLovEntry.this.shortCode + " " + (ProductLovEntry.this.name != null ? ProductLovEntry.this.name : description);
        }
    }
}
