/*
 * Supplies the REQDOC field specifications for one EcountContext. getInstance builds one store per
 * context and stores it there, and the constructor binds each public field to the spec of the same
 * name. The field definitions themselves are read from an XML class resource.
 */
package de.lornerio.ecount.reqdoc;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;

import java.io.InputStream;

public class REQDOC_FieldStore
	extends DefaultEdifactFieldStore
	implements I_EDIFACT_FieldStore
{
  final EcountContext ctx;
  
  /**
   * The first call for a context builds the store and registers it with the context under this
   * class, and later calls with the same context get that same object back.
   */
  public static REQDOC_FieldStore getInstance(EcountContext ctx) {
    REQDOC_FieldStore instance = ctx.getInstance(REQDOC_FieldStore.class);
    if (instance == null) {
      instance = new REQDOC_FieldStore(ctx);
      ctx.setInstance(REQDOC_FieldStore.class, instance);
    }
    return instance;
  }
  
	/**
	 * Each field is assigned once in the constructor from getField, using the field's own name as
	 * the key, so renaming a field here also means renaming its entry in the structure XML.
	 */
	public final I_EDIFACT_FieldSpec 
		headerVersion, headerUnhId,	headerBgmCode, headerBgmId, headerAngeforderteNachricht,
		headerDocDate, headerSenderId, headerSenderIdTyp,
		headerCtaAnspName, headerComAnspTel, headerComAnspTel2,
		headerComAnspMob, headerComAnspFax, headerComAnspMail,
		headerReceiverId, headerReceiverIdTyp;
	
	public final I_EDIFACT_FieldSpec linPos, linDtm9, linDtm672, linDtm163, linDtm164, fieldObis,
                                  fieldGeraetenummer, fieldMetcode;
	
	private REQDOC_FieldStore(EcountContext ctx) {
		// The superclass is set up first because the getField lookups below depend on the state it
		// builds.
		super(ctx, REQDOC_Version.getVersions(), 15, "EdifactBase", null);
		
		this.ctx = ctx;

		headerVersion = getField("headerVersion");
		headerUnhId = getField("headerUnhId");
		headerBgmCode = getField("headerBgmCode");
    headerBgmId = getField("headerBgmId");
    headerAngeforderteNachricht = getField("headerAngeforderteNachricht");
    headerDocDate = getField("headerDocDate");
		headerSenderId = getField("headerSenderId");
    headerSenderIdTyp = getField("headerSenderIdTyp");
    headerCtaAnspName = getField("headerCtaAnspName");
    headerComAnspTel = getField("headerComAnspTel");
    headerComAnspTel2 = getField("headerComAnspTel2");
    headerComAnspMob = getField("headerComAnspMob");
    headerComAnspFax = getField("headerComAnspFax");
    headerComAnspMail = getField("headerComAnspMail");
    headerReceiverId = getField("headerReceiverId");
    headerReceiverIdTyp = getField("headerReceiverIdTyp");
    
    linPos = getField("linPos");
    linDtm9 = getField("linDtm9");
    linDtm672 = getField("linDtm672");
    linDtm163 = getField("linDtm163");
    linDtm164 = getField("linDtm164");
    fieldObis = getField("fieldObis");
    fieldGeraetenummer = getField("fieldGeraetenummer");
    fieldMetcode = getField("fieldMetcode");
	}
	

	/**
	 * This implementation simply supplies an input stream from the
	 * class resource "structure_xml/REQDOC_Structure.xml"
	 * 
	 * @return an input stream with the EDIFACT database structure requested
	 */
	protected InputStream getFieldDefResource() {
		// The path has no leading slash, so it is resolved against this class's package, and the
		// XML must sit under the reqdoc package's structure_xml folder.
		return getClass().getResourceAsStream("structure_xml/REQDOC_Structure.xml");
	}
}
