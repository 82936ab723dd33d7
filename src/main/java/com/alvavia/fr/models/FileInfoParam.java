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
 * Asks for the FileInfo of one file on the camera.
 */
public final class FileInfoParam extends Message<FileInfoParam, FileInfoParam.Builder> {
    public static final ProtoAdapter<FileInfoParam> ADAPTER = new FileInfoParamAdapter();

    public static final String DEFAULT_PATH = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String path;
    private static final long serialVersionUID = 0;

    public FileInfoParam(String path) {
        this(path, ByteString.EMPTY);
    }

    public FileInfoParam(String path, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.path = path;
    }

    @Override
    public FileInfoParam.Builder newBuilder() {
        FileInfoParam.Builder builder = new FileInfoParam.Builder();
        builder.path = this.path;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof FileInfoParam)) {
            return false;
        }
        FileInfoParam o = (FileInfoParam) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.path, o.path);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.path != null ? this.path.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.path != null) {
            builder.append(", path=").append(this.path);
        }
        return builder.replace(0, 2, "FileInfoParam{").append('}').toString();
    }

    private static final class FileInfoParamAdapter extends ProtoAdapter<FileInfoParam> {
        FileInfoParamAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, FileInfoParam.class);
        }

        @Override
        public int encodedSize(FileInfoParam value) {
            return (value.path != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.path) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FileInfoParam value) throws IOException {
            if (value.path != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FileInfoParam decode(ProtoReader reader) throws IOException {
            FileInfoParam.Builder builder = new FileInfoParam.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.path = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<FileInfoParam, Builder> {
        public String path;

        public Builder() {
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        @Override
        public FileInfoParam build() {
            return new FileInfoParam(this.path, this.buildUnknownFields());
        }
    }
}
