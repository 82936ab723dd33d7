package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable upload endpoint for one part of a multi-part media upload; instances are created through {@link #newBuilder()}.
 */
public final class MediaUploadMultiPartEndpoint implements CodeLabel{

  /**
   * partIndex is not range-checked, so any int, including 0 or a negative value, is kept as given.
   */
  private final int partIndex;
  private final String url;

  private MediaUploadMultiPartEndpoint(int partIndex, String url) {
    this.partIndex = partIndex;
    this.url = url;
  }

  /**
   * @return The value of the {@code partIndex} attribute
   */
  @Override
  public int code() {
    // code returns partIndex and label returns url; no getter carries the fields' own names.
    return partIndex;
  }

  /**
   * @return The value of the {@code url} attribute
   */
  @Override
  public String label() {
    return url;
  }

  /**
   * This instance is equal to all instances of {@code MediaUploadMultiPartEndpoint} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof MediaUploadMultiPartEndpoint
        && equalsFields((MediaUploadMultiPartEndpoint) another);
  }

  private boolean equalsFields(MediaUploadMultiPartEndpoint another) {
    // url is compared directly because the builder never lets it be null.
    return partIndex == another.partIndex
        && url.equals(another.url);
  }

  /**
   * Computes a hash code from attributes: {@code partIndex}, {@code url}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // For example, partIndex 2 gives 177573 + 2 = 177575. The next step is 177575 * 33 = 5859975
    // plus url.hashCode(), and overflow wraps.
    h += (h << 5) + partIndex;
    h += (h << 5) + url.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MediaUploadMultiPartEndpoint} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MediaUploadMultiPartEndpoint{"
        + "partIndex=" + partIndex
        + ", url=" + url
        + "}";
  }

  /**
   * Creates a builder for {@link MediaUploadMultiPartEndpoint MediaUploadMultiPartEndpoint}.
   * <pre>
   * MediaUploadMultiPartEndpoint.newBuilder()
   *    .setPartIndex(int) // required {@link CodeLabel#code() partIndex}
   *    .setUrl(String) // required {@link CodeLabel#label() url}
   *    .build();
   * </pre>
   * @return A new MediaUploadMultiPartEndpoint builder
   */
  public static MediaUploadMultiPartEndpointBuilder newBuilder() {
    return new MediaUploadMultiPartEndpointBuilder();
  }

  private static <T> T requireNonNull(T value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }

  public static final class MediaUploadMultiPartEndpointBuilder {
    private static final long INIT_BIT_PART_INDEX = 0x1L;
    private static final long INIT_BIT_URL = 0x2L;
    /**
     * 0x3 sets both bits, so build() fails until partIndex and url are both set.
     */
    private long initBits = 0x3L;

    private int partIndex;
    private String url;

    private MediaUploadMultiPartEndpointBuilder() {
    }

    /**
     * Initializes the value for the {@link CodeLabel#code() partIndex} attribute.
     * @param partIndex The value for partIndex
     * @return {@code this} builder for use in a chained invocation
     */
    public final MediaUploadMultiPartEndpointBuilder setPartIndex(int partIndex) {
      // The bit, not the value, records that partIndex was set, so an explicit 0 counts while the
      // default 0 does not.
      this.partIndex = partIndex;
      initBits &= ~INIT_BIT_PART_INDEX;
      return this;
    }

    /**
     * Initializes the value for the {@link CodeLabel#label() url} attribute.
     * @param url The value for url
     * @return {@code this} builder for use in a chained invocation
     */
    public final MediaUploadMultiPartEndpointBuilder setUrl(String url) {
      // A null throws NullPointerException("url") and leaves the bit set.
      this.url = requireNonNull(url, "url");
      initBits &= ~INIT_BIT_URL;
      return this;
    }

    /**
     * Builds a new {@link MediaUploadMultiPartEndpoint MediaUploadMultiPartEndpoint}.
     * @return An immutable instance of MediaUploadMultiPartEndpoint
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MediaUploadMultiPartEndpoint build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingRequiredFields());
      }
      return new MediaUploadMultiPartEndpoint(partIndex, url);
    }

    private String missingRequiredFields() {
      List<String> attributes = new ArrayList<>();
      // Names are listed in bit order, for example "not set [partIndex, url]" when neither is set.
      if ((initBits & INIT_BIT_PART_INDEX) != 0) attributes.add("partIndex");
      if ((initBits & INIT_BIT_URL) != 0) attributes.add("url");
      return "Cannot build MediaUploadMultiPartEndpoint, some of required attributes are not set " + attributes;
    }
  }
}
