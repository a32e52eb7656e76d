/*
 * Starts a remotely hosted application from the base URL in the first argument: it loads a loader
 * jar from the URL's lib folder and calls that loader's main method by reflection with a built
 * argument list. That list gets the library URL, jar and main class, then a license URL if one
 * opens, then folders unpacked from two zip archives, and finally the remaining command-line
 * arguments.
 */
package de.lornerio.launch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LoadEkWeb
{
	public final static String MODULE_VERSION="1.2.0";

	public static void main(String[] args)
	{
		if(args.length<1)
		{
			System.err.println("Too few arguments, usage: LoadEkWeb <Base-URL>");
			System.exit(-1);
		}
		System.out.println("EDIFACT Konverter Web Launcher "+MODULE_VERSION);
		System.setSecurityManager(null);
		
		URL url;
		try
		{
			String sUrl=args[0];
			if(!sUrl.endsWith("/"))
				sUrl+="/";
			url=new URL(sUrl);
		}
		catch(MalformedURLException e)
		{
			System.err.println("Invalid base url "+args[0]);
			System.exit(-1);
			return;
		}
		System.setProperty("user.dir", System.getProperty("java.io.tmpdir"));
		try
		{
			URLClassLoader cl=new URLClassLoader(new URL[] { new URL(url, "lib/application_loader.jar") });
			Class<?> cls=cl.loadClass("de.lornerio.util.UrlAppLoader");
			Method main=cls.getMethod("main", (new String[0]).getClass());
			List<String> lArgs=new ArrayList<String>();
			lArgs.add("-library_base_url="+new URL(url, "lib/"));
			lArgs.add("edifact/edifact_editor_gui.jar");
			lArgs.add("de.lornerio.edifact.gui.Main");
			try
			{
				// Any failure here, including a missing file, is ignored and the license argument
				// is left out.
				URL licenseUrl=new URL(url, "config/license.dat");
				InputStream is=licenseUrl.openStream();
				if(is!=null)
				{
					is.close();
					lArgs.add("-LicenseUrl="+new URL(url, "config/license.dat"));
				}
			}
			catch(Throwable e)
			{
			}
			// A null result means the archive could not be loaded, and then no config arguments
			// are added.
			File configDir=downloadResource(url, lArgs, "config.zip", "Lornerio_EDIFACT_Converter_Config", "config_dir");
			if(configDir!=null)
			{
				lArgs.add("-config="+configDir.getAbsolutePath()+"/Config.properties");
			}
			
			downloadResource(url, lArgs, "resources.zip", "Lornerio_EDIFACT_Converter_Config/resources", "common.resourceDir");
			
			for(int i=1;i<args.length;i++)
			{
				// A -loadFile flag and its value become one -loadFile=value token; a final
				// -loadFile without a value passes through unchanged.
				if(args.length>i+1&&args[i].equalsIgnoreCase("-loadFile"))
				{
					lArgs.add(args[i]+"="+args[i+1]);
					i++;
				}
				else lArgs.add(args[i]);
			}
			main.invoke(null, new Object[] { lArgs.toArray(new String[lArgs.size()])});
		}
		catch(ClassNotFoundException | InvocationTargetException | SecurityException | NoSuchMethodException
				| MalformedURLException | IllegalArgumentException | IllegalAccessException e)
		{
			System.err.println(e);
			e.printStackTrace();
			System.exit(-1);
		}
	}

	/**
	 * Unpacks a zip from the base URL into a folder under the user's home, adds
	 * -dirParamName=folder and returns the folder; any error is printed and yields null with
	 * nothing added.
	 */
	private static File downloadResource(URL baseUrl, List<String> targetAppArgs, String resourceZipFileName, String localUserTargetDir, String dirParamName)
	{
		try
		{
			URL resourcesUrl=new URL(baseUrl, resourceZipFileName);
			System.out.println("try to load "+resourcesUrl);
			InputStream configStream=resourcesUrl.openStream();
			if(configStream==null)
				return null;
			
			try(ZipInputStream zis=new ZipInputStream(configStream))
			{
			
			File localResourceDir=new File(new File(System.getProperty("user.home")), localUserTargetDir);
			if(!localResourceDir.exists())
				localResourceDir.mkdirs();
			System.out.println("Extract to "+localResourceDir.getPath());

			ZipEntry entry;
			while((entry=zis.getNextEntry())!=null)
			{
				File targetFile=new File(localResourceDir, entry.getName());
				// skip entries that would be written outside the target directory
				if(!targetFile.getCanonicalPath().startsWith(localResourceDir.getCanonicalPath()+File.separator))
					continue;
				// Writes only missing files or files older than the entry, skipping directories
				// and entries of known size zero.
				if((!targetFile.exists()||entry.getTime()>targetFile.lastModified())&&!entry.isDirectory()&&entry.getSize()!=0)
				{
					if(!targetFile.exists())
					{
						File dir=targetFile.getParentFile();
						// Removes a plain file standing where the parent folder must go: when
						// exists and isFile are both true it is deleted, while an existing
						// directory is kept.
						if(dir.exists()==dir.isFile())
							dir.delete();
						if(!dir.exists())
							dir.mkdirs();
					}
					try
					{
						try(OutputStream out=new FileOutputStream(targetFile))
						{
							byte[] buffer=new byte[65536];
							int len;
							while((len=zis.read(buffer))>0)
								out.write(buffer, 0, len);
						}
						// Copying the entry time lets the next run skip unchanged files.
						targetFile.setLastModified(entry.getTime());
					}
					catch(Throwable e)
					{
						// Removing a partial file makes the next run see it as missing and retry
						// it.
						targetFile.delete();
					}
				}
			}
			targetAppArgs.add("-"+dirParamName+"="+localResourceDir.getAbsolutePath());
			return localResourceDir;
			}
		}
		catch(Throwable t)
		{
			System.err.println("Error loading resources: "+t);
		}
		return null;
	}
}
