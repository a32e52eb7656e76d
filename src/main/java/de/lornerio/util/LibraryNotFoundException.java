/*
 * IOException subclass that carries only a message and adds no state of its own.
 */
package de.lornerio.util;

import java.io.IOException;

public class LibraryNotFoundException extends IOException
{
   private static final long serialVersionUID = 3176279422946453578L;

   public LibraryNotFoundException(final String message)
   {
      super(message);
   }
}
