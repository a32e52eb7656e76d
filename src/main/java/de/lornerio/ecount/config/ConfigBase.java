/*
 * Keeps configuration as a tree of ConfigNode objects addressed by dot-separated names, which are
 * matched case-insensitively through an upper-cased name index on each node. Properties files are
 * read line by line into the tree and written back in the same "key = value" form. While reading,
 * "##" lines can be kept as descriptions, and two export key families go into side maps instead of
 * the tree. Typed wrappers (Property, BoolProperty, IntProperty, DirectoryProperty) each sit on
 * one node, are cached on it, and follow it through a replacement listener when aliasing swaps
 * nodes. Aliases set up in the constructor merge old names into new ones, and both ConfigBase and
 * Property expose the tree through the Swing TreeNode interface.
 */
package de.lornerio.ecount.config;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.util.BOMInputStream;
import de.lornerio.util.StringTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreeNode;

public class ConfigBase implements EcountProperties, StructuredProperty, TreeNode
{
   /**
    * Used for protocol warnings and errors and, in DirectoryProperty, for the working directory
    * that relative paths are resolved against.
    */
   protected final EcountContext ctx;
   static final int CONFIG_SOURCE_CONFIG_PROPERTIES_SAMPLE = 5;

   /**
    * Top of the tree this object works on. The first constructor makes a fresh root with a null
    * name, so full names below it carry no prefix. A view made by getProperties uses an inner node
    * that it shares with the parent config.
    */
   protected final ConfigNode rootNode;

   /**
    * When true, index keys are upper-cased with Locale.ENGLISH. Under a Turkish default locale,
    * "i" upper-cases to a dotted capital I, so "import" would no longer match "IMPORT".
    */
   private final boolean turkeyWorkaround;

   /**
    * Used to decode files that have no byte order mark and to encode every file written by
    * saveProperties.
    */
   private Charset charsetPropertiesFiles;

   /**
    * When true, load gathers "##" comment lines into the description of the next key.
    */
   private final boolean readPropertieComments;

   ConfigBase(EcountContext ctx)
   {
      this.readPropertieComments = ctx.isImportConfigurator();
      
      Locale l = Locale.getDefault();
      if ("TR".equalsIgnoreCase(l.getLanguage())) // quick detection of Turkey
      {
         // upper-casing of keys must not depend on the Turkish locale
         turkeyWorkaround = true;
      }
      else
         turkeyWorkaround = false;

      this.ctx = ctx;
      // The root has a null name, so getFullName of its children starts at the child itself.
      this.rootNode = new ConfigNode(null);
      // try to keep compatibility
      rootNode.addPropertyAlias("backup", "common.backup");
      rootNode.addPropertyAlias("export.MEX.smtphost", "common.smtp_server");
      // Each alias first creates both paths, then merges the old node into the new one. After this
      // line, a lookup of "USER" in the root index returns the database.user node, and the bare
      // "user" node is no longer a visible child.
      rootNode.addPropertyAlias("user", "database.user");
      rootNode.addPropertyAlias("passwd", "database.passwd");
      rootNode.addPropertyAlias("connect", "database.connect");
      rootNode.addPropertyAlias("conntype", "database.conntype");
      rootNode.addPropertyAlias("importmail", "importcom");
      // Works only because "importmail" was aliased just above. That first segment already
      // resolves to the importcom node, so the old path becomes importcom.server.port, which is
      // merged into importcom.port.
      rootNode.addPropertyAlias("importmail.server.port", "importcom.port");
      rootNode.addPropertyAlias("importmail.server.shutdown", "importcom.shutdown_command");
      rootNode.addPropertyAlias("importcom.log", "importcom.logfile");
      rootNode.addPropertyAlias("importcom.smtphost", "importcom.smtp_server");
      rootNode.addPropertyAlias("importmail.maildir", "importcom.mail_dir");
      rootNode.addPropertyAlias("importmail.savemail", "importcom.save_mail");
      rootNode.addPropertyAlias("datenimport.zip_name_encoding", "import.zip_name_encoding");
      rootNode.addPropertyAlias("importmail.comserver", "common.comserver");
      rootNode.addPropertyAlias("datenimportPort", "import.port");
      rootNode.addPropertyAlias("datenimport.ini", "import.inifile");
      rootNode.addPropertyAlias("email_dir", "export.email_dir");
      rootNode.addPropertyAlias("error_dir", "export.error_dir");
      rootNode.addPropertyAlias("format_dir", "export.format_dir");
      rootNode.addPropertyAlias("xml_dir", "export.xml_dir");
      rootNode.addPropertyAlias("exportmail", "export");
      rootNode.addPropertyAlias("export.server.port", "export.port");
      rootNode.addPropertyAlias("export.server.shutdown", "export.shutdown_command");
      rootNode.addPropertyAlias("export.writexml", "export.write_xml");
      rootNode.addPropertyAlias("sender", "export.sender");
      rootNode.addPropertyAlias("Ecount-Import.unit", "import.unitconvert");
      rootNode.addPropertyAlias("ImportEDIXML", "import.XML.de.lornerio.xml.schemas.edifact.EDIFACTINTERCHANGE");
      rootNode.addPropertyAlias("ExportConvert3", "ExportConvert");

      // Passing false removes these nodes from the visible child list, so they are neither
      // enumerated nor saved. Their names stay in the index, so getChildNode still finds them.
      // Calling getChildNode with add set to true creates each node first when it does not exist
      // yet.
      rootNode.removeChildNode(rootNode.getChildNode("ImportConvert", true),false);
      rootNode.removeChildNode(rootNode.getChildNode("ExportConvert", true),false);
      rootNode.removeChildNode(rootNode.getChildNode("ImportEDIXML", true),false);

      // Charset for properties files, taken from the system property IniFileEncoding, with Cp1252
      // as the default.
      String charsetName = System.getProperty("IniFileEncoding","Cp1252");
      try
      {
        charsetPropertiesFiles = Charset.forName(charsetName);
      }
      catch (UnsupportedCharsetException|IllegalCharsetNameException ex)
      {
        // An unknown or malformed charset name does not stop startup: the code falls back to
        // ISO-8859-1 and logs a warning.
        charsetPropertiesFiles = StandardCharsets.ISO_8859_1;
        ctx.getProtocol().printWarning("Unsupported charset: "+charsetName+", use "+StandardCharsets.ISO_8859_1.name());
      }
   }

