/*
 * Checks ExportFileDescriptorImpl in two ways: how it decodes ${...} placeholders in a file name
 * pattern from the file parameters and counters, and how the static per-order mail limit makes
 * setCounters throw.
 */
package de.lornerio.ecount.exportcom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.lornerio.ecount.config.I_ConfigIntProperty;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ExportFileDescriptorImplTest {

  /**
   * The limit is a static field, so it is cleared after each test to keep it from reaching other
   * tests.
   */
  @AfterEach
  void noLimit() {
    ExportFileDescriptorImpl.maxEmailsPerEau = null;
  }

  @Test
  void namesFileFromPatternWithFilterParameters() {
    ExportFileDescriptor efd = new ExportFileDescriptorImpl(new File("x.efd"),
        "MSCONS_${UNB_SENDER_ID}_${unb_receiver_id}_${UNB_REF}${UNB_APPREF}_${FILE_NR}_${UNSET}.txt", null, null);
    // as EDIFACTHandler.startEDIFACT sets them
    efd.setFileParam("UNB_REF", "4711");
    efd.setFileParam("UNB_SENDER_ID", "9900000000001");
    efd.setFileParam("UNB_RECEIVER_ID", "4012345678901");
    efd.setFileParam("UNB_APPREF", null);
    efd.setCounters(2, 3);

    // The upper-case UNB_RECEIVER_ID fills ${unb_receiver_id}. The null UNB_APPREF leaves an empty
    // string, FILE_NR takes the second counter (3), and ${UNSET} stays as written.
    assertEquals("MSCONS_9900000000001_4012345678901_4711_3_${UNSET}.txt", efd.getDecodedFilename());

    // a copy of the parameters decodes the same pattern the same way
    ExportFileDescriptor other = new ExportFileDescriptorImpl(new File("y.efd"), "${UNB_REF}.${UNB_SENDER_ID}", null, null);
    efd.copyFileParamsTo(other);
    assertEquals("4711.9900000000001", other.getDecodedFilename());
  }

  @Test
  void tooManyMailsPerExportOrder() {
    // export.max_mails_per_eau = 2, as ExportConfig hands it over
    ExportFileDescriptorImpl.maxEmailsPerEau = (I_ConfigIntProperty) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { I_ConfigIntProperty.class }, (proxy, m, args) -> m.getName().equals("getInt") ? 2 : null);
    ExportFileDescriptor efd = new ExportFileDescriptorImpl(new File("x.efd"), "a.txt", null, null);
    efd.setCounters(2, 1);
    // A first counter of 2 is accepted, but 3 goes past the limit of 2.
    assertThrows(TooManyMailsException.class, () -> efd.setCounters(3, 1));
  }
}
