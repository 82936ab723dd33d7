/*
 * Immutable protobuf message for a screen-mirroring request on the Wire runtime: access key,
 * bitrate, frame width and height, key-frame interval, frame rate and client name, plus client
 * type, client system version and client version, in tags 1 to 10. Builder.build requires the
 * first seven and allows the last three to be null. ADAPTER.encode and encodedSize skip those
 * three when null and write the other seven unconditionally. ADAPTER.decode fills a Builder tag by
 * tag, keeps unrecognized tags and unknown client type numbers as unknown fields, then calls
 * build, so decoded input missing a required tag fails. The nested ClientType enum maps ANDROID
 * and iOS to the wire numbers 1 and 2.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

/**
 * 屏幕镜像请求
 */
public final class MirrorRequestMessage extends Message<MirrorRequestMessage, MirrorRequestMessage.Builder> {
  /**
   * Codec shared by every instance; both constructors pass it to the superclass, so encoding a
   * message goes through MirrorRequestMessageAdapter.
   */
  public static final ProtoAdapter<MirrorRequestMessage> ADAPTER = new MirrorRequestMessageAdapter();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ACCESS_KEY = "";

  /**
   * 码率
   */
  public static final Integer DEFAULT_BITRATE = 0;

  /**
   * Frame宽度
   */
  public static final Integer DEFAULT_FRAME_WIDTH = 0;

  /**
   * Frame高度
   */
  public static final Integer DEFAULT_FRAME_HEIGHT = 0;

  /**
   * 关键帧间隔
   */
  public static final Integer DEFAULT_I_FRAME_INTERVAL = 0;

  /**
   * 帧率
   */
  public static final Integer DEFAULT_FRAME_RATE = 0;

  public static final String DEFAULT_CLIENT_NAME = "";

  public static final ClientType DEFAULT_CLIENT_TYPE = ClientType.ANDROID;

  public static final String DEFAULT_CLIENT_SYSTEM_VERION = "";

  public static final String DEFAULT_CLIENT_VERSION = "";

  /**
   * 连接码
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String access_key;

  /**
   * 码率
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer bitrate;

  /**
   * Frame宽度
   */
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer frame_width;

  /**
   * Frame高度
   */
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer frame_height;

  /**
   * 关键帧间隔
   */
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer i_frame_interval;

  /**
   * 帧率
   */
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer frame_rate;

  /**
   * Tag 7, a string that build requires, although it has no doc comment.
   */
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String client_name;

  /**
   * Tag 8 is encoded through the nested enum's own ADAPTER; build does not require it, so it may
   * be null.
   */
  @WireField(tag = 8, adapter = "com.alvavia.fr.models.MirrorRequestMessage$ClientType#ADAPTER")
  public final ClientType client_type;

  /**
   * Tag 9, optional; the encoder writes it only when it is not null.
   */
  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String client_system_verion;

  /**
   * 版本号
   */
  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String client_version;

  /**
   * Convenience constructor with no unknown fields; unlike build, it accepts null in any position,
   * required ones included.
   */
  public MirrorRequestMessage(String access_key, Integer bitrate, Integer frame_width, Integer frame_height, Integer i_frame_interval, Integer frame_rate, String client_name, ClientType client_type, String client_system_verion, String client_version) {
    this(access_key, bitrate, frame_width, frame_height, i_frame_interval, frame_rate, client_name, client_type, client_system_verion, client_version, ByteString.EMPTY);
  }

  /**
   * Fields are final and set once; unknownFields keeps the bytes of tags this class does not
   * recognize, as well as client type numbers with no matching constant.
   */
  public MirrorRequestMessage(String access_key, Integer bitrate, Integer frame_width, Integer frame_height, Integer i_frame_interval, Integer frame_rate, String client_name, ClientType client_type, String client_system_verion, String client_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.access_key = access_key;
    this.bitrate = bitrate;
    this.frame_width = frame_width;
    this.frame_height = frame_height;
    this.i_frame_interval = i_frame_interval;
    this.frame_rate = frame_rate;
    this.client_name = client_name;
    this.client_type = client_type;
    this.client_system_verion = client_system_verion;
    this.client_version = client_version;
  }

  /**
   * Copies every field and the unknown fields into a new Builder. Builder fields use camelCase
   * names, so client_system_verion maps to clientSystemVersion; newBuilder and build must keep
   * these two spellings paired.
   */
  public Builder newBuilder() {
    Builder builder_ = new Builder();
    builder_.accessKey = access_key;
    builder_.bitrate = bitrate;
    builder_.frameWidth = frame_width;
    builder_.frameHeight = frame_height;
    builder_.iFrameInterval = i_frame_interval;
    builder_.frameRate = frame_rate;
    builder_.clientName = client_name;
    builder_.clientType = client_type;
    builder_.clientSystemVersion = client_system_verion;
    builder_.clientVersion = client_version;
    builder_.addUnknownFields(unknownFields());
    return builder_;
  }

