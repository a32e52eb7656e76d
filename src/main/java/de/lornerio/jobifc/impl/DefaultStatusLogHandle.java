/*
 * Binds a JobStatusLog to a fixed action level so callers can log without passing levels. A root
 * handle sits at level 1. Each sub handle shares its parent's log one level deeper and links back
 * to it, so an interrupt set on any ancestor is seen by all its descendants. Named handles use the
 * log overloads that carry the name.
 */
package de.lornerio.jobifc.impl;

import de.lornerio.jobifc.JobStatusLog;
import de.lornerio.jobifc.StatusLogHandle;

public class DefaultStatusLogHandle implements StatusLogHandle {

    private final JobStatusLog log;
    private final int level;
    private final String name;
    private final StatusLogHandle parent;

    public DefaultStatusLogHandle(JobStatusLog log) {
        this(log, null);
    }

    public DefaultStatusLogHandle(JobStatusLog log, String name) {
        this.log = log;
        level =  1;
        this.name = name;
        parent = null;
    }

    public DefaultStatusLogHandle(DefaultStatusLogHandle parent) {
        this(parent, null);
    }

    public DefaultStatusLogHandle(DefaultStatusLogHandle parent, String name) {
        this.log = parent.log;
        // A child of a level-1 root logs at level 2, and that child's own sub handle logs at level
        // 3.
        level = parent.level + 1;
        this.name = name;
        this.parent = parent;
    }

    public void action(String msg) {
        if(name != null)
            log.action(level, name, msg);
        else
            log.action(level, msg);
    }

    public void action(String msg, long timeout) {
        if(name != null)
            log.action(level, name, msg, timeout);
        else
            log.action(level, msg, timeout);
    }

    @Override
    protected void finalize() throws Throwable {
        // Skipped once actionFinished has run, so garbage collection does not release the same
        // level a second time.
        if(!finished)
            log.levelFinished(level);
        super.finalize();
    }

    private boolean finished = false;
    public void actionFinished() {
        finished = true;
        log.levelFinished(level);
    }

    public StatusLogHandle sub() {
        return new DefaultStatusLogHandle(this);
    }

    public StatusLogHandle sub(String name) {
        return new DefaultStatusLogHandle(this, name);
    }

    private boolean interrupted = false;

    @Override
    public void interrupt() {
        interrupted = true;
    }

    @Override
    public boolean isInterrupted() {
        // Recurses up the parent chain and stops at the root, whose parent is null.
        return interrupted || (parent != null && parent.isInterrupted());
    }
}
