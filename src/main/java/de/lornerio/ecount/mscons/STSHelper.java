/*
 * Sorts an MSCONS status string into one code each for Gas, EWB, Plausi and KG, plus a sorted set
 * for Messklassifizierung. The constructors either take the classes directly or parse a combined
 * string. After construction the fields are only read, by the getters, getAll and toString. main
 * prints, for four value lists of MSCONS_FieldStore, lines shaped like the constructor's switch
 * cases.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.util.StringTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Unterscheidung (für MSCONS) der Statusklassen: Gas, EWB, Plausi, KG, Messklassifizierung
 */
public class STSHelper {

    private String stsGas;
    private String stsEWB;
    private String stsPlausi;
    private String stsKG;
    private String stsGrundEWB;
    /**
     * A sorted set, so duplicates collapse; null unless at least one such code was parsed.
     */
    private Set<String> stsMessklassifizierung;

    /**
     * Passing null leaves every field null.
     */
    public STSHelper(String stsZusatz) {
        this(stsZusatz, null, null, null, null, null);
    }
    public STSHelper(String stsZusatz, String stsGas, String stsEWB, String stsPlausi, String stsKG) {
        this(stsZusatz, stsGas, stsEWB, stsPlausi, stsKG, null);
    }
    /**
     * A non-null stsZusatz takes precedence: all explicit arguments, stsGrundEwb included, are
     * then ignored, and stsGrundEWB stays null.
     */
    public STSHelper(String stsZusatz, String stsGas, String stsEWB, String stsPlausi, String stsKG, String stsGrundEwb) {
        if(stsZusatz == null) {
            this.stsGas = stsGas;
            this.stsEWB = stsEWB;
            this.stsPlausi = stsPlausi;
            this.stsKG = stsKG;
            this.stsGrundEWB = stsGrundEwb;
        } else {
            // A comma is the separator if the string contains any comma, otherwise '#'. For
            // example, "Z88,Z83,Z36" sets EWB Z88, Plausi Z83 and Messklassifizierung {Z36}, while
            // "ZG3#Z74" sets Gas ZG3 and KG Z74.
            String splitcriteria = stsZusatz.contains(",")? "," : "#";
            for (String x : stsZusatz.split(splitcriteria)) {
                if (StringTools.isNull(x)) {
                    continue;
                }
                // Matching is exact, so a padded token such as " Z83" falls to default and is
                // dropped, as are unknown codes. A later code of the same class overwrites an
                // earlier one, so "Z88,ZS0" leaves EWB ZS0.
                switch (x) {
                    case "Z88":
                    case "Z89":
                    case "Z90":
                    case "Z91":
                    case "Z92":
                    case "Z93":
                    case "Z94":
                    case "Z95":

                    case "ZS0":
                    case "ZR0":
                    case "ZQ9":
                    case "ZQ8":
                    case "ZJ2":
                        this.stsEWB = x;
                        break;
                    case "ZC3":
                    case "ZR5":
                    case "ZS2":
                    case "Z83":
                    case "Z84":
                    case "Z85":
                    case "Z86":
                    case "Z87":
                        this.stsPlausi = x;
                        break;
                    case "Z74":
                    case "Z75":
                    case "Z76":
                    case "Z77":
                    case "Z78":
                    case "Z79":
                    case "Z80":
                    case "Z81":
                    case "Z82":

                    case "Z98":
                    case "Z99":
                    case "ZA0":
                    case "ZA1":
                    case "ZA3":
                    case "ZA4":
                    case "ZA5":
                    case "ZA6":
                    case "ZA7":
                    case "ZA8":
                    case "ZA9":
                    case "ZB0":

                    case "ZB9":
                    case "ZC2":
                    case "ZC4":
                    case "ZR1":
                    case "ZR2":
                    case "ZR3":
                    case "ZR4":

                    case "ZJ8":
                    case "ZJ9":
                        this.stsKG = x;
                        break;
                    case "Z36":
                    case "Z37":
                    case "Z38":
                    case "Z39":
                        if ( stsMessklassifizierung == null ) {
                            stsMessklassifizierung = new TreeSet<>();
                        }
                        this.stsMessklassifizierung.add(x);
                        break;
                    case "ZG3":
                        this.stsGas = x;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns Gas, EWB, KG and Plausi in that order, skipping nulls; stsGrundEWB and the
     * Messklassifizierung set are not included, and with no codes the list is empty.
     */
    public List<String> getAll() {
        List<String> x = new ArrayList<String>(4);
        if (stsGas != null) {
            x.add(stsGas);
        }
        if (stsEWB != null) {
            x.add(stsEWB);
        }
        if (stsKG != null) {
            x.add(stsKG);
        }
        if (stsPlausi != null) {
            x.add(stsPlausi);
        }
        return x;
    }

    public String getStsGas() {
        return stsGas;
    }

    public String getStsEWB() {
        return stsEWB;
    }

    public String getStsGrundEWB() {
        return stsGrundEWB;
    }

    public String getStsPlausi() {
        return stsPlausi;
    }

    public String getStsKG() {
        return stsKG;
    }

    /**
     * Returns the internal set itself, or null when no such code was parsed.
     */
    public Set<String> getStsMessklassifizierung() {
        return stsMessklassifizierung;
    }

    @Override
    public String toString() {
        // For Gas ZG3 and KG Z74 this builds "Status (Gasqualität=ZG3) (Korrekturgrund=Z74) " with
        // a trailing space; with no codes it is just "Status ". The set prints in TreeSet form,
        // such as [Z36, Z38].
        StringBuilder sb = new StringBuilder(64);
        sb.append("Status ");
        if (stsGas != null) {
            sb.append("(Gasqualität=").append(stsGas).append(") ");
        }
        if (stsEWB != null) {
            sb.append("(Ersatzwertbildungsverfahren=").append(stsEWB).append(") ");
        }
        if (stsPlausi != null) {
            sb.append("(Plausibilisierungshinweis=").append(stsPlausi).append(") ");
        }
        if (stsKG != null) {
            sb.append("(Korrekturgrund=").append(stsKG).append(") ");
        }
        if (stsGrundEWB != null) {
            sb.append("(Grund der Ersatzwertbildung=").append(stsGrundEWB).append(") ");
        }
        if (stsMessklassifizierung != null) {
            sb.append("(Messklassifizierung=").append(stsMessklassifizierung).append(")");
        }
        return sb.toString();
    }

    /**
     * Builds a context from the command-line args, then prints for the Gas, EWB, Plausi and KG
     * value lists, in that order, one case line per code followed by the matching assignment and
     * break.
     */
    public static void main(String[] args) throws Exception {
        EcountContextCreatorHandle ecch = new EcountContextCreatorHandle();
        EcountContext ctx = new DefaultEcountContext(ecch, STSHelper.class.getSimpleName(), args);
        MSCONS_FieldStore x = MSCONS_FieldStore.getInstance(ctx);

        {
            Iterator<LovEntry> it = x.mscnQtyGas.getLOV();
            while (it.hasNext()) {
                LovEntry next = it.next();
                System.out.println("case \"" + next.code + "\":");
            }
            System.out.println("this.stsGas = x;");
            System.out.println("break;");
        }

        {
            Iterator<LovEntry> it = x.mscnQtyEWB.getLOV();
            while (it.hasNext()) {
                LovEntry next = it.next();
                System.out.println("case \"" + next.code + "\":");
            }
            System.out.println("this.stsEWB = x;");
            System.out.println("break;");
        }

        {
            Iterator<LovEntry> it = x.mscnQtyPlausi.getLOV();
            while (it.hasNext()) {
                LovEntry next = it.next();
                System.out.println("case \"" + next.code + "\":");
            }
            System.out.println("this.stsPlausi = x;");
            System.out.println("break;");
        }

        {
            Iterator<LovEntry> it = x.mscnQtyKG.getLOV();
            while (it.hasNext()) {
                LovEntry next = it.next();
                System.out.println("case \"" + next.code + "\":");
            }
            System.out.println("this.stsKG = x;");
            System.out.println("break;");
        }
    }
}
