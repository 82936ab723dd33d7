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

/**
 * A location fix sent to the camera (latitude and longitude in degrees).
 */
public final class LLLocation extends Message<LLLocation, LLLocation.Builder> {
    public static final ProtoAdapter<LLLocation> ADAPTER = new LLLocationAdapter();

    public static final Double DEFAULT_LATITUDE = Double.valueOf(0);
    public static final Double DEFAULT_LONGITUDE = Double.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double latitude;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double longitude;
    private static final long serialVersionUID = 0;

    public LLLocation(Double latitude, Double longitude) {
        this(latitude, longitude, ByteString.EMPTY);
    }

    public LLLocation(Double latitude, Double longitude, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public LLLocation.Builder newBuilder() {
        LLLocation.Builder builder = new LLLocation.Builder();
        builder.latitude = this.latitude;
        builder.longitude = this.longitude;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLLocation)) {
            return false;
        }
        LLLocation o = (LLLocation) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.latitude, o.latitude)
                && Internal.equals(this.longitude, o.longitude);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.latitude != null ? this.latitude.hashCode() : 0);
            result = result * 37 + (this.longitude != null ? this.longitude.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.latitude != null) {
            builder.append(", latitude=").append(this.latitude);
        }
        if (this.longitude != null) {
            builder.append(", longitude=").append(this.longitude);
        }
        return builder.replace(0, 2, "LLLocation{").append('}').toString();
    }

    private static final class LLLocationAdapter extends ProtoAdapter<LLLocation> {
        LLLocationAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLLocation.class);
        }

        @Override
        public int encodedSize(LLLocation value) {
            return (value.latitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.latitude) : 0)
                    + (value.longitude != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.longitude) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLLocation value) throws IOException {
            if (value.latitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.latitude);
            }
            if (value.longitude != null) {
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.longitude);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLLocation decode(ProtoReader reader) throws IOException {
            LLLocation.Builder builder = new LLLocation.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.latitude = ProtoAdapter.DOUBLE.decode(reader); break;
                    case 2: builder.longitude = ProtoAdapter.DOUBLE.decode(reader); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<LLLocation, Builder> {
        public Double latitude;
        public Double longitude;

        public Builder() {
        }

        public Builder latitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public LLLocation buildLocation() {
            return build();
        }

        @Override
        public LLLocation build() {
            return new LLLocation(this.latitude, this.longitude, this.buildUnknownFields());
        }
    }
}