   /**
    * Used only by getProperties to wrap a subtree. It shares the node and copies both flags, and
    * runs none of the alias setup.
    */
   private ConfigBase(EcountContext ctx, ConfigNode rootNode, boolean turkeyWorkaround, boolean readProps)
   {
      this.ctx = ctx;
      this.rootNode = rootNode;
      this.turkeyWorkaround = turkeyWorkaround;
      this.readPropertieComments = readProps;
   }
   
   /**
    * Creates any missing nodes along the dotted path before storing, so setting "a.b.c" on an
    * empty tree creates a, b and c.
    */
   @Override
   public void setProperty(String key, String value, int configSource)
   {
      rootNode.setProperty(key, value, configSource);
   }
   
   /**
    * The node is created when absent. setDefaultBoolValue writes the default only when the node
    * has no text value, and otherwise re-parses the existing text with the new default as
    * fallback.
    */
   @Override
   public I_ConfigBoolProperty getBoolProperty(String name, boolean defaultValue,String description)
   {
      ConfigNode node = rootNode.getChildNode(name, true);
      node.setDefaultBoolValue(defaultValue);
      node.setDescription(description);
      return new BoolProperty(node);
   }

   /**
    * The default reaches the node through the IntProperty constructor, which converts the node to
    * integer type and fills an empty value.
    */
   @Override
   public I_ConfigIntProperty getIntProperty(String name, int defaultValue, String description)
   {
      ConfigNode node = rootNode.getChildNode(name, true);
      node.setDescription(description);
      return new IntProperty(node,defaultValue);
   }

   @Override
   public I_ConfigDirectoryProperty getDirectoryProperty(String name, String defaultValue, String description)
   {
      ConfigNode node = rootNode.getChildNode(name, true);
      node.setDefaultValue(defaultValue);
      node.setDescription(description);
      return new DirectoryProperty(node);
   }

   /**
    * The default is stored with CONFIG_SOURCE_INTERNAL only when the node's value is null or
    * empty, so a loaded value wins. The wrapper comes from getProperty(ConfigNode), which returns
    * the cached wrapper if one exists.
    */
   @Override
   public I_ConfigProperty getProperty(String name, String defaultValue, String description)
   {
      ConfigNode node = rootNode.getChildNode(name, true);
      String value = node.getValue();
      if ((value == null || value.length() <= 0) && defaultValue != null && defaultValue.length() > 0)
         node.setValue(defaultValue, CONFIG_SOURCE_INTERNAL);
      return getProperty(node);
   }

   @Override
   public boolean containsKey(String key)
   {
      // True for any resolvable name, including alias names and nodes hidden by removeChildNode,
      // because lookup goes through the name index rather than the visible children.
      return rootNode.getChildNode(key,false) != null;
   }

   @Override
   public Enumeration propertyNames()
   {
      // Lists full dotted names of every visible node, depth first.
      return new PropertyNameEnumeration(rootNode);
   }

   /**
    * Walks the tree in preorder. A child's name comes first, then all of its descendants prefixed
    * with "child.", then the next child. For children a{b, c{d}} it yields "a", "a.b", "a.c",
    * "a.c.d", built by nesting one enumeration per level.
    */
   private class PropertyNameEnumeration implements Enumeration
   {
      private final ConfigNodeIterator childNodes;
      /**
       * Enumeration over the descendants of the child returned last, or null before the first
       * child.
       */
      private PropertyNameEnumeration childNodeIterator = null;
      /**
       * Name of that child plus a dot, put in front of every name the nested enumeration returns.
       */
      private String currentChildPrefix = null;

      PropertyNameEnumeration(ConfigNode baseNode)
      {
         this.childNodes = baseNode.getChildren();
      }

      String nextName()
      {
         // The nested enumeration is drained before the next sibling, which gives the preorder.
         if (childNodeIterator != null && childNodeIterator.hasMoreElements())
            return currentChildPrefix + childNodeIterator.nextName();

         if (childNodes.hasNext())
         {
            ConfigNode nextNode = childNodes.getNext();
            currentChildPrefix = nextNode.name + '.';
            childNodeIterator = new PropertyNameEnumeration(nextNode);
            return nextNode.name;
         }
         // Returns null once both the siblings and the nested enumeration are exhausted.
         return null;
      }

      @Override
      public Object nextElement()
      {
         return nextName();
      }

      @Override
      public boolean hasMoreElements()
      {
         // Must check both sources, because the last child can still have undelivered descendants
         // after childNodes is exhausted.
         return childNodes.hasNext() || (childNodeIterator != null && childNodeIterator.hasMoreElements());
      }
   }

   /**
    * Unlike propertyNames, returns only the plain names of the root's direct visible children,
    * without any prefix.
    */
   @Override
   public Enumeration<String> subPropertyNames()
   {
      return new Enumeration<String>() {
         ConfigNodeIterator it = rootNode.getChildren();

         @Override
         public boolean hasMoreElements()
         {
            return it.hasNext();
         }

         @Override
         public String nextElement()
         {
            ConfigNode node = it.getNext();
            return node != null ? node.name : null;
         }
      };
   }

   @Override
   public void load(InputStream is, int configSource) throws IOException
   {
      rootNode.load(is, configSource);
   }

   @Override
   public TreeProperties getProperties(String key)
   {
      // The view shares nodes with this config, so values set through either one are seen by both.
      // The key is created when it does not exist.
      return new ConfigBase(ctx, rootNode.getChildNode(key, true), turkeyWorkaround, readPropertieComments);
   }

   @Override
   public String getProperty(String name)
   {
      // Returns null both when the node is missing and when it exists without a value.
      return rootNode.getProperty(name, null);
   }

   @Override
   public String getProperty(String name, String defaultValue)
   {
      return rootNode.getProperty(name, defaultValue);
   }

   public void addPropertyAlias(String oldName, String newName)
   {
      rootNode.addPropertyAlias(oldName, newName);
   }

   public void save(File propertiesFile) throws IOException
   {
      // The stream is closed inside saveProperties, because closing the PrintWriter there closes
      // the wrapped stream.
      saveProperties(new FileOutputStream(propertiesFile));
   }

   public void saveProperties(OutputStream os) throws IOException
   {
      rootNode.saveProperties(os);
   }

   /**
    * Forward-only iterator over a node's visible children. getNext returns null past the end.
    */
   interface ConfigNodeIterator
   {
      boolean hasNext();

      ConfigNode getNext();
   }

   /**
    * Notified when a node is swapped out by replaceChildNode, so a holder of the old node can move
    * to the new one.
    */
   interface NodeReferenceListener
   {
      void nodeReplaced(ConfigNode newNode);
   }

