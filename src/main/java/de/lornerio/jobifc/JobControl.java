package de.lornerio.jobifc;

/** Control interface of a job instance. */
public interface JobControl {

    /** Job object has just been constructed. */
    public final int STATUS_UNINITIALIZED = 0;
    /** Job object has been constructed and is ready to start. */
    public final int STATUS_INITIALIZED = 1;
    /** Job is running. */
    public final int STATUS_RUNNING = 2;
    /** Job has finished execution. */
    public final int STATUS_FINISHED = 3;


    /** Return the status of this job object. */
    public int getStatus();

    /** Start the job with a certain status log handle. */
    public void start(JobStatusLog jsl) throws JobException;

    /** Signal to the running job to stop immediately if it is capable
     * to do so.
     * @param secs Expected maximum number of seconds to wait for the
     *             job to actually stop.
     */
    public void signalStop(int secs);

    /** Signal to the running job to kill it if it is capable to do so
     * and make sure it is no longer running.  This call MUST return with
     * the job no longer running.
     */
    public void signalKill();

}
