package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.DataInitializer;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.LornerioCalendar;
import de.lornerio.chart.LornerioTimeZone;
import de.lornerio.chart.TextResources;
import de.lornerio.util.FixedStringTokenizer1;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

/**
 * This class implements the initialisation of profile data based on csv files.
 * 
 */

public class CSV_DataInitializer extends DataInitializer {
	/** Size of data arrays increment */
	private final static int arrayIncreaseSize = 1024*4;
	
	/** time zone */
	protected static TimeZone tz = TimeZone.getTimeZone("Europe/Berlin");
	
	/** Calendar for parsing german time format */
	protected static LornerioCalendar parserCalendar = new LornerioCalendar();
	
	/** Calendar for parsing german time format */
	protected static LornerioCalendar parserCalendar2 = new LornerioCalendar();
	
	static {
		// The calendars are static and shared by all instances. The zone set last, GERMANY,
		// replaces tz.
		parserCalendar.setTimeZone(tz);
		parserCalendar2.setTimeZone(tz);
		parserCalendar.set(LornerioCalendar.MILLISECOND,0);
		parserCalendar.setTimeZone(LornerioTimeZone.GERMANY);
		parserCalendar2.set(LornerioCalendar.MILLISECOND,0);
		parserCalendar2.setTimeZone(LornerioTimeZone.GERMANY);
	}
	
	/** ZPB information (if availabel) */
	private String[] pZpbs = null;
	
	/** minimum values (if availabel) */
	private double[] pMinValues = null;

	/** maximum values (if availabel) */
	private double[] pMaxValues = null;

	/** average values (if availabel) */
	private double[] pAvgValues = null;

	/** EMM values (if availabel) */
	private double[] pEmmValues = null;

	/** profile enabled information (if availabel) */
	private boolean[] pEnabled = null;

	/** connect_valid information (if availabel) */
	private boolean[] pConnectValid = null;

	/** highlight_valid information (if availabel) */
	private boolean[] pHighlightValid = null;

	/** Chart context */
	private final ChartContext ctx;
	
	/** Text resources */ 
	private final TextResources texts;
	
	/** name of internally calculated line */
	private final String calculationLineName;
	
	/** number of data values */
	private int valueCount = 0;
	
	/** intervall length of profiles in minutes from parameters */
	private int[] intervals = null;
	
	/** intervall length in milli seconds */
	private long lPeriode = -1;
	
	/** separation character used in csv file */
	private final char csvSeparator;

	private boolean parseComma = false;
	
	/**
	 * Create data initializer
	 * 
	 * @param ctx chart context
	 * @param calculationLineName name of line to be calculated
	 * @param paramStream stream including param file
	 * @param dataStream stream including data (csv file)
	 * @throws IOException parameter or data file could not be read
	 */
	public CSV_DataInitializer(ChartContext ctx, String calculationLineName, InputStream paramStream, InputStream dataStream) throws IOException {
		this(ctx, calculationLineName, paramStream, dataStream, (InputStream)null);
	}
	
	/**
	 * Create data initializer
	 * 
	 * @param ctx chart context
	 * @param calculationLineName name of line to be calculated
	 * @param paramStream stream including param file
	 * @param dataStream stream including data (csv file)
	 * @param compareStream stream including data (csv file) for comparison purposes
	 * @throws IOException parameter or data file could not be read
	 */
	public CSV_DataInitializer(ChartContext ctx, String calculationLineName, InputStream paramStream, InputStream dataStream, InputStream compareStream) throws IOException {
		this.ctx = ctx;
		this.texts = this.ctx.getTextResources();
		this.calculationLineName = calculationLineName;
		csvSeparator = ctx.getParameters().pTabChar;
		
		// parseComma becomes true only if "1.0" is rejected and "1,0" is accepted. If both fail,
		// the error is logged and dot parsing stays in use.
		try {
			Double.valueOf("1.0");
		}
		catch(NumberFormatException e) {
			try {
				Double.valueOf("1,0");
				parseComma = true;
			}
			catch(Exception ex) {
				this.ctx.logError("Could not determine valid number format: "+ex.getMessage());
			}
		}
		
		// read paramter file
		if (paramStream != null) {
			// readParamFile also closes the stream in its own finally block.
			try {
				readParamFile(paramStream);
			}
			finally {
				paramStream.close();
			}
		}
		
		// read data
		loadData(dataStream);
		
		// Rows are allocated in blocks of arrayIncreaseSize, so slots past valueCount are unused.
		// Trimming here makes every array length equal the number of stored rows, so later code
		// can rely on length.
		if (timestamps.length > valueCount) {
			// reduce array length to actual size.
			long[] temp = timestamps;
			timestamps = new long[valueCount];
			System.arraycopy(temp,0,timestamps,0,valueCount);
			
			for (int i=0;i<values.length;i++) {
				double[] temp2 = values[i];
				values[i] = new double[valueCount];
				System.arraycopy(temp2,0,values[i],0,valueCount);
			}
		}
		
		if (compareStream != null) {
			// The comparison data is built by a separate instance with its own arrays and
			// trimming. The parameter stream is closed by now, so that instance reads none.
			compareData = new CSV_DataInitializer(ctx, calculationLineName, null, compareStream);
		}
	}
	
