/*
 * Groups the settings for one detail table: the table, a prototype element, override values, and
 * child TableDetailInfo entries that form a tree of further details. An optional ActivationChecker
 * decides, for each parent element, whether this entry applies. An optional record interceptor
 * typed to the element class is also carried. The shorter constructors pass null for the checker
 * and the interceptor.
 */
package de.lornerio.ecount.database.mapping;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

public class TableDetailInfo<T extends Element> {
	public final TableIfc detailTable;
	public final T elemPrototype;
	public final Object[] overrideValues;
	public final TableDetailInfo<?>[] detailInfos;
	private final ActivationChecker activationChecker;
	public final TableIfc.RecordInterceptor<T> recordInterceptor;

	public TableDetailInfo(TableIfc detailTable, T elemPrototype, Object[] overrideValues,
			TableDetailInfo<?>[] detailInfos)
	{
		this(detailTable, elemPrototype, overrideValues, detailInfos, null, null);
	}

	public TableDetailInfo(TableIfc detailTable, T elemPrototype, Object[] overrideValues,
			TableDetailInfo<?>[] detailInfos, ActivationChecker activationChecker)
	{
		this(detailTable, elemPrototype, overrideValues, detailInfos, activationChecker, null);
	}

	public TableDetailInfo(TableIfc detailTable, T elemPrototype, Object[] overrideValues,
			TableDetailInfo<?>[] detailInfos, ActivationChecker activationChecker,
			TableIfc.RecordInterceptor<T> recordInterceptor)
	{
		this.detailTable = detailTable;
		this.elemPrototype = elemPrototype;
		this.overrideValues = overrideValues;
		this.detailInfos = detailInfos;
		this.activationChecker = activationChecker;
		this.recordInterceptor = recordInterceptor;
	}

	public boolean isActive(Element parentElem) throws XMLException {
		// Without a checker, every parent element counts as active.
		return activationChecker != null ? activationChecker.isActive(parentElem) : true;
	}

	public interface ActivationChecker {
		boolean isActive(Element parentElem) throws XMLException;
	}
}
