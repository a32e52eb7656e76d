package de.lornerio.ecount.utilmd.csv.impl;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * One row type of the UTILMD CSV format: the section name that starts it in the file (e.g.
 * "**IDE+24"), its display text, the element class a row creates, and the fields of its columns in
 * order. A row type without element class fills the current record instead.
 */
public class ELEMENT_IDENT {
	private final String name;
	private final String text;
	private final Class<? extends ECOUNT_Element> classInstance;
	private final List<I_EDIFACT_FieldSpec> fields = new ArrayList<I_EDIFACT_FieldSpec>();

	public ELEMENT_IDENT(String name, String text, Class<? extends ECOUNT_Element> classInstance) {
		this.name = name;
		this.text = text;
		this.classInstance = classInstance;
	}

	public void addField(I_EDIFACT_FieldSpec field) {
		fields.add(field);
	}

	public List<I_EDIFACT_FieldSpec> getFields() {
		return fields;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public Class<? extends ECOUNT_Element> getClassInstance() {
		return classInstance;
	}

	/**
	 * True for a row type without element class: its rows go into the current record.
	 */
	public boolean isReuseCurrentRecord() {
		return classInstance == null;
	}
}