  @Override
  public boolean equals(Object other) {
    // Unknown fields are compared first, then all ten fields with the null-aware Internal.equals,
    // so an unrecognized tag alone makes two messages unequal.
    if (other == this) return true;
    if (!(other instanceof MirrorRequestMessage)) return false;
    MirrorRequestMessage that = (MirrorRequestMessage) other;
    return com.squareup.wire.internal.Internal.equals(unknownFields(), that.unknownFields())
        && com.squareup.wire.internal.Internal.equals(access_key, that.access_key)
        && com.squareup.wire.internal.Internal.equals(bitrate, that.bitrate)
        && com.squareup.wire.internal.Internal.equals(frame_width, that.frame_width)
        && com.squareup.wire.internal.Internal.equals(frame_height, that.frame_height)
        && com.squareup.wire.internal.Internal.equals(i_frame_interval, that.i_frame_interval)
        && com.squareup.wire.internal.Internal.equals(frame_rate, that.frame_rate)
        && com.squareup.wire.internal.Internal.equals(client_name, that.client_name)
        && com.squareup.wire.internal.Internal.equals(client_type, that.client_type)
        && com.squareup.wire.internal.Internal.equals(client_system_verion, that.client_system_verion)
        && com.squareup.wire.internal.Internal.equals(client_version, that.client_version);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, and
    // each field is folded in as result*37 plus its hash, with null counting as 0. client_type
    // adds Enum.hashCode, which is identity-based and can change between JVM runs, so this hash is
    // stable only within one process.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (access_key != null ? access_key.hashCode() : 0);
      result = result * 37 + (bitrate != null ? bitrate.hashCode() : 0);
      result = result * 37 + (frame_width != null ? frame_width.hashCode() : 0);
      result = result * 37 + (frame_height != null ? frame_height.hashCode() : 0);
      result = result * 37 + (i_frame_interval != null ? i_frame_interval.hashCode() : 0);
      result = result * 37 + (frame_rate != null ? frame_rate.hashCode() : 0);
      result = result * 37 + (client_name != null ? client_name.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (client_system_verion != null ? client_system_verion.hashCode() : 0);
      result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field is added after ", ", and replace(0, 2, ...) turns the first separator
    // into the class name. With only bitrate=4000000 and frame_rate=30 set, the result is
    // "MirrorRequestMessage{bitrate=4000000, frame_rate=30}". access_key is printed as is whenever
    // it is set.
    StringBuilder builder = new StringBuilder();
    if (access_key != null) builder.append(", access_key=").append(access_key);
    if (bitrate != null) builder.append(", bitrate=").append(bitrate);
    if (frame_width != null) builder.append(", frame_width=").append(frame_width);
    if (frame_height != null) builder.append(", frame_height=").append(frame_height);
    if (i_frame_interval != null) builder.append(", i_frame_interval=").append(i_frame_interval);
    if (frame_rate != null) builder.append(", frame_rate=").append(frame_rate);
    if (client_name != null) builder.append(", client_name=").append(client_name);
    if (client_type != null) builder.append(", client_type=").append(client_type);
    if (client_system_verion != null) builder.append(", client_system_verion=").append(client_system_verion);
    if (client_version != null) builder.append(", client_version=").append(client_version);
    return builder.replace(0, 2, "MirrorRequestMessage{").append('}').toString();
  }

  /**
   * The wire number of each constant is held in value and returned by getValue; it is 1 for
   * ANDROID and 2 for iOS.
   */
  public enum ClientType implements WireEnum {
    /**
     * Android客户端
     */
    ANDROID(1),

    /**
     * iOS客户端
     */
    iOS(2);

    /**
     * Built by newEnumAdapter for this enum. When decoding meets a number with no matching
     * constant, it throws EnumConstantNotFoundException, which the message decoder catches for tag
     * 8.
     */
    public static final ProtoAdapter<ClientType> ADAPTER = ProtoAdapter.newEnumAdapter(ClientType.class);

    private final int value;

    private ClientType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ClientType fromValue(int value) {
      // Returns null for any number other than 1 or 2, such as 0 or 3.
      switch (value) {
        case 1: return ANDROID;
        case 2: return iOS;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Mutable holder with no checks; setters return this for chaining, and only build checks the
   * fields.
   */
  public static final class Builder extends Message.Builder<MirrorRequestMessage, Builder> {
    public String accessKey;

    public Integer bitrate;

    public Integer frameWidth;

    public Integer frameHeight;

    public Integer iFrameInterval;

    public Integer frameRate;

    public String clientName;

    public ClientType clientType;

    public String clientSystemVersion;

    public String clientVersion;

    /**
     * 连接码
     */
    public Builder setAccessKey(String accessKey) {
      this.accessKey = accessKey;
      return this;
    }

    /**
     * 码率
     */
    public Builder setBitrate(Integer bitrate) {
      this.bitrate = bitrate;
      return this;
    }

    /**
     * Frame宽度
     */
    public Builder setFrameWidth(Integer frameWidth) {
      this.frameWidth = frameWidth;
      return this;
    }

    /**
     * Frame高度
     */
    public Builder setFrameHeight(Integer frameHeight) {
      this.frameHeight = frameHeight;
      return this;
    }

    /**
     * 关键帧间隔
     */
    public Builder setIFrameInterval(Integer iFrameInterval) {
      this.iFrameInterval = iFrameInterval;
      return this;
    }

    /**
     * 帧率
     */
    public Builder setFrameRate(Integer frameRate) {
      this.frameRate = frameRate;
      return this;
    }

    public Builder setClientName(String clientName) {
      this.clientName = clientName;
      return this;
    }

    public Builder setClientType(ClientType clientType) {
      this.clientType = clientType;
      return this;
    }

    public Builder setClientSystemVersion(String clientSystemVersion) {
      this.clientSystemVersion = clientSystemVersion;
      return this;
    }

    /**
     * 版本号
     */
    public Builder setClientVersion(String clientVersion) {
      this.clientVersion = clientVersion;
      return this;
    }

    @Override
    public MirrorRequestMessage build() {
      // The seven fields access_key through client_name are required; any null makes build throw
      // the exception from Internal.missingRequiredFields, which gets each value paired with its
      // proto name. The last three fields are not checked.
      if (accessKey == null
          || bitrate == null
          || frameWidth == null
          || frameHeight == null
          || iFrameInterval == null
          || frameRate == null
          || clientName == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields(accessKey, "access_key", bitrate, "bitrate", frameWidth, "frame_width", frameHeight, "frame_height", iFrameInterval, "i_frame_interval", frameRate, "frame_rate", clientName, "client_name");
      }
      // clientType, clientSystemVersion and clientVersion may be null here; the encoder then
      // leaves their tags out.
      return new MirrorRequestMessage(accessKey, bitrate, frameWidth, frameHeight, iFrameInterval, frameRate, clientName, clientType, clientSystemVersion, clientVersion, buildUnknownFields());
    }
  }

  private static final class MirrorRequestMessageAdapter extends ProtoAdapter<MirrorRequestMessage> {
    MirrorRequestMessageAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, MirrorRequestMessage.class);
    }

    @Override
    public int encodedSize(MirrorRequestMessage value) {
      // The three conditional terms match the null checks in encode; both methods must agree,
      // since a writer nesting this message uses this size as the length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.access_key)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.bitrate)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.frame_width)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.frame_height)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.i_frame_interval)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.frame_rate)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.client_name)
          + (value.client_type != null ? ClientType.ADAPTER.encodedSizeWithTag(8, value.client_type) : 0)
          + (value.client_system_verion != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.client_system_verion) : 0)
          + (value.client_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.client_version) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MirrorRequestMessage value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.access_key);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.bitrate);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.frame_width);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.frame_height);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.i_frame_interval);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.frame_rate);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.client_name);
      // Optional fields are written only when set, so a message built without them carries no tags
      // 8 to 10.
      if (value.client_type != null) ClientType.ADAPTER.encodeWithTag(writer, 8, value.client_type);
      if (value.client_system_verion != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.client_system_verion);
      if (value.client_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.client_version);
      // Unknown fields, including kept client type numbers, go last as raw bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MirrorRequestMessage decode(com.squareup.wire.ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage needs; nextTag returns -1 once this message's
      // bytes are used up. When a tag repeats, the last value read wins.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.setAccessKey(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setBitrate(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setFrameWidth(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setFrameHeight(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setIFrameInterval(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setFrameRate(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.setClientName(ProtoAdapter.STRING.decode(reader)); break;
          case 8: {
            // A number with no ClientType constant is not dropped: e.value, for example 3, is
            // stored as a varint unknown field under tag 8 so that encode writes it back.
            // clientType keeps its earlier value, which is null unless an earlier tag 8 set it.
            try {
              builder.setClientType(ClientType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 9: builder.setClientSystemVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.setClientVersion(ProtoAdapter.STRING.decode(reader)); break;
          // For any other tag, its wire encoding is peeked, the value is read with the matching
          // raw adapter, and the value is kept as an unknown field for re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // build enforces the seven required fields, so input missing any of tags 1 to 7 fails here.
      return builder.build();
    }
  }
}
