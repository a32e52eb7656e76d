/*
 * Holds the mutable state that the code list parser's handler methods share. This covers the
 * current raw and trimmed line, the current and previous parse state, the data element and code
 * value being filled, and the column span of the first code, which later code lines are measured
 * against.
 */
package de.lornerio.edifact.structure.directoryparser;

import java.util.Map;

public class CodeListParseContext {

  String line = null;
  int lineNr = -1;
  String prevLine = null;
  String tLine = null;

  boolean isEmpty = true;

  private ParseState currentState = ParseState.STATE_START;
  private ParseState previousState = null;

  DataElementDescription currentDataElement = null;
  CodeValue currentCodeValue = null;
  int firstCodeStartIdx = 0;
  int firstCodeEndIdx = 0;

  final Map<String, DataElementDescription> dataElements;

  CodeListParseContext(final Map<String, DataElementDescription> dataElements) {
    this.dataElements = dataElements;
  }

  /**
   * @param line The line
   * @return The line (convenience)
   */
  String setLine(final String line, final int lineNr) {
    this.lineNr = lineNr;
    prevLine = this.line;
    this.line = line;
    tLine = line != null ? line.trim() : null;
    // A line of only whitespace counts as empty, and so does the null passed at end of input;
    // handlers branch on this flag.
    isEmpty = tLine == null || tLine.length() <= 0;
    return line;
  }

  ParseState getParserState() {
    return currentState;
  }

  ParseState getPreviousState() {
    return previousState;
  }

  void setParserState(final ParseState newState) {
    previousState = currentState;
    currentState = newState;
  }

}
