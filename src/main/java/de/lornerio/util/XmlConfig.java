/*
 * Keeps a tree of PROPERTY nodes under one CONFIG root and indexes every node in propertiesMap by
 * its upper-cased, dot-joined path, so name lookups ignore case. Data enters through the loaders
 * (XML is detected by an "<?xml " header; otherwise properties text is read, with "##" lines as
 * descriptions), through addConfig, or through getAddProperty, which finds or creates each path
 * segment. Instances made by the copy constructor share the map and the tree, and each adds its
 * own prefix to every name. Value writes record a source id per node and call fireChanged. While
 * updating is set, listener calls wait and fire once when the outermost bulk load ends; updating
 * starts true and only initComplete clears it.
 */
package de.lornerio.util;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.DefaultElementHandler;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLWriter;
import de.lornerio.xml.XmlDocument;
import de.lornerio.xml.schemas.config.CONFIG;
import de.lornerio.xml.schemas.config.CONFIG_Element;
import de.lornerio.xml.schemas.config.DESCRIPTION;
import de.lornerio.xml.schemas.config.PROPERTY;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * <p>Title: XmlConfig</p>
 * <p>Description: loads and handles property files in XML format</p>
 * Beim Laden aus einem Stream werden sowohl XML-Dateien als auch
 * das properties-Format unterstützt.
 */
public class XmlConfig {
  /**
   * Called by fireChanged after a value write, or once at the end of a bulk load if values were
   * written during it.
   */
  public interface ChangeListener {
    void configChanged();
  }

  /**
   * Passed to getAddProperty, which turns TYPE_BOOL into "BOOLEAN", TYPE_INT into "INTEGER" and
   * any other value into "EMPTY".
   */
  public final static int TYPE_EMPTY = 0;
  public final static int TYPE_BOOL = 1;
  public final static int TYPE_INT = 2;
  public final static int TYPE_DIRECTORY = 3;

  /**
   * Source ids are stored per node in propertyValueSourceIds and read back by getPropertySource;
   * this class only stores them and falls back to CONFIG_SOURCE_INTERNAL.
   */
  public final static int CONFIG_SOURCE_INTERNAL = 0;
  public final static int CONFIG_SOURCE_CONFIG_PROPERTIES = 1;
  public final static int CONFIG_SOURCE_EC_KONF = 2;
  public final static int CONFIG_SOURCE_FILTER_CONFIG = 3;
  public final static int CONFIG_SOURCE_FROM_PARENT = 4;

  /**
   * Keys are prefix plus dot path, upper-cased, e.g. "DB.HOST"; values are the PROPERTY nodes. One
   * node can sit under several keys once aliases exist, so the key count may exceed the node
   * count.
   */
  private final Map propertiesMap;
  public final Hashtable hashtblProp2Treenode = new Hashtable(); 
  public final CONFIG config;

  /**
   * prefix, that is supposed to be prepended before property name in {@link #getPROPERTY(String)}
   * and {@link #setProperty(String, String, int)}
   */
  private final String prefix;

  /**
   * Maps each PROPERTY to the Integer source id of the last write to its value.
   */
  private final Hashtable propertyValueSourceIds = new Hashtable();
  /**
   * Upper-cased old name to upper-cased new name, filled by addPropertyAlias and searched segment
   * by segment in getPropertyAlias.
   */
  private final Properties propertyAliases = new Properties();
  /**
   * Starts true, so writes made during construction and setup only set postUpdating instead of
   * calling listeners.
   */
  private boolean updating = true;
  /**
   * Set by fireChanged when a notification was held back; cleared after the deferred fire at the
   * end of a bulk operation.
   */
  private boolean postUpdating = false;
  /**
   * Listeners are the weak keys, so a listener that nothing else references can vanish without
   * removeChangeListener; the values are unused.
   */
  private Map changeListeners = new WeakHashMap();
  /**
   * Once true, addPropertyAlias refuses to run.
   */
  private boolean initComplete = false;

  /**
   * <p>Description: copy constructor (result is sharing same properties Map)</p>
   * @param defaults
   */
  public XmlConfig(XmlConfig defaults, String prefix, int configSource) {
    // The map and tree are shared, so a write through any view shows in all of them; updating,
    // listeners, source ids and aliases are per instance because those fields start fresh.
    this.propertiesMap = defaults.propertiesMap;
    this.config = defaults.config;
    // A null prefix means none; otherwise it is made to end in a dot, so "db" becomes "db." and
    // getPROPERTY("host") looks up "DB.HOST".
    if (prefix == null) {
      this.prefix = "";
    } else {
      if (prefix.endsWith(".")) {
        this.prefix = prefix;
      } else {
        this.prefix = prefix+".";
      }
    }
  }

