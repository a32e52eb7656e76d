/*
 * Writes a small dictionary tree element by element through an XMLPagingWriter set on the root,
 * then checks the DOCTYPE line in the file. The file is then parsed back with a validating
 * XmlDocument, and attributes of the rebuilt tree are compared. Each element goes through the same
 * sequence: setters, then attributesComplete, then its children, then elementComplete, with inner
 * elements completed before their parent.
 */
package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.edifact.xml.EdiElementHandlerFactory;
import de.lornerio.util.GenericProtocol;
import de.lornerio.xml.DefaultElementFactory;
import de.lornerio.xml.DefaultElementHandler;
import de.lornerio.xml.XMLPagingWriter;
import de.lornerio.xml.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A dictionary file written the way EDIFACT_Directory_Parser writes it (XMLPagingWriter with the
 * DOCTYPE EDIFACT-Dictionary.dtd) is read back, validating, into the same element tree.
 */
class DictionaryFileTest {

	@Test
	void writtenDirectoryParsesBackIntoItsElementTree(@TempDir Path tmp) throws Exception {
		File file = tmp.resolve("D99A_MD_MSCONS.xml").toFile();
		EDIFACT_DIRECTORY root = new EDIFACT_DIRECTORY();
		// The writer is set on the root before any attribute is.
		root.setElementHandler(new XMLPagingWriter(new GenericProtocol(0), new FileOutputStream(file), "EDIFACT-Dictionary.dtd"));
		root.setAtt_NAME("D99A");
		root.attributesComplete();
		DATA_ELEMENT de = root.addElem_DATA_ELEMENT();
		de.setAtt_ID("1001");
		de.setAtt_TYPE("an..3");
		de.attributesComplete();
		CODE_VALUE cv = de.addElem_CODE_VALUE();
		cv.setAtt_ID_VALUE("7");
		// The ampersand has to be escaped in the XML file, and it comes back as a plain & (checked
		// below).
		cv.setAtt_SHORT_DESC("Measured & billed");
		cv.attributesComplete();
		cv.elementComplete();
		de.elementComplete();
		MESSAGE msg = root.addElem_MESSAGE();
		msg.setAtt_TYPE("MSCONS");
		msg.attributesComplete();
		SEGMENT_GROUP sg = msg.addElem_SEGMENT_GROUP();
		sg.setAtt_NAME("SG1");
		sg.setAtt_MINOCCURS("0");
		sg.setAtt_MAXOCCURS("9");
		sg.attributesComplete();
		SEGMENT_REF ref = sg.addElem_SEGMENT_REF();
		ref.setAtt_ID_REF("RFF");
		ref.attributesComplete();
		ref.elementComplete();
		sg.elementComplete();
		msg.elementComplete();
		root.elementComplete();
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
			.contains("<!DOCTYPE EDIFACT_DIRECTORY SYSTEM \"EDIFACT-Dictionary.dtd\">"));

		// The element factory gets the package and class loader of EDIFACT_DIRECTORY; the cast of
		// the root below relies on it producing those element classes.
		XmlDocument doc = new XmlDocument(new EdiElementHandlerFactory(new DefaultElementHandler()),
			new DefaultElementFactory(EDIFACT_DIRECTORY.class.getPackage().getName(), EDIFACT_DIRECTORY.class.getClassLoader()));
		// Validation is on, so the file is read against the DTD named in its DOCTYPE.
		doc.setValidate(true);
		try (InputStream in = new FileInputStream(file)) {
			doc.parse(in);
		}
		EDIFACT_DIRECTORY back = (EDIFACT_DIRECTORY) doc.getRootElement();
		assertEquals("D99A", back.getAtt_NAME());
		DATA_ELEMENT deBack = back.getElems_DATA_ELEMENT()[0];
		assertEquals("an..3", deBack.getAtt_TYPE());
		assertEquals("Measured & billed", deBack.getElems_CODE_VALUE()[0].getAtt_SHORT_DESC());
		SEGMENT_GROUP sgBack = back.getElems_MESSAGE()[0].getElems_SEGMENT_GROUP()[0];
		// Occurrence limits come back as the strings that were written, not as numbers.
		assertEquals("9", sgBack.getAtt_MAXOCCURS());
		assertEquals("RFF", sgBack.getElems_SEGMENT_REF()[0].getAtt_ID_REF());
	}
}
