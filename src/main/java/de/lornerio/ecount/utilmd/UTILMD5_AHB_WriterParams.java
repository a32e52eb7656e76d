/*
 * Holds the per-Pruefidentifikator flags that the UTILMD 5 writer consults to decide which
 * references and sequences must be filled. A caller first passes the identifier to
 * setPruefidentifikator, which parses it into pi. Then setAHBRules52 and/or setAHBRules derive the
 * flags from pi. The getters combine those flags with VersionInfo: the isGas and from52e switches
 * override several flags, whatever the rule methods set. Because both rule methods write some of
 * the same fields, the order in which they are called decides the final values.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.edifact.EdifactException;
import de.lornerio.xml.XMLException;

/**
 * Objekt fuer die Uebergabe von Parametern an den UTILMD Version 5.0 -Writer.
 * Liest PRUEFIDENTIFIKATOR und versorgt boolsche Flags, die im Writer zur Auswertung
 * von Pfadprioritaeten herangezogen werden.
 */
public class UTILMD5_AHB_WriterParams {

  /**
   * Stays -1 until a numeric identifier is parsed. -1 matches no case label, so the rule methods
   * take their default branches and getAHBInfo returns an empty string.
   */
  private int pi = -1; // Pruefidentifikator als Zahl, -1 solange keiner gesetzt ist

  //Prueffall-Kenzeichen
  private String pruefidentifikator;
  /**
   * True only for pi 11173 or 11174, and cleared again on every setPruefidentifikator call.
   */
  private boolean specialCaseLokationsbuendel;

  //Default = true fuer alle Pflichtfelder, bzw. false fuer optionale Felder
  private boolean SG5_LOC_172_required = true;
  /**
   * The only rule flag defaulting to false; setAHBRules switches it on for 11002, 11013, 11014,
   * 11035 and 11066.
   */
  private boolean SEQ_ZO1_required = false;
  private boolean SEQ_Z01_RFF_required = true;
  private boolean SEQ_Z02_RFF_MG_required = true;
  private boolean SEQ_Z02_RFF_AVE_required = true;
  private boolean SEQ_Z03_required = true;
  private boolean SEQ_Z03_RFF_Z19_required = true;
  private boolean SEQ_Z04_RFF_MG_required = true;
  private boolean SEQ_Z05_RFF_MG_required = true;
  private boolean SEQ_Z06_RFF_MG_required = true;
  private boolean SEQ_Z07_RFF_AVE_required = true;
  private boolean SEQ_Z15_RFF_required = true;
  private boolean SEQ_Z18_RFF_required = true;
  private boolean SEQ_Z22_RFF_required = true;
  private boolean SG12_NAD_DEB_RFF_AVE_required = true;
  private boolean SG12_NAD_DDE_RFF_AVE_required = true;
  /**
   * Written only by setAHBRules52, and only when ver.from52e is set; otherwise it keeps its last
   * value.
   */
  private boolean export_SG5_LOC_172_FromMeldung = false;

  /**
   * Used only for the version code shown in getAHBInfo.
   */
  private final UTILMD_Version.UTILMD_VERSION umdVer;
  /**
   * Supplies the from52e and isGas switches that several getters give precedence over the stored
   * flags.
   */
  private final VersionInfo ver;

  public UTILMD5_AHB_WriterParams(final UTILMD_Version.UTILMD_VERSION umdVer, final VersionInfo ver) {

    this.umdVer = umdVer;
    this.ver = ver;
  }

  public int getPi() {
    return this.pi;
  }

  public String getPruefidentifikator() {
    return this.pruefidentifikator;
  }

