/*
 * Holds an immutable Wire protobuf message with ten fields: a required int32 platform and bool
 * is_login, followed by optional strings and two enum fields. Edits go through newBuilder and the
 * Builder, whose build refuses to create a message while platform or is_login is null. The nested
 * adapter sizes and writes fields under tags 1 to 10. Its decoder fills a Builder, sends unknown
 * tags and unmatched enum numbers into unknown fields, and then builds through the same
 * required-field check.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import java.io.IOException;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class LLLiveAccount extends Message<LLLiveAccount, LLLiveAccount.Builder> {
  public static final ProtoAdapter<LLLiveAccount> ADAPTER = new LiveAccountAdapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_PLATFORM = 0;

  public static final Boolean DEFAULT_IS_LOGIN = false;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_AVATAR = "";

  /**
   * Like the other DEFAULT_ constants, these enum defaults are not applied on build or decode; a
   * missing privacy or category stays null.
   */
  public static final LLLivePrivacy DEFAULT_PRIVACY = LLLivePrivacy.EVERYONE;

  public static final String DEFAULT_TOKEN = "";

  public static final LLLiveCategory DEFAULT_CATEGORY = LLLiveCategory.PROFILE;

  public static final String DEFAULT_CATEGORYID = "";

  public static final String DEFAULT_RTMPURL = "";

  public static final String DEFAULT_RTMPKEY = "";

  /**
   * The tag numbers in these annotations must match the case labels in decodeLiveAccount and the
   * tags passed in encode and encodedSize.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer platform;

  /**
   * The message field is is_login while the Builder field is isLogin; newBuilder and
   * buildLiveAccount copy between the two names.
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_login;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String name;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String avatar;

  /**
   * Enum fields are encoded through the enum type's own adapter, which writes the constant's
   * number as a varint rather than its name.
   */
  @WireField(tag = 5, adapter = "com.alvavia.fr.models.LLLivePrivacy#ADAPTER")
  public final LLLivePrivacy privacy;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String token;

  @WireField(tag = 7, adapter = "com.alvavia.fr.models.LLLiveCategory#ADAPTER")
  public final LLLiveCategory category;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String categoryId;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String rtmpUrl;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String rtmpKey;

  public LLLiveAccount(Integer platform, Boolean is_login, String name, String avatar, LLLivePrivacy privacy, String token, LLLiveCategory category, String categoryId, String rtmpUrl, String rtmpKey) {
    this(platform, is_login, name, avatar, privacy, token, category, categoryId, rtmpUrl, rtmpKey, ByteString.EMPTY);
  }

  /**
   * Values are stored as given; the null check for platform and is_login happens only in
   * Builder.buildLiveAccount, not in this constructor.
   */
  public LLLiveAccount(Integer platform, Boolean is_login, String name, String avatar, LLLivePrivacy privacy, String token, LLLiveCategory category, String categoryId, String rtmpUrl, String rtmpKey, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.platform = platform;
    this.is_login = is_login;
    this.name = name;
    this.avatar = avatar;
    this.privacy = privacy;
    this.token = token;
    this.category = category;
    this.categoryId = categoryId;
    this.rtmpUrl = rtmpUrl;
    this.rtmpKey = rtmpKey;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.platform = platform;
    builder.isLogin = is_login;
    builder.name = name;
    builder.avatar = avatar;
    builder.privacy = privacy;
    builder.token = token;
    builder.category = category;
    builder.categoryId = categoryId;
    builder.rtmpUrl = rtmpUrl;
    builder.rtmpKey = rtmpKey;
    // Copying the unknown fields means a message rebuilt from this builder still carries any data
    // the decoder did not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LLLiveAccount)) return false;
    LLLiveAccount o = (LLLiveAccount) other;
    // Retained unknown bytes are part of equality, so equal known fields with different
    // unrecognised data compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(platform, o.platform)
        && Internal.equals(is_login, o.is_login)
        && Internal.equals(name, o.name)
        && Internal.equals(avatar, o.avatar)
        && Internal.equals(privacy, o.privacy)
        && Internal.equals(token, o.token)
        && Internal.equals(category, o.category)
        && Internal.equals(categoryId, o.categoryId)
        && Internal.equals(rtmpUrl, o.rtmpUrl)
        && Internal.equals(rtmpKey, o.rtmpKey);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with zero meaning not computed; each
    // field folds in as result * 37 plus its hash, or 0 when null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (platform != null ? platform.hashCode() : 0);
      result = result * 37 + (is_login != null ? is_login.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      result = result * 37 + (privacy != null ? privacy.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (category != null ? category.hashCode() : 0);
      result = result * 37 + (categoryId != null ? categoryId.hashCode() : 0);
      result = result * 37 + (rtmpUrl != null ? rtmpUrl.hashCode() : 0);
      result = result * 37 + (rtmpKey != null ? rtmpKey.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (platform != null) builder.append(", platform=").append(platform);
    if (is_login != null) builder.append(", is_login=").append(is_login);
    if (name != null) builder.append(", name=").append(name);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    if (privacy != null) builder.append(", privacy=").append(privacy);
    if (token != null) builder.append(", token=").append(token);
    if (category != null) builder.append(", category=").append(category);
    if (categoryId != null) builder.append(", categoryId=").append(categoryId);
    if (rtmpUrl != null) builder.append(", rtmpUrl=").append(rtmpUrl);
    if (rtmpKey != null) builder.append(", rtmpKey=").append(rtmpKey);
    // Each present field adds a leading ", " and the replace swaps the first one for
    // "LLLiveAccount{"; platform 1 and is_login false alone give "LLLiveAccount{platform=1,
    // is_login=false}".
    return builder.replace(0, 2, "LLLiveAccount{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LLLiveAccount, Builder> {
    public Integer platform;

    /**
     * Holds the value for the message's is_login field; buildLiveAccount rejects a null here.
     */
    public Boolean isLogin;

    public String name;

    public String avatar;

    public LLLivePrivacy privacy;

    public String token;

    public LLLiveCategory category;

    public String categoryId;

    public String rtmpUrl;

    public String rtmpKey;

    public Builder setPlatform(Integer platform) {
      this.platform = platform;
      return this;
    }

    public Builder setIsLogin(Boolean isLogin) {
      this.isLogin = isLogin;
      return this;
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setAvatar(String avatar) {
      this.avatar = avatar;
      return this;
    }

    public Builder setPrivacy(LLLivePrivacy privacy) {
      this.privacy = privacy;
      return this;
    }

    public Builder setToken(String token) {
      this.token = token;
      return this;
    }

    public Builder setCategory(LLLiveCategory category) {
      this.category = category;
      return this;
    }

    public Builder setCategoryId(String categoryId) {
      this.categoryId = categoryId;
      return this;
    }

    public Builder setRtmpUrl(String rtmpUrl) {
      this.rtmpUrl = rtmpUrl;
      return this;
    }

    public Builder setRtmpKey(String rtmpKey) {
      this.rtmpKey = rtmpKey;
      return this;
    }

    @Override
    public LLLiveAccount build() {
      return buildLiveAccount();
    }

    public LLLiveAccount buildLiveAccount() {
      // Both required fields are checked together, and missingRequiredFields builds an exception
      // naming each null one: with only isLogin unset it reports "is_login". Any of the other
      // eight fields may be null.
      if (platform == null
          || isLogin == null) {
        throw Internal.missingRequiredFields(platform, "platform", isLogin, "is_login");
      }
      return new LLLiveAccount(platform, isLogin, name, avatar, privacy, token, category, categoryId, rtmpUrl, rtmpKey, buildUnknownFields());
    }
  }

  private static final class LiveAccountAdapter extends ProtoAdapter<LLLiveAccount> {
    LiveAccountAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, LLLiveAccount.class);
    }

    @Override
    public int encodedSize(LLLiveAccount value) {
      // platform and is_login are sized without a null check, because the build path requires
      // both; optional fields add 0 when null. The total must equal the bytes encode produces.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.platform)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_login)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.name) : 0)
          + (value.avatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar) : 0)
          + (value.privacy != null ? LLLivePrivacy.ADAPTER.encodedSizeWithTag(5, value.privacy) : 0)
          + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.token) : 0)
          + (value.category != null ? LLLiveCategory.ADAPTER.encodedSizeWithTag(7, value.category) : 0)
          + (value.categoryId != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.categoryId) : 0)
          + (value.rtmpUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.rtmpUrl) : 0)
          + (value.rtmpKey != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.rtmpKey) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LLLiveAccount value) throws IOException {
      // Uses the same tag order and null handling as encodedSize, with the two required fields
      // written unconditionally.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.platform);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_login);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
      if (value.avatar != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar);
      if (value.privacy != null) LLLivePrivacy.ADAPTER.encodeWithTag(writer, 5, value.privacy);
      if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.token);
      if (value.category != null) LLLiveCategory.ADAPTER.encodeWithTag(writer, 7, value.category);
      if (value.categoryId != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.categoryId);
      if (value.rtmpUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.rtmpUrl);
      if (value.rtmpKey != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.rtmpKey);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LLLiveAccount decode(ProtoReader reader) throws IOException {
      return decodeLiveAccount(reader);
    }

    public LLLiveAccount decodeLiveAccount(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties this read to its endMessage call below; nextTag returns -1 when the
      // message's bytes run out.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setPlatform(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setIsLogin(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setAvatar(ProtoAdapter.STRING.decode(reader)); break;
          // A privacy number with no matching constant throws EnumConstantNotFoundException; the
          // catch keeps the raw number as a varint unknown field under tag 5, so privacy is left
          // unset but the value survives re-encoding.
          case 5: {
            try {
              builder.setPrivacy(LLLivePrivacy.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: builder.setToken(ProtoAdapter.STRING.decode(reader)); break;
          // Same handling for category: a number outside 1 to 4 has no constant, so a 9 is kept as
          // unknown field 7 with value 9 and category is left as it was.
          case 7: {
            try {
              builder.setCategory(LLLiveCategory.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 8: builder.setCategoryId(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.setRtmpUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.setRtmpKey(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read with the encoding its wire type announces and kept raw for
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // Building here means input missing tag 1 or tag 2 makes decoding throw instead of returning
      // a partial message.
      return builder.buildLiveAccount();
    }
  }
}
