package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"all"})
public final class ImmutableEmailLogin
    implements EmailLogin {
  // All three fields are non-null once built, since each setter rejects null and build() needs all
  // three.
  private final String username;
  private final String email;
  private final String password;

  private ImmutableEmailLogin(String username, String email, String password) {
    this.username = username;
    this.email = email;
    this.password = password;
  }

  /**
   * @return The value of the {@code username} attribute
   */
  @Override
  public String username() {
    return username;
  }

  /**
   * @return The value of the {@code email} attribute
   */
  @Override
  public String email() {
    return email;
  }

  /**
   * @return The value of the {@code password} attribute
   */
  @Override
  public String password() {
    return password;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEmailLogin} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEmailLogin
        && equalTo((ImmutableEmailLogin) another);
  }

  private boolean equalTo(ImmutableEmailLogin another) {
    // Dereferences each field without a null check, relying on that non-null rule.
    return username.equals(another.username)
        && email.equals(another.email)
        && password.equals(another.password);
  }

  /**
   * Computes a hash code from attributes: {@code username}, {@code email}, {@code password}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Each step is h = 33 * h + hash. With attribute hashes 1, 2 and 3 the steps give 177574,
    // 5859944 and 193378155; larger values wrap on int overflow.
    h += (h << 5) + username.hashCode();
    h += (h << 5) + email.hashCode();
    h += (h << 5) + password.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EmailLogin} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "EmailLogin{"
        + "username=" + username
        + ", email=" + email
        + ", password=" + password
        + "}";
  }

  /**
   * Creates a builder for {@link ImmutableEmailLogin ImmutableEmailLogin}.
   * <pre>
   * ImmutableEmailLogin.builder()
   *    .username(String) // required {@link EmailLogin#username() username}
   *    .email(String) // required {@link EmailLogin#email() email}
   *    .password(String) // required {@link EmailLogin#password() password}
   *    .build();
   * </pre>
   * @return A new ImmutableEmailLogin builder
   */
  public static ImmutableEmailLogin.Builder builder() {
    return new ImmutableEmailLogin.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEmailLogin ImmutableEmailLogin}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_USERNAME = 0x1L;
    private static final long INIT_BIT_EMAIL = 0x2L;
    private static final long INIT_BIT_PASSWORD = 0x4L;
    /**
     * 0x7 sets the bits 0x1, 0x2 and 0x4, so all three attributes start out missing.
     */
    private long initBits = 0x7L;

    private String username;
    private String email;
    private String password;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link EmailLogin#username() username} attribute.
     * @param username The value for username 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder username(String username) {
      // A null argument throws NullPointerException naming the attribute and leaves initBits
      // unchanged.
      this.username = requireNonNull(username, "username");
      // Clears only this attribute's bit, so setters may be called in any order and repeated, with
      // the last value winning.
      initBits &= ~INIT_BIT_USERNAME;
      return this;
    }

    /**
     * Initializes the value for the {@link EmailLogin#email() email} attribute.
     * @param email The value for email 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder email(String email) {
      this.email = requireNonNull(email, "email");
      initBits &= ~INIT_BIT_EMAIL;
      return this;
    }

    /**
     * Initializes the value for the {@link EmailLogin#password() password} attribute.
     * @param password The value for password 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder password(String password) {
      this.password = requireNonNull(password, "password");
      initBits &= ~INIT_BIT_PASSWORD;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEmailLogin ImmutableEmailLogin}.
     * @return An immutable instance of EmailLogin
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEmailLogin build() {
      // For example, with only username set, initBits is 0x6 and the message lists [email,
      // password].
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEmailLogin(username, email, password);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      // Checks run in a fixed order, so missing names always appear as username, email, password.
      if ((initBits & INIT_BIT_USERNAME) != 0) attributes.add("username");
      if ((initBits & INIT_BIT_EMAIL) != 0) attributes.add("email");
      if ((initBits & INIT_BIT_PASSWORD) != 0) attributes.add("password");
      return "Cannot build EmailLogin, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String message) {
    if(object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }
}