  /**
   * A null identifier clears the text and the special-case flag but leaves pi at its previous
   * value. A non-numeric text is stored before parsing fails, so after the exception the field
   * holds that text while pi is unchanged.
   */
  public void setPruefidentifikator(final String pruefidentifikator) throws EdifactException {

    this.pruefidentifikator = pruefidentifikator;
    this.specialCaseLokationsbuendel = false;
    if (pruefidentifikator != null) {
      try {
        // Integer.parseInt accepts an optional sign, so "-5" gives pi -5. A text such as "11A"
        // raises NumberFormatException, which is rethrown as EdifactException naming the
        // SG6.RFF+Z13 source.
        this.pi = Integer.parseInt(pruefidentifikator);

        switch (this.pi) {
          case 11173: //Lokationsbündelstruktur-Meldung
          case 11174:
            this.specialCaseLokationsbuendel = true;
            break;
        }

      } catch (NumberFormatException e) {
        throw new EdifactException(pruefidentifikator
                + " ist kein g\u00fcltiger Pr\u00fcfidentifikator (SG6.RFF+Z13)");
      }
    }
  }

  /**
   * Most switches here assign in every branch, so repeated calls with the same pi give the same
   * result. The exceptions are the export flag, which is touched only from 5.2e on, and the second
   * Z03 group, which leaves SEQ_Z03_RFF_Z19_required as it was.
   */
  public void setAHBRules52() {

    // From 5.2e a short list of 55xxx/11xxx identifiers exempts SEQ Z01 RFF; earlier versions use
    // the long 11xxx list below.
    if (this.ver.from52e) {
      switch (this.pi) {
        case 55001:
        case 11001:
        case 55003:
        case 11003:
        case 55016:
        case 11016:
        case 55018:
        case 11018:
        case 55022:
        case 11022:
        case 55023:
        case 11023:
        case 55024:
        case 11024:
          this.SEQ_Z01_RFF_required = false;
          break;
        default:
          this.SEQ_Z01_RFF_required = true;
          break;
      }

      // Only 11223 and 11224 take SG5 LOC+172 from the Meldung; every other pi resets the flag.
      switch (this.pi) {
        case 11223:
        case 11224:
          this.export_SG5_LOC_172_FromMeldung = true;
          break;
        default:
          this.export_SG5_LOC_172_FromMeldung = false;
          break;
      }

    } else {

      switch (this.pi) {
        case 11001:
        case 11002:
        case 11003:
        case 11004:
        case 11005:
        case 11006:
        case 11007:
        case 11008:
        case 11009:
        case 11010:
        case 11011:
        case 11012:
        case 11013:
        case 11014:
        case 11015:
        case 11016:
        case 11017:
        case 11018:
        case 11019:
        case 11020:
        case 11021:
        case 11022:
        case 11023:
        case 11024:
        case 11035:
        case 11036:
        case 11037:
        case 11038:
        case 11077:
        case 11081:
        case 11082:
        case 11083:
        case 11084:
        case 11085:
        case 11086:
        case 11087:
        case 11088:
        case 11092:
        case 11093:
        case 11094:
        case 11103:
        case 11104:
        case 11105:
        case 11109:
        case 11110:
        case 11112:
        case 11113:
        case 11116:
        case 11117:
        case 11120:
        case 11123:
        case 11126:
        case 11127:
        case 11133:
        case 11134:
        case 11135:
        case 11136:
        case 11137:
        case 11138:
        case 11139:
        case 11140:
        case 11142:
        case 11143:
        case 11145:
        case 11146:
        case 11147:
        case 11148:
        case 11149:
        case 11150:
        case 11151:
        case 11152:
        case 11153:
        case 11154:
        case 11155:
        case 11156:
        case 11157:
        case 11171:
        case 11172:
        case 11174:
        case 11176:
        case 11182:
          this.SEQ_Z01_RFF_required = false;
          break;
        default:
          this.SEQ_Z01_RFF_required = true;
          break;
      }
    }

    // Runs for every version, but isSEQ_Z18_RFF_required and isSEQ_Z15_RFF_required return true
    // from 5.2e on, so these results matter only for earlier versions.
    switch (this.pi) {
      case 11112:
      case 11113:
      case 11115:
      case 11116:
      case 11117:
      case 11119:
      case 11139:
      case 11140:
      case 11142:
      case 11143:
      case 11145:
      case 11146:
      case 11147:
      case 11148:
      case 11149:
      case 11171:
      case 11172:
        this.SEQ_Z18_RFF_required = false;
        break;
      default:
        this.SEQ_Z18_RFF_required = true;
        break;
    }

    switch (this.pi) {
      case 11062:
      case 11071:
      case 11199:
        this.SEQ_Z22_RFF_required = false;
        break;
      default:
        this.SEQ_Z22_RFF_required = true;
        break;
    }

    // For example, pi 11001 gives Z19 false and Z03 true. Pi 11003 gives Z03 false while Z19 keeps
    // its prior value. Any unlisted pi sets both to true.
    switch (this.pi) {
      case 44001:
      case 55001:
      case 11001:
      case 44016:
      case 55016:
      case 11016:
      case 44039:
      case 55039:
      case 11039:
      case 44042:
      case 55042:
      case 11042:
      case 11057:
      case 11058:
      case 11059:
        this.SEQ_Z03_RFF_Z19_required = false;
        this.SEQ_Z03_required = true;
        break;
      case 44003:
      case 55003:
      case 11003:
      case 44015:
      case 55015:
      case 11015:
      case 44017:
      case 55017:
      case 11017:
      case 44018:
      case 55018:
      case 11018:
      case 55077:
      case 11077:
      case 55080:
      case 11080:
      case 44119:
      case 55119:
      case 11119:
        this.SEQ_Z03_required = false;
        break;
      default:
        this.SEQ_Z03_RFF_Z19_required = true;
        this.SEQ_Z03_required = true;
        break;
    }

    switch (this.pi) {
      case 11112:
      case 11113:
      case 11120:
      case 11139:
      case 11140:
      case 11142:
      case 11150:
      case 11151:
        this.SEQ_Z15_RFF_required = false;
        break;
      default:
        this.SEQ_Z15_RFF_required = true;
        break;
    }
  }

