/*
 * Defines a Wire protocol-buffer message holding three int32 values: width and height, both
 * required, and an optional quality. Instances come from the constructors or from
 * LLVideoDiaryFrameParamBuilder, whose build() refuses a missing width or height. The nested
 * adapter encodes the fields as tags 1 to 3 and decodes them through a fresh builder, so decoding
 * enforces the same requirement. Unrecognised tags are kept in unknownFields, re-emitted on
 * encode, and included in equals and hashCode.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

import okio.ByteString;

public final class LLVideoDiaryFrameParam extends Message<LLVideoDiaryFrameParam, LLVideoDiaryFrameParam.LLVideoDiaryFrameParamBuilder> {
    /**
     * Shared codec for this type, handed to the Message base class by the constructor.
     */
    public static final ProtoAdapter<LLVideoDiaryFrameParam> ADAPTER = new LLVideoDiaryFrameParamAdapter();
    public static final Integer DEFAULT_WIDTH = 0;
    public static final Integer DEFAULT_HEIGHT = 0;
    public static final Integer DEFAULT_QUALITY = 0;
    private static final long serialVersionUID = 0L;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer quality;

    /**
     * Convenience form with no unknown fields; it forwards ByteString.EMPTY.
     */
    public LLVideoDiaryFrameParam(final Integer width, final Integer height, final Integer quality) {
        this(width, height, quality, ByteString.EMPTY);
    }

    /**
     * unknownFields holds fields that were not recognised during decoding, so encode writes them back
     * out.
     */
    public LLVideoDiaryFrameParam(final Integer width, final Integer height, final Integer quality, final ByteString unknownFields) {
        // No null checks are done here; only build() insists on width and height.
        super(ADAPTER, unknownFields);
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

    /**
     * Copies the three values and the unknown fields into a new builder, so a rebuilt message
     * encodes the same bytes.
     */
    public LLVideoDiaryFrameParamBuilder newBuilder() {
        final LLVideoDiaryFrameParamBuilder llVideoDiaryFrameParamBuilder = new LLVideoDiaryFrameParamBuilder();
        llVideoDiaryFrameParamBuilder.width = this.width;
        llVideoDiaryFrameParamBuilder.height = this.height;
        llVideoDiaryFrameParamBuilder.quality = this.quality;
        llVideoDiaryFrameParamBuilder.addUnknownFields(this.unknownFields());
        return llVideoDiaryFrameParamBuilder;
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LLVideoDiaryFrameParam)) {
            return false;
        }
        final LLVideoDiaryFrameParam llVideoDiaryFrameParam = (LLVideoDiaryFrameParam)o;
        // Unknown fields are compared as well as the three values, and every comparison is
        // null-safe.
        return com.squareup.wire.internal.Internal.equals(this.unknownFields(), llVideoDiaryFrameParam.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.width, llVideoDiaryFrameParam.width) && com.squareup.wire.internal.Internal.equals(this.height, llVideoDiaryFrameParam.height) && com.squareup.wire.internal.Internal.equals(this.quality, llVideoDiaryFrameParam.quality);
    }

    /**
     * Cached in the inherited hashCode field, with 0 meaning not yet computed.
     */
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // For width 640, height 480 and quality null, with u the unknown-fields hash, the
            // result is ((u*37 + 640)*37 + 480)*37 + 0.
            hashCode = ((this.unknownFields().hashCode() * 37 + ((this.width != null) ? this.width.hashCode() : 0)) * 37 + ((this.height != null) ? this.height.hashCode() : 0)) * 37 + ((this.quality != null) ? this.quality.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (this.width != null) {
            sb.append(", width=").append(this.width);
        }
        if (this.height != null) {
            sb.append(", height=").append(this.height);
        }
        if (this.quality != null) {
            sb.append(", quality=").append(this.quality);
        }
        // Replacing the first two characters turns the leading ", " into the class name; with all
        // three values null the output is "LLVideoDiaryFrameParam{}".
        return sb.replace(0, 2, "LLVideoDiaryFrameParam{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED makes an embedded instance appear as a length prefix followed by the bytes
     * from encode.
     */
    private static final class LLVideoDiaryFrameParamAdapter extends ProtoAdapter {
        LLVideoDiaryFrameParamAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLVideoDiaryFrameParam.class);
        }

        // Raw-type overrides that delegate to the typed versions below.
        @Override
        public int encodedSize(final Object o) {
            // Raw-type entry point called by the library; it casts and forwards to the typed size
            // method.
            return encodedSize((LLVideoDiaryFrameParam) o);
        }

        @Override
        public void encode(final ProtoWriter writer, final Object o) throws IOException {
            encode(writer, (LLVideoDiaryFrameParam) o);
        }

        public int encodedSize(final LLVideoDiaryFrameParam llVideoDiaryFrameParam) {
            // Must match encode byte for byte, because an enclosing message uses it as the length
            // prefix. Tags 1 and 2 are counted with no null check, and quality adds 0 when absent.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, llVideoDiaryFrameParam.width) + ProtoAdapter.INT32.encodedSizeWithTag(2, llVideoDiaryFrameParam.height) + ((llVideoDiaryFrameParam.quality != null) ? ProtoAdapter.INT32.encodedSizeWithTag(3, llVideoDiaryFrameParam.quality) : 0) + llVideoDiaryFrameParam.unknownFields().size();
        }

        /**
         * Writes width and height with no null check, relying on build() for builder-made
         * messages, then the optional quality, then the preserved unknown bytes.
         */
        public void encode(final ProtoWriter writer, final LLVideoDiaryFrameParam llVideoDiaryFrameParam) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, llVideoDiaryFrameParam.width);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, llVideoDiaryFrameParam.height);
            if (llVideoDiaryFrameParam.quality != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, llVideoDiaryFrameParam.quality);
            }
            writer.writeBytes(llVideoDiaryFrameParam.unknownFields());
        }

        /**
         * Loops over tags until nextTag returns -1; a repeated tag overwrites the earlier value,
         * and build() throws if width or height never arrived.
         */
        public LLVideoDiaryFrameParam decode(final ProtoReader reader) throws IOException {
            final LLVideoDiaryFrameParamBuilder llVideoDiaryFrameParamBuilder = new LLVideoDiaryFrameParamBuilder();
            final long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: {
                        llVideoDiaryFrameParamBuilder.setWidth(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 2: {
                        llVideoDiaryFrameParamBuilder.setHeight(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 3: {
                        llVideoDiaryFrameParamBuilder.setQuality(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    default: {
                        // An unknown tag is read with the raw adapter for its peeked wire type and
                        // kept, so it survives a later re-encode.
                        final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        llVideoDiaryFrameParamBuilder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    }
                }
            }
            reader.endMessage(token);
            return llVideoDiaryFrameParamBuilder.build();
        }
    }

    /**
     * Mutable staging area filled by newBuilder and by decode; the setters return this so calls
     * can be chained.
     */
    public static final class LLVideoDiaryFrameParamBuilder extends Message.Builder<LLVideoDiaryFrameParam, LLVideoDiaryFrameParamBuilder> {
        public Integer width;
        public Integer height;
        public Integer quality;

        public LLVideoDiaryFrameParamBuilder setWidth(final Integer width) {
            this.width = width;
            return this;
        }

        public LLVideoDiaryFrameParamBuilder setHeight(final Integer height) {
            this.height = height;
            return this;
        }

        public LLVideoDiaryFrameParamBuilder setQuality(final Integer quality) {
            this.quality = quality;
            return this;
        }

        public LLVideoDiaryFrameParam build() {
            // Quality is optional and may stay null in the built message.
            if (this.width != null && this.height != null) {
                return new LLVideoDiaryFrameParam(this.width, this.height, this.quality, this.buildUnknownFields());
            }
            // Throws an exception naming whichever of width and height is still null.
            throw com.squareup.wire.internal.Internal.missingRequiredFields(this.width, "width", this.height, "height");
        }
    }
}
