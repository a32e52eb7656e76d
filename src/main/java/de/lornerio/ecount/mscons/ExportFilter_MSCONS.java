/*
 * Turns eCount XML data into MSCONS EDIFACT files. The input can be a single MSCONS element, an
 * EDIFACT element, or ECOUNT_DATEN holding several EDIFACT elements. processData settles the
 * MSCONS version and file type from the filter parameters. writeMSCONS then creates one output
 * file per EDIFACT element with newFile, passes its messages to an MSCONS_Writer, and writes the
 * result with saveFile. matches decides from the content whether an XML root suits this filter's
 * type. If initEdifactExportContext has supplied an export context, that context creates and saves
 * the files; otherwise a lazily built descriptor manager and an ISO-8859-1 writer do it.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextRegistry;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCN_ZAEHLPUNKTE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_CancelListener;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.impl.DefaultListFilterParameter;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

public class ExportFilter_MSCONS implements I_EdifactExportFilter, I_ExportFilter2 {

    /**
     * Stays empty for the generic constructors. The fixed-type constructor adds MSCONS and then
     * LASTGANG or ZAEHLERSTAND, or, for Z23/Z24/Z27, MSCONS a second time.
     */
    private final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = new ArrayList<>(4);
    /**
     * Null marks the generic filter: the type then comes from paramType or is detected from each
     * message in writeMSCONS.
     */
    private final MSCONS_TYPE fileType;
    /**
     * When non-null, newFile and saveFile hand file creation and saving to this context instead of
     * doing it here.
     */
    private I_EdifactExportContext ediCtx = null;
    /**
     * Built on the first newFile call without an export context, then reused.
     */
    private IMessageDescriptorManager mdm = null;
    private final I_FilterParameter paramVersion;
    private final I_FilterParameter paramType;
    /**
     * processData reads this only when the version parameter yields no value.
     */
    private MSCONS_Version forceVersion = null;
    private final RefDate refDate;
    private final EcountContext ctx;
    /**
     * Static, so every instance draws interchange references from one counter; it starts at 0, so
     * the first value is the clock time.
     */
    private static final AtomicLong LAST_UNB_REF = new AtomicLong();

    public ExportFilter_MSCONS() {
        this(EcountContextRegistry.getInstance());
    }

    /**
     * Generic filter: the version list offers every MSCONS_Version and the type list every
     * MSCONS_TYPE constant, so the user picks both.
     */
    public ExportFilter_MSCONS(EcountContext ctx) {
        this.ctx = ctx;
        this.refDate = RefDate.getInstance(ctx);
        fileType = null;
        Collection<I_FilterParameter.ListItem> cVersions = new ArrayList<I_FilterParameter.ListItem>();
        for(MSCONS_Version version : MSCONS_Version.versions()) {
            cVersions.add(new I_FilterParameter.ListItem(version.name, version.description));
        }
        final I_FilterParameter.ListItem[] aVersions = cVersions.toArray(new I_FilterParameter.ListItem[cVersions.size()]);
        paramVersion = new DefaultListFilterParameter("Version", "MSCONS-Version", aVersions);
        MSCONS_TYPE[] types = MSCONS_TYPE.values();
        I_FilterParameter.ListItem[] sTypes = new I_FilterParameter.ListItem[types.length];
        for(int i=0; i<types.length; i++) {
            // The enum constant name is the item key, so processData can turn the chosen value
            // back into a type with valueOf.
            sTypes[i] = new I_FilterParameter.ListItem(types[i].name(), types[i].description);
        }
        paramType = new DefaultListFilterParameter("Type", "MSCONS-Typ", sTypes);
    }

	/**
	 * Fixed-type filter: paramType stays null, so the type cannot be changed, and only the given
	 * versions are offered. Types outside the switch, such as EM, are rejected with a
	 * RuntimeException, and a null fileType fails in the switch itself.
	 */
	public ExportFilter_MSCONS(EcountContext ctx, MSCONS_Version[] versions, MSCONS_TYPE fileType) {
        this.ctx = ctx;
        this.refDate = RefDate.getInstance(ctx);
		this.fileType = fileType;
        contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.MSCONS);
        switch(fileType) {
            case LG:
            case TL:
            case SLP:
            case BK:
            case EUZ:
            case PS:
            case TEP:
                contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.LASTGANG);
                break;
            case ZST:
                contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ZAEHLERSTAND);
                break;
            case Z23:
            case Z24:
            case Z27:
                contentTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.MSCONS);
                break;
            default:
                throw new RuntimeException("UnsupportedType: " + fileType);
        }
        I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
        for(int i=0; i<versions.length; i++) {
            sVersions[i] = new I_FilterParameter.ListItem(versions[i].name, versions[i].description);
        }
        paramVersion = new DefaultListFilterParameter("Version", "MSCONS-Version", sVersions);
        paramType = null;
	}

    @Override
    public void initEdifactExportContext(I_EdifactExportContext ctx) {
        this.ediCtx = ctx;
    }

    @Override
    public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
        return contentTypes.iterator();
    }

    @Override
    public I_FilterParameter[] getParameters() {
        Collection<I_FilterParameter> cRet = new ArrayList<>(2);
        if (paramVersion != null) {
            cRet.add(paramVersion);
        }
        if (paramType != null) {
            cRet.add(paramType);
        }
        return cRet.toArray(new I_FilterParameter[cRet.size()]);
    }

    @Override
    public String getShortName(I_ApplicationService appSvc) {
        return getShortName2(appSvc);
    }

    /**
     * Builds the display label; a null fileType, and any type the switch does not name, give just
     * "BDEW MSCONS".
     */
    public String getShortName2(EcountContext appSvc) {
        String name = "BDEW MSCONS";
		if (fileType==null) return name;
		switch (fileType) {
		case LG:
			return name+" LG - Tages-Daten";
		case TL:
			return name+" TL(7) - Lastgang-Daten beliebige Zeiträume";
		case SLP:
			return name+" TL(Z06) - Normierte Lastprofile";
		case BK:
			return name+" TL(BK) - Bilanzkreis-Summen";
		case EUZ:
			return name+" TL(Z15) - EEG-Übergabezeitreihen";
		case PS:
			return name+" TL(Z16) - Profilschar";
		case TEP:
			return name+" TL(Z20) - Vergangenheitswerte für TEP mit Referenzmessung";
		case ZST:
			return name+" VL - Zählerstände";
		case Z23:
			return name+" (Z23) - ZP-scharfe bilanzierte Menge Strom/Gas (MMMA)";
		case Z24:
			return name+" (Z24) - ZP-scharfe Allokationsliste Gas (MMMA)";
		case Z27:
			return name+" (Z27) - Bewegungsdaten im Kalenderjahr vor Lieferbeginn";
        default:
            return name;
		}
    }

    @Override
    public void processData(Element data, I_ExportContext exCtx, I_ProgressMonitor progressWindow)
            throws CancelException, XMLException, EdifactException, ConvertException, IOException {
        // The version is chosen in this order: the parameter value, then the forceVersion field,
        // then the version current at refDate. For example, with no parameter value and no field,
        // the current version is used both as default and as forced version.
        MSCONS_Version defaultVersion = MSCONS_Version.getCurrent(refDate);
        MSCONS_Version forceVersion = defaultVersion;
        String sForceVersion = paramVersion.getValue(exCtx);
        if (sForceVersion != null) {
            forceVersion = MSCONS_Version.fromString(sForceVersion, false);
        } else if (this.forceVersion != null) {
            forceVersion = this.forceVersion;
        }
        MSCONS_TYPE fileType = this.fileType;
        if (paramType != null) {
            String sType = paramType.getValue(exCtx);
            if (sType != null) {
                try {
                    // valueOf throws for names that are not constants; every Throwable is reported
                    // as a ConvertException naming the bad value.
                    fileType = MSCONS_TYPE.valueOf(sType);
                }
                catch(Throwable t) {
                    throw new ConvertException("Invalid file type: " + sType);
                }
            }
        }
        try {
            MSCONS_Writer writer = new MSCONS_Writer(exCtx.getApplicationService(), forceVersion, MSCONS_Version.getCurrent(refDate));
            // Cancelling in the progress window signals the writer to stop; the
            // MsconsCancelException this produces is caught below and rethrown as the framework's
            // CancelException.
            progressWindow.addCancelListener(new I_CancelListener() {
                @Override
                public void cancel() {
                    writer.signalBreak();
                }
            });
            // A bare MSCONS with no ZAEHLPUNKT produces no file at all. Otherwise it gets one file
            // with a generated interchange reference, because newFile receives no EDIFACT element.
            if (data instanceof MSCONS) {
                MSCONS msconsElem = (MSCONS)data;
                ZAEHLPUNKT[] zpts = msconsElem.getElems_ZAEHLPUNKT();
                if (zpts.length == 0) return;
                IEDIFACT_FileData ediFile = newFile(exCtx, null, progressWindow);
                writer.writeMSCONS(ediFile, msconsElem);
                saveFile(ediFile, exCtx, progressWindow);
            } else {
                EDIFACT[] ediElems;
                if (data instanceof EDIFACT) {
                   EDIFACT ediElem = (EDIFACT)data;
                   writeMSCONS(exCtx, progressWindow, defaultVersion, forceVersion, fileType,
                            writer, ediElem);
                } else if (data instanceof ECOUNT_DATEN) {
                    ECOUNT_DATEN ED = (ECOUNT_DATEN)data;
                    ediElems = ED.getElems_EDIFACT();
                    for (EDIFACT ediElem : ediElems) {
                        writeMSCONS(exCtx, progressWindow, defaultVersion, forceVersion, fileType,
                                writer, ediElem);
                    }
                } else {
                    // Any other root element cannot be exported.
                    throw new ConvertException("No usable data found");
                }
            }
        }
        catch (MsconsCancelException e) {
            throw new CancelException();
        }
    }

    private void writeMSCONS(I_ExportContext exCtx,
            I_ProgressMonitor progressWindow,
            MSCONS_Version defaultVersion,
            MSCONS_Version forceVersion,
            MSCONS_TYPE fileType,
            MSCONS_Writer writer,
            EDIFACT ediElem)
            throws EdifactException, IOException, CancelException, ConvertException {
        // The file is created before the emptiness check, so an EDIFACT without MSCONS children
        // still advances the reference counter but saves nothing.
        final IEDIFACT_FileData ediFile = newFile(exCtx, ediElem, progressWindow);
        MSCONS[] elems_MSCONS = ediElem.getElems_MSCONS();
        if (elems_MSCONS.length == 0) return;
        // Type detection uses the first message only: first its check identifier (for example,
        // P13014_Z23 gives Z23), and if that yields nothing, its DE1001 message type.
        if (fileType == null) {
            MSCONS mscons = elems_MSCONS[0];
            String z13 = mscons.getAtt_PRUEF_IDENTIFIKATOR(); 
            if (StringTools.isNotNull(z13)) {
                MSCONS_PI pi = MSCONS_PI.get(mscons.getAtt_VERSION(), z13, mscons.getAtt_MSG_TYPE_1001());
                switch(pi) {
                case P13014_Z23:
                    fileType = MSCONS_TYPE.Z23;
                    break;
                case P13013_Z24:
                    fileType = MSCONS_TYPE.Z24;
                    break;
                case P13002_7:
                case P13017_7:
                    fileType = MSCONS_TYPE.ZST;
                    break;
                default:
                }
            }
            if (fileType == null) {
                String de1001 = mscons.getAtt_MSG_TYPE_1001();
                fileType = MSCONS_TYPE.getFromDe1001(de1001);
           }
        }

        // For these types each message is passed to the writer whole. The first message builds the
        // initializer and the interchange header, and each later one only updates the initializer.
        if (fileType.in(MSCONS_TYPE.Z24,MSCONS_TYPE.Z23,MSCONS_TYPE.Z27)) {
    	    MSCONS_Elem_Initializer init = null;
    	    for(MSCONS m : elems_MSCONS) {
    	        if (init == null) {
                    init = new MSCONS_Elem_Initializer(ctx, ediFile, m, defaultVersion, forceVersion);
                    writer.initEDIFACT(ediFile, fileType, init, ediElem);
    	        }
    	        else {
    	            init.updateMSCONS(m);
    	        }
                writer.addMSCONS(m, fileType);
    	    }
            saveFile(ediFile, exCtx, progressWindow);
    	}
    	else {
            // For all other types, metering points are merged within each message before writing,
            // and messages without any usable point are skipped.
            MSCONS_Elem_Initializer init = null;
            for (MSCONS msconsElem : elems_MSCONS) {
                // The TreeMap hands the merged handles to the writer sorted by identifier.
                Map<String, ZptHandle> zptByMet = new TreeMap<>();
                // build zpts and merge them by metering code
                for(ZAEHLPUNKT zpt : msconsElem.getElems_ZAEHLPUNKT()) {
                    // The metering code is the key, with BEZEICHNUNG as fallback; a point with
                    // neither is dropped. Two points with code "A" end up in one ZptHandle.
                    String zptId = StringTools.nvl(zpt.getAtt_METERING_CODE(), zpt.getAtt_BEZEICHNUNG());
                    if (zptId != null) {
                        ZptHandle prevZpt = zptByMet.get(zptId);
                        if (prevZpt != null) {
                            prevZpt.addZpt(zpt);
                        }
                        else {
                            zptByMet.put(zptId, new ZptHandle(zpt));
                        }
                    }
                }
                if (!zptByMet.isEmpty()) {
                    if (init == null) {
                        init = new MSCONS_Elem_Initializer(ctx, ediFile, msconsElem, defaultVersion, forceVersion);
                        writer.initEDIFACT(ediFile, fileType, init, ediElem);
                    }
                    else {
                        init.updateMSCONS(msconsElem);
                    }
                    writer.addMSCONS(zptByMet.values(), false);
                }
            }
            // The file is saved even if no message had usable points and initEDIFACT was never
            // called.
            saveFile(ediFile, exCtx, progressWindow);
    	}
    }

    private IEDIFACT_FileData newFile(I_ExportContext ctx,
            EDIFACT ediElem, I_ProgressMonitor progressWindow) throws EdifactException {
        // An export context, when present, creates the file itself and the UNB reference logic
        // below is bypassed.
        if (this.ediCtx != null) {
            return this.ediCtx.newOutputFile(ediElem, progressWindow);
        }
        if (mdm == null) {
            mdm = MSCONS_MessageDescriptorManager.getInstance(ctx.getApplicationService());
        }
        // Without UNB_REF the interchange reference is the current time in milliseconds, raised
        // by one above the last generated value where needed so that it stays unique.
        String unbRef = ediElem != null ? ediElem.getAtt_UNB_REF() : null;
        if (StringTools.isNull(unbRef)) {
            // Example: if the last value was 1000 and the clock reads 999, the result is 1001; if
            // the clock reads 5000, the result is 5000.
            unbRef = String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));
        }
        return new EDIFACT_OutputFile(mdm, unbRef);
    }

    private void saveFile(IEDIFACT_FileData ediFile, I_ExportContext ctx,
            I_ProgressMonitor progressWindow) throws EdifactException, IOException, CancelException {
        // The stream is closed in the finally block even if writing fails.
        OutputStream out = ctx.newFile(ediFile.getFilename());
        try {
            if (this.ediCtx != null) {
                this.ediCtx.saveEDIFACT(out, ediFile, progressWindow);
            }
            else {
                // The writer is flushed explicitly because closing out directly would discard
                // characters still buffered in the OutputStreamWriter.
                Writer w = new OutputStreamWriter(out,"ISO-8859-1");
                ediFile.write(w, null);
                w.flush();
            }
        }
        finally {
            out.close();
        }
    }
    
    /**
     * Returns whether the root suits this filter. An EDIFACT root is judged by its first MSCONS
     * message alone, and any other root type gives false.
     */
    public boolean matches(ECOUNT_Element xmlRoot) {
		if (xmlRoot instanceof EDIFACT) {
			EDIFACT ediElem = (EDIFACT)xmlRoot;
			if (ediElem.getCountMSCONS() > 0) {
				return matches(ediElem.getMSCONSAt(0));
			}
			return false;
		}
		else if (xmlRoot instanceof MSCONS) {
			boolean zptFound = false;
			boolean metCodeFound = false;
			boolean lineFound = false;
			boolean zstFound = false;
			MSCONS msconsElem = (MSCONS)xmlRoot;
			// For an original message (DOC_FUNCT "1") under an EDIFACT parent with an APP_REF, a
			// fixed-type filter decides by APP_REF alone. For example, an LG filter returns false
			// for APP_REF "TL", and types outside LG/TL/ZST/EM return false. Without an APP_REF,
			// the content checks below apply.
			if (StringTools.eq(msconsElem.getAtt_DOC_FUNCT(),"1")) {
				if (fileType != null) {
					Element parent = msconsElem.getParent();
					if (parent != null && parent instanceof EDIFACT) {
						String appRef = ((EDIFACT)parent).getAtt_APP_REF();
						if (appRef != null) {
							switch(fileType) {
							case LG: 
								return appRef.equals("LG");
							case TL: 
								return appRef.equals("TL");
							case ZST:
								return appRef.equals("VL");
							case EM:
								return appRef.equals("EM");
                            default:
                                return false;
							}
						}
					}
				}
			}
			{
                // Messages carrying MSCN_ZAEHLPUNKTE are accepted only by the generic and the
                // Z23/Z24/Z27 filters, and only when DE1001 is one of those codes.
                MSCN_ZAEHLPUNKTE[] elems_MSCN_ZAEHLPUNKTE = msconsElem.getElems_MSCN_ZAEHLPUNKTE();
                if (elems_MSCN_ZAEHLPUNKTE.length > 0) {
                    if (fileType == null) return StringTools.in(msconsElem.getAtt_MSG_TYPE_1001(), new String[]{"Z27","Z23","Z24"});
                    switch(fileType) {
                    case Z23:
                    case Z24:
                    case Z27:
                        if (StringTools.in(msconsElem.getAtt_MSG_TYPE_1001(), new String[]{"Z27","Z23","Z24"})) return true;
                        break;
                    default:
                    }
                    return false;
                }
			}
			// Records which features the first ZAEHLPUNKT has: a non-empty metering code, a LINIE
			// with an OBIS code, and at least one ZAEHLER.
			ZAEHLPUNKT[] elems_ZAEHLPUNKT = msconsElem.getElems_ZAEHLPUNKT();
			for(ZAEHLPUNKT zpt : elems_ZAEHLPUNKT) {
				zptFound = true;
				String metCode = zpt.getAtt_METERING_CODE();
				if (metCode != null && metCode.length() > 0) {
					metCodeFound = true;
				}
				for(LINIE line : zpt.getElems_LINIE()) {
					String obis = line.getAtt_OBIS_CODE();
					if (obis != null) {
						lineFound = true;
						break;
					}
				}
				if (zpt.getCountZAEHLER()>0) {
					zstFound = true;
				}
				// only the first metering point is examined
				break;
			}
			// A message without metering points matches only if it is an original.
			if (!zptFound) {
				return StringTools.eq(msconsElem.getAtt_DOC_FUNCT(), "1");
			}
			if (fileType != null) {
				// LG also requires that no LINIE anywhere in the message has a gas OBIS code, and
				// TL rejects DE1001 "Z21". Types with no case here, such as BK or Z23, reach the
				// final return false.
				switch(fileType) {
				case LG:
					return metCodeFound && lineFound && !hasGasLines(xmlRoot);
				case TL:
					return metCodeFound && lineFound && !"Z21".equals(msconsElem.getAtt_MSG_TYPE_1001());
				case SLP:
					return StringTools.eq(msconsElem.getAtt_MSG_TYPE_1001(),"Z06") && lineFound;
				case EUZ:
					return StringTools.eq(msconsElem.getAtt_MSG_TYPE_1001(),"Z15") && lineFound;
				case PS:
					return StringTools.eq(msconsElem.getAtt_MSG_TYPE_1001(),"Z16") && lineFound;
				case TEP:
					return StringTools.eq(msconsElem.getAtt_MSG_TYPE_1001(),"Z20") && lineFound;
				case ZST:
					return metCodeFound && zstFound;
                default:
                    break;
				}
			}
			else {
				return metCodeFound && lineFound;
			}
		}
		return false;
	}

	/**
	 * Collects every LINIE under the root and returns true at the first whose OBIS code parses
	 * with medium 7; codes that fail to parse are skipped.
	 */
	private boolean hasGasLines(ECOUNT_Element xmlRoot) {
		Collection<Element> lines = new Vector<Element> ();
		extractElements(xmlRoot, LINIE.class, lines);
		Iterator<Element> it = lines.iterator();
		while(it.hasNext()) {
			LINIE lin = (LINIE)it.next();
			String obis = lin.getAtt_OBIS_CODE();
			if (obis != null) {
				try {
					EdisKennzeichen ekz = new EdisKennzeichen(obis);
					if (ekz.medium == 7) return true;
				}
				catch(Throwable ignored) {}
			}
		}
		return false;
	}
	/**
	 * Walks the tree depth-first, the root included, and collects elements whose class equals
	 * elemClass exactly, so subclasses are not collected.
	 */
	private void extractElements(Element xmlRoot, Class<?> elemClass, Collection<Element> target) {
		if (xmlRoot.getClass() == elemClass) {
			target.add(xmlRoot);
		}
		int typeCount = xmlRoot.getSubElementTypeCount();
		for(int iType=0; iType<typeCount; iType++) {
			Element[] subElems = xmlRoot.getSubElementArray(iType);
			for(int iElem=0; iElem<subElems.length; iElem++) {
				extractElements(subElems[iElem], elemClass, target);
			}
		}
	}
}