  /**
   * Assigns only in the listed cases and never restores defaults, so its effect stacks on earlier
   * calls. For example, with pi 11113 setAHBRules52 leaves SEQ_Z03_required true and this method
   * then sets it false. Calling setAHBRules52 afterwards would set it back to true.
   */
  public void setAHBRules() {

    switch (this.pi) {
      case 11002://AHB: ab hier ZO1 anpassen
        this.SEQ_ZO1_required = true;
        break;
      case 11013:
        this.SEQ_ZO1_required = true; //AHB: ab hier ZO1 anpassen
        break;
      case 11014:
        this.SEQ_ZO1_required = true; //AHB: ab hier ZO1 anpassen
        break;
      case 11035:
        this.SEQ_ZO1_required = true; //AHB: ab hier ZO1 anpassen
        break;
      // bei PIs mit RFF+Z13 diesen bzw. die Sequenzen SEQ Z03 und SEQ Z19 ignorieren:
      case 11039://AHB: RFF+Z13 hier ignorieren
        this.SEQ_Z03_RFF_Z19_required = false;
        break;
      case 11040:
        this.SEQ_Z03_RFF_Z19_required = false;
        break;
      case 11041:
        this.SEQ_Z03_required = false;
        this.SEQ_Z03_RFF_Z19_required = false;
        break;
      case 11042:
      // SEQ_Z01_RFF_required set here is still overruled for gas, and SEQ_Z02_RFF_AVE_required is
      // overruled for gas and from 5.2e by their getters.
      case 11044:
        //AHB: RFF+Z13 hier ignorieren
        this.SEQ_Z01_RFF_required = false;
        this.SEQ_Z02_RFF_AVE_required = false;
        this.SG12_NAD_DEB_RFF_AVE_required = false;
        this.SG12_NAD_DDE_RFF_AVE_required = false;
        break;
      case 11057:
      case 11058:
      case 11059:
        this.SEQ_Z03_RFF_Z19_required = false;//AHB: RFF+Z13 hier ignorieren
        this.SEQ_Z04_RFF_MG_required = false; //AHB: Diese Sequenz hat kein RFF+Z13!
        this.SEQ_Z05_RFF_MG_required = false; //AHB: Diese Sequenz hat kein RFF+Z13!
        this.SEQ_Z06_RFF_MG_required = false; //AHB: Diese Sequenz hat kein RFF+Z13!
        break;
      case 11066:
        this.SEQ_ZO1_required = true; //AHB: ab hier ZO1 anpassen
        break;
      // Every identifier in this group only drops the SEQ Z03 requirement; the related RFF flags
      // keep their values.
      case 11109://AHB: SEQ Z03 ignorieren
      case 11110:
      case 11111:
      case 11113:
      case 11114:
      case 11115:
      case 11120:
      case 11121:
      case 11123:
      case 11124:
      case 11126:
      case 11127:
      case 11129:
      case 11130:
      case 11131:
      case 11132:
      case 11133:
      case 11134:
      case 11135:
      case 11136:
      case 11137:
      case 11138:
      case 11139:
      case 11140:
      case 11141:
      case 11142:
      case 11146:
      case 11150:
      case 11151:
      case 11152:
      case 11153:
      case 11154:
      case 11155:
      case 11156:
      case 11157:
      case 11159:
      case 11160:
      case 11161:
      case 11162:
      case 11163:
      case 11164:
      case 11165:
      case 11166:
      case 11167:
        this.SEQ_Z03_required = false; //AHB: SEQ Z03 ignorieren
        break;
      case 11112:
        this.SEQ_Z07_RFF_AVE_required = false; //AHB: Diese Sequenz hat kein RFF+Z13!
        this.SEQ_Z03_required = false; //AHB: SEQ Z03 ignorieren
        break;
      //AHB: SEQ Z03 MUSS gefuellt werden
      case 11116:
      case 11117:
      case 11118:
      case 11143:
      case 11144:
      case 11145:
      case 11147:
      case 11148:
      case 11149:
        this.SEQ_Z03_required = true;
        break;
      //AHB: SEQ Z03 ignorieren
      case 11119:
        //AHB: SEQ Z03 ignorieren
        this.SEQ_Z03_required = false;
        //AHB: Diese Sequenzen haben kein RFF+Z13!
        this.SEQ_Z02_RFF_MG_required = false;
        this.SEQ_Z04_RFF_MG_required = false;
        this.SEQ_Z05_RFF_MG_required = false;
        this.SEQ_Z06_RFF_MG_required = false;
        break;
      default:
        break;
    }
  }

