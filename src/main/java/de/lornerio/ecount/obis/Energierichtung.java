/*
 * Plain direction constants without fields; Unbekannt comes first, at ordinal zero.
 */
package de.lornerio.ecount.obis;

public enum Energierichtung {
  Unbekannt, 
  Einspeisung, 
  Ausspeisung, 
  induktiv, 
  kapazitiv,
  Q1,
  Q2,
  Q3,
  Q4;
}