	/**
	 * Read parameter file
	 * 
	 * @param paramStream stream including parameters
	 * @throws IOException
	 */
	private void readParamFile(InputStream paramStream) throws IOException {
		ctx.logDebug("read stream for param file");
		try {
			BufferedReader paramReader = new BufferedReader(new InputStreamReader(paramStream));
			int index;
			
			String s;
			while ((s = paramReader.readLine()) != null) {
			
				index = s.indexOf('=');
				if (index > 0) {
					int profileIndex = -1;
					String key = s.substring(0, index).trim();
					if (key.startsWith("Profile")) {
						int profileIndexEnd = key.indexOf('.');
						if (profileIndexEnd > 0) {
							// "ProfileN.key" is 1-based in the parameter file, e.g.
							// "Profile3.Interval" goes to index 2. A non-numeric N throws out of
							// the constructor.
							profileIndex = Integer.parseInt(key.substring("Profile".length(),profileIndexEnd))-1;
							key = key.substring(profileIndexEnd+1);
						}
					}
					setProperty(key, profileIndex, s.substring(index+1).trim());
				}
			}
		}
		finally {
			paramStream.close();
		}
	}
	
	/**
	 * Load data
	 * 
	 * @param stream data stream
	 * @throws IOException
	 */
	private void loadData(InputStream stream) throws IOException {
		ctx.logDebug(texts.msg_loading.get()+" "+ctx.getParameters().pFileName);

		ctx.logDebug("start loading");
		BufferedInputStream bufferedInputStream = new BufferedInputStream(stream, 1024);
		InputStream sourceStream = bufferedInputStream;
		try {
		
		// find compressed windows (zip)
		bufferedInputStream.mark(1024);
		// Peeks at 4 bytes and resets, so the uncompressed path still sees the whole stream.
		// "PK\3\4" marks a zip archive, and 1f 8b 08 00 marks gzip with deflate and no flags.
		byte[] buffer = new byte[4];
		int readCount = bufferedInputStream.read(buffer);
		bufferedInputStream.reset();
		if (readCount==4 && buffer[0]=='P' && buffer[1]=='K' && buffer[2]==0x03 && buffer[3]==0x04) {
			ZipInputStream zipStream = new ZipInputStream(bufferedInputStream);
			sourceStream = zipStream;
			// position on the first entry of the archive
			zipStream.getNextEntry();
			// Only the first entry of a zip archive is read.
		// find compressed unix (gz)
		} else if (readCount==4 && buffer[0]==0x1f && (buffer[1]&0xff)==0x8b && buffer[2]==0x8 && buffer[3]==0x00) {
			sourceStream = new GZIPInputStream(bufferedInputStream);
		}		
		
		BufferedReader sourceFile = new BufferedReader(new InputStreamReader(sourceStream));

		String s;
		
		Vector sourceLines = new Vector();
		int linesRead = 0;
		// Fills a lookahead buffer of up to 10 non-empty lines, skipping empty lines.
		// processDataRow reads these pending lines to recognise a skipped hour.
		do {
			s = sourceFile.readLine();
			if (s!=null && s.length()>0) {
				sourceLines.addElement(s);
				linesRead++;
			}
		}
		while (s!=null && linesRead<10);
		
		boolean headRead = false;
		while (sourceLines.size()>0) {
			s = (String)sourceLines.firstElement();
			sourceLines.removeElementAt(0);
			
			if (s.startsWith("#")) {
				parseComment(s);
			}
			else if (s.length()>0) {
				// The first line that is neither empty nor starts with '#' is the head. Every
				// later such line is a data row.
				if (!headRead) {
					try {
						processHead(s);
						headRead = true;
					}
					catch(Throwable t) {
						throw new RuntimeException(texts.errorReadingDatafileHead.get()+": "+t);
					}
				}
				else {
					processDataRow(s, sourceLines);
				}
			}
			
			// One new non-empty line is buffered per processed line to keep the lookahead
			// filled. Empty lines are skipped and not buffered.
			do {
				s = sourceFile.readLine();
			}
			while (s!=null && s.length()==0);
			if (s!=null && s.length()>0) {
				sourceLines.addElement(s);
			}
		}
		}
		finally {
			sourceStream.close();
		}
	}


	/**
	 * parse parameter line
	 * 
	 * @param line
	 */
	private void parseComment(String line) {
		while (line.startsWith("#")) {
			line = line.substring(1);
		}
		int index = line.indexOf('=');
		if (index > 0) {
			String key = line.substring(0, index).trim();
			String value = line.substring(index+1).trim();
			
			// profile defined
			String profileKey = null;
			// "key[n]" in a '#' line is 0-based, unlike "ProfileN." in the parameter file. A '['
			// at position 0 discards the whole line.
			if (key.endsWith("]")) {
				int profileIndexInt = key.lastIndexOf('[');
				if (profileIndexInt>0) {
					profileKey = key.substring(profileIndexInt+1,key.length()-1);
					key = key.substring(0,profileIndexInt);
				}
				else {
					return;
				}
			}
			
			// Empty or non-numeric brackets leave the index at -1, so the value is stored as a
			// main property.
			int index0 = -1;
			if (profileKey != null && profileKey.length()>0) {
				try {
					index0 = Integer.parseInt(profileKey);
				}
				catch(Exception e) {
					ctx.logError("Error in Parameter "+key+": "+e.toString());
				}
			}
			
			setProperty(key, index0, value);
		}
	}
	
