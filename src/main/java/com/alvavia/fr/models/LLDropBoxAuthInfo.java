/*
 * Defines an immutable Wire protobuf message of five optional strings: user_id, token, email, name
 * and avatar, under tags 1 to 5. Any field may be null; a null field is left out of encoding, size
 * and toString, and the Builder builds with whatever it holds without checking for missing values.
 * The adapter decodes tags into a Builder, whose userId field feeds user_id. It keeps any
 * unrecognised tag as raw bytes, which encode appends after the known fields, so those bytes
 * survive a decode and re-encode.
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

public final class LLDropBoxAuthInfo extends Message<LLDropBoxAuthInfo, LLDropBoxAuthInfo.Builder> {
    public static final ProtoAdapter<LLDropBoxAuthInfo> ADAPTER = new Adapter2();
    public static final String DEFAULT_AVATAR = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_USER_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * The field order here differs from the tag order; tag numbers, not declaration order, decide
     * what is written and read.
     */
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String avatar;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String email;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String name;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String token;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String user_id;

    public LLDropBoxAuthInfo(String user_id, String token, String email, String name, String avatar) {
        this(user_id, token, email, name, avatar, ByteString.EMPTY);
    }

    /**
     * Arguments follow tag order, 1 to 5, then the raw bytes of unrecognised tags; the shorter
     * constructor passes an empty ByteString.
     */
    public LLDropBoxAuthInfo(String user_id, String token, String email, String name, String avatar, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.token = token;
        this.email = email;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LLDropBoxAuthInfo)) {
            return false;
        }
        LLDropBoxAuthInfo other = (LLDropBoxAuthInfo) obj;
        // All five strings and the unknown bytes must match; Internal.equals lets null equal null,
        // so two messages with the same fields unset are equal.
        if (!(Internal.equals(unknownFields(), other.unknownFields()) && Internal.equals(this.user_id, other.user_id) && Internal.equals(this.token, other.token) && Internal.equals(this.email, other.email) && Internal.equals(this.name, other.name) && Internal.equals(this.avatar, other.avatar))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // The cached hash in the base class is reused; a computed 0 cannot be told from an empty
        // cache and is recomputed.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Folds in tag order with a factor of 37 per step, so with unknown hash u and field hashes
        // h1 to h5 the result is 37^5·u + 37^4·h1 + 37^3·h2 + 37^2·h3 + 37·h4 + h5, in int
        // arithmetic that may wrap; null fields add 0.
        result = (((((((((unknownFields().hashCode() * 37) + (this.user_id != null ? this.user_id.hashCode() : 0)) * 37) + (this.token != null ? this.token.hashCode() : 0)) * 37) + (this.email != null ? this.email.hashCode() : 0)) * 37) + (this.name != null ? this.name.hashCode() : 0)) * 37) + (this.avatar != null ? this.avatar.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.user_id != null) {
            stringBuilder.append(", user_id=").append(this.user_id);
        }
        if (this.token != null) {
            stringBuilder.append(", token=").append(this.token);
        }
        if (this.email != null) {
            stringBuilder.append(", email=").append(this.email);
        }
        if (this.name != null) {
            stringBuilder.append(", name=").append(this.name);
        }
        if (this.avatar != null) {
            stringBuilder.append(", avatar=").append(this.avatar);
        }
        // The leading comma and space of the first present field are replaced by the prefix; with
        // every field null the result is LLDropBoxAuthInfo{}.
        return stringBuilder.replace(0, 2, "LLDropBoxAuthInfo{").append('}').toString();
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // The Builder spells this field userId, unlike the message's user_id.
        builder.userId = this.user_id;
        builder.token = this.token;
        builder.email = this.email;
        builder.name = this.name;
        builder.avatar = this.avatar;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    private static final class Adapter2 extends ProtoAdapter<LLDropBoxAuthInfo> {
        Adapter2() {
            super(FieldEncoding.LENGTH_DELIMITED, LLDropBoxAuthInfo.class);
        }

        @Override
        public int encodedSize(LLDropBoxAuthInfo message) {
            // Sums only the present fields, matching the null checks in encode, then adds the kept
            // unknown bytes; the total must equal what encode writes.
            int size = (message.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, message.user_id) : 0) + (message.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, message.token) : 0);
            int fieldSize = message.email != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, message.email) : 0;
            size += fieldSize;
            fieldSize = message.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, message.name) : 0;
            return (size + fieldSize) + (message.avatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, message.avatar) : 0) + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLDropBoxAuthInfo message) throws IOException {
            if (message.user_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, message.user_id);
            }
            if (message.token != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, message.token);
            }
            if (message.email != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, message.email);
            }
            if (message.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, message.name);
            }
            if (message.avatar != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, message.avatar);
            }
            // Unknown bytes come last, after the known fields in tag order.
            writer.writeBytes(message.unknownFields());
        }

        @Override
        public LLDropBoxAuthInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // token here is the reader's bookkeeping value for this message, not the token field.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    // Tag -1 marks the end of this message's bytes; the span is closed before
                    // building, and building cannot fail because no field is required.
                    reader.endMessage(token);
                    return builder.buildMessage();
                }
                switch (tag) {
                    case 1:
                        // A tag seen twice overwrites the earlier value, so the last occurrence
                        // wins.
                        builder.setUserId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setToken(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setEmail(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setAvatar(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with their own encoding and stored verbatim
                        // so encode can write them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    public static final class Builder extends Message.Builder<LLDropBoxAuthInfo, Builder> {
        public String avatar;
        public String email;
        public String name;
        public String token;
        public String userId;

        /**
         * Null fields pass straight through, so a message built from an empty Builder has all five
         * fields null.
         */
        public LLDropBoxAuthInfo buildMessage() {
            return new LLDropBoxAuthInfo(this.userId, this.token, this.email, this.name, this.avatar, buildUnknownFields());
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        @Override
        public LLDropBoxAuthInfo build() {
            return buildMessage();
        }
    }
}
