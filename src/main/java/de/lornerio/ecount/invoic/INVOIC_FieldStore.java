/*
 * Holds the INVOIC message's field specifications as named final fields, so callers reach them
 * directly instead of looking them up by string. Callers get a store only through getInstance,
 * which keeps one store per EcountContext. The private constructor hands the version list, the
 * number 19, the message name and a product list-of-values map to DefaultEdifactFieldStore, then
 * resolves each public field by its own name through getField. The protected overrides give the
 * superclass the structure XML and a rules file chosen by message version. Product lookups go to
 * the ProductLOV of the store's own context.
 */
package de.lornerio.ecount.invoic;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.productlist.ProductLOV;
import de.lornerio.ecount.productlist.ProductLovEntry;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every public field below is final, so the constructor must assign each one exactly once or the
 * class will not compile. Adding a field therefore means declaring it and adding a matching
 * getField call in the constructor.
 */
public class INVOIC_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore
{
   /**
    * Header-level specs; each is filled by getField with a string equal to the field's own name,
    * so renaming a field also means changing that string.
    */
   public final I_EDIFACT_FieldSpec headerMedienart;
   public final I_EDIFACT_FieldSpec headerVersion;
   public final I_EDIFACT_FieldSpec headerUnhId; // UNH-LfdNr
   public final I_EDIFACT_FieldSpec headerDocId; // BGM-LfdNr
   public final I_EDIFACT_FieldSpec headerRechDocTyp; // BGM-KOptRechAbr
   public final I_EDIFACT_FieldSpec headerRechDocFunkt;
   public final I_EDIFACT_FieldSpec headerDocDate; // DTM-Belegdatum
   public final I_EDIFACT_FieldSpec headerBuchDate;
   public final I_EDIFACT_FieldSpec headerAbrBegin;
   public final I_EDIFACT_FieldSpec headerAbrEnd;
   public final I_EDIFACT_FieldSpec headerAbrEndZS;
   public final I_EDIFACT_FieldSpec headerVorlAbrBegin;
   public final I_EDIFACT_FieldSpec headerVorlAbrEnde;
   public final I_EDIFACT_FieldSpec headerExecDate;
   public final I_EDIFACT_FieldSpec headerBilBegin;
   public final I_EDIFACT_FieldSpec headerNetznuEnde;
   public final I_EDIFACT_FieldSpec headerRechAbrTyp;
   public final I_EDIFACT_FieldSpec headerLieferrichtung;
   public final I_EDIFACT_FieldSpec headerStSchuld; // DTM-KStSchuld
   public final I_EDIFACT_FieldSpec headerSonderRechnung;
   public final I_EDIFACT_FieldSpec headerPruef; // NAD.Pruef
   public final I_EDIFACT_FieldSpec headerNetzkonto;
   public final I_EDIFACT_FieldSpec headerOrigRechNr;
   public final I_EDIFACT_FieldSpec headerOrigRechDate;
   public final I_EDIFACT_FieldSpec headerOrigRechDateZS;
   public final I_EDIFACT_FieldSpec headerImbSsqNotRef;
   public final I_EDIFACT_FieldSpec headerWhrg; // CUX
   public final I_EDIFACT_FieldSpec headerFaelligDat; // DTM-ET-IV
   public final I_EDIFACT_FieldSpec headerFaelligZS; // DTM-ET-ZS

   /**
    * Invoice total specs, resolved the same way as the header fields.
    */
   public final I_EDIFACT_FieldSpec sumRechBetr; // moa-Rechnungsbetrag=MOA.MOA+388
   public final I_EDIFACT_FieldSpec sumGemeinderabatt;
   public final I_EDIFACT_FieldSpec sumVorausBetr; // moa-Vorauszahlung = MOA.MOA+111
   public final I_EDIFACT_FieldSpec sumBetrFaellig; // moa-Netto = MOA.MOA+389

   /**
    * Sender and receiver id specs; each id comes paired with a spec for its id type.
    */
   public final I_EDIFACT_FieldSpec absenderId; // NAD-CR von MESEDI/BDEW Roles
   public final I_EDIFACT_FieldSpec absenderIdTyp; // NAD-Cr-Code von MESEDI/BDEW Roles
   public final I_EDIFACT_FieldSpec empfaengerId; // NAD-CL von MESEDI/BDEW Roles
   public final I_EDIFACT_FieldSpec empfaengerIdTyp; // NAD-CL-Code von MESEDI/BDEW Roles

