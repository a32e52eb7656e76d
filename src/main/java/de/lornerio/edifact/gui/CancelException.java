/*
 * Checked exception without members, declared by I_ExportContext.newFile and
 * I_ExportFilter.processData.
 */
package de.lornerio.edifact.gui;

public class CancelException extends Exception {
}
