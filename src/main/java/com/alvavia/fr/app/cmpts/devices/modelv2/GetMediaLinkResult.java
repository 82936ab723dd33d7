package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable result of a media link request; instances are created through {@link #newBuilder()}.
 */
public final class GetMediaLinkResult implements MediaNameInfo{

  /**
   * Never null in a built instance, because the builder requires it and rejects null.
   */
  private final String link;

  private GetMediaLinkResult(String link) {
    this.link = link;
  }

  /**
   * @return The value of the {@code link} attribute
   */
  @Override
  public String getMediaName() {
    // getMediaName returns the link value; no getter carries the field's own name.
    return link;
  }

  /**
   * This instance is equal to all instances of {@code GetMediaLinkResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof GetMediaLinkResult
        && equalsFields((GetMediaLinkResult) another);
  }

  private boolean equalsFields(GetMediaLinkResult another) {
    return link.equals(another.link);
  }

  /**
   * Computes a hash code from attributes: {@code link}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Equals 177573 + link.hashCode(), since 5381 * 33 = 177573. Int overflow wraps.
    h += (h << 5) + link.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code GetMediaLinkResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "GetMediaLinkResult{"
        + "link=" + link
        + "}";
  }

  /**
   * Creates a builder for {@link GetMediaLinkResult GetMediaLinkResult}.
   * <pre>
   * GetMediaLinkResult.newBuilder()
   *    .setLink(String) // required {@link MediaNameInfo#getMediaName() link}
   *    .build();
   * </pre>
   * @return A new GetMediaLinkResult builder
   */
  public static GetMediaLinkResultBuilder newBuilder() {
    return new GetMediaLinkResultBuilder();
  }

  private static <T> T requireNonNull(T value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }

  public static final class GetMediaLinkResultBuilder {
    private static final long INIT_BIT_LINK = 0x1L;
    /**
     * Starts with the one required bit set, so build() fails until setLink clears it.
     */
    private long initBits = 0x1L;

    private String link;

    private GetMediaLinkResultBuilder() {
    }

    /**
     * Initializes the value for the {@link MediaNameInfo#getMediaName() link} attribute.
     * @param link The value for link
     * @return {@code this} builder for use in a chained invocation
     */
    public final GetMediaLinkResultBuilder setLink(String link) {
      // A null throws NullPointerException("link") and leaves the bit set.
      this.link = requireNonNull(link, "link");
      initBits &= ~INIT_BIT_LINK;
      return this;
    }

    /**
     * Builds a new {@link GetMediaLinkResult GetMediaLinkResult}.
     * @return An immutable instance of GetMediaLinkResult
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public GetMediaLinkResult build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingRequiredFields());
      }
      return new GetMediaLinkResult(link);
    }

    private String missingRequiredFields() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LINK) != 0) attributes.add("link");
      return "Cannot build GetMediaLinkResult, some of required attributes are not set " + attributes;
    }
  }
}
