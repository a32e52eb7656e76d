/*
 * Forwards every PrintOut call to two targets in a fixed order, first out1 and then out2, so the
 * same output goes to both sinks.
 */
package de.lornerio.util;

public class PrintOutDuplicator implements PrintOut {

	
	private final PrintOut out1;
    private final PrintOut out2;

    public PrintOutDuplicator(PrintOut out1, PrintOut out2) {
        this.out1 = out1;
        this.out2 = out2;
    }
    
    @Override
    public void print(String txt) {
    	// If out1 throws, out2 receives nothing for that call.
    	out1.print(txt);
    	out2.print(txt);
    }
    
    @Override
    public void println(String txt) {
    	out1.println(txt);
    	out2.println(txt);
    }
    
    @Override
    public void println() {
    	out1.println();
    	out2.println();
    }
    
    @Override
    public void printStackTrace(Throwable t) {
    	out1.printStackTrace(t);
    	out2.printStackTrace(t);
    }


}
