/*
 * Declares how to register and remove java.beans property change listeners, either for every
 * property or for one named property.
 */
package de.lornerio.util;

import java.beans.PropertyChangeListener;

public interface IPropertyChangeSupport {
	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener);

	void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener);
}
