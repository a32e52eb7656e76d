/*
 * Builds a DefaultEdifactFieldStore over a two-version test enum, with the structure file and rule
 * files supplied as in-memory strings. One test reads a field's named value list. The other two
 * load requirement rules that refer to named conditions and encode them back to XML elements. They
 * check that a NOT on a named OR compound is written in a form that reads back, and that versions
 * on a reference inside a compound are kept both when matching and when encoding.
 */
package de.lornerio.edifact.message_def;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.fieldreq.CompositeCondition;
import de.lornerio.edifact.message_def.fieldreq.FieldReqRule;
import de.lornerio.edifact.message_def.xml.CompConditionElem;
import de.lornerio.edifact.message_def.xml.RuleElem;
import de.lornerio.xml.DefaultElement;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An EDIFACT_Structure file with DOCTYPE is parsed by the field store against EDIFACT_Structure.dtd:
 * a field takes its values from a named LOV_DEF.
 */
class EdifactStructureFileTest {

	/**
	 * V1 has code 1.0 and V2 has code 2.0. Both share the identifier and label and are valid from
	 * 0 to Long.MAX_VALUE, so only the code tells them apart.
	 */
	private enum V implements EDIFACT_MessageVersion {
		V1, V2;
		public String getVersionCode() { return this == V1 ? "1.0" : "2.0"; }
		public String getEdifactIdentifier() { return "D:99A:UN"; }
		public String getLabel() { return "1.0"; }
		public void setResource(TextResource res) { }
		public long getValidFrom() { return 0; }
		public long getValidTo() { return Long.MAX_VALUE; }
	}

	/**
	 * The later tests build their structures by string replacement on this text, using the quoted
	 * id ANSWER and the closing root tag as the anchors.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "<!DOCTYPE EDIFACT_Structure SYSTEM \"https://www.dtd-host.example/dtd/edifact/EDIFACT_Structure.dtd\">\n"
		+ "<EDIFACT_Structure>\n"
		+ "  <Version id=\"1.0\" dictionary=\"D99A\"/>\n"
		+ "  <LOV_DEF name=\"YES_NO\">\n"
		+ "    <LV value=\"Y\" name=\"yes\" versions=\"1.0\"/>\n"
		+ "    <LV value=\"N\" name=\"no\" versions=\"1.0\"/>\n"
		+ "  </LOV_DEF>\n"
		+ "  <Header>\n"
		+ "    <Field id=\"ANSWER\" name=\"Answer\"><LOV name=\"YES_NO\"/></Field>\n"
		+ "  </Header>\n"
		+ "</EDIFACT_Structure>\n";

	/**
	 * Each call makes a new context in the temporary working directory and a new store. The
	 * overrides return the given structure text and, for every version, the same rules text.
	 */
	private static DefaultEdifactFieldStore store(Path tmp, String xml, String rules) throws Exception {
		DefaultEcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
		return new DefaultEdifactFieldStore(ctx, List.of(V.values()), 0, "test", null) {
			@Override
			protected InputStream getFieldDefResource() {
				return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
			}

			@Override
			protected InputStream getFieldReqResource(EDIFACT_MessageVersion version) {
				return new ByteArrayInputStream(rules.getBytes(StandardCharsets.UTF_8));
			}
		};
	}

	@Test
	void structureFileWithDoctypeLoadsFieldWithNamedLov(@TempDir Path tmp) throws Exception {
		// Y resolves to the LV entry named yes, X is not in YES_NO so the lookup returns null, and
		// the single Field under Header yields one header field.
		DefaultEdifactFieldStore store = store(tmp, XML, null);
		I_EDIFACT_FieldSpec field = store.getField("ANSWER");
		assertEquals("yes", field.getLovEntry("Y").description);
		assertNull(field.getLovEntry("X"));
		assertEquals(1, store.getHeaderFieldsList().size());
	}

