/*
 * Represents one party of a NOMRES time-series group and writes it as an SG39 NAD segment under a
 * given SG27, picking the function and code list qualifier by message version. It also renders the
 * party as "function=id[,codelist]" text and compares parties by all three values, which the
 * writer uses to decide whether lines can share a LIN group.
 */
package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;

import java.util.Objects;
import java.util.Properties;

class NOMRES_Party {
    public final String partyFunction;
    public final String partyId;
    public final String partyIdCodelist;

    /**
     * Maps accepted code list spellings to the qualifier written for versions before 4.7, e.g.
     * "EDIGA" and "EDIGAS" both yield "321".
     */
    private static final Properties codeList = new Properties();

    static {
        codeList.setProperty("ILN","9");
            codeList.setProperty("9","9");
        codeList.setProperty("ZSO","ZSO");

        codeList.setProperty("EIC","305");
            codeList.setProperty("305","305");

        codeList.setProperty("EDIGAS","321");
        codeList.setProperty("EDIGA","321");
            codeList.setProperty("321","321");

        codeList.setProperty("DVGW","332");
        codeList.setProperty("ZGW","332");
            codeList.setProperty("332","332");
    }

    public NOMRES_Party (String partyFunction, String partyId, String partyIdCodelist) {
        this.partyFunction = partyFunction;
        this.partyId = partyId;
        this.partyIdCodelist = partyIdCodelist;
    }

    public void addSG39_NAD(SegmentGroupData sg27, boolean isVersionGE47) throws EdifactException, ConvertException {
        SegmentData segNAD = sg27.addSegmentGroup("SG39").addSegment("NAD");
        String nad_3035 = partyFunction;
        // From 4.7 on the function ZSH is written as ZEU and the code list is fixed to 332,
        // whatever partyIdCodelist holds.
        if (isVersionGE47 && "ZSH".equals(nad_3035)) {
            nad_3035 = "ZEU";
        }
        segNAD.setData("3035",nad_3035);
        segNAD.setData("C082.3039",partyId);
        if (isVersionGE47) {
            segNAD.setData("C082.3055","332");
        } else {/*<=4.6*/
            // An unknown code list is passed through unchanged, e.g. "XYZ" stays "XYZ"; a null
            // code list passes null on.
            segNAD.setData("C082.3055",
                           partyIdCodelist == null ? null
                           : codeList.getProperty(partyIdCodelist,partyIdCodelist));
        }
    }

    /**
     * The code list is appended only when non-empty: ("ZSO","123","EIC") gives "ZSO=123,EIC",
     * while ("ZSO","123","") gives "ZSO=123".
     */
    public String encodeCSV () {
        return partyFunction+"="+partyId+
               ((partyIdCodelist!=null && partyIdCodelist.length()>0) ?
                 ","+partyIdCodelist
               : "");
    }

    public boolean equals (Object obj) {
        if (!(obj instanceof NOMRES_Party)) return false;
        NOMRES_Party o = (NOMRES_Party) obj;
        if (!o.partyFunction.equals(partyFunction)) return false;
        if (!o.partyId.equals(partyId)) return false;
        if (!Objects.equals(o.partyIdCodelist, partyIdCodelist)) return false;
        return true;
    }
}
