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
 * Asks the camera to play one activity to this phone.
 */
public final class LLNativePlayerParam extends Message<LLNativePlayerParam, LLNativePlayerParam.Builder> {
    public static final ProtoAdapter<LLNativePlayerParam> ADAPTER = new LLNativePlayerParamAdapter();

    public static final Long DEFAULT_ACTIVITYID = Long.valueOf(0);
    public static final Boolean DEFAULT_AUTOSTART = false;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long activityId;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean autoStart;
    private static final long serialVersionUID = 0;

    public LLNativePlayerParam(Long activityId, Boolean autoStart) {
        this(activityId, autoStart, ByteString.EMPTY);
    }

    public LLNativePlayerParam(Long activityId, Boolean autoStart, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.activityId = activityId;
        this.autoStart = autoStart;
    }

    @Override
    public LLNativePlayerParam.Builder newBuilder() {
        LLNativePlayerParam.Builder builder = new LLNativePlayerParam.Builder();
        builder.activityId = this.activityId;
        builder.autoStart = this.autoStart;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLNativePlayerParam)) {
            return false;
        }
        LLNativePlayerParam o = (LLNativePlayerParam) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.activityId, o.activityId)
                && Internal.equals(this.autoStart, o.autoStart);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.activityId != null ? this.activityId.hashCode() : 0);
            result = result * 37 + (this.autoStart != null ? this.autoStart.hashCode() : 0);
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
        if (this.autoStart != null) {
            builder.append(", autoStart=").append(this.autoStart);
        }
        return builder.replace(0, 2, "LLNativePlayerParam{").append('}').toString();
    }

    private static final class LLNativePlayerParamAdapter extends ProtoAdapter<LLNativePlayerParam> {
        LLNativePlayerParamAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLNativePlayerParam.class);
        }

        @Override
        public int encodedSize(LLNativePlayerParam value) {
            return (value.activityId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.activityId) : 0)
                    + (value.autoStart != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.autoStart) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLNativePlayerParam value) throws IOException {
            if (value.activityId != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.activityId);
            }
            if (value.autoStart != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.autoStart);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLNativePlayerParam decode(ProtoReader reader) throws IOException {
            LLNativePlayerParam.Builder builder = new LLNativePlayerParam.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.activityId = ProtoAdapter.INT64.decode(reader); break;
                    case 2: builder.autoStart = ProtoAdapter.BOOL.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLNativePlayerParam, Builder> {
        public Long activityId;
        public Boolean autoStart;

        public Builder() {
        }

        public Builder activityId(Long activityId) {
            this.activityId = activityId;
            return this;
        }

        public Builder autoStart(Boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        @Override
        public LLNativePlayerParam build() {
            return new LLNativePlayerParam(this.activityId, this.autoStart, this.buildUnknownFields());
        }
    }
}
