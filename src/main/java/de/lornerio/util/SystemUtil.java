package de.lornerio.util;

/**
 * System Utils.
 */
public class SystemUtil {

  private static final String OS_WINDOWS = "windows";
  private static final String OS_LINUX = "linux";
  /**
   * 1048576 = 1024 * 1024.
   */
  private static long MB = 1048576;

  /**
   * OS Name.
   */

  public static final String OS_NAME = getSystemProperty("os.name", true);

  /**
   * Ob es Windows ist.
   */
  public static final boolean IS_OS_WINDOWS = isOS(OS_WINDOWS);

  /**
   * Ob es Linux ist.
   */
  public static final boolean IS_OS_LINUX = isOS(OS_LINUX);

  /**
   * Safely get the system property. This method handles the Security exception, prints it to stderr and returns null if there
   * is a security exception.
   * 
   * @param property the name of the system property to get
   * @param toLowerCase whether the value is converted to lower case
   * @return the provided property
   */
  private static String getSystemProperty(String property, boolean toLowerCase) {
    try {
      String x = System.getProperty(property);
      if (toLowerCase && x != null) {
        x = x.toLowerCase();
      }
      return x;
    } catch (SecurityException ex) {
      System.err.println("SecurityException reading the system property: " + property);
      return null;
    }
  }

  /**
   * 
   * @param osNamePrefix Präfix, mit dem der Betriebssystemname beginnen muss
   * @return ob der Betriebssystemname dem Prefix entspricht
   */
  private static boolean isOS(String osNamePrefix) {
    if (OS_NAME == null) {
      return false;
    }
    return OS_NAME.startsWith(osNamePrefix);
  }

  /**
   * Gesamter verfügbarer Memeory in MByte.
   */
  public static long getMaxMemoryInMegaBytes() {
    long heapMaxSize = Runtime.getRuntime().maxMemory();
    // Integer division rounds down, so 1.9 MB reports 1.
    return heapMaxSize / MB;
  }

  /**
   * Gibt den maximal verfügbaren Speicher in MByte aus.
   */
  public static void main(String[] args) {
    System.out.println(getMaxMemoryInMegaBytes());
  }

}
