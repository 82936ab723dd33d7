/*
 * Defines a protobuf message that pairs one int32 activity id under tag 1 with a boolean flag
 * under tag 2, built on the Wire runtime. The static ADAPTER writes both fields and then any
 * preserved unknown bytes. It decodes through a Builder whose buildResponse refuses to build
 * unless both values were read. Instances are immutable, so changes go through newBuilder, then
 * edits, then build.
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

public final class LLActivityFavoriteResponse extends Message<LLActivityFavoriteResponse, LLActivityFavoriteResponse.Builder> {
  public static final ProtoAdapter<LLActivityFavoriteResponse> ADAPTER = new ProtoAdapter<LLActivityFavoriteResponse>(FieldEncoding.LENGTH_DELIMITED, LLActivityFavoriteResponse.class) {
    @Override
    public int encodedSize(LLActivityFavoriteResponse value) {
      // Must match encode exactly: the tagged id, the tagged flag, and the length of the unknown
      // bytes.
      return INT32.encodedSizeWithTag(1, value.activityId)
          + BOOL.encodedSizeWithTag(2, value.isFavorite)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LLActivityFavoriteResponse value) throws IOException {
      // Written without null checks, because buildResponse guarantees both values for messages
      // made through the builder.
      INT32.encodeWithTag(writer, 1, value.activityId);
      BOOL.encodeWithTag(writer, 2, value.isFavorite);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LLActivityFavoriteResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Stops when nextTag returns -1 at the end of this message's bounds, and endMessage then
      // closes them.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the setter overwrites the earlier value, so the last occurrence is
          // kept.
          case 1: builder.setActivityId(INT32.decode(reader)); break;
          case 2: builder.setIsFavorite(BOOL.decode(reader)); break;
          // Unknown tags are stored with their encoding instead of being skipped, so they can be
          // re-emitted.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails when the id or the flag never appeared in the input.
      return builder.buildResponse();
    }
  };

  private static final long serialVersionUID = 0L;

  /**
   * The builder does not apply these defaults when a tag is absent.
   */
  public static final Integer DEFAULT_ACTIVITYID = 0;

  public static final Boolean DEFAULT_ISFAVORITE = false;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer activityId;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isFavorite;

  public LLActivityFavoriteResponse(Integer activityId, Boolean isFavorite) {
    this(activityId, isFavorite, ByteString.EMPTY);
  }

  /**
   * Accepts nulls directly, because the required-field checks live only in the builder.
   */
  public LLActivityFavoriteResponse(Integer activityId, Boolean isFavorite, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.activityId = activityId;
    this.isFavorite = isFavorite;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The fresh builder gets the same values and unknown bytes, and the message itself stays
    // unchanged.
    builder.activityId = activityId;
    builder.isFavorite = isFavorite;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LLActivityFavoriteResponse)) return false;
    LLActivityFavoriteResponse o = (LLActivityFavoriteResponse) other;
    // Two responses with equal id and flag still differ if their preserved unknown bytes differ.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(activityId, o.activityId)
        && Internal.equals(isFavorite, o.isFavorite);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // 0 means the cache is empty, so a computed hash of exactly 0 is worked out again on every
    // call.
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
    // The leading ", " becomes the class prefix, so id 4 and true give
    // "LLActivityFavoriteResponse{activityId=4, isFavorite=true}".
    return builder.replace(0, 2, "LLActivityFavoriteResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LLActivityFavoriteResponse, Builder> {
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

    public LLActivityFavoriteResponse buildResponse() {
      // Neither field may be null, and missing either stops the build.
      if (activityId == null
          || isFavorite == null) {
        throw Internal.missingRequiredFields(activityId, "activityId", isFavorite, "isFavorite");
      }
      return new LLActivityFavoriteResponse(activityId, isFavorite, buildUnknownFields());
    }

    @Override
    public LLActivityFavoriteResponse build() {
      // Applies the same checks as buildResponse.
      return buildResponse();
    }
  }
}
