/*
 * Empty marker object with only a no-argument constructor and no state.
 */
package de.lornerio.application.impl;

public class WaitStateHandle {

    public WaitStateHandle() {
        super();
    }

}
