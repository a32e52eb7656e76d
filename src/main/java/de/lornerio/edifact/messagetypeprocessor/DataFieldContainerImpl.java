/*
 * Shared base for definition containers that hold named records, collections and data fields.
 * Members are added while the definition is read, kept both by name and in insertion order, and
 * reached through slash-separated paths. bindTo binds the members to a segment container
 * description, then registers a listener so that during parsing the subclass hooks run before
 * registered container listeners hear that the container started or finished. Listeners sit in a
 * growable array and can be removed singly or cleared recursively through all members.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MessageDefinitionException;
import de.lornerio.edifact.structure.ISegmentContainer;
import de.lornerio.edifact.structure.SegmentContainerListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.ISegmentContainerData;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.COLLECTION;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.DATA_FIELD;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.RECORD;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

abstract class DataFieldContainerImpl extends AbstractDataFieldContainer implements IDataFieldContainerInternal
{
	/**
	 * Name lookup for members; a name may occur only once per container.
	 */
	private final Hashtable<String, AbstractContent> memberData = new Hashtable<String, AbstractContent>();
	/**
	 * Members in the order added; each member's index within this container is this list's size
	 * when it was created.
	 */
	private final Vector<AbstractContent> vMemberData = new Vector<AbstractContent>();
	
	DataFieldContainerImpl(IDataFieldContainer parent, int indexWithinParent, String name) throws EdifactException
	{
		super(parent, indexWithinParent, name);
	}

	AbstractDataFieldContainer addCollection(COLLECTION xmlElem) throws EdifactException
	{
		CollectionImpl ret = new CollectionImpl(this, vMemberData.size(), xmlElem);
		// put returns the earlier member with the same name, which turns a duplicate into a
		// MessageDefinitionException before the new member is appended to the ordered list.
		if(memberData.put(ret.name, ret)!=null)
			throw new MessageDefinitionException("duplicate name '"+ret.name+" in "+this.getPath());
		vMemberData.add(ret);
		return ret;
	}
	
	AbstractDataFieldContainer addRecord(RECORD xmlElem) throws EdifactException
	{
		RecordImpl ret = new RecordImpl(this, vMemberData.size(), xmlElem);
		if(memberData.put(ret.name, ret)!=null)
			throw new MessageDefinitionException("duplicate name '"+ret.name+" in "+this.getPath());
		vMemberData.add(ret);
		return ret;
	}
	
	DataField addDataField(DATA_FIELD xmlElem) throws EdifactException
	{
		DataField newDf = new DataField(this, vMemberData.size(), xmlElem);
		if(memberData.put(newDf.name, newDf)!=null)
			throw new MessageDefinitionException("duplicate name '"+newDf.name+" in "+this.getPath());
		vMemberData.add(newDf);
		return newDf;
	}
	
	void dataComplete() throws EdifactException
	{
		// do nothing
	}
	
	abstract protected void dataStarted(ISegmentContainerData source) throws EdifactException;

	abstract protected void dataFinished(ISegmentContainerData source) throws EdifactException;


	protected void bindMemberData(ISegmentContainer descriptor, IEDIFACT_FileData ediFile) throws EdifactException
	{
		// Walks the hash table's values, so members bind in its iteration order, not in the order
		// they were added.
		for(Iterator<AbstractContent> it = memberData.values().iterator(); it.hasNext(); )
			it.next().bindTo(descriptor, ediFile);
	}
	
	protected void registerContainerListener(ISegmentContainer descriptor)
	{
		// The anonymous listener links parse events to this container: the subclass hook runs
		// first, so its state is updated before any registered listener is notified.
		descriptor.addSegmentContainerListener(new SegmentContainerListener()
		{

			@Override
			public void segmentContainerStarting(ISegmentContainerData source) throws EdifactException
			{
				dataStarted(source);
				fireContainerStarted(source);
			}

			@Override
			public void segmentContainerFinished(ISegmentContainerData source) throws EdifactException
			{
				dataFinished(source);
				fireContainerFinished(source);
			}
		});
	}
	
	@Override
	public void bindTo(ISegmentContainer descriptor, IEDIFACT_FileData ediFile) throws EdifactException
	{
		// Members bind before this container registers its own listener on the descriptor.
		bindMemberData(descriptor, ediFile);
		registerContainerListener(descriptor);
	}

	public int getContentCount()
	{
		return vMemberData.size();
	}

	@Override
	public IDataField getDataField(String name) throws EdifactException
	{
		return getDataField(name, true);
	}
	
	@Override
	public IDataField getDataField(String name, boolean required) throws EdifactException
	{
		// With required false, a missing name yields null here; a member that exists but is not a
		// data field still throws.
		IContent ret = getContent(name, required);
		if(ret==null)
			return null;
		if(ret instanceof IDataField)
			return (IDataField) ret;
		throw new MessageDefinitionException(name+" is not a data field in "+this.getPath());
	}

	@Override
	public IRecord getRecord(String name) throws EdifactException
	{
		// Looked up as required, so a missing name throws instead of returning null, and a
		// non-record throws too.
		IContent ret = getContent(name);
		if(ret instanceof IRecord)
			return (IRecord) ret;
		throw new MessageDefinitionException(name+" is not a record in "+this.getPath());
	}

	@Override
	public IContent getContent(String name) throws EdifactException
	{
		return getContent(name, true);
	}


	@Override
	public IContent getContent(String name, boolean required) throws EdifactException
	{
		// An absolute path restarts at the root without the slash, e.g. "/a/b" becomes root lookup
		// of "a/b", with the same required flag.
		if(name.startsWith("/"))
			return getRoot().getContent(name.substring(1), required);

		// Splits at the first slash only: for "a/b/c" the head is "a" and "b/c" is resolved by
		// that member recursively.
		int slashIdx = name.indexOf('/');
		String subName = null;

		if(slashIdx>0)
		{
			subName = name.substring(slashIdx+1);
			name = name.substring(0, slashIdx);
		}

		IContent content = null;
		
		// ".." steps to the parent, so "../x" resolves x in the parent; a null parent is treated
		// as not found.
		if(name.compareTo("..")==0)
		{
			content = parent;
		}
		else
			content = memberData.get(name);
		if(content==null)
		{
			if(required)
				throw new MessageDefinitionException("could not find data element '"+name+"' in "+this.getPath());
			else
				return null;
		}
		
		// A collection is asked again for the same head name, and its answer replaces the
		// collection before any remaining path is applied.
		if(content instanceof ICollection)
			content = ((ICollection)content).getContent(name);
		
		// The rest of the path needs a container; required is passed on so an optional lookup
		// stays optional at every level.
		if(subName!=null)
		{
			if(content instanceof IDataFieldContainer)
				return ((IDataFieldContainer)content).getContent(subName, required);
			throw new MessageDefinitionException("'"+subName+"' is not a container in "+this.getPath());
		}
		return content;
	}

	@Override
	public IContent getContent(int idx)
	{
		// Index follows insertion order; an index outside 0 to count-1 makes Vector.get throw.
		return vMemberData.get(idx);
	}

	@Override
	public IContent[] getContents()
	{
		return vMemberData.toArray(new IContent[vMemberData.size()]);
	}

	protected void fireContainerStarted(IEdifactDataElement src) throws EdifactException
	{
		// Listeners run in registration order; an exception from one skips the rest and propagates
		// to the caller.
		for(int i=0; i<numContainerListeners; ++i)
			containerListeners[i].containerStarted(this, src);
	}
	
	protected void fireContainerFinished(IEdifactDataElement src) throws EdifactException
	{
		for(int i=0; i<numContainerListeners; ++i)
			containerListeners[i].containerFinished(this, src);
	}

	@Deprecated
	@Override
	public void addContainerListener(ContainerListener l)
	{
		// use wrapper
		addContainerListener(new ContainerListenerWrapper(l));
	}
	
	/**
	 * Only the first numContainerListeners slots are live; the initial capacity is 10.
	 */
	private ContainerListener2[] containerListeners = new ContainerListener2[10];
	private int numContainerListeners = 0;

	public void addContainerListener(ContainerListener2 l)
	{
		if(l==null)
			return;
		// When full, capacity doubles: adding the 11th listener grows the array from 10 to 20
		// slots.
		if(numContainerListeners>=containerListeners.length)
		{
			ContainerListener2[] tmp = containerListeners;
			containerListeners = new ContainerListener2[numContainerListeners*2];
			System.arraycopy(tmp, 0, containerListeners, 0, tmp.length);
		}
		containerListeners[numContainerListeners++] = l;
	}

	public void removeContainerListener(ContainerListener l)
	{
		// Removes every wrapper around this same instance, not only the first.
		for(int i=0; i<numContainerListeners; i++)
			if(containerListeners[i] instanceof ContainerListenerWrapper)
				if(((ContainerListenerWrapper)containerListeners[i]).l==l)
				{
					numContainerListeners--;
					if(i<numContainerListeners)
						System.arraycopy(containerListeners, i+1, containerListeners, i, numContainerListeners-i);
					// Stepping back re-examines slot i, which now holds the listener shifted down
					// from i+1.
					i--;
				}
	}

	public void removeContainerListener(ContainerListener2 l)
	{
		for(int i=0; i<numContainerListeners; i++)
			if(containerListeners[i]==l)
			{
				numContainerListeners--;
				if(i<numContainerListeners)
					System.arraycopy(containerListeners, i+1, containerListeners, i, numContainerListeners-i);
				i--;
			}
	}

	public void clearAllListeners()
	{
		// Clears this container's listeners from the top slot down, nulling each, then recurses
		// into every member in insertion order.
		while(numContainerListeners>0)
			containerListeners[--numContainerListeners] = null;
		for(Iterator<AbstractContent> it = vMemberData.iterator(); it.hasNext(); )
			it.next().clearAllListeners();
	}
}
