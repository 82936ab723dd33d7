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
 * A picture the camera took, like LCVideo: its file and uri.
 */
public final class LCPicture extends Message<LCPicture, LCPicture.Builder> {
    public static final ProtoAdapter<LCPicture> ADAPTER = new LCPictureAdapter();

    public static final String DEFAULT_FILE = "";
    public static final String DEFAULT_URI = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String file;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String uri;
    private static final long serialVersionUID = 0;

    public LCPicture(String file, String uri) {
        this(file, uri, ByteString.EMPTY);
    }

    public LCPicture(String file, String uri, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.file = file;
        this.uri = uri;
    }

    @Override
    public LCPicture.Builder newBuilder() {
        LCPicture.Builder builder = new LCPicture.Builder();
        builder.file = this.file;
        builder.uri = this.uri;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LCPicture)) {
            return false;
        }
        LCPicture o = (LCPicture) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.file, o.file)
                && Internal.equals(this.uri, o.uri);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.file != null ? this.file.hashCode() : 0);
            result = result * 37 + (this.uri != null ? this.uri.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.file != null) {
            builder.append(", file=").append(this.file);
        }
        if (this.uri != null) {
            builder.append(", uri=").append(this.uri);
        }
        return builder.replace(0, 2, "LCPicture{").append('}').toString();
    }

    private static final class LCPictureAdapter extends ProtoAdapter<LCPicture> {
        LCPictureAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LCPicture.class);
        }

        @Override
        public int encodedSize(LCPicture value) {
            return (value.file != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.file) : 0)
                    + (value.uri != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.uri) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LCPicture value) throws IOException {
            if (value.file != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.file);
            }
            if (value.uri != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uri);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LCPicture decode(ProtoReader reader) throws IOException {
            LCPicture.Builder builder = new LCPicture.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.file = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.uri = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LCPicture, Builder> {
        public String file;
        public String uri;

        public Builder() {
        }

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        @Override
        public LCPicture build() {
            return new LCPicture(this.file, this.uri, this.buildUnknownFields());
        }
    }
}