   /**
    * The ms group covers the ms party's address, tax numbers and contact data. The mr group below
    * mirrors its name and address fields but has no contact fields.
    */
   public final I_EDIFACT_FieldSpec msType;
   public final I_EDIFACT_FieldSpec msId;
   public final I_EDIFACT_FieldSpec msIdType;
   public final I_EDIFACT_FieldSpec msName;
   public final I_EDIFACT_FieldSpec msName2;
   public final I_EDIFACT_FieldSpec msName3;
   public final I_EDIFACT_FieldSpec msName4;
   public final I_EDIFACT_FieldSpec msKundeTyp;
   public final I_EDIFACT_FieldSpec msTitel;
   public final I_EDIFACT_FieldSpec msStrasse;
   public final I_EDIFACT_FieldSpec msStrasse2;
   public final I_EDIFACT_FieldSpec msStrasse3;
   public final I_EDIFACT_FieldSpec msStrasse4;
   public final I_EDIFACT_FieldSpec msOrtsteil;
   public final I_EDIFACT_FieldSpec msOrt;
   public final I_EDIFACT_FieldSpec msPlz;
   public final I_EDIFACT_FieldSpec msLand;
   public final I_EDIFACT_FieldSpec msUstNr;
   public final I_EDIFACT_FieldSpec msStNr;
   public final I_EDIFACT_FieldSpec msAnsp;
   public final I_EDIFACT_FieldSpec msAnspEmail;
   public final I_EDIFACT_FieldSpec msAnspTel;
   public final I_EDIFACT_FieldSpec msAnspTel2;
   public final I_EDIFACT_FieldSpec msAnspMob;
   public final I_EDIFACT_FieldSpec msAnspFax;

   /**
    * The mr party group; the trailing comments give the NAD element each spec corresponds to.
    */
   public final I_EDIFACT_FieldSpec mrType; // NAD.qualifier
   public final I_EDIFACT_FieldSpec mrId; // NAD.mr.id
   public final I_EDIFACT_FieldSpec mrIdType; // NAD.type
   public final I_EDIFACT_FieldSpec mrName; // NAD.name1
   public final I_EDIFACT_FieldSpec mrName2; // NAD.name2
   public final I_EDIFACT_FieldSpec mrName3; // NAD.name3
   public final I_EDIFACT_FieldSpec mrName4; // NAD.name4
   public final I_EDIFACT_FieldSpec mrKundeTyp;
   public final I_EDIFACT_FieldSpec mrTitel;
   public final I_EDIFACT_FieldSpec mrStrasse; // NAD.street1
   public final I_EDIFACT_FieldSpec mrStrasse2; // NAD.street2
   public final I_EDIFACT_FieldSpec mrStrasse3; // NAD.street3
   public final I_EDIFACT_FieldSpec mrStrasse4; // NAD.street4
   public final I_EDIFACT_FieldSpec mrOrtsteil; // NAD.cityDistrict
   public final I_EDIFACT_FieldSpec mrOrt;
   public final I_EDIFACT_FieldSpec mrPlz; // NAD.zipCode
   public final I_EDIFACT_FieldSpec mrLand; // NAD.country
   public final I_EDIFACT_FieldSpec mrUstNr; // NAD.vatId
   public final I_EDIFACT_FieldSpec mrStNr;

   /**
    * The dp group has two name lines instead of four, and adds dpZusatzInfo, dpZpt and dpKnr,
    * which the ms and mr groups lack.
    */
   public final I_EDIFACT_FieldSpec dpType;
   public final I_EDIFACT_FieldSpec dpName;
   public final I_EDIFACT_FieldSpec dpName2;
   public final I_EDIFACT_FieldSpec dpKundeTyp;
   public final I_EDIFACT_FieldSpec dpZusatzInfo;
   public final I_EDIFACT_FieldSpec dpTitel;
   public final I_EDIFACT_FieldSpec dpStrasse;
   public final I_EDIFACT_FieldSpec dpStrasse2;
   public final I_EDIFACT_FieldSpec dpStrasse3;
   public final I_EDIFACT_FieldSpec dpStrasse4;
   public final I_EDIFACT_FieldSpec dpOrtsteil;
   public final I_EDIFACT_FieldSpec dpOrt;
   public final I_EDIFACT_FieldSpec dpPlz;
   public final I_EDIFACT_FieldSpec dpLand;
   public final I_EDIFACT_FieldSpec dpZpt;
   public final I_EDIFACT_FieldSpec dpKnr;

