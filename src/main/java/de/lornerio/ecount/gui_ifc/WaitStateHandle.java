/*
 * Carries no data, so its instances are distinguished only by identity.
 */
package de.lornerio.ecount.gui_ifc;

public final class WaitStateHandle {}
