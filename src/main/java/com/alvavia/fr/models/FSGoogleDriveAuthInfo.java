/*
 * Holds six optional string fields of account auth and profile data as an immutable Wire protobuf
 * message, tagged 1 to 6 in the order user_id, token, refresh_token, email, name, avatar. The
 * nested adapter turns instances into bytes and back. Encoding writes each non-null field in tag
 * order and then the retained unknown bytes. Decoding fills an AuthInfoBuilder tag by tag and then
 * builds. newBuilder copies an instance back into a builder, so callers change a copy rather than
 * the final fields, and equals and hashCode include the unknown bytes alongside the six fields.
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

public final class FSGoogleDriveAuthInfo extends Message<FSGoogleDriveAuthInfo, FSGoogleDriveAuthInfo.AuthInfoBuilder> {
    /**
     * A single shared adapter that every instance passes to Message's constructor, so all
     * serialization of this type goes through AuthInfoAdapter.
     */
    public static final ProtoAdapter<FSGoogleDriveAuthInfo> ADAPTER = new AuthInfoAdapter();
    /**
     * The DEFAULT_ constants are empty strings, but the constructors, the builder and decode never
     * substitute them, so a field absent from the input stays null.
     */
    public static final String DEFAULT_AVATAR = "";
    public static final String DEFAULT_EMAIL = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_REFRESH_TOKEN = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_USER_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * Each tag here must match the numbers used in encodedSize, encode and decode below; changing
     * only one place breaks reading bytes written before the change.
     */
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String avatar;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String email;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String name;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String refresh_token;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String token;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String user_id;

    private static final class AuthInfoAdapter extends ProtoAdapter<FSGoogleDriveAuthInfo> {
        AuthInfoAdapter() {
            // LENGTH_DELIMITED because an embedded message goes on the wire as a length prefix
            // followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, FSGoogleDriveAuthInfo.class);
        }

        /**
         * Must equal exactly the number of bytes encode writes, since that count becomes the
         * length prefix when this message is embedded. For example, user_id "abc" alone costs 1
         * tag byte + 1 length byte + 3 bytes = 5, and a null field costs 0.
         */
        public int encodedSize(FSGoogleDriveAuthInfo value) {
            int size;
            int avatarSize = 0;
            if (value.user_id != null) {
                size = ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) + 0;
            } else {
                size = 0;
            }
            if (value.token != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.token);
            }
            if (value.refresh_token != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.refresh_token);
            }
            if (value.email != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.email);
            }
            if (value.name != null) {
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.name);
            }
            if (value.avatar != null) {
                avatarSize = ProtoAdapter.STRING.encodedSizeWithTag(6, value.avatar);
            }
            // Unknown fields are counted at their raw size because encode copies them back
            // unchanged.
            return avatarSize + size + value.unknownFields().size();
        }

        /**
         * Only null fields are skipped, so an empty string is still written with its tag; retained
         * unknown bytes always come last.
         */
        public void encode(ProtoWriter writer, FSGoogleDriveAuthInfo value) throws IOException {
            if (value.user_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            }
            if (value.token != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token);
            }
            if (value.refresh_token != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.refresh_token);
            }
            if (value.email != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.email);
            }
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
            }
            if (value.avatar != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.avatar);
            }
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag reports -1 at the end of this message, then closes it with the
         * token from beginMessage. A tag seen twice keeps its last value because each setter
         * overwrites the slot.
         */
        public FSGoogleDriveAuthInfo decode(ProtoReader reader) throws IOException {
            FSGoogleDriveAuthInfo.AuthInfoBuilder builder = new FSGoogleDriveAuthInfo.AuthInfoBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.buildInfo();
                }
                switch (tag) {
                    case 1:
                        builder.setUserId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setToken(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setRefreshToken(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setEmail(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setAvatar(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Any other tag is read with the raw adapter for its wire type and stored on
                    // the builder, so encode can write it back and such fields survive a
                    // decode/encode cycle.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    /**
     * Mutable staging for one message; public fields and chaining setters write the same slots.
     * buildInfo copies them, plus the collected unknown fields, into a new immutable instance, so
     * later builder changes leave that instance unaffected.
     */
    public static final class AuthInfoBuilder extends Message.Builder<FSGoogleDriveAuthInfo, AuthInfoBuilder> {
        public String avatar;
        public String email;
        public String name;
        public String refreshToken;
        public String token;
        public String userId;

        public FSGoogleDriveAuthInfo.AuthInfoBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public FSGoogleDriveAuthInfo.AuthInfoBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public FSGoogleDriveAuthInfo.AuthInfoBuilder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        public FSGoogleDriveAuthInfo.AuthInfoBuilder setEmail(String email) {
            this.email = email;
            return this;
        }

        public FSGoogleDriveAuthInfo.AuthInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public FSGoogleDriveAuthInfo.AuthInfoBuilder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        /**
         * No field is required, so this never rejects a builder; an untouched builder yields a
         * message with all six fields null and empty unknown bytes.
         */
        public FSGoogleDriveAuthInfo buildInfo() {
            return new FSGoogleDriveAuthInfo(this.userId, this.token, this.refreshToken, this.email, this.name, this.avatar, buildUnknownFields());
        }

        @Override
        public FSGoogleDriveAuthInfo build() {
            // Lets generic code that calls build() get the same result as buildInfo.
            return buildInfo();
        }
    }

    /**
     * Convenience form for messages with no unknown fields; it passes ByteString.EMPTY.
     */
    public FSGoogleDriveAuthInfo(String user_id, String token, String refresh_token, String email, String name, String avatar) {
        this(user_id, token, refresh_token, email, name, avatar, ByteString.EMPTY);
    }

    public FSGoogleDriveAuthInfo(String user_id, String token, String refresh_token, String email, String name, String avatar, ByteString unknownFields) {
        // The unknown bytes handed to super are what unknownFields() later returns to the adapter,
        // equals and hashCode.
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.token = token;
        this.refresh_token = refresh_token;
        this.email = email;
        this.name = name;
        this.avatar = avatar;
    }

    /**
     * Copies every field and the unknown bytes, so calling buildInfo on an unchanged builder gives
     * an instance equal to this one.
     */
    public FSGoogleDriveAuthInfo.AuthInfoBuilder newBuilder() {
        AuthInfoBuilder builder = new AuthInfoBuilder();
        builder.userId = this.user_id;
        builder.token = this.token;
        builder.refreshToken = this.refresh_token;
        builder.email = this.email;
        builder.name = this.name;
        builder.avatar = this.avatar;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FSGoogleDriveAuthInfo)) {
            return false;
        }
        FSGoogleDriveAuthInfo o = (FSGoogleDriveAuthInfo) other;
        // Equal only when the unknown bytes and all six fields match; the negated chain yields
        // false at the first difference.
        return !Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.user_id, o.user_id) || !Internal.equals(this.token, o.token) || !Internal.equals(this.refresh_token, o.refresh_token) || !Internal.equals(this.email, o.email) || !Internal.equals(this.name, o.name) || !Internal.equals(this.avatar, o.avatar) ? false : true;
    }

    /**
     * The result is cached in Message's hashCode field, with 0 meaning not yet computed, so a
     * message whose hash works out to 0 is recomputed on every call. The hash starts from
     * unknownFields' hash, then takes the six fields in tag order, each step multiplying by 37 and
     * adding the field's hash, or 0 for null.
     */
    public int hashCode() {
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int hashCode;
        int result = unknownFields().hashCode() * 37;
        if (this.user_id != null) {
            hashCode = this.user_id.hashCode();
        } else {
            hashCode = 0;
        }
        hashCode = (result + hashCode) * 37;
        int fieldHash = this.token != null ? this.token.hashCode() : 0;
        result = hashCode + fieldHash;
        int scaled = result * 37;
        fieldHash = this.refresh_token != null ? this.refresh_token.hashCode() : 0;
        result = scaled + fieldHash;
        scaled = result * 37;
        fieldHash = this.email != null ? this.email.hashCode() : 0;
        result = scaled + fieldHash;
        scaled = result * 37;
        fieldHash = this.name != null ? this.name.hashCode() : 0;
        result = scaled + fieldHash;
        scaled = result * 37;
        int avatarHash = this.avatar != null ? this.avatar.hashCode() : 0;
        result = scaled + avatarHash;
        this.hashCode = result;
        return result;
    }

    /**
     * Values are appended as they are, token and refresh_token included, each present field
     * prefixed by ", ".
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.user_id != null) {
            builder.append(", user_id=").append(this.user_id);
        }
        if (this.token != null) {
            builder.append(", token=").append(this.token);
        }
        if (this.refresh_token != null) {
            builder.append(", refresh_token=").append(this.refresh_token);
        }
        if (this.email != null) {
            builder.append(", email=").append(this.email);
        }
        if (this.name != null) {
            builder.append(", name=").append(this.name);
        }
        if (this.avatar != null) {
            builder.append(", avatar=").append(this.avatar);
        }
        // replace swaps the leading ", " for the class name and brace, so name "x" alone gives
        // FSGoogleDriveAuthInfo{name=x}. With every field null the buffer is empty, replace clamps
        // its end to length 0, and the result is FSGoogleDriveAuthInfo{}.
        return builder.replace(0, 2, "FSGoogleDriveAuthInfo{").append('}').toString();
    }
}
