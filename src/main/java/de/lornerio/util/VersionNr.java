package de.lornerio.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Version number split into alternating digit runs and text runs. Equality follows compareTo, not
 * the raw string.
 */
public class VersionNr implements Comparable<VersionNr> {

    // Trick for sorting versions: we rather use alphanumeric sorting instead
    // of using numeric sorting. But this would mean 10.0.1 is less than 3.0.1
    // So we separate all numeric substrings from all non-numeric substrings.
    // This allows numeric order of the numeric substrings, but alphanumeric
    // order of the non-numeric substrings.
    final long[] numericComponents;
    final String[] nonNumericComponents;

    public final String versionNr;

    public VersionNr(String versionNr) {
        this.versionNr = versionNr;

        char[] chars = versionNr.toCharArray();
        // one extra slot, as the final component is always stored (even for an empty string)
        long[] tmpNumericComponents = new long[versionNr.length() + 1];
        String[] tmpNonNumericComponents = new String[versionNr.length() + 1];
        int currentStartIdx = 0;
        boolean isNumeric = false;
        int componentCount = 0;
        // Example: "1.10b" gives numeric [1, MIN, 10, MIN] and text [null, ".", null, "b"].
        // Separators such as "." become their own text components.
        for (int i = 0; i < chars.length; ++i) {
            // Numeric
            if (chars[i] >= '0' && chars[i] <= '9') {
                if (!isNumeric) {
                    if (i > currentStartIdx) {
                        tmpNonNumericComponents[componentCount] = new String(chars, currentStartIdx, i - currentStartIdx);
                        // Text components carry Integer.MIN_VALUE in the numeric slot, so at the
                        // same index text sorts below any parsed number.
                        tmpNumericComponents[componentCount] = Integer.MIN_VALUE;
                        ++componentCount;
                        currentStartIdx = i;
                    }
                    isNumeric = true;
                }
            }
            // Non-numeric
            else {
                if (isNumeric) {
                    if (i > currentStartIdx) {
                        tmpNonNumericComponents[componentCount] = null;
                        // Inner digit runs have no length limit. A run beyond the long range makes
                        // Long.parseLong throw NumberFormatException here.
                        tmpNumericComponents[componentCount] = Long.parseLong(new String(chars, currentStartIdx, i - currentStartIdx));
                        ++componentCount;
                        currentStartIdx = i;
                    }
                    isNumeric = false;
                }
            }
        }
        // we end with a string that can overflow "Long" if it conists of a
        // long sequence numeric string. In this case the last part is signal
        // as non numeric and compared only as part of the string rather than
        // as numeric value.
        final int componentLength = chars.length - currentStartIdx;
        // A final digit run of 10 or more digits is kept as text, e.g. "1.2.1234567890" ends with
        // text "1234567890". The empty string yields one text component "".
        if (isNumeric && componentLength < 10) {
            tmpNonNumericComponents[componentCount] = null;
            tmpNumericComponents[componentCount] = Long.parseLong(new String(chars, currentStartIdx, componentLength));
        } else {
            tmpNonNumericComponents[componentCount] = new String(chars, currentStartIdx, componentLength);
            tmpNumericComponents[componentCount] = Integer.MIN_VALUE;
        }
        componentCount++;

        // Keep storage efficient
        numericComponents = new long[componentCount];
        // Both arrays have equal length and are index-aligned. A slot is text exactly when its
        // nonNumericComponents entry is non-null.
        System.arraycopy(tmpNumericComponents, 0, numericComponents, 0, componentCount);
        nonNumericComponents = new String[componentCount];
        System.arraycopy(tmpNonNumericComponents, 0, nonNumericComponents, 0, componentCount);
    }

