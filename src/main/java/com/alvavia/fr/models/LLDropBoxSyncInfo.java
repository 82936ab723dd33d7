/*
 * Holds a message with a required action (BIND or UNBIND) and five optional strings, and converts
 * it to and from the protobuf wire format through ADAPTER. Instances are immutable: Builder
 * collects the values, and build() rejects a missing action. The adapter writes fields in tag
 * order 1 to 6 and then any unknown-field bytes. Its decode reads tags until the end marker and
 * keeps unrecognised tags and action numbers as unknown fields, so they survive a
 * decode-then-encode round trip. equals, hashCode and newBuilder all take those unknown fields
 * into account.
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

public final class LLDropBoxSyncInfo extends Message<LLDropBoxSyncInfo, LLDropBoxSyncInfo.Builder> {
    /**
     * None of the DEFAULT_ string constants is applied anywhere in this class: an unset field
     * stays null after build() or decode, so a caller that wants the default must substitute it
     * itself.
     */
    public static final String DEFAULT_AVATAR = "";

    public static final String DEFAULT_EMAIL = "";

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_TOKEN = "";

    public static final String DEFAULT_USER_ID = "";

    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<LLDropBoxSyncInfo> ADAPTER = new ProtoAdapter_LLDropBoxSyncInfo();
    /**
     * Like the string defaults, this is not used by build(); a builder without an action throws
     * instead of falling back to BIND.
     */
    public static final LLDropBoxSyncInfo.Action DEFAULT_ACTION = LLDropBoxSyncInfo.Action.BIND;
    /**
     * Each tag number here must match the case for that field in the adapter's encode, encodedSize
     * and decode; the adapter string names the static ADAPTER used to read or write the field.
     */
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLDropBoxSyncInfo$Action#ADAPTER")
    public final LLDropBoxSyncInfo.Action action;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String user_id;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String token;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String email;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String name;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String avatar;

    public LLDropBoxSyncInfo(LLDropBoxSyncInfo.Action action, String user_id, String token, String email, String name, String avatar) {
        this(action, user_id, token, email, name, avatar, ByteString.EMPTY);
    }

    /**
     * Takes the unknown-field bytes that decode collected, so re-encoding writes them back
     * unchanged; the shorter constructor passes ByteString.EMPTY. Neither constructor checks for a
     * null action, only Builder.build() does.
     */
    public LLDropBoxSyncInfo(LLDropBoxSyncInfo.Action action, String user_id, String token, String email, String name, String avatar, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.action = action;
        this.user_id = user_id;
        this.token = token;
        this.email = email;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown fields, so building the result without changes gives
        // an instance equal to this one.
        Builder builder = new Builder();
        builder.action = this.action;
        builder.user_id = this.user_id;
        builder.token = this.token;
        builder.email = this.email;
        builder.name = this.name;
        builder.avatar = this.avatar;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LLDropBoxSyncInfo)) {
            return false;
        }
        LLDropBoxSyncInfo o = (LLDropBoxSyncInfo) other;
        // Unknown fields are compared too, so two messages with identical known fields but
        // different leftover bytes from decoding are not equal.
        if (Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.action, o.action) && Internal.equals(this.user_id, o.user_id) && Internal.equals(this.token, o.token) && Internal.equals(this.email, o.email) && Internal.equals(this.name, o.name) && Internal.equals(this.avatar, o.avatar)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int avatarHash = 0;
        // hashCode is a cache field inherited from Message, where 0 means not yet computed; a
        // message whose hash really is 0 is recomputed on every call. Caching holds because every
        // field is final.
        int result = this.hashCode;
        if (result == 0) {
            // Folds each value in field order with multiplier 37, counting null as 0: with
            // unknown-field hash u, action hash a and all strings null, the result is (u*37 + a)
            // multiplied by 37 five more times, with int overflow wrapping.
            result = ((((((((((unknownFields().hashCode() * 37) + (this.action != null ? this.action.hashCode() : 0)) * 37) + (this.user_id != null ? this.user_id.hashCode() : 0)) * 37) + (this.token != null ? this.token.hashCode() : 0)) * 37) + (this.email != null ? this.email.hashCode() : 0)) * 37) + (this.name != null ? this.name.hashCode() : 0)) * 37;
            if (this.avatar != null) {
                avatarHash = this.avatar.hashCode();
            }
            result += avatarHash;
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each non-null field is appended with a leading ", "; the replace below swaps those first
        // two characters for the class prefix, so action BIND and name x give
        // LLDropBoxSyncInfo{action=BIND, name=x}.
        StringBuilder builder = new StringBuilder();
        if (this.action != null) {
            builder.append(", action=").append(this.action);
        }
        if (this.user_id != null) {
            builder.append(", user_id=").append(this.user_id);
        }
        if (this.token != null) {
            builder.append(", token=").append(this.token);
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
        // With every field null the builder is empty and replace only inserts the prefix, giving
        // LLDropBoxSyncInfo{}.
        return builder.replace(0, 2, "LLDropBoxSyncInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_LLDropBoxSyncInfo extends ProtoAdapter<LLDropBoxSyncInfo> {
        ProtoAdapter_LLDropBoxSyncInfo() {
            // LENGTH_DELIMITED is how this message is encoded when it is a field of another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, LLDropBoxSyncInfo.class);
        }

        @Override
        public int encodedSize(LLDropBoxSyncInfo value) {
            // Must equal the number of bytes encode writes for the same value, field by field,
            // plus the raw unknown bytes; a field added to encode needs a matching term here.
            return (((((LLDropBoxSyncInfo.Action.ADAPTER.encodedSizeWithTag(1, value.action) + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)) + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.token) : 0)) + (value.email != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.email) : 0)) + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.name) : 0)) + (value.avatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.avatar) : 0)) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLDropBoxSyncInfo value) throws IOException {
            // Fields go out in tag order 1 to 6, null strings are skipped, and the unknown-field
            // bytes kept from decoding are appended last.
            LLDropBoxSyncInfo.Action.ADAPTER.encodeWithTag(writer, 1, value.action);
            if (value.user_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
            }
            if (value.token != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token);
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

        @Override
        public LLDropBoxSyncInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is handed back to endMessage once nextTag returns -1,
            // which marks the end of this message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    // A tag seen twice overwrites the earlier value through its setter, so the
                    // last occurrence wins.
                    switch (tag) {
                        case 1:
                            // An action number other than 1 or 2 raises
                            // EnumConstantNotFoundException and is stored as a varint under tag 1;
                            // action then stays unset, so build() below throws unless a known
                            // action also arrived.
                            try {
                                builder.setAction(LLDropBoxSyncInfo.Action.ADAPTER.decode(reader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // An unknown action value is kept as an unknown field.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e.value));
                                break;
                            }
                        case 2:
                            builder.setUserId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setToken(ProtoAdapter.STRING.decode(reader));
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
                        default:
                            // Any other tag is read as a raw value in its own wire encoding and
                            // stored, so encode later writes it back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }
    }

    /**
     * The numbers 1 and 2 are what goes on the wire; fromValue maps them back and returns null for
     * any other number, such as 3.
     */
    public enum Action implements WireEnum {
        BIND(1),
        UNBIND(2);

        public static final ProtoAdapter<LLDropBoxSyncInfo.Action> ADAPTER = ProtoAdapter.newEnumAdapter(LLDropBoxSyncInfo.Action.class);
        private final int value;

        private Action(int value) {
            this.value = value;
        }

        public static LLDropBoxSyncInfo.Action fromValue(int value) {
            switch (value) {
                case 1:
                    return BIND;
                case 2:
                    return UNBIND;
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    /**
     * Setters return this for chaining and accept null, which leaves that field out of the
     * encoding.
     */
    public static final class Builder extends Message.Builder<LLDropBoxSyncInfo, LLDropBoxSyncInfo.Builder> {
        public LLDropBoxSyncInfo.Action action;
        public String avatar;
        public String email;
        public String name;
        public String token;
        public String user_id;

        public Builder setAction(LLDropBoxSyncInfo.Action action) {
            this.action = action;
            return this;
        }

        public Builder setUserId(String user_id) {
            this.user_id = user_id;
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
        public LLDropBoxSyncInfo build() {
            // action is the only required field; the five strings may stay null.
            if (this.action == null) {
                throw Internal.missingRequiredFields();
            }
            return new LLDropBoxSyncInfo(this.action, this.user_id, this.token, this.email, this.name, this.avatar, buildUnknownFields());
        }
    }
}
