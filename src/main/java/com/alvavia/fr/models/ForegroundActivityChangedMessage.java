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
 * Tells the mirror client which screen of the camera is in the foreground.
 */
public final class ForegroundActivityChangedMessage extends Message<ForegroundActivityChangedMessage, ForegroundActivityChangedMessage.Builder> {
    public static final ProtoAdapter<ForegroundActivityChangedMessage> ADAPTER = new ForegroundActivityChangedMessageAdapter();

    public static final String DEFAULT_PACKAGE_NAME = "";
    public static final String DEFAULT_CLASS_NAME = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String package_name;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String class_name;
    private static final long serialVersionUID = 0;

    public ForegroundActivityChangedMessage(String package_name, String class_name) {
        this(package_name, class_name, ByteString.EMPTY);
    }

    public ForegroundActivityChangedMessage(String package_name, String class_name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.package_name = package_name;
        this.class_name = class_name;
    }

    @Override
    public ForegroundActivityChangedMessage.Builder newBuilder() {
        ForegroundActivityChangedMessage.Builder builder = new ForegroundActivityChangedMessage.Builder();
        builder.packageName = this.package_name;
        builder.className = this.class_name;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ForegroundActivityChangedMessage)) {
            return false;
        }
        ForegroundActivityChangedMessage o = (ForegroundActivityChangedMessage) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.package_name, o.package_name)
                && Internal.equals(this.class_name, o.class_name);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.package_name != null ? this.package_name.hashCode() : 0);
            result = result * 37 + (this.class_name != null ? this.class_name.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.package_name != null) {
            builder.append(", package_name=").append(this.package_name);
        }
        if (this.class_name != null) {
            builder.append(", class_name=").append(this.class_name);
        }
        return builder.replace(0, 2, "ForegroundActivityChangedMessage{").append('}').toString();
    }

    private static final class ForegroundActivityChangedMessageAdapter extends ProtoAdapter<ForegroundActivityChangedMessage> {
        ForegroundActivityChangedMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ForegroundActivityChangedMessage.class);
        }

        @Override
        public int encodedSize(ForegroundActivityChangedMessage value) {
            return (value.package_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.package_name) : 0)
                    + (value.class_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.class_name) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ForegroundActivityChangedMessage value) throws IOException {
            if (value.package_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.package_name);
            }
            if (value.class_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.class_name);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ForegroundActivityChangedMessage decode(ProtoReader reader) throws IOException {
            ForegroundActivityChangedMessage.Builder builder = new ForegroundActivityChangedMessage.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.packageName = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.className = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<ForegroundActivityChangedMessage, Builder> {
        public String packageName;
        public String className;

        public Builder() {
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder className(String className) {
            this.className = className;
            return this;
        }

        @Override
        public ForegroundActivityChangedMessage build() {
            return new ForegroundActivityChangedMessage(this.packageName, this.className, this.buildUnknownFields());
        }
    }
}
