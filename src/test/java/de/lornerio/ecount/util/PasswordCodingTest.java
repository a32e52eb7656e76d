package de.lornerio.ecount.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** PasswordCoding's console encodes a text to the hex of its Base64 form, and decodes that back. */
@SuppressWarnings("deprecation")
class PasswordCodingTest {

	private static String console(String input) {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(input.getBytes()));
			System.setOut(new PrintStream(console, true));
			PasswordCoding.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		Matcher result = Pattern.compile("Result: (.*)").matcher(console.toString());
		result.find();
		return result.group(1).trim();
	}

	@Test
	void encodeThenDecode() {
		String encoded = console("1\nGeheim#123\n3\n");
		// Base64 of the text is "R2VoZWltIzEyMw==", and this is its hex
		assertEquals("5232566F5A576C74497A45794D773D3D", encoded.toUpperCase());
		assertEquals("Geheim#123", console("2\n" + encoded.toLowerCase() + "\n3\n"));
	}
}
