/*
 * Builds, caches and hands out EDIFACT message descriptors, keyed by spec type, spec name, message
 * name and whether descriptions are suppressed. A lookup first checks a weak cache. On a miss it
 * parses a single composite definition file from the dictionary directory if one exists. Otherwise
 * it parses four separate definition files, asking the directory parser to create any that are
 * missing, and then writes a composite file so later loads need only one parse. A service
 * dictionary shared by every instance and loaded once backs service segment lookups and seeds each
 * parser handler.
 */
package de.lornerio.edifact.structure;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactParseException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DICTIONARY;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.xml.DefaultElementFactory;
import de.lornerio.xml.ElementFactory;
import de.lornerio.xml.ElementHandlerFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLPagingWriter;
import de.lornerio.xml.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * class to manage MessageDescriptors
 */
public class MessageDescriptorManager implements IMessageDescriptorManager {
    
    /**
     * Shared by all instances and filled lazily under the class lock in getServiceDictionary; it
     * stays null while loading fails, so the next construction retries.
     */
    private static IEdifactDictionary SERVICE_DICTIONARY = null;
    private final de.lornerio.edifact.structure.directoryparser.EDIFACT_Directory_Parser ediSpecParser;
    private final File ediDictionaryDir;
    private final IEdifactDictionary serviceDictionary;
    protected final de.lornerio.ecount.config.EcountContext ctx;
    /**
     * Entries can vanish once their keys are no longer strongly reachable, so a repeated lookup
     * may rebuild a descriptor from the files.
     */
    private final Map<MessageDescriptorKey, MessageDescriptor> messageDescriptorCache = new WeakHashMap<>();

    /**
     * Null until setProgressMonitor is called; it is read only when the directory parser has to
     * generate missing files.
     */
    private I_ProgressMonitor progressMonitor;
    /**
     * creates a MessageDescriptorManager using the
     * directories of the given context
     * @param ctx EcountContext
     * @throws de.lornerio.edifact.EdifactException e
     */
    public MessageDescriptorManager(EcountContext ctx) throws de.lornerio.edifact.EdifactException {
        // Default layout: the dictionary and the secondary web cache live under the temp dir, and
        // the primary web cache lives under the working dir.
        this(ctx, 
            new File(ctx.getTempDir(),"EDIFACT/dictionary"),
            new File (ctx.getWorkingDir(),"EDIFACT/www_cache"),
            new File (ctx.getTempDir(),"EDIFACT/www_cache"));
    } 
   
    
    /**
     * Delegates per message type to the context configuration; no field of this manager is
     * consulted.
     */
    public boolean getUseContextCache(String msgType){
        return ctx.getConfig().getUseEdifactContextCache(msgType);
    }
  
    /**
     * creates a MessageDescriptorManager
     * @param ctx EcountContext
     * @param ediDictionaryDirectory ediDictionaryDir
     * @param webCacheDirectory webCacheDirectory
     */
    public MessageDescriptorManager(EcountContext ctx, File ediDictionaryDirectory, File webCacheDirectory) throws de.lornerio.edifact.EdifactException {
    	// No primary web cache is given, so null is handed on to the WebCache.
    	this(ctx, ediDictionaryDirectory, null, webCacheDirectory);
    }

