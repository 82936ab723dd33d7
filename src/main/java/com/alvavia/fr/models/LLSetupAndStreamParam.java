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
 * Sets up the stream (preview parameters) and starts the player.
 */
public final class LLSetupAndStreamParam extends Message<LLSetupAndStreamParam, LLSetupAndStreamParam.Builder> {
    public static final ProtoAdapter<LLSetupAndStreamParam> ADAPTER = new LLSetupAndStreamParamAdapter();

    @WireField(tag = 1, adapter = "com.alvavia.fr.models.PreviewParam#ADAPTER")
    public final PreviewParam previewParam;
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.LLNativePlayerParam#ADAPTER")
    public final LLNativePlayerParam nativePlayerParam;
    private static final long serialVersionUID = 0;

    public LLSetupAndStreamParam(PreviewParam previewParam, LLNativePlayerParam nativePlayerParam) {
        this(previewParam, nativePlayerParam, ByteString.EMPTY);
    }

    public LLSetupAndStreamParam(PreviewParam previewParam, LLNativePlayerParam nativePlayerParam, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.previewParam = previewParam;
        this.nativePlayerParam = nativePlayerParam;
    }

    @Override
    public LLSetupAndStreamParam.Builder newBuilder() {
        LLSetupAndStreamParam.Builder builder = new LLSetupAndStreamParam.Builder();
        builder.previewParam = this.previewParam;
        builder.nativePlayerParam = this.nativePlayerParam;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLSetupAndStreamParam)) {
            return false;
        }
        LLSetupAndStreamParam o = (LLSetupAndStreamParam) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.previewParam, o.previewParam)
                && Internal.equals(this.nativePlayerParam, o.nativePlayerParam);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.previewParam != null ? this.previewParam.hashCode() : 0);
            result = result * 37 + (this.nativePlayerParam != null ? this.nativePlayerParam.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.previewParam != null) {
            builder.append(", previewParam=").append(this.previewParam);
        }
        if (this.nativePlayerParam != null) {
            builder.append(", nativePlayerParam=").append(this.nativePlayerParam);
        }
        return builder.replace(0, 2, "LLSetupAndStreamParam{").append('}').toString();
    }

    private static final class LLSetupAndStreamParamAdapter extends ProtoAdapter<LLSetupAndStreamParam> {
        LLSetupAndStreamParamAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLSetupAndStreamParam.class);
        }

        @Override
        public int encodedSize(LLSetupAndStreamParam value) {
            return (value.previewParam != null ? PreviewParam.ADAPTER.encodedSizeWithTag(1, value.previewParam) : 0)
                    + (value.nativePlayerParam != null ? LLNativePlayerParam.ADAPTER.encodedSizeWithTag(2, value.nativePlayerParam) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLSetupAndStreamParam value) throws IOException {
            if (value.previewParam != null) {
                PreviewParam.ADAPTER.encodeWithTag(writer, 1, value.previewParam);
            }
            if (value.nativePlayerParam != null) {
                LLNativePlayerParam.ADAPTER.encodeWithTag(writer, 2, value.nativePlayerParam);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLSetupAndStreamParam decode(ProtoReader reader) throws IOException {
            LLSetupAndStreamParam.Builder builder = new LLSetupAndStreamParam.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.previewParam = PreviewParam.ADAPTER.decode(reader); break;
                    case 2: builder.nativePlayerParam = LLNativePlayerParam.ADAPTER.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLSetupAndStreamParam, Builder> {
        public PreviewParam previewParam;
        public LLNativePlayerParam nativePlayerParam;

        public Builder() {
        }

        public Builder previewParam(PreviewParam previewParam) {
            this.previewParam = previewParam;
            return this;
        }

        public Builder nativePlayerParam(LLNativePlayerParam nativePlayerParam) {
            this.nativePlayerParam = nativePlayerParam;
            return this;
        }

        @Override
        public LLSetupAndStreamParam build() {
            return new LLSetupAndStreamParam(this.previewParam, this.nativePlayerParam, this.buildUnknownFields());
        }
    }
}