  /**
   * From 5.2e this always returns true, so the false set for 11112 only takes effect in earlier
   * versions.
   */
  public boolean isSEQ_Z07_RFF_AVE_required() {
    return this.ver.from52e ? true : this.SEQ_Z07_RFF_AVE_required;
  }

  public boolean isSG5_LOC_172_required() {
    return this.SG5_LOC_172_required;
  }

  public void setSG5_LOC_172_required(final boolean isSG5_LOC_172_required) {
    this.SG5_LOC_172_required = isSG5_LOC_172_required;
  }

  public boolean isSG12_NAD_DEB_RFF_AVE_required() {
    return this.SG12_NAD_DEB_RFF_AVE_required;
  }

  public void setSG12_NAD_DEB_RFF_AVE_required(final boolean sG12_NAD_DEB_RFF_AVE_required) {
    this.SG12_NAD_DEB_RFF_AVE_required = sG12_NAD_DEB_RFF_AVE_required;
  }

  public boolean isSG12_NAD_DDE_RFF_AVE_required() {
    return this.SG12_NAD_DDE_RFF_AVE_required;
  }

  public void setSG12_NAD_DDE_RFF_AVE_required(final boolean sG12_NAD_DDE_RFF_AVE_required) {
    this.SG12_NAD_DDE_RFF_AVE_required = sG12_NAD_DDE_RFF_AVE_required;
  }

  /**
   * Despite the AVE in the name, this getter and the setter below read and write
   * SEQ_Z03_RFF_Z19_required, the field the rule methods set.
   */
  public boolean isSEQ_Z03_RFF_AVE_required() {
    return this.SEQ_Z03_RFF_Z19_required;
  }

