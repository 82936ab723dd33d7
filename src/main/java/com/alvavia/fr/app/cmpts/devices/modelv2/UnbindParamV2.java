package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable pair of unbind token and unique id. Both are required and never null.
 */
public final class UnbindParamV2
    implements UnbindParamType
{
  private final String unbindToken;
  private final String uniqueId;

  private UnbindParamV2(
      String unbindToken,
      String uniqueId)
  {
    this.unbindToken = unbindToken;
    this.uniqueId = uniqueId;
  }

  @Override
  public String getUnbindToken()
  {
    return unbindToken;
  }

  @Override
  public String getUniqueId()
  {
    return uniqueId;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    return (obj instanceof UnbindParamV2)
        && fieldsEqual((UnbindParamV2) obj);
  }

  private boolean fieldsEqual(UnbindParamV2 other)
  {
    // Both fields are non-null by construction, so they are compared without null handling.
    return unbindToken.equals(other.unbindToken)
        && uniqueId.equals(other.uniqueId);
  }

  @Override
  public int hashCode()
  {
    // Computes h = 33*h + hash per field, starting from 5381, with no null case because neither
    // field can be null.
    int h = 5381;
    h += (h << 5) + unbindToken.hashCode();
    h += (h << 5) + uniqueId.hashCode();
    return h;
  }

  @Override
  public String toString()
  {
    return "UnbindParamV2{"
        + "unbind_token=" + unbindToken
        + ", unique_id=" + uniqueId
        + "}";
  }

  /**
   * Creates a builder for {@link UnbindParamV2 UnbindParamV2}.
   * <pre>
   * UnbindParamV2.builder()
   *    .setUnbindToken(S) // required {@link UnbindParamType#getUnbindToken() unbind_token}
   *    .setUniqueId(S) // required {@link UnbindParamType#getUniqueId() unique_id}
   *    .build();
   * </pre>
   * @return A new UnbindParamV2 builder
   */
  public static UnbindParamV2Builder builder()
  {
    return new UnbindParamV2Builder();
  }

  private static <T> T checkNotNull(T reference, String errorMessage)
  {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  /**
   * Builds instances of type {@link UnbindParamV2 UnbindParamV2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  public static final class UnbindParamV2Builder
  {
    /**
     * Each required attribute owns one bit. initBits starts at 0x3 and each setter clears its bit.
     * Example: setting only the token leaves 0x3 & ~0x1 = 0x2, so build fails naming unique_id.
     */
    private static final long INIT_BIT_UNBIND_TOKEN = 0x1L;
    private static final long INIT_BIT_UNIQUE_ID = 0x2L;
    private long initBits = 0x3L;

    private String unbindToken;
    private String uniqueId;

    private UnbindParamV2Builder()
    {
    }

    /**
     * Initializes the value for the {@link UnbindParamType#getUnbindToken() unbind_token} attribute.
     * @param unbindToken The value for unbind_token 
     * @return A reference to this Builder
     */
    public final UnbindParamV2Builder setUnbindToken(String unbindToken)
    {
      // Null is rejected before the bit is cleared, so a failed call leaves the attribute unset.
      this.unbindToken = checkNotNull(unbindToken, "unbind_token");
      initBits &= ~INIT_BIT_UNBIND_TOKEN;
      return this;
    }

    /**
     * Initializes the value for the {@link UnbindParamType#getUniqueId() unique_id} attribute.
     * @param uniqueId The value for unique_id 
     * @return A reference to this Builder
     */
    public final UnbindParamV2Builder setUniqueId(String uniqueId)
    {
      this.uniqueId = checkNotNull(uniqueId, "unique_id");
      initBits &= ~INIT_BIT_UNIQUE_ID;
      return this;
    }

    /**
     * Builds a new {@link UnbindParamV2 UnbindParamV2}.
     * @return An immutable instance of UnbindParamV2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UnbindParamV2 build()
    {
      // Any bit still set means a required attribute was never given.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UnbindParamV2(
          unbindToken,
          uniqueId);
    }

    private String formatRequiredAttributesMessage()
    {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_UNBIND_TOKEN) != 0) attributes.add("unbind_token");
      if ((initBits & INIT_BIT_UNIQUE_ID) != 0) attributes.add("unique_id");
      // Lists missing names in bit order, e.g. "[unbind_token, unique_id]" when neither was set.
      return "Cannot build UnbindParamV2, some of required attributes are not set " + attributes;
    }
  }
}
