package de.lornerio.jobifc;

/** A status log handle. The status log handle may register only one action per default.
 * All future actions and a subsequent SubProgressIndicator must therefore belong to sub levels only. */
public interface StatusLogHandle {

    /** Create some progress with a simple text in current action level. */
    public void action(String msg);

    /** Set an action timeout to prevent output while there was already another action before.
     *  Timeout is immediately invalidated on the next action. */
    public void action(String msg, long timeout);

    /** Set action level finished. */
    public void actionFinished();

    /** Create a sub StatusLogHandle with current level + 1 and no name. */
    public StatusLogHandle sub();

    /** Create a sub StatusLogHandle with current level + 1 and the given name. */
    public StatusLogHandle sub(String name);

    /** Interrupt the current job. */
    public void interrupt();

    /** Check, whether someone hit the interrupt button and make sure to clean him up at the end. */
    public boolean isInterrupted();
}
