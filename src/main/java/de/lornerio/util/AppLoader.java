/*
 * Command-line entry point that parses leading options, builds an AppLoaderContext from the
 * directory options, opens the given jar through it and invokes the named main class with the
 * remaining arguments. initRunner instead prepares a runnable object from a jar without starting
 * it.
 */
package de.lornerio.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class AppLoader
{
	public final static String MODULE_VERSION="4.2.3";
	private static class InvalidArgsException extends Exception
	{
	}

	public static void main(String[] args)
	{
		try
		{
			String javaVersion=System.getProperty("java.specification.version");
			if(javaVersion==null||new _VersionNr(javaVersion).compareTo(new _VersionNr("1.8"))<0)
				throw new Exception("Java-Runtime min. 8 required, started with java from "+System.getProperty("java.home"));
			Properties options=new Properties();
			int iArg=0;
			// Options are leading arguments starting with -, given as -key=value or -key value;
			// for example, -library_dir /opt/lib uses two arguments, and one surrounding quote is
			// stripped from each end of the value.
			for(iArg=0;iArg<args.length&&args[iArg].startsWith("-");iArg++)
			{
				String key=args[iArg].substring(1);
				int eqIdx=key.indexOf('=');
				String value=null;
				if(eqIdx>0)
				{
					value=key.substring(eqIdx+1);
					key=key.substring(0,eqIdx);
				}
				else
				{
					iArg++;
					if(iArg>=args.length)
						throw new InvalidArgsException();
					value=args[iArg];
				}
				if(value.startsWith("\""))
					value=value.substring(1);
				if(value.endsWith("\""))
					value=value.substring(0,value.length()-1);
				options.setProperty(key,value);
			}
			// At least the jar file and the main class must follow the options.
			if(args.length<iArg+2)
				throw new InvalidArgsException();
			
			// Each directory option falls back to the system property of the same name when it is
			// not given.
			AppLoaderContext ctx=new AppLoaderContext(AppLoader.class.getClassLoader(), options.getProperty("working_dir",System.getProperty("working_dir")), options.getProperty("library_dir",System.getProperty("library_dir")), options
					.getProperty("update_dir",System.getProperty("update_dir")), options.getProperty("backup_dir",System.getProperty("backup_dir")));
			
			File jarFile = new File(args[iArg++]);
			String mainClass = args[iArg++];
			ClassLoader parentClassLoader=JarClassLoader.class.getClassLoader();
			try {
					ClassLoader appClassLoader=(ClassLoader) ctx.getClassLoader2(jarFile, parentClassLoader, null);
					// Setting the context class loader lets code that looks up classes through the
					// current thread see the application's jar.
					Thread.currentThread().setContextClassLoader(appClassLoader);
					String[] args2=new String[args.length-iArg];
					if(args2.length>0)
						System.arraycopy(args, iArg, args2, 0, args2.length);
					appClassLoader.loadClass(mainClass).getMethod("main", String[].class).invoke(null, new Object[] { args2});
					
			}
			catch(IOException e)
			{
				IOException e2=new IOException("Error loading jar file "+jarFile.getAbsolutePath()+": "+e.getMessage());
				e2.initCause(e);
				throw e2;
			}
		} 
		catch(InvalidArgsException e)
		{
			System.err.println("Usage: AppLoader [options] <jarFile> <mainClass> <args>");
			System.exit(-1);
		}
		catch (Throwable t) 
		{
			t.printStackTrace();
			System.exit(-1);
		} 
	}

	/**
	 * Resolves a relative jar path against libDir, creates the main class with its no-argument
	 * constructor, and looks up run(File, File, File) and sendStop() for RunContext; neither
	 * method is called here.
	 */
	public static RunContext initRunner(String mainClassName, File runDirectory, File configFile, File libDir, String mainJar) throws Throwable
	{
		File jarFile=new File(mainJar);
		if(!jarFile.isAbsolute()) {
			jarFile=new File(libDir, mainJar);
		}
		JarClassLoader appClassLoader=new JarClassLoader(new AppLoaderContext(AppLoader.class.getClassLoader()), JarClassLoader.class.getClassLoader(), jarFile, mainJar);
		Class mainClass=appClassLoader.loadClass(mainClassName);
		Object mainObj=mainClass.newInstance();
		Method runMethod=mainClass.getMethod("run", new Class[] { java.io.File.class, java.io.File.class, java.io.File.class });
		Method stopMethod=mainClass.getMethod("sendStop", new Class[] {});
		return new RunContext(mainObj, runMethod, stopMethod, runDirectory, configFile, libDir);
	}
}