    /**
     * creates a MessageDescriptorManager
     * @param ctx EcountContext
     * @param ediDictionaryDirectory ediDictionaryDir
     * @param primaryWebCacheDirectory primaryWebCacheDirectory
     * @param webCacheDirectory webCacheDirectory
     */
    public MessageDescriptorManager(EcountContext ctx, File ediDictionaryDirectory, File primaryWebCacheDirectory, File webCacheDirectory) throws de.lornerio.edifact.EdifactException {
            		    
		this.ctx = ctx;
		ediDictionaryDir = ediDictionaryDirectory;
        try{
            // The parser is built with the dictionary directory, so it creates its files where
            // getMessageDescription looks for them.
            ediSpecParser = new de.lornerio.edifact.structure.directoryparser.EDIFACT_Directory_Parser(
                ediDictionaryDir,
                new de.lornerio.edifact.structure.directoryparser.WebCache(primaryWebCacheDirectory, webCacheDirectory)
            );
        }
        catch(java.net.MalformedURLException e){
            // Only the exception text is carried into the unchecked exception, not the exception
            // itself as its cause.
            throw new RuntimeException(e.toString());
        }
        // Forces the one-time load of the shared service dictionary; if that load fails, the
        // constructor throws EdifactException.
        serviceDictionary = getServiceDictionary(); 
    }
    
    
    /**
     * returns the service dictionary
     * @return service dictionary
     * @throws de.lornerio.edifact.EdifactException e
     */
    private static synchronized IEdifactDictionary getServiceDictionary() throws de.lornerio.edifact.EdifactException {
        // The method is synchronized, so only one thread performs the load and later callers get
        // the same instance.
        if(SERVICE_DICTIONARY == null){
            // No service dictionary is passed in, because the service dictionary is the thing
            // being built here.
            EdiSpecParserHandler parserHandler = new EdiSpecParserHandler(null);
            try{
                String serviceSegmentsFile = "ServiceSegments.xml";
                String lang = System.getProperty("user.language");
                // The German resource is used only when user.language equals "de", ignoring case;
                // for example "fr" or a missing property selects ServiceSegments_en.xml.
                if(lang == null || !lang.equalsIgnoreCase("de")){
                    serviceSegmentsFile = "ServiceSegments_en.xml";
                }

                    // The resource name is resolved relative to this class's package on the
                    // classpath.
                    try (InputStream in = MessageDescriptorManager.class.getResourceAsStream(serviceSegmentsFile)) {
                    new XmlDocument(new de.lornerio.edifact.xml.EdiElementHandlerFactory(parserHandler),
                                                    new DefaultElementFactory(EDIFACT_DICTIONARY.class.getPackage().getName(), EDIFACT_DICTIONARY.class.getClassLoader())).
                                    parse(in);
                    }
            }
            catch(IOException | XMLException e){
                throw new de.lornerio.edifact.EdifactException(e);
            }
            // Assigned only after a successful parse, so an exception leaves the field null.
            SERVICE_DICTIONARY = parserHandler.getServiceDictionary();            
        }
        return(SERVICE_DICTIONARY);
    }
        

    /**
     * creates and returns the corresponding MessageDescriptor
     * @throws java.io.IOException e
     * @throws de.lornerio.edifact.EdifactException e
     * @param specType specType
     * @param specName specName
     * @param messageName messageName
     * @return message description
     */
    @Override
    public MessageDescriptor getMessageDescription(String specType, String specName, String messageName) throws EdifactException, IOException {
        // Descriptions are kept, so this shares cache entries with explicit calls that pass false.
        return getMessageDescription(specType, specName, messageName, false);
    }
    
