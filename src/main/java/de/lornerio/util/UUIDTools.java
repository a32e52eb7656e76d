package de.lornerio.util;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Utils for UUID
 */
public class UUIDTools {

  private UUIDTools() {
    // private contructor
  }

  public static UUID toUUID(long number) {
    if (number < 0) {
      number = 0;
    }
    // the decimal digits of the number are read as hex digits, limited to 48 bits
    long leastSignificantBits = Long.parseLong(Long.toString(number), 16) & 0xFFFFFFFFFFFFL;
    return new UUID(0, leastSignificantBits);
  }

  public static List<UUID> toUUIDs(long... positiveNumbers) {
    return Arrays.stream(positiveNumbers).mapToObj(UUIDTools::toUUID).collect(Collectors.toList());
  }
}
