/*
 * Keeps export filters by name and selects those that fit the current data.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.xml.Element;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class ExportFilterRepository {
  /**
   * The TreeMap keeps filters ordered by name, and putting an existing name replaces the filter.
   */
  private final Map<String, I_ExportFilter> exportFilters = new TreeMap<>();

  public void putAll(Map<String, I_ExportFilter> filters) {
    exportFilters.putAll(filters);
  }

  public void put(String name, I_ExportFilter filter) {
    exportFilters.put(name, filter);
  }

  /**
   * A filter qualifies once any of its supported types is in dataTypes, and the break stops after
   * the first hit so no filter is added twice. Filters that return null types are never offered.
   * I_ExportFilter2 filters also need currentXmlData to be an ECOUNT_Element that they match.
   */
  public Collection<I_ExportFilter> getSuitableExportFilters(Set<I_EdifactModel.EDI_CONTENT_TYPE> dataTypes,
      Element currentXmlData) {
    Collection<I_ExportFilter> cRet = new Vector<>();
    Iterator<I_ExportFilter> it = exportFilters.values().iterator();
    while (it.hasNext()) {
      I_ExportFilter filter = it.next();
      Iterator<I_EdifactModel.EDI_CONTENT_TYPE> types = filter.getSupportedTypes();
      if (types != null)
        while (types.hasNext()) {
          if (dataTypes.contains(types.next())) {
            if (filter instanceof I_ExportFilter2) {
              try {
                if (currentXmlData != null && (currentXmlData instanceof ECOUNT_Element)
                    && ((I_ExportFilter2) filter).matches((ECOUNT_Element) currentXmlData)) {
                  cRet.add(filter);
                }
              } catch (Throwable e) {
                // Filter, deren Prüfung fehlschlägt, werden nicht angeboten.
              }
            } else
              cRet.add(filter);
            break;
          }
        }
    }
    return cRet;
  }

  public Collection<I_ExportFilter> getAllExportFilters() {
    return new Vector<>(exportFilters.values());
  }
}
