package de.lornerio.util;

/**
 * Version number as used by the application loaders; same ordering and equality as VersionNr.
 */
public class _VersionNr extends VersionNr {

    public _VersionNr(String versionNr) {
        super(versionNr);
    }
}
