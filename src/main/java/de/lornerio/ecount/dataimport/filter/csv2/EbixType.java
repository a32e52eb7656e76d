package de.lornerio.ecount.dataimport.filter.csv2;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Liste aller bekannten Nachrichtentypen
 **/
public enum EbixType {
	/**
	 * The type string becomes the key suffix in EbixParams. T_312 and T_313 are the only constants
	 * without a BusinessReason parameter.
	 */
	T_E31("E31", true, new String[] { "AggregatedMeteredData_10",
			"AggregatedMeteredData_11" }), T_E44("E44", true, new String[] {
			"NotificationFromMPA_10", "NotificationFromMPA_11" }), T_E66(
			"E66", true, new String[] { "ValidatedMeteredData_10",
					"ValidatedMeteredData_11", "ValidatedMeteredData_14" }), T_E67(
			"E67", true, new String[] { "CancellationRequestToMPA_10",
					"CancellationRequestToMPA_11" }), T_E68("E68", true,
			new String[] { "CancellationResponseFromMPA_10",
					"CancellationResponseFromMPA_11" }), T_392("392", true,
			new String[] { "RequestToMPA_10", "RequestToMPA_11" }), T_414(
			"414", true, new String[] { "ResponseFromMPA_Confirm_10",
					"ResponseFromMPA_Confirm_11", "ResponseFromMPA_Reject_10",
					"ResponseFromMPA_Reject_11" }), T_312("312", false,
			new String[] { "AcknowledgementOfAcceptance_10",
					"AcknowledgementOfAcceptance_11" }), T_313("313", false,
			new String[] { "ModelErrorReport_10", "ModelErrorReport_11",
					"ModelErrorReport_12" }), T_C01("C01", true, new String[] {
			"ImbalanceData_10", "ImbalanceData_11" }), T_C02("C02", true,
			new String[] { "AggregationCriteria_10", "AggregationCriteria_11" });

	/**
	 * Kennung des Nachrichtentyps.
	 */
	public final String type;

	/**
	 * Liste aller gültigen Ebix-Namespaces (Rootnamen)
	 */
	private final Set<String> rootTypes = new TreeSet<String>();

	/**
	 * <code>true</code>, wenn es einen BusinessReason-Parameter gibt.
	 */
	public final boolean hasBusinessReason;

	EbixType(String type, boolean hasBusinessReason, String[] rootTypes) {
		this.type = type;
		this.hasBusinessReason = hasBusinessReason;
		// The names are copied into a TreeSet, so duplicates collapse to one entry. A null element
		// or a null array throws NullPointerException.
		for (int i = 0; i < rootTypes.length; i++)
			this.rootTypes.add(rootTypes[i]);
	}

	/**
	 * Liefere alle gültigen Rootnamen (Ebix-Namespaces)
	 * 
	 * @return Liste
	 */
	public Iterator<String> getRootTypes() {
		// Names are returned in ascending string order. A remove() through this iterator changes
		// the set shared by every user of the constant.
		return rootTypes.iterator();
	}

	/**
	 * Prüfe, ob der übergebene Wert einem gültigen Rootnamen entspricht.
	 * 
	 * @param rootType Wert
	 * @return <code>true</code>, wenn dies der Fall ist.
	 */
	public boolean containsRootType(String rootType) {
		// The match is exact and case-sensitive. A null argument throws NullPointerException under
		// the TreeSet's natural ordering.
		return rootTypes.contains(rootType);
	}

}