   /**
    * Line-item specs. The second quantity and unit pair sits beside the first, and each period
    * boundary has a date spec plus a matching ZS spec.
    */
   public final I_EDIFACT_FieldSpec recNr; // LIN-lineNo
   public final I_EDIFACT_FieldSpec recProdNr; // LIN-Produktlnummer
   public final I_EDIFACT_FieldSpec recProdNrTyp; // LIN-Produktcode
   public final I_EDIFACT_FieldSpec recMenge; // QTY-invoicedQty
   public final I_EDIFACT_FieldSpec recEinheit; // QTY-unit
   public final I_EDIFACT_FieldSpec recMenge2; // QTY-invoicedQty2
   public final I_EDIFACT_FieldSpec recEinheit2;  // QTY-unit2
   public final I_EDIFACT_FieldSpec recKorrekturfaktor;  // PRI.satzNT
   public final I_EDIFACT_FieldSpec recAbrBegin; // DLM-StartDate
   public final I_EDIFACT_FieldSpec recAbrBeginZS; // DLM-StartTime
   public final I_EDIFACT_FieldSpec recAbrEnd; // DLM-EndDate
   public final I_EDIFACT_FieldSpec recAbrEndZS; // DLM-EndTime
   public final I_EDIFACT_FieldSpec recExecDate;
   public final I_EDIFACT_FieldSpec recExecZS;
   public final I_EDIFACT_FieldSpec recPosBetr; // MOA.MOA+98
   public final I_EDIFACT_FieldSpec recGemeindeRab;
   public final I_EDIFACT_FieldSpec recGemeindeRabBemGrdl;
   public final I_EDIFACT_FieldSpec recGemeindeRabPos;
   public final I_EDIFACT_FieldSpec recRabatt;
   public final I_EDIFACT_FieldSpec recUmspannungszuschlag;  // ALC.SpecialServiceCode = umsp AND ALC.qualifier = hinzufügen
   public final I_EDIFACT_FieldSpec recBetriebsmittelZuschl; // ALC.SpecialServiceCode = BM AND ALC.qualifier = hinzufügen
   public final I_EDIFACT_FieldSpec recStromNevZuschlag;
   public final I_EDIFACT_FieldSpec recZuAbschl;

   /**
    * Price and tax-rate specs for a line item; per the trailing comments, their qualifier and type
    * values are what callers branch on.
    */
   public final I_EDIFACT_FieldSpec recBerPreis; // PRI.satzBetr
   public final I_EDIFACT_FieldSpec recBerPreisQual; // PRI.QB ( darüber entscheiden ob Preis ein VorauszahlungsPreis ist oder nicht
   public final I_EDIFACT_FieldSpec recStSatz; // TAX.rate
   public final I_EDIFACT_FieldSpec recStSatzTyp; // TAX.code ( darüber entscheiden ob addItem Mwst oder Strom ist)

   /**
    * Tax summary specs, each tied to a MOA under a TAX group as the trailing comments note.
    */
   public final I_EDIFACT_FieldSpec stSumMwstSatz; // TAX->MOA -> MWST.betr
   public final I_EDIFACT_FieldSpec stSumMwstSatzTyp; // TAX->MOA -> MWST.qual (TAX.moa.qual)
   public final I_EDIFACT_FieldSpec stSumVorausBetr; // TAX->MOA -> MOA.MOA+9xx
   public final I_EDIFACT_FieldSpec stSumVorausSt; // TAX->MOA -> ST.betr
   public final I_EDIFACT_FieldSpec stSumStPflBetr; //TAX->MOA -> ST-Basis.betr
   public final I_EDIFACT_FieldSpec stSumStBetr;

   /**
    * The context this store was built for. It is the same object getInstance caches the store
    * under.
    */
   final EcountContext ctx;

