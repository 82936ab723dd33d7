/*
 * Immutable protocol-buffer message, encoded with the Wire runtime, that carries a platform
 * number, a live category with its id and token, and an RTMP address and key. Instances are
 * assembled through the nested Builder, whose build insists that platform is present; newBuilder
 * copies a message back into a Builder for editing. The nested adapter writes the known fields in
 * tag order 1 to 6, followed by any unknown bytes. Its decoder feeds each tag into a Builder and
 * keeps unrecognised tags and enum numbers as unknown fields, so a decode followed by an encode
 * retains them.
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

public final class LLLivePreloadRequest extends Message<LLLivePreloadRequest, LLLivePreloadRequest.Builder> {
    /**
     * Shared codec for this message, handed to the base Message constructor by every instance.
     */
    public static final ProtoAdapter<LLLivePreloadRequest> ADAPTER = new Adapter2();
    /**
     * Default values for each field; the constructors assign their arguments as given and never
     * substitute these, so absent fields stay null.
     */
    public static final Integer DEFAULT_PLATFORM = Integer.valueOf(0);
    public static final LLLiveCategory DEFAULT_CATEGORY = LLLiveCategory.PROFILE;
    public static final String DEFAULT_CATEGORYID = "";
    public static final String DEFAULT_CATEGORYTOKEN = "";
    public static final String DEFAULT_RTMPURL = "";
    public static final String DEFAULT_RTMPKEY = "";
    private static final long serialVersionUID = 0;

    /**
     * Fields are declared in a different order from their tags; the encoder and size calculation
     * go by tag number 1 to 6, not by declaration position.
     */
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.LLLiveCategory#ADAPTER")
    public final LLLiveCategory category;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String categoryId;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String categoryToken;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer platform;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String rtmpKey;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String rtmpUrl;

    public LLLivePreloadRequest(Integer platform, LLLiveCategory category, String categoryId, String categoryToken, String rtmpUrl, String rtmpKey) {
        // Convenience constructor for messages that carry no unknown fields, passing an empty byte
        // string instead.
        this(platform, category, categoryId, categoryToken, rtmpUrl, rtmpKey, ByteString.EMPTY);
    }

    public LLLivePreloadRequest(Integer platform, LLLiveCategory category, String categoryId, String categoryToken, String rtmpUrl, String rtmpKey, ByteString unknownFields) {
        // The base class keeps the adapter and the unknown-field bytes, which equals, hashCode,
        // newBuilder and the encoder all consult.
        super(ADAPTER, unknownFields);
        this.platform = platform;
        this.category = category;
        this.categoryId = categoryId;
        this.categoryToken = categoryToken;
        this.rtmpUrl = rtmpUrl;
        this.rtmpKey = rtmpKey;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.platform = this.platform;
        builder.category = this.category;
        builder.categoryId = this.categoryId;
        builder.categoryToken = this.categoryToken;
        builder.rtmpUrl = this.rtmpUrl;
        builder.rtmpKey = this.rtmpKey;
        // Unknown fields are carried over so that a message rebuilt from this builder still
        // re-encodes bytes it did not understand.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LLLivePreloadRequest)) {
            return false;
        }
        LLLivePreloadRequest request = (LLLivePreloadRequest) other;
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different unrecognised bytes are not equal; Internal.equals compares values that may be
        // null.
        return Internal.equals(unknownFields(), request.unknownFields())
                && Internal.equals(this.platform, request.platform)
                && Internal.equals(this.category, request.category)
                && Internal.equals(this.categoryId, request.categoryId)
                && Internal.equals(this.categoryToken, request.categoryToken)
                && Internal.equals(this.rtmpUrl, request.rtmpUrl)
                && Internal.equals(this.rtmpKey, request.rtmpKey);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base class field, with zero meaning not yet computed, so a
        // hash that happens to come out as zero is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null counting as 0; for example a start of 0 with platform 2 gives 0*37+2 = 2, and a
            // null category then gives 2*37+0 = 74.
            result = result * 37 + (this.platform != null ? this.platform.hashCode() : 0);
            result = result * 37 + (this.category != null ? this.category.hashCode() : 0);
            result = result * 37 + (this.categoryId != null ? this.categoryId.hashCode() : 0);
            result = result * 37 + (this.categoryToken != null ? this.categoryToken.hashCode() : 0);
            result = result * 37 + (this.rtmpUrl != null ? this.rtmpUrl.hashCode() : 0);
            result = result * 37 + (this.rtmpKey != null ? this.rtmpKey.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading comma, so the first field's prefix can
        // later be swapped for the class name.
        StringBuilder builder = new StringBuilder();
        if (this.platform != null) {
            builder.append(", platform=").append(this.platform);
        }
        if (this.category != null) {
            builder.append(", category=").append(this.category);
        }
        if (this.categoryId != null) {
            builder.append(", categoryId=").append(this.categoryId);
        }
        if (this.categoryToken != null) {
            builder.append(", categoryToken=").append(this.categoryToken);
        }
        if (this.rtmpUrl != null) {
            builder.append(", rtmpUrl=").append(this.rtmpUrl);
        }
        if (this.rtmpKey != null) {
            builder.append(", rtmpKey=").append(this.rtmpKey);
        }
        // The first two characters are the leading ", " of the first field.
        return builder.replace(0, 2, "LLLivePreloadRequest{").append('}').toString();
    }

    /**
     * Raw-typed adapter, which is why each Object-based override casts and forwards to a typed
     * method; the superclass call declares the message as length-delimited.
     */
    private static final class Adapter2 extends ProtoAdapter {
        Adapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, LLLivePreloadRequest.class);
        }

        // Raw adapter entry points, forwarded to the typed methods below.
        @Override
        public int encodedSize(Object value) {
            return encodedSize((LLLivePreloadRequest) value);
        }

        @Override
        public Object decode(ProtoReader reader) throws IOException {
            return decodeRequest(reader);
        }

        @Override
        public void encode(ProtoWriter writer, Object value) throws IOException {
            encodeRequest(writer, (LLLivePreloadRequest) value);
        }

        /**
         * Must count exactly what encodeRequest writes, using the same tags and the same null
         * checks, or the computed size and the written bytes disagree.
         */
        public int encodedSize(LLLivePreloadRequest value) {
            int size = ProtoAdapter.INT32.encodedSizeWithTag(1, value.platform);
            if (value.category != null) {
                size += LLLiveCategory.ADAPTER.encodedSizeWithTag(2, value.category);
            }
            if (value.categoryId != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.categoryId);
            }
            if (value.categoryToken != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.categoryToken);
            }
            if (value.rtmpUrl != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.rtmpUrl);
            }
            if (value.rtmpKey != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.rtmpKey);
            }
            // Unknown fields are kept as raw bytes that already include their own tags, so their
            // byte count adds directly.
            return size + value.unknownFields().size();
        }

        public void encodeRequest(ProtoWriter writer, LLLivePreloadRequest value) throws IOException {
            // Known fields go out in ascending tag order, and the unknown bytes are written last.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.platform);
            if (value.category != null) {
                LLLiveCategory.ADAPTER.encodeWithTag(writer, 2, value.category);
            }
            if (value.categoryId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.categoryId);
            }
            if (value.categoryToken != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.categoryToken);
            }
            if (value.rtmpUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.rtmpUrl);
            }
            if (value.rtmpKey != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.rtmpKey);
            }
            writer.writeBytes(value.unknownFields());
        }

        public LLLivePreloadRequest decodeRequest(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage needs to close this nesting level;
            // nextTag returns -1 once the message's bytes are used up.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    // build throws when tag 1 never appeared, so a payload without a platform
                    // fails to decode instead of producing a message.
                    return builder.build();
                }
                switch (tag) {
                    case 1: {
                        // A repeated tag overwrites the earlier value because each setter simply
                        // replaces the field, so the last occurrence wins.
                        builder.setPlatform(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 2: {
                        try {
                            builder.setCategory(LLLiveCategory.ADAPTER.decode(reader));
                            break;
                        }
                        catch (EnumConstantNotFoundException exception) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(exception.value));
                        }
                        break;
                    }
                    case 3: {
                        builder.setCategoryId(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.setCategoryToken(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.setRtmpUrl(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 6: {
                        builder.setRtmpKey(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    default: {
                        // Unrecognised tags are read with the adapter that matches their wire
                        // encoding and are stored verbatim for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
                continue;
            }
        }
    }

    /**
     * Mutable accumulator used both by callers and by the decoder; its fields are public and every
     * setter returns this for chaining.
     */
    public static final class Builder extends Message.Builder<LLLivePreloadRequest, Builder> {
        public LLLiveCategory category;
        public String categoryId;
        public String categoryToken;
        public Integer platform;
        public String rtmpKey;
        public String rtmpUrl;

        public Builder setPlatform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder setCategory(LLLiveCategory category) {
            this.category = category;
            return this;
        }

        public Builder setCategoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder setCategoryToken(String categoryToken) {
            this.categoryToken = categoryToken;
            return this;
        }

        public Builder setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
            return this;
        }

        public Builder setRtmpKey(String rtmpKey) {
            this.rtmpKey = rtmpKey;
            return this;
        }

        public LLLivePreloadRequest build() {
            // Platform is the only field build requires; all the others may remain null.
            if (this.platform == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            // buildUnknownFields collects the bytes added through addUnknownField and
            // addUnknownFields into the new message.
            return new LLLivePreloadRequest(this.platform, this.category, this.categoryId, this.categoryToken, this.rtmpUrl, this.rtmpKey, this.buildUnknownFields());
        }
    }

}
