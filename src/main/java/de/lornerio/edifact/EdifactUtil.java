/*
 * Loads EDIFACT module descriptors from plugin jars or from the class path, and provides
 * navigation and conversion helpers for EDIFACT data trees. Loading a module reads
 * META-INF/edifact.properties from a jar, takes the class named under the module_descriptor key,
 * and builds it with the EcountContext when such a constructor exists. The tree helpers follow
 * parent and child links of IEdifactDataElement nodes. First and last segment lookups feed an
 * interpolation search by segment number, and a root-to-node path drives a forward text search.
 * The numeric helpers convert between BigDecimal and strings that use a decimal comma.
 */
package de.lornerio.edifact;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.edifact.structure.data.DataElementData;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.IAppClassLoader;
import de.lornerio.util.IAppLoaderContext;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no instance state; the methods are static and share only the logger and the two counter
 * getters.
 */
public class EdifactUtil {
	private static final Logger logger = LoggerFactory.getLogger(EdifactUtil.class);

	/**
	 * Returns one descriptor for each jar that loads. Jars without the properties resource, or
	 * whose loading fails, are left out, so the result may be empty but is never null.
	 */
	public static Collection<I_EdifactModuleDescriptor> resolveModuleDescriptors(EcountContext ctx) {
		IAppLoaderContext aCtx = ctx.getAppLoaderContext2();
		Collection<I_EdifactModuleDescriptor> ret = new ArrayList<I_EdifactModuleDescriptor>();
		// Iteration über EDIFACT-Libs sortiert ausführen:
		Set<String> sorter = new TreeSet<String>();
		// The TreeSet sorts jar names alphabetically and drops duplicates, so modules load in a
		// stable name order whatever order listLibs returns them in.
		for (String jarFile : aCtx.listLibs("edifact", "edifact_??????.jar")) {
			sorter.add(jarFile);
		}
		Set<String> resolvedDescriptors = new TreeSet<String>();
		for (String jarFile : sorter) {
			// The name gets the same "edifact" directory prefix that was listed above.
			I_EdifactModuleDescriptor mod = loadModuleDescriptor(ctx, "edifact/" + jarFile, resolvedDescriptors);
			if (mod != null) ret.add(mod);
		}
		return ret;
	}

	/**
	 * Errors go to the context's protocol and become null, so one broken jar does not stop the
	 * loop in resolveModuleDescriptors.
	 */
	private static I_EdifactModuleDescriptor loadModuleDescriptor(final EcountContext ctx, String jarFile, Set<String> resolvedDescriptors) {
		try {
			final IAppClassLoader cl = ctx.getAppLoaderContext2().getClassLoader2(jarFile, EdifactUtil.class.getClassLoader());
			InputStream in = cl.getResourceAsStreamLocal("META-INF/edifact.properties");
			// A jar without this resource is not treated as a module and is skipped without any
			// message.
			if (in == null) return null;
			return descriptorFromProperties(ctx, jarFile, cl, in, null);
		}
		catch (IOException e) {
			ctx.getProtocol().printError("Error loading " + jarFile, e);
		}
		return null;
	}

