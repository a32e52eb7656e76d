/*
 * Command-line launcher that requires Java 8 or later and parses leading dash options. It then
 * takes the base library URL from an option or system property and gets a loader for the named jar
 * from a UrlAppLoaderContext. Finally it calls the named class's static main with the remaining
 * arguments. Failures end the JVM with status -1, after a usage text for argument errors or a
 * stack trace otherwise.
 */
package de.lornerio.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class UrlAppLoader
{

   /**
    * Thrown only to reach the usage message at the end of main.
    */
   private static class InvalidArgsException extends Exception
   {
   }

   public static void main(final String[] args)
   {
      try
      {
         {
            final String javaVersion = System.getProperty("java.specification.version");
            // A missing version property counts as too old.
            if (javaVersion == null
               || new _VersionNr(javaVersion).compareTo(new _VersionNr("1.8")) < 0)
               throw new Exception("Java-Runtime min. 8 required, started with java from "
                  + System.getProperty("java.home"));
         }

         Properties options = new Properties();
         int iArg = 0;
         // Options are read only while arguments start with '-'; the first other argument ends the
         // list. Example: -k=v app.jar Main x sets option k to v and leaves iArg at 1.
         for (iArg = 0; iArg < args.length && args[iArg].startsWith("-"); iArg++)
         {
            String key = args[iArg].substring(1);
            final int eqIdx = key.indexOf('=');
            String value = null;
            // Because the test is eqIdx > 0, a leading '=' is not a separator: '-=x' becomes key
            // '=x' and takes the next argument as its value.
            if (eqIdx > 0)
            {
               value = key.substring(eqIdx + 1);
               key = key.substring(0, eqIdx);
            }
            else if ((iArg + 1) < args.length)
            {
               iArg++;
               value = args[iArg];
            }
            else
               throw new InvalidArgsException();
            // One quote is stripped from each end independently, so a value with only a leading
            // quote loses it too.
            if (value.startsWith("\""))
               value = value.substring(1);
            if (value.endsWith("\""))
               value = value.substring(0, value.length() - 1);
            options.setProperty(key, value);
         }

         // At least the jar name and the main class must follow the options.
         if (args.length < (iArg + 2))
            throw new InvalidArgsException();

         String sBaseUrl = options
            .getProperty(UrlAppLoaderContext.P_LIBRARY_BASE_URL);
         if (sBaseUrl == null)
            sBaseUrl = System.getProperty(UrlAppLoaderContext.P_LIBRARY_BASE_URL);
         if (sBaseUrl == null)
            throw new InvalidArgsException();

         // The trailing slash keeps the last path segment when relative jar paths are resolved
         // against this URL.
         if (!sBaseUrl.endsWith("/"))
            sBaseUrl += "/";

         URL baseUrl = null;
         try
         {
            baseUrl = new URL(sBaseUrl);
         }
         catch (final MalformedURLException e)
         {
            System.err.println("Invalid base url: " + sBaseUrl);
            System.exit(-1);
         }

         final ClassLoader parentClassLoader = UrlAppLoader.class.getClassLoader();
         final UrlAppLoaderContext ctx = new UrlAppLoaderContext(baseUrl,
            parentClassLoader);

         final String jarFile = args[iArg++];
         final String mainClass = args[iArg++];

         {
            try
            {
               final ClassLoader appClassLoader = (ClassLoader) ctx
                  .getClassLoader2(jarFile, parentClassLoader);
               if (appClassLoader == null)
               {
                  System.err.println("Base jar not found: " + sBaseUrl + jarFile);
                  System.exit(-1);
               }
               else
               {
                  // Set before main runs, so code that consults the thread's context loader finds
                  // the application's classes.
                  Thread.currentThread().setContextClassLoader(appClassLoader);

                  final String[] args2 = new String[args.length - iArg];
                  if (args2.length > 0)
                     System.arraycopy(args, iArg, args2, 0, args2.length);

                  // main is invoked statically. An exception it throws arrives as
                  // InvocationTargetException and ends in the final catch.
                  appClassLoader.loadClass(mainClass).getMethod("main",
                     new Class[]
                     {
                        String[].class
                     }).invoke(null, new Object[]
                     {
                        args2
                     });
               }
            }
            catch (final IOException e)
            {
               // Rewrapped to name the jar URL in the message while keeping the original exception
               // as cause.
               final IOException e2 = new IOException("Error loading jar file " + sBaseUrl
                  + jarFile + ": " + e.getMessage());
               e2.initCause(e);
               throw e2;
            }
         }
      }
      catch (final InvalidArgsException e)
      {
         System.err.println(
            "Usage: UrlAppLoader -" + UrlAppLoaderContext.P_LIBRARY_BASE_URL
               + "=<Library-Base-URL> <jarFile> <mainClass> <args>");
         System.exit(-1);
      }
      catch (final Throwable t)
      {
         t.printStackTrace();
         System.exit(-1);
      }
   }

}
