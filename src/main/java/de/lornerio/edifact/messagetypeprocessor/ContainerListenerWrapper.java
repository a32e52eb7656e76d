/*
 * Adapts a ContainerListener to the ContainerListener2 interface by forwarding both callbacks to
 * the wrapped listener and dropping the extra segment data argument.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

class ContainerListenerWrapper implements ContainerListener2 {
	final ContainerListener l;
	ContainerListenerWrapper(ContainerListener l)
	{
		this.l = l;
	}

	@Override
	public void containerFinished(IDataFieldContainer container, IEdifactDataElement data) throws EdifactException {
		this.l.containerFinished(container);
	}

	@Override
	public void containerStarted(IDataFieldContainer container, IEdifactDataElement data) throws EdifactException {
		this.l.containerStarted(container);
	}

}