	/**
	 * Process head line
	 * 
	 * @param head head line
	 */
	private void processHead(String head) {
		ctx.logDebug("Process Head");
			Vector profileNames = new Vector();
			Vector tariffNames = new Vector();
			FixedStringTokenizer1 st = new FixedStringTokenizer1(head, csvSeparator);
			// The first column holds the timestamp and is not a profile.
			String s = st.nextToken();
			String lastProfileName = null;
			
			// extract profile names from head
			while(st.hasMoreElements()) {
				s = st.nextToken();
				if (s!=null && s.length()>0) {
					// A "Tarif" column is not a profile. It registers a tariff list keyed by the
					// name calculated from the column before it. The column scan stops at the
					// first empty name.
					if (!s.equals("Tarif")) {
						profileNames.addElement(s);
					} else {
						tariffNames.addElement(ctx.calculateName(lastProfileName, ctx.calculateUnit(lastProfileName, null)));
					}
					lastProfileName = s;
				}
				else {
					break;
				}
			}
			
			// add name of line to be calculated
			if (calculationLineName != null) {
				// The calculated line is always the last profile, after all file columns.
				profileNames.addElement(calculationLineName);
			}
			
			// calculate period (if different interval values)
			int[] counts = new int[profileNames.size()];
			for (int i=0;i<counts.length;i++) {
				counts[i] = 1;
			}
			
			// assign interval by default interval
			if (intervals != null) {
				// Base period is the smallest positive interval, capped at 60, then lowered until it
				// divides every interval. For example, 15 and 60 give 15 with counts 1 and 4, and
				// 15 and 40 give 5 with counts 3 and 8.
				int minPeriode = -1;
				for (int i=0;i<intervals.length;i++) {
					if (intervals[i]>0 && (minPeriode<0 || intervals[i]<minPeriode)) {
						if (intervals[i]<=60) {
							minPeriode = intervals[i];
						}
						else {
							minPeriode = 60;
						}
					}
				}
				boolean endTest = minPeriode<1;
				while (!endTest) {
					endTest = true;
					for (int i=0;endTest&&i<intervals.length;i++) {
						if ((intervals[i]%minPeriode)!=0) {
							endTest = false;
						}
					}
					if (!endTest) {
						// try new smaller period
						minPeriode--;
					}
					if (minPeriode < 1) {
						throw new RuntimeException("Interval has become < 1");
					}
				}
				// another intervall is used
				if (minPeriode>0) {
					periode = minPeriode;
					lPeriode = periode*60*1000;
					// Profiles without a positive interval, or beyond the intervals array, keep a
					// count of 1.
					for (int i=0;i<counts.length&&i<intervals.length;i++) {
						if (intervals[i]>0) {
							counts[i] = intervals[i]/minPeriode;
						}
					}
				}			
			}

			// create profile settings for profiles
			profiles = new ProfileSetting[profileNames.size()];
			for (int i=0;i<profileNames.size();i++) {
				profiles[i] = ctx.createProfileSetting(i,0,(String)profileNames.elementAt(i), null, counts[i]);
				
				// ENABLED and Interval take effect only if set before the head line, either in the
				// parameter file or in '#' lines that precede the head.
				if (pEnabled!=null && pEnabled.length>i) {
					profiles[i].setActive(pEnabled[i]);
				}
			}
	
			// initialize arrays for values
			values = new double[profileNames.size()][];
			// Only the outer array is created here. The rows are allocated by
			// checkIncreaseDataArrays on the first data row, because values[0] is still null.
			ctx.logDebug(profileNames.size()+" profiles");
			// extract tariff from head
			tariffs = new Hashtable();
			for (int i=0;i<tariffNames.size();i++) {
				tariffs.put(tariffNames.elementAt(i),new Vector());
			}

	}
	
