/*
 * Immutable protobuf message holding four int32 values on the Wire runtime: a mirrored frame's
 * width and height (tags 1 and 2) and the screen's width and height (tags 3 and 4). Instances come
 * from the constructors, from Builder.build, or from ADAPTER.decode. Decoding reads tags into a
 * Builder and then calls build, so decoded input that lacks any of the four tags fails instead of
 * giving nulls. ADAPTER.encode writes the four fields in tag order and then any unknown fields
 * kept from decoding, so tags this class does not recognize survive a decode and re-encode.
 * newBuilder turns a message back into a Builder for making edited copies.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

/**
 * 屏幕镜像信息
 */
public final class MirrorInfoMessage extends Message<MirrorInfoMessage, MirrorInfoMessage.Builder> {
  /**
   * Codec shared by every instance; both constructors pass it to the superclass, so encoding a
   * message goes through MirrorInfoMessageAdapter.
   */
  public static final ProtoAdapter<MirrorInfoMessage> ADAPTER = new MirrorInfoMessageAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * 镜像的Frame宽度
   */
  public static final Integer DEFAULT_FRAME_WIDTH = 0;

  /**
   * 镜像的Frame高度
   */
  public static final Integer DEFAULT_FRAME_HEIGHT = 0;

  /**
   * 屏幕宽度
   */
  public static final Integer DEFAULT_SCREEN_WIDTH = 0;

  /**
   * 屏幕高度
   */
  public static final Integer DEFAULT_SCREEN_HEIGHT = 0;

  /**
   * 镜像的Frame宽度
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer frame_width;

  /**
   * 镜像的Frame高度
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer frame_height;

  /**
   * 屏幕宽度
   */
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer screen_width;

  /**
   * 屏幕高度
   */
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer screen_height;

  /**
   * Convenience constructor with no unknown fields; it does not check for nulls as build does.
   */
  public MirrorInfoMessage(Integer frame_width, Integer frame_height, Integer screen_width, Integer screen_height) {
    this(frame_width, frame_height, screen_width, screen_height, ByteString.EMPTY);
  }

  /**
   * All fields are final and set once, so a message never changes after construction;
   * unknownFields holds the raw bytes of tags not listed here.
   */
  public MirrorInfoMessage(Integer frame_width, Integer frame_height, Integer screen_width, Integer screen_height, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.frame_width = frame_width;
    this.frame_height = frame_height;
    this.screen_width = screen_width;
    this.screen_height = screen_height;
  }

  /**
   * Copies every field and the stored unknown fields into a new Builder, so changing the builder
   * and calling build gives a new message and leaves this one as it is.
   */
  public Builder newBuilder() {
    Builder builder_ = new Builder();
    builder_.frameWidth = frame_width;
    builder_.frameHeight = frame_height;
    builder_.screenWidth = screen_width;
    builder_.screenHeight = screen_height;
    builder_.addUnknownFields(unknownFields());
    return builder_;
  }

