package de.lornerio.ecount.autoconverter;

import de.lornerio.ecount.EcountJob;
import de.lornerio.ecount.StatusContext;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextControl;
import de.lornerio.jobifc.JobControl;
import de.lornerio.jobifc.JobException;
import de.lornerio.jobifc.JobStatusLog;
import de.lornerio.jobifc.impl.DummyJobStatusLog;
import de.lornerio.util.Protocol;

/**
 * Abstrakte Support-Klasse für JobControl-Aktionen.
 */
public abstract class AbstractWorker implements JobControl, EcountJob {
	private EcountContext ctx = null;

	private StatusContext statusCtx = null;

	/**
	 * Zugriff auf den EcountKontext für Subklassen
	 *
	 * @return EcountContext
	 */
	protected EcountContext getCtx() {
		return ctx;
	}

	public void initialize(EcountContext ctx, EcountContextControl ectx,
			StatusContext statusCtx) {
		this.ctx = ctx;
		this.statusCtx = statusCtx;
		// 1 = initialisiert
		this.status = 1;
		this.bStop = false;
	}

	private int exitCode = -1;

	// 0 = ungueltig, 1 = initialisiert, 2 = laufend, 3 = beendet
	private int status = 0;

	private volatile boolean bStop = false;

	private volatile boolean running = false;

	/**
	 * Returns the exit code from work(), or -1 if a JobException ends the run. The status context
	 * is told the job is finishing even when start() throws.
	 */
	public int run() {
		try {
			running = true;
			JobStatusLog statusLog = new DummyJobStatusLog();
			try {
				statusCtx.starting();
				start(statusLog);
			} finally {
				statusCtx.finishing();
			}
			return exitCode;
		} catch (JobException e) {
			if (ctx != null) {
				ctx.getProtocol().printError(e);
			} else {
				e.printStackTrace();
			}
			return -1;
		} finally {
			running = false;
		}
	}

	@Override
	public void stop() {
		if (ctx != null) {
			Protocol prt = ctx.getProtocol();
			if (prt != null) {
				prt.printDebug("Stop " + getName(), 9);
			}
		}

		signalStop(0);
		try {
			// Blocks until run() has returned, checking every 500 ms. An interrupt ends the wait
			// early.
			while (running) {
				Thread.sleep(500);
			}
		} catch (InterruptedException e) {
            // do nothing
		}
	}

	public int getStatus() {
		return status;
	}

	public void signalKill() {
		signalStop(0);
	}

	public void signalStop(int maxSeconds) {
		this.bStop = true;
	}

	protected abstract int work(JobStatusLog statusLog) throws JobException;

	public synchronized void start(JobStatusLog statusLog) throws JobException {
		exitCode = -1;
		// Only a freshly initialized worker may start. Status ends at 3, so a second start needs
		// initialize() first.
		if (status != 1) {
			throw new JobException("Uninitialized worker");
		}
		try {
			status = 2;
			exitCode = work(statusLog);
		} finally {
			// Status becomes 3 even when work() throws.
			status = 3;
			ctx.getProtocol().printDebug("Finished " + getName(),
					7);
		}
	}

	/**
	 * testet, ob der Task gestoppt werden soll. Die abgeleiteten Klassen
	 * sollten bei jeder Arbeitseinheit diese Methode aufrufen
	 *
	 * @return true: Task muss gestoppt werden
	 */
	protected boolean doStop() {
		return bStop;
	}
}
