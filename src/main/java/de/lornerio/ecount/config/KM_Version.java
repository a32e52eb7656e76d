/*
 * Parses, formats and orders four-part version numbers (major, minor, object counter, bugfix)
 * built from a dotted string, a compact five-digit string or ints. Every constructor ends in
 * validate, so no instance holds a negative part. toString and getR2Version render the dotted and
 * compact forms, compareTo orders versions part by part, and main runs self-checks through test.
 */
package de.lornerio.ecount.config;

public class KM_Version {
	public final int majorRelease;
	public final int minorRelease;
	public final int objectCounter;
	
	public final int bugfixCounter;
	
	public KM_Version(String spec) {
		int dotIdx = spec.indexOf('.');
		try {
			if (dotIdx < 0) {
				// Without dots the spec must be exactly five characters: one major digit, two
				// minor, two object counter, e.g. "30101" gives 3, 1, 1 and bugfix 0.
				if (spec.length() != 5) {
					throw new NumberFormatException();
				}
				majorRelease = Integer.parseInt(spec.substring(0, 1));
				minorRelease = Integer.parseInt(spec.substring(1, 3));
				objectCounter = Integer.parseInt(spec.substring(3));
				bugfixCounter = 0;
			} else {
				majorRelease = Integer.parseInt(spec.substring(0, dotIdx));
				int prevDotIdx = dotIdx+1;
				dotIdx = spec.indexOf('.', prevDotIdx);
				// The dotted form needs at least three parts, so "3.0" throws here; any text after
				// a third dot is parsed whole as bugfix, so "3.0.1.0.5" fails on "0.5".
				if (dotIdx < 0) {
					throw new NumberFormatException();
				}
				minorRelease = Integer.parseInt(spec.substring(prevDotIdx, dotIdx));
				prevDotIdx = dotIdx+1;
				dotIdx = spec.indexOf('.', prevDotIdx);
				if (dotIdx < 0) {
					objectCounter = Integer.parseInt(spec.substring(prevDotIdx));
					bugfixCounter = 0;
				} else {
					objectCounter = Integer.parseInt(spec.substring(prevDotIdx, dotIdx));
					bugfixCounter = Integer.parseInt(spec.substring(dotIdx+1));
				}
			}
		} catch (NumberFormatException e) {
			// Structural failures and unparsable numbers both end up here as an unchecked
			// exception naming the spec.
			throw new RuntimeException("Ungültige Versionsangabe: '" + spec + "'");
		}
		// Integer.parseInt accepts a leading minus, so "-1.0.0" parses and is only rejected by
		// validate.
		validate();
	}
	
	private void validate() {
		if (majorRelease < 0 || minorRelease < 0 || objectCounter < 0 || bugfixCounter < 0) {
			throw new RuntimeException("no negative values allowed");
		}
	}
	
	public KM_Version(int majorRelease, int minorRelease, int objectCounter) {
    	this(majorRelease, minorRelease, objectCounter, 0);
    }

	public KM_Version(int majorRelease, int minorRelease, int objectCounter, int bugfixCounter) {
		this.majorRelease = majorRelease;
		this.minorRelease = minorRelease;
		this.objectCounter = objectCounter;
		this.bugfixCounter = bugfixCounter;

		validate();
	}
	
	public String toString() {
		return fillZerosLeft(majorRelease, 2) + '.' + fillZerosLeft(minorRelease, 2) + '.' + fillZerosLeft(objectCounter, 2) + '.' + fillZerosLeft(bugfixCounter, 2);
	}
	
	/**
	 * Drops the bugfix part; a minor or object counter above 99 yields more digits than the five
	 * the string constructor accepts.
	 */
	public String getR2Version() {
		return fillZerosLeft(majorRelease, 1) + fillZerosLeft(minorRelease, 2) + fillZerosLeft(objectCounter, 2);
	}
	
	/**
	 * Shared padding buffer, doubled on demand in fillZerosLeft and never shrunk.
	 */
	private static String zeros = "00";
	/**
	 * Pads with leading zeros up to length, e.g. (3, 2): "3" is one short, so "0" + 3 gives "03";
	 * numbers already long enough, like 123 for length 2, are returned unchanged.
	 */
	private String fillZerosLeft(int number, int length) {
		String ret = String.valueOf(number);
		if (ret.length() < length) {
			while (zeros.length() < length - ret.length()) {
				zeros += zeros;
			}
			return zeros.substring(0, length - ret.length()) + number;
		}
		return ret;
	}
	
