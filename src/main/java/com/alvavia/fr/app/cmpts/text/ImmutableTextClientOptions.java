/*
 * Holds one immutable set of text-client connection settings: an id, an optional scanned device,
 * an optional paired record, and the encrypt and decrypt transforms. Instances are made only
 * through Builder. Builder tracks the three required values in a bit mask and refuses to build
 * until each has been set, so id and both transforms are never null in a built object, while
 * device and paired may be. equals and hashCode cover all five fields and treat the two optional
 * ones as nullable.
 */
package com.alvavia.fr.app.cmpts.text;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.BufferTransform;

import java.util.ArrayList;
import java.util.List;

public final class ImmutableTextClientOptions extends TextClientOptions {
  private final String id;
  private final BluetoothDeviceScanResult device;
  private final ItemRecord paired;
  private final BufferTransform encryptCipher;
  private final BufferTransform decryptCipher;

  private ImmutableTextClientOptions(
      String id,
      BluetoothDeviceScanResult device,
      ItemRecord paired,
      BufferTransform encryptCipher,
      BufferTransform decryptCipher) {
    this.id = id;
    this.device = device;
    this.paired = paired;
    this.encryptCipher = encryptCipher;
    this.decryptCipher = decryptCipher;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public BluetoothDeviceScanResult getDevice() {
    return device;
  }

  @Override
  public ItemRecord getPaired() {
    return paired;
  }

  @Override
  public BufferTransform getEncryptCipher() {
    return encryptCipher;
  }

  @Override
  public BufferTransform getDecryptCipher() {
    return decryptCipher;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only another ImmutableTextClientOptions can be equal; a different TextClientOptions subclass
    // holding the same values is not.
    return another instanceof ImmutableTextClientOptions
        && isEqualTo((ImmutableTextClientOptions) another);
  }

  private boolean isEqualTo(ImmutableTextClientOptions another) {
    // id and both transforms are compared with equals directly because Builder guarantees they are
    // non-null; device and paired go through areEqual since either may be null.
    return id.equals(another.id)
        && areEqual(device, another.device)
        && areEqual(paired, another.paired)
        && encryptCipher.equals(another.encryptCipher)
        && decryptCipher.equals(another.decryptCipher);
  }

  @Override
  public int hashCode() {
    // Each step computes h*33 + fieldHash, since h plus h shifted left by five is h*33, starting
    // at 5381. After the id step h is 177573 + id.hashCode(), and int overflow simply wraps. A
    // null device or paired adds 0.
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + hashOf(device);
    h += (h << 5) + hashOf(paired);
    h += (h << 5) + encryptCipher.hashCode();
    h += (h << 5) + decryptCipher.hashCode();
    return h;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private static int hashOf(Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean areEqual(Object first, Object second) {
    // True when both are the same reference, including both null; otherwise only a non-null first
    // can report equality.
    return first == second || first != null && first.equals(second);
  }

  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_ENCRYPT_CIPHER = 0x2L;
    private static final long INIT_BIT_DECRYPT_CIPHER = 0x4L;
    /**
     * Bits 0x1, 0x2 and 0x4 start set, one per required value. Each required setter clears its own
     * bit, and build succeeds only once all three are cleared.
     */
    private long initBits = 0x7L;

    private String id;
    private BluetoothDeviceScanResult device;
    private ItemRecord paired;
    private BufferTransform encryptCipher;
    private BufferTransform decryptCipher;

    private Builder() {
    }

    /**
     * Copies each value from an existing options object. device and paired are copied only when
     * non-null, so a null there leaves whatever this builder already holds. The required getters
     * must return non-null or the setters throw NullPointerException.
     */
    public final Builder from(TextClientOptions instance) {
      requireNonNull(instance, "instance");
      setId(instance.getId());
      BluetoothDeviceScanResult deviceValue = instance.getDevice();
      if (deviceValue != null) {
        setDevice(deviceValue);
      }
      ItemRecord pairedValue = instance.getPaired();
      if (pairedValue != null) {
        setPaired(pairedValue);
      }
      setEncryptCipher(instance.getEncryptCipher());
      setDecryptCipher(instance.getDecryptCipher());
      return this;
    }

    public final Builder setId(String id) {
      this.id = requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    public final Builder setDevice(BluetoothDeviceScanResult device) {
      this.device = device;
      return this;
    }

    public final Builder setPaired(ItemRecord paired) {
      this.paired = paired;
      return this;
    }

    public final Builder setEncryptCipher(BufferTransform encryptCipher) {
      this.encryptCipher = requireNonNull(encryptCipher, "encryptCipher");
      initBits &= ~INIT_BIT_ENCRYPT_CIPHER;
      return this;
    }

    public final Builder setDecryptCipher(BufferTransform decryptCipher) {
      this.decryptCipher = requireNonNull(decryptCipher, "decryptCipher");
      initBits &= ~INIT_BIT_DECRYPT_CIPHER;
      return this;
    }

    public ImmutableTextClientOptions build() {
      // For example, after only setId the mask is 0x6, so build throws a message listing
      // encryptCipher and decryptCipher.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTextClientOptions(id, device, paired, encryptCipher, decryptCipher);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_ENCRYPT_CIPHER) != 0) attributes.add("encryptCipher");
      if ((initBits & INIT_BIT_DECRYPT_CIPHER) != 0) attributes.add("decryptCipher");
      return "Cannot build TextClientOptions, some of required attributes are not set " + attributes;
    }
  }
}