	/**
	 * Process data row
	 * 
	 * @param s data row
	 * @param sourceLines other data rows
	 */
	private void processDataRow(String s, Vector sourceLines) {
			checkIncreaseDataArrays();
			FixedStringTokenizer1 st = new FixedStringTokenizer1(s, csvSeparator);
			String next = st.nextToken();
			long timestamp = parseTimestamp(next.trim());

			// fill gaps with NaN
			long intervalTimeOut = -1;
			// The first data row reserves slot 0 as a NaN placeholder one period before the first
			// real timestamp, so valueCount starts at 1 and the row itself is stored at index 1 or
			// later.
			if (valueCount<=0) {
				valueCount = 1;
				for (int j=0;j<values.length;j++) {
					values[j][0] = Double.NaN;
				}

				// determine relevant interval
				if (intervals != null) {
					for (int j=0;j<intervals.length;j++) {
						// An interval of up to 60 minutes always replaces the current choice, and
						// a longer one can never replace it. The result is the last sub-hourly
						// interval if there is one, otherwise the largest interval.
						if (intervals[j]<=60 || (intervals[j]>intervalTimeOut&&(intervalTimeOut>60||intervalTimeOut<0))) {
							intervalTimeOut = intervals[j];
						}
					}
				}

				// fill gap
				if (lPeriode>0) {
					if (intervalTimeOut<=60) {
						timestamps[0] = timestamp-lPeriode;
						parserCalendar2.setTime(timestamps[0]);
					}
					else {
						parserCalendar2.setTime(timestamp);
						// 1440*31, 1440*31*3 and 1440*182 are the sizes that Interval=-31, -93 and
						// -182 produce in setProperty. For these, the span is measured by stepping
						// the calendar back 1, 3 or 6 months and taking the difference
						// in minutes.
						if (intervalTimeOut == 1440*31) {
							parserCalendar2.add(LornerioCalendar.MONTH,-1);
							intervalTimeOut = (timestamp-parserCalendar2.getTime().getTime())/(60*1000);
						}
						else if (intervalTimeOut == 1440*31*3) {
							parserCalendar2.add(LornerioCalendar.MONTH,-3);
							intervalTimeOut = (timestamp-parserCalendar2.getTime().getTime())/(60*1000);
						}
						else if (intervalTimeOut == 1440*182) {
							parserCalendar2.add(LornerioCalendar.MONTH,-6);
							intervalTimeOut = (timestamp-parserCalendar2.getTime().getTime())/(60*1000);
						}

						// Number of base periods that fit in the chosen interval, e.g. a
						// 1440-minute interval with a 60-minute period gives 1440*60000/3600000 =
						// 24. The first slot is then placed 24 periods before the first row, and
						// slots 1..23 become NaN at hourly steps.
						int n = (int)(intervalTimeOut*60*1000/lPeriode);
						timestamps[0] = timestamp-n*lPeriode;
						parserCalendar2.setTime(timestamps[0]);
						
						// Shifts the row data right by n so that slot 0 stays the leading
						// placeholder. valueCount ends at n, so the current row lands at index n,
						// exactly n periods after slot 0.
						if (n-1 >= 0) {
							// increase if necessary
							long[] temp = timestamps;
							timestamps = new long[temp.length+(n-1)];
							System.arraycopy(temp,0,timestamps,n,temp.length-1);
							timestamps[0] = temp[0];
							valueCount += n-1;
							for (int j=0;j<values.length;j++) {
								double[] svalues = values[j];
								values[j] = new double[svalues.length+n];
								System.arraycopy(svalues,0,values[j],n,svalues.length);
								values[j][0] = Double.NaN;

								for (int k=1;k<n;k++) {
									timestamps[k] = timestamps[k-1] + lPeriode;
									this.values[j][k] = Double.NaN;
								}
							}
						}
						
					}
				}
				else {
					// Without a configured period the placeholder gets the row's own timestamp. It
					// is moved back once the second row reveals the spacing.
					timestamps[0] = timestamp;
				}

			}
			// Gap handling applies only to rows more than one period after the previous one, and
			// only when the chosen interval is at most 60 minutes.
			if ((lPeriode > 0 && valueCount > 0
					&& timestamps[valueCount-1] + lPeriode < timestamp)
					&& !(intervalTimeOut>60)) {

				// check for lost hour
				boolean skipHour = false;
				long lastTimestamp = timestamp;
				// check in old interval (if more remaining intervals)
				for (int j=0;j<sourceLines.size()&&!skipHour;j++) {
					if (((String)sourceLines.elementAt(j)).startsWith("#")) {
						continue;
					}
					FixedStringTokenizer1 q = new FixedStringTokenizer1((String)sourceLines.elementAt(j), csvSeparator);
					String sq = q.nextToken();
					long qTimestamp = parseTimestamp(sq.trim());
					// examine different time; -> check if skipped one hour
					if (lastTimestamp + lPeriode != qTimestamp) {
						// check difference relative to last value
						if (timestamps[valueCount-1] + (j + 1) * lPeriode == timestamp || timestamps[valueCount-1] + (j + 1) * lPeriode + 60*60*1000 == timestamp) {
							skipHour = true;
						}
					}
					else {
						lastTimestamp = qTimestamp;
					}
				}
				// no skipped hour: fill gap with NaN values
				if (!skipHour) {
					// Each missing period becomes one row of NaN values, and the arrays grow as
					// needed after every insert.
					parserCalendar2.setTime(timestamps[valueCount-1]);
					while (timestamps[valueCount-1] + lPeriode < timestamp) {
						parserCalendar2.add(LornerioCalendar.MILLISECOND, (int)lPeriode);
						timestamps[valueCount] = timestamps[valueCount-1] + lPeriode;
						for (int j=0;j<profiles.length;j++) {
							this.values[j][valueCount] = Double.NaN;
						}
						valueCount++;
						checkIncreaseDataArrays();
					}
				} else if (timestamps[valueCount-1] + lPeriode + 60*60*1000 == timestamp) {
					// handle gap due to time change in Germany (skipped hour)
					timestamp = timestamp - 60*60*1000;
				} else {
					for (int k=valueCount-1,n=0;timestamps[k]+lPeriode*(n+1) < timestamp;n++) {
						timestamps[valueCount] = timestamps[k]+lPeriode*(n+1);
						for (int j=0;j<profiles.length;j++) {
							this.values[j][valueCount] = Double.NaN;
						}
						valueCount++;
						checkIncreaseDataArrays();
					}
				}
			}
			timestamps[valueCount] = timestamp;
			
			// handle different interval remains
			if (valueCount > 1 && periode < 0) {
				// try to find smaller interval
				lPeriode = timestamps[valueCount] - timestamps[valueCount-1];
				periode = (int)(lPeriode / (1000*60));
				timestamps[0] = timestamps[1] - lPeriode;
			}

			String sq = null;
			for (int j=0;j<profiles.length;j++) {
				sq = null;
				if (st.hasMoreElements()) {
					sq = st.nextToken();
					if (sq!=null) {
						sq = sq.trim();
						if (sq.length()<=0) {
							sq = null;
						}
					}
				}
				// A missing, empty or "-" cell, or one that cannot be parsed, is stored as NaN.
				if (sq == null) {
					values[j][valueCount] = Double.NaN;
				} else if (sq.equals("-")) {
					values[j][valueCount] = Double.NaN;
				} else {
					try {
						// extract number
						double value = toNumber(sq);
						values[j][valueCount] = value;

						// same value in last intervalls
						int n = valueCount - 1;
						// For a profile whose getIndexInterval() exceeds 1, every NaN slot among the
						// preceding getIndexInterval()-1 slots, down to index 1, takes this value.
						// Slot 0 is never changed here.
						int intervalIndex = profiles[j].getIndexInterval();
						while (intervalIndex > 1 && n>0 && n>valueCount-intervalIndex) {
							if (Double.isNaN(values[j][n])) {
								values[j][n] = value;
							}
							n--;
						}
					}
					catch(Exception e) {
						values[j][valueCount] = Double.NaN;
					}
				}

				String profileName = profiles[j].getName();
				// For a profile that has a tariff list, the following token is appended to that
				// list.
				if (tariffs.containsKey(profileName)) {
					if (st.hasMoreElements()) {
						// tariffinformation
						Vector v = (Vector)tariffs.get(profileName);
						String string = st.nextToken();
						v.addElement(string);
					}
				}
			}
			// Every data row takes exactly one slot after any inserted gap rows.
			valueCount++;
	}
	