   /**
    * One segment of a dotted key. It holds the textual value, its parsed int or bool form,
    * metadata used by the wrappers, visible children in insertion order, and an upper-cased name
    * index that may hold more entries than the children, such as alias names and hidden nodes.
    */
   protected class ConfigNode
   {
      /**
       * Wrapper cached by getProperty(ConfigNode). It is set in the Property constructor, so a
       * node built without a wrapper gets one on first request.
       */
      Property assignedProperty = null;
      final String name;
      int configSource = CONFIG_SOURCE_INTERNAL;
      /**
       * Normalized text form: "Y" or "N" for boolean nodes, the decimal string for integer nodes,
       * the raw text otherwise.
       */
      String value = null;
      String description;
      int type = TYPE_STRING;
      String label = null;
      ConfigNode parent;
      /**
       * intValue and boolValue mirror value only while type is integer or boolean, respectively.
       */
      int intValue = 0;
      boolean boolValue = false;

      /**
       * Amount the children array grows by when full. The first allocation also uses this size.
       */
      private int childrenIncreaseSize = 16;
      private int childCount = 0;
      /**
       * Only the first childCount slots are valid. Slots beyond may keep stale references after
       * removals.
       */
      private ConfigNode[] children = null;
      /**
       * Keys are upper-cased names. Alias setup points old names at other nodes here, and hidden
       * nodes stay listed here.
       */
      private HashMap<String, ConfigNode> childrenIndex = new HashMap<>();

      ConfigNode(String name)
      {
         this.name = name;
         label = name;
      }

      String getValue()
      {
         return value;
      }

      String getProperty(String key, String defaultValue)
      {
         ConfigNode node = getChildNode(key, false);
         // An existing node with a null value also yields the default.
         return node != null && node.value != null ? node.value : defaultValue;
      }

      void setProperty(String key, String value, int configSource)
      {
         ConfigNode node = getChildNode(key, true);
         node.setValue(value, configSource);
      }

      /**
       * Unknown type codes give null.
       */
      String getTypeName()
      {
         switch (type)
         {
            case TYPE_STRING:
               return "STRING";
            case TYPE_BOOLEAN:
               return "BOOLEAN";
            case TYPE_INTEGER:
               return "INTEGER";
            case TYPE_DIRECTORY:
               return "DIRECTORY";
            default:
               return null;
         }
      }

      /**
       * Unknown names leave the type unchanged. null, "EMPTY" and "STRING" reach setType(int),
       * which has no string branch, so the current type is kept.
       */
      void setType(String type)
      {
         if (type == null || type.compareTo("EMPTY") == 0)
            setType(TYPE_STRING);
         else if (type.compareTo("STRING") == 0)
            setType(TYPE_STRING);
         else if (type.compareTo("INTEGER") == 0)
            setType(TYPE_INTEGER);
         else if (type.compareTo("BOOLEAN") == 0)
            setType(TYPE_BOOLEAN);
         else if (type.compareTo("DIRECTORY") == 0)
            setType(TYPE_DIRECTORY);
      }

      /**
       * Only string nodes or nodes already of the target type change. For example, a request to
       * turn an integer node into a boolean one is ignored. Boolean and integer conversions re-run
       * setValue on the current text, so a string node holding "42" that becomes integer gets
       * intValue 42. Directory nodes keep their text as it is.
       */
      void setType(int type)
      {
         switch (type)
         {
            case TYPE_BOOLEAN:
            {
               switch (this.type)
               {
                  case TYPE_STRING:
                  case TYPE_BOOLEAN:
                     this.type = TYPE_BOOLEAN;
                     // setValue returns early on null, so a node without a value stays without one
                     // after conversion.
                     setValue(value, configSource);
                     break;
               }
            }
            break;
            case TYPE_INTEGER:
               switch (this.type)
               {
                  case TYPE_STRING:
                  case TYPE_INTEGER:
                     this.type = TYPE_INTEGER;
                     setValue(value, configSource);
                     break;
               }
               break;
            case TYPE_DIRECTORY:
               switch (this.type)
               {
                  case TYPE_STRING:
                  case TYPE_DIRECTORY:
                     this.type = TYPE_DIRECTORY;
                     break;
               }
               break;
         }
      }

      void setLabel(String label)
      {
         // A null label is ignored, so the label set from the name in the constructor stays.
         if (label != null)
            this.label = label;
      }

      void setDefaultValue(String defValue)
      {
         setDefaultValue(defValue, CONFIG_SOURCE_INTERNAL);
      }

      /**
       * Fills only a null or empty value, so values that were loaded or set before are kept. The
       * value is stored through setValue, so it is normalized for typed nodes.
       */
      void setDefaultValue(String defValue, int configSource)
      {
         if (value == null || value.length() <= 0)
            setValue(defValue, CONFIG_SOURCE_INTERNAL);
      }

      /**
       * Fallback passed to getBool when the text cannot be read as a boolean.
       */
      private boolean defaultBoolValue = false;

      /**
       * Records the default. If text exists, it is re-parsed against the new default; otherwise
       * the default is written as "Y" or "N". In both cases configSource is left as it is.
       */
      void setDefaultBoolValue(boolean value)
      {
         defaultBoolValue = value;
         if (this.value != null && this.value.length() > 0)
            boolValue = getBool(this.value, defaultBoolValue);
         else
         {
            boolValue = value;
            this.value = value ? "Y" : "N";
         }
      }

      /**
       * Fallback for unparsable integer text in setValue.
       */
      private int defaultIntValue = 0;

      void setDefaultIntValue(int value)
      {
         defaultIntValue = value;
         // Existing text is not re-parsed here, so intValue keeps whatever setValue last derived
         // from it.
         if (this.value == null || this.value.length() <= 0)
         {
            intValue = defaultIntValue;
            this.value = String.valueOf(defaultIntValue);
         }
      }

