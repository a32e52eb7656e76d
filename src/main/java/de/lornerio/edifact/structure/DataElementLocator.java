/*
 * Points to one data element inside a segment layout by a main index and a sub index, with name
 * used as its text form.
 */
package de.lornerio.edifact.structure;

public class DataElementLocator {
   
   public final SegmentLayoutDescriptor segment;
   public final int mainIdx;
   public final int subIdx;
   public final String name;
   public DataElementLocator( SegmentLayoutDescriptor segment, int mainIdx, int subIdx, String name ) {
      this.segment = segment;
      this.mainIdx = mainIdx;
      this.subIdx = subIdx;
      this.name = name;
   }
   
   public String toString() {
      return name;
   }
}