   /**
    * Returns the store cached in ctx for this class. The first call for a context builds one and
    * registers it, so later calls with the same context get that same object. A null ctx throws
    * NullPointerException at the first line.
    */
   public static INVOIC_FieldStore getInstance(EcountContext ctx)
   {
      // The class literal is the cache key, so any other code that stores an object under
      // INVOIC_FieldStore.class in this context shapes what comes back here.
      INVOIC_FieldStore instance = ctx.getInstance(INVOIC_FieldStore.class);
      // A null result means no store is cached for this context yet, so one is built and
      // registered before it is returned.
      if(instance == null) {
         instance = new INVOIC_FieldStore(ctx);
         ctx.setInstance(INVOIC_FieldStore.class, instance);
      }
      return instance;
   }

   /**
    * Specs for the preceding-invoice reference and the amount block, declared after getInstance
    * and resolved at the end of the constructor.
    */
   public final I_EDIFACT_FieldSpec fieldVorgaengerRechnung; // RFF.AEV
   public final I_EDIFACT_FieldSpec fieldVorgaengerRechnungDatum; //DTM+173
   public final I_EDIFACT_FieldSpec fieldVorgaengerRechnungZS;
   public final I_EDIFACT_FieldSpec betraegeBetr; // MOA.MOA+
   public final I_EDIFACT_FieldSpec betraegeRechNr; // RFF.AAG
   public final I_EDIFACT_FieldSpec betraegeRechDatum; // DTM+171
   public final I_EDIFACT_FieldSpec betraegeRechZS; // DTM+171

