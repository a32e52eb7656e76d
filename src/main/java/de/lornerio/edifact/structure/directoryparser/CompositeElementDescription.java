/*
 * Describes a composite element parsed from the directory: its id, status, short and long
 * descriptions, and the ordered list of its component data elements.
 */
package de.lornerio.edifact.structure.directoryparser;

import java.util.ArrayList;
import java.util.List;

class CompositeElementDescription implements SegmentContent {
  String name;
  String shortDesc = null;
  String description = null;
  List<DataElementDescription> dataElements = new ArrayList<>();
  String status = null;

  CompositeElementDescription(final String name) {
    this.name = name;
  }

  public String toString() {
    return "Comp. elem.: " + name + " - Short desc.: " + shortDesc + " - Desc: " + description;
  }

  public boolean equals(final Object other) {
    return other instanceof CompositeElementDescription && equals((CompositeElementDescription) other);
  }

  /**
   * Composites are equal when their names match and their component lists match position by
   * position under DataElementDescription equality, which compares only name and type;
   * descriptions and status are ignored.
   */
  public boolean equals(final CompositeElementDescription other) {
    if (this == other) {
      return true;
    }

    if (!Util.stringCompare(name, other.name)) {
      return false;
    }
    if (dataElements.size() != other.dataElements.size()) {
      return false;
    }
    for (int i = 0; i < dataElements.size(); i++) {
      if (!(dataElements.get(i)).equals(other.dataElements.get(i))) {
        return false;
      }
    }
    return true;

  }

}
