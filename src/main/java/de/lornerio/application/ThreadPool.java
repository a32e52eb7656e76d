/*
 * Runs Job objects on reusable worker threads. Idle workers park on a shared stack and wait;
 * addJob pops one and hands it the job, or starts a new thread when none is idle. A shutdown
 * listener registered in the constructor clears isActive and wakes each idle worker so its loop
 * ends. The stack's monitor guards all stack access, and each worker's own monitor guards its
 * current job.
 */
package de.lornerio.application;

import java.util.Stack;

import org.apache.log4j.Logger;

/**
 * Ein ThreadPool wird zentral für alle Jobs zur Verfügung gestellt;
  *
 */
public class ThreadPool {
    /**
     * Holds only idle workers. A worker pushes itself when it has no job, and addJob or shutdown
     * pops it.
     */
    private final Stack workerThreads = new Stack();
    boolean isActive = true;
    private final Logger logger;
    
    public ThreadPool(IApplicationContext ctx) {
        logger = ctx.getLogger(ThreadPool.class);
        ctx.addShutdownListener(new IShutdownListener() {
           public void preSystemShutdown() {
            	// Cleared before waking the workers, so each woken worker sees false and leaves
            	// its loop instead of waiting again.
            	isActive = false;
                synchronized (workerThreads) {
                    while (!workerThreads.isEmpty()) {
                        ((WorkerThread) workerThreads.pop()).shutdown();
                    }
                }
            }
            public void postSystemShutdown() {
                //NoOp
            } // postSystemShutdown       	
        });
    }
    
    public void addJob(Job job) {
        if (!isActive) throw new RuntimeException("cannot run jobs anymore, inactive");
        synchronized (workerThreads) {  
            WorkerThread worker = null;
            // A new thread starts with its job already set, so it runs that job before it ever
            // joins the stack.
            if (workerThreads.isEmpty()) {
                worker = new WorkerThread(job);
            } else {
                worker = (WorkerThread) workerThreads.pop();
                worker.addJob(job);
            }
            
        }
        logger.info("added job " + job.getName());
    }
    
    /**
     * Static, so all pools share it for naming; the first worker is "Workerthread #1".
     */
    private static int workerSeq = 1;
    
    private class WorkerThread extends Thread {
        private String myName = "Workerthread #" + workerSeq++;
        private Job currentJob = null;
        
        WorkerThread(Job job) {
            this.currentJob = job;
            start();
        }
        
        @Override
        public void run() {
            // The worker holds its own monitor throughout, and wait() releases it, which lets
            // addJob and shutdown, both synchronized on this, reach notify.
            synchronized (this) {
                logger.info("Starting new worker " + myName);
                while (isActive) {
                    if (currentJob == null) {
                    	synchronized (workerThreads) {
	                        // Pushed while still holding this monitor, so an addJob that pops it
	                        // blocks until wait releases the lock and its notify is not lost.
	                        workerThreads.push(this);
	                    }
                        
                        setName(myName + " waiting");
                        try { 
                            if (isActive) {
                                wait();
                            }
                        }
                        catch (InterruptedException e) {}
                    }
                    
                    if (currentJob != null) {
                        try {
                        	setName(myName + " - " + currentJob.getName());
                            currentJob.run();
                        }
                        catch (Throwable t) {
                        	logger.error("In " + myName + " - " + currentJob.getName(), t);
                        }
                        finally {
                            currentJob = null;
                        }
                    }
                }
            }
        }
        
        void shutdown() {
            synchronized (this) {
                notify();
            }
         }
        
        void addJob(Job job) {
            synchronized (this) {
	            // A worker may hold only one job at a time.
	            if (currentJob != null) throw new RuntimeException("workerthread busy");
	            currentJob = job;
	            notify();
            }
        }
    } // WorkerThread
}