    /**
     * opens the composite message definition file, if it exists
     * @throws java.io.IOException e
     * @param specType specType
     * @param specName specName
     * @param messageName messageName
     * @param suppressDescriptions suppressDescriptions
     * @return input stream of the composite message definition or null
     */
    protected InputStream getCompositeMessageDef(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException {
        File compositeMessageFile = getCompositeMessageFile(specType, specName, messageName, suppressDescriptions);
        // Returns null when the file is absent; when it is present, the caller owns the opened
        // stream and must close it.
        if(compositeMessageFile.exists()){
            return(new FileInputStream(compositeMessageFile));
        }
        return null;
    }

    /**
     * returns the composite file
     * @throws java.io.IOException e
     * @param specType specType
     * @param specName specName
     * @param messageName messageName
     * @param suppressDescriptions suppressDescriptions
     * @return composite file
     */
    private File getCompositeMessageFile(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException {
        String compositeFilename;
        
        // Example: specType "D", specName "96A" and message "ORDERS" give D96A_CMDNC_ORDERS.xml
        // here and D96A_CMDC_ORDERS.xml in the else branch, so both variants can coexist.
        if(suppressDescriptions){
            compositeFilename = (specType + specName + "_CMDNC_" + messageName + ".xml");
        }
        else{            
            compositeFilename = (specType + specName + "_CMDC_" + messageName + ".xml");
        }
        
        return(new File(ediDictionaryDir, compositeFilename));
    }
    
    /**
     * creates and returns the corresponding MessageDescriptor
     * @throws java.io.IOException e
     * @throws de.lornerio.edifact.EdifactException e
     * @param specType specType
     * @param specName specName
     * @param messageName messageName
     * @param suppressDescriptions suppressDescriptions
     * @return message description
     */
    @Override
    public MessageDescriptor getMessageDescription(String specType, String specName, String messageName, boolean suppressDescriptions) 
        throws EdifactException, IOException {

        // Because suppressDescriptions is part of the key, the variants with and without
        // descriptions are cached and stored separately.
        MessageDescriptorKey key = new MessageDescriptorKey(specType, specName, messageName, suppressDescriptions);
        // in der MessageDescriptor Verwaltung nach der Beschreibung suchen
        MessageDescriptor ret = messageDescriptorCache.get(key);
        // A cached descriptor is the same object every caller gets, so listeners from earlier runs
        // are removed before it is reused.
        if(ret != null){
            // vor der Weiterverwendung löschen der Listeners, die von vorhergehenden Bearbeitungen stammen
            ret.clearListeners();
            return(ret);
        }
    

        // hier muss die Message untersucht und komplett neu erzeugt werden!!!
        InputStream cmIn;
        // Set only on the path where no composite stream was opened, which later marks that a
        // composite file should be written.
        File compositeMessageFile = null;
        
        cmIn = getCompositeMessageDef(specType, specName, messageName, suppressDescriptions);
        if(cmIn == null){
            compositeMessageFile = getCompositeMessageFile(specType, specName, messageName, suppressDescriptions);
            if(compositeMessageFile.exists()){
                cmIn = new FileInputStream(compositeMessageFile);
            }
        }
                
        // A fresh handler per build collects the parsed definitions and is seeded with the service
        // dictionary.
        EdiSpecParserHandler parserHandler = new EdiSpecParserHandler(serviceDictionary);
        
        ElementHandlerFactory ehf = new de.lornerio.edifact.xml.EdiElementHandlerFactory(parserHandler);
        // Element classes are resolved from the package and class loader of EDIFACT_DICTIONARY.
        ElementFactory ef = new de.lornerio.xml.DefaultElementFactory(EDIFACT_DICTIONARY.class.getPackage().getName(), EDIFACT_DICTIONARY.class.getClassLoader());
        
        if(cmIn != null){
            try{
                // A single composite file holds everything, so one parse replaces the four
                // separate ones below.
                new de.lornerio.xml.XmlDocument(ehf,ef).parse(cmIn);
            }
            catch(de.lornerio.xml.XMLException e){
                throw (new de.lornerio.edifact.EdifactException(e));
            }
            finally{
                // The stream is closed whether parsing succeeds or fails.
                cmIn.close();
            }
        }
        else {
            // ensure existence of all necessary files in the local filesystem
            File edFile = new File(ediDictionaryDir, specType + specName + "_ED.xml");
            File cdFile = new File(ediDictionaryDir, specType + specName + "_CD.xml");
            File csFile = new File(ediDictionaryDir, specType + specName + "_CS.xml");
            File mdFile = new File(ediDictionaryDir, specType + specName + "_MD_" + messageName  + ".xml");
            // Generation is triggered if any one of the four files is missing; the message name
            // and progress monitor are passed on.
            if(!edFile.exists() || !cdFile.exists() || !csFile.exists() || !mdFile.exists()){
               ediSpecParser.processDirectory(specType, specName, messageName, progressMonitor); 
            }
            // A second check turns the case where the directory parser could not produce the files
            // into a parse exception naming the message.
            if(!edFile.exists() || !cdFile.exists() || !csFile.exists() || !mdFile.exists()){
                throw new EdifactParseException("Unknown Message type: "+specType+" "+specName+" "+messageName);
            }
            try{
                // All four files feed the same handler, so their definitions accumulate; the
                // element, composite and segment files come before the message definition.
                try (java.io.FileInputStream fis = new java.io.FileInputStream(edFile)) {
                    new de.lornerio.xml.XmlDocument(ehf,ef).parse(fis);
                }
                try (java.io.FileInputStream fis = new java.io.FileInputStream(cdFile)) {
                    new de.lornerio.xml.XmlDocument(ehf,ef).parse(fis);
                }
                try (java.io.FileInputStream fis = new java.io.FileInputStream(csFile)) {
                    new de.lornerio.xml.XmlDocument(ehf,ef).parse(fis);
                }
                try (java.io.FileInputStream fis = new java.io.FileInputStream(mdFile)) {
                    new de.lornerio.xml.XmlDocument(ehf,ef).parse(fis);       
                }
            }
            catch (de.lornerio.xml.XMLException e){
                throw new EdifactException(e);
            }
        }
        // The message is looked up in the dictionary that the handler built last.
        IEdifactDictionary dict = parserHandler.getLastDictionary();
        MessageDescriptor msgDesc = dict.findMessage(messageName);
        
        // Writes a composite file only for descriptors built from the separate files, with
        // descriptions unless suppressed, so the next miss takes the single-file path.
        if(compositeMessageFile != null && !compositeMessageFile.exists()){
            writeCompositeMessageFile(compositeMessageFile, msgDesc, !suppressDescriptions);
        }
        // The descriptor learns its own key before it is stored under that key.
        msgDesc.setKey(key);
        messageDescriptorCache.put(key, msgDesc);
        return(msgDesc);

    }

    /**
     * writes the composite message file
     * @param compositeMessageFile compositeMessageFile
     * @param msgDesc msgDesc
     * @param writeDescriptions writeDescriptions
     * @throws de.lornerio.edifact.EdifactException e
     * @throws java.io.IOException e
     */
    private void writeCompositeMessageFile(File compositeMessageFile, MessageDescriptor msgDesc, boolean writeDescriptions) 
        throws EdifactException, IOException {
                    
        // TreeMaps keep one entry per name in sorted order, so an element used by several segments
        // is written once.
        Map<String, DataElementDescriptor> dataElements = new TreeMap<>();
        Map<String, CompositeElemDescriptor> compositeElements = new TreeMap<>();
        Map<String, SegmentLayoutDescriptor> segments = new TreeMap<>();
          
        // Walks the whole message tree, including nested groups, to fill the three maps.
        extractContents(msgDesc, dataElements, compositeElements, segments);            
          
        XMLPagingWriter xmlWriter = new XMLPagingWriter(new de.lornerio.util.GenericProtocol(5), new java.io.FileOutputStream(compositeMessageFile), "EDIFACT-Dictionary.dtd");
            // Output lines are limited to 500 characters.
            xmlWriter.setMaxLineLength(500);
            
        try{
            EDIFACT_DIRECTORY ediDir = new EDIFACT_DIRECTORY();
            ediDir.setElementHandler(xmlWriter);
            // The directory name is version and release concatenated.
            ediDir.setAtt_NAME(msgDesc.version + msgDesc.release);
            ediDir.attributesComplete();
            // Sections are written in a fixed order: data elements, then composites, then segment
            // layouts, and the message definition last.
            Iterator<DataElementDescriptor> it = dataElements.values().iterator();
            while(it.hasNext()){
                it.next().writeOutXML(ediDir, writeDescriptions);
            }
            Iterator<CompositeElemDescriptor> it1 = compositeElements.values().iterator();
            while(it1.hasNext()){
                it1.next().writeOutXML(ediDir, writeDescriptions);
            }
            Iterator<SegmentLayoutDescriptor> it2 = segments.values().iterator();
            while(it2.hasNext()){
                it2.next().writeOutXML(ediDir, writeDescriptions);
            }
            msgDesc.writeOutXML(ediDir, writeDescriptions);
            // Completes the root element once all children have been written.
            ediDir.elementComplete();
        }
        catch (XMLException e){
            throw new EdifactException(e);
        }
        finally{
            // The writer is closed even when writing throws.
            xmlWriter.close();
        }
    }

    /**
     * collects the segments, composite elements and data elements
     * used by a segment container and its nested groups
     */
    private void extractContents(SegmentContainer container, Map<String, DataElementDescriptor> dataElements, Map<String, CompositeElemDescriptor> compElements, Map<String, SegmentLayoutDescriptor> segments) {
        // Segments are handled by the segment overload; a segment group recurses back into this
        // method, so nesting of any depth is covered.
        for(Iterator<IMessageContent> itContents = container.listContents(); itContents.hasNext();) {
            IMessageContent content = itContents.next();
            if (content.isSegment()) {
                extractContents(content.getSegment(), dataElements, compElements, segments);
            }
            else {
                extractContents(content.getSegmentGroup(), dataElements, compElements, segments);
            }
        }
    }

    /**
     * collects the segment layout and the composite and data elements of a segment
     */
    private void extractContents(SegmentDescriptor segment, Map<String, DataElementDescriptor> dataElements, Map<String, CompositeElemDescriptor> compElements, Map<String, SegmentLayoutDescriptor> segments) {
        // Keyed by segment name, so a repeated segment overwrites its earlier entry instead of
        // adding another.
        segments.put(segment.getName(), segment.desc);
        for(Iterator<ISegmentContent> itContents = segment.desc.listContents(); itContents.hasNext();){
            ISegmentContent content = itContents.next();
            if(content.isCompositeElement()){
                compElements.put(content.getName(), content.getCompositeElement());
                // The data elements inside a composite are collected as well, so the composite's
                // parts appear in the output.
                extractContents(content.getCompositeElement(), dataElements);
            }
            else{
                // Data elements placed directly in a segment are keyed by content name, while
                // those inside composites are keyed by id.
                dataElements.put(content.getName(), content.getDataElement());
            }
        }
    }

    /**
     * collects the data elements of a composite element
     */
    private void extractContents(CompositeElemDescriptor cElem, Map<String, DataElementDescriptor> dataElements) {
        for(Iterator<DataElementDescriptor> it = cElem.listContents(); it.hasNext();){
            DataElementDescriptor de = it.next();
            // A data element id that occurs in several composites ends up as a single entry.
            dataElements.put(de.id, de);
        }
    }

    /**
     * return a service segment description
     * @param name name
     * @throws de.lornerio.edifact.EdifactException e
     * @return service segment description
     */
    @Override
    public SegmentLayoutDescriptor getServiceSegmentLayout(String name)
        throws EdifactException {
        
        // Only the shared service dictionary is searched, so message-specific segments are not
        // found here.
        SegmentLayoutDescriptor ret =  serviceDictionary.findSegment(name);
        if(ret == null){
            // An unknown name is reported as an exception rather than returned as null.
            throw(new EdifactException("No service element " +name +" defined."));
        }
        
        return(ret);
        
    }
    /**
     * sets the progress monitor
     * @param progressMonitor progressMonitor
     */
    @Override
    public void setProgressMonitor(I_ProgressMonitor progressMonitor) {
        // Takes effect only for later lookups that need the directory parser.
        this.progressMonitor = progressMonitor;
    }

}
