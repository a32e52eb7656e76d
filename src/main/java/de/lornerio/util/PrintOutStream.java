package de.lornerio.util;

import java.io.PrintStream;

/**
 * PrintOut that writes to a PrintStream. The stream is not closed here.
 */
public class PrintOutStream implements PrintOut {

	private final PrintStream out;

	public PrintOutStream(PrintStream out) {
		this.out = out;
	}

	@Override
	public void print(String partialText) {
		out.print(partialText);
	}

	@Override
	public void println(String singleLineText) {
		out.println(singleLineText);
	}

	@Override
	public void println() {
		out.println();
	}

	@Override
	public void printStackTrace(Throwable t) {
		t.printStackTrace(out);
	}
}
