package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTMPD;
import de.lornerio.edifact.EdifactException;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

public class UTILMD_Writer extends UTILMD_Writer_Base {

  /**
   * Before Strom11 every call returns "172" whatever the arguments; otherwise null means no code
   * could be derived.
   */
  private String getSG5_LOC_3227(String seq, String loc, boolean isUtilmdMeldungenOnly) {
    if (!ver.fromStrom11) {
      return "172";
    }
    else {
      if (isUtilmdMeldungenOnly) {
        // PIs listed here take precedence over the SEQ mapping; unlisted PIs fall through to it.
        switch (writerParams.getPi()) {
          case 55062:
          case 55063:
          case 55064:
          case 55065:
          case 55066:
          case 55067:
          case 55069:
          case 55070:
          case 55071:
          case 55072:
          case 55073:
          case 55195:
          case 55196:
          case 55197:
          case 55198:
          case 55201:
          case 55202:
          case 55203:
          case 55204:
          case 55205:
          case 55209:
          case 55210:
          case 55211:
          case 55212:
          case 55213:
          case 55214:
          case 55223:
          case 55224:
          case 55235:
          case 55236:
          case 55237:
            return "Z15";
          case 55123:
          case 55124:
            return "Z16";
        }
      }

      // Without a SEQ code the location is never consulted, so the result is null.
      if (seq != null) {
        switch (seq) {
          case "Z22":
            return "Z15";
          case "Z15":
            return "Z21";
          case "Z52":
            return "Z20";
          case "Z62":
            return "Z19";
          case "Z18":
            return "Z17";
          case "Z51":
            return "Z18";
          case "Z01":
            return "Z16";
          default:
            // Ohne bekannten SEQ-Code wird der Code aus der Ortsangabe abgeleitet
            if (loc != null) {
              switch (loc.charAt(0)) {
                case 'C': return "Z19";
                case 'D': return "Z20";
                case 'E': return "Z18";
                // The first letter is checked first, so a 33-character location starting with D
                // still gives Z20.
                default:
                  if (loc.length()==33) {
                    return "Z17";
                  }
                  break;
              }
            }
            return null;
        }
      }
    }

    return null;
  }

  /** Hier werden die Profil(char)daten aller UTMPD-Elemente der Meldung zugefügt. */
  private void addProfilschardaten(UMD_RECORD meld, UTILMD_Writer_Base.SG4 sg4) throws EdifactException, XMLException {
    for (UTMPD e : meld.getElems_UTMPD()) {
      addProfilscharOrProfildaten(e, sg4);
    }
  }

  private String tryToDetermineSeqObis(String zpt, boolean isDetail, ECOUNT_Element elem) throws EdifactException {
    String seq = null;
    // The code is guessed only in the EDIFACT converter, from length alone: 11 characters give
    // Z02, 33 give Z19.
    if (isEdifactKonverter && zpt != null) {
      switch (zpt.length()) {
        case 11:
          seq = "Z02";
          break;
        case 33:
          seq = "Z19";
          break;
      }
    }

    // A missing code only causes a warning; null is returned to the caller.
    if (StringTools.isNull(seq)) {
      String msg = "Wert für SG8.SEQ.1229 bezüglich OBIS-Daten ist erforderlich" + writerParams.getAHBInfo();

      if (isKomA) {
        if (isDetail) {
          msg += " - Spalte UTM_OBIS_DATEN.TYP";
        }
        else {
          msg += " - Spalte UTILMD_MELDUNGEN.TYP_OBIS";
        }
      }
      prt.printWarning(msg);
    }

    return seq;
  }

  private void checkSeqZpt(String zpt, boolean isDetail, ECOUNT_Element elem) throws EdifactException {
    // An empty value is reported only for detail data and is otherwise accepted.
    if (StringTools.isNull(zpt)) {
      if (isDetail) {
        String msg = "Wert für SG8.SEQ.1229 ist erforderlich" + writerParams.getAHBInfo();
        if (isKomA) {
          msg += " - Spalte UTM_ZAEHLPUNKT_DATEN.TYP";
        }

        error((isDetail ? fieldStore.zptTyp : fieldStore.fieldZptTyp), elem, msg, null);
      }
    }
  }

}
