/*
 * Enumerates the twelve states of a line-by-line directory parser, from start to completed code.
 */
package de.lornerio.edifact.structure.directoryparser;

enum ParseState {
	STATE_START,
	STATE_HEADER,
	STATE_FIND_SEPARATOR,
	STATE_NEXT_DATA_ELEM,
	STATE_DATA_ELEM2,
	STATE_DESCR,
	STATE_DESCR2,
	STATE_REPR,
	STATE_REPR2,
	STATE_FIRST_CODE_NEXT,
	STATE_NEW_CODE_NEXT,
	STATE_CODE_COMPLETE;
}