      /**
       * Stores and normalizes the text according to the type, then records where it came from. A
       * null value is ignored entirely, so neither the text nor the source changes.
       */
      void setValue(String value, int configSource)
      {
         if (value == null)
            return;
         switch (type)
         {
            case TYPE_STRING:
            case TYPE_DIRECTORY:
            {
               this.value = value;
               break;
            }
            case TYPE_BOOLEAN:
            {
               boolValue = getBool(value, defaultBoolValue);
               this.value = boolValue ? "Y" : "N";
               break;
            }
            case TYPE_INTEGER:
            {
               if (this.value == null || this.value.length() <= 0)
                  intValue = defaultIntValue;
               try
               {
                  // For example, on a node whose defaultIntValue is 5, the text "abc" logs an
                  // error and leaves intValue 5 and value "5". The text "12" gives 12 and "12".
                  intValue = Integer.parseInt(value);
               }
               catch (NumberFormatException e)
               {
                  ctx.getProtocol().printError("Invalid numeric value '" + value + "' for property " + getFullName());
                  intValue = defaultIntValue;
               }
               this.value = String.valueOf(intValue);
               break;
            }
            default:
               throw new RuntimeException("Invalid type: " + type);
         }
         // CONFIG_SOURCE_FROM_PARENT copies the parent's current source. A node without a parent
         // falls back to CONFIG_SOURCE_INTERNAL.
         if (configSource == CONFIG_SOURCE_FROM_PARENT)
         {
            if (parent != null)
               this.configSource = parent.configSource; // a bit unstable
            else
               this.configSource = CONFIG_SOURCE_INTERNAL;
         }
         else
            this.configSource = configSource;
      }

      void setDescription(String description)
      {
         // Null is ignored, so load, which passes null for keys without "##" lines, keeps any
         // description set earlier.
         if (description == null)
            return;
         this.description = description;
      }

      /**
       * Resolves a dotted path one segment at a time through the upper-cased index, so
       * "Export.Port" and "EXPORT.port" reach the same node, following aliases too. With add
       * false, a missing segment gives null; with add true, it is created as a visible child. An
       * empty name returns this node, so a trailing dot in "a." returns a, and an empty segment as
       * in "a..b" is skipped.
       */
      ConfigNode getChildNode(String name, boolean add)
      {
         if (name.length() <= 0)
            return this;
         int dotIdx = name.indexOf('.');
         if (dotIdx > 0) // there is a child name
         {
            String childName = name.substring(0, dotIdx);
            ConfigNode childNode = childrenIndex.get(toUpperCase(childName));
            if (childNode == null)
            {
               if (!add)
                  return null;
               childNode = addNode(childName);
            }
            return childNode.getChildNode(name.substring(dotIdx + 1), add);
         }
         if (dotIdx == 0) // child name begins with '.', ignore
            return getChildNode(name.substring(dotIdx + 1), add);

         ConfigNode childNode = childrenIndex.get(toUpperCase(name));

         if (childNode == null && add)
            childNode = addNode(name);
         return childNode;
      }

      private String toUpperCase(String childName)
      {
         if(turkeyWorkaround)
         {
            return childName.toUpperCase(Locale.ENGLISH);
         }
         return childName.toUpperCase();
      }

      /**
       * Walks to the top of the whole tree, which for a getProperties view lies above that view's
       * own root.
       */
      ConfigNode getRootNode()
      {
         if (parent != null)
            return parent.getRootNode();
         return this;
      }

      private ConfigNode addNode(String name)
      {
         ConfigNode newNode = new ConfigNode(name);
         addNode(newNode);
         return newNode;
      }

      /**
       * Appends newNode as a visible child and re-parents it, also when it came from another
       * parent, as merge relies on. When full, the array grows by childrenIncreaseSize: the 17th
       * child turns a length of 16 into 32. An index entry with the same upper-cased name is
       * overwritten.
       */
      private void addNode(ConfigNode newNode)
      {
         if (newNode == this)
            throw new RuntimeException("cannot add a node to itself's children");
         // With no children, including after every child was removed, a fresh array is allocated.
         if (childCount <= 0)
            children = new ConfigNode[childrenIncreaseSize];
         else if (childCount >= children.length)
         {
            ConfigNode[] tmp = children;
            children = new ConfigNode[tmp.length + childrenIncreaseSize];
            System.arraycopy(tmp, 0, children, 0, tmp.length);
         }
         childrenIndex.put(toUpperCase(newNode.name), newNode);
         children[childCount++] = newNode;
         newNode.parent = this;
      }

      /**
       * Finds childNode by identity and shifts the rest left. Removing b from [a, b, c] copies one
       * element, so c moves to slot 1 and childCount becomes 2. With removeFromIndex false, the
       * name still resolves. Returns false when the node is not a visible child.
       */
      boolean removeChildNode(ConfigNode childNode, boolean removeFromIndex)
      {
         if (children == null)
            return false;
         for (int iChild = 0; iChild < childCount; iChild++)
         {
            if (children[iChild] == childNode)
            {
               System.arraycopy(children, iChild + 1, children, iChild, --childCount - iChild);
               if (removeFromIndex)
                  childrenIndex.remove(toUpperCase(childNode.name));
               return true;
            }
         }
         return false;
      }

      /**
       * Swaps oldNode for newNode under oldNode's name. With invisible true, newNode is not added
       * to the children and is reached only through the index entry of the old name. Holders of
       * oldNode are then told to switch. Nothing happens, and false is returned, when oldNode is
       * not a visible child here.
       */
      boolean replaceChildNode(ConfigNode oldNode, ConfigNode newNode, boolean invisible)
      {
         if (removeChildNode(oldNode, false))
         {
            if (!invisible)
               addNode(newNode);
            childrenIndex.put(toUpperCase(oldNode.name), newNode);
            oldNode.fireNodeReplaced(newNode);
            return true;
         }
         return false;
      }

      /**
       * Makes this node stand in for oldNode: oldNode's parent maps the old name to this node, and
       * oldNode's value is taken only when this node has none. The old children are merged
       * recursively by name, or moved under this node when no match exists. oldNode must have a
       * parent.
       */
      void merge(ConfigNode oldNode)
      {
         oldNode.parent.replaceChildNode(oldNode, this, true);
         if (value == null)
            value = oldNode.value;

         ConfigNodeIterator it = oldNode.getChildren();
         while (it.hasNext())
         {
            ConfigNode childNode = it.getNext();
            ConfigNode myChildNode = childrenIndex.get(toUpperCase(childNode.name));
            if (myChildNode != null)
               myChildNode.merge(childNode);
            else
               addNode(childNode);
         }
      }

      /**
       * The iterator reads childCount and the children array live, not as a snapshot, so changes
       * made while iterating show up.
       */
      ConfigNodeIterator getChildren()
      {
         return new ConfigNodeIterator()
         {
            private int idx = 0;

            @Override
            public boolean hasNext()
            {
               return idx < childCount;
            }

            @Override
            public ConfigNode getNext()
            {
               if (idx < childCount)
                  return children[idx++];
               return null;
            }
         };
      }

      /**
       * For root→import→port the result is "import.port". The root contributes nothing because its
       * name is null.
       */
      String getFullName()
      {
         if (parent == null)
            return name;
         else
         {
            String parentName = parent.getFullName();
            return parentName == null ? name : parentName + '.' + name;
         }
      }

