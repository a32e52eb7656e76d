/*
 * Maps a unit name delivered by an import data source to the unit name used for output. If the
 * configuration provides a ConfigUnitConvert, every conversion is delegated to it together with
 * the data source. Otherwise the constructor flattens a global and a data-source-specific property
 * subtree into two tables. convertUnit then tries the data-source table first, then the global
 * one, and finally returns the input unchanged.
 */
package de.lornerio.ecount.dataimport.xml;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.ConfigUnitConvert;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;

import java.util.Enumeration;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnitTransformer
	{
    
    private static final Logger log = LoggerFactory.getLogger(UnitTransformer.class);

    private final Properties convertTableGlobal = new Properties();
	private final Properties convertTableLocal = new Properties();
	private final ConfigUnitConvert configUnitConvert;
	private final String dataSource;
	
	/**
	 * Walks the tree depth-first and joins names with dots. A child "a" with grandchild "b" yields
	 * key "a.b" under a null prefix. Nodes without a value add no key, but their children are
	 * still visited.
	 */
	private static void readProperties(TreeProperties inProp, Properties outProp, String currentPrefix, String debugHeader)
		{
		Enumeration<String> en = inProp.subPropertyNames();
		while (en.hasMoreElements())
			{
			String key = en.nextElement();
			String value = inProp.getProperty(key);
			
			String fullKey = currentPrefix != null ? currentPrefix + "." + key : key;

			if (value != null)
				{
				if (log.isDebugEnabled())
					log.debug(debugHeader + ": '" + fullKey + "' => '" + value + "'");
				outProp.setProperty(fullKey, value);
				}

			readProperties(inProp.getProperties(key), outProp, fullKey, debugHeader);
			}
		}
	
	public UnitTransformer(EcountContext ctx, String dataSource)
		{
		this.dataSource = dataSource;
		Config config = ctx.getConfig();
		this.configUnitConvert = config.getConfigUnitConvert();
		
		// The tables are filled only when no ConfigUnitConvert exists. Otherwise they stay empty
		// and unused.
		if (configUnitConvert == null)
			{
			// Konvertierungstabelle ermitteln
			readProperties(config.getProperties("Ecount-Import.unit.global"), 
					convertTableGlobal, 
					null,
					"Globale Einheitenumsetzung");
			
			// The data-source subtree is named "ds:" followed by the data source passed to this
			// constructor.
			readProperties(config.getProperties("Ecount-Import.unit.ds:" + dataSource), 
					convertTableLocal, 
					null, 
					"Einheitenumsetzung für Datenquelle " + dataSource);
			}
		}
	
	public String convertUnit(String sourceUnit)
		{
		// A null unit is returned as null on both conversion paths.
		if (sourceUnit == null)
			return null;
		
		if (configUnitConvert != null)
			// Umsetzung über ConfigUnitConvert
			return configUnitConvert.convert(sourceUnit, dataSource);
		
		// Umsetzung über
		// <datenquelle>-Konfiguration
		// <global>-Konfiguration
		
		String ret = convertTableLocal.getProperty(sourceUnit);
		if (ret == null)
			{
			ret = convertTableGlobal.getProperty(sourceUnit);
			if (log.isDebugEnabled())
				log.debug("Umsetzung Einheit '" + sourceUnit + "'" 
						+ (ret != null ? " => '" + ret + "' (global)" : ": keine Umsetzung gefunden."));
			}
		else
			{
			if (log.isDebugEnabled())
				log.debug("Umsetzung Einheit '" + sourceUnit + "' => '" + ret + "' (bei Datenquelle)");
			}
		
		// A unit found in neither table is returned unchanged. For example, "kWh" stays "kWh" if
		// no entry maps it.
		return ret == null ? sourceUnit : ret;
		}

	}
