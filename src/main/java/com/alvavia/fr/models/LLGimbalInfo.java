/*
 * Holds two enum-valued settings, followMode and controlMode, as an immutable Wire protobuf
 * message with tags 1 and 2. Instances come from the constructors, from Builder.build(), or from
 * Adapter.decode(), which fills a Builder field by field. newBuilder() copies an instance back
 * into a Builder so a changed copy can be built. Adapter.encode() writes each non-null field with
 * its tag and then appends the retained unknown-field bytes, and encodedSize() must add up the
 * same pieces. Unrecognised tags, and enum numbers the enum adapters reject, are kept as unknown
 * fields, so a decode-then-encode round trip does not drop them.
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

public final class LLGimbalInfo extends Message<LLGimbalInfo, LLGimbalInfo.Builder>
{
    /**
     * Single codec instance passed to the superclass in every constructor call, so all instances
     * serialise through Adapter.
     */
    public static final ProtoAdapter<LLGimbalInfo> ADAPTER = new LLGimbalInfo.Adapter();
    private static final long serialVersionUID = 0L;
    /**
     * The default constants are declared here but assigned in the static block further down.
     * decode never substitutes them, so an absent field stays null.
     */
    public static final LLGimbalFollowMode DEFAULT_FOLLOWMODE;
    public static final LLGimbalControlMode DEFAULT_CONTROLMODE;

    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLGimbalFollowMode#ADAPTER")
    public final LLGimbalFollowMode followMode;
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.LLGimbalControlMode#ADAPTER")
    public final LLGimbalControlMode controlMode;

    /**
     * Convenience constructor for an instance with no unknown fields; it passes ByteString.EMPTY.
     */
    public LLGimbalInfo(LLGimbalFollowMode followMode, LLGimbalControlMode controlMode)
    {
        this(followMode, controlMode, ByteString.EMPTY);
    }

    public LLGimbalInfo(LLGimbalFollowMode followMode, LLGimbalControlMode controlMode, ByteString unknownFields)
    {
        super(ADAPTER, unknownFields);
        this.followMode = followMode;
        this.controlMode = controlMode;
    }

    @Override
    public LLGimbalInfo.Builder newBuilder()
    {
        LLGimbalInfo.Builder builder = new LLGimbalInfo.Builder();
        builder.followMode = this.followMode;
        builder.controlMode = this.controlMode;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        } else if (!(other instanceof LLGimbalInfo))
        {
            return false;
        } else
        {
            LLGimbalInfo o = (LLGimbalInfo) other;
            // Unknown fields are compared first, so two messages with equal modes but different
            // retained unknown bytes are not equal.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) ? false : (!Internal.equals(this.followMode, o.followMode) ? false : Internal.equals(this.controlMode, o.controlMode));
        }
    }

    @Override
    public int hashCode()
    {
        // The inherited hashCode field caches the result, and 0 means not yet computed, so a
        // combination that really hashes to 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, with null counting as 0. With
            // unknown-field hash h, followMode hash a and a null controlMode, the result is (h*37
            // + a)*37.
            result = result * 37 + (this.followMode != null ? this.followMode.hashCode() : 0);
            result = result * 37 + (this.controlMode != null ? this.controlMode.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString()
    {
        // Each present field is appended with a leading ", ", and the final replace swaps the
        // first two characters for the class prefix. With both fields null the builder is empty,
        // replace clamps to length 0, and the output is "LLGimbalInfo{}".
        StringBuilder builder = new StringBuilder();
        if (this.followMode != null)
        {
            builder.append(", followMode=");
            builder.append(this.followMode);
        }

        if (this.controlMode != null)
        {
            builder.append(", controlMode=");
            builder.append(this.controlMode);
        }

        return builder.replace(0, 2, "LLGimbalInfo{").append('}').toString();
    }

    static
    {
        DEFAULT_FOLLOWMODE = LLGimbalFollowMode.PAN_TRACK;
        DEFAULT_CONTROLMODE = LLGimbalControlMode.JOYSTICK;
    }

    private static final class Adapter extends ProtoAdapter<LLGimbalInfo>
    {
        Adapter()
        {
            // Declares the message as length-delimited, the wire type it uses when nested in
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, LLGimbalInfo.class);
        }

        @Override
        public int encodedSize(LLGimbalInfo value)
        {
            // Must stay in step with encode(): null fields contribute nothing, and the retained
            // unknown bytes are counted at their raw size.
            return (value.followMode != null ? LLGimbalFollowMode.ADAPTER.encodedSizeWithTag(1, value.followMode) : 0)
                    + (value.controlMode != null ? LLGimbalControlMode.ADAPTER.encodedSizeWithTag(2, value.controlMode) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLGimbalInfo value) throws IOException
        {
            if (value.followMode != null)
            {
                LLGimbalFollowMode.ADAPTER.encodeWithTag(writer, 1, value.followMode);
            }

            if (value.controlMode != null)
            {
                LLGimbalControlMode.ADAPTER.encodeWithTag(writer, 2, value.controlMode);
            }

            // Unknown fields are written after the known ones, as the raw bytes kept from
            // decoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLGimbalInfo decode(ProtoReader reader) throws IOException
        {
            LLGimbalInfo.Builder builder = new LLGimbalInfo.Builder();
            // The token from beginMessage must be handed to endMessage after the loop; nextTag
            // returns -1 once the message's bytes are used up.
            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1)
            {
                switch (tag)
                {
                    case 1:
                        try
                        {
                            // An enum number that LLGimbalFollowMode does not define throws
                            // instead of returning. The catch keeps it as an unknown varint under
                            // the same tag, so followMode stays null but the number survives
                            // re-encoding. For example, a rejected tag-1 value of 9 is stored as
                            // (1, VARINT, 9) and written back by encode().
                            builder.setFollowMode(LLGimbalFollowMode.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e)
                        {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e.value));
                        }
                        break;
                    case 2:
                        try
                        {
                            builder.setControlMode(LLGimbalControlMode.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e)
                        {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e.value));
                        }
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // kept as an unknown field rather than skipped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }

            reader.endMessage(token);
            return builder.build();
        }
    }

    /**
     * Mutable accumulator used by decode() and newBuilder(). Both fields are optional, so build()
     * never rejects a Builder.
     */
    public static final class Builder extends Message.Builder<LLGimbalInfo, LLGimbalInfo.Builder>
    {
        public LLGimbalFollowMode followMode;
        public LLGimbalControlMode controlMode;

        public Builder()
        {
        }

        public LLGimbalInfo.Builder setFollowMode(LLGimbalFollowMode followMode)
        {
            this.followMode = followMode;
            return this;
        }

        public LLGimbalInfo.Builder setControlMode(LLGimbalControlMode controlMode)
        {
            this.controlMode = controlMode;
            return this;
        }

        @Override
        public LLGimbalInfo build()
        {
            // buildUnknownFields() packs the unknown fields gathered by addUnknownField calls into
            // the bytes the message keeps.
            return new LLGimbalInfo(this.followMode, this.controlMode, this.buildUnknownFields());
        }
    }
}