   /**
    * Private, so getInstance is the only way in. All getField calls must come after super(...),
    * because the superclass constructor must run before any instance method can be used.
    */
   private INVOIC_FieldStore(EcountContext pCtx)
   {
      // Java evaluates the arguments before DefaultEdifactFieldStore's constructor runs, so
      // prepareLovs runs first. It is static because no instance field, including ctxProductLOV,
      // is set at that point.
      super(pCtx, INVOIC_VERSION.getVersions(), 19, "INVOIC", prepareLovs(pCtx));
      // Kept for later use; the superclass receives the same context through its own constructor
      // argument.
      ctx = pCtx;
      // Fetched again by the same call prepareLovs makes. This keeps the product lookups tied to
      // this context even after the static productLOV has been reassigned by building a store for
      // another context.
      ctxProductLOV = ProductLOV.getInstance(pCtx);

      // The type argument fixes the return type of getField. The string names the spec in the
      // structure definition and is kept identical to the field name.
      headerMedienart = this.<I_EDIFACT_FieldSpec>getField("headerMedienart");
      headerVersion = this.<I_EDIFACT_FieldSpec>getField("headerVersion");
      headerUnhId = this.<I_EDIFACT_FieldSpec>getField("headerUnhId");
      headerDocId = this.<I_EDIFACT_FieldSpec>getField("headerDocId");
      headerRechDocTyp = this.<I_EDIFACT_FieldSpec>getField("headerRechDocTyp");
      headerRechDocFunkt = this.<I_EDIFACT_FieldSpec>getField("headerRechDocFunkt");
      headerDocDate = this.<I_EDIFACT_FieldSpec>getField("headerDocDate");
      headerBuchDate = this.<I_EDIFACT_FieldSpec>getField("headerBuchDate");
      headerAbrBegin = this.<I_EDIFACT_FieldSpec>getField("headerAbrBegin");
      headerAbrEnd = this.<I_EDIFACT_FieldSpec>getField("headerAbrEnd");
      headerAbrEndZS = this.<I_EDIFACT_FieldSpec>getField("headerAbrEndZS");
      headerVorlAbrBegin = this.<I_EDIFACT_FieldSpec>getField("headerVorlAbrBegin");
      headerVorlAbrEnde = this.<I_EDIFACT_FieldSpec>getField("headerVorlAbrEnde");
      headerExecDate = this.<I_EDIFACT_FieldSpec>getField("headerExecDate");
      headerBilBegin = this.<I_EDIFACT_FieldSpec>getField("headerBilBegin");
      headerNetznuEnde = this.<I_EDIFACT_FieldSpec>getField("headerNetznuEnde");
      headerRechAbrTyp = this.<I_EDIFACT_FieldSpec>getField("headerRechAbrTyp");
      headerLieferrichtung = this.<I_EDIFACT_FieldSpec>getField("headerLieferrichtung");
      headerStSchuld = this.<I_EDIFACT_FieldSpec>getField("headerStSchuld");
      headerSonderRechnung = this.<I_EDIFACT_FieldSpec>getField("headerSonderRechnung");
      headerPruef = this.<I_EDIFACT_FieldSpec>getField("headerPruef");
      headerOrigRechNr = this.<I_EDIFACT_FieldSpec>getField("headerOrigRechNr");
      headerOrigRechDate = this.<I_EDIFACT_FieldSpec>getField("headerOrigRechDate");
      headerOrigRechDateZS = this.<I_EDIFACT_FieldSpec>getField("headerOrigRechDateZS");
      headerImbSsqNotRef = this.<I_EDIFACT_FieldSpec>getField("headerImbSsqNotRef");
      headerWhrg = this.<I_EDIFACT_FieldSpec>getField("headerWhrg");
      headerFaelligDat = this.<I_EDIFACT_FieldSpec>getField("headerFaelligDat");
      headerFaelligZS = this.<I_EDIFACT_FieldSpec>getField("headerFaelligZS");

      // The totals are resolved in the same order as their declarations.
      sumRechBetr = this.<I_EDIFACT_FieldSpec>getField("sumRechBetr");
      sumGemeinderabatt = this.<I_EDIFACT_FieldSpec>getField("sumGemeinderabatt");
      sumVorausBetr = this.<I_EDIFACT_FieldSpec>getField("sumVorausBetr");
      sumBetrFaellig = this.<I_EDIFACT_FieldSpec>getField("sumBetrFaellig");

      // The sender and receiver ids and their types are resolved together, matching their
      // declarations.
      absenderId = this.<I_EDIFACT_FieldSpec>getField("absenderId");
      absenderIdTyp = this.<I_EDIFACT_FieldSpec>getField("absenderIdTyp");
      empfaengerId = this.<I_EDIFACT_FieldSpec>getField("empfaengerId");
      empfaengerIdTyp = this.<I_EDIFACT_FieldSpec>getField("empfaengerIdTyp");

      // The ms group is resolved field by field, in the order of its declarations.
      msType = this.<I_EDIFACT_FieldSpec>getField("msType");
      msId = this.<I_EDIFACT_FieldSpec>getField("msId");
      msIdType = this.<I_EDIFACT_FieldSpec>getField("msIdType");
      msName = this.<I_EDIFACT_FieldSpec>getField("msName");
      msName2 = this.<I_EDIFACT_FieldSpec>getField("msName2");
      msName3 = this.<I_EDIFACT_FieldSpec>getField("msName3");
      msName4 = this.<I_EDIFACT_FieldSpec>getField("msName4");
      msKundeTyp = this.<I_EDIFACT_FieldSpec>getField("msKundeTyp");
      msTitel = this.<I_EDIFACT_FieldSpec>getField("msTitel");
      msStrasse = this.<I_EDIFACT_FieldSpec>getField("msStrasse");
      msStrasse2 = this.<I_EDIFACT_FieldSpec>getField("msStrasse2");
      msStrasse3 = this.<I_EDIFACT_FieldSpec>getField("msStrasse3");
      msStrasse4 = this.<I_EDIFACT_FieldSpec>getField("msStrasse4");
      msOrtsteil = this.<I_EDIFACT_FieldSpec>getField("msOrtsteil");
      msOrt = this.<I_EDIFACT_FieldSpec>getField("msOrt");
      msPlz = this.<I_EDIFACT_FieldSpec>getField("msPlz");
      msLand = this.<I_EDIFACT_FieldSpec>getField("msLand");
      msUstNr = this.<I_EDIFACT_FieldSpec>getField("msUstNr");
      msStNr = this.<I_EDIFACT_FieldSpec>getField("msStNr");
      msAnsp = this.<I_EDIFACT_FieldSpec>getField("msAnsp");
      msAnspEmail = this.<I_EDIFACT_FieldSpec>getField("msAnspEmail");
      msAnspTel = this.<I_EDIFACT_FieldSpec>getField("msAnspTel");
      msAnspTel2 = this.<I_EDIFACT_FieldSpec>getField("msAnspTel2");
      msAnspMob = this.<I_EDIFACT_FieldSpec>getField("msAnspMob");
      msAnspFax = this.<I_EDIFACT_FieldSpec>getField("msAnspFax");

      // The mr group is resolved the same way as the ms group, for its nineteen specs.
      mrType = this.<I_EDIFACT_FieldSpec>getField("mrType");
      mrId = this.<I_EDIFACT_FieldSpec>getField("mrId");
      mrIdType = this.<I_EDIFACT_FieldSpec>getField("mrIdType");
      mrName = this.<I_EDIFACT_FieldSpec>getField("mrName");
      mrName2 = this.<I_EDIFACT_FieldSpec>getField("mrName2");
      mrName3 = this.<I_EDIFACT_FieldSpec>getField("mrName3");
      mrName4 = this.<I_EDIFACT_FieldSpec>getField("mrName4");
      mrKundeTyp = this.<I_EDIFACT_FieldSpec>getField("mrKundeTyp");
      mrTitel = this.<I_EDIFACT_FieldSpec>getField("mrTitel");
      mrStrasse = this.<I_EDIFACT_FieldSpec>getField("mrStrasse");
      mrStrasse2 = this.<I_EDIFACT_FieldSpec>getField("mrStrasse2");
      mrStrasse3 = this.<I_EDIFACT_FieldSpec>getField("mrStrasse3");
      mrStrasse4 = this.<I_EDIFACT_FieldSpec>getField("mrStrasse4");
      mrOrtsteil = this.<I_EDIFACT_FieldSpec>getField("mrOrtsteil");
      mrOrt = this.<I_EDIFACT_FieldSpec>getField("mrOrt");
      mrPlz = this.<I_EDIFACT_FieldSpec>getField("mrPlz");
      mrLand = this.<I_EDIFACT_FieldSpec>getField("mrLand");
      mrUstNr = this.<I_EDIFACT_FieldSpec>getField("mrUstNr");
      mrStNr = this.<I_EDIFACT_FieldSpec>getField("mrStNr");

      // The dp group, including its three group-specific specs.
      dpType = this.<I_EDIFACT_FieldSpec>getField("dpType");
      dpName = this.<I_EDIFACT_FieldSpec>getField("dpName");
      dpName2 = this.<I_EDIFACT_FieldSpec>getField("dpName2");
      dpKundeTyp = this.<I_EDIFACT_FieldSpec>getField("dpKundeTyp");
      dpZusatzInfo = this.<I_EDIFACT_FieldSpec>getField("dpZusatzInfo");
      dpTitel = this.<I_EDIFACT_FieldSpec>getField("dpTitel");
      dpStrasse = this.<I_EDIFACT_FieldSpec>getField("dpStrasse");
      dpStrasse2 = this.<I_EDIFACT_FieldSpec>getField("dpStrasse2");
      dpStrasse3 = this.<I_EDIFACT_FieldSpec>getField("dpStrasse3");
      dpStrasse4 = this.<I_EDIFACT_FieldSpec>getField("dpStrasse4");
      dpOrtsteil = this.<I_EDIFACT_FieldSpec>getField("dpOrtsteil");
      dpOrt = this.<I_EDIFACT_FieldSpec>getField("dpOrt");
      dpPlz = this.<I_EDIFACT_FieldSpec>getField("dpPlz");
      dpLand = this.<I_EDIFACT_FieldSpec>getField("dpLand");
      dpZpt = this.<I_EDIFACT_FieldSpec>getField("dpZpt");
      dpKnr = this.<I_EDIFACT_FieldSpec>getField("dpKnr");

      // The line-item specs; recAbrBeginZS has a space after the type argument, which Java
      // accepts.
      recNr = this.<I_EDIFACT_FieldSpec>getField("recNr");
      recProdNr = this.<I_EDIFACT_FieldSpec>getField("recProdNr");
      recProdNrTyp = this.<I_EDIFACT_FieldSpec>getField("recProdNrTyp");
      recMenge = this.<I_EDIFACT_FieldSpec>getField("recMenge");
      recEinheit = this.<I_EDIFACT_FieldSpec>getField("recEinheit");
      recMenge2 = this.<I_EDIFACT_FieldSpec>getField("recMenge2");
      recEinheit2 = this.<I_EDIFACT_FieldSpec>getField("recEinheit2");
      recKorrekturfaktor = this.<I_EDIFACT_FieldSpec>getField("recKorrekturfaktor");
      recAbrBegin = this.<I_EDIFACT_FieldSpec>getField("recAbrBegin");
      recAbrBeginZS = this.<I_EDIFACT_FieldSpec> getField("recAbrBeginZS");
      recAbrEnd = this.<I_EDIFACT_FieldSpec>getField("recAbrEnd");
      recAbrEndZS = this.<I_EDIFACT_FieldSpec>getField("recAbrEndZS");
      recExecDate = this.<I_EDIFACT_FieldSpec>getField("recExecDate");
      recExecZS = this.<I_EDIFACT_FieldSpec>getField("recExecZS");
      recPosBetr = this.<I_EDIFACT_FieldSpec>getField("recPosBetr");
      recGemeindeRab = this.<I_EDIFACT_FieldSpec>getField("recGemeindeRab");
      recGemeindeRabBemGrdl = this.<I_EDIFACT_FieldSpec>getField("recGemeindeRabBemGrdl");
      recGemeindeRabPos = this.<I_EDIFACT_FieldSpec>getField("recGemeindeRabPos");
      recRabatt = this.<I_EDIFACT_FieldSpec>getField("recRabatt");
      recUmspannungszuschlag = this.<I_EDIFACT_FieldSpec>getField("recUmspannungszuschlag");
      recBetriebsmittelZuschl = this.<I_EDIFACT_FieldSpec>getField("recBetriebsmittelZuschl");
      recStromNevZuschlag = this.<I_EDIFACT_FieldSpec>getField("recStromNevZuschlag");
      recZuAbschl = this.<I_EDIFACT_FieldSpec>getField("recZuAbschl");

      // Price, tax-rate and tax-summary specs come last among the main groups.
      recBerPreis = this.<I_EDIFACT_FieldSpec>getField("recBerPreis");
      recBerPreisQual = this.<I_EDIFACT_FieldSpec>getField("recBerPreisQual");
      recStSatz = this.<I_EDIFACT_FieldSpec>getField("recStSatz");
      recStSatzTyp = this.<I_EDIFACT_FieldSpec>getField("recStSatzTyp");
      stSumMwstSatz = this.<I_EDIFACT_FieldSpec>getField("stSumMwstSatz");
      stSumMwstSatzTyp = this.<I_EDIFACT_FieldSpec>getField("stSumMwstSatzTyp");
      stSumVorausBetr = this.<I_EDIFACT_FieldSpec>getField("stSumVorausBetr");
      stSumVorausSt = this.<I_EDIFACT_FieldSpec>getField("stSumVorausSt");
      stSumStPflBetr = this.<I_EDIFACT_FieldSpec>getField("stSumStPflBetr");
      stSumStBetr = this.<I_EDIFACT_FieldSpec>getField("stSumStBetr");

     // headerNetzkonto is declared among the header fields but assigned here, together with the
     // preceding-invoice and amount specs. It is still assigned exactly once, which is all final
     // requires.
     this.headerNetzkonto = this.<I_EDIFACT_FieldSpec> getField("headerNetzkonto");
      this.fieldVorgaengerRechnung = this.<I_EDIFACT_FieldSpec> getField("fieldVorgaengerRechnung");
      this.fieldVorgaengerRechnungDatum = this.<I_EDIFACT_FieldSpec> getField("fieldVorgaengerRechnungDatum");
      this.fieldVorgaengerRechnungZS = this.<I_EDIFACT_FieldSpec> getField("fieldVorgaengerRechnungZS");
      this.betraegeBetr = this.<I_EDIFACT_FieldSpec> getField("betraegeBetr");
      this.betraegeRechNr = this.<I_EDIFACT_FieldSpec> getField("betraegeRechNr");
      this.betraegeRechDatum = this.<I_EDIFACT_FieldSpec> getField("betraegeRechDatum");
      this.betraegeRechZS = this.<I_EDIFACT_FieldSpec> getField("betraegeRechZS");
   }