	/**
	 * Set Property
	 * 
	 * @param key name of property
	 * @param profileIndex index of profile
	 * @param value value for property
	 */
	private void setProperty(String key, int profileIndex, String value) {
		// Profile indices from 100 upward are dropped entirely and are not stored as main
		// properties either. Key matching below ignores case.
		if (profileIndex>=0) {
			// save profile properties
			if (profileIndex<100) {
				if (profileProperties == null) {
					profileProperties = new Properties[profileIndex+1];
				} 
				else if (profileProperties.length<=profileIndex) {
					Properties[] temp = profileProperties;
					profileProperties = new Properties[profileIndex+1];
					System.arraycopy(temp,0,profileProperties,0,temp.length);
				}
				if (profileProperties[profileIndex]==null) {
					profileProperties[profileIndex] = new Properties();
				}
				profileProperties[profileIndex].put(key, value);
			}
		}
		else {
			// other parameters
			mainProperties.put(key, value);
		}

		// save profile properties
		if (key.equalsIgnoreCase("Interval")) {
			// A non-integer Interval is not caught here, unlike MIN or MAX, and propagates to the
			// caller.
			if (profileIndex<100 && profileIndex>=0) {
				int toPut = Integer.parseInt(value);
				if (intervals == null) {
					intervals = new int[profileIndex+1];
					for(int i=0;i<profileIndex;i++) {
						intervals[i] = 0;
					}
				} 
				else if (intervals.length<=profileIndex) {
					int[] temp = intervals;
					intervals = new int[profileIndex+1];
					System.arraycopy(temp,0,intervals,0,temp.length);
					for(int i=temp.length;i<profileIndex;i++) {
						intervals[i] = 0;
					}
				}
				// A negative Interval is a count of days, e.g. -1 becomes 1440 minutes and -31
				// becomes 44640.
				if (toPut < 0) {
					toPut *= -1440;
				}
				intervals[profileIndex] = toPut;
			}
		}
		else if (key.equalsIgnoreCase("ZPB")) {
			if (profileIndex<100 && profileIndex>=0) {
				if (pZpbs == null) {
					pZpbs = new String[profileIndex+1];
				}
				else if (pZpbs.length<=profileIndex) {
					String[] temp = pZpbs;
					pZpbs = new String[profileIndex+1];
					System.arraycopy(temp,0,pZpbs,0,temp.length);
				}
				pZpbs[profileIndex] = value;
			}
		}
		else if (key.equalsIgnoreCase("MAX")) {
			try {
				if (profileIndex<100 && profileIndex>=0) {
					pMaxValues = increaseArray(pMaxValues, profileIndex+1);
					pMaxValues[profileIndex] = toNumber(value);
				}
			}
			catch(Exception e) {
				ctx.logError("Error in Parameter "+key+": "+e.toString());
			}
		}
		else if (key.equalsIgnoreCase("MIN")) {
			try {
				if (profileIndex<100 && profileIndex>=0) {
					pMinValues = increaseArray(pMinValues, profileIndex+1);
					pMinValues[profileIndex] = toNumber(value);
				}
			}
			catch(Exception e) {
				ctx.logError("Error in Parameter "+key+": "+e.toString());
			}
		}
		else if (key.equalsIgnoreCase("AVG")) {
			try {
				if (profileIndex<100 && profileIndex>=0) {
					pAvgValues = increaseArray(pAvgValues, profileIndex+1);
					pAvgValues[profileIndex] = toNumber(value);
				}
			}
			catch(Exception e) {
				ctx.logError("Error in Parameter "+key+": "+e.toString());
			}
		}
		else if (key.equalsIgnoreCase("EMM")) {
			try {
				if (profileIndex<100 && profileIndex>=0) {
					pEmmValues = increaseArray(pEmmValues, profileIndex+1);
					pEmmValues[profileIndex] = toNumber(value);
				}
			}
			catch(Exception e) {
				ctx.logError("Error in Parameter "+key+": "+e.toString());
			}
		}
		else if (key.equalsIgnoreCase("ENABLED")) {
			try {
				if (profileIndex<100 && profileIndex>=0) {
					pEnabled = increaseArray(pEnabled, profileIndex+1, true);
					// Any value not starting with "N" or "n" enables the profile. Profiles not
					// listed default to enabled.
					pEnabled[profileIndex] = !value.toUpperCase().startsWith("N");
				}
			}
			catch(Exception e) {
				ctx.logError("Error in Parameter "+key+": "+e.toString());
			}
		}
		else if (key.equalsIgnoreCase("CONNECT_VALID")) {
			try {
				if (profileIndex<100 && profileIndex>=0) {
					// default is not connect valid!
					pConnectValid = increaseArray(pConnectValid, profileIndex+1, false);
					pConnectValid[profileIndex] = !value.toUpperCase().startsWith("N");
				}
			}
			catch(Exception e) {
				ctx.logError("Error in Parameter "+key+": "+e.toString());
			}
		}
		else if (key.equalsIgnoreCase("HIGHLIGHT_VALID")) {
			try {
				if (profileIndex<100 && profileIndex>=0) {
					// default is not highlight valid!
					pHighlightValid = increaseArray(pHighlightValid, profileIndex+1, false);
					pHighlightValid[profileIndex] = !value.toUpperCase().startsWith("N");
				}
			}
			catch(Exception e) {
				ctx.logError("Error in Parameter "+key+": "+e.toString());
			}
		}
	}
	
