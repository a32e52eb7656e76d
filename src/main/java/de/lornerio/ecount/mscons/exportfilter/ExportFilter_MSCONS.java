/*
 * Exposes the parent-package MSCONS export filter under this package, inheriting all behaviour
 * unchanged.
 */
package de.lornerio.ecount.mscons.exportfilter;

@Deprecated
public class ExportFilter_MSCONS extends de.lornerio.ecount.mscons.ExportFilter_MSCONS {	
}