  public void setSEQ_Z03_RFF_AVE_required(final boolean sEQ_Z03_RFF_AVE_required) {
    this.SEQ_Z03_RFF_Z19_required = sEQ_Z03_RFF_AVE_required;
  }

  /*
   * SEQ Z02 wird derzeit immer als erforderlich betrachtet.
   */
  public boolean isSEQ_Z02_required(final ECOUNT_Element meld, final UTILMD_FieldStore fieldStore) throws XMLException {

    UMD_RECORD utilmdMeldung = null;
    if (meld instanceof UMD_RECORD)
      utilmdMeldung = (UMD_RECORD) meld;

    return true;
  }

  public boolean isSEQ_Z03_required() {
    return this.SEQ_Z03_required;
  }

  public boolean isSEQ_Z02_RFF_MG_required() {
    return this.SEQ_Z02_RFF_MG_required;
  }

  public boolean isSEQ_Z04_RFF_MG_required() {
    return this.SEQ_Z04_RFF_MG_required;
  }

  public boolean isSEQ_Z05_RFF_MG_required() {
    return this.SEQ_Z05_RFF_MG_required;
  }

  public boolean isSEQ_Z06_RFF_MG_required() {
    return this.SEQ_Z06_RFF_MG_required;
  }

  /**
   * The gas check comes first, so for gas the result is false even where the rules left the flag
   * true.
   */
  public boolean isSEQ_Z01_RFF_required() {

    if (this.ver.isGas)
      return false; //Immer ignorieren!

    return this.SEQ_Z01_RFF_required;
  }

  public boolean isSEQ_Z15_RFF_required() {
    return this.ver.from52e ? true : this.SEQ_Z15_RFF_required;
  }

  /**
   * Precedence is gas (false), then 5.2e (true), then the stored flag. For example, a gas version
   * with pi 11042 gives false, and a non-gas 5.2e version with the same pi gives true.
   */
  public boolean isSEQ_Z02_RFF_AVE_required() {

    if (this.ver.isGas)
      return false; //Immer ignorieren!

    return this.ver.from52e ? true : this.SEQ_Z02_RFF_AVE_required;
  }

  public boolean isSEQ_ZO1_required() {
    return this.SEQ_ZO1_required;
  }

  /**
   * Liefert eine dynamische AHB-Info
   *
   * @return Hinweis auf PI und Version, oder leerer String, wenn kein PI gesetzt ist
   */
  public String getAHBInfo() {
    // Pi 11001 yields " (siehe AHB zum PI=11001, Version=" followed by the code and ")". The
    // leading space lets callers append the text to a message, and a pi of 0 or below yields "".
    return this.pi > 0 ? " (siehe AHB zum PI=" + this.pi + ", Version=" + this.umdVer.getVersionCode() + ")" : ""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  public boolean isTSIMSG() {

    // True only for 44096, 44097, 11096 and 11097, whatever the version.
    switch (this.pi) {

      case 44096:
      case 44097:
      case 11096:
      case 11097:
        return true;
    }

    return false;
  }

  public boolean isSEQ_Z18_RFF_required() {
    return this.ver.from52e ? true : this.SEQ_Z18_RFF_required;
  }

  public boolean isSpecialCaseLokationsbuendel() {
    return this.specialCaseLokationsbuendel;
  }

  /**
   * Unlike Z15 and Z18, this flag has no version override; it reflects setAHBRules52 directly.
   */
  public boolean isSEQ_Z22_RFF_required() {
    return this.SEQ_Z22_RFF_required;
  }

  public boolean isSEQ_Z24_BilanzkreisOnly() {

    // True only for pi 11197 and 11198; the decision is made here from pi alone and stores no
    // flag.
    switch (this.pi) {
      case 11197:
      case 11198:
        return true;
    }
    return false;
  }

  /**
   * False unless setAHBRules52 ran on a 5.2e-or-later version with pi 11223 or 11224.
   */
  public boolean isExport_SG5_LOC_172_FromMeldung() {
    return this.export_SG5_LOC_172_FromMeldung;
  }
}
