/*
 * Defines a protobuf message that carries only a list of int32 activity ids under tag 1, built on
 * the Wire runtime. The static ADAPTER encodes it and decodes it by collecting ids into a Builder.
 * The Builder's buildResponse has no required fields, so input with no tag 1 decodes to a message
 * with an empty list. Unknown tags are kept as raw bytes and written out again after the ids.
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
import java.util.List;

import okio.ByteString;

public final class LLActivityFavoriteListResponse extends Message<LLActivityFavoriteListResponse, LLActivityFavoriteListResponse.Builder> {
  public static final ProtoAdapter<LLActivityFavoriteListResponse> ADAPTER = new ProtoAdapter<LLActivityFavoriteListResponse>(FieldEncoding.LENGTH_DELIMITED, LLActivityFavoriteListResponse.class) {
    @Override
    public int encodedSize(LLActivityFavoriteListResponse value) {
      // The tagged size of the id list plus the preserved unknown bytes, which must match what
      // encode writes.
      return INT32.asRepeated().encodedSizeWithTag(1, value.activityIds) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LLActivityFavoriteListResponse value) throws IOException {
      // The id list is written before the unknown bytes, the same order that encodedSize counts.
      if (value.activityIds != null)  INT32.asRepeated().encodeWithTag(writer, 1, value.activityIds);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LLActivityFavoriteListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1 at the end of the message bounds opened by
      // beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // One id is appended for each tag-1 entry, keeping wire order and duplicates.
          case 1: builder.activityIds.add(INT32.decode(reader)); break;
          // Other tags are read with their own encoding and stored as unknown fields, so
          // re-encoding emits them again.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.buildResponse();
    }
  };

  private static final long serialVersionUID = 0L;

  @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLActivityFavoriteListResponse#d", label = WireField.Label.REPEATED)
  public final List<Integer> activityIds;

  public LLActivityFavoriteListResponse(List<Integer> activityIds) {
    this(activityIds, ByteString.EMPTY);
  }

  public LLActivityFavoriteListResponse(List<Integer> activityIds, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stored as an immutable copy, detached from the caller's list.
    this.activityIds = Internal.immutableCopyOf("activityIds", activityIds);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy, so edits made through it never reach this message.
    builder.activityIds = Internal.copyOf("activityIds", activityIds);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LLActivityFavoriteListResponse)) return false;
    LLActivityFavoriteListResponse o = (LLActivityFavoriteListResponse) other;
    // The preserved unknown bytes count toward equality as well as the ids.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(activityIds, o.activityIds);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached after the first call, but a computed hash of 0 is not distinguishable from "unset"
    // and is recomputed each time.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (activityIds != null ? activityIds.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (activityIds != null) builder.append(", activityIds=").append(activityIds);
    // The leading ", " is replaced by the prefix, so ids [7] give
    // "LLActivityFavoriteListResponse{activityIds=[7]}".
    return builder.replace(0, 2, "LLActivityFavoriteListResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LLActivityFavoriteListResponse, Builder> {
    public List<Integer> activityIds;

    public Builder() {
      activityIds = Internal.newMutableList();
    }

    /**
     * No checks are made, so any list, including an empty one, is accepted.
     */
    public LLActivityFavoriteListResponse buildResponse() {
      return new LLActivityFavoriteListResponse(activityIds, buildUnknownFields());
    }

    @Override
    public LLActivityFavoriteListResponse build() {
      // Same result as buildResponse, so decode and callers build through one path.
      return buildResponse();
    }
  }
}