	public int compareTo(KM_Version other) {
		int ret = compare(majorRelease, other.majorRelease);
		if (ret != 0) {
			return ret;
		}
		ret = compare(minorRelease, other.minorRelease);
		if (ret != 0) {
			return ret;
		}
		ret = compare(objectCounter, other.objectCounter);
		if (ret != 0) {
			return ret;
		}
		return compare(bugfixCounter, other.bugfixCounter);
	}
	
	private int compare(int i1, int i2) {
		return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
	}
	
	/**
	 * Checks that the compact, three-part, padded and unpadded spellings of each version render
	 * and compare identically, and that later groups sort above earlier ones.
	 */
	public static void main(String[] args) {
		KM_Version kv1a = test("30000", "03.00.00.00", "30000", null, null, null);
		test("03.00.00", "03.00.00.00", "30000", null, null, null);
		test("03.00.00.00", "03.00.00.00", "30000", null, null, null);
		test("3.0.0.0", "03.00.00.00", "30000", null, null, null);

		KM_Version kv2a = test("30001", "03.00.01.00", "30001", null, kv1a, null);
		KM_Version kv2b = test("03.00.01", "03.00.01.00", "30001", kv2a, kv1a, null);
		KM_Version kv2c = test("03.00.01.00", "03.00.01.00", "30001", kv2b, kv1a, null);
		test("3.0.1.0", "03.00.01.00", "30001", kv2c, kv1a, null);

		KM_Version kv3a = test("30101", "03.01.01.00", "30101", null, kv2a, null);
		KM_Version kv3b = test("03.01.01", "03.01.01.00", "30101", kv3a, kv2a, null);
		KM_Version kv3c = test("03.01.01.00", "03.01.01.00", "30101", kv3b, kv2a, null);
		test("3.1.1.0", "03.01.01.00", "30101", kv3c, kv2a, null);
		
		KM_Version kv4a = test("03.01.01.01", "03.01.01.01", "30101", null, kv3a, null);
		test("3.1.1.1", "03.01.01.01", "30101", kv4a, kv3a, null);
	}
	
	/**
	 * Throws on the first mismatch: rendered forms, equality with the reparsed expected form, then
	 * the optional equal, smaller and bigger relations, each skipped when null; returns the parsed
	 * version so later calls can compare against it.
	 */
	private static KM_Version test(String spec, String requiredNewSpec, String requiredOldSpec, KM_Version equalsVersion, KM_Version smallerVersion, KM_Version biggerVersion) {
		KM_Version kv = new KM_Version(spec);
		String newSpec = kv.toString();
		String oldSpec = kv.getR2Version();
		if (newSpec.compareTo(requiredNewSpec) != 0) {
			throw new RuntimeException("New spec '" + newSpec + "' is not as required '" + requiredNewSpec + "'");
		}
		if (oldSpec.compareTo(requiredOldSpec) != 0) {
			throw new RuntimeException("New spec '" + oldSpec + "' is not as required '" + requiredOldSpec + "'");
		}
		if (new KM_Version(requiredNewSpec).compareTo(kv) != 0) {
			throw new RuntimeException("Compare failed: New spec '" + oldSpec + "' is not as required '" + requiredOldSpec + "'");
		}
		if (equalsVersion != null && kv.compareTo(equalsVersion) != 0) {
			throw new RuntimeException("Compare failed: spec '" + spec + "' is not equal to " + equalsVersion);
		}
		if (smallerVersion != null && kv.compareTo(smallerVersion) <= 0) {
			throw new RuntimeException("Compare failed: spec '" + spec + "' is bigger than " + smallerVersion);
		}
		if (biggerVersion != null && kv.compareTo(biggerVersion) >= 0) {
			throw new RuntimeException("Compare failed: spec '" + spec + "' is smaller than " + biggerVersion);
		}
		System.out.println("test " + spec + ", " + requiredNewSpec + ", " + requiredOldSpec + " ok.");
		return kv;
	}
}
