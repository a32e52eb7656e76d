/*
 * Builds, once per EcountContext, the set of field specifications for ORDCHG header data.
 * getInstance caches the instance in the context, so the constructor and its name lookups run only
 * on the first call for that context. The superclass is given the structure definition through
 * getFieldDefResource and the rules for each version through getFieldReqResource. The constructor
 * then resolves each public field by name, and message handlers use these specs to set attributes
 * on ORDCHG elements.
 */
package de.lornerio.ecount.ordchg.ordchg;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;

import java.io.InputStream;

public class ORDCHG_FieldStore extends DefaultEdifactFieldStore {

  /**
   * The context this store was created for and registered in.
   */
  final EcountContext ctx;

  // Header
  public final I_EDIFACT_FieldSpec headerVersion;
  public final I_EDIFACT_FieldSpec headerUnhId;
  public final I_EDIFACT_FieldSpec headerBgmType;
  public final I_EDIFACT_FieldSpec headerBgmId;
  public final I_EDIFACT_FieldSpec headerDocDate;
  public final I_EDIFACT_FieldSpec headerAuftragsNr;
  public final I_EDIFACT_FieldSpec headerTransaktionsNr;
  public final I_EDIFACT_FieldSpec headerPruef;
  public final I_EDIFACT_FieldSpec headerSenderId;
  public final I_EDIFACT_FieldSpec headerSenderIdTyp;
  public final I_EDIFACT_FieldSpec headerAnsprechpartner;
  public final I_EDIFACT_FieldSpec headerAnsprTel;
  public final I_EDIFACT_FieldSpec headerAnsprTel2;
  public final I_EDIFACT_FieldSpec headerAnsprMail;
  public final I_EDIFACT_FieldSpec headerAnsprFax;
  public final I_EDIFACT_FieldSpec headerAnsprMob;
  public final I_EDIFACT_FieldSpec headerReceiverId;
  public final I_EDIFACT_FieldSpec headerReceiverIdTyp;

  public static ORDCHG_FieldStore getInstance(EcountContext ctx) {

    // A stored instance is returned as it is; otherwise a new one is created and stored with this
    // class as the key.
    ORDCHG_FieldStore instance = ctx.getInstance(ORDCHG_FieldStore.class);

    if (instance == null) {
      instance = new ORDCHG_FieldStore(ctx);
      ctx.setInstance(ORDCHG_FieldStore.class, instance);
    }

    return instance;
  }

  private ORDCHG_FieldStore(EcountContext ctx) {
    super(ctx, ORDCHG_Version.getVersions(), 37, "ORDCHG", null);

    this.ctx = ctx;

    // The strings are the keys passed to getField; each spec is resolved once here and stays fixed
    // because the fields are final.
    this.headerVersion = getField("headerVersion");
    this.headerUnhId = getField("headerUnhId");
    this.headerBgmType = getField("headerBgmType");
    this.headerBgmId = getField("headerBgmId");
    this.headerDocDate = getField("headerDocDate");
    this.headerAuftragsNr = getField("headerAuftragsNr");
    this.headerTransaktionsNr = getField("headerTransaktionsNr");
    this.headerPruef = getField("headerPruef");

    this.headerSenderId = getField("headerSenderId");
    this.headerSenderIdTyp = getField("headerSenderIdTyp");
    this.headerAnsprechpartner = getField("headerAnsprechpartner");
    this.headerAnsprTel = getField("headerAnsprTel");
    this.headerAnsprTel2 = getField("headerAnsprTel2");
    this.headerAnsprMail = getField("headerAnsprMail");
    this.headerAnsprFax = getField("headerAnsprFax");
    this.headerAnsprMob = getField("headerAnsprMob");
    this.headerReceiverId = getField("headerReceiverId");
    this.headerReceiverIdTyp = getField("headerReceiverIdTyp");

  }

  @Override
  protected InputStream getFieldDefResource() {
    // The path is resolved relative to this class's package, so the XML must sit in a
    // structure_xml folder beside the class.
    return this.getClass().getResourceAsStream("structure_xml/ORDCHG_Structure.xml");
  }

  @Override
  protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
    // Only V10 has a rules file; every other version returns null.
    String resName;

    switch((ORDCHG_Version)version) {
      case V10:
        resName = "ORDCHG_Rules_1.0.xml";
        break;

      default:
        return null;
    }

    return this.getClass().getResourceAsStream("structure_xml/" + resName);
  }
}
