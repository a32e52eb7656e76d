/*
 * Holds the named field specifications of the QUOTES message family, one store per EcountContext,
 * covering every edition and version. getInstance looks the store up in the context and builds it
 * only on the first call for that context. The constructor passes the version list and the
 * text-resource group to DefaultEdifactFieldStore, and the public final fields then resolve each
 * spec by name through getField. The protected hooks tell the base class where its definitions
 * live: one structure XML for all versions, no CSV definition, and a separate rules XML for each
 * listed version. Base_View keeps a typed reference to this store so its subclasses can read these
 * fields directly.
 */
package de.lornerio.ecount.quotes;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

/**
 * Speicher für alle zum Arbeiten nützlichen Felder in Edifacts der Familie
 * (in dieser Klasse werden alle Editions und Versionen zusammengefaßt)
 */
 public class QUOTES_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore
{
  /**
   * These are the header-level specs. Each one is resolved once, when the instance is built, by
   * passing getField its own field name, so renaming a field means keeping its string in step.
   * Java runs these initializers only after the superclass constructor has returned, so getField
   * works on whatever that constructor has already set up.
   */
  public final I_EDIFACT_FieldSpec headerVersion							= getField("headerVersion");
  public final I_EDIFACT_FieldSpec headerUnhId              = getField("headerUnhId");
  public final I_EDIFACT_FieldSpec headerMedienart          = getField("headerMedienart");
  public final I_EDIFACT_FieldSpec headerMsgType            = getField("headerMsgType");
  public final I_EDIFACT_FieldSpec headerDocId              = getField("headerDocId");
  public final I_EDIFACT_FieldSpec headerDocDate            = getField("headerDocDate");
  public final I_EDIFACT_FieldSpec headerLieferDatum        = getField("headerLieferDatum");
  public final I_EDIFACT_FieldSpec headerLieferZS            = getField("headerLieferZS");
  public final I_EDIFACT_FieldSpec headerAusfuehrungsDatum  = getField("headerAusfuehrungsDatum");
  public final I_EDIFACT_FieldSpec headerAusfuehrungZS       = getField("headerAusfuehrungZS");
  public final I_EDIFACT_FieldSpec headerFruehStartdatum         = getField("headerFruehStartdatum");
  public final I_EDIFACT_FieldSpec headerFruehStartZS            = getField("headerFruehStartZS");
  public final I_EDIFACT_FieldSpec headerZeitspanneEinrichtung  = getField("headerZeitspanneEinrichtung");
  public final I_EDIFACT_FieldSpec headerZeitspanneEinrichtungTyp   = getField("headerZeitspanneEinrichtungTyp");
  public final I_EDIFACT_FieldSpec headerBindungsfrist      = getField("headerBindungsfrist");
  public final I_EDIFACT_FieldSpec headerBindungsfristTyp   = getField("headerBindungsfristTyp");
  public final I_EDIFACT_FieldSpec headerLeistBeschr        = getField("headerLeistBeschr");
  public final I_EDIFACT_FieldSpec headerHinweis            = getField("headerHinweis");
  public final I_EDIFACT_FieldSpec headerAnfrNr             = getField("headerAnfrNr");
  public final I_EDIFACT_FieldSpec headerRefDate            = getField("headerRefDate");
  public final I_EDIFACT_FieldSpec headerPruef              = getField("headerPruef");
  public final I_EDIFACT_FieldSpec headerRefWhrg      	    = getField("headerRefWhrg");
  public final I_EDIFACT_FieldSpec headerSenderId       	  = getField("headerSenderId");
  public final I_EDIFACT_FieldSpec headerSenderIdTyp      	= getField("headerSenderIdTyp");
  public final I_EDIFACT_FieldSpec headerAnspName       	  = getField("headerAnspName");
  public final I_EDIFACT_FieldSpec headerAnspTel       	    = getField("headerAnspTel");
  public final I_EDIFACT_FieldSpec headerAnspTel2		  = getField("headerAnspTel2");
  public final I_EDIFACT_FieldSpec headerAnspMob       	  = getField("headerAnspMob");
  public final I_EDIFACT_FieldSpec headerAnspFax       	  = getField("headerAnspFax");
  public final I_EDIFACT_FieldSpec headerAnspMail          = getField("headerAnspMail");
  public final I_EDIFACT_FieldSpec headerReceiverId       	= getField("headerReceiverId");
  public final I_EDIFACT_FieldSpec headerReceiverIdTyp    	= getField("headerReceiverIdTyp");
  public final I_EDIFACT_FieldSpec headerZpt              	= getField("headerZpt");
  public final I_EDIFACT_FieldSpec headerNettoSumme        = getField("headerNettoSumme");


