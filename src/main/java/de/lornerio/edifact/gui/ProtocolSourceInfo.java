/*
 * A link from protocol lines to their source, selected by clicking the line.
 */
package de.lornerio.edifact.gui;

interface ProtocolSourceInfo
{
   boolean isActive();

   void select();
}
