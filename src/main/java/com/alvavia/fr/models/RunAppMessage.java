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
 * Starts an app on the camera.
 */
public final class RunAppMessage extends Message<RunAppMessage, RunAppMessage.Builder> {
    public static final ProtoAdapter<RunAppMessage> ADAPTER = new RunAppMessageAdapter();

    public static final String DEFAULT_PACKAGE_NAME = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String package_name;
    private static final long serialVersionUID = 0;

    public RunAppMessage(String package_name) {
        this(package_name, ByteString.EMPTY);
    }

    public RunAppMessage(String package_name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.package_name = package_name;
    }

    @Override
    public RunAppMessage.Builder newBuilder() {
        RunAppMessage.Builder builder = new RunAppMessage.Builder();
        builder.packageName = this.package_name;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof RunAppMessage)) {
            return false;
        }
        RunAppMessage o = (RunAppMessage) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.package_name, o.package_name);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.package_name != null ? this.package_name.hashCode() : 0);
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
        return builder.replace(0, 2, "RunAppMessage{").append('}').toString();
    }

    private static final class RunAppMessageAdapter extends ProtoAdapter<RunAppMessage> {
        RunAppMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, RunAppMessage.class);
        }

        @Override
        public int encodedSize(RunAppMessage value) {
            return (value.package_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.package_name) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RunAppMessage value) throws IOException {
            if (value.package_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.package_name);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RunAppMessage decode(ProtoReader reader) throws IOException {
            RunAppMessage.Builder builder = new RunAppMessage.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.packageName = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<RunAppMessage, Builder> {
        public String packageName;

        public Builder() {
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        @Override
        public RunAppMessage build() {
            return new RunAppMessage(this.packageName, this.buildUnknownFields());
        }
    }
}
