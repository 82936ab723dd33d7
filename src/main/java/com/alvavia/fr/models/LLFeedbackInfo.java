/*
 * Carries a feedback entry as a Wire protobuf message: a required type string, a required From
 * origin and an optional note. Builder gathers the values, and buildFeedbackInfo refuses to build
 * unless both type and from are set. FeedbackInfoAdapter decodes bytes through a Builder and
 * encodes the fields in tag order 1 to 3. Unrecognised tags and From numbers are kept as unknown
 * fields, written back on encode, and included in equals and hashCode.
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

public final class LLFeedbackInfo extends Message<LLFeedbackInfo, LLFeedbackInfo.Builder> {
    public static final ProtoAdapter<LLFeedbackInfo> ADAPTER;
    public static final From DEFAULT_FROM;
    public static final String DEFAULT_NOTE = "";
    public static final String DEFAULT_TYPE = "";
    private static final long serialVersionUID = 0;
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.LLFeedbackInfo$From#ADAPTER")
    public final From from;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String note;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String type;

    /**
     * Origins with wire numbers 1 to 3. No constant has the number 0, so fromValue(0) returns
     * null.
     */
    public enum From implements WireEnum {
        IOS(1),
        ANDROID(2),
        WEB(3);

        public static final ProtoAdapter<From> ADAPTER;
        private final int value;

        static {
            ADAPTER = ProtoAdapter.newEnumAdapter(From.class);
        }

        private From(int value) {
            this.value = value;
        }

        /**
         * Reverse of getValue: 2 gives ANDROID, and any number outside 1 to 3 gives null.
         */
        public static From fromValue(int value) {
            switch (value) {
                case 1:
                    return IOS;
                case 2:
                    return ANDROID;
                case 3:
                    return WEB;
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    private static final class FeedbackInfoAdapter extends ProtoAdapter<LLFeedbackInfo> {
        FeedbackInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLFeedbackInfo.class);
        }

        /**
         * Type and from are counted without a null check, since buildFeedbackInfo requires both;
         * note adds its tagged size only when it is non-null, and the raw unknown bytes are added
         * at the end.
         */
        @Override
        public int encodedSize(LLFeedbackInfo info) {
            int noteSize = 0;
            int size = ProtoAdapter.STRING.encodedSizeWithTag(1, info.type) + From.ADAPTER.encodedSizeWithTag(2, info.from);
            if (info.note != null) {
                noteSize = ProtoAdapter.STRING.encodedSizeWithTag(3, info.note);
            }
            return size + noteSize + info.unknownFields().size();
        }

        /**
         * Writes tags 1 and 2, then tag 3 if a note is present, followed by the saved unknown
         * bytes; the bytes written must match encodedSize exactly.
         */
        @Override
        public void encode(ProtoWriter writer, LLFeedbackInfo info) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, info.type);
            From.ADAPTER.encodeWithTag(writer, 2, info.from);
            if (info.note != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, info.note);
            }
            writer.writeBytes(info.unknownFields());
        }

        /**
         * Reads tags in any order. A later value for tag 1, 2 or 3 overwrites an earlier one, and
         * any other tag is saved raw as an unknown field.
         */
        @Override
        public LLFeedbackInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        builder.setType(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // A From number outside 1 to 3, such as 4, is saved as an unknown field
                        // but leaves from unset. Decoding then throws in buildFeedbackInfo unless
                        // a later tag-2 entry with a known number arrives.
                        try {
                            builder.setFrom(From.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            // An enum value this version doesn't know is kept as an unknown field.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e.value));
                            break;
                        }
                    case 3:
                        builder.setNote(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Decoding fails here when type or from never arrived.
            return builder.buildFeedbackInfo();
        }
    }

    /**
     * Nothing is checked until buildFeedbackInfo; the public fields can also be set directly.
     */
    public static final class Builder extends Message.Builder<LLFeedbackInfo, Builder> {
        public From from;
        public String note;
        public String type;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setFrom(From from) {
            this.from = from;
            return this;
        }

        public Builder setNote(String note) {
            this.note = note;
            return this;
        }

        @Override
        public LLFeedbackInfo build() {
            return buildFeedbackInfo();
        }

        /**
         * Both required fields must be non-null, while note may stay null;
         * Internal.missingRequiredFields receives each value paired with its name.
         */
        public LLFeedbackInfo buildFeedbackInfo() {
            if (this.type == null || this.from == null) {
                throw Internal.missingRequiredFields(this.type, "type", this.from, "from");
            }
            return new LLFeedbackInfo(this.type, this.from, this.note, buildUnknownFields());
        }
    }

    static {
        // Both constructors pass ADAPTER to Message, and this static initializer runs before any
        // instance can be created.
        ADAPTER = new FeedbackInfoAdapter();
        DEFAULT_FROM = From.IOS;
    }

    public LLFeedbackInfo(String type, From from, String note) {
        this(type, from, note, ByteString.EMPTY);
    }

    public LLFeedbackInfo(String type, From from, String note, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.from = from;
        this.note = note;
    }

    /**
     * Copies all three fields and the unknown bytes, so building the result unchanged gives a
     * message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.from = this.from;
        builder.note = this.note;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LLFeedbackInfo)) {
            return false;
        }
        LLFeedbackInfo o = (LLFeedbackInfo) other;
        return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.type, o.type) && Internal.equals(this.from, o.from) && Internal.equals(this.note, o.note);
    }

    /**
     * Cached in the inherited hashCode field, where 0 means not yet computed. The result is ((u*37
     * + typeHash)*37 + fromHash)*37 + noteHash, where u is the unknown-field hash and a null field
     * adds 0.
     */
    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int noteHash;
        int hashCode = ((unknownFields().hashCode() * 37 + (this.type != null ? this.type.hashCode() : 0)) * 37 + (this.from != null ? this.from.hashCode() : 0)) * 37;
        if (this.note != null) {
            noteHash = this.note.hashCode();
        } else {
            noteHash = 0;
        }
        hashCode += noteHash;
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }
        if (this.from != null) {
            builder.append(", from=").append(this.from);
        }
        if (this.note != null) {
            builder.append(", note=").append(this.note);
        }
        // Replaces the leading ", " with the class name, so ", type=bug, from=WEB" becomes
        // LLFeedbackInfo{type=bug, from=WEB}.
        return builder.replace(0, 2, "LLFeedbackInfo{").append('}').toString();
    }
}