      void addPropertyAlias(String oldName, String newName)
      {
         // Both paths are created. The old one is resolved first, so earlier aliases on its
         // leading segments already apply.
         ConfigNode oldNode = getChildNode(oldName, true);
         ConfigNode newNode = getChildNode(newName, true);
         newNode.merge(oldNode);
      }

      /**
       * Reads "key = value" lines into this subtree. A byte order mark selects the charset;
       * without one, the configured charset is used. A line without "=" becomes a key with an
       * empty value, and so does "=x" (the "=" sits at index 0), which becomes the key "=x".
       * Pending "##" text is collected in this node's own description field and handed to the next
       * key, and a blank line discards it.
       */
      void load(InputStream is, int configSource) throws IOException
      {
         try(BOMInputStream bom = new BOMInputStream(is, true))
         {
            Charset charset = bom.getCharset();
            if(charset == null)
               charset = getCharsetPropertiesFiles();
            try (BufferedReader bReader = new BufferedReader(new InputStreamReader(bom, charset)))
            {
               String line;
               while ((line = bReader.readLine()) != null)
               {
                  line = line.trim();
                  if (line.isEmpty())
                  {
                     description = null;
                     continue;
                  }
                  if (line.startsWith("#"))
                  {
                     // Plain "#" lines are skipped without discarding pending "##" text. For
                     // example, "## Port", "## of server" and then "import.port = 8080" give
                     // import.port the description "Port\nof server".
                     if(readPropertieComments && line.startsWith("##"))
                     {
                        if(description == null)
                           description = line.substring(2).trim();
                        else
                           description += '\n' + line.substring(2).trim();
                     }
                     continue;
                  }
                  int eqIdx = line.indexOf('=');
                  String key = eqIdx > 0 ? line.substring(0, eqIdx).trim() : line;
                  String value = eqIdx > 0 ? line.substring(eqIdx + 1).trim() : "";
                  
                  //Read RECEIVER_ID or TO_ADDRESS remapping
                  if (key.startsWith(TO_ADDRESS)) {
                     if(mapToAddress == null) {
                        mapToAddress = new HashMap<>();
                     }
                     try {
                        String format = key.substring(TO_ADDRESS.length() + 1).trim();
                        insertToMapping(mapToAddress, format, value);
                     } catch (Exception ex) {
                        ctx.getProtocol().printWarning(key + " is not expected");
                     }
                  } else if (key.startsWith(RECEIVER)) {
                     if(mapReceiverId == null) {
                        mapReceiverId = new HashMap<>();
                     }
                     try {
                        String format = key.substring(RECEIVER.length() + 1).trim();
                        insertToMapping(mapReceiverId, format, value);
                     } catch (Exception ex) {
                        ctx.getProtocol().printWarning(key + " is not expected");
                     }
                  } else {
                     // Values are stored with the type that any registered wrapper has already
                     // set, so typed nodes are normalized as they are read.
                     ConfigNode node = getChildNode(key, true);
                     node.setValue(value, configSource);
                     node.setDescription(description);
                     description = null;
                  }
               }
            }
         }
      }