    @Override
    public int compareTo(VersionNr other) {
        // Identical strings are equal without splitting work.
        if (versionNr.compareTo(other.versionNr) == 0) return 0;
        // Runs to the longer component count. The two branches below handle the index missing on
        // one side.
        for (int i = 0; i < this.numericComponents.length || i < other.numericComponents.length; ++i) {
            // Wenn eine Version weniger Stufen hat als die andere, wird die kürzere vorn einsortiert, wenn
            // die längere dort einen Wert ungleich 0 oder -2147483648 (Markierung für Text) hat. Beginnt das
            // String-Delta der längeren mit "beta", wird die längere vorn einsortiert.
            if (this.numericComponents.length <= i) {
                // Wenn die längere Version Text nach der fehlenden Stelle hat, liegt die kürzere hinten, aber nur wenn dort "beta" drin steht.
                if (other.nonNumericComponents[i] != null && other.nonNumericComponents[i].startsWith("beta")) return 1;
                // Example: "1.0" vs "1.0.0" gives 0, because the extra "." and 0 are neither
                // "beta" nor nonzero. "1.0" vs "1.0.1" gives -1, and "1.0" vs "1.0beta" gives 1.
                if (other.numericComponents[i] != 0 && other.numericComponents[i] != Integer.MIN_VALUE) return -1;
            }
            else if (other.numericComponents.length <= i) {
                // Wenn die längere Version Text nach der fehlenden Stelle hat, liegt die längere vorne, aber nur wenn dort "beta" drin steht.
                if (this.nonNumericComponents[i] != null && this.nonNumericComponents[i].startsWith("beta")) return -1;
                // Mirror of the branch above with the roles swapped, so the signs are inverted.
                if (this.numericComponents[i] != 0 && this.numericComponents[i] != Integer.MIN_VALUE) return 1;
            }
            // Vergleich aufsteigend sortieren
            else {
                // Here a text slot (MIN_VALUE) meets a number at the same index, and the text side
                // sorts first.
                if (this.numericComponents[i] < other.numericComponents[i]) return -1;
                else if (this.numericComponents[i] > other.numericComponents[i]) return 1;
                // "Ansonsten" gleich, also details mit String-Delta berücksichtigen wenn welche da...
                else if (this.numericComponents[i] == other.numericComponents[i]) {
                    // Text is compared only when both sides are text. A "beta" prefix sorts before
                    // any other text, then String.compareTo decides.
                    if (this.nonNumericComponents[i] != null && other.nonNumericComponents[i] != null) {
                        if (this.nonNumericComponents[i].startsWith("beta")) {
                            if (!other.nonNumericComponents[i].startsWith("beta")) return -1;
                        }
                        else {
                            if (other.nonNumericComponents[i].startsWith("beta")) return 1;
                        }
                        int c = this.nonNumericComponents[i].compareTo(other.nonNumericComponents[i]);
                        if (c < 0) return -1;
                        else if (c > 0) return 1;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses compareTo, so "1.0" equals "1.0.0".
        return obj instanceof VersionNr && compareTo((VersionNr)obj) == 0;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // The factor grows by 100 per component. Compound assignment narrows the long sum to int,
        // so large numbers or many components wrap.
        // Trailing components that compareTo ignores (0 or text not starting with "beta") are skipped.
        int len = numericComponents.length;
        while (len > 0 && (nonNumericComponents[len - 1] != null ? !nonNumericComponents[len - 1].startsWith("beta") : numericComponents[len - 1] == 0)) --len;
        for (int iNum = 0, factor = 1; iNum < len; ++iNum, factor *= 100) {
            if (nonNumericComponents[iNum] != null) hashCode += nonNumericComponents[iNum].hashCode() / len;
            else hashCode += numericComponents[iNum] * factor;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        return versionNr;
    }

    private static final String manifestTag = "Implementation-Version: ";

    /**
     * Read the version number of the module containing a certain class from the manifest.
     * @param targetClass the class which is in the module which version we want to fetch
     * @param defaultVersion return this default version when no version was found
     * @return the version string found; the default version if none was found
     */
    public static String findVersion(Class<?> targetClass, String defaultVersion) {
        // Both files are read from the jar or folder that holds targetClass, not from the first one
        // on the loader's search path; a missing file throws and counts as not found.
        String classFile = targetClass.getName().replace('.', '/') + ".class";
        String classUrl = targetClass.getClassLoader().getResource(classFile).toString();
        String moduleRoot = classUrl.substring(0, classUrl.length() - classFile.length());
        // Try manifest version
        try {
            InputStream manifestIs = new URL(moduleRoot + "META-INF/MANIFEST.MF").openStream();
            if (manifestIs != null) {
                try {
                    // Decoded with the platform default charset. The match requires exactly one
                    // space after the colon, and only the rest of that single line is returned.
                    BufferedReader bReader = new BufferedReader(new InputStreamReader(manifestIs));
                    String line;
                    while ((line = bReader.readLine()) != null) {
                        if (line.startsWith(manifestTag)) return line.substring(manifestTag.length());
                    }
                }
                finally {
                    manifestIs.close();
                }
            }
        }
        catch (IOException ex) {
            // Ignore
        }
        // Try the version file, which contains the revision of the module
        try {
            // Reached when no manifest exists, when it has no matching line, or when reading it
            // failed.
            InputStream versionFileIs = new URL(moduleRoot + "version.txt").openStream();
            if (versionFileIs == null) return defaultVersion;
            try {
                BufferedReader bReader = new BufferedReader(new InputStreamReader(versionFileIs));
                // Only the first line is used. An empty file gives null, which is passed on as is.
                String rev = bReader.readLine();
                return Revision.getRevision(rev);
            }
            finally {
                versionFileIs.close();
            }
        }
        catch (IOException ex) {
            return defaultVersion;
        }
    }

}
