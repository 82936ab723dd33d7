package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable parameters of a media link request; instances are created through {@link #newBuilder()}.
 */
public final class GetMediaLinkParam implements AddMediaResult{

  /**
   * Never null and never modifiable, because build() always passes the list through
   * copyUnmodifiable.
   */
  private final List<TitleCount> etags;
  private final boolean success;

  private GetMediaLinkParam(List<TitleCount> etags, boolean success) {
    this.etags = etags;
    this.success = success;
  }

  /**
   * @return The value of the {@code etags} attribute
   */
  @Override
  public List<TitleCount> getItems() {
    // Returns etags. Any attempt to modify the returned list throws UnsupportedOperationException.
    return etags;
  }

  /**
   * @return The value of the {@code success} attribute
   */
  @Override
  public boolean isSuccess() {
    return success;
  }

  /**
   * This instance is equal to all instances of {@code GetMediaLinkParam} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof GetMediaLinkParam
        && equalsFields((GetMediaLinkParam) another);
  }

  private boolean equalsFields(GetMediaLinkParam another) {
    // List equality compares elements in order, so the same etags in another order are not equal.
    return etags.equals(another.etags)
        && success == another.success;
  }

  /**
   * Computes a hash code from attributes: {@code etags}, {@code success}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + etags.hashCode();
    // 1231 and 1237 are the same values Boolean.hashCode uses for true and false.
    h += (h << 5) + (success ? 1231 : 1237);
    return h;
  }

  /**
   * Prints the immutable value {@code GetMediaLinkParam} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "GetMediaLinkParam{"
        + "etags=" + etags
        + ", success=" + success
        + "}";
  }

  /**
   * Creates a builder for {@link GetMediaLinkParam GetMediaLinkParam}.
   * <pre>
   * GetMediaLinkParam.newBuilder()
   *    .addEtag|addAllEtags(TitleCount) // {@link AddMediaResult#getItems() etags} elements
   *    .setSuccess(boolean) // required {@link AddMediaResult#isSuccess() success}
   *    .build();
   * </pre>
   * @return A new GetMediaLinkParam builder
   */
  public static GetMediaLinkParamBuilder newBuilder() {
    return new GetMediaLinkParamBuilder();
  }

  private static <T> T requireNonNull(T value, String name) {
    if (value == null) {
      throw new NullPointerException(name);
    }
    return value;
  }

  /**
   * Returns an unmodifiable view of the list, copying it first when {@code clone} is set.
   */
  private static <T> List<T> copyUnmodifiable(boolean clone, List<T> list) {
    // Lists of 0 or 1 elements become fixed lists that keep no reference to the source list, so
    // later changes to the source do not show.
    switch (list.size()) {
      case 0:
        return Collections.emptyList();
      case 1:
        return Collections.singletonList(list.get(0));
      default:
        // With clone set, the result is detached from the given list. Etags added to the builder
        // after build() do not change an instance already built.
        if (clone) {
          return Collections.unmodifiableList(new ArrayList<>(list));
        }
        if (list instanceof ArrayList) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
    }
  }

  public static final class GetMediaLinkParamBuilder {
    private static final long INIT_BIT_SUCCESS = 0x1L;
    /**
     * etags has no bit, so an empty list is valid. Only success must be set.
     */
    private long initBits = 0x1L;

    private List<TitleCount> etags = new ArrayList<TitleCount>();
    private boolean success;

    private GetMediaLinkParamBuilder() {
    }

    /**
     * Contribute an element to list etags.
     * @param etag The etags element
     * @return {@code this} builder for use in a chained invocation
     */
    public final GetMediaLinkParamBuilder addEtag(TitleCount etag) {
      // Null elements are rejected with the message "etags element".
      this.etags.add(requireNonNull(etag, "etags element"));
      return this;
    }

    /**
     * Contribute elements to list etags.
     * @param etags An iterable of etags elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final GetMediaLinkParamBuilder addAllEtags(Iterable<? extends TitleCount> etags) {
      // A null element throws after the earlier elements have already been added, and those stay
      // in the builder. A null iterable throws from the loop itself.
      for (TitleCount etag : etags) {
        this.etags.add(requireNonNull(etag, "etags element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link AddMediaResult#isSuccess() success} attribute.
     * @param success The value for success
     * @return {@code this} builder for use in a chained invocation
     */
    public final GetMediaLinkParamBuilder setSuccess(boolean success) {
      this.success = success;
      initBits &= ~INIT_BIT_SUCCESS;
      return this;
    }

    /**
     * Builds a new {@link GetMediaLinkParam GetMediaLinkParam}.
     * @return An immutable instance of GetMediaLinkParam
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public GetMediaLinkParam build() {
      if (initBits != 0) {
        throw new IllegalStateException(missingRequiredFields());
      }
      // Copies the builder's list, so the builder can keep adding without affecting this instance.
      return new GetMediaLinkParam(copyUnmodifiable(true, etags), success);
    }

    private String missingRequiredFields() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SUCCESS) != 0) attributes.add("success");
      return "Cannot build GetMediaLinkParam, some of required attributes are not set " + attributes;
    }
  }
}
