/*
 * Provides the APERAK field catalogue for one EcountContext. getInstance creates a single store
 * per context and caches it there. The private constructor hands the superclass the APERAK
 * versions, the text-resource group and a lookup-list map. The overridden resource hooks supply
 * field definitions from a bundled XML file and return null for CSV and field-requirement sources.
 * The public final fields then expose named field specs, resolved through getField, to callers.
 */
package de.lornerio.ecount.aperak;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;

public class APERAK_FieldStore extends DefaultEdifactFieldStore implements I_EDIFACT_FieldStore {

  
  // statische Methode wg. Eindeutigkeit
  public static APERAK_FieldStore getInstance(EcountContext ctx) {
    APERAK_FieldStore instance = ctx.getInstance(APERAK_FieldStore.class);
    if (instance == null) {
      instance = new APERAK_FieldStore(ctx);
      ctx.setInstance(APERAK_FieldStore.class, instance);
    }
    return instance;
  }

  
  private APERAK_FieldStore(EcountContext pCtx) {
    super(pCtx, APERAK_VERSION.getAllVersions(), APERAK_TextResources.grpId, APERAK_TextResources.grpName, prepareLovs(pCtx));
  }
  
  
  /**
   * Static because it is evaluated inside the super(...) argument list, where no instance method
   * may be called yet. The map holds a single entry keyed "versions", built from the APERAK
   * versions and the context's text resources.
   */
  private static Map<String,EDIFACT_LovEntry[]> prepareLovs(EcountContext pCtx) {
    Map<String,EDIFACT_LovEntry[]> ret = new TreeMap<String,EDIFACT_LovEntry[]>();
    ret.put("versions", APERAK_VERSION.getVersionLov(APERAK_TextResources.getInstance(pCtx)));
    return ret;
  }
  
  
  @Override
  protected InputStream getFieldDefResource() {
    return this.getClass().getResourceAsStream("APERAK_Structure.xml");
  }

  
  @Override
  protected InputStream getCsvDefResource(String filename) {
    // keine andere als die "interne XML-Definition" vorgesehen
    return null;
  }


  @Override
  protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
    // noch nicht vorgesehen
    return null;
  }


  /**
   * Instance field initializers run only after the superclass constructor has returned, so each
   * getField call here sees a fully constructed store; each string literal is the lookup key
   * passed to getField.
   */
  public final I_EDIFACT_FieldSpec headerVersion = this.getField("headerVersion");
  
  public final I_EDIFACT_FieldSpec headerUnhId = this.getField("headerUnhId"); 
  public final I_EDIFACT_FieldSpec headerMsgType = this.getField("headerMsgType");
  
  public final I_EDIFACT_FieldSpec headerDocId = this.getField("headerDocId");
  public final I_EDIFACT_FieldSpec headerDocDate = this.getField("headerDocDate");
  public final I_EDIFACT_FieldSpec headerDocRef = this.getField("headerDocRef");
  public final I_EDIFACT_FieldSpec headerDocRefDate = this.getField("headerDocRefDate");

  public final I_EDIFACT_FieldSpec headerSenderId = this.getField("headerSenderId");
  public final I_EDIFACT_FieldSpec headerSenderIdTyp = this.getField("headerSenderIdTyp");
  public final I_EDIFACT_FieldSpec headerSenderAnspName = this.getField("headerSenderAnspName");
  public final I_EDIFACT_FieldSpec headerSenderAnspTel = this.getField("headerSenderAnspTel");
  public final I_EDIFACT_FieldSpec headerSenderAnspTel2 = this.getField("headerSenderAnspTel2");
  public final I_EDIFACT_FieldSpec headerSenderAnspMob = this.getField("headerSenderAnspMob");
  public final I_EDIFACT_FieldSpec headerSenderAnspFax = this.getField("headerSenderAnspFax");
  public final I_EDIFACT_FieldSpec headerSenderAnspMail = this.getField("headerSenderAnspMail");
  
  public final I_EDIFACT_FieldSpec headerReceiverId = this.getField("headerReceiverId");
  public final I_EDIFACT_FieldSpec headerReceiverIdTyp = this.getField("headerReceiverIdTyp");
  
  public final I_EDIFACT_FieldSpec bodyErrCode = this.getField("bodyErrCode");
  public final I_EDIFACT_FieldSpec bodyErrText = this.getField("bodyErrText");
  
  public final I_EDIFACT_FieldSpec bodyUnhRef = this.getField("bodyUnhRef");
  public final I_EDIFACT_FieldSpec bodyBgmRef = this.getField("bodyBgmRef");
  public final I_EDIFACT_FieldSpec bodyTnRef = this.getField("bodyTnRef");
  public final I_EDIFACT_FieldSpec bodyRffZ08 = this.getField("bodyRffZ08");
  public final I_EDIFACT_FieldSpec bodyErrDate = this.getField("bodyErrDate");
  public final I_EDIFACT_FieldSpec bodyErrOrtAHB = this.getField("bodyErrOrtAHB");
  public final I_EDIFACT_FieldSpec bodyErrOrtDatei = this.getField("bodyErrOrtDatei");
  
}
