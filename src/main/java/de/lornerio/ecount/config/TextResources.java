/*
 * Loads message texts from .res and .res.gz files in one directory and hands out one shared
 * TextResource per name. Each resource is indexed both by its upper-cased name and by its group
 * and sub id. Names that are requested but not found in any file are created from the caller's
 * default text and collected as unknown resources. When common.resources.log is on, these are read
 * back from auto_resources.txt by init and written there again by shutdown. init must run before
 * lookups are expected to find file values. initResourceClass uses the same lookup to fill
 * annotated static String fields of a class with texts.
 */
package de.lornerio.ecount.config;

import de.lornerio.util.StringTools;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Load text resources from resource files. Structure of the files is as following:
 * <pre>
 * [id-grp].[id-in-grp]:[key] = message text
 * </pre>
 * ex:
 * <pre>
 * 123.0:key = Hello {1}{2}\nWorld{3}
 * </pre>
 *
 * Comments are allowed:
 * <pre>
 * # this is a comment, starting with a &quot;#&quot;
 * </pre>
 *
 * Empty line will be skipped!
 *
 */
public class TextResources
{

    /**
     * Key for the id index: orders by group, then by sub id, and two keys with equal numbers
     * compare as equal, which is what lets the TreeMap find them.
     */
    private class ResId implements Comparable<ResId>
    {
        private final int grp;
        private final int id;

        ResId(int grp, int id) {
            this.grp = grp;
            this.id = id;
        }

        public int compareTo(ResId o)
        {
            if (grp < o.grp)
            {
                return -1;
            }
            else
            if (grp > o.grp)
            {
                return 1;
            }
            else
            if (id < o.id)
            {
                return -1;
            }
            else
            if (id > o.id)
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }

        public String toString()
        {
            return grp + ":" + id;
        }
    }

    private static final Logger log = LoggerFactory.getLogger(TextResources.class);

    /**
     * Keyed by the name in upper case, so lookups ignore case; "Msg.Hello" and "MSG.HELLO" share
     * one resource.
     */
    private final Map<String,TextResource> resourcesByName =
        Collections.synchronizedMap(new TreeMap<String,TextResource>());

    /**
     * Only the first resource seen for a given group and sub id is kept here; later names that
     * reuse the pair are logged as a conflict and stay reachable only by name.
     */
    private final Map<ResId,TextResource> resourcesById =
        Collections.synchronizedMap(new TreeMap<ResId,TextResource>());

    private final EcountContext ctx;

    /**
     * A TreeSet using TextResource.compareTo, so the log file is written sorted by group, sub id
     * and name, and duplicate entries collapse.
     */
    private final Set<TextResource> unknownResources =
        Collections.synchronizedSet(new TreeSet<TextResource>());
    /**
     * Set whenever the unknown set differs from what auto_resources.txt holds, so shutdown
     * rewrites the file only when needed.
     */
    private boolean unknownResourcesChanged = false;

    private File unknownResourcesLogFile = null;
    private final I_ConfigBoolProperty updateUnknownResources;

    public TextResources(EcountContext ctx)
    {
        this.ctx = ctx;
        this.updateUnknownResources = ctx.getConfig().getBoolProperty("common.resources.log", false, null);
    }

    public TextResources(EcountContext ctx, File resourceDir)
    {
        this(ctx);
        init(resourceDir);
    }

