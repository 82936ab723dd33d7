/*
 * Defines a protobuf message with a list of int32 activity ids under tag 1 and a required boolean
 * flag under tag 2, built on the Wire runtime. The static ADAPTER turns instances into wire bytes
 * and back. Decoding fills a Builder tag by tag and finishes through buildRequest, which rejects
 * input that lacks the flag. Tags the adapter does not know are kept as unknown bytes and written
 * back after the known fields, so they survive a decode and re-encode.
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

public final class LLActivityFavoriteListRequest extends Message<LLActivityFavoriteListRequest, LLActivityFavoriteListRequest.Builder> {
  public static final ProtoAdapter<LLActivityFavoriteListRequest> ADAPTER = new ProtoAdapter<LLActivityFavoriteListRequest>(FieldEncoding.LENGTH_DELIMITED, LLActivityFavoriteListRequest.class) {
    @Override
    public int encodedSize(LLActivityFavoriteListRequest value) {
      // Must match exactly what encode writes: the tagged size of the id list, plus the tagged
      // flag, plus the length of the preserved unknown bytes.
      return INT32.asRepeated().encodedSizeWithTag(1, value.activityIds) + BOOL.encodedSizeWithTag(2, value.isFavorite) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LLActivityFavoriteListRequest value) throws IOException {
      if (value.activityIds != null)  INT32.asRepeated().encodeWithTag(writer, 1, value.activityIds);
      BOOL.encodeWithTag(writer, 2, value.isFavorite);
      // Unknown fields go last, as the same raw bytes that were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LLActivityFavoriteListRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds that beginMessage opened, and endMessage below
      // closes those bounds.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry appends one id, so ids keep their wire order and duplicates are kept.
          case 1: builder.activityIds.add(INT32.decode(reader)); break;
          // If tag 2 appears more than once, the last value wins because the setter overwrites the
          // earlier one.
          case 2: builder.setIsFavorite(BOOL.decode(reader)); break;
          // Any other tag is read with its own wire encoding and stored rather than dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when no tag 2 was present, because buildRequest requires isFavorite.
      return builder.buildRequest();
    }
  };

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_ISFAVORITE = false;

  /**
   * ids of the activities that should be or not be favorite
   */
  @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLActivityFavoriteListRequest#d", label = WireField.Label.REPEATED)
  public final List<Integer> activityIds;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean isFavorite;

  public LLActivityFavoriteListRequest(List<Integer> activityIds, Boolean isFavorite) {
    this(activityIds, isFavorite, ByteString.EMPTY);
  }

  public LLActivityFavoriteListRequest(List<Integer> activityIds, Boolean isFavorite, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Keeps an immutable copy of the list, so later edits to the caller's list do not change this
    // message.
    this.activityIds = Internal.immutableCopyOf("activityIds", activityIds);
    this.isFavorite = isFavorite;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a mutable copy, so editing the builder's list leaves this message
    // untouched.
    builder.activityIds = Internal.copyOf("activityIds", activityIds);
    builder.isFavorite = isFavorite;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LLActivityFavoriteListRequest)) return false;
    LLActivityFavoriteListRequest o = (LLActivityFavoriteListRequest) other;
    // Unknown fields count toward equality, so two messages with the same ids and flag but
    // different preserved bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(activityIds, o.activityIds)
        && Internal.equals(isFavorite, o.isFavorite);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed, so a hash
    // that really is 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (activityIds != null ? activityIds.hashCode() : 1);
      result = result * 37 + (isFavorite != null ? isFavorite.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (activityIds != null) builder.append(", activityIds=").append(activityIds);
    if (isFavorite != null) builder.append(", isFavorite=").append(isFavorite);
    // Each part starts with ", " and replace swaps those first two characters for the class
    // prefix. With ids [3, 5] and true, ", activityIds=[3, 5], isFavorite=true" becomes
    // "LLActivityFavoriteListRequest{activityIds=[3, 5], isFavorite=true}".
    return builder.replace(0, 2, "LLActivityFavoriteListRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LLActivityFavoriteListRequest, Builder> {
    /**
     * ids of the activities that should be or not be favorite
     */
    public List<Integer> activityIds;

    public Boolean isFavorite;

    public Builder() {
      // Starts with an empty list so that decode can append ids straight into it.
      activityIds = Internal.newMutableList();
    }

    public Builder setIsFavorite(Boolean isFavorite) {
      this.isFavorite = isFavorite;
      return this;
    }

    public LLActivityFavoriteListRequest buildRequest() {
      // Only the flag is checked, so an empty id list is accepted.
      if (isFavorite == null) {
        throw Internal.missingRequiredFields(isFavorite, "isFavorite");
      }
      return new LLActivityFavoriteListRequest(activityIds, isFavorite, buildUnknownFields());
    }

    @Override
    public LLActivityFavoriteListRequest build() {
      // Delegates to buildRequest so the required-flag check applies to both entry points.
      return buildRequest();
    }
  }
}
