/*
 * Holds an immutable Wire protobuf message with three optional fields: an int32 speed, a string
 * resolution and an int64 time. Changes go through newBuilder, the Builder setters and build,
 * which create a new message. The nested adapter computes the encoded size and writes each
 * non-null field under tags 1 to 3. It reads fields back into a Builder and keeps any tag it does
 * not know as unknown fields, so re-encoding carries them along.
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

public final class LLLeftTimeLapseTime extends Message<LLLeftTimeLapseTime, LLLeftTimeLapseTime.Builder> {
  public static final ProtoAdapter<LLLeftTimeLapseTime> ADAPTER = new LeftTimeLapseTimeAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructors, builder or decoder here; an absent
   * field stays null rather than taking these values.
   */
  public static final Integer DEFAULT_SPEED = 0;

  public static final String DEFAULT_RESOLUTION = "";

  public static final Long DEFAULT_TIME = 0L;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer speed;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String resolution;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long time;

  public LLLeftTimeLapseTime(Integer speed, String resolution, Long time) {
    this(speed, resolution, time, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags the decoder did not recognise; the base class
   * exposes them through unknownFields() for equals, hashCode and encoding.
   */
  public LLLeftTimeLapseTime(Integer speed, String resolution, Long time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.speed = speed;
    this.resolution = resolution;
    this.time = time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.speed = speed;
    builder.resolution = resolution;
    builder.time = time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LLLeftTimeLapseTime)) return false;
    LLLeftTimeLapseTime o = (LLLeftTimeLapseTime) other;
    // Retained unknown bytes take part in equality, so two messages with the same three fields but
    // different unrecognised data are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(speed, o.speed)
        && Internal.equals(resolution, o.resolution)
        && Internal.equals(time, o.time);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and zero means not yet computed, so a hash
    // that comes out as zero is recomputed on every call; each step multiplies by 37 and adds the
    // next field's hash, or 0 for null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (speed != null ? speed.hashCode() : 0);
      result = result * 37 + (resolution != null ? resolution.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (speed != null) builder.append(", speed=").append(speed);
    if (resolution != null) builder.append(", resolution=").append(resolution);
    if (time != null) builder.append(", time=").append(time);
    // Each present field adds a leading ", " and replacing the first two characters swaps it for
    // the class prefix: speed 5 alone gives ", speed=5" and then "LLLeftTimeLapseTime{speed=5}";
    // with all fields null the end index is clamped to the empty buffer, giving
    // "LLLeftTimeLapseTime{}".
    return builder.replace(0, 2, "LLLeftTimeLapseTime{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LLLeftTimeLapseTime, Builder> {
    public Integer speed;

    public String resolution;

    public Long time;

    public Builder setSpeed(Integer speed) {
      this.speed = speed;
      return this;
    }

    public Builder setResolution(String resolution) {
      this.resolution = resolution;
      return this;
    }

    public Builder setTime(Long time) {
      this.time = time;
      return this;
    }

    @Override
    public LLLeftTimeLapseTime build() {
      return buildLeftTimeLapseTime();
    }

    public LLLeftTimeLapseTime buildLeftTimeLapseTime() {
      return new LLLeftTimeLapseTime(speed, resolution, time, buildUnknownFields());
    }
  }

  private static final class LeftTimeLapseTimeAdapter extends ProtoAdapter<LLLeftTimeLapseTime> {
    LeftTimeLapseTimeAdapter() {
      // LENGTH_DELIMITED makes Wire write this message as a length-prefixed field when it is
      // nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, LLLeftTimeLapseTime.class);
    }

    @Override
    public int encodedSize(LLLeftTimeLapseTime value) {
      // Must add up to exactly what encode writes: a null field contributes nothing, and the
      // retained unknown bytes count at their raw length.
      return (value.speed != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.speed) : 0)
          + (value.resolution != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.resolution) : 0)
          + (value.time != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LLLeftTimeLapseTime value) throws IOException {
      if (value.speed != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.speed);
      if (value.resolution != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resolution);
      if (value.time != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.time);
      // Unknown fields go last, as raw bytes that already contain their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LLLeftTimeLapseTime decode(ProtoReader reader) throws IOException {
      return decodeLeftTimeLapseTime(reader);
    }

    public LLLeftTimeLapseTime decodeLeftTimeLapseTime(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage to close this message's
      // bounds; nextTag returns -1 once those bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setSpeed(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setResolution(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.setTime(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is read with the encoding its wire type announces and stored as
            // is, so encode writes it back out unchanged.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.buildLeftTimeLapseTime();
    }
  }
}