   /**
    * Stays null until the first store is constructed. It is static, so it holds whatever list the
    * most recent prepareLovs call assigned; getProductName and getProduct use ctxProductLOV.
    */
   private static ProductLOV productLOV = null;

   /**
    * The product list of this store's own context.
    */
   private final ProductLOV ctxProductLOV;

   /**
    * Builds the list-of-values map given to the superclass constructor. As a side effect, it sets
    * the static productLOV to the given context's product list.
    */
   private static Map<String, EDIFACT_LovEntry[]> prepareLovs(EcountContext pCtx)
   {
      // TreeMap keeps the keys sorted; with a single key, that order has no effect yet.
      Map<String, EDIFACT_LovEntry[]> ret = new TreeMap<String, EDIFACT_LovEntry[]>();


      // This runs on every construction, so the static field always reflects the context of the
      // most recently built store.
      productLOV = ProductLOV.getInstance(pCtx);

      // The map holds a single entry, under the key productLov, containing the entries getLOV
      // returns.
      ret.put( "productLov", productLOV.getLOV());

      // The returned map is a new object on each call; nothing else keeps a reference to it here.
      return ret;

   }

   /**
    * Delegates to the product list of this store's context. The result for an unknown number is
    * whatever ProductLOV returns.
    */
   public String getProductName( String productNr )
   {
      return ctxProductLOV.getProductName(productNr);
   }

