package de.lornerio.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Einige fuer die Verwendung in JarClassLoader bzw. DirClassLoader noetige Attribute eines Jarfiles.
 * Diese sollten fuer inkrementelle Ladevorgaenge nur neu geladen werden, wenn sich das File veraendert hat 
 */
class JarfileAttributes{
    /**
     * Manifest, if exists
     */
    public Manifest manifest=null;

    /**
     * Properties from META-INF/dependencies.
     */
    public Properties depProp=new Properties(); 

    /**
     * ClassPath-Attribute. Can be obtained from Manifest, or from an external dependencies file
     */
    public Collection<String> cClassPath=new Vector<String>();

    /**
     * Collection of required depenency-files. Usually adopted from META-INF/dependencies 
     */
    public Set<String> hardDependencies=new HashSet<String>();

    /**
     * Implementations-Versionsnummer, if exists.
     * Specification-Version is used if no Implementation-Version is given
     */
    public _VersionNr implVersion=null;

    /**
     * Name of Manifest file withing Jar-File 
     */
    private static final String manifestName="META-INF/MANIFEST.MF";
    
    /**
     * Name of External libraries name within Jar-File 
     */
    static private final String dependenciesName="META-INF/dependencies";
    
    /**
     * Timestamp of manifest if in a zip-context 
     */
    public long manifestTimestamp=0;

    
    /**
     * C'tor reading the attributes of an opened jar file
     * @param jarFile the file of the jar
     * @param _jarFile the opened Jar-File
     * @param debug for debugging
     */
    public JarfileAttributes(File jarFile, JarFile _jarFile, boolean debug) {
        try {
            // getManifest returns null for a jar without a manifest. A read error also leaves it
            // null.
            manifest=_jarFile.getManifest();
        }catch (IOException ign) {}
        
        // An embedded META-INF/dependencies wins. The neighbouring file is only read when the jar
        // has none.
        ZipEntry depEntry=_jarFile.getEntry(dependenciesName);
        if (depEntry!=null) try {
            readDependencies(_jarFile.getInputStream(depEntry));
        }catch (IOException ign) {}
        else {
            // Versuchen, ob vielleicht ein Dependencies neben dran liegt
            String depName=jarFile.getName();
            // Examples: "foo.jar" and "foo" both look for "foo.dependencies". A name whose only
            // dot is at index 0, such as ".jar", becomes ".jar.dependencies".
            int lastDot=depName.lastIndexOf('.');
            if (lastDot>0) depName=depName.substring(0,lastDot)+".dependencies";
            else depName+=".dependencies";
            File depFile=new File(jarFile.getParentFile(),depName);
            if (depFile.exists()) {
                if (debug) System.out.println("JarClassLoader("+jarFile.getName()+").debug load external dependencies from "+depFile.getPath());
                try {
                    InputStream in=new FileInputStream(depFile);
                    try {
                        readDependencies(in);
                        // Only entries from the external file are added to the class path;
                        // embedded entries just annotate Class-Path entries. An entry that is also
                        // in the manifest Class-Path ends up twice.
                        cClassPath.addAll(this.hardDependencies);
                    }finally {
                    	in.close();
                    }
                }catch (IOException ign) {}
            }
        }
        
        // Runs after the dependencies are read, so manifest Class-Path entries follow the external
        // ones.
        init();
    }

    
    /**
     * C'tor for initializing jars within jar.
     *
     * @param zis ZIP-Input stream to open
     * @throws IOException if ioerror occus within reading ZIP-stream
     */
    JarfileAttributes(ZipInputStream zis) throws IOException {
        ZipEntry entry;
        String name;
        // This constructor does not call init(), so cClassPath and implVersion stay empty until it
        // is called. manifestTimestamp is only set here; the other constructor leaves it 0.
        while ((entry=zis.getNextEntry())!=null) {
            name=entry.getName();
            if (name.equals(manifestName)) {
                // new Manifest(zis) reads only up to the end of the current entry, so the loop
                // continues with the next one.
                manifest=new Manifest(zis);
                manifestTimestamp=entry.getTime();
            }else if (name.equals(dependenciesName)) {
                readDependencies(zis);                
            }
        }
    }
    
    
    /**
     * Initialize ClassPathentries, if given in MANIFEST.
     */
    void init() {
        if (manifest!=null) {
            Attributes atts=manifest.getMainAttributes();
            if (atts!=null) {
                String classPath=atts.getValue("Class-Path");
                if (classPath!=null) {
                    // Entries are separated by spaces. Runs of spaces yield no empty entries.
                    StringTokenizer st=new StringTokenizer(classPath, " ", false);
                    while (st.hasMoreElements()) {
                        cClassPath.add(st.nextToken());
                    }
                }

                // Versionsnummer, Implementation oder Specification
                String sVersion=atts.getValue("Implementation-Version");
                if (sVersion!=null) {
                    // Quotes become spaces and are trimmed away: "\"1.2\"" gives 1.2.
                    implVersion=new _VersionNr(sVersion.replace('"', ' ').trim());
                }else {
                    // Specification-Version assumieren, im Zweifelsfall auch das sonst noch angebotene ...
                    sVersion=atts.getValue("Specification-Version");
                    if (sVersion!=null) {
                        implVersion=new _VersionNr(sVersion.replace('"', ' ').trim());
                    }else {
                    	
                        // Is evtl. unter einem Sekundaerknoten ...
                        for (Iterator<?> it=manifest.getEntries().entrySet().iterator(); sVersion==null && it.hasNext(); ) {

                        	Map.Entry<?, ?> entry=(Map.Entry<?, ?>)it.next();

                            Attributes namedAtts=(Attributes)entry.getValue();
                            sVersion=namedAtts.getValue("Implementation-Version");
                            if (sVersion!=null) {
                                implVersion=new _VersionNr(sVersion.replace('"', ' ').trim());
                            }else {
                                sVersion=namedAtts.getValue("Specification-Version");
                                if (sVersion!=null) {
                                    implVersion=new _VersionNr(sVersion.replace('"', ' ').trim());
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    
    
    /**
     * Read depenedd properties from input stream.<br>
     * 
     * Accepted line formats:
     * <ul><li> name.jar<br>
     *     dependency without version</li>
     *     
     * <li> name.jar:version<br>
     *     dependency with required minimum version; a version containing "(" is ignored</li>
     * </ul>
     * Every listed entry is treated as hard dependency.
     * @param in the InputStream to read dependencies  from
     * @throws IOException if reading error occurs
     */
    void readDependencies(InputStream in) throws IOException {
        // ISO-8859-1 decodes any byte without error.
        BufferedReader bReader=new BufferedReader(new InputStreamReader(in,"ISO-8859-1"));
        String line;
        while ((line=bReader.readLine())!=null) {
            // Examples: "a.jar:1.2" makes a.jar hard with minimum 1.2. "a.jar:(x)" makes it hard
            // without a version, as does "a.jar" alone.
            int dIdx=line.indexOf(':');
            if (dIdx>0) {
                String key=line.substring(0, dIdx).trim();
                hardDependencies.add(key); // Treat as hard dependency, so the info is available ...
                String value=line.substring(dIdx+1);
                int p=value.indexOf('(');
                if (p<0) {
                    depProp.setProperty(key, value.trim());
                }
            }else if (line.length()>0){
                hardDependencies.add(line.trim()); // jar-File without version 
            }
        }
    }
   
    
    /**
     * Checks if is newer than the given comparisman (jarfile-manifest) 
     * @param other The comparison JarAttribute
     * @return true, if this file is newer, Versionnumber from manifest or manifest timestamp otherwise  
     */
    boolean isNewer(JarfileAttributes other) {
       // A versioned file is newer than an unversioned one, and equal versions are not newer. If
       // both are unversioned the manifest timestamps decide; these are 0 unless read by the ZIP
       // constructor.
       if (other==null) return true;
    	if (implVersion==null) {
            if (other.implVersion!=null) return false;
            // If both are not versioned, decide by manifest timestamp
            return manifestTimestamp>other.manifestTimestamp;
        }
        if (other.implVersion==null) return true;
        return (implVersion.compareTo(other.implVersion)>0);
    }

    /**
     * Splits the canonical file into its path components, from first to last
     * @param file Datei nach path-Komponenten zerlegen
     * @return Array von Pfadkomponenten
     * @throws IOException File-Errors
     */
    static String[] getPathComponents(File file) throws IOException {
        List<String> v=new Vector<String>();
        // The canonical form resolves "." and "..". Example: "/usr/lib/x.jar" gives "/", "usr",
        // "lib", "x.jar"; the root keeps its path form.
        for (file=file.getCanonicalFile();file!=null;) {
            File parentFile=file.getParentFile();
            v.add(parentFile==null ? file.getPath() : file.getName());
            file=parentFile;
        }
        String []ret=new String[v.size()];
        for (int i=0,j=ret.length-1;i<ret.length;i++,j--) ret[i]=v.get(j);
        return ret;
    }
    
    /**
     * Compares components of baseFile and subFile and returns subFile's rest - only relative part<br>
     * which not included in basePathComponents  
     * @param basePathComponents the components of the base path  
     * @param subFileComponents the components of the file to test if a subfile  
     * @return the relative part of subFile, components joined by File.separatorChar, or null if not a subfile
     * @throws IOException File-Errors
     */
    static String getRelativePath(String[] basePathComponents, String[] subFileComponents) throws IOException {
        // Example: base "/", "usr" and sub "/", "usr", "lib", "x.jar" give "lib" + separator +
        // "x.jar". A sub that is not longer, or any differing leading component, gives null.
        if (subFileComponents.length <= basePathComponents.length) return null;   
        
        int idx;
        for (idx=0;idx<basePathComponents.length && idx<subFileComponents.length;idx++) {
            if (basePathComponents[idx].compareTo(subFileComponents[idx])!=0) return null;
        }
        StringBuffer sb=new StringBuffer(subFileComponents[idx]);
        for (idx++;idx<subFileComponents.length;idx++) {
            sb.append(File.separatorChar);
            sb.append(subFileComponents[idx]);       
        }
        return sb.toString();
    }

}