  /**
   * These are the position-level specs, resolved the same way. Because they are final, adding a
   * spec means adding a field here with the exact name that getField expects.
   */
  public final I_EDIFACT_FieldSpec bodyPosNr              = getField("bodyPosNr");		
  public final I_EDIFACT_FieldSpec bodyLinTyp             = getField("bodyLinTyp");		
  public final I_EDIFACT_FieldSpec bodyArtNr              = getField("bodyArtNr");		
  public final I_EDIFACT_FieldSpec bodyArtikelTyp         = getField("bodyArtikelTyp");
  public final I_EDIFACT_FieldSpec bodyMessprodukt        = getField("bodyMessprodukt");
  public final I_EDIFACT_FieldSpec bodyObis								  = getField("bodyObis");
  public final I_EDIFACT_FieldSpec bodyArtikelId           = getField("bodyArtikelId");
  public final I_EDIFACT_FieldSpec bodyProduktIdent        = getField("bodyProduktIdent");
  public final I_EDIFACT_FieldSpec bodyNA                  = getField("bodyNA");
  public final I_EDIFACT_FieldSpec bodyIstBestand          = getField("bodyIstBestand");
  public final I_EDIFACT_FieldSpec bodyTypQTY              = getField("bodyTypQTY");
  public final I_EDIFACT_FieldSpec bodyZMenge              = getField("bodyZMenge");
  public final I_EDIFACT_FieldSpec bodyZMengeTyp           = getField("bodyZMengeTyp");
  public final I_EDIFACT_FieldSpec bodyProdJahr            = getField("bodyProdJahr");
  public final I_EDIFACT_FieldSpec bodyErsteinbauJahr      = getField("bodyErsteinbauJahr");
  public final I_EDIFACT_FieldSpec bodyEichgueltigkeit     = getField("bodyEichgueltigkeit");
  public final I_EDIFACT_FieldSpec bodySerNr    	         = getField("bodySerNr");
  public final I_EDIFACT_FieldSpec bodyAllgHinw            = getField("bodyAllgHinw");
  public final I_EDIFACT_FieldSpec bodyCodeSZD             = getField("bodyCodeSZD");
  public final I_EDIFACT_FieldSpec bodyCodeLKD             = getField("bodyCodeLKD");
  public final I_EDIFACT_FieldSpec bodyAenderungSMGW       = getField("bodyAenderungSMGW");
  public final I_EDIFACT_FieldSpec bodyZaeArt              = getField("bodyZaeArt");
  public final I_EDIFACT_FieldSpec bodyZaeArt2             = getField("bodyZaeArt2");
  public final I_EDIFACT_FieldSpec bodyZaeTyp              = getField("bodyZaeTyp");
  public final I_EDIFACT_FieldSpec bodyZaeTarifAnz         = getField("bodyZaeTarifAnz");
  public final I_EDIFACT_FieldSpec bodyZaeEnRicht          = getField("bodyZaeEnRicht");
  public final I_EDIFACT_FieldSpec bodyWandlerArt           = getField("bodyWandlerArt");
  public final I_EDIFACT_FieldSpec bodyWandlerKonst         = getField("bodyWandlerKonst");
  public final I_EDIFACT_FieldSpec bodyKommEinricht         = getField("bodyKommEinricht");
  public final I_EDIFACT_FieldSpec bodyTechSTE              = getField("bodyTechSTE");
  public final I_EDIFACT_FieldSpec bodySMGW                 = getField("bodySMGW");
  public final I_EDIFACT_FieldSpec bodySteuerbox            = getField("bodySteuerbox");
  public final I_EDIFACT_FieldSpec bodyBefestArt            = getField("bodyBefestArt");
  public final I_EDIFACT_FieldSpec bodyMwErfass             = getField("bodyMwErfass");
  public final I_EDIFACT_FieldSpec bodyNettoBetrag          = getField("bodyNettoBetrag");
  public final I_EDIFACT_FieldSpec bodyBerPreis          = getField("bodyBerPreis");
  public final I_EDIFACT_FieldSpec bodyBerPreisEinheit          = getField("bodyBerPreisEinheit");
  public final I_EDIFACT_FieldSpec bodyZaehlerNr          = getField("bodyZaehlerNr");		
  public final I_EDIFACT_FieldSpec bodyKatNr					    = getField("bodyKatNr");
  public final I_EDIFACT_FieldSpec bodyKatZeile							= getField("bodyKatZeile");
  public final I_EDIFACT_FieldSpec bodyKatVersion					= getField("bodyKatVersion");
  public final I_EDIFACT_FieldSpec bodyBeteiligterMP				= getField("bodyBeteiligterMP");
  public final I_EDIFACT_FieldSpec bodyBeteiligterMPTyp			= getField("bodyBeteiligterMPTyp");
  public final I_EDIFACT_FieldSpec bodyRffMalo                  = getField("bodyRffMalo");
  
  
  /**
   * The last three specs are grouped apart from header and body but are resolved by name in the
   * same way as all the others.
   */
  public final I_EDIFACT_FieldSpec schwellwertOben          = getField("schwellwertOben");
  public final I_EDIFACT_FieldSpec schwellwertUnten          = getField("schwellwertUnten");
  public final I_EDIFACT_FieldSpec schwellwertMessprodukt          = getField("schwellwertMessprodukt");