      /**
       * Writes every visible descendant, starting from the children with an empty prefix, so this
       * node's own entry is not written. Closing the writer also closes os.
       */
      void saveProperties(OutputStream os) throws IOException
      {
         try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, getCharsetPropertiesFiles())))
         {
            for (int iChildNode = 0; iChildNode < childCount; iChildNode++)
            {
               children[iChildNode].writeProperties("", writer);
            }
         }
      }

      /**
       * Writes this node when it has a value or a description, then recurses into the visible
       * children with "name." added to the prefix. Hidden and alias-only nodes are not written. A
       * node under "import" with value 8080 gives "import.port = 8080". Without a value, only the
       * bare key is written, which load reads back as an empty value.
       */
      void writeProperties(String prefix, PrintWriter out)
      {
         // FIXME: wenn kein value, dann kein eintrag
         if (value != null || description != null)
         {
            if (description != null)
            {
               try
               {
                  BufferedReader r = new BufferedReader(new StringReader(description));
                  try
                  {
                     String l;
                     while ((l = r.readLine()) != null)
                        out.println("## " + l);
                  }finally
                  {
                     r.close();
                  }
               }
               catch (IOException ex)
               {
                  // StringReader never throws an IOException
               }
            }
            out.println(prefix + name + (value == null ? "" : " = " + value));
            // The blank line makes load discard pending "##" text, so a description never carries
            // over to the next key.
            out.println();
         }
         for (int iChildNode = 0; iChildNode < childCount; iChildNode++)
         {
            children[iChildNode].writeProperties(prefix + name + '.', out);
         }
      }

      protected void fireNodeReplaced(ConfigNode replaceNode)
      {
         if (nodeReferenceListeners == null)
            return;
         // Iterates a copy because each Property listener removes itself from this node while
         // being notified, which replaces the array during the loop.
         NodeReferenceListener[] tmp = new NodeReferenceListener[nodeReferenceListeners.length];
         System.arraycopy(nodeReferenceListeners, 0, tmp, 0, tmp.length);
         for (int i = 0; i < tmp.length; i++)
            tmp[i].nodeReplaced(replaceNode);
      }

      /**
       * Grows the array by one for each listener. Null is ignored and duplicates are allowed.
       */
      void addNodeReferenceListener(NodeReferenceListener l)
      {
         if (l == null)
            return;
         if (nodeReferenceListeners == null)
            nodeReferenceListeners = new NodeReferenceListener[1];
         else
         {
            NodeReferenceListener[] tmp = nodeReferenceListeners;
            nodeReferenceListeners = new NodeReferenceListener[tmp.length + 1];
            System.arraycopy(tmp, 0, nodeReferenceListeners, 0, tmp.length);
         }
         nodeReferenceListeners[nodeReferenceListeners.length - 1] = l;
      }

      /**
       * Removes only the first entry identical to l and copies the rest around it. An unknown
       * listener leaves the array unchanged.
       */
      void removeNodeReferenceListener(NodeReferenceListener l)
      {
         if (nodeReferenceListeners == null || l == null)
            return;
         for (int i = 0; i < nodeReferenceListeners.length; i++)
         {
            if (nodeReferenceListeners[i] == l)
            {
               NodeReferenceListener[] tmp = nodeReferenceListeners;
               nodeReferenceListeners = new NodeReferenceListener[tmp.length - 1];
               if (i > 0)
                  System.arraycopy(tmp, 0, nodeReferenceListeners, 0, i);
               if (i < nodeReferenceListeners.length)
                  System.arraycopy(tmp, i + 1, nodeReferenceListeners, i, nodeReferenceListeners.length - i);
               break;
            }
         }
      }

      private NodeReferenceListener[] nodeReferenceListeners = null;
   }

   /**
    * Creates or reuses the named node as a string property. The default fills only an empty value,
    * and the null label and description leave the node's own ones in place.
    */
   public I_ConfigProperty registerProperty(String name,String defaultValue)
   {
      return new Property(name,null, defaultValue, null);
   }
   public I_ConfigBoolProperty registerBoolProperty(String name,boolean defaultValue)
   {
      return new BoolProperty(name,null, defaultValue, null);
   }
   public I_ConfigIntProperty registerIntProperty(String name,int defaultValue)
   {
      return new IntProperty(name,null, defaultValue, null);
   }
   /**
    * Wrapper over a single node. It reads and writes through the node, and exposes the node's
    * children as wrapped properties for StructuredProperty and TreeNode callers.
    */
   public class Property implements I_ConfigProperty, StructuredProperty, TreeNode
   {
      protected ConfigNode node;
      /**
       * Fixed at construction, so after a node replacement it can differ from getFullName, which
       * follows the current node.
       */
      public final String name;

      public Property(ConfigNode node)
      {
         this.node = node;
         node.assignedProperty = this;
         this.name = node.getFullName();
         // When the node is replaced by aliasing, the wrapper moves its listener and its node
         // reference to the new node, so later reads see the merged node.
         node.addNodeReferenceListener(new NodeReferenceListener() {
            @Override
            public void nodeReplaced(ConfigNode newNode)
            {
               Property.this.node.removeNodeReferenceListener(this);
               Property.this.node = newNode;
               newNode.addNodeReferenceListener(this);
            }
         });
      }

      public Property(String name, String label, String defValue, String description)
      {
         this(name, label, defValue, description, TreeProperties.TYPE_STRING);
      }

      /**
       * The default is stored as text before setType, so the type conversion parses it. The label,
       * default and description each keep the node's current one when passed null.
       */
      public Property(String name, String label, String defValue, String description, int type)
      {
         this(rootNode.getChildNode(name, true));
         node.setLabel(label);
         node.setDefaultValue(defValue);
         node.setDescription(description);
         node.setType(type);
      }

      public String get()
      {
         return node.getValue();
      }

      public void setValue(String value, int configSource)
      {
         node.setValue(value, configSource);
      }

      @Override
      public String getDescription()
      {
         return node.description;
      }

      public String getFullName()
      {
         return node.getFullName();
      }

      @Override
      public String getName()
      {
         return node.name;
      }

      public I_ConfigEntry getParentNode()
      {
         if (node.parent == null)
            return null;
         // Reuses the parent's cached wrapper or makes one that matches its type.
         return ConfigBase.this.getProperty(node.parent);
      }

      public I_ConfigEntry getRootNode()
      {
         return ConfigBase.this.getProperty(node.getRootNode());
      }

      public I_ConfigProperty[] getSubPropertiesArray()
      {
         // Contains only visible children, in insertion order.
         I_ConfigProperty[] ret = new I_ConfigProperty[node.childCount];
         for (int iChild = 0; iChild < node.childCount; iChild++)
            ret[iChild] = ConfigBase.this.getProperty(node.children[iChild]);
         return ret;
      }

      @Override
      public I_ConfigProperty getSubProperty(String name)
      {
         ConfigNode subNode = node.getChildNode(name, false);
         return subNode == null ? null : ConfigBase.this.getProperty(subNode);
      }

      /**
       * The default fills only an empty value, but configSource is then overwritten
       * unconditionally, even for a value that was already loaded.
       */
      public I_ConfigProperty getAddSubProperty(String name, String defaultValue, int configSource)
      {
         ConfigNode subNode = node.getChildNode(name, true);
         subNode.setDefaultValue(defaultValue, configSource);
         subNode.configSource = configSource;
         return ConfigBase.this.getProperty(subNode);
      }

      public I_ConfigProperty getAddSubProperty(String name, String oldName, String defaultValue, int configSource)
      {
         ConfigNode oldNode = node.getChildNode(oldName, true);
         ConfigNode newNode = node.getChildNode(name, true);
         // The old child is replaced invisibly: the old name now resolves to the new child. Unlike
         // merge, its value and children are not copied over.
         oldNode.parent.replaceChildNode(oldNode, newNode, true);
         newNode.setDefaultValue(defaultValue, configSource);
         return ConfigBase.this.getProperty(newNode);
      }
      @Override
      public I_ConfigIntProperty getAddIntProperty(String name, String oldName, int defaultValue, int configSource)
      {
         ConfigNode subNode = node.getChildNode(name, true);
         // The IntProperty constructor converts the node and fills an empty value with the
         // default.
         return new IntProperty(subNode,defaultValue);
      }
      @Override
      public I_ConfigBoolProperty getAddBoolProperty(String name, String oldName, boolean defaultValue, int configSource)
      {
         ConfigNode subNode = node.getChildNode(name, true);
         subNode.setDefaultBoolValue(defaultValue);
         return new BoolProperty(subNode);
      }
      @Override
      public I_ConfigDirectoryProperty getAddDirectoryProperty(String name, String oldName, String defaultValue, int configSource)
      {
         ConfigNode subNode = node.getChildNode(name, true);
         subNode.setDefaultValue(defaultValue, configSource);
         return new DirectoryProperty(subNode);
      }

      public String getProperty(String name)
      {
         // The name is relative to this node, and null is returned for a missing node or an unset
         // value.
         ConfigNode subNode = node.getChildNode(name, false);
         return subNode == null ? null : subNode.getValue();
      }

      public void setProperty(String name, String value, int configSource)
      {
         ConfigNode subNode = node.getChildNode(name, true);
         subNode.setValue(value, configSource);
      }

      @Override
      public void setDescription(String newDescription)
      {
         node.setDescription(newDescription);
      }

      public int getConfigSource()
      {
         return node.configSource;
      }

      public StructuredProperty getParentProperty()
      {
         return node.parent == null ? null : ConfigBase.this.getProperty(node.parent);
      }

      public StructuredProperty getSubPropertyAt(int idx)
      {
         return idx < 0 || idx >= node.childCount ? null : ConfigBase.this.getProperty(node.children[idx]);
      }

      public int getSubPropertyCount()
      {
         return node.childCount;
      }

      public Enumeration getSubProperties()
      {
         return new Enumeration() {
            int idx = 0;

            @Override
            public boolean hasMoreElements()
            {
               return idx < node.childCount;
            }

            @Override
            public Object nextElement()
            {
               return idx >= node.childCount ? null : ConfigBase.this.getProperty(node.children[idx++]);
            }
         };
      }

      public String getPropertyLabel()
      {
         return node.label;
      }

      public String getPropertyDescription()
      {
         return node.description;
      }

      public boolean getPropertyValueBool()
      {
         // The parsed values are only served for nodes of the matching type, so a string node that
         // was never converted throws here.
         if (node.type == TYPE_BOOLEAN)
            return node.boolValue;
         throw new RuntimeException("node is not of type boolean");
      }

      public int getPropertyValueInt()
      {
         if (node.type == TYPE_INTEGER)
            return node.intValue;
         throw new RuntimeException("node is not of type integer");
      }

      public String getPropertyValue()
      {
         return node.value;
      }

      public int getActualValueSource()
      {
         return node.configSource;
      }

      public int getPropertyType()
      {
         return node.type;
      }

      // implementing TreeNode interface

      @Override
      public TreeNode getChildAt(int childIndex)
      {
         // TreeNode view of the visible children, with null for an index out of range instead of
         // an exception.
         return childIndex < 0 || childIndex >= node.childCount ? null : ConfigBase.this.getProperty(node.children[childIndex]);
      }

      @Override
      public int getChildCount()
      {
         return node.childCount;
      }

      @Override
      public TreeNode getParent()
      {
         return node.parent == null ? null : ConfigBase.this.getProperty(node.parent);
      }

      @Override
      public int getIndex(TreeNode node)
      {
         // Matches by underlying node identity, so any wrapper on the same node counts.
         if (!(node instanceof Property))
            return -1;
         for (int iChild = 0; iChild < this.node.childCount; iChild++)
         {
            if (((Property) node).node == this.node.children[iChild])
               return iChild;
         }
         return -1;
      }

      @Override
      public boolean getAllowsChildren()
      {
         return true;
      }

      @Override
      public boolean isLeaf()
      {
         // Returns false even for nodes without children, so every node is shown as expandable.
         return false;
      }

      @Override
      public Enumeration children()
      {
         return getSubProperties();
      }

      @Override
      public String toString()
      {
         return node.name;
      }
   }

   /**
    * Returns the wrapper cached on the node or builds one for its type. Each new wrapper caches
    * itself on the node. An IntProperty built here uses 0 as its default, which affects only an
    * empty value. Exceptions are wrapped in AbortProcessException; the NoSuchMethodError for an
    * unknown type is an Error and passes through the catch unchanged.
    */
   private Property getProperty(ConfigNode node)
   {
      if (node == null)
         return null;
      if (node.assignedProperty != null)
         return node.assignedProperty;

      try
      {
         switch (node.type)
         {
            case TYPE_STRING:
               return new Property(node);
            case TYPE_BOOLEAN:
               return new BoolProperty(node);
            case TYPE_DIRECTORY:
               return new DirectoryProperty(node);
            case TYPE_INTEGER:
               return new IntProperty(node, 0);
            default:
               throw new NoSuchMethodError("NYI");
         }
      }
      catch (Exception ex)
      {
         throw new AbortProcessException(ex);
      }
   }

   public class BoolProperty extends Property implements I_ConfigBoolProperty
   {
      public BoolProperty(String name, String label, boolean defValue, String description)
      {
         // The default goes down as "Y" or "N" text. Recording it afterwards with
         // setDefaultBoolValue re-parses the current text with that default as fallback.
         super(name, label, defValue ? "Y" : "N", description, TYPE_BOOLEAN);
         node.setType(TYPE_BOOLEAN);
         node.setDefaultBoolValue(defValue);
      }

      BoolProperty(ConfigNode node)
      {
         super(node);
         // Converts an existing string node, parsing its current text.
         node.setType(TYPE_BOOLEAN);
      }

      @Override
      public boolean getBool()
      {
         return node.boolValue;
      }
   }

   public class IntProperty extends Property implements I_ConfigIntProperty
   {
      IntProperty(ConfigNode node,int defValue)
      {
         // Converts the node first, so the default only fills an empty value and becomes the
         // fallback for unparsable text.
         super(node);
         node.setType(TYPE_INTEGER);
         node.setDefaultIntValue(defValue);
      }

      public IntProperty(String name, String label, int defValue, String description)
      {
         // Passes through the string constructor, so the type change re-parses the default text.
         super(name, label, String.valueOf(defValue), description);
         node.setType(TYPE_INTEGER);
         node.setDefaultIntValue(defValue);
      }

      @Override
      public int getInt()
      {
         return node.intValue;
      }
   }

   public class DirectoryProperty extends Property implements I_ConfigDirectoryProperty
   {
      DirectoryProperty(String name, String label, String defValue, String description)
      {
         super(name, label, defValue, description, TYPE_DIRECTORY);
      }

      DirectoryProperty(ConfigNode node)
      {
         super(node);
         node.setType(TYPE_DIRECTORY);
      }

      /**
       * Returns null for an empty value and resolves a relative path against the context's working
       * directory. When autoCreate is set, a missing directory is created; otherwise the returned
       * path may not exist. An existing plain file causes an IOException.
       */
      @Override
      public File getAsFile(boolean autoCreate) throws IOException
      {
         String value = super.get();
         if (value == null || value.length() <= 0)
            return null;

         File retFile = new File(value);
         if (!retFile.isAbsolute())
            retFile = new File(ctx.getWorkingDir(), value);

         if (!retFile.exists())
         {
            if (autoCreate)
               retFile.mkdirs();
         }
         else if (!retFile.isDirectory())
            throw new IOException("Parameter " + node.name + " = '" + retFile.getAbsolutePath() + "' is not a directory.");
         return retFile.getAbsoluteFile();
      }
   }

   /**
    * Rewrites an old-style file line by line, replacing each key with the canonical full name
    * found through the alias index. Blank and "#" lines are copied as they are. "passwd = x"
    * becomes "database.passwd = x". Input is decoded with the platform default charset, and keys
    * seen again with a value are reported on standard error.
    */
   public static void convertOldProperties(EcountContext ctx, InputStream is, OutputStream os) throws IOException
   {
      ConfigBase config = new ConfigBase(ctx);
      BufferedReader bReader = new BufferedReader(new InputStreamReader(is));
      PrintStream out = new PrintStream(os);
      try
      {
         String line;
         Set<String> propertyNames = new HashSet<String>();
         while ((line = bReader.readLine()) != null)
         {
            String tLine = line.trim();
            if (tLine.length() <= 0)
            {
               out.println();
               continue;
            }
            if (tLine.startsWith("#"))
            {
               out.println(tLine);
               continue;
            }
            int iEquals = tLine.indexOf('=');
            String key = iEquals > 0 ? tLine.substring(0, iEquals).trim() : tLine;
            // A line without "=" keeps a null value, so it is written as "key = " and left out of
            // the duplicate check.
            String value = iEquals > 0 ? tLine.substring(iEquals + 1).trim() : null;
            ConfigNode node = config.rootNode.getChildNode(key, true);
            key = node.getFullName();
            out.println(key + " = " + (value == null ? "" : value));
            if (value != null)
            {
               if (!propertyNames.add(key))
                  System.err.println("duplicate property: " + key);
            }
         }
      }
      finally
      {
         bReader.close();
         out.close();
      }
   }

   // implementing TreeNode interface

   @Override
   public TreeNode getChildAt(int childIndex)
   {
      // Root level of the TreeNode view: the children are wrappers over the root's visible
      // children, and there is no parent.
      return childIndex < 0 || childIndex >= rootNode.childCount ? null : getProperty(rootNode.children[childIndex]);
   }

   @Override
   public int getChildCount()
   {
      return rootNode.childCount;
   }

   @Override
   public TreeNode getParent()
   {
      return null;
   }

   @Override
   public int getIndex(TreeNode node)
   {
      // Matches by node identity against the root's visible children, like Property.getIndex.
      if (!(node instanceof Property))
         return -1;
      for (int iChild = 0; iChild < rootNode.childCount; iChild++)
      {
         if (((Property) node).node == rootNode.children[iChild])
            return iChild;
      }
      return -1;
   }

   @Override
   public boolean getAllowsChildren()
   {
      return true;
   }

   @Override
   public boolean isLeaf()
   {
      return false;
   }

   @Override
   public Enumeration children()
   {
      return new Enumeration() {
         int idx = 0;

         @Override
         public boolean hasMoreElements()
         {
            return idx < rootNode.childCount;
         }

         @Override
         public Object nextElement()
         {
            // Each call advances the index and returns the cached or newly built wrapper, and null
            // past the end.
            return idx >= rootNode.childCount ? null : getProperty(rootNode.children[idx++]);
         }
      };
   }

   @Override
   public int getPropertyType()
   {
      // The config root carries no value of its own, so these methods return fixed neutral values.
      // Sub-property navigation at this level throws; the TreeNode methods above give access to
      // the children.
      return 0;
   }

   @Override
   public int getActualValueSource()
   {
      return 0;
   }

   @Override
   public String getPropertyValue()
   {
      return null;
   }

   @Override
   public int getPropertyValueInt()
   {
      return 0;
   }

   @Override
   public boolean getPropertyValueBool()
   {
      throw new UnsupportedOperationException("unsupported");
   }

   @Override
   public String getPropertyDescription()
   {
      return "";
   }

   @Override
   public String getPropertyLabel()
   {
      return "";
   }

   @Override
   public int getSubPropertyCount()
   {
      throw new UnsupportedOperationException("unsupported");
   }

   @Override
   public StructuredProperty getSubPropertyAt(int idx)
   {
      throw new UnsupportedOperationException("unsupported");
   }

   @Override
   public Enumeration getSubProperties()
   {
      throw new UnsupportedOperationException("unsupported");
   }

   @Override
   public StructuredProperty getParentProperty()
   {
      throw new UnsupportedOperationException("unsupported");
   }

   @Override
   public String getFullName()
   {
      return "";
   }

   @Override
   public String toString()
   {
      return "Config";
   }

   public static boolean getBool(String value, boolean defaultValue)
   {
      // Delegates to Config.getBool, which ConfigNode uses for every boolean conversion.
      return Config.getBool(value, defaultValue);
   }

  protected Charset getCharsetPropertiesFiles()
  {
    // Protected, so subclasses can choose the charset used by load and saveProperties.
    return charsetPropertiesFiles;
  }
  
  /**
   * Read mapping RECEIVER_ID or TO_ADDRESS<br>
   * Param map: all formats mapping<br>
   * 
   * - param export.RECEIVER_ID.AA = typ->ID<br>
   * - param export.TO_ADDRESS.str = 1000->address<br>
   *
   * @param map: mapping format
   * @param format: name format
   * @param value: data mapping
   */
  private void insertToMapping(Map<String, Map<String, String>> map, String format, String value)
  {
    if (StringTools.isNotNull(format) && StringTools.isNotNull(value))
    {
      // For "1000->address", the index is 4, the old value is "1000" and the new value is
      // "address", since "+2" skips the two-character separator. A value without "->" only logs a
      // warning.
      int index = value.indexOf(SEARCH);
      if (index > -1)
      {
        String oldValue = value.substring(0, index);
        String newValue = value.substring(index + 2);
        if (StringTools.isNotNull(oldValue) && StringTools.isNotNull(newValue))
        {
          Map<String, String> formatMap = map.get(format);
          if(formatMap==null) {
             formatMap = new HashMap<>();
             map.put(format, formatMap);
          }
          // For a repeated old value within one format, the later mapping wins and the earlier
          // target is reported.
          String prev = formatMap.put(oldValue, newValue);
          if (prev != null) {
            ctx.getProtocol().printWarning("duplicate mapping: " + oldValue + "(" + prev + ", " + newValue + ")");
          }
        }
      }
      else
      {
        ctx.getProtocol().printWarning("setting is not expected: " + value);
      }
    }
  }
  //to get the to-address mapping
  public Map<String, Map<String, String>> getMapToAddress()
  {
     // Null until load has seen a matching key. The live map is returned, not a copy.
     return mapToAddress;
  }

  public Map<String, Map<String, String>> getMapReceiverId()
  {
     return mapReceiverId;
  }
  
  /**
   * Mapping with "->"<br>
   * - param export.TO_ADDRESS.SD = oldAddress->newAddress<br>
   * Map per format with key = old address, value = new address<br>
   */
  private Map<String, Map<String, String>> mapToAddress = null;

  /**
   * Mapping with "->"<br>
   * - param export.RECEIVER_ID.AA = typ->ID<br>
   */
  private Map<String, Map<String, String>> mapReceiverId = null;

  /**
   * Matched with startsWith in load, case-sensitive and before any tree lookup.
   */
  private static final String TO_ADDRESS = "export.TO_ADDRESS";
  private static final String RECEIVER = "export.RECEIVER_ID";

  /**
   * sign for mapping data<br>
   * inputValue -> exportValue
   */
  private static final String SEARCH = "->";

}
