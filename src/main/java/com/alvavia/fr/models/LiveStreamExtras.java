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
 * The running live stream: when it started, its status (1 is live) and title.
 */
public final class LiveStreamExtras extends Message<LiveStreamExtras, LiveStreamExtras.Builder> {
    public static final ProtoAdapter<LiveStreamExtras> ADAPTER = new LiveStreamExtrasAdapter();

    public static final Long DEFAULT_START_TIME = Long.valueOf(0);
    public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
    public static final String DEFAULT_TITLE = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long start_time;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer status;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String title;
    private static final long serialVersionUID = 0;

    public LiveStreamExtras(Long start_time, Integer status, String title) {
        this(start_time, status, title, ByteString.EMPTY);
    }

    public LiveStreamExtras(Long start_time, Integer status, String title, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.start_time = start_time;
        this.status = status;
        this.title = title;
    }

    @Override
    public LiveStreamExtras.Builder newBuilder() {
        LiveStreamExtras.Builder builder = new LiveStreamExtras.Builder();
        builder.startTime = this.start_time;
        builder.status = this.status;
        builder.title = this.title;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LiveStreamExtras)) {
            return false;
        }
        LiveStreamExtras o = (LiveStreamExtras) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.start_time, o.start_time)
                && Internal.equals(this.status, o.status)
                && Internal.equals(this.title, o.title);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.start_time != null ? this.start_time.hashCode() : 0);
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.start_time != null) {
            builder.append(", start_time=").append(this.start_time);
        }
        if (this.status != null) {
            builder.append(", status=").append(this.status);
        }
        if (this.title != null) {
            builder.append(", title=").append(this.title);
        }
        return builder.replace(0, 2, "LiveStreamExtras{").append('}').toString();
    }

    private static final class LiveStreamExtrasAdapter extends ProtoAdapter<LiveStreamExtras> {
        LiveStreamExtrasAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LiveStreamExtras.class);
        }

        @Override
        public int encodedSize(LiveStreamExtras value) {
            return (value.start_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.start_time) : 0)
                    + (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) : 0)
                    + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LiveStreamExtras value) throws IOException {
            if (value.start_time != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.start_time);
            }
            if (value.status != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
            }
            if (value.title != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LiveStreamExtras decode(ProtoReader reader) throws IOException {
            LiveStreamExtras.Builder builder = new LiveStreamExtras.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.startTime = ProtoAdapter.INT64.decode(reader); break;
                    case 2: builder.status = ProtoAdapter.INT32.decode(reader); break;
                    case 3: builder.title = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LiveStreamExtras, Builder> {
        public Long startTime;
        public Integer status;
        public String title;

        public Builder() {
        }

        public Builder startTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public LiveStreamExtras build() {
            return new LiveStreamExtras(this.startTime, this.status, this.title, this.buildUnknownFields());
        }
    }
}
