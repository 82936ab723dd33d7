/*
 * Defines a protobuf message that pairs one int32 activity id under tag 1 with a boolean flag
 * under tag 2, built on the Wire runtime. The static ADAPTER writes both fields followed by any
 * preserved unknown bytes. It decodes by filling a Builder whose buildRequest requires both
 * values, so input missing either tag fails to decode. Instances are immutable, and newBuilder
 * copies the values out for editing.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LLActivityFavoriteRequest extends Message<LLActivityFavoriteRequest, LLActivityFavoriteRequest.Builder> {
  public static final ProtoAdapter<LLActivityFavoriteRequest> ADAPTER = new ProtoAdapter<LLActivityFavoriteRequest>(FieldEncoding.LENGTH_DELIMITED, LLActivityFavoriteRequest.class) {
    @Override
    public int encodedSize(LLActivityFavoriteRequest value) {
      // Must equal the bytes that encode writes: the tagged id, the tagged flag, then the unknown
      // bytes.
      return INT32.encodedSizeWithTag(1, value.activityId)
          + BOOL.encodedSizeWithTag(2, value.isFavorite)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LLActivityFavoriteRequest value) throws IOException {
      // Both fields are written unconditionally, and buildRequest ensures neither is null in a
      // message made through the builder.
      INT32.encodeWithTag(writer, 1, value.activityId);
      BOOL.encodeWithTag(writer, 2, value.isFavorite);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LLActivityFavoriteRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of the bounds that beginMessage opened.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 or tag 2 overwrites the earlier value, so the last one on the wire
          // wins.
          case 1: builder.setActivityId(INT32.decode(reader)); break;
          case 2: builder.setIsFavorite(BOOL.decode(reader)); break;
          // Unknown tags are kept with their wire encoding so that they are written back
          // unchanged.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if either tag was absent from the input.
      return builder.buildRequest();
    }
  };

  private static final long serialVersionUID = 0L;

  /**
   * The builder does not substitute these values when a tag is absent.
   */
  public static final Integer DEFAULT_ACTIVITYID = 0;

  public static final Boolean DEFAULT_ISFAVORITE = false;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer activityId;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isFavorite;

  public LLActivityFavoriteRequest(Integer activityId, Boolean isFavorite) {
    this(activityId, isFavorite, ByteString.EMPTY);
  }

  /**
   * Stores the values as given, because only the builder path checks for null.
   */
  public LLActivityFavoriteRequest(Integer activityId, Boolean isFavorite, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.activityId = activityId;
    this.isFavorite = isFavorite;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies the values and unknown bytes into a fresh builder, so edits there leave this message
    // as it is.
    builder.activityId = activityId;
    builder.isFavorite = isFavorite;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LLActivityFavoriteRequest)) return false;
    LLActivityFavoriteRequest o = (LLActivityFavoriteRequest) other;
    // Equality also compares the preserved unknown bytes, not only the id and the flag.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(activityId, o.activityId)
        && Internal.equals(isFavorite, o.isFavorite);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 marks the cached hash as not yet computed, so a real hash of 0 is recomputed on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (activityId != null ? activityId.hashCode() : 0);
      result = result * 37 + (isFavorite != null ? isFavorite.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (activityId != null) builder.append(", activityId=").append(activityId);
    if (isFavorite != null) builder.append(", isFavorite=").append(isFavorite);
    // The first ", " is swapped for the prefix, so id 12 and false give
    // "LLActivityFavoriteRequest{activityId=12, isFavorite=false}".
    return builder.replace(0, 2, "LLActivityFavoriteRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LLActivityFavoriteRequest, Builder> {
    public Integer activityId;

    public Boolean isFavorite;

    public Builder() {
    }

    public Builder setActivityId(Integer activityId) {
      this.activityId = activityId;
      return this;
    }

    public Builder setIsFavorite(Boolean isFavorite) {
      this.isFavorite = isFavorite;
      return this;
    }

    public LLActivityFavoriteRequest buildRequest() {
      // Both values are required, and either one being null blocks the build.
      if (activityId == null
          || isFavorite == null) {
        throw Internal.missingRequiredFields(activityId, "activityId", isFavorite, "isFavorite");
      }
      return new LLActivityFavoriteRequest(activityId, isFavorite, buildUnknownFields());
    }

    @Override
    public LLActivityFavoriteRequest build() {
      // Runs the same required-field checks as buildRequest.
      return buildRequest();
    }
  }
}
