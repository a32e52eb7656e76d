package de.lornerio.edifact.message_def;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.config.TextResource;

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

	private enum V implements EDIFACT_MessageVersion {
		V1;
		public String getVersionCode() { return "1.0"; }
		public String getEdifactIdentifier() { return "D:99A:UN"; }
		public String getLabel() { return "1.0"; }
		public void setResource(TextResource res) { }
		public long getValidFrom() { return 0; }
		public long getValidTo() { return Long.MAX_VALUE; }
	}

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

	@Test
	void structureFileWithDoctypeLoadsFieldWithNamedLov(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
		DefaultEdifactFieldStore store = new DefaultEdifactFieldStore(ctx, List.of(V.V1), 0, "test", null) {
			@Override
			protected InputStream getFieldDefResource() {
				return new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8));
			}
		};
		I_EDIFACT_FieldSpec field = store.getField("ANSWER");
		assertEquals("yes", field.getLovEntry("Y").description);
		assertNull(field.getLovEntry("X"));
		assertEquals(1, store.getHeaderFieldsList().size());
	}
}
