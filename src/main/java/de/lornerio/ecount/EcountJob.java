package de.lornerio.ecount;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextControl;

/**
 * Schnittstellenbeschreibung zur Programmierung(-sunterstützung) von Jobs,
 * die in den eCountmanager eingebunden werden sollen.
 */
public interface EcountJob
{
    String getName ();

    String getDescription ();

    String getVersion ();

    void initialize (EcountContext ctx, EcountContextControl ctxCtl, StatusContext statusContext);

    /**
     * The runner uses this port only when file locks are disabled.
     */
    int getShutdownPort ();

    String getShutdownCommand ();

    String getLogfileName ();

    /**
     * The runner ignores values of 1000 or less and does no log size check.
     */
    int getMaxLogfileSize ();

    /**
     * Job Verarbeitung.
     *
     * @return 0 if no error, else return code
     */
    int run ();

    /**
     * Can be called from threads other than the one running run().
     */
    void stop ();
}
