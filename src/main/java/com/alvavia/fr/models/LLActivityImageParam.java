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
 * Asks for the image of one activity.
 */
public final class LLActivityImageParam extends Message<LLActivityImageParam, LLActivityImageParam.Builder> {
    public static final ProtoAdapter<LLActivityImageParam> ADAPTER = new LLActivityImageParamAdapter();

    public static final Integer DEFAULT_ACTIVITYID = Integer.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer activityId;
    private static final long serialVersionUID = 0;

    public LLActivityImageParam(Integer activityId) {
        this(activityId, ByteString.EMPTY);
    }

    public LLActivityImageParam(Integer activityId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.activityId = activityId;
    }

    @Override
    public LLActivityImageParam.Builder newBuilder() {
        LLActivityImageParam.Builder builder = new LLActivityImageParam.Builder();
        builder.activityId = this.activityId;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLActivityImageParam)) {
            return false;
        }
        LLActivityImageParam o = (LLActivityImageParam) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.activityId, o.activityId);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.activityId != null ? this.activityId.hashCode() : 0);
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
        return builder.replace(0, 2, "LLActivityImageParam{").append('}').toString();
    }

    private static final class LLActivityImageParamAdapter extends ProtoAdapter<LLActivityImageParam> {
        LLActivityImageParamAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivityImageParam.class);
        }

        @Override
        public int encodedSize(LLActivityImageParam value) {
            return (value.activityId != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.activityId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivityImageParam value) throws IOException {
            if (value.activityId != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.activityId);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivityImageParam decode(ProtoReader reader) throws IOException {
            LLActivityImageParam.Builder builder = new LLActivityImageParam.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.activityId = ProtoAdapter.INT32.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLActivityImageParam, Builder> {
        public Integer activityId;

        public Builder() {
        }

        public Builder activityId(Integer activityId) {
            this.activityId = activityId;
            return this;
        }

        @Override
        public LLActivityImageParam build() {
            return new LLActivityImageParam(this.activityId, this.buildUnknownFields());
        }
    }
}
