/*
 * Defines a Wire protobuf message carrying a list of integer activity ids under repeated tag 1,
 * with no required field. DeleteRequestBuilder holds a mutable list that decode or a caller
 * appends to. build() wraps that list and any unknown fields in an immutable message, so an empty
 * list still yields a valid request.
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

public final class LLActivityDeleteRequest extends Message<LLActivityDeleteRequest, LLActivityDeleteRequest.DeleteRequestBuilder> {
    public static final ProtoAdapter<LLActivityDeleteRequest> ADAPTER = new DeleteRequestAdapter();
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
    public final List<Integer> activityId;
    private static final long serialVersionUID = 0;

    public LLActivityDeleteRequest(List<Integer> activityId) {
        this(activityId, ByteString.EMPTY);
    }

    public LLActivityDeleteRequest(List<Integer> activityId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Immutable copy of the ids, so the caller's list can change afterwards without affecting
        // this message.
        this.activityId = Internal.immutableCopyOf("activityId", activityId);
    }

    public DeleteRequestBuilder newBuilder() {
        DeleteRequestBuilder deleteRequestBuilder = new DeleteRequestBuilder();
        deleteRequestBuilder.activityId = Internal.copyOf("activityId", this.activityId);
        deleteRequestBuilder.addUnknownFields(unknownFields());
        return deleteRequestBuilder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LLActivityDeleteRequest)) {
            return false;
        }
        LLActivityDeleteRequest request = (LLActivityDeleteRequest) obj;
        // Equal only when the unknown bytes match and the ids match in the same order, so [1, 2]
        // and [2, 1] differ.
        return (!Internal.equals(unknownFields(), request.unknownFields()) || !Internal.equals(this.activityId, request.activityId)) ? false : true;
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Cached hash: the unknown-field hash u times 37, plus the list hash. For example, the
        // list [5] has list hash 31 + 5 = 36, giving u*37 + 36.
        hashCode = (unknownFields().hashCode() * 37) + (this.activityId != null ? this.activityId.hashCode() : 1);
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.activityId != null) {
            stringBuilder.append(", activityId=");
            stringBuilder.append(this.activityId);
        }
        return stringBuilder.replace(0, 2, "LLActivityDeleteRequest{").append('}').toString();
    }

    public static final class DeleteRequestBuilder extends Builder<LLActivityDeleteRequest, DeleteRequestBuilder> {
        /**
         * Ids are added straight to this list; duplicates are kept as they are.
         */
        public List<Integer> activityId = Internal.newMutableList();

        /**
         * No field is required, so build never throws for missing values.
         */
        public LLActivityDeleteRequest build() {
            return new LLActivityDeleteRequest(this.activityId, buildUnknownFields());
        }
    }

    private static final class DeleteRequestAdapter extends ProtoAdapter<LLActivityDeleteRequest> {
        DeleteRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivityDeleteRequest.class);
        }

        public int encodedSize(LLActivityDeleteRequest obj) {
            // Each id is sized with its own tag, matching encode, and unknown fields add their raw
            // length.
            return INT32.asRepeated().encodedSizeWithTag(1, obj.activityId) + obj.unknownFields().size();
        }

        public void encode(ProtoWriter writer, LLActivityDeleteRequest obj) throws IOException {
            if (obj.activityId != null) {
                INT32.asRepeated().encodeWithTag(writer, 1, obj.activityId);
            }
            writer.writeBytes(obj.unknownFields());
        }

        public LLActivityDeleteRequest decode(ProtoReader reader) throws IOException {
            DeleteRequestBuilder deleteRequestBuilder = new DeleteRequestBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    // The loop breaks out at the end tag and closes the message afterwards. Any
                    // tag other than 1 is stored as unknown, so its bytes are consumed and kept.
                    break;
                } else if (tag != 1) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    deleteRequestBuilder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    // One id per tag 1 occurrence, appended in stream order.
                    deleteRequestBuilder.activityId.add(INT32.decode(reader));
                }
            }
            reader.endMessage(token);
            return deleteRequestBuilder.build();
        }
    }
}
