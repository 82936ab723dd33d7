/*
 * Holds a required Action (BIND or UNBIND) and six optional strings, and turns them into protobuf
 * bytes and back through the Wire library. Instances are immutable: FSGoogleDriveSyncInfoBuilder
 * collects the values, and buildInfo refuses a builder whose action is null. The private adapter
 * writes tags 1 to 7 in order and then any unknown fields. Its decode fills a fresh builder tag by
 * tag and keeps tags it does not recognize, so those tags survive a decode and re-encode round
 * trip.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import java.io.IOException;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class FSGoogleDriveSyncInfo extends Message<FSGoogleDriveSyncInfo, FSGoogleDriveSyncInfo.FSGoogleDriveSyncInfoBuilder> {
  /**
   * One adapter serves every instance; each constructor hands it to the superclass, which uses it
   * for encoding.
   */
  public static final ProtoAdapter<FSGoogleDriveSyncInfo> ADAPTER = new FSGoogleDriveSyncInfoAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * These proto defaults are not filled in by decode or the builder, so a field missing from the
   * input stays null in the message.
   */
  public static final Action DEFAULT_ACTION = Action.BIND;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_TOKEN = "";

  public static final String DEFAULT_REFRESH_TOKEN = "";

  public static final String DEFAULT_EMAIL = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_AVATAR = "";

  /**
   * Required field: buildInfo throws when it is null, and the adapter writes tag 1 without a null
   * check.
   */
  @WireField(tag = 1, adapter = "com.alvavia.fr.models.FSGoogleDriveSyncInfo$Action#ADAPTER")
  public final Action action;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String user_id;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String token;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String refresh_token;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String email;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String name;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String avatar;

  public FSGoogleDriveSyncInfo(Action action, String user_id, String token, String refresh_token,
      String email, String name, String avatar) {
    // Starts with no unknown fields, as for a message built directly rather than decoded.
    this(action, user_id, token, refresh_token, email, name, avatar, ByteString.EMPTY);
  }

  public FSGoogleDriveSyncInfo(Action action, String user_id, String token, String refresh_token,
      String email, String name, String avatar, ByteString unknownFields) {
    // The superclass keeps the unknown-field bytes; equals, hashCode, newBuilder and encode all
    // read them back through unknownFields().
    super(ADAPTER, unknownFields);
    this.action = action;
    this.user_id = user_id;
    this.token = token;
    this.refresh_token = refresh_token;
    this.email = email;
    this.name = name;
    this.avatar = avatar;
  }

  @Override
  public FSGoogleDriveSyncInfoBuilder newBuilder() {
    // Copies every field and the unknown fields, so building the returned builder unchanged gives
    // a message equal to this one.
    FSGoogleDriveSyncInfoBuilder builder = new FSGoogleDriveSyncInfoBuilder();
    builder.action = action;
    builder.user_id = user_id;
    builder.token = token;
    builder.refresh_token = refresh_token;
    builder.email = email;
    builder.name = name;
    builder.avatar = avatar;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FSGoogleDriveSyncInfo)) return false;
    FSGoogleDriveSyncInfo o = (FSGoogleDriveSyncInfo) other;
    // Unknown fields count toward equality: two messages with the same seven fields but different
    // unrecognized tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(action, o.action)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(token, o.token)
        && Internal.equals(refresh_token, o.refresh_token)
        && Internal.equals(email, o.email)
        && Internal.equals(name, o.name)
        && Internal.equals(avatar, o.avatar);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, and 0 means not yet computed, so a message
    // whose hash works out to 0 recomputes it on every call. The cache stays valid because the
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, so
      // field order changes the result: ((u*37 + h(action))*37 + h(user_id))*37 and so on through
      // avatar.
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (refresh_token != null ? refresh_token.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (avatar != null ? avatar.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field is appended with a leading ", ", and null fields are skipped.
    if (action != null) builder.append(", action=").append(action);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (token != null) builder.append(", token=").append(token);
    if (refresh_token != null) builder.append(", refresh_token=").append(refresh_token);
    if (email != null) builder.append(", email=").append(email);
    if (name != null) builder.append(", name=").append(name);
    if (avatar != null) builder.append(", avatar=").append(avatar);
    // Overwrites the first two characters, the leading ", ", with the class prefix. Example: with
    // only action=BIND set, the result is "FSGoogleDriveSyncInfo{action=BIND}". If every field is
    // null, the builder is empty and the result is "FSGoogleDriveSyncInfo{}".
    return builder.replace(0, 2, "FSGoogleDriveSyncInfo{").append('}').toString();
  }

  /**
   * Wire numbers are 1 and 2; no constant has 0.
   */
  public enum Action implements WireEnum {
    BIND(1),

    UNBIND(2);

    public static final ProtoAdapter<Action> ADAPTER = ProtoAdapter.newEnumAdapter(Action.class);

    private final int value;

    private Action(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static Action fromValue(int value) {
      // Example: 2 gives UNBIND, while 0 or 3 give null.
      switch (value) {
        case 1: return BIND;
        case 2: return UNBIND;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  private static final class FSGoogleDriveSyncInfoAdapter extends ProtoAdapter<FSGoogleDriveSyncInfo> {
    FSGoogleDriveSyncInfoAdapter() {
      // LENGTH_DELIMITED: when this message is nested, it goes out as a length-prefixed block of
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, FSGoogleDriveSyncInfo.class);
    }

    @Override
    public int encodedSize(FSGoogleDriveSyncInfo value) {
      // Must equal the number of bytes encode writes, term for term, so a field added to encode
      // needs a matching term here. Example: action BIND alone costs 2 bytes, a tag byte of 8 plus
      // a one-byte varint 1.
      return Action.ADAPTER.encodedSizeWithTag(1, value.action)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.token) : 0)
          + (value.refresh_token != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.refresh_token) : 0)
          + (value.email != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.email) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.name) : 0)
          + (value.avatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.avatar) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FSGoogleDriveSyncInfo value) throws IOException {
      // Fields go out in tag order, followed by the preserved unknown bytes unchanged.
      Action.ADAPTER.encodeWithTag(writer, 1, value.action);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token);
      if (value.refresh_token != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.refresh_token);
      if (value.email != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.email);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.name);
      if (value.avatar != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.avatar);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FSGoogleDriveSyncInfo decode(ProtoReader reader) throws IOException {
      FSGoogleDriveSyncInfoBuilder builder = new FSGoogleDriveSyncInfoBuilder();
      // The token from beginMessage must be passed to endMessage to close this message; nextTag
      // returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no Action constant throws, and the catch stores it as an unknown
              // varint under tag 1 instead of failing here. Example: with a wire value of 3,
              // action stays null unless another tag 1 set it, so buildInfo then throws.
              builder.setAction(Action.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag appears twice, the later value replaces the earlier one, because each setter
          // only assigns.
          case 2: builder.setUserId(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setToken(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.setRefreshToken(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setEmail(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.setAvatar(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read raw in its own wire encoding and stored, so encode writes it
            // back out.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.buildInfo();
    }
  }

  /**
   * Mutable builder with public fields and chaining setters; the field names match the message's.
   */
  public static final class FSGoogleDriveSyncInfoBuilder extends Message.Builder<FSGoogleDriveSyncInfo, FSGoogleDriveSyncInfoBuilder> {
    public Action action;

    public String user_id;

    public String token;

    public String refresh_token;

    public String email;

    public String name;

    public String avatar;

    public FSGoogleDriveSyncInfoBuilder() {
    }

    public FSGoogleDriveSyncInfoBuilder setAction(Action action) {
      this.action = action;
      return this;
    }

    public FSGoogleDriveSyncInfoBuilder setUserId(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public FSGoogleDriveSyncInfoBuilder setToken(String token) {
      this.token = token;
      return this;
    }

    public FSGoogleDriveSyncInfoBuilder setRefreshToken(String refresh_token) {
      this.refresh_token = refresh_token;
      return this;
    }

    public FSGoogleDriveSyncInfoBuilder setEmail(String email) {
      this.email = email;
      return this;
    }

    public FSGoogleDriveSyncInfoBuilder setName(String name) {
      this.name = name;
      return this;
    }

    public FSGoogleDriveSyncInfoBuilder setAvatar(String avatar) {
      this.avatar = avatar;
      return this;
    }

    public FSGoogleDriveSyncInfo buildInfo() {
      // Only action is checked; the six strings may all stay null.
      if (action == null) {
        throw Internal.missingRequiredFields();
      }
      return new FSGoogleDriveSyncInfo(action, user_id, token, refresh_token, email, name, avatar, buildUnknownFields());
    }

    @Override
    public FSGoogleDriveSyncInfo build() {
      // Delegates to buildInfo, so build and buildInfo apply the same required-field check.
      return buildInfo();
    }
  }
}
