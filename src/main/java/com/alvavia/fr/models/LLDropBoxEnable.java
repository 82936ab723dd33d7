/*
 * Defines an immutable Wire protobuf message with a required Boolean, enable, under tag 1 and an
 * optional upload_scope under tag 2. The scope's values come from the nested Scope enum, which
 * maps UPLOAD_ALL to 1 and UPLOAD_FAVORITE to 2. A Builder collects both fields and refuses to
 * build while enable is null. The adapter decodes tags into that Builder; a scope number with no
 * Scope constant, like any unrecognised tag, is kept as raw unknown bytes, which encode appends
 * after the known fields so they survive a round trip.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LLDropBoxEnable extends Message<LLDropBoxEnable, LLDropBoxEnable.Builder> {
    public static final ProtoAdapter<LLDropBoxEnable> ADAPTER = new Adapter2();
    public static final Boolean DEFAULT_ENABLE = Boolean.valueOf(false);
    public static final Scope DEFAULT_UPLOAD_SCOPE = Scope.UPLOAD_ALL;
    private static final long serialVersionUID = 0;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean enable;
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.LLDropBoxEnable$Scope#ADAPTER")
    public final Scope upload_scope;

    public enum Scope implements WireEnum {
        UPLOAD_ALL(1),
        UPLOAD_FAVORITE(2);
        
        /**
         * Built from the enum class, this adapter writes getValue as a varint and, when reading,
         * reports numbers with no constant by throwing EnumConstantNotFoundException, which decode
         * below catches.
         */
        public static final ProtoAdapter<Scope> ADAPTER = ProtoAdapter.newEnumAdapter(Scope.class);
        private final int value;

        private Scope(int value) {
            this.value = value;
        }

        /**
         * Returns null for any number other than 1 or 2, for example 3 or 0, so callers must
         * handle the unknown case.
         */
        public static Scope fromValue(int value) {
            switch (value) {
                case 1:
                    return UPLOAD_ALL;
                case 2:
                    return UPLOAD_FAVORITE;
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    public LLDropBoxEnable(Boolean enable, Scope upload_scope) {
        this(enable, upload_scope, ByteString.EMPTY);
    }

    public LLDropBoxEnable(Boolean enable, Scope upload_scope, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.enable = enable;
        this.upload_scope = upload_scope;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LLDropBoxEnable)) {
            return false;
        }
        LLDropBoxEnable other = (LLDropBoxEnable) obj;
        // Both fields and the unknown bytes must match; Internal.equals lets null equal null.
        if (!(Internal.equals(unknownFields(), other.unknownFields()) && Internal.equals(this.enable, other.enable) && Internal.equals(this.upload_scope, other.upload_scope))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // With unknown hash u, enable hash a and scope hash b, the result is (37u + a)·37 + b;
        // null fields add 0, and the value is cached unless it comes out 0. Scope's hash is the
        // enum's identity hash, so it can differ between runs.
        result = ((unknownFields().hashCode() * 37) + (this.enable != null ? this.enable.hashCode() : 0)) * 37;
        int hashCode = this.upload_scope != null ? this.upload_scope.hashCode() : 0;
        hashCode += result;
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.enable != null) {
            stringBuilder.append(", enable=").append(this.enable);
        }
        if (this.upload_scope != null) {
            stringBuilder.append(", upload_scope=").append(this.upload_scope);
        }
        // With both fields null the builder is empty and the result is LLDropBoxEnable{};
        // otherwise the first separator becomes the prefix.
        return stringBuilder.replace(0, 2, "LLDropBoxEnable{").append('}').toString();
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.enable = this.enable;
        builder.uploadScope = this.upload_scope;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    private static final class Adapter2 extends ProtoAdapter<LLDropBoxEnable> {
        Adapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, LLDropBoxEnable.class);
        }

        @Override
        public int encodedSize(LLDropBoxEnable message) {
            int scopeSize = 0;
            // enable is always counted, matching encode, while the scope counts only when set; the
            // total must equal the bytes encode writes.
            int size = ProtoAdapter.BOOL.encodedSizeWithTag(1, message.enable);
            if (message.upload_scope != null) {
                scopeSize = Scope.ADAPTER.encodedSizeWithTag(2, message.upload_scope);
            }
            return (size + scopeSize) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLDropBoxEnable message) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, message.enable);
            if (message.upload_scope != null) {
                Scope.ADAPTER.encodeWithTag(writer, 2, message.upload_scope);
            }
            writer.writeBytes(message.unknownFields());
        }

        @Override
        public LLDropBoxEnable decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.buildMessage();
                }
                switch (tag) {
                    case 1:
                        builder.setEnable(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        try {
                            // Example: scope number 3 has no constant, so decode throws and the
                            // number is kept under tag 2 as a varint, while uploadScope keeps its
                            // earlier value, or null if none was set. Both branches break, so
                            // control never falls into default.
                            builder.setUploadScope(Scope.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // unknown enum values are kept as unknown fields
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                            break;
                        }
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unrecognised tags are stored verbatim with their own encoding.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    public static final class Builder extends Message.Builder<LLDropBoxEnable, Builder> {
        public Boolean enable;
        public Scope uploadScope;

        public LLDropBoxEnable buildMessage() {
            // enable is required: bytes lacking tag 1, or a Builder never given it, throw;
            // upload_scope may stay null.
            if (this.enable != null) {
                return new LLDropBoxEnable(this.enable, this.uploadScope, buildUnknownFields());
            }
            throw Internal.missingRequiredFields();
        }

        public Builder setEnable(Boolean enable) {
            this.enable = enable;
            return this;
        }

        public Builder setUploadScope(Scope scope) {
            this.uploadScope = scope;
            return this;
        }

        @Override
        public LLDropBoxEnable build() {
            return buildMessage();
        }
    }
}