    /**
     * Writes all unknown resources back to the log file, but only when logging is on, something
     * changed and init set the file.
     */
    void shutdown()
    {
        if (updateUnknownResources.getBool())
        {
            if(unknownResourcesChanged && unknownResourcesLogFile != null)
            {
                try
                {
                    OutputStream out = new FileOutputStream(unknownResourcesLogFile);
                    try
                    {
                        // The BOM is written first so that getReader reads the file back as UTF-8
                        // rather than Cp1252.
                        out.write(utf8_bom);
                        PrintWriter pw = new PrintWriter(new OutputStreamWriter(out, "UTF8"));
                        // Locked on the synchronized set itself, because iterating a synchronized
                        // collection is not guarded by its own methods.
                        synchronized (unknownResources)
                        {
                            Iterator<TextResource> it = unknownResources.iterator();
                            while(it.hasNext())
                            {
                                TextResource tr = it.next();
                                // Written in the same "grp.sub:name = value" form that init
                                // parses, with escapes added so that multi-line values stay on one
                                // line.
                                pw.println(tr.grpId + "." + tr.subId + ":" + tr.name + " = " + encodeString(tr.getValue()));
                            }
                        }
                        pw.close();
                    }
                    finally
                    {
                        out.close();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressWarnings("pmd.UnusedFormalParameter")
    private Reader getReader(InputStream in)
            throws IOException
    {
        // The buffer is needed for mark and reset, so the three bytes read to test for a BOM can
        // be given back when there is none.
        BufferedInputStream bis = new BufferedInputStream(in, 65536);
        bis.mark(3);
        byte[] bomBuffer = new byte[3];
        // default: Windows Latin 1 (Windows 1252)
        String charset = "Cp1252";
        if (bis.read(bomBuffer) == 3) {
            if (Arrays.equals(bomBuffer, utf8_bom)) {
                // fine: this is the MICROSOFT UTF-8 BOM :-(
                charset = "UTF8";
            } else {
                // Without a BOM the three bytes are text and must be re-read; this also covers
                // files shorter than three bytes.
                bis.reset();
            }
        } else {
            bis.reset();
        }
        return new InputStreamReader(bis, charset);
    }


    /**
     * Loads all resource files, then merges the unknown-resource log. Runs under the object lock,
     * the same lock getTextResource uses to create entries.
     */
    void init(File resourceBaseDir)
    {
        synchronized (this)
        {
            if(!resourceBaseDir.exists()) {
                ctx.getProtocol().printError("Resource directory " + resourceBaseDir.getAbsolutePath() + " does not exist.");
                return;
            }

            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if(pathname.isFile()) {
                        String uname = pathname.getName().toLowerCase();
                        // Matching ignores case, so "Base.RES" is accepted as well.
                        return uname.endsWith(".res") || uname.endsWith(".res.gz");
                    }
                    return false;
                }
            };

            File[] files = resourceBaseDir.listFiles(filter);
            for (int iFile = 0; iFile < files.length; iFile++)
            {
                try
                {
                    String fileName = files[iFile].getName();
                    InputStream in = new FileInputStream(files[iFile]);
                    try {
                        String lName = fileName.toLowerCase();
                        if(lName.endsWith(".gz")) {
                            in = new GZIPInputStream(in);
                            // ".gz" is removed from both names, so a compressed file gets the same
                            // prefix as its plain form.
                            fileName = fileName.substring(0, fileName.length() - 3);
                            lName = lName.substring(0, lName.length() - 3);
                        }
                        // base.res is loaded without prefix, other files use their name as prefix
                        if(lName.equals("base.res")) {
                            load(getReader(in), "");
                        } else {
                            // Removing "res" keeps the dot, so "orders.res" gives the prefix
                            // "orders." and a key "title" is stored as "orders.title".
                            load(getReader(in), fileName.substring(0, fileName.length() - 3));
                        }
                    } finally {
                        in.close();
                    }

                }
                catch (IOException e)
                {
                    // One unreadable file is reported and skipped; the other files still load.
                    ctx.getProtocol().printError("Error reading resource file " + files[iFile].getAbsolutePath());
                }
            }

            if (updateUnknownResources.getBool())
            {
                unknownResourcesLogFile = new File(resourceBaseDir, "auto_resources.txt");

                // Entries from earlier runs are read back so that resources still not found in any
                // file keep their logged texts.
                if(unknownResourcesLogFile.exists())
                {
                    try
                    {
                        InputStream in = new FileInputStream(unknownResourcesLogFile);
                        try
                        {
                            BufferedReader bReader = new BufferedReader(getReader(in));
                            String line;
                            while ((line = bReader.readLine()) != null)
                            {
                                if (line.startsWith("#"))
                                {
                                    continue;
                                }
                                else
                                {
                                    int eq = line.indexOf('=');
                                    if (eq > 0)
                                    {
                                        String key = line.substring(0, eq).trim();
                                        int comma = key.indexOf('.');
                                        if (comma > 0)
                                        {
                                            int dd = key.indexOf(':', comma);
                                            if(dd > 0) {
                                                String name = key.substring(dd + 1);
                                                String uName = name.toUpperCase();
                                                // The name is now provided by a resource file, so
                                                // the entry is dropped from the unknown set and the
                                                // file will be rewritten without it.
                                                if (resourcesByName.containsKey(uName))
                                                {
                                                    unknownResourcesChanged = true;
                                                }
                                                else
                                                {
                                                    // this may be a new unknown element
                                                    try
                                                    {
                                                        // Parsed from the "grp.sub" part before the colon; a
                                                        // non-numeric part marks the file for rewriting, so
                                                        // the bad line is not written back.
                                                        int grpId = Integer.parseInt(key.substring(0, comma));
                                                        int subId = Integer.parseInt(key.substring(comma + 1, dd));

                                                        TextResource tr = new TextResource(ctx.getConfig(), grpId, subId, name);
                                                        // The value is trimmed and unescaped the same way
                                                        // load handles resource files.
                                                        tr.setValue(decodeString(line.substring(eq + 1).trim()));
                                                        unknownResources.add(tr);

                                                        resourcesByName.put(uName, tr);
                                                        ResId resId = new ResId(grpId, subId);
                                                        TextResource other = resourcesById.get(resId);
                                                        // As in getTextResource, the id index keeps its
                                                        // first owner and the conflict is logged only at
                                                        // debug level.
                                                        if(other != null) {
                                                            if (log.isDebugEnabled())
                                                            {
                                                                log.error("Resource id conflict at " + resId + " of existing resource " +
                                                                        other.name + " with " + name);
                                                            }
                                                        } else {
                                                            resourcesById.put(resId, tr);
                                                        }
                                                    }
                                                    catch (NumberFormatException nfe)
                                                    {
                                                        unknownResourcesChanged = true;
                                                    }
                                                    catch (ClassCastException e)
                                                    {
                                                        log.error("Error at line: " + line, e);
                                                    }
                                                }
                                            } else {
                                                unknownResourcesChanged = true;
                                            }
                                        } else {
                                            unknownResourcesChanged = true;
                                        }
                                    }
                                }
                            }
                        }
                        finally
                        {
                            in.close();
                        }
                    }
                    catch (Throwable t)
                    {
                        // Any failure while reading the log only gets logged, so startup goes on
                        // without the logged texts.
                        log.error("Internal error reading resource", t);
                    }
                }
            }
        }
    }

    /**
     * Parses "grp.sub:name = value" lines; blank lines, lines starting with "#" and malformed
     * lines are skipped, with a warning for each malformed one. For "123.0:key = Hello" with
     * prefix "orders." this gives group 123, sub id 0, name "orders.key" and value "Hello".
     */
    private void load(Reader reader, String prefix) throws IOException
    {
        BufferedReader bReader = new BufferedReader(reader);
        try
        {
            String line;
            while ((line = bReader.readLine()) != null)
            {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#"))
                {
                    int idGrpSep = line.indexOf('.');
                    if (idGrpSep <= 0)
                    {
                        log.warn("No dot (.) for group found: " + line);
                        continue;
                    }

                    int grpId;
                    try
                    {
                        grpId = Integer.parseInt(line.substring(0, idGrpSep));
                    }
                    catch (Exception e)
                    {
                        log.warn("not a valid group-separator: " + line, e);
                        continue;
                    }

                    // The colon is looked for after the dot, so a colon inside the group part
                    // cannot be taken as the separator.
                    int idSep = line.indexOf(':', idGrpSep);
                    if (idSep <= 0)
                    {
                        log.warn("no valid id-separator (:) found: " + line);
                        continue;
                    }

                    int subId;
                    try
                    {
                        subId = Integer.parseInt(line.substring(idGrpSep + 1, idSep));
                    }
                    catch (Exception e)
                    {
                        log.warn("no a valid id: " + line, e);
                        continue;
                    }

                    // Searching from after the colon means the name itself may not contain "=",
                    // while the value may.
                    int eqIdx = line.indexOf('=', idSep + 1);
                    if (eqIdx <= 0)
                    {
                        log.warn("no value-separator (=) found: " + line);
                        continue;
                    }

                    String name = prefix + line.substring(idSep + 1,eqIdx).trim();
                    String value = decodeString(line.substring(eqIdx + 1).trim());
                    // loading is true, so file entries never count as unknown resources.
                    TextResource res = getTextResource(grpId, subId, name, value, true);
                    // Needed when the name already existed, for example created earlier from a
                    // default: the file text replaces that default, and a later file that repeats
                    // a name wins.
                    res.setValue(value);
                }
            }
        }
        finally
        {
            try { bReader.close(); } catch (Exception ignored) {}
        }
    }

    /**
     * @param grpId
     * @param subId
     * @param name Name of TextResource
     * @param defaultValue
     * @return an instance of TextResource loaded
     * from backing store, or with a new value from the defaultValue
     */
    public TextResource getTextResource(int grpId,
            int subId,
            String name,
            String defaultValue)
    {
        return getTextResource(grpId, subId, name, defaultValue, false);
    }

    /**
     * Checks the map first without the lock, then again under it, so two threads asking for a new
     * name create only one TextResource.
     */
    private TextResource getTextResource(int grpId,
            int subId, String name, String defaultValue, boolean loading)
    {
        String uName = name.toUpperCase();
        TextResource res = resourcesByName.get(uName);
        if (res == null)
        {
            synchronized (this) {

                res = resourcesByName.get(uName);
                if(res == null) {
                    res = new TextResource(ctx.getConfig(), grpId, subId, name);
                    res.setValue(defaultValue);
                    resourcesByName.put(uName, res);
                    ResId resId = new ResId(grpId, subId);
                    TextResource other = resourcesById.get(resId);
                    if(other != null) {
                        if (log.isDebugEnabled())
                        {
                            log.error("Resource id conflict at " + resId + " of existing resource " +
                                other.name + " with " + name);
                        }
                    }
                    else {
                        resourcesById.put(resId, res);
                    }

                    // Only callers outside file loading add to the unknown set, and changed is set
                    // only when the entry is new to the set.
                    if (!loading && unknownResources != null)
                    {
                        if(unknownResources.add(res)) {
                            unknownResourcesChanged = true;
                        }
                    }
                }
            }
        }
        else
        if ((grpId != res.grpId || subId != res.subId) &&
            log.isDebugEnabled())
        {
             log.error("Existing message " + res.grpId + "." + res.subId +
                       " (" + res.name + ") is in collision with message " +
                       grpId + "." + subId + " (" + name + ")");
        }

        return res;
    }

    /**
     * Turns \n, \r, \t and \\ into their characters and leaves any other backslash pair unchanged.
     * For the text a\\nb the pair \\ becomes one backslash and the scan steps past it, so the
     * result is a\nb with a literal backslash and n. A single trailing backslash is kept, because
     * the loop needs a following character.
     */
    private String decodeString(String s)
    {
        int pos = 0;
        while ((pos = s.indexOf('\\',pos)) >= 0 && s.length() > pos + 1)
        {
            switch (s.charAt(pos+1))
            {
                case '\\':
                    s = s.substring(0, pos) + s.substring(pos + 1);
                    // skip the remaining literal backslash
                    pos++;
                    break;
                case 'r':
                    s = s.substring(0, pos) + "\r" + s.substring(pos + 2);
                    break;
                case 'n':
                    s = s.substring(0, pos) + "\n" + s.substring(pos + 2);
                    break;
                case 't':
                    s = s.substring(0, pos) + "\t" + s.substring(pos + 2);
                    break;
                default:
                    // unknown escape: keep it as it is
                    pos++;
            }
        }

        return s;
    }

    /**
     * Reverses decodeString; backslashes are doubled first so that those added by the later
     * replacements are not doubled again.
     */
    private String encodeString(String s)
    {
        return s.replace("\\", "\\\\")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t");
    }

    /** MICROSOFT UTF-8 BOM: "EFBBBF" */
    private static final byte[] utf8_bom = {(byte)0xEF, (byte)0xBB, (byte)0xBF};



    /**
     * Static shortcut that uses the TextResources of the registry's current context.
     */
    public static void sInitResourceClass(Class<?> resourceClass) {
        EcountContextRegistry.getInstance().getTextResources().initResourceClass(resourceClass);
    }

    /**
     * Replaces the value of each static, non-final String field marked with ATextResource by the
     * text found under groupName.name. The field's starting value serves as the default. For group
     * "ui" and a field "title" with no name given, the key is "ui.title". The class annotation
     * supplies the group id and the field annotation supplies the sub id.
     */
    public void initResourceClass(Class<?> resourceClass) {
        ATextResources annotation = resourceClass.getAnnotation(ATextResources.class);
        if(annotation == null) {
            throw new RuntimeException("Missing annotation " + ATextResources.class.getName() + " at " + resourceClass.getName());
        }
        for (Field f : resourceClass.getDeclaredFields())
        {
            int m = f.getModifiers();
            if(!Modifier.isFinal(m) && Modifier.isStatic(m) && f.getType() == String.class)
            {
                ATextResource ta = f.getAnnotation(ATextResource.class);
                if(ta != null)
                {
                    if(!Modifier.isPublic(m))
                    {
                        // Access checks are lifted only for non-public fields; public ones can be
                        // set directly.
                        f.setAccessible(true);
                    }
                    String resourceName = ta.name();
                    if(StringTools.isNull(resourceName)) {
                        resourceName = f.getName();
                    }

                    String value;
                    try
                    {
                        value = (String)f.get(null);
                        TextResource tr = getTextResource(annotation.groupId(), ta.id(), annotation.groupName() + '.' +
                                        resourceName, value);
                        // The field receives finished text, with the id appended or the
                        // printMessageIds prefix applied at this moment; later changes to the
                        // setting do not update it.
                        String text = ta.appendId() ? tr.getWithID() : tr.getText();
                        f.set(null, text);
                    }
                    catch (IllegalArgumentException e) {
                        log.error("cannot set " + resourceClass + '.' + f.getName(), e);
                    }
                    catch (IllegalAccessException e) {
                        log.error("cannot access " + resourceClass + '.' + f.getName(), e);
                    }
                }
            }
        }
    }

}