	/**
	 * Liefert die Singleton-Instanz dieser Klasse.
	 * Sie wird im Context des übergebenen Dokumentators bzw. der übergebenen Applikation gespeichert.
	 */
	public static QUOTES_FieldStore getInstance(EcountContext ctx)
	{
		// The context stores instances keyed by class, so repeated calls with the same context
		// return the store registered there, and every caller of that context shares its field
		// specs.
		QUOTES_FieldStore instance = ctx.getInstance(QUOTES_FieldStore.class);
		if (instance == null)
		{
			// The store is built and registered only when the context has none yet. Building it
			// resolves every public field above, so later calls skip that work.
			instance = new QUOTES_FieldStore(ctx);
			ctx.setInstance(QUOTES_FieldStore.class, instance);
		}
		return instance;
	}


  // ============================ privater Teil ================================
	  /* 
	   * Konstruktor; wird dynamisch über den EcountContext den Dokumentatoren zur Verfügung gestellt
	   */
	  private QUOTES_FieldStore(EcountContext pCtx)
	  {
	    // Passes the full QUOTES version list and the group id and name from QUOTES_TextResources,
	    // with null as the last argument. The constructor is private, so code outside this class
	    // must go through getInstance.
	    super( pCtx, QUOTES_Version.getVersions(), QUOTES_TextResources.grpId, QUOTES_TextResources.grpName, null);
	  }
	    

  /**
   * One structure definition serves all versions. The relative path resolves inside this class's
   * package, and a missing file makes getResourceAsStream return null. The method reads no fields
   * of this class, so it also works if it is called before the field initializers have run.
   */
  protected InputStream getFieldDefResource() { return getClass().getResourceAsStream("structure_xml/QUOTES_Structure.xml");  }


  /**
   * No CSV definition is supplied for this family: every filename yields null.
   */
  protected InputStream getCsvDefResource(String filename) { return null; }


  /**
   * Maps a version to its rules file. Because of the cast, a version object that is not a
   * QUOTES_Version throws ClassCastException, and a null version makes the enum switch throw
   * NullPointerException.
   */
  protected InputStream getFieldReqResource(EDIFACT_MessageVersion version)
  {
    String resName;
    switch ((QUOTES_Version)version)
    {
			// For example, V10c selects QUOTES_Rules_1.0c.xml, which the last line opens as
			// structure_xml/QUOTES_Rules_1.0c.xml relative to this class.
			case V10a:     resName = "QUOTES_Rules_1.0a.xml";      break;
			case V10b:     resName = "QUOTES_Rules_1.0b.xml";      break;
			case V10c:     resName = "QUOTES_Rules_1.0c.xml";      break;
			case V10d:     resName = "QUOTES_Rules_1.0d.xml";      break;
			case V10e:     resName = "QUOTES_Rules_1.0e.xml";      break;
			case V10f:     resName = "QUOTES_Rules_1.0f.xml";      break;
			case V11:      resName = "QUOTES_Rules_1.1.xml";      break;
			case V11a:     resName = "QUOTES_Rules_1.1a.xml";      break;
			case V11b:     resName = "QUOTES_Rules_1.1b.xml";      break;
			// Any other QUOTES_Version constant has no rules file and yields null without touching
			// the resources, so a newly added version needs its own case here to get rules.
			default:       return null;
    }
    // This uses the same relative lookup as the structure file, so a listed version whose file is
    // absent from the package also ends in null.
    return getClass().getResourceAsStream("structure_xml/" + resName);
  }
  	  
}
