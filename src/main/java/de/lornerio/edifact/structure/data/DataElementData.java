/*
 * Leaf node of the EDIFACT data tree that holds one data element's string value together with its
 * descriptor, enclosing container, owning file and locator. It never has children, so the
 * tree-navigation methods return empty results. Name, texts and validation rules come from the
 * descriptor, while the path and segment numbers are taken from the parent container. Writing
 * emits only the raw value.
 */
package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementDescriptor;
import de.lornerio.edifact.structure.DataElementLocator;

import java.io.IOException;
import java.io.Writer;

public class DataElementData implements IEdifactDataElement
{
	private final IEDIFACT_FileData ediFile;
	private final IDataElemContainerData parent;
	public final DataElementDescriptor descriptor;
	public final String value;
	private final DataElementLocator loc;

	public DataElementData(IEDIFACT_FileData ediFile, IDataElemContainerData parent, DataElementDescriptor descriptor, String value, DataElementLocator loc)
	{
		this.ediFile = ediFile;
		this.parent = parent;
		this.descriptor = descriptor;
		this.value = value;
		this.loc = loc;
	}

	@Override
	public IEdifactDataElement getParentData()
	{
		return this.parent;
	}

	@Override
	public IEdifactDataElement.TYPE getType()
	{
		return IEdifactDataElement.TYPE.DATA_ELEMENT;
	}

	@Override
	public DataElementLocator getDataElementLocator()
	{
		return loc;
	}

	@Override
	public String getName()
	{
		return this.descriptor.id;
	}

	@Override
	public String toString()
	{
		// Produces "id = value", for example "0020 = ABC"; when the value is null only the id is
		// returned, for example "0020".
		return this.descriptor.id + (this.value != null ? (" = " + this.value) : "");
	}

	@Override
	public String getShortDesc()
	{
		return descriptor.shortDesc;
	}

	@Override
	public String getDescription()
	{
		return descriptor.description;
	}

	@Override
	public IEdifactDataElement[] getChildren()
	{
		// Returns a new empty array on each call, which matches getChildCount() returning 0 and
		// getChildAt() returning null.
		return new IEdifactDataElement[0];
	}

	@Override
	public IEdifactDataElement getChildAt(int idx)
	{
		return null;
	}

	@Override
	public int getChildCount()
	{
		return 0;
	}

	@Override
	public int getChildIndex(IEdifactDataElement child)
	{
		// -1 signals "not a child"; a data element has no children, so this holds for every
		// argument.
		return -1;
	}

	/**
	 * Schreibt den Wert des Daten-Elements; ein Wert {@code null} wird nicht ausgegeben.
	 * Der Parameter {@code lineBreak} wird nicht verwendet.
	 */
	@Override
	public void write(Writer out, String lineBreak) throws IOException, EdifactException
	{
		if (this.value != null)
		{
			// The value is written exactly as stored, and no escaping is applied here.
			out.write(this.value);
		}
	}

	@Override
	public void validate(EdifactErrorHandler errorHandler) throws EdifactException
	{
		// Validation is delegated to the descriptor. This element is passed along so that reported
		// errors can point at it, and the file is passed as context.
		descriptor.validate(this, this.value, errorHandler, ediFile);
	}

	@Override
	public String getPathname()
	{
		// Extends the parent's path by this element's id, e.g. a parent path "P" and id "0001"
		// give "P.0001"; a parent is required here.
		return this.parent.getPathname() + "." + descriptor.id;
	}

	@Override
	public IEDIFACT_FileData getFileDescriptor()
	{
		return this.ediFile;
	}

	@Override
	public int getMessageSegmentNr()
	{
		// Segment numbers belong to the enclosing segment, so both are read from the parent.
		return this.parent.getMessageSegmentNr();
	}

	@Override
	public int getGlobalSegmentNr()
	{
		return this.parent.getGlobalSegmentNr();
	}

	/**
	 * Nothing to release: all fields are final references.
	 */
	@Override
	public void destroy()
	{
	}


}