   /**
    * Delegates to the same ProductLOV as getProductName, so both use this store's context rather
    * than the static productLOV.
    */
   public ProductLovEntry getProduct( String productNr )
   {
      // The result for a number not in the list is whatever ProductLOV.getProduct returns.
      return ctxProductLOV.getProduct(productNr);
   }


   /**
    * Supplies the one structure definition shared by all versions. Per-version rules come from
    * getFieldReqResource instead.
    */
   @Override
   protected InputStream getFieldDefResource()
   {
      // The name is resolved relative to the de/lornerio/ecount/invoic package, so the XML must
      // sit beside this class. getResourceAsStream returns null when the file is absent.
      return this.getClass().getResourceAsStream("INVOIC_Structure.xml");
   }


   /**
    * Ignores filename and returns null on every call, so this store offers no CSV definitions.
    */
   @Override
   protected InputStream getCsvDefResource(String filename)
   {
      // Any filename, including null, yields null.
      return null;
   }


   /**
    * Maps a message version to the stream of its rules file. A version that is not an
    * INVOIC_VERSION throws ClassCastException at the cast, and a null version throws
    * NullPointerException at the switch.
    */
   @Override
   protected InputStream getFieldReqResource(EDIFACT_MessageVersion version)
   {
      // Set by each case before its break. The default case returns early, so resName is always
      // assigned before the final lookup.
      String resName;
      // For example, VER_2_6c selects INVOIC_Rules_2.6c.xml, and the lookup then asks for
      // structure_xml/INVOIC_Rules_2.6c.xml. Each listed version except VER_2_8 has a file of its
      // own name.
      switch((INVOIC_VERSION) version)
      {
         // version 2.8 uses the 2.7b rule set
         case VER_2_8 : resName = "INVOIC_Rules_2.7b.xml"; break;

         // VER_2_7a has its own rules file rather than sharing one with VER_2_7 or VER_2_8.
         case VER_2_7a: resName = "INVOIC_Rules_2.7a.xml"; break;

         case VER_2_7: resName = "INVOIC_Rules_2.7.xml"; break;

         case VER_2_6f: resName = "INVOIC_Rules_2.6f.xml"; break;

         case VER_2_6e: resName = "INVOIC_Rules_2.6e.xml"; break;

         case VER_2_6d: resName = "INVOIC_Rules_2.6d.xml"; break;

         case VER_2_6c: resName = "INVOIC_Rules_2.6c.xml"; break;

         case VER_2_6b: resName = "INVOIC_Rules_2.6b.xml"; break;

         case VER_2_6a: resName = "INVOIC_Rules_2.6a.xml"; break;

         case VER_2_6: resName = "INVOIC_Rules_2.6.xml"; break;

         case VER_2_5a: resName = "INVOIC_Rules_2.5a.xml"; break;

         // Any INVOIC_VERSION constant without a case here gets null, the same result as a missing
         // file.
         default: return null;
      }

      // The name is relative to this class's package, so the rules files must lie in a
      // structure_xml folder under de/lornerio/ecount/invoic. getResourceAsStream returns null if
      // the file is absent.
      return this.getClass().getResourceAsStream("structure_xml/" + resName);
   }


}
