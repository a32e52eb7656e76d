/*
 * Stages of EDIFACT output, from file open to trailer; in() tests membership in a given list.
 */
package de.lornerio.ecount.exportcom.filter.edifact;

public enum OutputState {
    FILE_OPEN, UNB_WRITTEN, MSG_HEADER_WRITTEN, SG5_OPEN, SG6_OPEN, SG9_OPEN, SG10_OPEN, MSG_CLOSED, UNZ_WRITTEN;

    public boolean in(OutputState ... states) {
        for (OutputState s : states)
            if (s == this)
                return true;
        return false;
    }

}
