/*
 * Stands in for a segment wherever an IEdifactDataElement is needed but no parsed data exists. It
 * reports its fixed name as name, pathname and both descriptions, the SEGMENT type, and the parent
 * and segment numbers it was given. It has no children, writing and validation do nothing, and
 * both the file descriptor and the locator are null.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

import java.io.IOException;
import java.io.Writer;

public class DummySegmentData implements IEdifactDataElement {
   private final String name;
   private IEdifactDataElement parent;
   private int messageSegmentNr;
   private int globalSegmentNr;
   
   /**
    * Without a parent, both segment numbers default to 1.
    */
   public DummySegmentData(String name) {
      this(name, null, 1,1);
   }
   
   public DummySegmentData(String name, IEdifactDataElement parent, int messageSegmentNr, int globalSegmentNr) {
      this.name = name;
      this.parent = parent;
      this.messageSegmentNr = messageSegmentNr;
      this.globalSegmentNr = globalSegmentNr;
   }

   /**
    * The no-argument form uses the name "undefined".
    */
   public DummySegmentData() {
      this("undefined");
   }
   
   public String getName() {
      return name;
   }

   public String getPathname() {
      return name;
   }

   public String getShortDesc() {
      return name;
   }

   public String getDescription() {
      return name;
   }

   public TYPE getType() {
      return TYPE.SEGMENT;
   }

   /**
    * Returns null rather than an empty array, so callers walking children must check for null.
    */
   public IEdifactDataElement[] getChildren() {
      return null;
   }

   public IEdifactDataElement getChildAt(int idx) {
      return null;
   }

   public int getChildCount() {
      return 0;
   }

   /**
    * Returns -1 for any argument, since the dummy has no children.
    */
   public int getChildIndex(IEdifactDataElement child) {
      return -1;
   }

   public IEdifactDataElement getParentData() {
      return parent;
   }

   public void destroy() {
   }

   public void write(Writer out, String lineBreak) throws IOException,
      EdifactException {
   }

   public void validate( EdifactErrorHandler errorHandler ) throws EdifactException {
   }

   public IEDIFACT_FileData getFileDescriptor() {
      return null;
   }

   public int getMessageSegmentNr() {
      return messageSegmentNr;
   }

   public int getGlobalSegmentNr() {
      return globalSegmentNr;
   }

   public DataElementLocator getDataElementLocator() {
      return null;
   }
}
