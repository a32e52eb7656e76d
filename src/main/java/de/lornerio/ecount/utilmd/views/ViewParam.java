/*
 * Bundles what the views are built with: the UTILMD text resources, the application service, a
 * UTILMD_FieldStore and a flag for required fields. The views shown read their label and delete
 * texts through getTextResource.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilmd.UTILMD_FieldStore;
import de.lornerio.ecount.utilmd.UTILMD_TextResources;
import de.lornerio.edifact.EDIFACT_TextResources;

/**
 * Satz zusammengehoeriger Rahmenbedingungen fuer Views (z.B. TextResource)
 *
 */
public class ViewParam {
	private final UTILMD_TextResources textResource;
	private final I_ApplicationService applicationService;
	private final UTILMD_FieldStore fs;
	private boolean reqFieldsEnabled;
	
	/**
	 * The flag comes before the field store in the parameter list, unlike the field order, so
	 * callers must pass the arguments in this order.
	 */
	public ViewParam(UTILMD_TextResources textResource,
			         I_ApplicationService applicationService, 
			         boolean reqFieldsEnabled, UTILMD_FieldStore fs) {
		this.textResource = textResource;
		this.applicationService = applicationService;
		this.reqFieldsEnabled = reqFieldsEnabled;
		this.fs = fs;
	}
	
	public UTILMD_TextResources getTextResource() {
		return textResource;
	}
	
	public EDIFACT_TextResources getEDITextResource() {
		// Returns null when no text resource was given, which avoids a NullPointerException.
		// Otherwise it returns the resource's etr field.
		return textResource!=null?textResource.etr:null;
	}
	
	public I_ApplicationService getApplicationService() {
		return applicationService;
	}
	
	public boolean isReqFieldsEnabled() {
		return reqFieldsEnabled;
	}
	
	public UTILMD_FieldStore getFieldStore(){
		return fs;
	}

}
