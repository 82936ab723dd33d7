package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"all"})
public final class ImmutableEmailCheck
    implements EmailCheck {
  // Never null, because the constructor is private and build() only runs after email(String) has
  // rejected null.
  private final String email;

  private ImmutableEmailCheck(String email) {
    this.email = email;
  }

  /**
   * @return The value of the {@code email} attribute
   */
  @Override
  public String email() {
    return email;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEmailCheck} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEmailCheck
        && equalTo((ImmutableEmailCheck) another);
  }

  private boolean equalTo(ImmutableEmailCheck another) {
    // Dereferences email directly, which holds because email is never null.
    return email.equals(another.email);
  }

  /**
   * Computes a hash code from attributes: {@code email}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Same as h = 33 * h + hash, so the result is 177573 plus the hash of email, wrapping on int
    // overflow.
    h += (h << 5) + email.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code EmailCheck} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "EmailCheck{"
        + "email=" + email
        + "}";
  }

  /**
   * Creates a builder for {@link ImmutableEmailCheck ImmutableEmailCheck}.
   * <pre>
   * ImmutableEmailCheck.builder()
   *    .email(String) // required {@link EmailCheck#email() email}
   *    .build();
   * </pre>
   * @return A new ImmutableEmailCheck builder
   */
  public static ImmutableEmailCheck.Builder builder() {
    return new ImmutableEmailCheck.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEmailCheck ImmutableEmailCheck}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_EMAIL = 0x1L;
    /**
     * One bit per required attribute; a set bit means the attribute is still missing.
     */
    private long initBits = 0x1L;

    private String email;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link EmailCheck#email() email} attribute.
     * @param email The value for email 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder email(String email) {
      // Calling email again replaces the value, and null throws before initBits changes.
      this.email = requireNonNull(email, "email");
      initBits &= ~INIT_BIT_EMAIL;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEmailCheck ImmutableEmailCheck}.
     * @return An immutable instance of EmailCheck
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEmailCheck build() {
      // Non-zero means email was never set, so build fails rather than store null.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEmailCheck(email);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_EMAIL) != 0) attributes.add("email");
      return "Cannot build EmailCheck, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String message) {
    if(object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }
}