	@Test
	void negatedNamedCompoundIsWrittenSoItReadsBack(@TempDir Path tmp) throws Exception {
		// The field id becomes header.ANSWER to match the field attribute the conditions use. A
		// named OR compound ANSWERED, true when ANSWER is Y or N, is added before the closing tag.
		String structure = XML.replace("\"ANSWER\"", "\"header.ANSWER\"").replace("</EDIFACT_Structure>",
			"  <Named_Comp_Condition name=\"ANSWERED\" op=\"OR\">\n"
			+ "    <Field_Condition field=\"header.ANSWER\">Y</Field_Condition><Field_Condition field=\"header.ANSWER\">N</Field_Condition>\n"
			+ "  </Named_Comp_Condition>\n</EDIFACT_Structure>");
		// a reference straight in the rule is written back as the same reference
		RuleElem ref = new RuleElem();
		// The single rule R is taken from getReqRules(V1), and its condition tree for V1 is
		// encoded into the empty RuleElem.
		store(tmp, structure, "<EDIFACT_Rules><Rule name=\"R\" versions=\"1.0\"><ConditionRef name=\"ANSWERED\" op=\"NOT\"/>"
			+ "</Rule></EDIFACT_Rules>").getReqRules(V.V1).iterator().next().getConditions().get(V.V1).encodeXML(ref, false);
		assertEquals("ANSWERED NOT", ref.getElems_ConditionRef()[0].getAtt_name() + " " + ref.getElems_ConditionRef()[0].getAtt_op());
		// A second store holds the same negated reference, this time wrapped in an AND compound.
		DefaultEdifactFieldStore store = store(tmp, structure,
			"<EDIFACT_Rules><Rule name=\"R\" versions=\"1.0\"><Comp_Condition op=\"AND\"><ConditionRef name=\"ANSWERED\" op=\"NOT\"/>"
			+ "</Comp_Condition></Rule></EDIFACT_Rules>");
		RuleElem out = new RuleElem();
		store.getReqRules(V.V1).iterator().next().getConditions().get(V.V1).encodeXML(out, false);
		// not (Y or N) is written as (not Y) and (not N)
		CompConditionElem negated = out.getElems_Comp_Condition()[0].getElems_Comp_Condition()[0];
		// The outer Comp_Condition is the AND, and its first nested Comp_Condition is the expanded
		// ANSWERED. Its op must be AND, and both of its Field_Conditions must carry op NOT.
		assertEquals("AND NOT NOT", negated.getAtt_op() + " " + negated.getElems_Field_Condition()[0].getAtt_op()
			+ " " + negated.getElems_Field_Condition()[1].getAtt_op());
		// Building a CompositeCondition from the encoded element is the read-back check: the test
		// fails if the constructor throws.
		new CompositeCondition(store, negated);
	}

	@Test
	void referenceInCompoundKeepsItsVersions(@TempDir Path tmp) throws Exception {
		// A named single-field condition YES is added, true when ANSWER is Y. The rule applies to
		// 1.0 and 2.0, but its reference to YES carries versions 1.0 only.
		String structure = XML.replace("\"ANSWER\"", "\"header.ANSWER\"").replace("</EDIFACT_Structure>",
			"  <Named_Condition name=\"YES\" field=\"header.ANSWER\">Y</Named_Condition>\n</EDIFACT_Structure>");
		DefaultEdifactFieldStore store = store(tmp, structure, "<EDIFACT_Rules><Rule name=\"R\" versions=\"1.0;2.0\">"
			+ "<Comp_Condition op=\"OR\"><ConditionRef name=\"YES\" versions=\"1.0\"/></Comp_Condition></Rule></EDIFACT_Rules>");
		// The element holds the value Y and no attributes; it is passed to matchCondition together
		// with a null second argument.
		DefaultElement msg = new DefaultElement(new String[0], new String[0]);
		msg.setValue("Y");
		FieldReqRule rule = store.getReqRules(V.V1).iterator().next();
		// The same rule and element match under V1, where the reference's 1.0 applies. Under V2
		// (2.0) the reference is out of range and the OR has nothing else, so it does not match.
		assertTrue(rule.matchCondition(msg, null, V.V1));
		assertFalse(rule.matchCondition(msg, null, V.V2));
		// and it is written back with them
		RuleElem out = new RuleElem();
		rule.getConditions().get(V.V1).encodeXML(out, false);
		// The encoded ConditionRef must keep its own versions, 1.0, rather than take the rule's
		// 1.0;2.0.
		assertEquals("1.0", out.getElems_Comp_Condition()[0].getElems_ConditionRef()[0].getAtt_versions());
	}
}
