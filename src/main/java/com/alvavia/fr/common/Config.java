/*
 * Holds fixed protocol constants: a two-byte seed, a key that appends the MIRROR frame code to it,
 * four UUIDs, and the one-byte code of each data frame type. createAppDirectory makes the app's
 * folder on external storage.
 */
package com.alvavia.fr.common;

import java.io.File;
import java.util.UUID;

public class Config {
  public static final byte[] seedBytes = new byte[]{(byte) 0x6f, (byte) 0x27};
  // seedBytes followed by the MIRROR frame type
  public static final byte[] keyBytes = new byte[]{seedBytes[0], seedBytes[1], 5};
  public static final UUID primaryUuid = UUID.fromString("e95058a8-b519-11e5-9f22-ba0be0483c18");
  public static final UUID secondaryUuid = UUID.fromString("e498d939-1663-4edc-bdcb-8df514c5db04");

  public enum DataFrameType {
    BLUETOOTH_REQUEST(0x01),
    BLUETOOTH_RESPONSE(0x02),
    MESSAGE_TO_DAEMON(0x03),
    MESSAGE_TO_CLIENT(0x04),
    MIRROR(0x05),
    UDP_TIME_SYNC(0x06);

    private byte mValue;

    private DataFrameType(int value) {
      // Kept as a byte, so value() returns each code as one byte, e.g. MIRROR gives 5.
      this.mValue = (byte) value;
    }

    public byte value() {
      return this.mValue;
    }
  }

  public static void createAppDirectory() {
    File dir = new File("/sdcard/FrontRow/");
    // Skips creation when the folder is already there; mkdirs also creates any missing parent
    // folders.
    if (!dir.exists()) {
      dir.mkdirs();
    }
  }

  public static final UUID tertiaryUuid = UUID.fromString("086b434e-cab4-49a9-8849-7660a2c754a5");
  public static final UUID quaternaryUuid = UUID.fromString("fa10ec29-9669-485d-a73a-7ca7fe1ce663");
}
