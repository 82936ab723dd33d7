package com.alvavia.fr.app.cmpts.devices.modelv2;

/**
 * Immutable token, expiry, user and error fields. None is required, so any accessor may return
 * null.
 */
public final class TwitterBindResult
    implements TwitterBindResultType
{
  private final String accessToken;
  private final String tokenType;
  private final Long expiresIn;
  private final String refreshToken;
  private final TwitterUserType user;
  private final String errorDescription;
  private final String error;

  /**
   * Reachable only through the builder, which passes every value through unchecked.
   */
  private TwitterBindResult(
      String accessToken,
      String tokenType,
      Long expiresIn,
      String refreshToken,
      TwitterUserType user,
      String errorDescription,
      String error)
  {
    this.accessToken = accessToken;
    this.tokenType = tokenType;
    this.expiresIn = expiresIn;
    this.refreshToken = refreshToken;
    this.user = user;
    this.errorDescription = errorDescription;
    this.error = error;
  }

  @Override
  public String getAccessToken()
  {
    return accessToken;
  }

  @Override
  public String getTokenType()
  {
    return tokenType;
  }

  @Override
  public Long getExpiresIn()
  {
    return expiresIn;
  }

  @Override
  public String getRefreshToken()
  {
    return refreshToken;
  }

  @Override
  public TwitterUserType getUser()
  {
    return user;
  }

  @Override
  public String getErrorDescription()
  {
    return errorDescription;
  }

  @Override
  public String getError()
  {
    return error;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    // Only exact TwitterBindResult instances can be equal; other TwitterBindResultType
    // implementations never are, even with identical values.
    return (obj instanceof TwitterBindResult)
        && fieldsEqual((TwitterBindResult) obj);
  }

  /**
   * All seven attributes are compared null-safely.
   */
  private boolean fieldsEqual(TwitterBindResult other)
  {
    return objectsEqual(accessToken, other.accessToken)
        && objectsEqual(tokenType, other.tokenType)
        && objectsEqual(expiresIn, other.expiresIn)
        && objectsEqual(refreshToken, other.refreshToken)
        && objectsEqual(user, other.user)
        && objectsEqual(errorDescription, other.errorDescription)
        && objectsEqual(error, other.error);
  }

  /**
   * Each step computes h = 33*h + hash, starting from 5381. Null contributes 0. Example: a null
   * accessToken gives 5381 + 172192 + 0 = 177573 after step one. Int overflow simply wraps.
   */
  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + hashOrZero(accessToken);
    h += (h << 5) + hashOrZero(tokenType);
    h += (h << 5) + hashOrZero(expiresIn);
    h += (h << 5) + hashOrZero(refreshToken);
    h += (h << 5) + hashOrZero(user);
    h += (h << 5) + hashOrZero(errorDescription);
    h += (h << 5) + hashOrZero(error);
    return h;
  }

  @Override
  public String toString()
  {
    // Labels use the snake_case attribute names, not the field names.
    return "TwitterBindResult{"
        + "access_token=" + accessToken
        + ", token_type=" + tokenType
        + ", expires_in=" + expiresIn
        + ", refresh_token=" + refreshToken
        + ", user=" + user
        + ", error_description=" + errorDescription
        + ", error=" + error
        + "}";
  }

  /**
   * Creates a builder for {@link TwitterBindResult TwitterBindResult}.
   * @return A new TwitterBindResult builder
   */
  public static TwitterBindResultBuilder builder()
  {
    return new TwitterBindResultBuilder();
  }

  /**
   * Lets nullable attributes take part in the hash.
   */
  private static int hashOrZero(Object obj)
  {
    return obj != null ? obj.hashCode() : 0;
  }

  /**
   * Two nulls are equal; null never equals a non-null value.
   */
  private static boolean objectsEqual(Object a, Object b)
  {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Builds instances of type {@link TwitterBindResult TwitterBindResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  public static final class TwitterBindResultBuilder
  {
    /**
     * Nothing is required. Unset attributes stay null, and calling a setter again replaces the
     * earlier value.
     */
    private String accessToken;
    private String tokenType;
    private Long expiresIn;
    private String refreshToken;
    private TwitterUserType user;
    private String errorDescription;
    private String error;

    /**
     * Obtained only through TwitterBindResult.builder().
     */
    private TwitterBindResultBuilder()
    {
    }

    /**
     * Initializes the value for the {@link TwitterBindResultType#getAccessToken() access_token} attribute.
     * @param accessToken The value for access_token 
     * @return A reference to this Builder
     */
    public final TwitterBindResultBuilder setAccessToken(String accessToken)
    {
      this.accessToken = accessToken;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterBindResultType#getTokenType() token_type} attribute.
     * @param tokenType The value for token_type 
     * @return A reference to this Builder
     */
    public final TwitterBindResultBuilder setTokenType(String tokenType)
    {
      this.tokenType = tokenType;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterBindResultType#getExpiresIn() expires_in} attribute.
     * @param expiresIn The value for expires_in 
     * @return A reference to this Builder
     */
    public final TwitterBindResultBuilder setExpiresIn(Long expiresIn)
    {
      this.expiresIn = expiresIn;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterBindResultType#getRefreshToken() refresh_token} attribute.
     * @param refreshToken The value for refresh_token 
     * @return A reference to this Builder
     */
    public final TwitterBindResultBuilder setRefreshToken(String refreshToken)
    {
      this.refreshToken = refreshToken;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterBindResultType#getUser() user} attribute.
     * @param user The value for user 
     * @return A reference to this Builder
     */
    public final TwitterBindResultBuilder setUser(TwitterUserType user)
    {
      this.user = user;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterBindResultType#getErrorDescription() error_description} attribute.
     * @param errorDescription The value for error_description 
     * @return A reference to this Builder
     */
    public final TwitterBindResultBuilder setErrorDescription(String errorDescription)
    {
      this.errorDescription = errorDescription;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterBindResultType#getError() error} attribute.
     * @param error The value for error 
     * @return A reference to this Builder
     */
    public final TwitterBindResultBuilder setError(String error)
    {
      this.error = error;
      return this;
    }

    /**
     * Builds a new {@link TwitterBindResult TwitterBindResult}.
     * @return An immutable instance of TwitterBindResult
     */
    public TwitterBindResult build()
    {
      // The builder keeps its state afterwards, so it can build further instances, each with the
      // current values.
      return new TwitterBindResult(
          accessToken,
          tokenType,
          expiresIn,
          refreshToken,
          user,
          errorDescription,
          error);
    }
  }
}