	/**
	 * Increase array
	 * 
	 * @param oldValues
	 * @param newLength
	 * @return new array
	 */
	private double[] increaseArray(double[] oldValues, int newLength) {
		// Never shrinks the array. Added slots are NaN, and an array that is already long enough
		// is returned as it is.
		if (oldValues == null) {
			oldValues = new double[newLength];
			for (int i=0;i<newLength;i++) {
				oldValues[i] = Double.NaN;
			}
		} 
		else if (oldValues.length<newLength) {
			double[] temp = oldValues;
			oldValues = new double[newLength];
			System.arraycopy(temp,0,oldValues,0,temp.length);
			for (int i=temp.length;i<newLength;i++) {
				oldValues[i] = Double.NaN;
			}
		}
		return oldValues;
	}
	
	/**
	 * Increase boolean array
	 * 
	 * @param oldValues
	 * @param newLength
	 * @param initValue
	 * @return new array
	 */
	private boolean[] increaseArray(boolean[] oldValues, int newLength, boolean initValue) {
		if (oldValues == null) {
			oldValues = new boolean[newLength];
			for (int i=0;i<newLength;i++) {
				oldValues[i] = initValue;
			}
		} 
		else if (oldValues.length<newLength) {
			boolean[] temp = oldValues;
			oldValues = new boolean[newLength];
			System.arraycopy(temp,0,oldValues,0,temp.length);
			for (int i=temp.length;i<newLength;i++) {
				oldValues[i] = initValue;
			}
		}
		return oldValues;
	}

	
	/**
	 * Increase arrays for timestamps if necessary
	 * 
	 * @param i index to be secured
	 */
	private void checkIncreaseTimestampArrays(int i) {
		// Grows to i plus arrayIncreaseSize, keeping existing entries.
		if (timestamps == null || timestamps.length<=i) {
			// increase
			long[] temp = timestamps;
			timestamps = new long[i+arrayIncreaseSize];
			if (temp!=null) {
				System.arraycopy(temp, 0, timestamps, 0, temp.length);
			}
		}
	}
	
	/**
	 * Increase arrays for data values if necessary
	 */
	private void checkIncreaseDataArrays() {
		// Requires processHead to have run, since rows are sized by profiles.length.
		checkIncreaseTimestampArrays(valueCount);
		
		if (values == null) {
			throw new NullPointerException("values not initialized");
		}
		if (values.length<=0 || values[0] == null || values[0].length<=valueCount) {
			// increase
			double[][] temp = values;
			values = new double[profiles.length][valueCount+arrayIncreaseSize];
			if (temp!=null) {
				for (int i=0;i<profiles.length;i++) {
					if (temp[i]!=null) {
						System.arraycopy(temp[i], 0, values[i], 0, temp[i].length);
					}
				}
			}
		}		
	}
		
