/*
 * Holds the state of one opened file behind a tab label: the file, its XML tree, its parsed
 * EDIFACT data and the exceptions that carry an APERAK error. setFile puts the path into the label
 * text, and that text is also the tooltip. Width is capped at 100 pixels. setData takes over the
 * XML tree and destroys the tree it replaces. An ECOUNT_DATEN root is turned into an EDIFACT root
 * when it has exactly one EDIFACT child, or no EDIFACT child but some ZAEHLPUNKT children.
 * clearState destroys both held data objects, and the ProgressWindow is disposed when the label is
 * finalized.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.xml.Element;
import de.lornerio.xml.ResettableElement;
import de.lornerio.xml.XMLException;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

///////////////////////////////////////////////////////////////////////////////////////////////////

class OpenFileTabHandle extends JLabel implements IEditorFileHandle
{
   /**
    * Null until setFile is called.
    */
   private File myFile = null;
   Element xmlFileData = null;
   private IEDIFACT_FileData ediData = null;
   /**
    * Given by the creator and disposed in finalize, so the dialog is released only when this label
    * is garbage-collected.
    */
   final ProgressWindow progressWindow;
   /**
    * Only exceptions whose getAperakError is non-null land here. clearState empties the collection
    * but leaves fileError as it is.
    */
   Collection<EdifactException> aperakErrors = new ArrayList<EdifactException>();
   /**
    * Set by fileError even when the exception has no APERAK error.
    */
   EdifactException fileError = null;

   ////////////////////////////////////////////////////////////////////////////////////////////////

   OpenFileTabHandle(ProgressWindow progressWindow)
   {
      super();
      this.progressWindow = progressWindow;
      super.setHorizontalTextPosition(SwingConstants.RIGHT);
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////
   
   @Override
   protected void finalize()
   {
      // Called by the garbage collector before reclaiming the object, so when the dialog is
      // disposed depends on collection timing.
      progressWindow.dispose();
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   @Override
   public Dimension getPreferredSize()
   {
      Dimension size = super.getPreferredSize();
      // Long paths would otherwise widen the tab. For example, a 340 pixel wide text gives width
      // 100 with the height unchanged.
      if (size.width > 100) size.width = 100;
      return size;
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   @Override
   public Dimension getMinimumSize()
   {
      // Starts from the preferred size, not the super minimum size, so minimum and preferred size
      // are the same capped value.
      Dimension size = super.getPreferredSize();
      if (size.width > 100) size.width = 100;
      return size;
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   @Override
   public String getToolTipText()
   {
      // The label text is the full path set by setFile, so a path cut off by the width cap can
      // still be read in full on hover.
      return super.getText();
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   public IEDIFACT_FileData getEdifactData()
   {
      return ediData;
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   public File getFile()
   {
      return myFile;
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   public Element getXmlData()
   {
      return xmlFileData;
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   public void clearState()
   {
      // Each reference is set to null after destroy so that a later setData or clearState does not
      // destroy the same object again.
      if (xmlFileData != null)
      {
         xmlFileData.destroy();
         xmlFileData = null;
      }
      if (ediData != null)
      {
         ediData.destroy();
         ediData = null;
      }
      // myFile and fileError are not reset here.
      aperakErrors.clear();
   } 

   ////////////////////////////////////////////////////////////////////////////////////////////////

   public void setData(Element xmlData, IEDIFACT_FileData edifactData)
   {
      // The old tree is destroyed only if it is a different object. Passing the same element again
      // keeps it alive.
      if ((xmlFileData != null) && (xmlFileData != xmlData))
         xmlFileData.destroy(); // not needed anymore.

      xmlFileData = xmlData;

      // Only ResettableElement trees are reset and possibly restructured. Any other element is
      // stored exactly as given.
      if ((xmlFileData != null) && (xmlFileData instanceof ResettableElement))
      {
         ((ResettableElement)xmlFileData).resetState();
         if (xmlData instanceof ECOUNT_DATEN)
         {
            EDIFACT[] ediElems = ((ECOUNT_DATEN)xmlData).getElems_EDIFACT();
            // With exactly one EDIFACT child, that child becomes the stored root. With two or
            // more, the ECOUNT_DATEN wrapper stays the root.
            if (ediElems.length == 1)
            {
               if (ediElems[0].getAtt_DATEINAME() == null) 
               {
                  // The wrapper's filename is copied only when the child has none. An XMLException
                  // from the setter is ignored and leaves the attribute unset.
                  try
                  {
                     ediElems[0].setAtt_DATEINAME(((ECOUNT_DATEN)xmlData).getAtt_DATEINAME());
                  }
                  catch (XMLException e){}
               }

               // The child is detached from the wrapper before it becomes the root. The wrapper is
               // not destroyed here.
               xmlData.removeSubElement(ediElems[0]);
               xmlFileData = ediElems[0];
            }
            else if (ediElems.length == 0)
            {
               // With no EDIFACT child, a new EDIFACT element with one MSCONS wraps every
               // ZAEHLPUNKT. For example, 3 ZAEHLPUNKT elements give one MSCONS holding 3. With
               // none, the wrapper stays stored.
               ZAEHLPUNKT[] zptElems = ((ECOUNT_DATEN)xmlData).getElems_ZAEHLPUNKT();
               if (zptElems.length > 0)
               {
                  EDIFACT ediElem = new EDIFACT();
                  try
                  {
                     ediElem.setAtt_DATEINAME(((ECOUNT_DATEN)xmlData).getAtt_DATEINAME());
                  }
                  catch (XMLException e){}
                  xmlFileData = ediElem;
                  MSCONS mscElem = ediElem.addElem_MSCONS();
                  for (int i=0; i<zptElems.length; i++)
                  {
                     mscElem.addElem_ZAEHLPUNKT(zptElems[i]);
                  }
               }
            }
         }
      }

      // The EDIFACT data is stored as given. In this class only clearState destroys it.
      ediData = edifactData;
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   public void setFile(File file)
   {
      myFile = file;
      // A null file clears the text, and with it the tooltip.
      setText((file != null) ? file.getPath() : null);
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   public void addError(EdifactException e)
   {
      // Exceptions without an APERAK error are dropped. addWarning below filters the same way.
      if (e.getAperakError() != null)
      {
         aperakErrors.add(e);
      }
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   public void addWarning(EdifactException e)
   {
      if (e.getAperakError() != null)
      {
         aperakErrors.add(e);
      }
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   public void fileError(EdifactException e)
   {
      if (e.getAperakError() != null)
      {
         aperakErrors.add(e);
      }
      fileError = e;
   }

   ////////////////////////////////////////////////////////////////////////////////////////////////

   public Iterable<EdifactException> getAperakErrors()
   {
      // Returns the live collection, so later adds and clearState show through to the caller.
      return aperakErrors;
   }
}

///////////////////////////////////////////////////////////////////////////////////////////////////
