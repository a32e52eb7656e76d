package de.lornerio.xml;

import de.lornerio.xml.dtype.IDataType;

/**
 * DEPRECATED: it is *too* easy to break "Element writability" using
 * this. Dont use this!!!!
 */
public interface HookableElement
    extends Element
{
    /**
     * method to allow hooking extra methods to this object
     * @param attIndex
     * @param hook
     */
    public void setAttributeHook(int attIndex, IDataType hook);


}
