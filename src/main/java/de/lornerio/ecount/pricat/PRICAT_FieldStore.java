/*
 * Provides the PRICAT field specifications for one context. The first request per context builds a
 * store and caches it in that context. The superclass constructor gets the PRICAT versions, group
 * 23, the name "PRICAT" and a list-of-values map that holds the product list. The constructor then
 * looks up each named field spec with getField and keeps it in a public final field for views and
 * export filters. getFieldDefResource names the XML resource with the field definitions, and
 * getProduct resolves product numbers against the context's product list.
 */
package de.lornerio.ecount.pricat;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.productlist.ProductLOV;
import de.lornerio.ecount.productlist.ProductLovEntry;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

public class PRICAT_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore
     {
     /**
      * The context this store was built for; getProduct resolves products through it instead of
      * through the static productLOV.
      */
     final EcountContext ctx;
     /**
      * Static, so every context shares it. prepareLovs replaces it whenever a store is built.
      */
     private static ProductLOV         productLOV   = null;

     // Segmentgruppe 0
     public final I_EDIFACT_FieldSpec  headerVersion;
     /**
      * Each public field below is bound in the constructor to the spec that getField returns for
      * the identical string, so renaming a field here does not change which spec it holds.
      */
     public final I_EDIFACT_FieldSpec  headerUnhId;
     public final I_EDIFACT_FieldSpec  headerBgmCode;
     public final I_EDIFACT_FieldSpec  headerBgmId;
     public final I_EDIFACT_FieldSpec  headerBgmStatus;
     public final I_EDIFACT_FieldSpec  headerDtmBilDatum;
     public final I_EDIFACT_FieldSpec  headerDtmDocDate;
     public final I_EDIFACT_FieldSpec  headerDtmPreisblattGueltig;
     public final I_EDIFACT_FieldSpec  headerRffVorgVer;
     public final I_EDIFACT_FieldSpec  headerRffPruef;

     // Segmentgruppe 2
     public final I_EDIFACT_FieldSpec  headerNadReceiverId;
     public final I_EDIFACT_FieldSpec  headerNadReceiverIdTyp;
     public final I_EDIFACT_FieldSpec  headerNadSenderId;
     public final I_EDIFACT_FieldSpec  headerNadSenderIdTyp;
     public final I_EDIFACT_FieldSpec  headerLocRegelzone;

     // Segmentgruppe 3
     public final I_EDIFACT_FieldSpec  headerCtaAnspName;
     public final I_EDIFACT_FieldSpec  headerComAnspTel;
     public final I_EDIFACT_FieldSpec  headerComAnspTel2;
     public final I_EDIFACT_FieldSpec  headerComAnspMob;
     public final I_EDIFACT_FieldSpec  headerComAnspFax;
     public final I_EDIFACT_FieldSpec  headerComAnspMail;

     public final I_EDIFACT_FieldSpec  headerCuxRefWhrg;




     // Segmentgruppe 7

     public final I_EDIFACT_FieldSpec  linPGI;
     public final I_EDIFACT_FieldSpec  linPos;
     public final I_EDIFACT_FieldSpec  linAnr;
     public final I_EDIFACT_FieldSpec  linArtikelTyp;

     public final I_EDIFACT_FieldSpec  piaPreisS;

     // Segmentgruppe 10
     public final I_EDIFACT_FieldSpec  imdProdCode;
     public final I_EDIFACT_FieldSpec  imdSpeW;
     public final I_EDIFACT_FieldSpec  imdProdBes;

     // Segmentgruppe 11
     public final I_EDIFACT_FieldSpec  priBerechnungspreis;
     public final I_EDIFACT_FieldSpec  priEinzelpreisbasis;
     public final I_EDIFACT_FieldSpec  priMasseinheit;

     //Segmentgruppe 29
     public final I_EDIFACT_FieldSpec  dtmStart;
     public final I_EDIFACT_FieldSpec  dtmEnd;
     
     //Segmentgruppe 30
     public final I_EDIFACT_FieldSpec  linUntereZIG;
     public final I_EDIFACT_FieldSpec  linObereZIG;

     /**
      * Returns the store cached in the context, or builds and registers one on the first call.
      * Because of the cache, prepareLovs and all getField lookups run once per context. Building a
      * store for a second context overwrites the static productLOV.
      */
     public static PRICAT_FieldStore getInstance(EcountContext ctx)
          {
          PRICAT_FieldStore instance = ctx.getInstance(PRICAT_FieldStore.class);
          if (instance == null)
               {
               instance = new PRICAT_FieldStore(ctx);
               ctx.setInstance(PRICAT_FieldStore.class, instance);
               }
          return instance;
          }

     private PRICAT_FieldStore(EcountContext ctx)
          {
          // prepareLovs is evaluated as an argument before the superclass constructor runs, which
          // is why it is static and takes ctx as a parameter instead of using this.ctx. The group
          // id 23 matches PRICAT_TextResources.grpId.
          super(ctx, PRICAT_Version.getVersions(), 23, "PRICAT", prepareLovs(ctx));
          this.ctx = ctx;
          // Segmentgruppe 0
          this.headerVersion = getField("headerVersion");
          this.headerUnhId = getField("headerUnhId");
          this.headerBgmCode = getField("headerBgmCode");
          this.headerBgmId = getField("headerBgmId");
          this.headerBgmStatus = getField("headerBgmStatus");
          this.headerDtmBilDatum = getField("headerDtmBilDatum");
          this.headerDtmDocDate = getField("headerDtmDocDate");
          this.headerDtmPreisblattGueltig = getField("headerDtmPreisblattGueltig");
          this.headerRffVorgVer = getField("headerRffVorgVer");
          this.headerRffPruef = getField("headerRffPruef");
          
          // Segmentgruppe 2
          this.headerNadReceiverId = getField("headerNadReceiverId");
          this.headerNadReceiverIdTyp = getField("headerNadReceiverIdTyp");
          this.headerNadSenderId = getField("headerNadSenderId");
          this.headerNadSenderIdTyp = getField("headerNadSenderIdTyp");
          this.headerLocRegelzone = getField("headerLocRegelzone");

          // Segmentgruppe 3
          this.headerCtaAnspName = getField("headerCtaAnspName");
          this.headerComAnspTel = getField("headerComAnspTel");
          this.headerComAnspTel2 = getField("headerComAnspTel2");
          this.headerComAnspMob = getField("headerComAnspMob");
          this.headerComAnspFax = getField("headerComAnspFax");
          this.headerComAnspMail = getField("headerComAnspMail");
          
          this.headerCuxRefWhrg = getField("headerCuxRefWhrg");
          
           
          // Segmentgruppe 7

          this.linPGI = getField("linPGI");
          this.linPos = getField("linPos");
          this.linAnr = getField("linAnr");
          this.linArtikelTyp = getField("linArtikelTyp");
          
          this.piaPreisS = getField("piaPreisS");
          
          // Segmentgruppe 10
          this.imdProdCode = this.getField("imdProdCode");
          this.imdSpeW = this.getField("imdSpeW");
          this.imdProdBes = this.getField("imdProdBes");
          
          // Segmentgruppe 11
          this.priBerechnungspreis = this.getField("priBerechnungspreis");
          this.priEinzelpreisbasis = this.getField("priEinzelpreisbasis");
          this.priMasseinheit = this.getField("priMasseinheit");

          //Segmentgruppe 29
          this.dtmStart = getField("dtmStart");
          this.dtmEnd =  getField("dtmEnd");
          
          //Segmentgruppe 30
          this.linUntereZIG = this.getField("linUntereZIG");
          this.linObereZIG = this.getField("linObereZIG");
          
          }

     @Override
     protected  InputStream getFieldDefResource()
          {
          // The path is relative to the package of the runtime class, so it resolves under the
          // pricat package's messagedef folder; getResourceAsStream returns null if the resource
          // is absent.
          return getClass().getResourceAsStream("messagedef/PRICAT_Structure.xml");
          }
     
     /**
      * Builds the list-of-values map handed to the superclass, with the product list stored under
      * the key "productLov". As a side effect it sets productLOV.
      */
     private static Map<String, EDIFACT_LovEntry[]> prepareLovs(EcountContext ctx)
          {
          // A TreeMap keeps the keys sorted. At present it holds the single key "productLov".
          Map<String, EDIFACT_LovEntry[]> ret = new TreeMap<>();
          productLOV = ProductLOV.getInstance(ctx);
          ret.put ("productLov", productLOV.getLOV());
          return ret;
          }
     
     /**
      * Looks up a product by number in this store's context's product list. What happens for an unknown or
      * null number is decided by ProductLOV.getProduct.
      */
     public ProductLovEntry getProduct(String nr)
     {
     // Fetches ProductLOV.getInstance(ctx) on every call instead of reading the static field, so
     // the lookup always uses this store's own context, even after another context's store has
     // replaced productLOV.
     return ProductLOV.getInstance(ctx).getProduct(nr);
     }
     }
