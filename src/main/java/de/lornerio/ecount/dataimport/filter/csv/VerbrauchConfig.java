/*
 * Holds the CSV import mappings as a fixed set of typed properties, each bound to a parameter id
 * from CSVConvertContext and, except one, to a cell transformer taken from the context. The
 * constructor first creates every property with the shared allProperties list, then loads values
 * into each property in that list from the given TreeProperties. compile walks the same list again
 * to compile each property for a mode. Construction must therefore finish before compile is
 * called, and both loops visit the properties in the list's order.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;

import java.util.ArrayList;
import java.util.List;

public class VerbrauchConfig {
     
    /**
     * Assigned once in the constructor: date fields use DateExpressionProperty with the date
     * transformer, the EDIS field uses the edis transformer, and the remaining expression fields
     * use the list transformer.
     */
    public final ExpressionProperty p_field_Value;
    public final DateExpressionProperty p_field_Von;
    public final DateExpressionProperty p_field_Bis;
    public final EdisExpressionProperty p_field_EDIS_Kennz;
    public final ExpressionProperty p_field_Typ;
    public final ExpressionProperty p_field_Grund;
    public final ExpressionProperty p_field_Flag;
    public final ExpressionProperty p_field_Flag_Orig;
    public final ExpressionProperty p_field_Einheit;
    public final ExpressionProperty p_field_PrognoseWert;
    public final ExpressionProperty p_field_PrognoseFlag;
    public final ExpressionProperty p_field_PrognoseEinheit;
    public final DateExpressionProperty p_field_GueltigAb;
    public final DateExpressionProperty p_field_GueltigBis;
    public final DateExpressionProperty p_field_AbleseZeitpunkt;
    public final ExpressionProperty p_field_EigentumsNr;
    public final ExpressionProperty p_field_GeraeteTyp;
    public final ExpressionProperty p_field_GeraeteNr;
    public final ExpressionProperty p_field_VorgangsArt;
    public final ExpressionProperty p_field_AbleseBelegNr;
    public final ExpressionProperty p_field_MessStellenHinweis;
    public final ExpressionProperty p_field_SollAblesungsTyp;
    public final ExpressionProperty p_field_AbrechnungsBelegNr;
    /**
     * Unlike every other field, this is a BooleanProperty and is built without any cell
     * transformer; the ZW fields declared after it are created right after it.
     */
    public final BooleanProperty p_insert_ZaehlerWechsel;
    public final ExpressionProperty p_field_ZW_AnzahlZaehlwerke;
    public final ExpressionProperty p_field_ZW_GeraeteTyp;
    public final ExpressionProperty p_field_ZW_GeraeteNr;
    public final ExpressionProperty p_field_ZW_IstAbrechnungsRel;
    public final ExpressionProperty p_field_ZW_IstAktiv;
    public final ExpressionProperty p_field_ZW_Nachkommastellen;
    public final ExpressionProperty p_field_ZW_Vorkommastellen;
    public final ExpressionProperty p_field_ZW_Wandlerfaktor;
    public final ExpressionProperty p_field_ZW_Zaehlernummer;
    public final ExpressionProperty p_field_ZW_Zaehlpunktbezeichnung;

    /**
     * Field initializers run before the constructor body, so this list already exists when it is
     * passed to each property constructor below; it has package visibility, not private.
     */
    final List<Property> allProperties = new ArrayList<Property>();

    /**
     * Any SetupException thrown while creating or loading a property ends construction, so no
     * partly loaded instance is returned.
     */
    public VerbrauchConfig(TreeProperties prop, CSVConvertContext ctx) throws SetupException {
        p_field_Value = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_WERT,ctx.listCellPropertyTransformer);
        p_field_Von = new DateExpressionProperty(allProperties, CSVConvertContext.PI_VB_VON,ctx.dateCellPropertyTransformer);
        p_field_Bis = new DateExpressionProperty(allProperties, CSVConvertContext.PI_VB_BIS,ctx.dateCellPropertyTransformer);
        p_field_EDIS_Kennz = new EdisExpressionProperty(allProperties, CSVConvertContext.PI_VB_EDIS_KENNZ,ctx.edisCellPropertyTransformer);
        p_field_Typ = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_TYP,ctx.listCellPropertyTransformer);
        p_field_Grund = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_GRUND,ctx.listCellPropertyTransformer);
        p_field_Flag = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_FLAG,ctx.listCellPropertyTransformer);
        p_field_Flag_Orig = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_FLAG_ORIG,ctx.listCellPropertyTransformer);
        p_field_Einheit = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_EINHEIT,ctx.listCellPropertyTransformer);
        p_field_PrognoseWert = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_PROGNOSE_WERT,ctx.listCellPropertyTransformer);
        p_field_PrognoseFlag = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_PROGNOSE_FLAG,ctx.listCellPropertyTransformer);
        p_field_PrognoseEinheit = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_PROGNOSE_EINHEIT,ctx.listCellPropertyTransformer);
        p_field_GueltigAb = new DateExpressionProperty(allProperties, CSVConvertContext.PI_VB_GUELTIG_AB,ctx.dateCellPropertyTransformer);
        p_field_GueltigBis = new DateExpressionProperty(allProperties, CSVConvertContext.PI_VB_GUELTIG_BIS,ctx.dateCellPropertyTransformer);
        // The only property given ctx.outDateTimeFormat in addition to the date transformer; the
        // other date fields use the shorter constructor.
        p_field_AbleseZeitpunkt = new DateExpressionProperty(allProperties, CSVConvertContext.PI_VB_ABLESEZEITPUNKT,ctx.outDateTimeFormat, ctx.dateCellPropertyTransformer);
        p_field_EigentumsNr = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_EIGENTUMSNR,ctx.listCellPropertyTransformer);
        p_field_GeraeteTyp = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_GERAETETYP,ctx.listCellPropertyTransformer);
        p_field_GeraeteNr = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_GERAETENR,ctx.listCellPropertyTransformer);
        p_field_VorgangsArt = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_VORGANGSART,ctx.listCellPropertyTransformer);
        p_field_AbleseBelegNr = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ABLESEBELEGNR,ctx.listCellPropertyTransformer);
        p_field_MessStellenHinweis = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_MESSSTELLENHINWEIS,ctx.listCellPropertyTransformer);
        p_field_SollAblesungsTyp = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_SOLLABLESUNGSTYP,ctx.listCellPropertyTransformer);
        p_field_AbrechnungsBelegNr = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ABRECHNUNGSBELEGNUMMER,ctx.listCellPropertyTransformer);

        p_insert_ZaehlerWechsel = new BooleanProperty(allProperties, CSVConvertContext.PI_VB_ZAEHLERWECHSEL);
        p_field_ZW_AnzahlZaehlwerke = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ZW_ANZAHL_ZAEHLWERKE,ctx.listCellPropertyTransformer);
        p_field_ZW_GeraeteTyp = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ZW_GERAETETYP,ctx.listCellPropertyTransformer);
        p_field_ZW_GeraeteNr = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ZW_GERATENR,ctx.listCellPropertyTransformer);
        p_field_ZW_IstAbrechnungsRel = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ZW_IST_ABRECHNUNGREL,ctx.listCellPropertyTransformer);
        p_field_ZW_IstAktiv = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ZW_IST_AKTIV,ctx.listCellPropertyTransformer);
        p_field_ZW_Nachkommastellen = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ZW_NACHKOMMASTELLEN,ctx.listCellPropertyTransformer);
        p_field_ZW_Vorkommastellen = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ZW_VORKOMMASTELLEN,ctx.listCellPropertyTransformer);
        p_field_ZW_Wandlerfaktor = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ZW_WANDLERFAKTOR,ctx.listCellPropertyTransformer);
        p_field_ZW_Zaehlernummer = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ZW_ZAEHLERNUMMER,ctx.listCellPropertyTransformer);
        p_field_ZW_Zaehlpunktbezeichnung = new ExpressionProperty(allProperties, CSVConvertContext.PI_VB_ZW_ZAEHLPUNKTBEZEICHNUNG,ctx.listCellPropertyTransformer);

        // Values are loaded only after every field is assigned, and each property receives the
        // same TreeProperties; the first failing setValue stops the loop.
        for(Property p : allProperties ) {
            p.setValue(prop);
        }
    }

    /**
     * Compiles each property in list order with the same context and mode; the first
     * SetupException or ConvertException stops the loop and leaves the later properties
     * uncompiled.
     */
    public void compile( CSVConvertContext ctx, CONSTANT_LEVEL mode ) throws SetupException, ConvertException {
        for(Property p : allProperties ) {
            p.compile(ctx,mode);
        }
    }
}
