/*
 * Holds one configuration parameter: its ParameterInfo, an optional alternate parameter and the
 * value currently configured. setValue(TreeProperties) reads the value and remembers the
 * properties object. setValue(String) replaces the value and writes it back through saveValue, but
 * only once properties have been remembered. Subclasses hook in through _setValue, validate,
 * isValid and compile.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;

import java.util.Collection;

public class Property {

	public final ParameterInfo parameterInfo;
	protected ParameterInfo alternateParameterInfo = null;
	protected String configuredValue = null;
	private TreeProperties prop = null;
	
	public Property( Collection<Property> c, ParameterInfo pi ) {
		parameterInfo = pi;
		// When a collection is given, the property adds itself to it; a null collection skips
		// this.
		if( c != null ) c.add( this );
	}
	
	public String getConfiguredValue() {
		return configuredValue;
	}

	public void validate() throws SetupException {
	}

	public final void setValue( TreeProperties prop ) throws SetupException
	{
		this.prop = prop;
		
		configuredValue = prop.getProperty( parameterInfo.name, parameterInfo.defaultValue );
		
		// A stored "" falls back to the default. "null" in any case, or a default that is also
		// empty, leaves no value.
		if ( configuredValue != null && configuredValue.length() == 0 ) configuredValue = parameterInfo.defaultValue;
		if ( configuredValue != null && ( configuredValue.equalsIgnoreCase("null") || configuredValue.length() <= 0 ) ) configuredValue = null;

		// The alternate parameter is read only when the primary one yields no value.
		if ( configuredValue == null && alternateParameterInfo != null )
			{
				configuredValue = prop.getProperty( alternateParameterInfo.name, alternateParameterInfo.defaultValue );
				
				if ( configuredValue != null && ( configuredValue.equalsIgnoreCase("null") || configuredValue.length() <= 0 ) ) configuredValue = null;
			}
		
		_setValue( configuredValue );
	}
	
	public final void setValue( String value ) throws SetupException
	{
		configuredValue = value;
		_setValue( value );
		// Does nothing unless setValue(TreeProperties) has run before.
		saveValue();
	}
	
	protected void _setValue( final String value ) throws SetupException {
		configuredValue = value;
	}

	protected void saveValue() throws SetupException {
		if ( prop != null )
			try {
				// A blank value is written as "null" when a default exists, because a stored ""
				// would bring the default back on the next read. Without a default it is written
				// as "".
				prop.setProperty( parameterInfo.name, 
								  ( configuredValue != null && configuredValue.trim().length() > 0 ) ? 
								  configuredValue : ((parameterInfo.defaultValue != null && parameterInfo.defaultValue.trim().length() > 0) ? "null" : ""), 4 );
				if ( alternateParameterInfo != null )
					prop.setProperty( alternateParameterInfo.name, 
								  ( configuredValue != null && configuredValue.trim().length() > 0 ) ? 
								  configuredValue : ((alternateParameterInfo.defaultValue != null && alternateParameterInfo.defaultValue.trim().length() > 0) ? "null" : ""), 4 );
			}
			catch ( Exception e ) {
				throw new SetupException( e );
			}
	}
	
	public String toString() {
		return parameterInfo.name + " = " + configuredValue;
	}
	
	public boolean isEmpty() {
		// setValue(String) can leave "", which also counts as empty.
		return configuredValue == null || configuredValue.isEmpty();
	}
	
	public boolean isValid() {
		return true;
	}
	
    public void compile( ConvertContext ctx, CONSTANT_LEVEL aConstantLevel )  throws SetupException, ConvertException {
    }
}
