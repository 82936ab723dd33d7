package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable result of a client initialization; instances are created through {@link #newBuilder()}.
 */
public final class ClientInitResult implements MediaKeyInfo{

  /**
   * Never null in a built instance, because the builder requires it and rejects null.
   */
  private final String clientUniqueId;

  private ClientInitResult(String clientUniqueId) {
    this.clientUniqueId = clientUniqueId;
  }

  /**
   * @return The value of the {@code clientUniqueId} attribute
   */
  @Override
  public String getMediaKey() {
    // getMediaKey returns the clientUniqueId value; no getter carries the field's own name.
    return clientUniqueId;
  }

  /**
   * This instance is equal to all instances of {@code ClientInitResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ClientInitResult
        && equalsFields((ClientInitResult) another);
  }

  private boolean equalsFields(ClientInitResult another) {
    // Called directly without a null check, because clientUniqueId is always set.
    return clientUniqueId.equals(another.clientUniqueId);
  }

  /**
   * Computes a hash code from attributes: {@code clientUniqueId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // h = 5381 * 33 + clientUniqueId.hashCode(), that is 177573 plus the string hash, and int
    // overflow wraps.
    h += (h << 5) + clientUniqueId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ClientInitResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ClientInitResult{"
        + "client_unique_id=" + clientUniqueId
        + "}";
  }

  /**
   * Creates a builder for {@link ClientInitResult ClientInitResult}.
   * <pre>
   * ClientInitResult.newBuilder()
   *    .setClientUniqueId(String) // required {@link MediaKeyInfo#getMediaKey() clientUniqueId}
   *    .build();
   * </pre>
   * @return A new ClientInitResult builder
   */
  public static ClientInitResultBuilder newBuilder() {
    return new ClientInitResultBuilder();
  }

  private static <T> T requireNonNull(T value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }

  public static final class ClientInitResultBuilder {
    private static final long INIT_BIT_CLIENT_UNIQUE_ID = 0x1L;
    /**
     * Starts with the one required bit set, so build() fails until setClientUniqueId clears it.
     */
    private long initBits = 0x1L;

    private String clientUniqueId;

    private ClientInitResultBuilder() {
    }

    /**
     * Initializes the value for the {@link MediaKeyInfo#getMediaKey() clientUniqueId} attribute.
     * @param clientUniqueId The value for clientUniqueId
     * @return {@code this} builder for use in a chained invocation
     */
    public final ClientInitResultBuilder setClientUniqueId(String clientUniqueId) {
      // A null throws NullPointerException("client_unique_id") and leaves the bit set.
      this.clientUniqueId = requireNonNull(clientUniqueId, "client_unique_id");
      initBits &= ~INIT_BIT_CLIENT_UNIQUE_ID;
      return this;
    }

    /**
     * Builds a new {@link ClientInitResult ClientInitResult}.
     * @return An immutable instance of ClientInitResult
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ClientInitResult build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingRequiredFields());
      }
      return new ClientInitResult(clientUniqueId);
    }

    private String missingRequiredFields() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CLIENT_UNIQUE_ID) != 0) attributes.add("client_unique_id");
      return "Cannot build ClientInitResult, some of required attributes are not set " + attributes;
    }
  }
}
