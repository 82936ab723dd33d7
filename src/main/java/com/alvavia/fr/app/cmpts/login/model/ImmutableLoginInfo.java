package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"all"})
public final class ImmutableLoginInfo
    implements KeyValuePair {
  private final String identifier;
  private final String password;

  private ImmutableLoginInfo(String identifier, String password) {
    this.identifier = identifier;
    this.password = password;
  }

  /**
   * @return The value of the {@code identifier} attribute
   */
  @Override
  public String getKey() {
    return identifier;
  }

  /**
   * @return The value of the {@code password} attribute
   */
  @Override
  public String getValue() {
    return password;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLoginInfo} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLoginInfo
        && equalTo((ImmutableLoginInfo) another);
  }

  private boolean equalTo(ImmutableLoginInfo another) {
    // Dereferences both fields without null checks, relying on the builder's non-null rule.
    return identifier.equals(another.identifier)
        && password.equals(another.password);
  }

  /**
   * Computes a hash code from attributes: {@code identifier}, {@code password}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Each step is h = 33 * h + hash. With hashes 1 and 2 the steps give 177574 and 5859944,
    // wrapping on int overflow.
    h += (h << 5) + identifier.hashCode();
    h += (h << 5) + password.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LoginInfo} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LoginInfo{"
        + "identifier=" + identifier
        + ", password=" + password
        + "}";
  }

  /**
   * Creates a builder for {@link ImmutableLoginInfo ImmutableLoginInfo}.
   * <pre>
   * ImmutableLoginInfo.builder()
   *    .identifier(String) // required {@link KeyValuePair#getKey() identifier}
   *    .password(String) // required {@link KeyValuePair#getValue() password}
   *    .build();
   * </pre>
   * @return A new ImmutableLoginInfo builder
   */
  public static ImmutableLoginInfo.Builder builder() {
    return new ImmutableLoginInfo.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLoginInfo ImmutableLoginInfo}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_IDENTIFIER = 0x1L;
    private static final long INIT_BIT_PASSWORD = 0x2L;
    /**
     * 0x3 marks both identifier (0x1) and password (0x2) as missing.
     */
    private long initBits = 0x3L;

    private String identifier;
    private String password;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link KeyValuePair#getKey() identifier} attribute.
     * @param identifier The value for identifier 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder identifier(String identifier) {
      // Null throws NullPointerException naming "identifier" before the bit is cleared.
      this.identifier = requireNonNull(identifier, "identifier");
      initBits &= ~INIT_BIT_IDENTIFIER;
      return this;
    }

    /**
     * Initializes the value for the {@link KeyValuePair#getValue() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder password(String password) {
      this.password = requireNonNull(password, "password");
      // Clears only the password bit, so setter order does not matter and a repeat call
      // overwrites.
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLoginInfo ImmutableLoginInfo}.
     * @return An immutable instance of LoginInfo
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLoginInfo build() {
      if (initBits != 0) {
        // For example, with only password set, initBits is 0x1 and the message lists [identifier].
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLoginInfo(identifier, password);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Names are listed identifier first, then password, regardless of setter order.
      if ((initBits & INIT_BIT_IDENTIFIER) != 0) attributes.add("identifier");
      if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
      return "Cannot build LoginInfo, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String message) {
    if(object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }
}
