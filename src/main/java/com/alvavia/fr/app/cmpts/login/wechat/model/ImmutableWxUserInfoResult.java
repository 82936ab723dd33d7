package com.alvavia.fr.app.cmpts.login.wechat.model;

/**
 * Value class for WxUserInfoResult. The constructor is private, so instances come only from
 * Builder, and all ten attributes may be null.
 */
public final class ImmutableWxUserInfoResult implements WxUserInfoResult {
  private final String openid;
  private final String nickname;
  private final Integer sex;
  private final String province;
  private final String city;
  private final String country;
  private final String headimgurl;
  private final String unionid;
  private final Integer errcode;
  private final String errmsg;

  /**
   * Stores the arguments as given. No argument is checked or defaulted, so nulls pass straight
   * through.
   */
  private ImmutableWxUserInfoResult(
      String openid,
      String nickname,
      Integer sex,
      String province,
      String city,
      String country,
      String headimgurl,
      String unionid,
      Integer errcode,
      String errmsg) {
    this.openid = openid;
    this.nickname = nickname;
    this.sex = sex;
    this.province = province;
    this.city = city;
    this.country = country;
    this.headimgurl = headimgurl;
    this.unionid = unionid;
    this.errcode = errcode;
    this.errmsg = errmsg;
  }

  /**
   * @return The value of the {@code openid} attribute
   */
  @Override
  public String openid() {
    return openid;
  }

  /**
   * @return The value of the {@code nickname} attribute
   */
  @Override
  public String nickname() {
    return nickname;
  }

  /**
   * @return The value of the {@code sex} attribute
   */
  @Override
  public Integer sex() {
    return sex;
  }

  /**
   * @return The value of the {@code province} attribute
   */
  @Override
  public String province() {
    return province;
  }

  /**
   * @return The value of the {@code city} attribute
   */
  @Override
  public String city() {
    return city;
  }

  /**
   * @return The value of the {@code country} attribute
   */
  @Override
  public String country() {
    return country;
  }

  /**
   * @return The value of the {@code headimgurl} attribute
   */
  @Override
  public String headimgurl() {
    return headimgurl;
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
   * This instance is equal to all instances of {@code ImmutableWxUserInfoResult} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    // Only an ImmutableWxUserInfoResult can be equal to this. Another WxUserInfoResult
    // implementation with the same values is not equal.
    return another instanceof ImmutableWxUserInfoResult
        && equalsFields((ImmutableWxUserInfoResult) another);
  }

  /**
   * This must cover the same ten attributes as hashCode, or equal values could hash differently.
   */
  private boolean equalsFields(ImmutableWxUserInfoResult another) {
    return nullSafeEquals(openid, another.openid)
        && nullSafeEquals(nickname, another.nickname)
        && nullSafeEquals(sex, another.sex)
        && nullSafeEquals(province, another.province)
        && nullSafeEquals(city, another.city)
        && nullSafeEquals(country, another.country)
        && nullSafeEquals(headimgurl, another.headimgurl)
        && nullSafeEquals(unionid, another.unionid)
        && nullSafeEquals(errcode, another.errcode)
        && nullSafeEquals(errmsg, another.errmsg);
  }

  /**
   * Computes a hash code from attributes: {@code openid}, {@code nickname}, {@code sex}, {@code province}, {@code city}, {@code country}, {@code headimgurl}, {@code unionid}, {@code errcode}, {@code errmsg}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h*33 plus the field hash, wrapping on int overflow. With openid and
    // nickname both null, h goes 5381, 177573, 5859909. Adding or reordering attributes changes
    // the hash.
    int h = 5381;
    h += (h << 5) + nullSafeHash(openid);
    h += (h << 5) + nullSafeHash(nickname);
    h += (h << 5) + nullSafeHash(sex);
    h += (h << 5) + nullSafeHash(province);
    h += (h << 5) + nullSafeHash(city);
    h += (h << 5) + nullSafeHash(country);
    h += (h << 5) + nullSafeHash(headimgurl);
    h += (h << 5) + nullSafeHash(unionid);
    h += (h << 5) + nullSafeHash(errcode);
    h += (h << 5) + nullSafeHash(errmsg);
    return h;
  }

  /**
   * Prints the immutable value {@code WxUserInfoResult} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "WxUserInfoResult{"
        + "openid=" + openid
        + ", nickname=" + nickname
        + ", sex=" + sex
        + ", province=" + province
        + ", city=" + city
        + ", country=" + country
        + ", headimgurl=" + headimgurl
        + ", unionid=" + unionid
        + ", errcode=" + errcode
        + ", errmsg=" + errmsg
        + "}";
  }

  /**
   * Creates a builder for {@code ImmutableWxUserInfoResult}.
   * @return A new ImmutableWxUserInfoResult builder
   */
  public static ImmutableWxUserInfoResult.Builder builder() {
    return new ImmutableWxUserInfoResult.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableWxUserInfoResult ImmutableWxUserInfoResult}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  public static final class Builder {
    /**
     * Fields start null, so any attribute left unset is built as null.
     */
    private String openid;
    private String nickname;
    private Integer sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private String unionid;
    private Integer errcode;
    private String errmsg;

    private Builder() {
    }

    public final Builder openid(String openid) {
      this.openid = openid;
      return this;
    }

    public final Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public final Builder sex(Integer sex) {
      this.sex = sex;
      return this;
    }

    public final Builder province(String province) {
      this.province = province;
      return this;
    }

    public final Builder city(String city) {
      this.city = city;
      return this;
    }

    public final Builder country(String country) {
      this.country = country;
      return this;
    }

    public final Builder headimgurl(String headimgurl) {
      this.headimgurl = headimgurl;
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
     * Builds a new {@link ImmutableWxUserInfoResult ImmutableWxUserInfoResult}.
     * @return An immutable instance of WxUserInfoResult
     */
    public ImmutableWxUserInfoResult build() {
      // Each call makes a fresh instance from the current values. Later setter calls leave
      // instances already built unchanged.
      return new ImmutableWxUserInfoResult(
          openid,
          nickname,
          sex,
          province,
          city,
          country,
          headimgurl,
          unionid,
          errcode,
          errmsg);
    }
  }

  private static int nullSafeHash(Object p) {
    // A null field contributes 0, the same as a value whose hash is 0.
    return p != null ? p.hashCode() : 0;
  }

  private static boolean nullSafeEquals(Object p1, Object p2) {
    // Two nulls are equal, and identical references short-circuit before equals is called.
    return p1 == p2 || (p1 != null && p1.equals(p2));
  }
}
