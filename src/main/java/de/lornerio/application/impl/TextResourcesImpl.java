/*
 * Keeps numbered text resources per group id in a map of string arrays, where a text's number is
 * its array index. Texts arrive either as arrays, which are merged into the group's existing
 * array, or as streams of number=text lines, which are parsed into a fresh array and then merged
 * the same way. A file source is handed to the application context's watch mechanism with a
 * callback that re-reads it. Every getResource variant funnels into getResource(defaultText,
 * groupId, id), which on a first miss looks for a .properties file for the group. The
 * parameterised variants then apply MessageFormat to the result.
 */
package de.lornerio.application.impl;

import de.lornerio.application.ApplicationResources;
import de.lornerio.application.IApplicationContext;
import de.lornerio.application.ITextResources;
import de.lornerio.application.ResourceNotFoundException;
import de.lornerio.application.TextResource;
import de.lornerio.application.watchdog.IWatchdog;
import de.lornerio.application.watchdog.WatchDogException;
import de.lornerio.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * This class implements the resource mechanisms.
 */
public class TextResourcesImpl implements ITextResources, ApplicationResources {

    /**
     * Highest accepted index, so a group array built by put holds at most 65536 slots.
     */
    private static final int MAX_ID = 65535;
    private final IApplicationContext ctx;
    private final Logger logger;
    /**
     * Maps a group id to its String[] of texts; writers synchronize on this table so a
     * check-then-put or a merge on a group is not interleaved with another writer.
     */
    private final Hashtable resources = new Hashtable();
    /**
     * Passed with the group's path to the context when resolving a group's .properties file; null
     * when the one-argument constructor is used.
     */
    private final File resourceDir;

    /**
     * Instantiates a new TextResourcesImpl object.
     */
    public TextResourcesImpl(IApplicationContext ctx) {
        this(ctx, null);
    }

    /**
     * Instantiates a new TextResourcesImpl object.
     *
     * @param ctx a reference to the application context.
     * @param resourceDir a directory with resource files.
     */
    public TextResourcesImpl(IApplicationContext ctx, File resourceDir) {
        this.ctx = ctx;
        logger = ctx.getLogger(TextResourcesImpl.class);
        this.resourceDir = resourceDir;
    }

    /**
     * @see de.lornerio.application.ITextResources#addResources(String, String[])
     */
    public void addResources(String groupId, String[] texts) {
        // Held for the whole merge so two concurrent additions to one group cannot both start from
        // the same old array and lose each other's texts.
        synchronized (resources) {
            String[] myTexts = (String[]) resources.get(groupId);
            if (myTexts != null) {
                // Grows only when the incoming array is longer; an existing longer array keeps its
                // length, so texts at indices beyond texts.length survive.
                if (myTexts.length < texts.length) {
                    String[] tmp = myTexts;
                    myTexts = new String[texts.length];
                    System.arraycopy(tmp, 0, myTexts, 0, tmp.length);
                }
            } else {
                myTexts = new String[texts.length];
            }
            for (int i = 0; i < texts.length; i++) {
                // Null slots never overwrite, so a reload keeps existing texts whose numbers the
                // new source lacks; e.g. old {A,B} merged with {null,C} gives {A,C}.
                if (texts[i] != null) {
                    myTexts[i] = texts[i];
                }
            }
            // Stores the possibly new array; when the old one was large enough this re-puts the
            // same array.
            resources.put(groupId, myTexts);
        }
    }

