/*
 * Holds a color definition identified only by its name, fixed at construction.
 */
package de.lornerio.chart.print;

class DefinedColor {
   final String name;

   DefinedColor(String name) {
      this.name = name;
   }
}