	/**
	 * Reads the stream line by line as ISO-8859-1, the encoding of Java properties files, and
	 * returns the first descriptor that instantiates. The reader closes the stream on every path.
	 * When a named class fails to load, the error is reported and reading goes on with later
	 * lines.
	 */
	private static I_EdifactModuleDescriptor descriptorFromProperties(final EcountContext ctx, String jarFile, final IAppClassLoader cl, InputStream in, String messageType) throws UnsupportedEncodingException, IOException {
		try (BufferedReader bReader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1))) {
			String line;
			while ((line = bReader.readLine()) != null) {
				int eqIdx = line.indexOf('=');
				// eqIdx > 0 skips lines without '=' and lines with an empty key. The key is
				// trimmed and compared case-insensitively; the value keeps its spaces until the
				// class name is used.
				if (eqIdx > 0) {
					String key = line.substring(0,eqIdx).trim();
					String value = line.substring(eqIdx+1);

					if (key.equalsIgnoreCase("module_descriptor")) {
						// The type filter is a case-sensitive substring test on the class name,
						// and a mismatch ends the whole file, not just this line. Example: type
						// "INVOIC" with value "x.InvoicDescriptor" gives indexOf < 0, so the
						// method returns null.
						if (messageType != null && value.indexOf(messageType) < 0) return null;
						try {
							// asSubclass throws ClassCastException when the class does not
							// implement I_EdifactModuleDescriptor; that exception lands in the
							// Throwable handler below.
							Class<? extends I_EdifactModuleDescriptor> modClass = null;
							// Without an application class loader (class-path scan) this class's loader is used.
							modClass = (cl != null ? cl.loadClass(value.trim()) : Class.forName(value.trim(), true, EdifactUtil.class.getClassLoader())).asSubclass(I_EdifactModuleDescriptor.class);
							I_EdifactModuleDescriptor mod = null;
							try {
								// A constructor taking EcountContext is preferred; the no-argument
								// constructor is used only when no such constructor exists.
								Constructor<? extends I_EdifactModuleDescriptor> constr = modClass.getConstructor(EcountContext.class);
								mod = constr.newInstance(ctx);
							} catch (NoSuchMethodException e) {
								// Class.newInstance passes constructor exceptions through
								// unwrapped. A LicenseException raised here therefore reaches the
								// Throwable handler and is reported as an error, not logged as a
								// missing license.
								mod = modClass.newInstance();
							}
							logger.info("Loaded EDIFACT module " + mod.getModuleName());
							return mod;
						}
						catch (InvocationTargetException e) {
							// Constructor.newInstance wraps whatever the constructor throws.
							// Unwrapping it lets a LicenseException be treated as an unlicensed
							// module and logged at info level, while other causes are reported as
							// errors.
							Throwable target = e.getTargetException();
							if (target instanceof LicenseException) {
								// nvl shows the jar name, or the message type when the descriptor
								// came from the class-path scan, where jarFile is null.
								logger.info("Keine Lizenz für EDIFACT-Modul " + StringTools.nvl(jarFile, messageType));
							}
							else {
								ctx.getProtocol().printError("Error loading module descriptor", target);
							}
						}
						catch (Throwable t) {
							// Catches everything else, including linkage errors for classes that
							// cannot be found, so a bad entry never escapes to the caller.
							ctx.getProtocol().printError("Error loading module descriptor", t);
						}
					}
				}
			}
		}
		// Reached when no module_descriptor line produced an instance.
		return null;
	}

	/**
	 * Tries the jar named after the lower-cased type first, e.g. "INVOIC" gives
	 * edifact/edifact_invoic.jar. After that it tries every META-INF/edifact.properties visible to
	 * this class's loader, filtered by the type. A null messageType raises NullPointerException.
	 */
	public static I_EdifactModuleDescriptor findModuleDescriptor(EcountContext ctx, String messageType) {
		I_EdifactModuleDescriptor module = loadModuleDescriptor(ctx, "edifact/edifact_" + messageType.toLowerCase() + ".jar", null);
		if (module == null) {
			try {
				// Resources are read in order until one yields a descriptor. An IOException while
				// listing or reading ends the scan quietly and leaves module null.
				Enumeration<URL> resources = EdifactUtil.class.getClassLoader().getResources("META-INF/edifact.properties");
				while (module == null && resources.hasMoreElements()) {
					URL url = resources.nextElement();
					InputStream in = url.openStream();
					module = descriptorFromProperties(ctx, null, null, in, messageType);
				}
			} catch (IOException e) { }
		}
		return module;
	}

	/**
	 * Ermittelt das erste Segment unter dem übergebenen Datenelement.
	 * @param data Datenelement
	 * @return erstes Segment oder <code>null</code>
	 */
	public static SegmentData getFirstSegment(IEdifactDataElement data) {
		// Searches depth-first from the first child, skipping containers that hold no segment;
		// null means no segment exists below data. Any other node type, such as DATA_ELEMENT,
		// raises a RuntimeException instead of returning null.
		switch (data.getType()) {
		case FILE:
		case MESSAGE:
		case SEGMENT_GROUP:
			int childCount = data.getChildCount();
			for (int searchIdx=0; searchIdx<childCount; searchIdx++) {
				SegmentData ret = getFirstSegment(data.getChildAt(searchIdx));
				if (ret != null) return ret;
			}
			return null;
		case SEGMENT:
			return (SegmentData)data;
		default:
			throw new RuntimeException("Unexpected data element type: " + data.getType());
		}
	}

	/**
	 * Ermittelt das letzte Segment unter dem übergebenen Datenelement.
	 * @param data Datenelement
	 * @return letztes Segment oder <code>null</code>
	 */
	public static SegmentData getLastSegment(IEdifactDataElement data) {
		// Mirrors getFirstSegment but scans children from the last index down, so it finds the
		// trailing segment.
		switch (data.getType()) {
		case FILE:
		case MESSAGE:
		case SEGMENT_GROUP:
			int childCount = data.getChildCount();
			for (int searchIdx=childCount-1; searchIdx>=0; searchIdx--) {
				SegmentData ret = getLastSegment(data.getChildAt(searchIdx));
				if (ret != null) return ret;
			}
			return null;
		case SEGMENT:
			return (SegmentData)data;
		default:
			throw new RuntimeException("Unexpected data element type: " + data.getType());
		}
	}

	/**
	 * Ermittelt den Daten-Knoten, in dem ein bestimmter Text eingebettet ist.
	 * Die Suche wird zunächst im Teilbaum unter <code>startData</code> durchgeführt,
	 * anschließend unter den nachfolgenden Geschwistern des Startknotens, dann unter den
	 * nachfolgenden Geschwistern der Eltern etc., bis sie erfolgreich ist.
	 * <p>
	 * Wird kein solcher Daten-Knoten unterhalb des obersten Datei-Knoten gefunden, ist der Ausgang
	 * erfolglos.
	 * @param startData Startknoten
	 * @param text Gesuchter Text
	 * @return ermittelter Daten-Knoten oder <code>null</code>
	 */
	public static IEdifactDataElement findTextContentFrom(IEdifactDataElement startData, String text) {
		// Example: for a segment under a message under a file, the path is [file, message,
		// segment]. The search runs in the segment, then in the message's later children, then in
		// the file's later children.
		IEdifactDataElement[] path = createTreePath(startData);
		return findTextContentFrom(path, text, 0);
	}

	/**
	 * Recursive helper
	 */
	private static IEdifactDataElement findTextContentFrom(IEdifactDataElement[] path, String text, int level) {
		// Recurses to the deepest level first, so the start node's own subtree is searched before
		// any following siblings at shallower levels. A start node of type DATA_ELEMENT is not
		// searched itself; the search begins with its later siblings.
		if (level >= path.length) return null;
		if (level == path.length-1) {
			if (path[level].getType() != IEdifactDataElement.TYPE.DATA_ELEMENT) {
				return findTextContent(path[level], text);
			}
			return null;
		}

		IEdifactDataElement ret = findTextContentFrom(path, text, level+1);
		if (ret != null) return ret;

		// A negative index means the deeper node is not among path[level]'s children; in that case
		// the whole subtree of path[level] is searched instead.
		int startIdx = path[level].getChildIndex(path[level+1]);
		if (startIdx < 0) {
			return findTextContent(path[level], text);
		}

		// Only children after the one on the path are searched, because the deeper level already
		// handled that child.
		startIdx++;
		int childCount = path[level].getChildCount();
		for (ret=null; ret==null&&startIdx<childCount; startIdx++) {
			ret = findTextContent(path[level].getChildAt(startIdx), text);
		}
		return ret;
	}

	/**
	 * Ermittelt den ersten Datenknoten unter <code>data</code>, in dem ein bestimmter Text eingebettet ist.
	 * @param data Startknoten
	 * @param text Gesuchter Text
	 * @return ermittelter Daten-Knoten oder <code>null</code>
	 */
	public static IEdifactDataElement findTextContent(IEdifactDataElement data, String text) {
		// Containers and composites are searched child by child in order. A data element matches
		// when its value contains text anywhere, not only when it is equal, and a null value never
		// matches. Other node types return null instead of throwing.
		switch (data.getType()) {
		case FILE:
		case MESSAGE:
		case SEGMENT_GROUP:
		case COMPOSITE_ELEMENT:
			for (IEdifactDataElement child : data.getChildren()) {
				IEdifactDataElement ret = findTextContent(child, text);
				if (ret != null) return ret;
			}
			return null;
		case SEGMENT:
			// Segments delegate to their own findData, so matching inside a segment follows
			// SegmentData's rules.
			return ((SegmentData)data).findData(text, true);
		case DATA_ELEMENT:
			String value = ((DataElementData)data).value;
			return (value != null && value.indexOf(text) >= 0 ? data : null);
		default:
			return null;
		}
	}

	/**
	 * Selects which numbering a search compares, so findSegmentCounter serves both the file-wide
	 * and the per-message segment numbers.
	 */
	private interface SegmentCounterGetter {
		int get(IEdifactDataElement data);
	}

	private static SegmentCounterGetter globalSCG = new SegmentCounterGetter() {
		public int get(IEdifactDataElement data) {
			return data.getGlobalSegmentNr();
		}
	};

	private static SegmentCounterGetter messageSCG = new SegmentCounterGetter() {
		public int get(IEdifactDataElement data) {
			return data.getMessageSegmentNr();
		}
	};

	public static SegmentData findGlobalSegment(IEdifactDataElement data, int searchSegNr) {
		return findSegmentCounter(data, searchSegNr, globalSCG);
	}

	/**
	 * For a file node, each message is searched in order using message numbers, and the first hit
	 * is returned. Node types below the segment level yield null here instead of an exception.
	 */
	public static SegmentData findMessageSegment(IEdifactDataElement data, int searchSegNr) {
		switch (data.getType()) {
		case FILE:
			for (MessageData msg : ((IEDIFACT_FileData)data).getMessages()) {
				SegmentData ret = findSegmentCounter(msg, searchSegNr, messageSCG);
				if (ret != null) return ret;
			}
			return null;
		case MESSAGE:
		case SEGMENT_GROUP:
		case SEGMENT:
			return findSegmentCounter(data, searchSegNr, messageSCG);
		default:
			return null;
		}
	}

	/**
	 * Interpolation search over a node's children, requiring segment numbers to rise with child
	 * index. It keeps bounds minIdx..maxIdx, plus the first segment of the lower child and the
	 * last segment of the upper child. A cached segment is reset to null whenever its bound moves,
	 * and children without segments at a bound are skipped by moving that bound inward.
	 */
	private static SegmentData findSegmentCounter(IEdifactDataElement data, int searchSegNr, SegmentCounterGetter scg) {
		switch (data.getType()) {
		case FILE:
		case MESSAGE:
		case SEGMENT_GROUP:
			int minIdx = 0;
			int maxIdx = data.getChildCount()-1;

			if (maxIdx >= 0) { // Sicherstellen, dass mindestens ein Kind vorhanden ist

				SegmentData firstSegment = null, lastSegment = null;
				while (maxIdx > minIdx) {
					// Segment-Nrs der Randkinder holen
					if (firstSegment == null) {
						firstSegment = getFirstSegment(data.getChildAt(minIdx));
						if (firstSegment == null) {minIdx++; continue;}
						// Once the lower child's first number exceeds the target, or the upper
						// child's last number falls below it, the target cannot be in this subtree
						// and null is returned.
						if (scg.get(firstSegment) > searchSegNr) return null;
						if (scg.get(firstSegment) == searchSegNr) return firstSegment;
					}
					if (lastSegment == null) {
						lastSegment = getLastSegment(data.getChildAt(maxIdx));
						if (lastSegment == null) {maxIdx--; continue;}
						if (scg.get(lastSegment) < searchSegNr) return null;
						if (scg.get(lastSegment) == searchSegNr) return lastSegment;
					}

					int numSegments = scg.get(lastSegment) - scg.get(firstSegment);
					int segOffset = searchSegNr-scg.get(firstSegment);

					// A non-positive span, or an offset outside 0..numSegments-1, means the target
					// cannot lie between the bounds.
					if (numSegments <= 0 || segOffset < 0 || segOffset >= numSegments) return null;

					// Estimates the child position linearly. Example: bounds 0 and 10, first
					// number 5, last 105, target 55 give numSegments 100 and segOffset 50, so
					// searchIdx = 0 + 10 × 0.5 = 5.
					int searchIdx = (int)(minIdx + (maxIdx-minIdx) * ((double)(segOffset) / (double)numSegments));
					if (searchIdx < minIdx) searchIdx = minIdx;
					else if (searchIdx > maxIdx) searchIdx = maxIdx;

					IEdifactDataElement searchChild = data.getChildAt(searchIdx);

					// The estimate hit the lower bound, whose first number is already below the
					// target. That child's last segment decides whether to descend into it or to
					// raise the lower bound by one.
					if (searchIdx == minIdx) {
						SegmentData tmpLastSegment = getLastSegment(searchChild);
						if (searchSegNr <  scg.get(tmpLastSegment)) {
							// ==> gesuchtes Segment ist unter searchChild
							return findSegmentCounter(searchChild, searchSegNr, scg);
						}
						if (scg.get(tmpLastSegment) == searchSegNr) {
							return tmpLastSegment;
						}
						// nicht gefunden; min. um 1 erhöhen
						minIdx++;
						firstSegment = null;
						continue;
					}

					// Symmetric case at the upper bound, decided by that child's first segment.
					if (searchIdx == maxIdx) {
						SegmentData tmpFirstSegment = getFirstSegment(searchChild);
						if (searchSegNr > scg.get(tmpFirstSegment)) {
							// ==> gesuchtes Segment ist unter searchChild
							return findSegmentCounter(searchChild, searchSegNr, scg);
						}
						if (scg.get(tmpFirstSegment) == searchSegNr) {
							return tmpFirstSegment;
						}
						// nicht gefunden; max. um 1 verringern
						maxIdx--;
						lastSegment = null;
						continue;
					}

					SegmentData tmpFirstSegment = getFirstSegment(searchChild);
					// Skips forward past children without segments. This stops at maxIdx at the
					// latest, because that child holds the cached lastSegment.
					while (tmpFirstSegment == null) {
						searchChild = data.getChildAt(++searchIdx);
						tmpFirstSegment = getFirstSegment(searchChild);
					}
					// The target lies before this child, so the upper bound moves to just below
					// it.
					if (scg.get(tmpFirstSegment) > searchSegNr) {
						maxIdx = searchIdx-1;
						lastSegment = null;
						continue;
					}
					if (scg.get(tmpFirstSegment) == searchSegNr) {
						return tmpFirstSegment;
					}

					SegmentData tmpLastSegment = getLastSegment(searchChild);
					// The target lies after this child, so the lower bound moves to just past it.
					if (scg.get(tmpLastSegment) < searchSegNr) {
						minIdx = searchIdx+1;
						firstSegment = null;
						continue;
					}
					if (scg.get(tmpLastSegment) == searchSegNr) {
						return tmpLastSegment;
					}
					// ==> gesuchtes Segment ist unter searchChild
					return findSegmentCounter(searchChild, searchSegNr, scg);
				}
				// letztes Kind untersuchen
				return findSegmentCounter(data.getChildAt(minIdx), searchSegNr, scg);

			}
			// kein Kind zum Suchen
			return null;
		case SEGMENT:
			// A single segment matches only when its number equals the target exactly.
			int mySegNr = scg.get(data);
			if (mySegNr == searchSegNr) {
				return (SegmentData)data;
			}
			return null;
		default:
			throw new RuntimeException("Unexpected data element type: " + data.getType());
		}
	}

	/**
	 * Liefert den Pfad vom Root-Element zum angegebenen Datenelement
	 * @param ediSource Endpunkt des Pfades
	 * @return ermittelter Pfad, beginnend vom Root-Element mit <code>ediSource</code> als letztes Element
	 */
	public static IEdifactDataElement[] createTreePath(IEdifactDataElement ediSource) {
		// Follows parent links up to a node without a parent, inserting each one at the front;
		// passing a root gives a one-element array.
		Vector<IEdifactDataElement> vPath = new Vector<IEdifactDataElement>();
		vPath.add(ediSource);
		IEdifactDataElement currentElem = ediSource;
		for (IEdifactDataElement parentElem = currentElem.getParentData(); parentElem != null; parentElem = currentElem.getParentData()) {
			currentElem = parentElem;
			vPath.insertElementAt(currentElem, 0);
		}
		return vPath.toArray(new IEdifactDataElement[vPath.size()]);
	}

	/**
	 * Konvertiert einen String, in welchem eine Zahl mit deutschem Dezimalkomma enthalten ist, in eine <code>BigDecimal</code>-Zahl.
	 * @param value Wert als String
	 * @return Zahlenwert als BigDecimal oder <code>null</code> bei leerem Wert
	 * @throws ParseException
	 */
	public static BigDecimal parseBigDecimal(String value) throws ParseException {
		if (value == null || value.isEmpty()) return null;
		// Only the comma is swapped: "12,50" becomes 12.50 with scale 2. "1.234,5" becomes
		// "1.234.5", which the BigDecimal constructor rejects with NumberFormatException.
		return new BigDecimal(value.replace(',','.'));
	}

	/**
	 * Konvertiert einen Integer-String in eine <code>Integer</code>-Zahl.
	 * @param value Wert als String
	 * @return Zahlenwert als Integer oder <code>null</code> bei leerem Wert
	 */
	public static Integer parseInteger(String value) {
		Integer result = null;
		// Integer.valueOf accepts only an optional sign followed by decimal digits; anything else
		// throws NumberFormatException.
		if (StringTools.isNotNull(value)) {
			result = Integer.valueOf(value);
		}
		return result;
	}

	/**
	 * Starts at elem's parent, so elem itself is never checked; the nearest ECOUNT_DATEN ancestor
	 * decides the result. A missing or non-numeric VTP_ID_MANDANT attribute yields null, and no
	 * further ancestors are tried.
	 */
	public static BigDecimal getVtpIdMandant(Element elem) {
		BigDecimal vtpIdMandant = null;
		Element parent = elem.getParent();
		while (parent != null) {
			if (parent instanceof ECOUNT_DATEN) {
				String x = ((ECOUNT_DATEN)parent).getAtt_VTP_ID_MANDANT();
				// Clearing parent ends the loop after the first ECOUNT_DATEN ancestor.
				parent = null;
				try {
					if (x != null) {
						vtpIdMandant = new BigDecimal(x);
					}
				} catch (NumberFormatException e) { }
			}
			else {
				parent = parent.getParent();
			}
		}
		return vtpIdMandant;
	}

	/**
	 * Wandelt einen BigDecimal-Wert in einen String um und tauscht den Punkt durch ein Komma aus
	 * @param v Zahlenwert
	 * @return Wert als String oder <code>null</code>
	 */
	public static String getBigDecimalValue(BigDecimal v) throws ElementFormatException {
		if (v == null) return null;
		// toPlainString avoids exponent notation: 1E+3 gives "1000" and 12.50 gives "12,50", the
		// form parseBigDecimal reads back.
		return v.toPlainString().replace('.', ',');
	}
}