  @Override
  public boolean equals(Object other) {
    // Unknown fields are compared first, then each field with the null-aware Internal.equals; two
    // messages that differ only in unrecognized tags are not equal.
    if (other == this) return true;
    if (!(other instanceof MirrorInfoMessage)) return false;
    MirrorInfoMessage that = (MirrorInfoMessage) other;
    return com.squareup.wire.internal.Internal.equals(unknownFields(), that.unknownFields())
        && com.squareup.wire.internal.Internal.equals(frame_width, that.frame_width)
        && com.squareup.wire.internal.Internal.equals(frame_height, that.frame_height)
        && com.squareup.wire.internal.Internal.equals(screen_width, that.screen_width)
        && com.squareup.wire.internal.Internal.equals(screen_height, that.screen_height);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on every call. Each step multiplies by 37 and adds the
    // next field's hash, with null counting as 0; an Integer hashes to its own value, so with
    // unknown-field hash h and fields 720, 1280, 1080, 1920 the result is
    // (((h*37+720)*37+1280)*37+1080)*37+1920 in wrapping int arithmetic.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (frame_width != null ? frame_width.hashCode() : 0);
      result = result * 37 + (frame_height != null ? frame_height.hashCode() : 0);
      result = result * 37 + (screen_width != null ? screen_width.hashCode() : 0);
      result = result * 37 + (screen_height != null ? screen_height.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field is added with a leading ", ", and replace(0, 2, ...) swaps the first
    // separator for the class name. With only frame_width=720 set, ", frame_width=720" becomes
    // "MirrorInfoMessage{frame_width=720}". If all fields are null the buffer is empty, replace
    // clamps its end to the length, and the result is "MirrorInfoMessage{}".
    if (frame_width != null) builder.append(", frame_width=").append(frame_width);
    if (frame_height != null) builder.append(", frame_height=").append(frame_height);
    if (screen_width != null) builder.append(", screen_width=").append(screen_width);
    if (screen_height != null) builder.append(", screen_height=").append(screen_height);
    return builder.replace(0, 2, "MirrorInfoMessage{").append('}').toString();
  }

  /**
   * Mutable holder with no checks; setters return this for chaining, and fields are checked only
   * in build.
   */
  public static final class Builder extends Message.Builder<MirrorInfoMessage, Builder> {
    public Integer frameWidth;

    public Integer frameHeight;

    public Integer screenWidth;

    public Integer screenHeight;

    /**
     * 镜像的Frame宽度
     */
    public Builder setFrameWidth(Integer frameWidth) {
      this.frameWidth = frameWidth;
      return this;
    }

    /**
     * 镜像的Frame高度
     */
    public Builder setFrameHeight(Integer frameHeight) {
      this.frameHeight = frameHeight;
      return this;
    }

    /**
     * 屏幕宽度
     */
    public Builder setScreenWidth(Integer screenWidth) {
      this.screenWidth = screenWidth;
      return this;
    }

    /**
     * 屏幕高度
     */
    public Builder setScreenHeight(Integer screenHeight) {
      this.screenHeight = screenHeight;
      return this;
    }

    @Override
    public MirrorInfoMessage build() {
      // All four fields are required; any null makes build throw the exception made by
      // Internal.missingRequiredFields, which gets each value paired with its proto field name.
      // This check also makes decode fail on input that lacks a tag.
      if (frameWidth == null || frameHeight == null || screenWidth == null || screenHeight == null) {
        throw com.squareup.wire.internal.Internal.missingRequiredFields(frameWidth, "frame_width", frameHeight, "frame_height", screenWidth, "screen_width", screenHeight, "screen_height");
      }
      return new MirrorInfoMessage(frameWidth, frameHeight, screenWidth, screenHeight, buildUnknownFields());
    }
  }

  private static final class MirrorInfoMessageAdapter extends ProtoAdapter<MirrorInfoMessage> {
    MirrorInfoMessageAdapter() {
      // LENGTH_DELIMITED means that when this message is nested inside another, it is written as a
      // length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, MirrorInfoMessage.class);
    }

    @Override
    public int encodedSize(MirrorInfoMessage value) {
      // Must agree byte for byte with encode: the same tags and adapters plus the raw length of
      // unknownFields. A writer nesting this message uses this size as the length prefix.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.frame_width)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.frame_height)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.screen_width)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.screen_height)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MirrorInfoMessage value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.frame_width);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.frame_height);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.screen_width);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.screen_height);
      // Unknown fields go last as raw bytes, after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MirrorInfoMessage decode(com.squareup.wire.ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage needs; nextTag returns -1 at the end of this
      // message's bytes, which ends the loop.
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // If a tag appears more than once, its setter runs again, so the last value read wins.
          case 1: builder.setFrameWidth(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setFrameHeight(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setScreenWidth(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setScreenHeight(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // For an unrecognized tag, its wire encoding is peeked, the value is read with the
            // matching raw adapter, and the value is stored on the builder so encode can write it
            // back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      // build enforces the four required fields.
      return builder.build();
    }
  }
}
