/*
 * Holds a request made of a required Type (DOWNLOAD, INSTALL, CANCEL, CHECK or RESUME) and an
 * optional force_check flag, and converts it to and from the protobuf wire format through ADAPTER.
 * Builder collects the two values, and build() throws when type is missing. The adapter writes
 * type as tag 1, then force_check as tag 2 when set, then any unknown-field bytes. Its decode
 * keeps unrecognised tags and type numbers as unknown fields so they survive a round trip.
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

public final class LLFRUpdateOperator extends Message<LLFRUpdateOperator, LLFRUpdateOperator.Builder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<LLFRUpdateOperator> ADAPTER = new ProtoAdapter_LLFRUpdateOperator();
    /**
     * Neither default is applied by build() or decode: an absent force_check stays null rather
     * than false, and a missing type makes build() throw.
     */
    public static final LLFRUpdateOperator.Type DEFAULT_TYPE = LLFRUpdateOperator.Type.DOWNLOAD;
    public static final Boolean DEFAULT_FORCE_CHECK = false;
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLFRUpdateOperator$Type#ADAPTER")
    public final LLFRUpdateOperator.Type type;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean force_check;

    public LLFRUpdateOperator(LLFRUpdateOperator.Type type, Boolean force_check) {
        this(type, force_check, ByteString.EMPTY);
    }

    /**
     * unknownFields carries bytes that decode could not map to a field; they take part in equals
     * and hashCode and are re-encoded after the known fields.
     */
    public LLFRUpdateOperator(LLFRUpdateOperator.Type type, Boolean force_check, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.force_check = force_check;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.force_check = this.force_check;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LLFRUpdateOperator)) {
            return false;
        }
        LLFRUpdateOperator o = (LLFRUpdateOperator) other;
        if (Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.type, o.type) && Internal.equals(this.force_check, o.force_check)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field; a computed hash of 0 cannot be told apart from
        // not computed, so it is redone on each call.
        int result = this.hashCode;
        if (result == 0) {
            int forceCheckHash;
            // With unknown-field hash u, type hash t and force_check null, the result is (u*37 +
            // t)*37; a set flag adds Boolean's hash on top.
            result = ((unknownFields().hashCode() * 37) + (this.type != null ? this.type.hashCode() : 0)) * 37;
            if (this.force_check != null) {
                forceCheckHash = this.force_check.hashCode();
            } else {
                forceCheckHash = 0;
            }
            result += forceCheckHash;
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }
        if (this.force_check != null) {
            builder.append(", force_check=").append(this.force_check);
        }
        // Same prefix swap as the other messages: type CHECK and force_check true give
        // LLFRUpdateOperator{type=CHECK, force_check=true}, and both null give
        // LLFRUpdateOperator{}.
        return builder.replace(0, 2, "LLFRUpdateOperator{").append('}').toString();
    }

    private static final class ProtoAdapter_LLFRUpdateOperator extends ProtoAdapter<LLFRUpdateOperator> {
        ProtoAdapter_LLFRUpdateOperator() {
            super(FieldEncoding.LENGTH_DELIMITED, LLFRUpdateOperator.class);
        }

        @Override
        public int encodedSize(LLFRUpdateOperator value) {
            int forceCheckSize;
            int typeSize = LLFRUpdateOperator.Type.ADAPTER.encodedSizeWithTag(1, value.type);
            if (value.force_check != null) {
                forceCheckSize = ProtoAdapter.BOOL.encodedSizeWithTag(2, value.force_check);
            } else {
                forceCheckSize = 0;
            }
            // This total must stay equal to what encode writes: the tagged type, the tagged flag
            // only when non-null, and the raw unknown bytes.
            return (typeSize + forceCheckSize) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLFRUpdateOperator value) throws IOException {
            // Order matches encodedSize: type, then the flag only when non-null, then the unknown
            // bytes kept from decoding.
            LLFRUpdateOperator.Type.ADAPTER.encodeWithTag(writer, 1, value.type);
            if (value.force_check != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.force_check);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLFRUpdateOperator decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        // A type number outside 1 to 5 raises EnumConstantNotFoundException and is
                        // stored as a varint under tag 1; type then stays unset, so build() at the
                        // end throws unless a known type also arrived.
                        case 1:
                            try {
                                builder.setType(LLFRUpdateOperator.Type.ADAPTER.decode(reader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // An unknown type value is kept as an unknown field.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e.value));
                                break;
                            }
                        case 2:
                            builder.setForceCheck(ProtoAdapter.BOOL.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are read raw in their own wire encoding and kept,
                            // so encode writes them back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                            break;
                    }
                } else {
                    reader.endMessage(token);
                    // If no known type was set, this throws, so input lacking tag 1 fails to
                    // decode.
                    return builder.build();
                }
            }
        }
    }

    /**
     * The numbers 1 to 5 are what goes on the wire; fromValue maps them back and returns null for
     * anything else, such as 0 or 6.
     */
    public enum Type implements WireEnum {
        DOWNLOAD(1),
        INSTALL(2),
        CANCEL(3),
        CHECK(4),
        RESUME(5);

        public static final ProtoAdapter<LLFRUpdateOperator.Type> ADAPTER = ProtoAdapter.newEnumAdapter(LLFRUpdateOperator.Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public static LLFRUpdateOperator.Type fromValue(int value) {
            switch (value) {
                case 1:
                    return DOWNLOAD;
                case 2:
                    return INSTALL;
                case 3:
                    return CANCEL;
                case 4:
                    return CHECK;
                case 5:
                    return RESUME;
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
     * Setters return this for chaining; a null force_check leaves tag 2 out of the encoding.
     */
    public static final class Builder extends Message.Builder<LLFRUpdateOperator, Builder> {
        public Boolean force_check;
        public LLFRUpdateOperator.Type type;

        public Builder setType(LLFRUpdateOperator.Type type) {
            this.type = type;
            return this;
        }

        public Builder setForceCheck(Boolean force_check) {
            this.force_check = force_check;
            return this;
        }

        @Override
        public LLFRUpdateOperator build() {
            // type is the only required field; force_check may stay null.
            if (this.type == null) {
                throw Internal.missingRequiredFields();
            }
            return new LLFRUpdateOperator(this.type, this.force_check, buildUnknownFields());
        }
    }
}
