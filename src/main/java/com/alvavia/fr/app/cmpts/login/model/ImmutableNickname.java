package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"all"})
public final class ImmutableNickname
    implements NicknameBody {
  // Never null after build(), since nickname(String) rejects null and build() needs it.
  private final String nickname;

  private ImmutableNickname(String nickname) {
    this.nickname = nickname;
  }

  /**
   * @return The value of the {@code nickname} attribute
   */
  @Override
  public String nickname() {
    return nickname;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableNickname} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNickname
        && equalTo((ImmutableNickname) another);
  }

  private boolean equalTo(ImmutableNickname another) {
    // Dereferences nickname directly, relying on that non-null rule.
    return nickname.equals(another.nickname);
  }

  /**
   * Computes a hash code from attributes: {@code nickname}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Same as h = 33 * h + hash, giving 177573 plus the hash of nickname, wrapping on int
    // overflow.
    h += (h << 5) + nickname.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Nickname} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Nickname{"
        + "nickname=" + nickname
        + "}";
  }

  /**
   * Creates a builder for {@link ImmutableNickname ImmutableNickname}.
   * <pre>
   * ImmutableNickname.builder()
   *    .nickname(String) // required {@link NicknameBody#nickname() nickname}
   *    .build();
   * </pre>
   * @return A new ImmutableNickname builder
   */
  public static ImmutableNickname.Builder builder() {
    return new ImmutableNickname.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNickname ImmutableNickname}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    private static final long INIT_BIT_NICKNAME = 0x1L;
    /**
     * Starts with the nickname bit set, meaning the attribute is still missing.
     */
    private long initBits = 0x1L;

    private String nickname;

    private Builder() {
    }

    /**
     * Initializes the value for the {@link NicknameBody#nickname() nickname} attribute.
     * @param nickname The value for nickname 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder nickname(String nickname) {
      // A null argument throws here and leaves the bit set, so build() would still fail.
      this.nickname = requireNonNull(nickname, "nickname");
      // Clearing the bit is what lets build() succeed; repeat calls just overwrite the value.
      initBits &= ~INIT_BIT_NICKNAME;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNickname ImmutableNickname}.
     * @return An immutable instance of Nickname
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableNickname build() {
      // Non-zero means nickname was never set, so build throws instead of storing null.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableNickname(nickname);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NICKNAME) != 0) attributes.add("nickname");
      return "Cannot build Nickname, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String message) {
    if(object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }
}
