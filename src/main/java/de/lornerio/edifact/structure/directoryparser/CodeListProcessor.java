/*
 * Reads a code list directory file line by line as a state machine and attaches each code it finds
 * to the matching entry in the supplied data element map. The processCodeList loop hands every
 * line to the handler for the context's current state. Handlers advance the state, and some hand
 * the same line straight on to the next handler. For each element the expected order is an id
 * line, lines skipped up to a blank line, a Desc line and its continuation, a single Repr line, a
 * blank line, then code lines until a separator line starts the next element.
 */
package de.lornerio.edifact.structure.directoryparser;

import de.lornerio.edifact.EdifactException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CodeListProcessor {
  private static final Logger log = LoggerFactory.getLogger(CodeListProcessor.class);

  static void processCodeList(final InputStream is,
                              final Map<String, DataElementDescription> dataElements, final String fileName)
          throws IOException, EdifactException {

    log.info("  processing code list");

    final BufferedReader bReader = new BufferedReader(new InputStreamReader(is, "ASCII"));

    int lineNr = 0;
    final CodeListParseContext ctx = new CodeListParseContext(dataElements);
    try {
      // The line number is passed before lineNr is incremented so both agree; setLine also runs on
      // the final null, which ends the loop.
      while (ctx.setLine(bReader.readLine(), lineNr + 1) != null) {
        lineNr++;

        switch (ctx.getParserState()) {
          case STATE_START:
            onSTATE_START(ctx);
            break;
          case STATE_HEADER:
            onSTATE_HEADER(ctx);
            break;
          case STATE_FIND_SEPARATOR:
            onSTATE_FIND_SEPARATOR(ctx);
            break;
          case STATE_NEXT_DATA_ELEM:
            onSTATE_NEXT_DATA_ELEM(ctx);
            break;
          case STATE_DATA_ELEM2:
            onSTATE_DATA_ELEM2(ctx);
            break;
          case STATE_DESCR:
            onSTATE_DESCR(ctx);
            break;
          case STATE_DESCR2:
            onSTATE_DESCR2(ctx);
            break;
          case STATE_REPR:
            onSTATE_REPR(ctx);
            break;
          case STATE_REPR2:
            onSTATE_REPR2(ctx);
            break;
          case STATE_FIRST_CODE_NEXT:
            onSTATE_FIRST_CODE_NEXT(ctx);
            break;
          case STATE_CODE_COMPLETE:
            onSTATE_CODE_COMPLETE(ctx);
            break;
          case STATE_NEW_CODE_NEXT:
            onSTATE_NEW_CODE_NEXT(ctx);
            break;
          default:
            throw new Exception("Invalid state: " + ctx.getParserState());
        }
      }

      // Enum compareTo follows the declaration order of ParseState, so any final state declared
      // before STATE_HEADER is reported as a missing start of data.
      if (ctx.getParserState().compareTo(ParseState.STATE_HEADER) < 0) {
        throw new Exception("could not find start of data, current state is " + ctx.getParserState());
      }

    } catch (IOException e) {
      throw e;
    } catch (EdifactException e) {
      throw e;
    } catch (final Throwable t) {
      throw new EdifactException("Error in code list file " + fileName + " at line " + lineNr +
              ": \n" + ctx.line + "\n", t);
    }

  }

  private static void onSTATE_START(final CodeListParseContext ctx) throws Exception {
    // Only the first line decides whether a header comes first: without the PART 5 prefix, that
    // line is itself parsed as the first data element line.
    if (ctx.line.startsWith("PART 5 ")) {
      ctx.setParserState(ParseState.STATE_HEADER);
    } else {
      ctx.setParserState(ParseState.STATE_NEXT_DATA_ELEM);
      onSTATE_NEXT_DATA_ELEM(ctx);
    }
  }

  private static void onSTATE_HEADER(final CodeListParseContext ctx) throws Exception {
    onSTATE_FIND_SEPARATOR(ctx);
  }

  private static void onSTATE_FIND_SEPARATOR(final CodeListParseContext ctx) throws Exception {
    // Header lines are skipped until a separator line; the first separator form is only accepted
    // on a non-blank line.
    if ((!ctx.isEmpty && ctx.line.startsWith(Util.asciiSeparator1)) ||
            ctx.line.startsWith(Util.asciiSeparator2) || ctx.line.startsWith("---")) {
      ctx.setParserState(ParseState.STATE_NEXT_DATA_ELEM);
    }
  }

  private static void onSTATE_NEXT_DATA_ELEM(final CodeListParseContext ctx) throws Exception {

    if (!ctx.isEmpty) {
      final StringTokenizer st = new StringTokenizer(ctx.line);
      // A leading change marker token, one containing any of + * # | - or equal to X, is skipped,
      // so "+ 1001 Document name" yields 1001; a line holding only a marker makes nextToken throw.
      String elementName = st.nextToken();

      if (elementName.indexOf('+') >= 0 || elementName.indexOf('*') >= 0 ||
              elementName.indexOf('#') >= 0 || elementName.indexOf('|') >= 0 ||
              elementName.indexOf('-') >= 0 || elementName.compareTo("X") == 0) {
        elementName = st.nextToken();
      }

      ctx.currentDataElement = ctx.dataElements.get(elementName);
      // An unknown id only logs a warning; its codes are still parsed but, with currentDataElement
      // null, not stored.
      if (ctx.currentDataElement == null) {
        log.warn("Unknown data element " + elementName);
      }

      ctx.setParserState(ParseState.STATE_DATA_ELEM2);
    }
  }

  private static void onSTATE_DATA_ELEM2(final CodeListParseContext ctx) throws Exception {
    // Everything after the id line up to the next blank line is skipped.
    if (ctx.isEmpty) {
      ctx.setParserState(ParseState.STATE_DESCR);
    }
  }

  private static void onSTATE_DESCR(final CodeListParseContext ctx) throws Exception {
    // The first line after that blank line must carry the description.
    if (ctx.tLine.indexOf("Desc: ") < 0) {
      throw new Exception("description exprected");
    }
    ctx.setParserState(ParseState.STATE_DESCR2);
  }

  private static void onSTATE_DESCR2(final CodeListParseContext ctx) throws Exception {
    if (ctx.isEmpty) {
      ctx.setParserState(ParseState.STATE_REPR);
    }
  }

  private static void onSTATE_REPR(final CodeListParseContext ctx) throws Exception {
    if (ctx.tLine.indexOf("Repr: ") < 0) {
      throw new Exception("Repr. expected");
    }
    ctx.setParserState(ParseState.STATE_REPR2);
  }

  private static void onSTATE_REPR2(final CodeListParseContext ctx) throws Exception {
    // The representation must fit on one line, since the line after it has to be blank.
    if (ctx.isEmpty) {
      ctx.setParserState(ParseState.STATE_FIRST_CODE_NEXT);
    } else {
      throw new Exception("Empty line expected");
    }
  }

  private static void onSTATE_FIRST_CODE_NEXT(final CodeListParseContext ctx) throws Exception {

    if (ctx.isEmpty) {
      throw new Exception("first code value expected");
    }

    // The first code's column span is taken from its text position, after skipping any marker as
    // for the element id; the same line is then handled as a code line.
    final StringTokenizer st = new StringTokenizer(ctx.line);
    String tok = st.nextToken();
    if (tok.indexOf('+') >= 0 || tok.indexOf('*') >= 0 || tok.indexOf('#') >= 0 || tok.indexOf('|') >= 0 ||
            tok.indexOf('-') >= 0 || tok.compareTo("X") == 0) {
      tok = st.nextToken();
    }

    ctx.firstCodeStartIdx = ctx.line.indexOf(tok);
    ctx.firstCodeEndIdx = ctx.firstCodeStartIdx + tok.length();

    ctx.setParserState(ParseState.STATE_NEW_CODE_NEXT);
    onSTATE_NEW_CODE_NEXT(ctx);
  }


  private static void onSTATE_NEW_CODE_NEXT(final CodeListParseContext ctx) throws Exception {

    if (ctx.isEmpty) {
      ctx.setParserState(ParseState.STATE_CODE_COMPLETE);
    } else {
      // With firstCodeStartIdx 5 and firstCodeEndIdx 6, the line "     10    Ten" gives start 5
      // and end 7, the first space at or after 6, so the code is "10" and its short description
      // "Ten". The continuation line "           more" gives start 6 and end 5, so it goes to the
      // description branch.
      int codeStartIdx = ctx.line.lastIndexOf(' ', ctx.firstCodeStartIdx) + 1;
      if (codeStartIdx == ctx.firstCodeStartIdx || ctx.line.charAt(codeStartIdx) == ' ') {
        codeStartIdx = ctx.line.lastIndexOf(' ', ctx.firstCodeEndIdx - 1) + 1;
      }
      int codeEndIdx = ctx.line.indexOf(' ', ctx.firstCodeEndIdx);
      if (codeEndIdx == ctx.firstCodeEndIdx && ctx.line.charAt(codeEndIdx - 1) == ' ') {
        codeEndIdx = ctx.line.lastIndexOf(' ', ctx.firstCodeEndIdx - 1);
      }

      // Only a span of one to three characters counts as a new code, the same limit CodeValue
      // enforces; text left of it becomes the change indicator and text right of it the short
      // description.
      if (codeEndIdx > codeStartIdx && codeEndIdx - codeStartIdx <= 3) {
        final String changeIndicator = ctx.line.substring(0, codeStartIdx).trim();
        final String codeName = ctx.line.substring(codeStartIdx, codeEndIdx);
        ctx.currentCodeValue = new CodeValue(codeName, ctx.line.substring(codeEndIdx).trim(), changeIndicator);
        if (ctx.currentDataElement != null) {
          ctx.currentDataElement.addCodeValue(ctx.currentCodeValue);
        }
      } else {

        // Any other line continues the last code's description, joined with single spaces; such a
        // line before any code is an error.
        if (ctx.currentCodeValue == null) {
          throw new Exception("no current code value");
        }
        if (ctx.currentCodeValue.description == null) {
          ctx.currentCodeValue.description = ctx.tLine;
        } else {
          ctx.currentCodeValue.description = ctx.currentCodeValue.description + " " + ctx.tLine;
        }

      }
    }
  }


  private static void onSTATE_CODE_COMPLETE(final CodeListParseContext ctx) throws Exception {
    // Blank lines between codes are skipped; a separator starts the next element, and any other
    // line is a code or continuation for the current one.
    if (ctx.isEmpty) {
      return;
    }

    if (ctx.line.startsWith(Util.asciiSeparator1) || ctx.line.startsWith(Util.asciiSeparator2) ||
            ctx.line.startsWith("---")) {
      ctx.setParserState(ParseState.STATE_NEXT_DATA_ELEM);
      return;
    }

    ctx.setParserState(ParseState.STATE_NEW_CODE_NEXT);
    onSTATE_NEW_CODE_NEXT(ctx);

  }

}
