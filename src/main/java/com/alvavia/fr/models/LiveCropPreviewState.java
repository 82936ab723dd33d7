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
 * Where the live crop window is: its scale and its centre, as fractions.
 */
public final class LiveCropPreviewState extends Message<LiveCropPreviewState, LiveCropPreviewState.Builder> {
    public static final ProtoAdapter<LiveCropPreviewState> ADAPTER = new LiveCropPreviewStateAdapter();

    public static final Float DEFAULT_RATIO = Float.valueOf(0);
    public static final Float DEFAULT_X = Float.valueOf(0);
    public static final Float DEFAULT_Y = Float.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float ratio;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float x;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float y;
    private static final long serialVersionUID = 0;

    public LiveCropPreviewState(Float ratio, Float x, Float y) {
        this(ratio, x, y, ByteString.EMPTY);
    }

    public LiveCropPreviewState(Float ratio, Float x, Float y, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ratio = ratio;
        this.x = x;
        this.y = y;
    }

    @Override
    public LiveCropPreviewState.Builder newBuilder() {
        LiveCropPreviewState.Builder builder = new LiveCropPreviewState.Builder();
        builder.ratio = this.ratio;
        builder.x = this.x;
        builder.y = this.y;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveCropPreviewState)) {
            return false;
        }
        LiveCropPreviewState o = (LiveCropPreviewState) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.ratio, o.ratio)
                && Internal.equals(this.x, o.x)
                && Internal.equals(this.y, o.y);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.ratio != null ? this.ratio.hashCode() : 0);
            result = result * 37 + (this.x != null ? this.x.hashCode() : 0);
            result = result * 37 + (this.y != null ? this.y.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.ratio != null) {
            builder.append(", ratio=").append(this.ratio);
        }
        if (this.x != null) {
            builder.append(", x=").append(this.x);
        }
        if (this.y != null) {
            builder.append(", y=").append(this.y);
        }
        return builder.replace(0, 2, "LiveCropPreviewState{").append('}').toString();
    }

    private static final class LiveCropPreviewStateAdapter extends ProtoAdapter<LiveCropPreviewState> {
        LiveCropPreviewStateAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveCropPreviewState.class);
        }

        @Override
        public int encodedSize(LiveCropPreviewState value) {
            return (value.ratio != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.ratio) : 0)
                    + (value.x != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.x) : 0)
                    + (value.y != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.y) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveCropPreviewState value) throws IOException {
            if (value.ratio != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.ratio);
            }
            if (value.x != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.x);
            }
            if (value.y != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.y);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveCropPreviewState decode(ProtoReader reader) throws IOException {
            LiveCropPreviewState.Builder builder = new LiveCropPreviewState.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.ratio = ProtoAdapter.FLOAT.decode(reader); break;
                    case 2: builder.x = ProtoAdapter.FLOAT.decode(reader); break;
                    case 3: builder.y = ProtoAdapter.FLOAT.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LiveCropPreviewState, Builder> {
        public Float ratio;
        public Float x;
        public Float y;

        public Builder() {
        }

        public Builder ratio(Float ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder x(Float x) {
            this.x = x;
            return this;
        }

        public Builder y(Float y) {
            this.y = y;
            return this;
        }

        @Override
        public LiveCropPreviewState build() {
            return new LiveCropPreviewState(this.ratio, this.x, this.y, this.buildUnknownFields());
        }
    }
}
