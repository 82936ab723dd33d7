/*
 * Defines an immutable Wire protobuf message that carries one string, clientDeviceName, under tag
 * 1. A Builder collects the field, and build refuses to produce a message while the string is
 * unset. The nested adapter decodes tags into that Builder and keeps any unrecognised tag as raw
 * bytes. Encode writes the string followed by those bytes, so unknown data survives a decode and
 * re-encode.
 */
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

public final class LLConnectedSuccess extends Message<LLConnectedSuccess, LLConnectedSuccess.Builder> {
    public static final ProtoAdapter<LLConnectedSuccess> ADAPTER = new Adapter2();
    public static final String DEFAULT_CLIENTDEVICENAME = "";
    private static final long serialVersionUID = 0;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String clientDeviceName;

    public LLConnectedSuccess(String clientDeviceName) {
        this(clientDeviceName, ByteString.EMPTY);
    }

    public LLConnectedSuccess(String clientDeviceName, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.clientDeviceName = clientDeviceName;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LLConnectedSuccess)) {
            return false;
        }
        LLConnectedSuccess other = (LLConnectedSuccess) obj;
        // Internal.equals lets null equal null, and the preserved unknown bytes must match as well
        // as the name.
        if (!(Internal.equals(unknownFields(), other.unknownFields()) && Internal.equals(this.clientDeviceName, other.clientDeviceName))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base class after first use; a computed value of 0 looks
        // uncached, so it is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // With unknown bytes hashing to u and a name hashing to n, the result is 37u + n; a null
        // name adds 0.
        result = unknownFields().hashCode() * 37;
        int hashCode = this.clientDeviceName != null ? this.clientDeviceName.hashCode() : 0;
        hashCode += result;
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.clientDeviceName != null) {
            stringBuilder.append(", clientDeviceName=").append(this.clientDeviceName);
        }
        // Replacing the first two characters turns the leading comma and space into the prefix;
        // with a null name the builder is empty, replace clamps its end to the length, and the
        // result is LLConnectedSuccess{}.
        return stringBuilder.replace(0, 2, "LLConnectedSuccess{").append('}').toString();
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.clientDeviceName = this.clientDeviceName;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    private static final class Adapter2 extends ProtoAdapter<LLConnectedSuccess> {
        Adapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, LLConnectedSuccess.class);
        }

        @Override
        public int encodedSize(LLConnectedSuccess message) {
            // Must agree with the bytes encode writes, which are the tagged string plus the kept
            // unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, message.clientDeviceName) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLConnectedSuccess message) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, message.clientDeviceName);
            writer.writeBytes(message.unknownFields());
        }

        @Override
        public LLConnectedSuccess decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                } else if (tag != 1) {
                    // Any tag other than 1 is stored verbatim with its own wire encoding; a
                    // repeated tag 1 overwrites the earlier value, so the last one wins.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.setClientDeviceName(ProtoAdapter.STRING.decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.buildMessage();
        }
    }

    public static final class Builder extends Message.Builder<LLConnectedSuccess, Builder> {
        public String clientDeviceName;

        public LLConnectedSuccess buildMessage() {
            // The name is required: bytes without tag 1, or a Builder never given a name, throw
            // instead of yielding a message.
            if (this.clientDeviceName != null) {
                return new LLConnectedSuccess(this.clientDeviceName, buildUnknownFields());
            }
            throw Internal.missingRequiredFields();
        }

        public Builder setClientDeviceName(String clientDeviceName) {
            this.clientDeviceName = clientDeviceName;
            return this;
        }

        @Override
        public LLConnectedSuccess build() {
            return buildMessage();
        }
    }
}
