package de.lornerio.jobifc;

/** Recording interface for job status logging.
 *
 * The log is hierarchically structured based on the so called action level
 * of a certain log action call. Each log call creates an entry with the action
 * level at top of the currently recorded log. A subsequent, simple call to this
 * interface with a different action level will therefore remove any still existing
 * lower action levels from log and append the new level. This serves the following
 * purpose:<br/>
 *
 * <span style="padding-left: 1em">Each job works a number of sub steps. Of course any job
 * knows a main step which it works. Example: In an ETL job the main steps are "Extract",
 * "Transform" and "Load". In addition there are a number of additional sub steps.
 * Example: The <span style="font-style: italic">Transform</span> step consists of one
 * or many jobs performing certain sub steps.</span><br/>
 *
 * <span style="padding-left: 1em">In a standard proceeding by calling the
 * <span style="font-style: italic">action(1, "Working on Transform")</span> at the very beginning
 * and than calling <span style="font-style: italic">action(2, "Working on Substep 1.")</span>, then
 * <span style="font-style: italic">action(2, "Working on Substep 2.")</span>, ... we make sure that
 * our <span style="font-style: italic">Transform</span> substep always creates the log message at
 * level 1 and the subsequent substeps at level 2.</span><br/>
 *
 * <span style="padding-left: 1em">In the general case, however, a substep is allowed to call
 * subsequent substeps itself. In this case it proceeds with level 3 when creating substep log
 * messages.</span><br/>
 *
 * <span style="padding-left: 1em">One step itself may do something like the following:<br/>
 *  <span style="font-family: monospace, fixed">
 *      jsl.action(2, "Creating Uuid and wait for 10 seconds.");<br/>
 *      String uuid = helperjob.getUuid();<br/>
 *      try { jsl.action(3, "Waiting for " + uuid + ".", 10000); jsl.wait(); } catch(...) {...}<br/>
 *  </span></span><br/>
 *
 * <span style="padding-left: 1em">Behind the scene this call will be translated into creating the following
 * log entries (supposed the first action belongs to step <span style="font-style: italic">Substep 1.</span>
 * and the <span style="font-style: italic">Helper</span> has action level 1):<br/>
 *  <span style="font-family: monospace, fixed">
 *      ...entry for Transform...<br/>
 *      ...entry for Substep 1....<br/>
 *      2: Creating Uuid and wait for 10 seconds.<br/>
 *      3: Working on Helper.<br/>
 *      4: Creating Uuid.<br/>
 *      3: Waiting for xyz.            (timed)<br/>
 *  </span></span><br/>
 *
 * <span style="padding-left: 1em">As you can also see, there is possibility to record progress while
 * doing an operation. This given, this very example would now switch to the following log instead 10 seconds
 * later:<br/>
 *
 *  <span style="font-family: monospace, fixed">
 *      ...entry for Transform...<br/>
 *      ...entry for Substep 1....<br/>
 *      2: Creating Uuid and wait for 10 seconds.<br/>
 *      3: Working on Helper.<br/>
 *      4: Creating Uuid.<br/>
 *  </span></span><br/>
 *
 * <span style="padding-left: 1em">To illustrate the whole handling in a whole, think of the following entries in an
 * example log, just as it is at beginning of <span style="font-style: italic">Substep 5.</span>:<br/>
 *
 *  <span style="font-family: monospace, fixed">
 *      1: Working on Transform.<br/>
 *      2: Working on Substep 1.<br/>
 *      2: Working on Substep 2.<br/>
 *      2: Working on Substep 3.<br/>
 *      2: Working on Substep 4.<br/>
 *      3: Working on Sub-Substep 1.<br/>
 *      3: Working on Sub-Substep 2.<br/>
 *  </span></span><br/>
 *
 * <span style="padding-left: 1em">As we work with action levels, the simple call to
 * <span style="font-style: italic">action(2, "Working on Substep 5.")</span> will recursively remove
 * all levels from level 2 on (note roots level 1 action remains):<br/>
 *
 *  <span style="font-family: monospace, fixed">
 *      1: Working on Transform.<br/>
 *  </span></span><br/>
 *
 * <span style="padding-left: 1em">Calling <span style="font-style: italic">action(2, "Working on Substep 5.")</span>
 * will produce a log looking as following:<br/>
 *
 *  <span style="font-family: monospace, fixed">
 *      1: Working on Transform.<br/>
 *      2: Working on Substep 5.<br/>
 *  </span></span><br/>
 *
 */
public interface JobStatusLog {

    /** Create an action of a certain action level.
     *  @param actionLevel The action level log entry to create. Can be any integral value &gt; 0.
     *  @param message Any message to display.
     */
    public void action(int actionLevel, String message);

    /** Create an action of a certain action level and add a name to it automatically
     * removing any output made
     *  @param actionLevel The action level log entry to create. Can be any integral value &gt; 0.
     *  @param name Name of the action. Automatically added for you.
     *  @param message Any message to display.
     */
    public void action(int actionLevel, String name, String message);

    /** Create a timed action of a certain action level and add a name to it automatically.
     *  Don't output anything while the time is not reached.
     *  @param actionLevel The action level log entry to create. Can be any integral value &gt; 0.
     *  @param name Name of the action. Automatically added for you.
     *  @param message Any message to display.
     *  @param timeout Amount of milliseconds to wait before creating any output
     */
    public void action(int actionLevel, String name, String message, long timeout);

    /** Create a timed action of a certain action level. Don't output anything while the time is not reached.
     *  @param actionLevel The action level log entry to create. Can be any integral value &gt; 0.
     *  @param message Any message to display.
     *  @param timeout Amount of milliseconds to wait before creating any output
     */
    public void action(int actionLevel, String message, long timeout);

    /** Signal that an action level is finished and so must be removed from output.
     *  Called, when the corresponding status log handle is freed.
     */
    public void levelFinished(int actionLevel);

    /** Create a sub status handle with action level + 1. */
    public StatusLogHandle sub();

    /** Create a sub status handle with action level + 1 and a given name. */
    public StatusLogHandle sub(String name);
}