  public XmlConfig() {
    this(new CONFIG(), TYPE_EMPTY);
  }

  public XmlConfig(CONFIG config, int configSource) {
    this.prefix = "";
    this.propertiesMap = new TreeMap();
    this.config = config;
    // Passes this.config itself, so addConfig only indexes the nodes already in the tree and
    // records no source ids.
    addConfig(config, "", configSource);
  }
  public XmlConfig(InputStream data, int configSource) throws XMLException, ParseException, IOException {
    this.prefix = "";
    this.propertiesMap = new TreeMap();
    this.config = new CONFIG();
    load(data, configSource);
  }
  public XmlConfig(Properties defaults, int configSource) {
    // Each entry goes through setProperty, so a dotted key like "a.b" builds a nested node;
    // updating is still true here, so no listener is called.
    this(new CONFIG(), configSource);
    Iterator it = defaults.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();
      setProperty((String)entry.getKey(), (String)entry.getValue(), configSource);
    }
  }

  public XmlConfig(File propertiesFile, File descriptionFile, int configSource) throws IOException, XMLException {
    this.prefix = "";
    this.propertiesMap = new TreeMap();
    this.config = new CONFIG();
    load(propertiesFile, descriptionFile, "", configSource);
  }

  public void load(InputStream data, int configSource) throws IOException {
    load(data, "", configSource);
  }

  public void load(InputStream data, int configSource, String prefix) throws IOException {
    load(data, prefix == null ? "" : prefix, configSource);
  }

  /**
   * Peeks at up to 4095 bytes and searches them for "<?xml "; mark(4096) keeps them buffered so
   * reset rewinds, and the parser or the properties reader then sees the whole stream. Only the
   * bytes returned by the one read call are searched.
   */
  public void load(InputStream data, String prefix, int configSource) throws IOException {
    boolean old_updating = updating;
    updating = true;
    try {
      BufferedInputStream bis = new BufferedInputStream(data);
      bis.mark(4096);
      byte[] buffer = new byte[4095];
      bis.read(buffer);
      String s = new String(buffer);
      bis.reset();
      try {
        int xmlIdx = s.indexOf("<?xml ");
        if (xmlIdx >= 0) {
          // The parsed root is merged through addConfig with the given prefix as parent path, so
          // top-level XML properties end up nested under that prefix.
          CONFIG newConfig = (CONFIG)new XmlDocument(new DefaultElementHandler(), "de.lornerio.xml.schemas.config").parse(bis);
          addConfig(newConfig, prefix, configSource);
        } else {
          // A null description stream selects the line parser, where "##" comments become
          // descriptions.
          load(bis, null, prefix, configSource);
        }
      } catch (XMLException e) {
        // Wrapping the parse error lets callers handle a single checked exception type for both
        // formats.
        throw new IOException("XML error: "+e.toString());
      }
    } finally {
      // Restores the caller's flag, so only the outermost bulk operation fires the held-back
      // notification, once. The input stream is closed even on failure, and close errors are
      // ignored.
      updating = old_updating;
      if (!updating && postUpdating) {
        fireChanged();
        postUpdating = false;
      }
      try {data.close();} catch (Exception e) {}
    }
  }

  /**
   * When given its own root it only re-indexes the existing nodes; any other CONFIG is merged node
   * by node, so existing nodes are updated in place and missing ones are created. A null config
   * throws NullPointerException before anything changes.
   */
  public void addConfig(CONFIG config, String prefix, int configSource) {
    boolean old_updating = updating;
    updating = true;
    try {
      if (config == null) {
        throw new NullPointerException("Parameter config was null");
      }
      if (this.config == config) {
        PROPERTY[] subProps = config.getElems_PROPERTY();
        for (int i = 0; i < subProps.length; i++) {
          setMapEntry(subProps[i], null);
        }
      } else {
        PROPERTY[] props = config.getElems_PROPERTY();
        for (int i = 0; i < props.length; i++) {
          addReplaceProperty(props[i], prefix, configSource);
        }
      }
    } finally {
      updating = old_updating;
      if (!updating && postUpdating) {
        fireChanged();
        postUpdating = false;
      }
    }
  }
  
  /**
   * Registers prop and its whole subtree under this instance's prefix, e.g. node "pool" under "db"
   * gives key "DB.POOL". Keys already present are overwritten.
   */
  private void setMapEntry(PROPERTY prop, String parentPath) {
    String newPath = parentPath != null ? parentPath+"."+prop.getAtt_NAME() : prop.getAtt_NAME();
    propertiesMap.put((prefix+newPath).toUpperCase(), prop);
    PROPERTY[] subProps = prop.getElems_PROPERTY();
    for (int i = 0; i < subProps.length; i++) {
      setMapEntry(subProps[i], newPath);
    }
  }
  /**
   * Finds or creates the target node through getAddProperty, which adds this.prefix, then copies
   * the value even when it is null. Description and label are copied only when set, and type only
   * when set and not "EMPTY", so an untyped incoming node keeps a known type. Children recurse
   * with the joined path, e.g. parent "db" plus "host" gives "db.host".
   */
  private void addReplaceProperty(PROPERTY prop, String parentPath, int configSource) {
    try {
      String fullName = parentPath != null && parentPath.length() > 0 ? parentPath+"."+prop.getAtt_NAME() : prop.getAtt_NAME();
      PROPERTY existingProperty = getAddProperty(fullName);
      propertyValueSourceIds.put(existingProperty, new Integer(configSource));
      existingProperty.setAtt_VALUE(prop.getAtt_VALUE());
      String newDescription = prop.getValue_DESCRIPTION();
      if (newDescription != null) {
        DESCRIPTION desc = existingProperty.getDESCRIPTION();
        if (desc == null) {
          desc = existingProperty.addElem_DESCRIPTION();
        }
        desc.setValue(newDescription);
      }
      String newLabel = prop.getAtt_LABEL();
      if (newLabel != null) {
        existingProperty.setAtt_LABEL(newLabel);
      }
      String type = prop.getAtt_TYPE();
      if (type != null && type.compareToIgnoreCase("EMPTY") != 0) {
        existingProperty.setAtt_TYPE(type);
      }
      PROPERTY[] subProps = prop.getElems_PROPERTY();
      for (int i = 0; i < subProps.length; i++) {
        addReplaceProperty(subProps[i], fullName, configSource);
      }
    } catch (XMLException xe) {
      // The XMLException is wrapped in an unchecked AbortProcessException because this method
      // declares no checked exceptions.
      throw new AbortProcessException(xe);
    }
  }

  /**
   * A missing properties file throws FileNotFoundException with its absolute path; a null or
   * missing description file just selects the line parser. Both streams are closed by the
   * stream-based load.
   */
  public void load(File propertiesFile, File descriptionFile, String prefix, int configSource) throws IOException, XMLException {
    if (!propertiesFile.exists()) {
      throw new FileNotFoundException(propertiesFile.getAbsolutePath());
    }
    InputStream propertiesStream = new FileInputStream(propertiesFile);
    InputStream descriptionStream = null;
    if (descriptionFile != null && descriptionFile.exists()) {
      descriptionStream = new FileInputStream(descriptionFile);
    }
    load(propertiesStream, descriptionStream, prefix, configSource);
  }

  /**
   * The prefix is given a trailing dot when it is not empty. With a description stream, both
   * inputs are parsed by java.util.Properties and descriptions are matched by identical key;
   * without one, lines are parsed by hand in ISO-8859-1.
   */
  public void load(InputStream propertiesStream, InputStream descriptionStream, String prefix, int configSource) throws IOException, XMLException {
    if (prefix.length() > 0 && !prefix.endsWith(".")) {
      prefix = prefix+".";
    }
    boolean old_updating = updating;
    updating = true;
    try {
      if (descriptionStream != null) {
        Properties propConfig = new Properties();
        propConfig.load(propertiesStream);

        Properties propDesc = new Properties();
        propDesc.load(descriptionStream);

        // Hashtable key order is unspecified, so nodes created here may be added to the tree in
        // any order.
        Enumeration en = propConfig.keys();
        while (en.hasMoreElements()) {
          String key = (String)en.nextElement();
          PROPERTY prop = getAddProperty(prefix+key);
          String description = propDesc.getProperty(key);
          if (description != null) {
            DESCRIPTION descElem = prop.getDESCRIPTION();
            if (descElem == null) {
              descElem = prop.addElem_DESCRIPTION();
            }
            descElem.setValue(description.trim());
          }
          propertyValueSourceIds.put(prop, new Integer(configSource));
          prop.setAtt_VALUE(propConfig.getProperty(key));
          // The label is the key without prefix, whereas the line parser below stores the prefixed
          // key.
          prop.setAtt_LABEL(key);
        }
      } else {
        BufferedReader propReader =
          new BufferedReader(new InputStreamReader(propertiesStream, "ISO-8859-1"));
        String line;
        StringBuffer currentDescription = new StringBuffer();
        while ((line = propReader.readLine()) != null) {
          line = line.trim();
          // Consecutive "##" lines are joined with newlines, e.g. "## Host" then "## of server"
          // before "host=x" gives the description "Host\nof server".
          if (line.startsWith("##")) {
            if (currentDescription.length() > 0) {
              currentDescription.append("\n");
            }
            currentDescription.append(line.substring(2).trim());
          } else if (line.startsWith("#") || line.length() <= 0) {
            currentDescription.setLength(0);
          } else {
            int eqIdx = line.indexOf('=');
            // A line with no '=' or starting with '=' is skipped and its pending description
            // dropped. Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c";
            // escapes are not processed.
            if (eqIdx <= 0) {
              currentDescription.setLength(0);
              continue;
            }
            String key = line.substring(0, eqIdx).trim();
            String value = line.substring(eqIdx+1).trim();
            PROPERTY prop = getAddProperty(prefix+key);
            // An existing description is replaced only when a new one is pending; otherwise it is
            // kept.
            if (currentDescription.length() > 0) {
              DESCRIPTION descElem = prop.getDESCRIPTION();
              if (descElem == null) {
                descElem = prop.addElem_DESCRIPTION();
              }
              descElem.setValue(currentDescription.toString());
              currentDescription.setLength(0);
            }
            propertyValueSourceIds.put(prop, new Integer(configSource));
            prop.setAtt_VALUE(value);
            prop.setAtt_LABEL(prefix+key);
          }
        }
      }
    } finally {
      // Same deferred-notification restore as in the other loaders; both streams are closed
      // whatever happened.
      updating = old_updating;
      if (!updating && postUpdating) {
        fireChanged();
        postUpdating = false;
      }
      if (propertiesStream != null) {
        try {propertiesStream.close();} catch (Exception e) {}
      }
      if (descriptionStream != null) {
        try {descriptionStream.close();} catch (Exception e) {}
      }
    }
  }
  /**
   * Pure lookup, never creates; returns null when the upper-cased prefixed name is not indexed.
   */
  public PROPERTY getPROPERTY(String name) {
    return (PROPERTY)propertiesMap.get((prefix+name).toUpperCase());
  }
  /**
   * Creates any missing segments with no label, description or default, type "EMPTY" and internal
   * source.
   */
  public PROPERTY getAddProperty(String name) {
    return getAddProperty(name, null, null, null, TYPE_EMPTY, XmlConfig.CONFIG_SOURCE_INTERNAL);
  }
  /**
   * An indexed full name is returned as is, ignoring the other arguments. Otherwise the longest
   * indexed ancestor is found by cutting segments from the right, and the rest are looked up or
   * created one by one below it. When that ancestor is an alias, the alias path of each node
   * reached is indexed too. Runs under this instance's lock.
   */
  public PROPERTY getAddProperty(String name, String label, String description, String defValue, int type, int configSource) {
    synchronized (this) {
      String fullName = this.prefix+name;
      String uFullName = fullName.toUpperCase();
      PROPERTY ret = (PROPERTY)propertiesMap.get(uFullName);
      if (ret == null) {
        StringBuffer currentName = new StringBuffer();
        StringBuffer currentAliasName = null;
        StringTokenizer st = null;
        //fastsearch for property in its alias location in prefix root
        int lastDotIdx = fullName.lastIndexOf('.');
        // Example: for "db.pool.size" this tries "DB.POOL", then "DB"; the loop stops at the first
        // hit or when no dot remains.
        while (ret == null && lastDotIdx > 0) {
          ret = (PROPERTY)propertiesMap.get(uFullName.substring(0, lastDotIdx));
          if(ret == null){
            lastDotIdx = fullName.lastIndexOf('.', lastDotIdx-1);
          }
        }
        if (ret != null) {//if found
          String aliasPropertyName = getPropertyName(ret);
          // Continues from the ancestor only when it lies past the prefix and its real tree path
          // starts with the prefix; otherwise the segments are taken from the unprefixed name and
          // a warning goes to stderr.
          if (lastDotIdx >= this.prefix.length() && aliasPropertyName.toUpperCase().startsWith(this.prefix.toUpperCase())) {
            //common fastsearch case
            String currentNamePart = fullName.substring(0, lastDotIdx);
            // currentName starts as the ancestor's real path without prefix, so later getPROPERTY
            // calls find real nodes. Example with no prefix and alias "OLD" bound to node "new":
            // "old.x" finds "OLD", currentName is "new", currentAliasName is "old", and segment
            // "x" is searched as "NEW.X" and also indexed as "OLD.X".
            currentName.append(aliasPropertyName.substring(this.prefix.length()));
            // The case-insensitive compare matches the upper-cased map keys; an alias hit is also
            // indexed under the name used in this call.
            if (!aliasPropertyName.equalsIgnoreCase(currentNamePart)) {//if found property name is an alias
              currentAliasName = new StringBuffer(fullName.substring(0, lastDotIdx));
              propertiesMap.put(currentAliasName.toString().toUpperCase(), ret);
            }
            st = new StringTokenizer(fullName.substring(lastDotIdx+1), ".");
          } else {
            st = new StringTokenizer(name, ".");
            System.err.println("found property alias '" + aliasPropertyName + "' for name part '" + fullName.substring(0, lastDotIdx) + "' is outside of prefix '" + this.prefix + "' in property '" + fullName + "'");
          }
        } else {//if not found use continuous search from root
          // No ancestor is indexed, so every segment is walked from the root.
          st = new StringTokenizer(name, ".");
        }
        try {
          while (st.hasMoreTokens()) {
            String namePart = st.nextToken();
            PROPERTY createdRet = null;
            // With a parent node the segment is looked up or created as its child; otherwise it is
            // a top-level node of the CONFIG root.
            if (ret != null) {
              currentName.append("." + namePart);
              if (currentAliasName != null) {
                currentAliasName.append("." + namePart);
              }
              PROPERTY newRet = getPROPERTY(currentName.toString());
              if (newRet != null) {
                ret = newRet;
              } else {
                // The new child is indexed under its real prefixed path before the alias path is
                // added below.
                createdRet = ret = ret.addElem_PROPERTY();
                propertiesMap.put((this.prefix + currentName.toString()).toUpperCase(), ret);
              }
              if (currentAliasName != null) {
                propertiesMap.put(currentAliasName.toString().toUpperCase(), ret);
              }
            } else {
              currentName.append(namePart);
              PROPERTY newRet = getPROPERTY(currentName.toString());
              if (newRet != null) {
                ret = newRet;
              } else {
                // Only reached for the first segment when no ancestor exists, so the node is
                // attached directly to the root.
                createdRet = ret = config.addElem_PROPERTY();
                propertiesMap.put((this.prefix + currentName.toString()).toUpperCase(), ret);
                if (currentAliasName != null) {
                  propertiesMap.put(currentAliasName.toString().toUpperCase(), ret);
                }
              }
            }
            // createdRet is set only for nodes created in this pass; nodes that already existed
            // keep their label, type, value and description.
            if (createdRet != null) {
              createdRet.setAtt_NAME(namePart);
              createdRet.setAtt_LABEL(label);
              // TYPE_DIRECTORY, TYPE_EMPTY and unknown codes all fall to "EMPTY".
              switch (type) {
                case TYPE_BOOL:
                  createdRet.setAtt_TYPE("BOOLEAN");
                  break;
                case TYPE_INT:
                  createdRet.setAtt_TYPE("INTEGER");
                  break;
                default:
                  createdRet.setAtt_TYPE("EMPTY");
              }
              if (defValue != null) {
                // Goes through setProperty so the source id is recorded and listeners are told, or
                // the notice is held while updating.
                setProperty(createdRet, defValue, configSource);
              }
              if (description != null) {
                DESCRIPTION desc = createdRet.addElem_DESCRIPTION();
                desc.setValue(description);
              }
            }
          }
        } catch (XMLException e) {
          throw new AbortProcessException(e);
        }
      }
      return ret;
    } // Synchronized
  }
  public String getProperty(String name) {
    return getProperty(getPROPERTY(name));
  }
  /**
   * Returns the trimmed value, or null when the node or its value is absent.
   */
  public String getProperty(PROPERTY prop) {
    String value = prop == null ? null : prop.getAtt_VALUE();
    return value == null ? null : value.trim();
  }
  public Integer getPropertyInt(String name) {
    return getPropertyInt(getPROPERTY(name));
  }
  /**
   * Only types "INTEGER" and "EMPTY" are accepted, compared case-sensitively; any other type,
   * including null, throws NumberFormatException, as does a value like "12a".
   */
  public Integer getPropertyInt(PROPERTY prop) {
    if (prop == null) {
      return null;
    }
    String type = prop.getAtt_TYPE();
    if (type != null && (type.compareTo("INTEGER") == 0 || type.compareTo("EMPTY") == 0)) {
      String value = prop.getAtt_VALUE();
      if (value == null) {
        return null;
      }
      return Integer.valueOf(value.trim());
    } else {
      throw new NumberFormatException("Invalid property type: "+type);
    }
  }
  public Boolean getPropertyBool(String name) {
    return getPropertyBool(getPROPERTY(name));
  }
  /**
   * After trimming, "y" or "j" in any case gives TRUE and "n" gives FALSE; anything else, even an
   * empty string, throws NumberFormatException.
   */
  public Boolean getPropertyBool(PROPERTY prop) {
    if (prop == null) {
      return null;
    }
    String type = prop.getAtt_TYPE();
    if (type != null && (type.compareTo("BOOLEAN") == 0 || type.compareTo("EMPTY") == 0)) {
      String value = prop.getAtt_VALUE();
      if (value == null) {
        return null;
      }
      value = value.trim();
      if (value.compareToIgnoreCase("y") == 0 || value.compareToIgnoreCase("j") == 0) {
        return Boolean.TRUE;
      } else if (value.compareToIgnoreCase("n") == 0) {
        return Boolean.FALSE;
      } else {
        throw new NumberFormatException("allowed: Y, N");
      }
    } else {
      throw new NumberFormatException("Invalid property type: "+type);
    }
  }

  /**
   * Lenient form: null yields the default, an empty string counts as true, and any other unknown
   * value is logged to stderr with a stack trace, then read as true unless it starts with 'n',
   * e.g. "no" gives false and "yes" gives true.
   */
  public static boolean getBool(String value, boolean defaultValue) {
    if (value == null) {
      return defaultValue;
    }
    if (value.equalsIgnoreCase("n")) {
      return false;
    } else if (value.length() == 0 || value.equalsIgnoreCase("y") || value.equalsIgnoreCase("j")) {
      return true;
    } else {
      ExceptionTool.printReverseCauseStacktrace(new Exception("invalid boolean value: '" + value + "', allowed: j / y / n"), System.err);
      return !value.toLowerCase().startsWith("n");
    }
  }

  /**
   * Creates the path if it is missing, so this never fails on an unknown name.
   */
  public Object setProperty(String name, String value, int configSource) {
    return setProperty(getAddProperty(name), value, configSource);
  }
  /**
   * For type "INTEGER" the value must parse, so "abc" throws NumberFormatException before anything
   * is changed; other types are not checked, and a null value skips the check.
   */
  public Object setProperty(PROPERTY prop, String value, int configSource) {
    try {
      String type = prop.getAtt_TYPE();
      if (type != null && type.compareTo("EMPTY") != 0 && type.compareTo("STRING") != 0 && value != null) {
        if (type.compareTo("INTEGER") == 0) {
          Integer.parseInt(value);
        }
      }
      propertyValueSourceIds.put(prop, new Integer(configSource));
      prop.setAtt_VALUE(value);
      fireChanged();
      return prop;
    } catch (XMLException e) {
      throw new AbortProcessException(e);
    }
  }
  public PROPERTY setProperty(String name, int value, int configSource) {
    return setProperty(getAddProperty(name), value, configSource);
  }
  /**
   * An untyped or "EMPTY" node is promoted to "INTEGER"; any other type throws before the value or
   * source changes. The number is stored as decimal text.
   */
  public PROPERTY setProperty(PROPERTY prop, int value, int configSource) {
    try {
      if (prop.getAtt_TYPE() == null || prop.getAtt_TYPE().compareTo("EMPTY") == 0) {
        prop.setAtt_TYPE("INTEGER");
      } else if (prop.getAtt_TYPE().compareTo("INTEGER") != 0) {
        throw new NumberFormatException("Invalid property type: "+prop.getAtt_TYPE());
      }
      propertyValueSourceIds.put(prop, new Integer(configSource));
      prop.setAtt_VALUE(String.valueOf(value));
      fireChanged();
      return prop;
    } catch (XMLException e) {
      throw new AbortProcessException(e);
    }
  }
  public PROPERTY setProperty(String name, boolean value, int configSource) {
    return setProperty(getAddProperty(name), value, configSource);
  }
  /**
   * Stored as "Y" or "N", the forms getPropertyBool reads back.
   */
  public PROPERTY setProperty(PROPERTY prop, boolean value, int configSource) {
    try {
      if (prop.getAtt_TYPE() == null || prop.getAtt_TYPE().compareTo("EMPTY") == 0) {
        prop.setAtt_TYPE("BOOLEAN");
      } else if (prop.getAtt_TYPE().compareTo("BOOLEAN") != 0) {
        throw new NumberFormatException("Invalid property type: "+prop.getAtt_TYPE());
      }
      propertyValueSourceIds.put(prop, new Integer(configSource));
      prop.setAtt_VALUE(value ? "Y" : "N");
      fireChanged();
      return prop;
    } catch (XMLException e) {
      throw new AbortProcessException(e);
    }
  }
  /**
   * Returns null when the property is not indexed.
   */
  public String getPropertyDescription(String name) {
    try {
      PROPERTY prop = getPROPERTY(name);
      return prop == null ? null : prop.getValue_DESCRIPTION();
    } catch (XMLException e) {
      throw new AbortProcessException(e);
    }
  }
  public PROPERTY setPropertyDescription(String name, String description) {
    return setPropertyDescription(getPROPERTY(name), description);
  }
  /**
   * A null node is a no-op that returns null; otherwise the existing description element is reused
   * or a new one is added.
   */
  public PROPERTY setPropertyDescription(PROPERTY prop, String description) {
    try {
      if (prop != null) {
        DESCRIPTION desc = prop.getDESCRIPTION();
        if (desc != null) {
          desc.setValue(description);
        } else {
          prop.addElem_DESCRIPTION().setValue(description);
        }
      }
      return prop;
    } catch (XMLException e) {
      throw new AbortProcessException(e);
    }
  }
  public PROPERTY setPropertyLabel(String name, String label) {
    return setPropertyLabel(getPROPERTY(name), label);
  }
  /**
   * A null node is a no-op that returns null.
   */
  public PROPERTY setPropertyLabel(PROPERTY prop, String label) {
    try {
      if (prop != null) {
        prop.setAtt_LABEL(label);
      }
      return prop;
    } catch (XMLException e) {
      throw new AbortProcessException(e);
    }
  }

  /**
   * Writes the whole shared tree, not just this instance's prefix, naming "config.dtd" as the DTD;
   * the lock keeps getAddProperty on this instance from changing the tree mid-write.
   */
  public void write(OutputStream os) throws Exception {
    synchronized (this) {
      XMLWriter.writeXML(os, true, config, "config.dtd");
    }
  }

  /**
   * Drops the given key, then every key whose node is prop or lies below it, alias keys included,
   * and finally detaches prop from its parent. Returns false when the name is not indexed.
   */
  public boolean removeProperty(String name) {
    synchronized (this) {
      PROPERTY prop = getPROPERTY(name);
      if (prop != null) {
        propertiesMap.remove((prefix+name).toUpperCase());
        Iterator it = propertiesMap.values().iterator();
        while (it.hasNext()) {
          if (isInSubtree(it.next(), prop)) {
            it.remove();
          }
        }
        prop.getParent().removeSubElement(prop);
        return true;
      }
      return false;
    }
  }
  /**
   * Climbs parent links while they are PROPERTY nodes; reaching the CONFIG root, which is not a
   * PROPERTY, ends the walk with false.
   */
  private static boolean isInSubtree(Object elem, PROPERTY root) {
    while (elem instanceof PROPERTY) {
      if (elem == root) {
        return true;
      }
      elem = ((PROPERTY)elem).getParent();
    }
    return false;
  }
  public String getProperty(String key, String defaultValue) {
    String ret = getProperty(key);
    return ret == null ? defaultValue : ret;
  }

  /**
   * Walks the tree depth-first from the root and returns real dotted names, ignoring prefix and
   * aliases; a node "a" with child "b" yields "a", then "a.b".
   */
  public Enumeration propertyNames() {
    Vector propertyNames = new Vector();
    PROPERTY[] props = config.getElems_PROPERTY();
    for (int i = 0; i < props.length; i++) {
      addPropertyNames(propertyNames, "", props[i]);
    }
    return propertyNames.elements();
  }
  /**
   * Returns only the names of the root's direct children, without dots.
   */
  public Enumeration subPropertyNames() {
    Vector propertyNames = new Vector();
    PROPERTY[] props = config.getElems_PROPERTY();
    for (int i = 0; i < props.length; i++) {
      propertyNames.add(props[i].getAtt_NAME());
    }
    return propertyNames.elements();
  }

  /**
   * Names are relative to base and never include base's own name.
   */
  public Enumeration propertyNames(PROPERTY base) {
    Vector propertyNames = new Vector();
    PROPERTY[] props = base.getElems_PROPERTY();
    for (int i = 0; i < props.length; i++) {
      addPropertyNames(propertyNames, "", props[i]);
    }
    return propertyNames.elements();
  }
  public Enumeration subPropertyNames(PROPERTY base) {
    Vector propertyNames = new Vector();
    PROPERTY[] props = base.getElems_PROPERTY();
    for (int i = 0; i < props.length; i++) {
      propertyNames.add(props[i].getAtt_NAME());
    }
    return propertyNames.elements();
  }

  /**
   * The prefix parameter is the dotted path built so far.
   */
  private void addPropertyNames(Vector names, String prefix, PROPERTY prop) {
    names.add(prefix+prop.getAtt_NAME());
    PROPERTY[] props = prop.getElems_PROPERTY();
    for (int i = 0; i < props.length; i++) {
      addPropertyNames(names, prefix+prop.getAtt_NAME()+".", props[i]);
    }
  }
  /**
   * Nodes never written through a recorded path count as CONFIG_SOURCE_INTERNAL.
   */
  public int getPropertySource(CONFIG_Element elem) {
    Integer i = (Integer)propertyValueSourceIds.get(elem);
    if (i == null) {
      return CONFIG_SOURCE_INTERNAL;
    } else {
      return i.intValue();
    }
  }

  /**
   * Listeners are map keys, so adding one twice leaves a single entry.
   */
  public void addChangeListener(ChangeListener l) {
    changeListeners.put(l, this);
  }
  public void removeChangeListener(ChangeListener l) {
    changeListeners.remove(l);
  }

  /**
   * The keys are copied into a Vector so a listener may add or remove listeners during its
   * callback; a throwing listener is logged and the rest still run.
   */
  private void fireChanged() {
    if (updating) {
      postUpdating = true;
    } else {
      Iterator it = new Vector(changeListeners.keySet()).iterator();
      while (it.hasNext()) {
        try {
          ((ChangeListener)it.next()).configChanged();
        } catch (Throwable t) {
          ExceptionTool.printReverseCauseStacktrace(t, System.err);
        }
      }
    }
  }
  /**
   * From here on, writes call listeners at once and addPropertyAlias throws.
   */
  public void initComplete() {
    updating = false;
    initComplete = true;
  }
  
  /**
   * Set once replaceSubElement proves missing at run time; later aliases then skip the tree swap
   * and only update the index.
   */
  private boolean oldLornerioXml = false;
  
  /**
   * <p>Description: create property name alias. Only possible before initial
   * Class initialization ends by calling {@link #initComplete()}</p>
   * @param oldPropertyName old property name
   * @param newPropertyName new property name
   */
  public void addPropertyAlias(String oldPropertyName, String newPropertyName) {
    // Only allowed before initComplete, while the tree is still being set up.
    if (initComplete) {
      throw new RuntimeException("method can only be called during initialization");
    }
    String uOldPropertyName = oldPropertyName.toUpperCase();
    String uNewPropertyName = newPropertyName.toUpperCase();
    // Aliases are stored without prefix, e.g. addPropertyAlias("db.server", "database.host") maps
    // "DB.SERVER" to "DATABASE.HOST".
    this.propertyAliases.setProperty(uOldPropertyName, uNewPropertyName);
    // Both nodes are created if missing; the old node's parent is then asked to put the new node
    // in the old node's place.
    PROPERTY prop = getAddProperty(newPropertyName);
    PROPERTY oldProp = getAddProperty(oldPropertyName);
    if (!oldLornerioXml) {
      try {
        ((BaseElement)oldProp.getParent()).replaceSubElement(oldProp, prop);
      } catch (NoSuchMethodError e) {
        oldLornerioXml = true;
        System.err.println("lornerioXML.jar is old and must be updated");
      }
    }
    // The old name now resolves to the new node; getAddProperty's alias branch extends this to
    // names below it.
    this.propertiesMap.put((prefix+oldPropertyName).toUpperCase(), prop);
  }
  /**
   * <p>Description: returns real name of property. If given propertyname
   * is an alias, the real name is returned.
   * If propertyName was not an alias propertyName is returned.</p>
   * @param propertyName
   * @return
   */
  public String getPropertyAlias(String propertyName){
    // the following function is not ideal in speed but easy, because
    // it also allows searching for subproperties of an alias name
    String uProp = propertyName.toUpperCase();
    // Tries the whole upper-cased name first, then shorter heads, e.g. "OLD.X.Y" tries "OLD.X",
    // then "OLD"; with no hit the input is returned unchanged.
    String newProp = this.propertyAliases.getProperty(uProp);
    int dotIdx = uProp.length();
    while (newProp == null) {
      dotIdx = uProp.lastIndexOf('.', dotIdx-1);
      if (dotIdx < 0) {
        return propertyName;
      }
      String subProp = uProp.substring(0, dotIdx);
      newProp = this.propertyAliases.getProperty(subProp);
    }
    // The node's real tree path is taken and the unmatched tail is appended in its original case:
    // alias OLD for node "new" turns "old.x" into "new.x".
    String retName = getPropertyName(getPROPERTY(newProp));
    if (dotIdx < propertyName.length()) {
      retName += propertyName.substring(dotIdx);
    }
    return retName;
  }
  
  /**
   * Joins names up to the first parent that is not a PROPERTY, so the result never contains this
   * instance's prefix.
   */
  public static String getPropertyName(PROPERTY prop) {
    Element parent = prop.getParent();
    if (parent instanceof PROPERTY) {
      return getPropertyName((PROPERTY)parent)+"."+prop.getAtt_NAME();
    } else {
      return prop.getAtt_NAME();
    }
  }

  /**
   * Creates the two-level path "test1.test1" in an empty configuration.
   */
  public static void main(String[] args) {
    XmlConfig cfg = new XmlConfig(new CONFIG(), XmlConfig.TYPE_EMPTY);
    cfg.getAddProperty("test1.test1");
  }
}
