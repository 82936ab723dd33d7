/*
 * Describes a sync request as an immutable Wire protobuf message bounded by a minimum and a
 * maximum activity id, with an optional guest flag. The nested adapter writes and reads the three
 * tagged fields. Its decode passes every field through the nested builder, whose build requires
 * both ids but lets isGuest stay null. A null isGuest is left off the wire in both the size
 * calculation and the encoder. Unknown tags read on decode are kept and written back after the
 * known fields.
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

public final class LLActivitySyncRequest extends Message<LLActivitySyncRequest, LLActivitySyncRequest.SyncRequestBuilder> {
    public static final ProtoAdapter<LLActivitySyncRequest> ADAPTER;
    private static final long serialVersionUID = 0;
    /**
     * Proto defaults: zero for both ids and false for the guest flag.
     */
    public static final Integer DEFAULT_MINACTIVITYID;
    public static final Integer DEFAULT_MAXACTIVITYID;
    public static final Boolean DEFAULT_ISGUEST;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer minActivityId;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer maxActivityId;
    /**
     * Optional: may be null in a built message, unlike the two ids.
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isGuest;

    public LLActivitySyncRequest(Integer minActivityId, Integer maxActivityId, Boolean isGuest) {
        this(minActivityId, maxActivityId, isGuest, ByteString.EMPTY);
    }

    /**
     * Accepts null for any field; presence of the ids is checked only in the builder.
     */
    public LLActivitySyncRequest(Integer minActivityId, Integer maxActivityId, Boolean isGuest, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.minActivityId = minActivityId;
        this.maxActivityId = maxActivityId;
        this.isGuest = isGuest;
    }

    @Override
    public SyncRequestBuilder newBuilder() {
        // Copies the three fields and the unknown fields, so building again yields an equal
        // message.
        SyncRequestBuilder builder = new SyncRequestBuilder();
        builder.minActivityId = this.minActivityId;
        builder.maxActivityId = this.maxActivityId;
        builder.isGuest = this.isGuest;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLActivitySyncRequest)) {
            return false;
        } else {
            LLActivitySyncRequest o = (LLActivitySyncRequest) other;
            // Unknown fields are compared first, then minActivityId, maxActivityId and isGuest; a
            // null isGuest equals only another null.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) ? false : (!Internal.equals(this.minActivityId, o.minActivityId) ? false : (!Internal.equals(this.maxActivityId, o.maxActivityId) ? false : Internal.equals(this.isGuest, o.isGuest)));
        }
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 marks not computed, so a real hash of 0
        // is recomputed each time.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Uses multiplier 37 per field; for example, unknown-field hash 0, minActivityId 1,
            // maxActivityId 9 and a null isGuest give 1, then 1*37+9 = 46, then 46*37+0 = 1702.
            result = result * 37 + (this.minActivityId != null ? this.minActivityId.hashCode() : 0);
            result = result * 37 + (this.maxActivityId != null ? this.maxActivityId.hashCode() : 0);
            result = result * 37 + (this.isGuest != null ? this.isGuest.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Null fields are skipped, and replace(0, 2, ...) swaps the first ", " for the class name
        // and brace. So ids 1 and 9 with no guest flag give LLActivitySyncRequest{minActivityId=1,
        // maxActivityId=9}.
        StringBuilder builder = new StringBuilder();
        if (this.minActivityId != null) {
            builder.append(", minActivityId=").append(this.minActivityId);
        }

        if (this.maxActivityId != null) {
            builder.append(", maxActivityId=").append(this.maxActivityId);
        }

        if (this.isGuest != null) {
            builder.append(", isGuest=").append(this.isGuest);
        }

        return builder.replace(0, 2, "LLActivitySyncRequest{").append('}').toString();
    }

    static {
        // Runs before any constructor, each of which hands ADAPTER to super.
        ADAPTER = new SyncRequestAdapter();
        DEFAULT_MINACTIVITYID = Integer.valueOf(0);
        DEFAULT_MAXACTIVITYID = Integer.valueOf(0);
        DEFAULT_ISGUEST = Boolean.valueOf(false);
    }

    private static final class SyncRequestAdapter extends ProtoAdapter<LLActivitySyncRequest> {
        SyncRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivitySyncRequest.class);
        }

        @Override
        public int encodedSize(LLActivitySyncRequest value) {
            // isGuest counts toward the size only when non-null, matching the guard in encode, so
            // the sum stays equal to the bytes actually written.
            return INT32.encodedSizeWithTag(1, value.minActivityId) + INT32.encodedSizeWithTag(2, value.maxActivityId) + (value.isGuest != null ? BOOL.encodedSizeWithTag(3, value.isGuest) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivitySyncRequest value) throws IOException {
            // Writes the ids in tag order, then isGuest if present, then the unknown-field bytes.
            INT32.encodeWithTag(writer, 1, value.minActivityId);
            INT32.encodeWithTag(writer, 2, value.maxActivityId);
            if (value.isGuest != null) {
                BOOL.encodeWithTag(writer, 3, value.isGuest);
            }

            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivitySyncRequest decode(ProtoReader reader) throws IOException {
            LLActivitySyncRequest.SyncRequestBuilder builder = new LLActivitySyncRequest.SyncRequestBuilder();
            // token handed back to endMessage once all tags are read
            long token = reader.beginMessage();

            // The outer loop runs once; the inner loop reads to the end of the message and the
            // method returns.
            while (true) {
                int tag;
                // a tag of -1 ends the message
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            builder.setMinActivityId(INT32.decode(reader));
                            break;
                        case 2:
                            builder.setMaxActivityId(INT32.decode(reader));
                            break;
                        case 3:
                            // Without a tag 3 on the wire, isGuest stays null rather than becoming
                            // false.
                            builder.setIsGuest(BOOL.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read raw by their wire encoding and kept for
                            // re-encoding.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                // Closes this nested message with its beginMessage token before the required-field
                // check.
                reader.endMessage(token);
                // Throws if tag 1 or tag 2 was absent.
                return builder.build();
            }
        }
    }

    public static final class SyncRequestBuilder extends Message.Builder<LLActivitySyncRequest, SyncRequestBuilder> {
        public Integer minActivityId;
        public Integer maxActivityId;
        public Boolean isGuest;

        public SyncRequestBuilder setMinActivityId(Integer minActivityId) {
            this.minActivityId = minActivityId;
            return this;
        }

        public SyncRequestBuilder setMaxActivityId(Integer maxActivityId) {
            this.maxActivityId = maxActivityId;
            return this;
        }

        public SyncRequestBuilder setIsGuest(Boolean isGuest) {
            this.isGuest = isGuest;
            return this;
        }

        @Override
        public LLActivitySyncRequest build() {
            // Both ids are required, and isGuest is passed through even when null.
            if (this.minActivityId != null && this.maxActivityId != null) {
                return new LLActivitySyncRequest(this.minActivityId, this.maxActivityId, this.isGuest, this.buildUnknownFields());
            } else {
                // Lists only the id fields, as those are the only ones build rejects when null.
                throw Internal.missingRequiredFields(new Object[]{this.minActivityId, "minActivityId", this.maxActivityId, "maxActivityId"});
            }
        }
    }
}
