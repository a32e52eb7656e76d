/*
 * Drives FunctionParser on literal expression text. boolSum parses a boolean condition and
 * expression parses a single filter function. The resulting trees are evaluated on sample strings
 * or checked through getName and getDef. Malformed text must fail with ParseException or
 * TokenMgrError.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FunctionParserTest {

	@Test
	void conditionParsesIntoNodeTree() throws Exception {
		BoolExpression e = new FunctionParser("length() > 3 && startsWith(\"AB\")").boolSum();
		assertEquals("BoolFactor", e.getName());
		// getDef returns the text with the spaces removed.
		assertEquals("length()>3&&startsWith(\"AB\")", e.getDef());
		// ABCD has length 4 and starts with AB; ABC fails length()>3, and XBCD fails startsWith.
		assertTrue(e.evalBool("ABCD"));
		assertFalse(e.evalBool("ABC"));
		assertFalse(e.evalBool("XBCD"));
	}

	@Test
	void andBindsTighterThanOr() throws Exception {
		BoolExpression e = new FunctionParser("equals(\"Z\") || in(\"A\", \"B\") && length() == 2").boolSum();
		// Because && binds tighter, the root is a BoolSum. A is in A,B but has length 1, not 2,
		// while Z satisfies the first operand alone.
		assertEquals("BoolSum", e.getName());
		assertTrue(e.evalBool("Z"));
		assertFalse(e.evalBool("A"));
		// The parentheses group the OR first, so A passes with length 1.
		assertTrue(new FunctionParser("(equals(\"Z\") || in(\"A\")) && length() == 1").boolSum().evalBool("A"));
	}

	@Test
	void filterExpressionsOfEachKind() throws Exception {
		// decode takes search/result pairs followed by a default: A yields X, and C matches no
		// pair and falls through to D.
		StringExpression d = (StringExpression) new FunctionParser("decode(\"A\", \"X\", \"B\", \"Y\", \"D\")").expression();
		assertEquals("X", d.evalString("A"));
		assertEquals("D", d.evalString("C"));
		// On ABCDE, subString(1, 3) yields BC, so the start is 0-based and the end exclusive, as
		// in String.substring.
		assertEquals("BC", ((StringExpression) new FunctionParser("subString(1, 3)").expression()).evalString("ABCDE"));
		assertEquals("length()", new FunctionParser("length()").expression().getName());
		assertEquals("toNumber()", new FunctionParser("toNumber()").expression().getName());
		assertTrue(new FunctionParser("toDate(\"yyyyMMdd\", :SG1/DTM.offset)").expression() instanceof ToDate);
	}

	@Test
	void invalidTextIsRejected() {
		// A dangling operator and a stray trailing number are both parse errors, while contains is
		// rejected earlier as a TokenMgrError.
		assertThrows(ParseException.class, () -> new FunctionParser("length() >").boolSum());
		assertThrows(ParseException.class, () -> new FunctionParser("length() > 3 4").boolSum());
		assertThrows(TokenMgrError.class, () -> new FunctionParser("contains(\"A\")").boolSum());
	}
}
