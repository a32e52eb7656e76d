/*
 * Exercises the expression language of the CSV filter and the property classes that hold it.
 * expression and booleanExpression parse a text and require the input to be used up. compiled
 * builds a context that knows only a UTC time zone and compiles tokens at GLOBAL, then FILE, then
 * SHEET before any value is read. The tests check that printed declarations parse back unchanged,
 * and that decode caches only constant parts. They also check that errors become SetupException
 * with a position, that a missing date ranks lowest, and that repositioning rewrites cell
 * references. The last checks that a date format's own zone wins over the context's.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.BooleanExpression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.DateTimeExpression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.ParserToken;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class ParamParserTest {

	/**
	 * After parsing, the next token must be EOF, so trailing text fails the assertion instead of
	 * being ignored; the text serves as the failure message.
	 */
	private static Expression expression(String text) throws Exception {
		ParamParser p = new ParamParser(new StringReader(text));
		Expression e = p.expression();
		assertEquals(ParamParserConstants.EOF, p.getNextToken().kind, text);
		return e;
	}

	/**
	 * Same check as expression, for the boolean grammar.
	 */
	private static BooleanExpression booleanExpression(String text) throws Exception {
		ParamParser p = new ParamParser(new StringReader(text));
		BooleanExpression e = p.booleanExpression();
		assertEquals(ParamParserConstants.EOF, p.getNextToken().kind, text);
		return e;
	}

	/** Every form getDecl prints is stored by the configurator and must parse to an equal declaration. */
	@Test
	void printedFormsParseBack() throws Exception {
		// Several entries put calls side by side; they still have to parse as one expression,
		// since EOF must follow.
		String[] expressions = {
				"cellValue(n,1)", "cellValueMemo(m-1,n+2,\"x\")", "cellValue(column=3, row=-2, default=0, errorOnMissing=true)",
				"column() row() filename() sheetname()", "property(\"KEY\")",
				"decode(cellValue(1,n),\"?\",(\"a\",\"1\"),(\"b\",\"2\"))",
				"decodeFile(cellValue(1,n), , , \"pre.\")", "decodeFile(source=cellValue(1,n), path=\"d.txt\")",
				"decodeCsvFile(cellValue(1,n),\"d.csv\",\"-\",null,',',2,3)",
				"trim(upperCase(lowerCase(\"A b\")))", "length(\"abc\")+indexOf(\"abc\",\"b\")*2",
				"-cellValue(3,n)/(1.5+2)", "-(cellValue(1,n)*2)", "(cellValue(1,n)>0 && !isEmpty(\"x\") ? 1 : 2)",
				"toDate(cellValue(1,n),dateFormat(\"dd.MM.yy\",UTC+1),add(sysdate(),DAY,-1))",
				"toString(toDate(\"01.01.26\",dateFormat(\"dd.MM.yy\",CET)),dateFormat(\"yyyy\"))",
				"date2String(sysdate(),\"HH:mm\") sysdateString(\"yy\") sysdateStringFix(\"MM\")",
				"toString(toNumber(cellValue(n,1),numberFormat(\"#,##0.0\",',','.')),numberFormat(\"0\",'.',','))",
				"abs(cellValue(n,1)) negate(1) negateOnlyPositive(2) negateOnlyNegative(3)",
				"token(cellValue(1,n),\";\",2) tokenFix(\"a;b\",\";\",-1) subString(\"abc\",1) subString(\"abc\",1,2)",
				"replace(\"a\",\"a\",\"b\") replaceAll(\"a\",\"[a]\",\"b\") replaceFirst(\"a\",\"a\",\"b\")",
				"fillLeft(\"1\",\"0\",3) fillRight(\"1\",\" \",3) cutLeft(\"abc\",1) cutRight(\"abc\",1)",
				"edisM(1, edisKK(2, edisSign(cellValue(1,n)))) edisDefRR(3, edisSign(\"1-1:1.29.0\"))",
				"\"a\\\"b\\n\" null 1E+3 .5" };
		// The entries cover ||, &&, ^^, !, not, <> and the comparisons, including precedence
		// without parentheses.
		String[] booleans = {
				"true", "cellValue(1,n)>=2||false^^true&&!(1<2||2<>3)", "(true||false)&&true", "not (1==1)",
				"startsWith(\"ab\",\"a\")&&endsWith(\"ab\",\"b\")&&contains(\"ab\",\"a\")&&equals(\"a\",\"a\")",
				"isNumber(\"1\")||between(1,0,2)||dateCompare(sysdate(),<=,sysdate())",
				"eol(cellValue(n,1))||endOfFile(cellValue(1,n))" };
		// Only the printed form is compared: print, parse that, print again. The input may differ
		// from its printed form, but printing must be stable.
		for (String text : expressions) {
			String decl = expression(text).getDecl();
			assertEquals(decl, expression(decl).getDecl(), text);
		}
		for (String text : booleans) {
			String decl = booleanExpression(text).getDecl();
			assertEquals(decl, booleanExpression(decl).getDecl(), text);
		}
		// a sum as right operand keeps its parentheses, so the saved form keeps its meaning
		assertEquals("1-(2+cellValue(1,n))", expression("1-(2+cellValue(1,n))").getDecl());
	}

	/** A decode is cached at the level where its source, its keys and their values are all constant. */
	@Test
	void decodeCachesOnlyWhatIsConstant() throws Exception {
		// Only getFilename has an answer, "a.csv"; every other context call returns null.
		ConvertContext ctx = (ConvertContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ConvertContext.class },
				(proxy, method, args) -> method.getName().equals("getFilename") ? "a.csv" : null);
		// The value of perCell depends on column(), so it changes from cell to cell; perFile
		// depends only on filename().
		Expression perCell = expression("decode(\"a\",\"?\",(\"a\",column()))");
		Expression perFile = expression("decode(\"a.csv\",\"?\",(filename(),\"yes\"))");
		// Each level is compiled in the same order compiled uses.
		for (CONSTANT_LEVEL level : new CONSTANT_LEVEL[] { CONSTANT_LEVEL.GLOBAL, CONSTANT_LEVEL.FILE, CONSTANT_LEVEL.SHEET }) {
			perCell.compile(ctx, level);
			perFile.compile(ctx, level);
		}
		// column() yields 7, the first argument here. A result cached at a constant level before
		// the cell is known would not give that.
		assertEquals("7", perCell.getStringValue(7, 1, ctx));
		// filename() is "a.csv", so the key equals the source and decode gives "yes".
		assertEquals("yes", perFile.getStringValue(7, 1, ctx));
	}

	/** Syntax and type errors reach the configuration as SetupException naming the column. */
	@Test
	void wrongExpressionIsSetupErrorWithColumn() {
		// Each case pairs a text with a substring the message must contain. In the first, the
		// stray ")" is the 16th character, and only the number is required.
		String[][] cases = { { "cellValue(n,1) )", "16" }, { "toNumber(cellValue(1,n)", "column 23" },
				{ "abs(\"x\")", "column 5" }, { "cellValue(1,n) foo", "column 17" } };
		for (String[] c : cases) {
			// Each case gets a fresh property, so one failure leaves no state behind for the next.
			ExpressionProperty p = new ExpressionProperty(new ArrayList<Property>(), new ParameterInfo("FIELDS.X", null, ""));
			// setValue parses at once, so the error appears when the value is set and not later
			// when it is used.
			SetupException e = assertThrows(SetupException.class, () -> p.setValue(c[0]), c[0]);
			assertTrue(e.getMessage().contains(c[1]), e.getMessage());
		}
	}

	/** A context without a data reader, with UTC as its global time zone, compiled at every level. */
	private static ConvertContext compiled(ParserToken... tokens) throws Exception {
		// Apart from getGlobalTimeZone, which gives UTC, calls return null, so tokens used with it
		// can rely only on constants and sysdate.
		ConvertContext ctx = (ConvertContext) Proxy.newProxyInstance(ParamParserTest.class.getClassLoader(), new Class<?>[] { ConvertContext.class },
				(proxy, method, args) -> method.getName().equals("getGlobalTimeZone") ? TimeZone.getTimeZone("UTC") : null);
		// Every token passes through all three levels, in the order GLOBAL, FILE, SHEET.
		for (CONSTANT_LEVEL level : new CONSTANT_LEVEL[] { CONSTANT_LEVEL.GLOBAL, CONSTANT_LEVEL.FILE, CONSTANT_LEVEL.SHEET })
			for (ParserToken token : tokens)
				token.compile(ctx, level);
		return ctx;
	}

	/** A missing date ranks below any date, whichever side of dateCompare it stands on. */
	@Test
	void dateCompareRanksMissingDateLowestOnBothSides() throws Exception {
		// The empty string gives the missing date.
		String none = "toDate(\"\",dateFormat(\"dd.MM.yy\"))", day = "toDate(\"01.01.26\",dateFormat(\"dd.MM.yy\"))";
		// Each pair is an operator and its mirror for swapped operands; == and != mirror
		// themselves.
		String[][] mirrored = { { "<", ">" }, { "<=", ">=" }, { ">", "<" }, { ">=", "<=" }, { "==", "==" }, { "!=", "!=" } };
		for (String[] op : mirrored) {
			BooleanExpression left = booleanExpression("dateCompare(" + none + "," + op[0] + "," + day + ")");
			BooleanExpression right = booleanExpression("dateCompare(" + day + "," + op[1] + "," + none + ")");
			ConvertContext ctx = compiled(left, right);
			// Swapping the operands with the mirrored operator must give the same answer.
			assertEquals(right.getBooleanValue(1, 1, ctx), left.getBooleanValue(1, 1, ctx), op[0]);
		}
		// Mirroring alone would also pass if every comparison with a missing date were false; this
		// case requires missing < date to be true.
		BooleanExpression lower = booleanExpression("dateCompare(" + none + ",<," + day + ")");
		assertTrue(lower.getBooleanValue(1, 1, compiled(lower)));
	}

	/** Moving an arithmetic expression to another cell moves its cell and keeps the calculation. */
	@Test
	void repositionedArithmeticKeepsItsOperation() throws Exception {
		// For example, setPosition(3, false, false, 2, false, false) puts 3 in place of n and 2 in
		// place of 1, giving cellValue(3,2).
		ExpressionProperty p = new ExpressionProperty(new ArrayList<Property>(), new ParameterInfo("FIELDS.X", null, ""));
		p.setValue("cellValue(n,1)*2+1");
		p.setPosition(3, false, false, 2, false, false);
		assertEquals("cellValue(3,2)*2+1", p.getConfiguredValue());
		// The cell on the right of a subtraction must stay there, or the result would change sign.
		p.setValue("1-cellValue(n,1)");
		p.setPosition(3, false, false, 2, false, false);
		assertEquals("1-cellValue(3,2)", p.getConfiguredValue());
	}

	/** An expression that cannot take the new cell is replaced by one on that cell, relative to the mark where asked. */
	@Test
	void repositionedExpressionKeepsMarkRelativeFlags() throws Exception {
		// A comparison cannot take a cell, so it is replaced by isEmpty of that cell. (2, true,
		// true) gives m+2 and (-1, true, false) gives n-1, so the third flag picks m over n.
		BooleanExpressionProperty p = new BooleanExpressionProperty(new ArrayList<Property>(), new ParameterInfo("FIELDS.X", null, ""));
		p.setValue("0<cellValue(n,1)");
		p.setPosition(2, true, true, -1, true, false);
		assertEquals("isEmpty(cellValue(m+2,n-1))", p.getConfiguredValue());
		// Evaluating m+2 with arguments (10, 100) gives 102, so the second argument stands for m.
		assertEquals(102, p.getRelativeColumn(10, 100));
		ExpressionProperty e = new ExpressionProperty(new ArrayList<Property>(), new ParameterInfo("FIELDS.X", null, ""));
		// The constant "x" is kept as the third argument of the new cellValue. (2, true, false)
		// gives n+2 and (4, true, true) gives m+4.
		e.setValue("\"x\"");
		e.setPosition(2, true, false, 4, true, true);
		assertEquals("cellValue(n+2,m+4,\"x\")", e.getConfiguredValue());
	}

	/** A date format with its own time zone reads times in that zone, not in the context's. */
	@Test
	void dateFormatAppliesItsTimeZone() throws Exception {
		// 01.01.26 00:30 at UTC+5 is 31.12.2025 19:30 UTC. Reading it in the context's UTC would
		// give 00:30Z.
		DateTimeExpression e = (DateTimeExpression) expression("toDate(\"01.01.26 00:30\",dateFormat(\"dd.MM.yy HH:mm\",UTC+5))");
		// compiled(e) compiles the expression before it is read.
		assertEquals(Date.from(java.time.Instant.parse("2025-12-31T19:30:00Z")), e.getDateValue(1, 1, compiled(e)));
	}
}
