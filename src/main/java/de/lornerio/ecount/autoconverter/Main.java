/*
 * Command-line entry for the auto-converter job. It builds a context from the arguments and
 * requires a valid auto-converter license. It then runs AutoConvertWorker through EcountJobRunner
 * and closes the context control afterwards. Any non-zero runner result, a license failure or any
 * throwable ends the JVM with a non-zero code. stop lets an outside caller halt the running
 * worker.
 */
package de.lornerio.ecount.autoconverter;

import de.lornerio.ecount.EcountJob;
import de.lornerio.ecount.EcountJobRunner;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextControl;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.config.LicenseManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class Main
{
	private static final String AUTOKONVERTER_LICENSE = "EDIFACT.AUTO_KONVERTER";

	public static final String MODULE_VERSION = "4.2.0";
	public static String getVersion()
	{
		return MODULE_VERSION;
	}

	/**
	 * Static so that stop can reach the worker started by main; it is cleared after stopping, so a
	 * second stop does nothing.
	 */
	private static EcountJob worker;

	public static void main(final String[] args)
	{
		try
		{
			worker = new AutoConvertWorker();

			int exitCode = -1;
			EcountContextControl ctxCtl = null;
			try
			{
				final EcountContextCreatorHandle creatorHandle = new EcountContextCreatorHandle();
				final EcountContext ctx = new DefaultEcountContext(creatorHandle, worker.getName(), args, true);
				ctxCtl = creatorHandle.getEcountContextControl();

				LicenseManager licenseManager = ctx.getLicenseManager();
				// Fallback: the license path EDIFACT_USER_LICENSE is read from
				// .ecount_Config_GUI.properties in the user's home, that license is added, and the
				// state is checked again. Any exception during this lookup leaves throwException
				// true.
				if (licenseManager.getLicenseState(AUTOKONVERTER_LICENSE) != LicenseManager.LICENSE_STATE.VALID_LICENSE) {
					boolean throwException = true;
					try {
						File config = new File(new File(System.getProperty("user.home")), ".ecount_Config_GUI.properties");
						if(config != null && config.isFile()) {
							Properties p = new Properties();

							try(FileInputStream fis = new FileInputStream(config)) {
								p.load(fis);
							}
							String licensePath = (String) p.get("EDIFACT_USER_LICENSE");
							if(licensePath != null) {
								File licenseFile = new File(licensePath);
								if(licenseFile != null && licenseFile.isFile()) {
									licenseManager.addLicense(licenseFile);
									if (licenseManager.getLicenseState(AUTOKONVERTER_LICENSE) == LicenseManager.LICENSE_STATE.VALID_LICENSE) {
										throwException = false;
									}
								}
							}
						}
					} catch (Exception ignore) {
						// do not handle this
					}
					if(throwException) {
						System.err.println("No valid AUTO_KONVERTER license found");
						System.exit(-1);
					}
				}
				exitCode = new EcountJobRunner(ctx, ctxCtl, worker).run();
			}
			finally
			{
				// Closes the context control both after a normal run and when an exception
				// propagates.
				if(ctxCtl != null) ctxCtl.close();
			}

			// Exit code zero returns normally instead of calling System.exit.
			if (exitCode != 0)
				System.exit(exitCode);
		}
		catch (final Throwable t) {
			t.printStackTrace();
			System.exit(-1);
		}
	}

	public static void stop(@SuppressWarnings("unused") final String[] args) {
		System.out.println("Received stop signal");
		if(worker != null) {
			worker.stop();
			worker = null;
		}
	}
}
