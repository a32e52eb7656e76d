/*
 * Holds an application instance with its reflectively obtained start and stop methods and the
 * three File values that start receives. run passes runDirectory, libDir and configFile in that
 * order, so the start method must accept three parameters that File values fit.
 */
package de.lornerio.util;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RunContext
{
   public final Object mainInstance;
   private final Method runMethod;
   private final Method stopMethod;
   private final File runDirectory;
   private final File configFile;
   private final File libDir;

   public RunContext(final Object mainInstance, final Method runMethod,
      final Method stopMethod, final File runDirectory, final File configFile, final File libDir)
   {
      this.mainInstance = mainInstance;
      this.runMethod = runMethod;
      this.stopMethod = stopMethod;
      this.runDirectory = runDirectory;
      this.configFile = configFile;
      this.libDir = libDir;
   }

   public void run() throws Throwable
   {
      try
      {
         runMethod.invoke(mainInstance, new Object[]
         {
            runDirectory, libDir, configFile
         });
      }
      catch (final InvocationTargetException e)
      {
         // Unwraps the reflective wrapper so callers see the exception the application itself
         // threw.
         throw e.getTargetException();
      }
   }

   public void stop() throws Throwable
   {
      // Invoked with no arguments. Unlike run, an exception from the stop method reaches the
      // caller still wrapped in InvocationTargetException.
      stopMethod.invoke(mainInstance);
   }

}
