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

/**
 * Asks for up to count activities from activityId on.
 */
public final class LLActivityListRequest extends Message<LLActivityListRequest, LLActivityListRequest.Builder> {
    public static final ProtoAdapter<LLActivityListRequest> ADAPTER = new LLActivityListRequestAdapter();

    public static final Integer DEFAULT_ACTIVITYID = Integer.valueOf(0);
    public static final Integer DEFAULT_COUNT = Integer.valueOf(0);
    public static final Boolean DEFAULT_ISTCP = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer activityId;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer count;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isTcp;
    private static final long serialVersionUID = 0;

    public LLActivityListRequest(Integer activityId, Integer count, Boolean isTcp) {
        this(activityId, count, isTcp, ByteString.EMPTY);
    }

    public LLActivityListRequest(Integer activityId, Integer count, Boolean isTcp, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.activityId = activityId;
        this.count = count;
        this.isTcp = isTcp;
    }

    @Override
    public LLActivityListRequest.Builder newBuilder() {
        LLActivityListRequest.Builder builder = new LLActivityListRequest.Builder();
        builder.activityId = this.activityId;
        builder.count = this.count;
        builder.isTcp = this.isTcp;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLActivityListRequest)) {
            return false;
        }
        LLActivityListRequest o = (LLActivityListRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.activityId, o.activityId)
                && Internal.equals(this.count, o.count)
                && Internal.equals(this.isTcp, o.isTcp);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.activityId != null ? this.activityId.hashCode() : 0);
            result = result * 37 + (this.count != null ? this.count.hashCode() : 0);
            result = result * 37 + (this.isTcp != null ? this.isTcp.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.activityId != null) {
            builder.append(", activityId=").append(this.activityId);
        }
        if (this.count != null) {
            builder.append(", count=").append(this.count);
        }
        if (this.isTcp != null) {
            builder.append(", isTcp=").append(this.isTcp);
        }
        return builder.replace(0, 2, "LLActivityListRequest{").append('}').toString();
    }

    private static final class LLActivityListRequestAdapter extends ProtoAdapter<LLActivityListRequest> {
        LLActivityListRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivityListRequest.class);
        }

        @Override
        public int encodedSize(LLActivityListRequest value) {
            return (value.activityId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.activityId) : 0)
                    + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.count) : 0)
                    + (value.isTcp != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.isTcp) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivityListRequest value) throws IOException {
            if (value.activityId != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.activityId);
            }
            if (value.count != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count);
            }
            if (value.isTcp != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.isTcp);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivityListRequest decode(ProtoReader reader) throws IOException {
            LLActivityListRequest.Builder builder = new LLActivityListRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.activityId = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.count = ProtoAdapter.INT32.decode(reader); break;
                    case 3: builder.isTcp = ProtoAdapter.BOOL.decode(reader); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<LLActivityListRequest, Builder> {
        public Integer activityId;
        public Integer count;
        public Boolean isTcp;

        public Builder() {
        }

        public Builder activityId(Integer activityId) {
            this.activityId = activityId;
            return this;
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder isTcp(Boolean isTcp) {
            this.isTcp = isTcp;
            return this;
        }

        @Override
        public LLActivityListRequest build() {
            return new LLActivityListRequest(this.activityId, this.count, this.isTcp, this.buildUnknownFields());
        }
    }
}