	/**
	 * Parse German Date (long format e.g. "01.06.1999 20:31")
	 * 
	 * @param next String including date
	 * @throws IllegalArgumentException cannot parse string as date
	 * @see #parseGermanDate(java.lang.String)
	 */
	private Date parseGermanDateTime(String next) {
		int day, month, year, hour, minute;
		int sep;
		int start;
		
		// format: "01.06.1999 20:31"

		// 1. Separator: "."
		sep = next.indexOf('.',0);
		if (sep <= 0) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+next);
		}
	
		// extract day and index for next separator "."
		day = Integer.parseInt(next.substring(0,sep));
		start = sep+1;

		// 2. Separator: "."
		sep = next.indexOf('.',start);
		if (sep <= 0) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+next);
		}

		// extract month and index for next separator " "
		month = Integer.parseInt(next.substring(start,sep));
		start = sep+1;

		// 3. Separator: " "
		sep = next.indexOf(' ',start);
		if (sep <= 0) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+next);
		}

		// extract year and index for next separator ":"
		year = Integer.parseInt(next.substring(start,sep));
		start = sep+1;

		// 4. Separator: ":"
		sep = next.indexOf(':',start);
		if (sep <= 0) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+next);
		}
		if (year < 100) {
			if (year < 80) {
				year += 2000;
			}
			else {
				year += 1900;
			}
		}
		
		// extract hour
		hour = Integer.parseInt(next.substring(start,sep));

		// extract minutes
		minute = Integer.parseInt(next.substring(sep+1));
		
		// calculation of time
		parserCalendar.set(year,month-1,day,hour,minute,0,0);
		
		return parserCalendar.getTime();
	}
	
	/**
	 * Parse German Date (short format e.g. "01.06.1999")
	 * 
	 * @param next String including date
	 * @throws IllegalArgumentException cannot parse string as date
	 * @see #parseGermanDate(java.lang.String)
	 */
	private Date parseGermanDate(String next) {
		int day, month, year;
		int sep;
		int start;
		
		// format: "01.06.1999"

		// 1. Separator: "."
		sep = next.indexOf('.',0);
		if (sep <= 0) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+next);
		}
	
		// extract day and index for next separator "."
		day = Integer.parseInt(next.substring(0,sep));
		start = sep+1;

		// 2. Separator: "."
		sep = next.indexOf('.',start);
		if (sep <= 0) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+next);
		}

		// extract month
		month = Integer.parseInt(next.substring(start,sep));
		
		// extract year
		year = Integer.parseInt(next.substring(sep+1));
		
		// Two-digit years 00-79 map to 2000-2079 and 80-99 to 1900-1999. day+1 stamps a date-only
		// row at midnight of the following day, e.g. "01.06.1999" becomes 2 June 00:00.
		if (year < 100) {
			if (year < 80) {
				year += 2000;
			}
			else {
				year += 1900;
			}
		}
		
		// calculation of time
		parserCalendar.set(year,month-1,day+1,0,0,0,0);
		
		return parserCalendar.getTime();
	}
	
	/**
	 * Parse long date format with full month name (e.g. "Januar 1999")
	 * 
	 * @param next String including date
	 * @throws IllegalArgumentException cannot parse string as date
	 * @see #parseGermanDate(java.lang.String)
	 */
	private Date parseLongMonthDate(String next) {
		String monthString;
		int day, month, year;
		
		// format: "Januar 1999"

		// 1. Separator: " "
		int sep = next.indexOf(" ",0);
		if (sep < 0) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+next);
		}
	
		// extract month
		monthString = next.substring(0,sep);
		
		// extract year
		String yearString = next.substring(sep+1);

		// Each name maps one higher than its position, so after month-1 "Januar" gets the index
		// that "01.02." gets in the dotted formats. The row is stamped at the start of the
		// following month.
		month = -1;
		if (monthString.equals("Januar")) {
			month = 2;
		}
		else if (monthString.equals("Februar")) {
			month = 3;
		}
		else if (monthString.equals("M\u00e4rz")) {
			month = 4;
		}
		else if (monthString.equals("April")) {
			month = 5;
		}
		else if (monthString.equals("Mai")) {
			month = 6;
		}
		else if (monthString.equals("Juni")) {
			month = 7;
		}
		else if (monthString.equals("Juli")) {
			month = 8;
		}
		else if (monthString.equals("August")) {
			month = 9;
		}
		else if (monthString.equals("September")) {
			month = 10;
		}
		else if (monthString.equals("Oktober")) {
			month = 11;
		}
		else if (monthString.equals("November")) {
			month = 12;
		}
		else if (monthString.equals("Dezember")) {
			month = 13;
		}

		if (month == -1) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+next);
		}
		day = 1;
		year = Integer.parseInt(yearString);
		
		if (year < 100) {
			if (year < 80) {
				year += 2000;
			}
			else {
				year += 1900;
			}
		}
		
		// calculation of time
		parserCalendar.set(year,month-1,day,0,0,0,0);
		
		return parserCalendar.getTime();
	}
	
	/**
	 * Parse long quarter date (e.g. "1. Quartal 2004")
	 * 
	 * @param next String including date
	 * @throws IllegalArgumentException cannot parse string as date
	 * @see #parseGermanDate(java.lang.String)
	 */
	private Date parseLongQuarterDate(String next) {
		int quartalArabic, year;

		// format: "1. Quartal 2004"

		if (next.indexOf("Quartal") < 0 ) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+next);
		}
		// 1. Separator: "."
		String sep = next.substring(1,2);
		if ( !sep.equalsIgnoreCase(".")) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+next);
		}
		// Quartal
		String quartalString = next.substring(0,1);
		// Only a single-digit quarter at position 0 is accepted. quartalArabic*3 gives the first
		// month index after that quarter, e.g. "1. Quartal" gives index 3.
		quartalArabic = Integer.valueOf(quartalString).intValue();
		
		// year
		int sepYear = next.indexOf(" ",next.indexOf("Quartal"));
		year = Integer.parseInt(next.substring(sepYear + 1));

		if (year < 100) {
			if (year < 80) {
				year += 2000;
			}
			else {
				year += 1900;
			}
		}
		
		// calculation of time
		parserCalendar.set(year, quartalArabic*3,1,0,0,0,0);
		
		return parserCalendar.getTime();
	}
	

	/**
	 * Parse long weekly date (e.g. "KW 38 1999")
	 * 
	 * @param s String including date
	 * @throws IllegalArgumentException cannot parse string as date
	 * @see #parseGermanDate(java.lang.String)
	 */
	private Date parseLongWeeklyDate(String s) {
		int year;
		int kw;

		// format: "KW 38 1999"
		FixedStringTokenizer1 st = new FixedStringTokenizer1(s, " ");
		String kwString;
		
		if ( !st.hasMoreTokens() ) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+s);
		}
		
		kwString = st.nextToken();
		if (!kwString.equals("KW"))  {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+s);
		}
		if ( !st.hasMoreTokens() ) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+s);
		}
		
		String kw_string = st.nextToken();
		kw = new Integer(kw_string).intValue();
		
		if ( !st.hasMoreTokens() ) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+s);
		}
		String year_string = st.nextToken();
		year = new Integer(year_string).intValue();

		// calculation of time
		parserCalendar.set(year,0,0,0,0,0);
		int firstDayOfYear = parserCalendar.get(LornerioCalendar.DAY_OF_WEEK);
		parserCalendar.add(LornerioCalendar.DAY_OF_WEEK,6-firstDayOfYear+1);
		parserCalendar.add(LornerioCalendar.WEEK_OF_YEAR,kw);
		
		return parserCalendar.getTime();
	}

	/**
	 * Parse half year date (e.g. "1. Halbjahr 2005")
	 * 
	 * @param s String including date
	 * @throws IllegalArgumentException cannot parse string as date
	 * @see #parseGermanDate(java.lang.String)
	 */
	private Date parseHalfYearDate(String s) {
		int year;

		// format: "1. Halbjahr 2005"
		FixedStringTokenizer1 st = new FixedStringTokenizer1(s, " ");
		String halfyear;
		
		if ( !st.hasMoreTokens() ) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+s);
		}
		
		halfyear = st.nextToken();
		if (!halfyear.equals("1.") && !halfyear.equals("2."))  {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+s);
		}
		
		int month = new Integer(halfyear.substring(0,1)).intValue();
		// "1." gives month index 6 and "2." gives 12, the first month after the half year.
		month = 6 * month;
		
		if ( !st.hasMoreTokens() ) {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+s);
		}
		String word = st.nextToken();
		if (!word.equals("Halbjahr"))  {
			throw new IllegalArgumentException(texts.msg_invalid_dateformat.get()+": "+s);
		}
		
		String year_string = st.nextToken();
		year = new Integer(year_string).intValue();

		// calculation of time
		parserCalendar.set(year, month,1,0,0,0);
		
		return parserCalendar.getTime();
	}
	
	/**
	 * Parse only year date (e.g. "1999")
	 * 
	 * @param next String including date
	 * @throws IllegalArgumentException cannot parse string as date
	 * @see #parseGermanDate(java.lang.String)
	 */
	private Date parseOnlyYearDate(String next) {
	
		// The year is set to year+1, in the same end-of-period manner as the other formats.
		int year = new Integer(next).intValue();

		// calculation of time
		parserCalendar.set(year + 1,0,0,0,0,0);
		
		return parserCalendar.getTime();
	}


	/**
	 * Parse timestamp.
	 * 
	 * @param next String including date
	 * @throws IllegalArgumentException cannot parse string as date
	 * @see #parseGermanDate(java.lang.String)
	 */
	private long parseTimestamp(String next) {
		// Order matters: the year-only format must come before the date-only one.
		// NumberFormatException is an IllegalArgumentException, so a number that fails to parse
		// also moves on to the next format, but other exceptions propagate.
		try {
			return parseGermanDateTime(next).getTime();
		}
		catch(IllegalArgumentException e) {
			// try next parse method
		}
		try {
			return parseLongMonthDate(next).getTime();
		}
		catch(IllegalArgumentException e) {
			// try next parse method
		}
		try {
			return parseLongQuarterDate(next).getTime();
		}
		catch(IllegalArgumentException e) {
			// try next parse method
		}
		try {
			return parseLongWeeklyDate(next).getTime();
		}
		catch(IllegalArgumentException e) {
			// try next parse method
		}
		try {
			return parseOnlyYearDate(next).getTime();
		}
		catch(IllegalArgumentException e) {
			// try next parse method
		}
		try {
			return parseGermanDate(next).getTime();
		}
		catch(IllegalArgumentException e) {
			// try next parse method
		}
		try {
			return parseHalfYearDate(next).getTime();
		}
		catch(IllegalArgumentException e) {
			// try next parse method
		}
		
		throw new RuntimeException(texts.msg_invalid_dateformat.get()+": "+next);
		
	}
	
	/**
	 * Converte String to number.
	 * 
	 * @param svalue input string.
	 * @return numeric value
	 */
	public double toNumber(String svalue) {
		// Never throws. Null, empty, "-" or any parse failure gives NaN.
		try {
			if (svalue != null && svalue.length() > 0 
			&& !(svalue.compareTo("-") == 0)
			) {
				String parseMe;
				// Both separators are turned into the one expected by the parser, e.g. "1,5"
				// becomes 1.5. A value containing both "." and "," therefore yields NaN.
				if (parseComma) {
					svalue = svalue.trim();
					parseMe = svalue.replace('.', ',');
				}
				else {
					svalue = svalue.trim();
					parseMe = svalue.replace(',', '.');
				}
				
				return Double.valueOf(parseMe).doubleValue();
			}
			return Double.NaN;
		}
		catch(Throwable t) {
			return Double.NaN;
		}
	}

}
