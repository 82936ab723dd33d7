package com.alvavia.fr.app.cmpts.login.model;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"all"})
public final class ImmutableJsonResult<T>
    extends GenericValue<T> {
  private final int code;
  private final String msg;
  // data may be null; code and msg are always set, and msg is never null.
  private final T data;

  private ImmutableJsonResult(int code, String msg, T data) {
    this.code = code;
    this.msg = msg;
    this.data = data;
  }

  /**
   * @return The value of the {@code code} attribute
   */
  @Override
  public int getCode() {
    return code;
  }

  /**
   * @return The value of the {@code msg} attribute
   */
  @Override
  public String getName() {
    return msg;
  }

  /**
   * @return The value of the {@code data} attribute
   */
  @Override
  public T getValue() {
    return data;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link GenericValue#getValue() value} attribute.
   * A reference check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for data
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableJsonResult<T> withData(T value) {
    // Compares references only, so an equal but distinct value still produces a new copy.
    if (this.data == value) return this;
    return new ImmutableJsonResult<T>(this.code, this.msg, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableJsonResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableJsonResult<?>
        && equalTo((ImmutableJsonResult<?>) another);
  }

  private boolean equalTo(ImmutableJsonResult<?> another) {
    // msg is dereferenced directly because it is never null; data may be null, so it goes through
    // equalsOf.
    return code == another.code
        && msg.equals(another.msg)
        && equalsOf(data, another.data);
  }

  /**
   * Computes a hash code from attributes: {@code code}, {@code msg}, {@code data}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    // Each step is h = 33 * h + next; code 1 gives 177574 before msg is folded in.
    h += (h << 5) + code;
    h += (h << 5) + msg.hashCode();
    // A null data contributes 0 through hashCodeOf, matching equalsOf treating two nulls as equal.
    h += (h << 5) + hashCodeOf(data);
    return h;
  }

  /**
   * Prints the immutable value {@code JsonResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "JsonResult{"
        + "code=" + code
        + ", msg=" + msg
        + ", data=" + data
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link GenericValue} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param <T> generic parameter T
   * @param instance The instance to copy
   * @return A copied immutable JsonResult instance
   */
  public static <T> ImmutableJsonResult<T> copyOf(GenericValue<T> instance) {
    if (instance instanceof ImmutableJsonResult<?>) {
      // Unchecked cast; the type argument is not verified at run time.
      return (ImmutableJsonResult<T>) instance;
    }
    return ImmutableJsonResult.<T>builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableJsonResult ImmutableJsonResult}.
   * <pre>
   * ImmutableJsonResult.&amp;lt;T&amp;gt;builder()
   *    .code(int) // required {@link GenericValue#getCode() code}
   *    .msg(String) // required {@link GenericValue#getName() msg}
   *    .data(T | null) // nullable {@link GenericValue#getValue() data}
   *    .build();
   * </pre>
   * @param <T> generic parameter T
   * @return A new ImmutableJsonResult builder
   */
  public static <T> ImmutableJsonResult.Builder<T> builder() {
    return new ImmutableJsonResult.Builder<T>();
  }

  /**
   * Builds instances of type {@link ImmutableJsonResult ImmutableJsonResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder<T> {
    private static final long INIT_BIT_CODE = 0x1L;
    private static final long INIT_BIT_MSG = 0x2L;
    /**
     * Only code and msg have bits, because data is optional and never blocks build().
     */
    private long initBits = 0x3L;

    private int code;
    private String msg;
    private T data;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code GenericValue} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<T> from(GenericValue<T> instance) {
      // Called only for its throw, so a null instance fails here before any accessor runs.
      requireNonNull(instance, "instance");
      code(instance.getCode());
      // msg(...) rejects null, so from() throws if the source's getName() is null.
      msg(instance.getName());
      T dataValue = instance.getValue();
      // A null data is skipped, so a value set earlier with data(...) survives from().
      if (dataValue != null) {
        data(dataValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link GenericValue#getCode() code} attribute.
     * @param code The value for code 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<T> code(int code) {
      // code is primitive, so only the cleared bit records that it was set; code(0) counts as set.
      this.code = code;
      initBits &= ~INIT_BIT_CODE;
      return this;
    }

    /**
     * Initializes the value for the {@link GenericValue#getName() msg} attribute.
     * @param msg The value for msg 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<T> msg(String msg) {
      this.msg = requireNonNull(msg, "msg");
      initBits &= ~INIT_BIT_MSG;
      return this;
    }

    /**
     * Initializes the value for the {@link GenericValue#getValue() data} attribute.
     * @param data The value for data (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder<T> data(T data) {
      // Leaves initBits alone and accepts null; repeated calls keep the last value.
      this.data = data;
      return this;
    }

    /**
     * Builds a new {@link ImmutableJsonResult ImmutableJsonResult}.
     * @return An immutable instance of JsonResult
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableJsonResult<T> build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableJsonResult<T>(code, msg, data);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CODE) != 0) attributes.add("code");
      if ((initBits & INIT_BIT_MSG) != 0) attributes.add("msg");
      return "Cannot build JsonResult, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String message) {
    if(object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  // Null maps to 0 so a missing data hashes without throwing.
  private static int hashCodeOf(Object object) {
    return object != null ? object.hashCode() : 0;
  }

  private static boolean equalsOf(Object object1, Object object2) {
    return object1 == object2 || (object1 != null && object1.equals(object2));
  }
}
