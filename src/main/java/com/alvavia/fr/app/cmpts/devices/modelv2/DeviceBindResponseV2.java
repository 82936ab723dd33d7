package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable response to a device bind request; instances are created through {@link #newBuilder()}.
 */
public final class DeviceBindResponseV2 implements MediaLinkInfo{

  /**
   * Never null in a built instance, because the builder requires it and rejects null.
   */
  private final String unbindToken;

  private DeviceBindResponseV2(String unbindToken) {
    this.unbindToken = unbindToken;
  }

  /**
   * @return The value of the {@code unbindToken} attribute
   */
  @Override
  public String getMediaLink() {
    // getMediaLink returns the unbindToken value; no getter carries the field's own name.
    return unbindToken;
  }

  /**
   * This instance is equal to all instances of {@code DeviceBindResponseV2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof DeviceBindResponseV2
        && equalsFields((DeviceBindResponseV2) another);
  }

  private boolean equalsFields(DeviceBindResponseV2 another) {
    // Called directly without a null check, because unbindToken is always set.
    return unbindToken.equals(another.unbindToken);
  }

  /**
   * Computes a hash code from attributes: {@code unbindToken}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Equals 177573 + unbindToken.hashCode(), since 5381 * 33 = 177573. Int overflow wraps.
    h += (h << 5) + unbindToken.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceBindResponseV2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeviceBindResponseV2{"
        + "unbind_token=" + unbindToken
        + "}";
  }

  /**
   * Creates a builder for {@link DeviceBindResponseV2 DeviceBindResponseV2}.
   * <pre>
   * DeviceBindResponseV2.newBuilder()
   *    .setUnbindToken(String) // required {@link MediaLinkInfo#getMediaLink() unbindToken}
   *    .build();
   * </pre>
   * @return A new DeviceBindResponseV2 builder
   */
  public static DeviceBindResponseV2Builder newBuilder() {
    return new DeviceBindResponseV2Builder();
  }

  private static <T> T requireNonNull(T value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }

  public static final class DeviceBindResponseV2Builder {
    private static final long INIT_BIT_UNBIND_TOKEN = 0x1L;
    /**
     * Starts with the one required bit set, so build() fails until setUnbindToken clears it.
     */
    private long initBits = 0x1L;

    private String unbindToken;

    private DeviceBindResponseV2Builder() {
    }

    /**
     * Initializes the value for the {@link MediaLinkInfo#getMediaLink() unbindToken} attribute.
     * @param unbindToken The value for unbindToken
     * @return {@code this} builder for use in a chained invocation
     */
    public final DeviceBindResponseV2Builder setUnbindToken(String unbindToken) {
      // A null throws NullPointerException("unbind_token") before the bit is cleared, so the
      // builder still reports the token as missing.
      this.unbindToken = requireNonNull(unbindToken, "unbind_token");
      initBits &= ~INIT_BIT_UNBIND_TOKEN;
      return this;
    }

    /**
     * Builds a new {@link DeviceBindResponseV2 DeviceBindResponseV2}.
     * @return An immutable instance of DeviceBindResponseV2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceBindResponseV2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingRequiredFields());
      }
      return new DeviceBindResponseV2(unbindToken);
    }

    private String missingRequiredFields() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_UNBIND_TOKEN) != 0) attributes.add("unbind_token");
      return "Cannot build DeviceBindResponseV2, some of required attributes are not set " + attributes;
    }
  }
}
