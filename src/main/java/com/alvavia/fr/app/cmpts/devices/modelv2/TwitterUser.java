package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable user record. Strings may be null. profileImageUrls is null when nothing was added;
 * otherwise it is an unmodifiable list without null elements.
 */
public final class TwitterUser
    implements TwitterUserType
{
  private final String userId;
  private final String username;
  private final String twitterId;
  private final String twitterUsername;
  private final String description;
  private final String displayName;
  private final List<TwitterProfileImageType> profileImageUrls;

  /**
   * Reachable only through the builder, which has already copied the list.
   */
  private TwitterUser(
      String userId,
      String username,
      String twitterId,
      String twitterUsername,
      String description,
      String displayName,
      List<TwitterProfileImageType> profileImageUrls)
  {
    this.userId = userId;
    this.username = username;
    this.twitterId = twitterId;
    this.twitterUsername = twitterUsername;
    this.description = description;
    this.displayName = displayName;
    this.profileImageUrls = profileImageUrls;
  }

  @Override
  public String getUserId()
  {
    return userId;
  }

  @Override
  public String getUsername()
  {
    return username;
  }

  @Override
  public String getTwitterId()
  {
    return twitterId;
  }

  @Override
  public String getTwitterUsername()
  {
    return twitterUsername;
  }

  @Override
  public String getDescription()
  {
    return description;
  }

  @Override
  public String getDisplayName()
  {
    return displayName;
  }

  /**
   * Returned as stored: it may be null, and a non-null list rejects modification.
   */
  @Override
  public List<TwitterProfileImageType> getProfileImageUrls()
  {
    return profileImageUrls;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) return true;
    // Only exact TwitterUser instances can be equal; other TwitterUserType implementations never
    // are.
    return (obj instanceof TwitterUser)
        && fieldsEqual((TwitterUser) obj);
  }

  /**
   * The list is compared with List.equals, so element order matters. Passing an empty iterable to
   * addAllProfileImageUrls yields an empty list, which is not equal to a null list.
   */
  private boolean fieldsEqual(TwitterUser other)
  {
    return objectsEqual(userId, other.userId)
        && objectsEqual(username, other.username)
        && objectsEqual(twitterId, other.twitterId)
        && objectsEqual(twitterUsername, other.twitterUsername)
        && objectsEqual(description, other.description)
        && objectsEqual(displayName, other.displayName)
        && objectsEqual(profileImageUrls, other.profileImageUrls);
  }

  /**
   * Computes h = 33*h + hash per attribute, starting from 5381. The list hash depends on element
   * order. Null contributes 0.
   */
  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + hashOrZero(userId);
    h += (h << 5) + hashOrZero(username);
    h += (h << 5) + hashOrZero(twitterId);
    h += (h << 5) + hashOrZero(twitterUsername);
    h += (h << 5) + hashOrZero(description);
    h += (h << 5) + hashOrZero(displayName);
    h += (h << 5) + hashOrZero(profileImageUrls);
    return h;
  }

  @Override
  public String toString()
  {
    return "TwitterUser{"
        + "id=" + userId
        + ", username=" + username
        + ", twitter_id=" + twitterId
        + ", twitter_username=" + twitterUsername
        + ", description=" + description
        + ", display_name=" + displayName
        + ", profile_image_urls=" + profileImageUrls
        + "}";
  }

  /**
   * Creates a builder for {@link TwitterUser TwitterUser}.
   * @return A new TwitterUser builder
   */
  public static TwitterUserBuilder builder()
  {
    return new TwitterUserBuilder();
  }

  /**
   * Throws with the given message and otherwise returns the argument, so it can wrap a value
   * inline.
   */
  private static <T> T checkNotNull(T reference, String errorMessage)
  {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  private static int hashOrZero(Object obj)
  {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean objectsEqual(Object a, Object b)
  {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * For 0 elements returns the shared empty list and for 1 a singleton. For more, copy=true wraps
   * a fresh ArrayList. copy=false trims and wraps the given list, so later changes to it show
   * through.
   */
  private static <T> List<T> unmodifiableCopy(boolean copy, List<T> list)
  {
    // The list must be non-null.
    switch (list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (copy) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Builds instances of type {@link TwitterUser TwitterUser}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   */
  public static final class TwitterUserBuilder
  {
    private String userId;
    private String username;
    private String twitterId;
    private String twitterUsername;
    private String description;
    private String displayName;
    /**
     * Stays null until the first add, so build can tell "never added" (null) from "added".
     */
    private List<TwitterProfileImageType> profileImageUrls = null;

    private TwitterUserBuilder()
    {
    }

    /**
     * Initializes the value for the {@link TwitterUserType#getUserId() id} attribute.
     * @param userId The value for id 
     * @return A reference to this Builder
     */
    public final TwitterUserBuilder setUserId(String userId)
    {
      this.userId = userId;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterUserType#getUsername() username} attribute.
     * @param username The value for username 
     * @return A reference to this Builder
     */
    public final TwitterUserBuilder setUsername(String username)
    {
      this.username = username;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterUserType#getTwitterId() twitter_id} attribute.
     * @param twitterId The value for twitter_id 
     * @return A reference to this Builder
     */
    public final TwitterUserBuilder setTwitterId(String twitterId)
    {
      this.twitterId = twitterId;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterUserType#getTwitterUsername() twitter_username} attribute.
     * @param twitterUsername The value for twitter_username 
     * @return A reference to this Builder
     */
    public final TwitterUserBuilder setTwitterUsername(String twitterUsername)
    {
      this.twitterUsername = twitterUsername;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterUserType#getDescription() description} attribute.
     * @param description The value for description 
     * @return A reference to this Builder
     */
    public final TwitterUserBuilder setDescription(String description)
    {
      this.description = description;
      return this;
    }

    /**
     * Initializes the value for the {@link TwitterUserType#getDisplayName() display_name} attribute.
     * @param displayName The value for display_name 
     * @return A reference to this Builder
     */
    public final TwitterUserBuilder setDisplayName(String displayName)
    {
      this.displayName = displayName;
      return this;
    }

    /**
     * Adds one element to {@link TwitterUserType#getProfileImageUrls() profile_image_urls} list.
     * @param element A profile_image_urls element
     * @return A reference to this Builder
     */
    public final TwitterUserBuilder addProfileImageUrl(TwitterProfileImageType element)
    {
      // Created on first use.
      if (this.profileImageUrls == null) {
        this.profileImageUrls = new ArrayList<TwitterProfileImageType>();
      }
      // A null element throws before anything is added, leaving the list unchanged.
      this.profileImageUrls.add(checkNotNull(element, "profile_image_urls element"));
      return this;
    }

    /**
     * Adds elements to {@link TwitterUserType#getProfileImageUrls() profile_image_urls} list.
     * @param elements An array of profile_image_urls elements
     * @return A reference to this Builder
     */
    public final TwitterUserBuilder addAllProfileImageUrls(Iterable<? extends TwitterProfileImageType> elements)
    {
      // A null iterable throws the same message as a null element.
      checkNotNull(elements, "profile_image_urls element");
      if (this.profileImageUrls == null) {
        this.profileImageUrls = new ArrayList<TwitterProfileImageType>();
      }
      for (TwitterProfileImageType element : elements) {
        // A null element partway through throws after the earlier elements were already added.
        this.profileImageUrls.add(checkNotNull(element, "profile_image_urls element"));
      }
      return this;
    }

    /**
     * Builds a new {@link TwitterUser TwitterUser}.
     * @return An immutable instance of TwitterUser
     */
    public TwitterUser build()
    {
      // The list is copied, so later adds on this builder never change a user already built.
      return new TwitterUser(
          userId,
          username,
          twitterId,
          twitterUsername,
          description,
          displayName,
          profileImageUrls == null ? null : unmodifiableCopy(true, profileImageUrls));
    }
  }
}
