/*
 * Immutable Wire message that holds a single required privacy setting, built through the nested
 * Builder and serialized by the nested adapter as field 1 plus any unknown bytes. Decoding sends
 * tag 1 to the enum adapter and every other tag into unknown fields, then calls build, which
 * rejects a missing privacy value.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import java.io.IOException;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class LLLivePrivacyParam extends Message<LLLivePrivacyParam, LLLivePrivacyParam.Builder> {
    public static final ProtoAdapter<LLLivePrivacyParam> ADAPTER = new Adapter2();
    /**
     * The constructors never apply this default; a message decoded without field 1 fails in build
     * rather than falling back to it.
     */
    public static final LLLivePrivacy DEFAULT_PRIVACY = LLLivePrivacy.EVERYONE;
    private static final long serialVersionUID = 0;

    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLLivePrivacy#ADAPTER")
    public final LLLivePrivacy privacy;

    public LLLivePrivacyParam(LLLivePrivacy privacy) {
        this(privacy, ByteString.EMPTY);
    }

    public LLLivePrivacyParam(LLLivePrivacy privacy, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.privacy = privacy;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.privacy = this.privacy;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LLLivePrivacyParam)) {
            return false;
        }
        LLLivePrivacyParam param = (LLLivePrivacyParam) other;
        return Internal.equals(unknownFields(), param.unknownFields())
                && Internal.equals(this.privacy, param.privacy);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // The unknown-field hash is combined with the privacy hash as h*37 + p, where a null
            // privacy adds 0; the result is cached unless it comes out as zero.
            result = unknownFields().hashCode() * 37 + (this.privacy != null ? this.privacy.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.privacy != null) {
            builder.append(", privacy=").append(this.privacy);
        }
        // The first two characters are the leading ", " of the first field.
        return builder.replace(0, 2, "LLLivePrivacyParam{").append('}').toString();
    }

    private static final class Adapter2 extends ProtoAdapter {
        Adapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, LLLivePrivacyParam.class);
        }

        // Raw adapter entry points, forwarded to the typed methods below.
        @Override
        public int encodedSize(Object value) {
            return encodedSizeParam((LLLivePrivacyParam) value);
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            return decodeParam(reader);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeParam(writer, (LLLivePrivacyParam) value);
        }

        public int encodedSizeParam(LLLivePrivacyParam value) {
            // Must stay in step with encodeParam: the size of the tagged enum plus the unknown
            // bytes that encodeParam appends.
            return LLLivePrivacy.ADAPTER.encodedSizeWithTag(1, value.privacy) + value.unknownFields().size();
        }

        public void encodeParam(ProtoWriter writer, LLLivePrivacyParam value) throws IOException {
            LLLivePrivacy.ADAPTER.encodeWithTag(writer, 1, value.privacy);
            writer.writeBytes(value.unknownFields());
        }

        public LLLivePrivacyParam decodeParam(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                } else if (tag != 1) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    try {
                        builder.setPrivacy(LLLivePrivacy.ADAPTER.decode(reader));
                    } catch (EnumConstantNotFoundException exception) {
                        builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long) exception.value));
                    }
                }
            }
        }
    }

    public static final class Builder extends Message.Builder<LLLivePrivacyParam, Builder> {
        public LLLivePrivacy privacy;

        public Builder setPrivacy(LLLivePrivacy privacy) {
            this.privacy = privacy;
            return this;
        }

        public LLLivePrivacyParam build() {
            // Privacy is required, and build throws through Internal.missingRequiredFields when it
            // is null.
            if (this.privacy != null) {
                return new LLLivePrivacyParam(this.privacy, buildUnknownFields());
            }
            throw Internal.missingRequiredFields(new Object[]{});
        }
    }

}
