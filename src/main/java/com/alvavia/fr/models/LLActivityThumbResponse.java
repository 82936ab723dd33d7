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

/**
 * The JPEG thumbnails of an activity; the first is used.
 */
public final class LLActivityThumbResponse extends Message<LLActivityThumbResponse, LLActivityThumbResponse.Builder> {
    public static final ProtoAdapter<LLActivityThumbResponse> ADAPTER = new LLActivityThumbResponseAdapter();

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BYTES", label = WireField.Label.REPEATED)
    public final List<ByteString> jpeg_datas;
    private static final long serialVersionUID = 0;

    public LLActivityThumbResponse(List<ByteString> jpeg_datas) {
        this(jpeg_datas, ByteString.EMPTY);
    }

    public LLActivityThumbResponse(List<ByteString> jpeg_datas, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.jpeg_datas = Internal.immutableCopyOf("jpeg_datas", jpeg_datas);
    }

    @Override
    public LLActivityThumbResponse.Builder newBuilder() {
        LLActivityThumbResponse.Builder builder = new LLActivityThumbResponse.Builder();
        builder.jpegDatas = Internal.copyOf("jpeg_datas", this.jpeg_datas);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLActivityThumbResponse)) {
            return false;
        }
        LLActivityThumbResponse o = (LLActivityThumbResponse) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.jpeg_datas, o.jpeg_datas);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.jpeg_datas != null ? this.jpeg_datas.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.jpeg_datas.isEmpty()) {
            builder.append(", jpeg_datas=").append(this.jpeg_datas);
        }
        return builder.replace(0, 2, "LLActivityThumbResponse{").append('}').toString();
    }

    private static final class LLActivityThumbResponseAdapter extends ProtoAdapter<LLActivityThumbResponse> {
        LLActivityThumbResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivityThumbResponse.class);
        }

        @Override
        public int encodedSize(LLActivityThumbResponse value) {
            return ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(1, value.jpeg_datas)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivityThumbResponse value) throws IOException {
            ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 1, value.jpeg_datas);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivityThumbResponse decode(ProtoReader reader) throws IOException {
            LLActivityThumbResponse.Builder builder = new LLActivityThumbResponse.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.jpegDatas.add(ProtoAdapter.BYTES.decode(reader)); break;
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

    public static final class Builder extends Message.Builder<LLActivityThumbResponse, Builder> {
        public List<ByteString> jpegDatas = Internal.newMutableList();

        public Builder() {
        }

        public Builder jpegDatas(List<ByteString> jpegDatas) {
            Internal.checkElementsNotNull(jpegDatas);
            this.jpegDatas = jpegDatas;
            return this;
        }

        @Override
        public LLActivityThumbResponse build() {
            return new LLActivityThumbResponse(this.jpegDatas, this.buildUnknownFields());
        }
    }
}
