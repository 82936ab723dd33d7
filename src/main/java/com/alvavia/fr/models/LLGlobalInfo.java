/*
 * Packages a timezone string, an int64 time and a nested LLLocation as an immutable Wire protobuf
 * message with tags 1 to 3. Adapter.decode() reads tags into a Builder and finishes with
 * Builder.build(), which requires a timezone, so every decoded instance carries one; the other two
 * fields may stay null. Adapter.encode() writes timezone unconditionally, writes the other fields
 * only when non-null, then appends the retained unknown-field bytes, and encodedSize() adds up the
 * same pieces. newBuilder() copies an instance into a Builder so a changed copy can be built.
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

public final class LLGlobalInfo extends Message<LLGlobalInfo, LLGlobalInfo.Builder>
{
    public static final ProtoAdapter<LLGlobalInfo> ADAPTER = new LLGlobalInfo.Adapter();
    private static final long serialVersionUID = 0L;
    /**
     * Default constants for the two scalar fields. Neither the constructors nor decode apply them,
     * so an absent time stays null rather than 0.
     */
    public static final String DEFAULT_TIMEZONE = "";
    public static final Long DEFAULT_TIME = 0L;

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String timezone;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long time;
    @WireField(tag = 3, adapter = "com.alvavia.fr.models.LLLocation#ADAPTER")
    public final LLLocation location;

    /**
     * Builds with no unknown fields. Neither constructor checks timezone, so only build() enforces
     * its presence.
     */
    public LLGlobalInfo(String timezone, Long time, LLLocation location)
    {
        this(timezone, time, location, ByteString.EMPTY);
    }

    public LLGlobalInfo(String timezone, Long time, LLLocation location, ByteString unknownFields)
    {
        super(ADAPTER, unknownFields);
        this.timezone = timezone;
        this.time = time;
        this.location = location;
    }

    @Override
    public LLGlobalInfo.Builder newBuilder()
    {
        LLGlobalInfo.Builder builder = new LLGlobalInfo.Builder();
        builder.timezone = this.timezone;
        builder.time = this.time;
        builder.location = this.location;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        } else if (!(other instanceof LLGlobalInfo))
        {
            return false;
        } else
        {
            LLGlobalInfo o = (LLGlobalInfo) other;
            // Unknown-field bytes are compared before the three fields, and nested locations are
            // compared with their own equals.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) ? false : (!Internal.equals(this.timezone, o.timezone) ? false : (!Internal.equals(this.time, o.time) ? false : Internal.equals(this.location, o.location)));
        }
    }

    @Override
    public int hashCode()
    {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed.
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.unknownFields().hashCode();
            // Chaining multiply-by-37 makes the hash order-sensitive. With unknown-field hash h
            // and field hashes t, m and l it is ((h*37 + t)*37 + m)*37 + l, and null fields add 0.
            result = result * 37 + (this.timezone != null ? this.timezone.hashCode() : 0);
            result = result * 37 + (this.time != null ? this.time.hashCode() : 0);
            result = result * 37 + (this.location != null ? this.location.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString()
    {
        // The output lists only non-null fields, and replace(0, 2, ...) overwrites the first ", ".
        // With timezone "UTC" and the rest null, the text is "LLGlobalInfo{timezone=UTC}".
        StringBuilder builder = new StringBuilder();
        if (this.timezone != null)
        {
            builder.append(", timezone=");
            builder.append(this.timezone);
        }

        if (this.time != null)
        {
            builder.append(", time=");
            builder.append(this.time);
        }

        if (this.location != null)
        {
            builder.append(", location=");
            builder.append(this.location);
        }

        return builder.replace(0, 2, "LLGlobalInfo{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<LLGlobalInfo>
    {
        Adapter()
        {
            super(FieldEncoding.LENGTH_DELIMITED, LLGlobalInfo.class);
        }

        @Override
        public int encodedSize(LLGlobalInfo value)
        {
            // Unlike time and location, timezone has no null guard here or in encode(), matching
            // build()'s rule that timezone is always present.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.timezone)
                    + (value.time != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.time) : 0)
                    + (value.location != null ? LLLocation.ADAPTER.encodedSizeWithTag(3, value.location) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLGlobalInfo value) throws IOException
        {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.timezone);
            if (value.time != null)
            {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.time);
            }

            if (value.location != null)
            {
                LLLocation.ADAPTER.encodeWithTag(writer, 3, value.location);
            }

            // Raw unknown bytes come last, after the known tags in ascending order.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLGlobalInfo decode(ProtoReader reader) throws IOException
        {
            LLGlobalInfo.Builder builder = new LLGlobalInfo.Builder();
            // beginMessage and endMessage bracket the loop, and tags are read until nextTag
            // reports -1 at the message end.
            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1)
            {
                switch (tag)
                {
                    case 1:
                        builder.setTimezone(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        // The nested location is decoded by its own adapter from the
                        // length-delimited field.
                        builder.setLocation(LLLocation.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are decoded by the raw adapter for their wire encoding
                        // and stored, so they reappear when the message is encoded again.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }

            reader.endMessage(token);
            // build() throws here when the input had no tag 1, so a message lacking a timezone
            // fails to decode instead of producing a null field.
            return builder.build();
        }
    }

    /**
     * Mutable staging object filled by decode() and newBuilder(); setters return this for
     * chaining.
     */
    public static final class Builder extends Message.Builder<LLGlobalInfo, LLGlobalInfo.Builder>
    {
        public String timezone;
        public Long time;
        public LLLocation location;

        public Builder()
        {
        }

        public LLGlobalInfo.Builder setTimezone(String timezone)
        {
            this.timezone = timezone;
            return this;
        }

        public LLGlobalInfo.Builder setTime(Long time)
        {
            this.time = time;
            return this;
        }

        public LLGlobalInfo.Builder setLocation(LLLocation location)
        {
            this.location = location;
            return this;
        }

        @Override
        public LLGlobalInfo build()
        {
            // Timezone is the only field checked; time and location may be absent. The exception
            // comes from Internal.missingRequiredFields and is thrown rather than returned.
            if (this.timezone == null)
            {
                throw Internal.missingRequiredFields(new Object[]{});
            } else
            {
                return new LLGlobalInfo(this.timezone, this.time, this.location, this.buildUnknownFields());
            }
        }
    }
}
