package com.alvavia.fr.app.cmpts.devices.modelv2;

/**
 * Immutable image entry with height, width and two url strings. Every attribute is optional and
 * may be null.
 */
public final class TwitterProfileImageUrl
    implements TwitterProfileImageType
{
  private final Integer height;
  private final Integer width;
  private final String sslUrl;
  private final String url;

  /**
   * Reachable only through the builder, which passes values through unchecked.
   */
  private TwitterProfileImageUrl(
      Integer height,
      Integer width,
      String sslUrl,
      String url)
  {
    this.height = height;
    this.width = width;
    this.sslUrl = sslUrl;
    this.url = url;
  }

  @Override
  public Integer getHeight()
  {
    return height;
  }

  @Override
  public Integer getWidth()
  {
    return width;
  }

  @Override
  public String getSslUrl()
  {
    return sslUrl;
  }

  @Override
  public String getUrl()
  {
    return url;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    // Only exact TwitterProfileImageUrl instances can be equal; other TwitterProfileImageType
    // implementations never are.
    return (obj instanceof TwitterProfileImageUrl)
        && fieldsEqual((TwitterProfileImageUrl) obj);
  }

  /**
   * All four attributes are compared null-safely.
   */
  private boolean fieldsEqual(TwitterProfileImageUrl other)
  {
    return objectsEqual(height, other.height)
        && objectsEqual(width, other.width)
        && objectsEqual(sslUrl, other.sslUrl)
        && objectsEqual(url, other.url);
  }

  /**
   * Computes h = 33*h + hash per attribute, starting from 5381. Example: height 48 gives 5381*33 +
   * 48 = 177621 after step one. Null contributes 0, and overflow wraps.
   */
  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + hashOrZero(height);
    h += (h << 5) + hashOrZero(width);
    h += (h << 5) + hashOrZero(sslUrl);
    h += (h << 5) + hashOrZero(url);
    return h;
  }

  @Override
  public String toString()
  {
    return "TwitterProfileImageUrl{"
        + "height=" + height
        + ", width=" + width
        + ", ssl_url=" + sslUrl
        + ", url=" + url
        + "}";
  }

  /**
   * Creates a builder for {@link TwitterProfileImageUrl TwitterProfileImageUrl}.
   * @return A new TwitterProfileImageUrl builder
   */
  public static TwitterProfileImageUrlBuilder builder()
  {
    return new TwitterProfileImageUrlBuilder();
  }

  private static int hashOrZero(Object obj)
  {
    // Lets nullable attributes take part in the hash.
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean objectsEqual(Object a, Object b)
  {
    // Two nulls are equal; null never equals a non-null value.
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Builds instances of type {@link TwitterProfileImageUrl TwitterProfileImageUrl}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  public static final class TwitterProfileImageUrlBuilder
  {
    /**
     * Nothing is required, so unset values stay null. The builder can be reused after build.
     */
    private Integer height;
    private Integer width;
    private String sslUrl;
    private String url;

    private TwitterProfileImageUrlBuilder()
    {
    }

    /**
     * Initializes the value for the {@link TwitterProfileImageType#getHeight() height} attribute.
     * @param height The value for height 
     * @return A reference to this Builder
     */
    public final TwitterProfileImageUrlBuilder setHeight(Integer height)
    {
      this.height = height;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterProfileImageType#getWidth() width} attribute.
     * @param width The value for width 
     * @return A reference to this Builder
     */
    public final TwitterProfileImageUrlBuilder setWidth(Integer width)
    {
      this.width = width;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterProfileImageType#getSslUrl() ssl_url} attribute.
     * @param sslUrl The value for ssl_url 
     * @return A reference to this Builder
     */
    public final TwitterProfileImageUrlBuilder setSslUrl(String sslUrl)
    {
      this.sslUrl = sslUrl;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterProfileImageType#getUrl() url} attribute.
     * @param url The value for url 
     * @return A reference to this Builder
     */
    public final TwitterProfileImageUrlBuilder setUrl(String url)
    {
      this.url = url;
      return this;
    }

    /**
     * Builds a new {@link TwitterProfileImageUrl TwitterProfileImageUrl}.
     * @return An immutable instance of TwitterProfileImageUrl
     */
    public TwitterProfileImageUrl build()
    {
      return new TwitterProfileImageUrl(
          height,
          width,
          sslUrl,
          url);
    }
  }
}