    /**
     * @see de.lornerio.application.ITextResources#addResources(String, InputStream)
     */
    public void addResources(String groupId, InputStream resourceStream) throws IOException {
        try {
            // Lines are decoded as ISO-8859-1 regardless of the platform charset.
            BufferedReader bReader = new BufferedReader(new InputStreamReader(resourceStream, "ISO-8859-1"));
            String line;
            String[] myTexts = null;
            while ((line = bReader.readLine()) != null) {
                if (line.startsWith("#")) {
                    continue;
                }
                int eqIdx = line.indexOf('=');
                // eqIdx > 0 requires a non-empty key, so lines without '=' or starting with '='
                // are ignored.
                if (eqIdx > 0) {
                    try {
                        String key = line.substring(0, eqIdx).trim();
                        String text = line.substring(eqIdx + 1).trim();
                        text = StringUtils.replace(text, "\\n", "\n");
                        int hashIdx = key.indexOf('#');
                        int idx = 0;
                        // Key forms: "7=Done" stores "Done" at index 7; "3#greeting=Hello {0}"
                        // stores "Hello {0}" at index 3, the index always being the number before
                        // '#'.
                        if (hashIdx > 0) {
                            idx = Integer.parseInt(key.substring(0, hashIdx).trim());
                            key = key.substring(hashIdx + 1);
                        } else {
                            idx = Integer.parseInt(key);
                            key = null;
                        }
                        myTexts = put(text, idx, myTexts);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                }
            }
            // A stream with no usable line leaves the group untouched; no empty entry is created.
            if (myTexts != null) {
                addResources(groupId, myTexts);
            }
        } finally {
            try {
                // The stream is closed even when reading fails, and errors from close are
                // discarded so that a read exception, if any, propagates.
                resourceStream.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Places s at index id, creating or growing the array in blocks of 4096, and returns the array
     * to use from then on; a null s returns texts unchanged, possibly still null.
     */
    private String[] put(String s, int id, String[] texts) {
        if (s != null) {
            if (id < 0 || id > MAX_ID) {
                throw new RuntimeException(E_RES_IDX_RANGE.getErrorText(ctx.getTexts()));
            }
            if (texts == null) {
                // Rounds up to the next multiple of 4096 above id: id 5000 gives (1+1)*4096 = 8192
                // slots, id 0 gives 4096.
                texts = new String[(id / 4096 + 1) * 4096];
            } else if (texts.length <= id) {
                String[] tmp = texts;
                texts = new String[(id / 4096 + 1) * 4096];
                System.arraycopy(tmp, 0, texts, 0, tmp.length);
            }
            texts[id] = s;
        }
        return texts;
    }

    /**
     * @see de.lornerio.application.ITextResources#addResources(String, File)
     */
    public void addResources(final String groupId, final File resourceFile) throws WatchDogException {
        // Loading happens only through this callback, so whether and when the file is read depends
        // on the context's watch handling; each trigger re-reads the whole file and merges it into
        // the group.
        ctx.watchFile(resourceFile, new IWatchdog() {

            public void trigger() throws WatchDogException {
                try {
                    // The new stream is closed by the stream overload.
                    addResources(groupId, new FileInputStream(resourceFile));
                } catch (IOException e) {
                    throw new WatchDogException(e.toString());
                }
            }

            // Always active, so the callback stays registered as long as the watch mechanism keeps
            // it.
            public boolean isActive() {
                return true;
            }
        });
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(String, int)
     */
    public String getResource(String groupId, int id) {
        return getResource(null, groupId, id);
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(java.lang.String, java.lang.String, int)
     */
    public String getResource(String defaultText, String groupId, int id) {
        // The lookup itself is not under the resources lock; only the missing-file path below
        // takes it.
        String[] res = (String[]) resources.get(groupId);
        if (res == null) {
            // Dots in the group id become path separators, so group "app.msgs" asks the context
            // for "app/msgs.properties" on systems whose separator is '/'.
            File resourceFile = ctx.getResourceFile(resourceDir, groupId.replace('.', File.separatorChar)+".properties");
            if (resourceFile.exists()) {
                try {
                    addResources(groupId, resourceFile);
                    // Re-reads the table because any loading went through the callback; if nothing
                    // has been stored yet, res stays null and the default decides.
                    res = (String[]) resources.get(groupId);
                } catch (WatchDogException e) {
                    logger.error(E_RES_LOAD.getErrorText(ctx.getTexts(), resourceFile.getAbsolutePath()), e);
                }
            } else {
                // Checked again under the lock so that an array another thread stored in the
                // meantime is not replaced.
                synchronized (resources) {
                    res = (String[]) resources.get(groupId);
                    if (res == null) {
                        if (defaultText == null) {
                            logger.error(E_RES_GRP_NOT_FOUND.getErrorText(ctx.getTexts(), groupId));
                        }
                        // An empty 4096-slot placeholder is cached, so later lookups for this
                        // group skip the file check and fall back to defaults without logging
                        // again.
                        res = new String[4096];
                        resources.put(groupId, res);
                    }
                }
            }
        }
        // Falls back to defaultText when no array exists, when id is outside the array or when the
        // slot is empty; a stored text wins over the default.
        String text = res == null || id < 0 || id >= res.length || res[id] == null ? defaultText : res[id];
        if (text == null) {
            // Reached only when both the stored text and the default are absent.
            throw new ResourceNotFoundException(E_RES_MSG_NOT_FOUND.getText(ctx.getTexts(), groupId, new Integer(id)));
        }
        return text;
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(de.lornerio.application.TextResource)
     */
    public String getResource(TextResource id) {
        return getResource(id.defaultText, id.groupId, id.id);
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(java.lang.String, int, java.lang.Object[])
     */
    public String getResource(String groupId, int id, Object[] parameters) {
        String res = getResource(null, groupId, id);
        // Without parameters the text is returned as stored, so MessageFormat's handling of braces
        // and single quotes applies only when parameters are given.
        if (parameters != null && parameters.length > 0) {
            return MessageFormat.format(res, parameters);
        } else {
            return res;
        }
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(java.lang.String, java.lang.String, int, java.lang.Object[])
     */
    public String getResource(String defaultText, String groupId, int id, Object[] parameters) {
        String res = getResource(defaultText, groupId, id);
        if (parameters != null && parameters.length > 0) {
            return MessageFormat.format(res, parameters);
        } else {
            return res;
        }
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(de.lornerio.application.TextResource, java.lang.Object[])
     */
    public String getResource(TextResource id, Object[] parameters) {
        return getResource(id.defaultText, id.groupId, id.id, parameters);
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(java.lang.String, int, java.lang.Object)
     */
    public String getResource(String groupId, int id, Object parameter) {
        // A single null parameter still yields a one-element array, so formatting still happens.
        return getResource(null, groupId, id, new Object[]{parameter});
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(java.lang.String, java.lang.String, int, java.lang.Object)
     */
    public String getResource(String defaultText, String groupId, int id, Object parameter) {
        return getResource(defaultText, groupId, id, new Object[]{parameter});
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(de.lornerio.application.TextResource, java.lang.Object)
     */
    public String getResource(TextResource id, Object parameter) {
        return getResource(id.defaultText, id.groupId, id.id, new Object[]{parameter});
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(java.lang.String, int, java.lang.Object, java.lang.Object)
     */
    public String getResource(String groupId, int id, Object param1, Object param2) {
        return getResource(null, groupId, id, new Object[]{param1, param2});
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(java.lang.String, java.lang.String, int, java.lang.Object, java.lang.Object)
     */
    public String getResource(String defaultText, String groupId, int id, Object param1, Object param2) {
        return getResource(defaultText, groupId, id, new Object[]{param1, param2});
    }

    /**
     * @see de.lornerio.application.ApplicationResources#getResource(de.lornerio.application.TextResource, java.lang.Object, java.lang.Object)
     */
    public String getResource(TextResource id, Object param1, Object param2) {
        return getResource(id.defaultText, id.groupId, id.id, new Object[]{param1, param2});
    }
}
