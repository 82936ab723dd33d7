/*
 * Defines an immutable Wire protobuf message with a required integer type (tag 1) and a required
 * string name (tag 2). Callers fill the nested Builder, whose build rejects a missing field. The
 * private adapter decodes by feeding the same Builder tag by tag and keeps unrecognized tags as
 * unknown fields. Encoding writes type, then name, then those retained bytes, so extra data passes
 * through a round trip.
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

public final class FRNewFeature extends Message<FRNewFeature, FRNewFeature.Builder> {
    public static final ProtoAdapter<FRNewFeature> ADAPTER = new ProtoAdapter_FRNewFeature();
    public static final String DEFAULT_NAME = "";
    public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer type;

    public FRNewFeature(Integer type, String name) {
        this(type, name, ByteString.EMPTY);
    }

    public FRNewFeature(Integer type, String name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.name = name;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.name = this.name;
        // Unknown fields move to the builder too, so rebuilding keeps data this class does not
        // recognize.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FRNewFeature)) {
            return false;
        }
        FRNewFeature o = (FRNewFeature) other;
        // Equality also covers retained unknown bytes, not only type and name.
        if (!Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.type, o.type) || !Internal.equals(this.name, o.name)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hashCode;
        // The result is (unknownHash * 37 + typeHash) * 37 + nameHash, with 0 for a null field; it
        // is cached in the inherited hashCode field, where 0 means not yet computed.
        int hashCode2 = (unknownFields().hashCode() * 37) + (this.type != null ? this.type.hashCode() : 0);
        if (this.name != null) {
            hashCode = this.name.hashCode();
        } else {
            hashCode = 0;
        }
        result = (hashCode2 * 37) + hashCode;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=");
            builder.append(this.type);
        }
        if (this.name != null) {
            builder.append(", name=");
            builder.append(this.name);
        }
        // For example, type 1 and name "a" build ", type=1, name=a", whose first two characters
        // become "FRNewFeature{", giving "FRNewFeature{type=1, name=a}".
        return builder.replace(0, 2, "FRNewFeature{").append('}').toString();
    }

    private static final class ProtoAdapter_FRNewFeature extends ProtoAdapter<FRNewFeature> {
        ProtoAdapter_FRNewFeature() {
            super(FieldEncoding.LENGTH_DELIMITED, FRNewFeature.class);
        }

        public int encodedSize(FRNewFeature value) {
            // Worked size: type 1 takes 2 bytes (tag plus one-byte varint) and name "ab" takes 4
            // (tag, length, two chars), for 6 bytes; a negative type would take 11 bytes, because
            // INT32 sign-extends it to a 10-byte varint.
            return (ProtoAdapter.INT32.encodedSizeWithTag(1, value.type) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, FRNewFeature value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            writer.writeBytes(value.unknownFields());
        }

        public FRNewFeature decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                FieldEncoding encoding;
                // If a tag repeats in the input, the setter runs again, so the last value read
                // wins.
                switch (tag) {
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    case 1:
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    public static final class Builder extends Message.Builder<FRNewFeature, Builder> {
        public String name;
        public Integer type;

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public FRNewFeature build() {
            // Both fields must be set. An empty name is accepted; only null fails.
            if (this.type == null || this.name == null) {
                throw Internal.missingRequiredFields(this.type, "type", this.name, "name");
            }
            return new FRNewFeature(this.type, this.name, buildUnknownFields());
        }
    }
}
