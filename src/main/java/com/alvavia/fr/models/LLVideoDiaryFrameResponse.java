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
 * One frame of a video diary, as asked by LLVideoDiaryFrameParam.
 */
public final class LLVideoDiaryFrameResponse extends Message<LLVideoDiaryFrameResponse, LLVideoDiaryFrameResponse.Builder> {
    public static final ProtoAdapter<LLVideoDiaryFrameResponse> ADAPTER = new LLVideoDiaryFrameResponseAdapter();

    public static final ByteString DEFAULT_JPEG_DATA = ByteString.EMPTY;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString jpeg_data;
    private static final long serialVersionUID = 0;

    public LLVideoDiaryFrameResponse(ByteString jpeg_data) {
        this(jpeg_data, ByteString.EMPTY);
    }

    public LLVideoDiaryFrameResponse(ByteString jpeg_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.jpeg_data = jpeg_data;
    }

    @Override
    public LLVideoDiaryFrameResponse.Builder newBuilder() {
        LLVideoDiaryFrameResponse.Builder builder = new LLVideoDiaryFrameResponse.Builder();
        builder.jpegData = this.jpeg_data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLVideoDiaryFrameResponse)) {
            return false;
        }
        LLVideoDiaryFrameResponse o = (LLVideoDiaryFrameResponse) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.jpeg_data, o.jpeg_data);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.jpeg_data != null ? this.jpeg_data.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.jpeg_data != null) {
            builder.append(", jpeg_data=").append(this.jpeg_data);
        }
        return builder.replace(0, 2, "LLVideoDiaryFrameResponse{").append('}').toString();
    }

    private static final class LLVideoDiaryFrameResponseAdapter extends ProtoAdapter<LLVideoDiaryFrameResponse> {
        LLVideoDiaryFrameResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLVideoDiaryFrameResponse.class);
        }

        @Override
        public int encodedSize(LLVideoDiaryFrameResponse value) {
            return (value.jpeg_data != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.jpeg_data) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLVideoDiaryFrameResponse value) throws IOException {
            if (value.jpeg_data != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.jpeg_data);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLVideoDiaryFrameResponse decode(ProtoReader reader) throws IOException {
            LLVideoDiaryFrameResponse.Builder builder = new LLVideoDiaryFrameResponse.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.jpegData = ProtoAdapter.BYTES.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLVideoDiaryFrameResponse, Builder> {
        public ByteString jpegData;

        public Builder() {
        }

        public Builder jpegData(ByteString jpegData) {
            this.jpegData = jpegData;
            return this;
        }

        @Override
        public LLVideoDiaryFrameResponse build() {
            return new LLVideoDiaryFrameResponse(this.jpegData, this.buildUnknownFields());
        }
    }
}
