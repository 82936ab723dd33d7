package com.alvavia.fr.app.cmpts.login.wechat.model;

/**
 * Value class for WxAccessTokenResult. The constructor is private, so instances come only from
 * Builder, and every attribute may be null.
 */
public final class ImmutableWxAccessTokenResult implements WxAccessTokenResult {
  private final String accessToken;
  private final Long expiresIn;
  private final String refreshToken;
  private final String openid;
  private final String scope;
  private final String unionid;
  private final Integer errcode;
  private final String errmsg;

  /**
   * Stores the arguments as given. Nothing is checked or defaulted, so a null argument stays null.
   */
  private ImmutableWxAccessTokenResult(
      String accessToken,
      Long expiresIn,
      String refreshToken,
      String openid,
      String scope,
      String unionid,
      Integer errcode,
      String errmsg) {
    this.accessToken = accessToken;
    this.expiresIn = expiresIn;
    this.refreshToken = refreshToken;
    this.openid = openid;
    this.scope = scope;
    this.unionid = unionid;
    this.errcode = errcode;
    this.errmsg = errmsg;
  }

  /**
   * @return The value of the {@code access_token} attribute
   */
  @Override
  public String accessToken() {
    return accessToken;
  }

  /**
   * @return The value of the {@code expires_in} attribute
   */
  @Override
  public Long expiresIn() {
    return expiresIn;
  }

  /**
   * @return The value of the {@code refresh_token} attribute
   */
  @Override
  public String refreshToken() {
    return refreshToken;
  }

  /**
   * @return The value of the {@code openid} attribute
   */
  @Override
  public String openid() {
    return openid;
  }

  /**
   * @return The value of the {@code scope} attribute
   */
  @Override
  public String scope() {
    return scope;
  }

  /**
   * @return The value of the {@code unionid} attribute
   */
  @Override
  public String unionid() {
    return unionid;
  }

  /**
   * @return The value of the {@code errcode} attribute
   */
  @Override
  public Integer errcode() {
    return errcode;
  }

  /**
   * @return The value of the {@code errmsg} attribute
   */
  @Override
  public String errmsg() {
    return errmsg;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableWxAccessTokenResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only an ImmutableWxAccessTokenResult can be equal to this. Another WxAccessTokenResult
    // implementation holding the same values is not equal.
    return another instanceof ImmutableWxAccessTokenResult
        && equalsFields((ImmutableWxAccessTokenResult) another);
  }

  /**
   * This must compare exactly the attributes hashCode uses, or equal values could produce
   * different hashes.
   */
  private boolean equalsFields(ImmutableWxAccessTokenResult another) {
    return nullSafeEquals(accessToken, another.accessToken)
        && nullSafeEquals(expiresIn, another.expiresIn)
        && nullSafeEquals(refreshToken, another.refreshToken)
        && nullSafeEquals(openid, another.openid)
        && nullSafeEquals(scope, another.scope)
        && nullSafeEquals(unionid, another.unionid)
        && nullSafeEquals(errcode, another.errcode)
        && nullSafeEquals(errmsg, another.errmsg);
  }

  /**
   * Computes a hash code from attributes: {@code accessToken}, {@code expiresIn}, {@code refreshToken}, {@code openid}, {@code scope}, {@code unionid}, {@code errcode}, {@code errmsg}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h*33 plus the field hash, in int arithmetic that wraps silently on
    // overflow. With access_token null, the first step gives 5381*33 = 177573. Reordering the
    // steps changes the hash but not equality.
    int h = 5381;
    h += (h << 5) + nullSafeHash(accessToken);
    h += (h << 5) + nullSafeHash(expiresIn);
    h += (h << 5) + nullSafeHash(refreshToken);
    h += (h << 5) + nullSafeHash(openid);
    h += (h << 5) + nullSafeHash(scope);
    h += (h << 5) + nullSafeHash(unionid);
    h += (h << 5) + nullSafeHash(errcode);
    h += (h << 5) + nullSafeHash(errmsg);
    return h;
  }

  /**
   * Prints the immutable value {@code WxAccessTokenResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WxAccessTokenResult{"
        + "access_token=" + accessToken
        + ", expires_in=" + expiresIn
        + ", refresh_token=" + refreshToken
        + ", openid=" + openid
        + ", scope=" + scope
        + ", unionid=" + unionid
        + ", errcode=" + errcode
        + ", errmsg=" + errmsg
        + "}";
  }

  /**
   * Creates a builder for {@code ImmutableWxAccessTokenResult}.
   * @return A new ImmutableWxAccessTokenResult builder
   */
  public static ImmutableWxAccessTokenResult.Builder builder() {
    return new ImmutableWxAccessTokenResult.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableWxAccessTokenResult ImmutableWxAccessTokenResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Fields start null, so any attribute never set is built as null.
     */
    private String accessToken;
    private Long expiresIn;
    private String refreshToken;
    private String openid;
    private String scope;
    private String unionid;
    private Integer errcode;
    private String errmsg;

    private Builder() {
    }

    public final Builder accessToken(String accessToken) {
      this.accessToken = accessToken;
      return this;
    }

    public final Builder expiresIn(Long expiresIn) {
      this.expiresIn = expiresIn;
      return this;
    }

    public final Builder refreshToken(String refreshToken) {
      this.refreshToken = refreshToken;
      return this;
    }

    public final Builder openid(String openid) {
      this.openid = openid;
      return this;
    }

    public final Builder scope(String scope) {
      this.scope = scope;
      return this;
    }

    public final Builder unionid(String unionid) {
      this.unionid = unionid;
      return this;
    }

    public final Builder errcode(Integer errcode) {
      this.errcode = errcode;
      return this;
    }

    public final Builder errmsg(String errmsg) {
      this.errmsg = errmsg;
      return this;
    }

    /**
     * Builds a new {@link ImmutableWxAccessTokenResult ImmutableWxAccessTokenResult}.
     * @return An immutable instance of WxAccessTokenResult
     */
    public ImmutableWxAccessTokenResult build() {
      // Each call builds a new instance from the current values. Setter calls made afterwards do
      // not change instances already built.
      return new ImmutableWxAccessTokenResult(
          accessToken,
          expiresIn,
          refreshToken,
          openid,
          scope,
          unionid,
          errcode,
          errmsg);
    }
  }

  private static int nullSafeHash(Object p) {
    // A null field and a field whose hash is 0 contribute the same amount.
    return p != null ? p.hashCode() : 0;
  }

  private static boolean nullSafeEquals(Object p1, Object p2) {
    // Two nulls are equal, and identical references return true without calling equals.
    return p1 == p2 || (p1 != null && p1.equals(p2));
  }
}
