/*
 * Carries an int64 time and a resolution string, under tags 1 and 2, as an immutable Wire protobuf
 * message. Adapter.decode() feeds tags into a Builder, and build() accepts any combination, so
 * both fields may be null. Adapter.encode() writes each non-null field in tag order and then the
 * unknown-field bytes kept from decoding, and encodedSize() sums the same parts. newBuilder()
 * copies the fields and unknown bytes into a Builder for making changed copies.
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

public final class LLLeftRecordingTime extends Message<LLLeftRecordingTime, LLLeftRecordingTime.Builder>
{
    public static final ProtoAdapter<LLLeftRecordingTime> ADAPTER = new LLLeftRecordingTime.Adapter();
    private static final long serialVersionUID = 0L;
    /**
     * Nothing here applies these declared defaults: a missing field decodes as null, not as the
     * constant.
     */
    public static final Long DEFAULT_TIME = 0L;
    public static final String DEFAULT_RESOLUTION = "";

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long time;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String resolution;

    /**
     * Creates a message with no unknown fields; either argument may be null.
     */
    public LLLeftRecordingTime(Long time, String resolution)
    {
        this(time, resolution, ByteString.EMPTY);
    }

    public LLLeftRecordingTime(Long time, String resolution, ByteString unknownFields)
    {
        super(ADAPTER, unknownFields);
        this.time = time;
        this.resolution = resolution;
    }

    @Override
    public LLLeftRecordingTime.Builder newBuilder()
    {
        LLLeftRecordingTime.Builder builder = new LLLeftRecordingTime.Builder();
        builder.time = this.time;
        builder.resolution = this.resolution;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        } else if (!(other instanceof LLLeftRecordingTime))
        {
            return false;
        } else
        {
            LLLeftRecordingTime o = (LLLeftRecordingTime) other;
            // Unknown bytes are compared before time and resolution, so equal fields with
            // different retained unknown data are unequal.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) ? false : (!Internal.equals(this.time, o.time) ? false : Internal.equals(this.resolution, o.resolution));
        }
    }

    @Override
    public int hashCode()
    {
        // The result is cached in the inherited hashCode field, and zero marks it as not yet
        // computed.
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.unknownFields().hashCode();
            // With unknown-field hash h, time hash t and a null resolution, the result is (h*37 +
            // t)*37.
            result = result * 37 + (this.time != null ? this.time.hashCode() : 0);
            result = result * 37 + (this.resolution != null ? this.resolution.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString()
    {
        // The leading ", " of the first present field is overwritten by the prefix. Time 120 with
        // a null resolution prints "LLLeftRecordingTime{time=120}".
        StringBuilder builder = new StringBuilder();
        if (this.time != null)
        {
            builder.append(", time=");
            builder.append(this.time);
        }

        if (this.resolution != null)
        {
            builder.append(", resolution=");
            builder.append(this.resolution);
        }

        return builder.replace(0, 2, "LLLeftRecordingTime{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<LLLeftRecordingTime>
    {
        Adapter()
        {
            super(FieldEncoding.LENGTH_DELIMITED, LLLeftRecordingTime.class);
        }

        @Override
        public int encodedSize(LLLeftRecordingTime value)
        {
            // Null fields add nothing, and the total must match what encode() writes, including
            // the raw unknown-field bytes.
            return (value.time != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.time) : 0)
                    + (value.resolution != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.resolution) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLLeftRecordingTime value) throws IOException
        {
            if (value.time != null)
            {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.time);
            }

            if (value.resolution != null)
            {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.resolution);
            }

            // Unknown fields are written last, exactly as stored.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLLeftRecordingTime decode(ProtoReader reader) throws IOException
        {
            LLLeftRecordingTime.Builder builder = new LLLeftRecordingTime.Builder();
            // Paired with endMessage(token) below; the loop ends when nextTag returns -1.
            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1)
            {
                switch (tag)
                {
                    case 1:
                        // A repeated tag overwrites the earlier value, because the setter just
                        // assigns.
                        builder.setTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.setResolution(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Other tags are decoded by the raw adapter for their wire encoding and
                        // stored as unknown fields, so they survive re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }

            reader.endMessage(token);
            return builder.build();
        }
    }

    /**
     * Mutable staging object for decode() and newBuilder(); setters return this for chaining.
     */
    public static final class Builder extends Message.Builder<LLLeftRecordingTime, LLLeftRecordingTime.Builder>
    {
        public Long time;
        public String resolution;

        public Builder()
        {
        }

        public LLLeftRecordingTime.Builder setTime(Long time)
        {
            this.time = time;
            return this;
        }

        public LLLeftRecordingTime.Builder setResolution(String resolution)
        {
            this.resolution = resolution;
            return this;
        }

        @Override
        public LLLeftRecordingTime build()
        {
            // No field is required, so build() never throws. The unknown fields collected so far
            // become the message's byte string.
            return new LLLeftRecordingTime(this.time, this.resolution, this.buildUnknownFields());
        }
    }
}
