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
 * Which screen the camera shows (1 live, 2 launcher, 3 gallery, 4 camera, 5 settings, 6 time-lapse).
 */
public final class OSActiveScreenChangedMessage extends Message<OSActiveScreenChangedMessage, OSActiveScreenChangedMessage.Builder> {
    public static final ProtoAdapter<OSActiveScreenChangedMessage> ADAPTER = new OSActiveScreenChangedMessageAdapter();

    public static final Integer DEFAULT_ACTIVE_SCREEN = Integer.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer active_screen;
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.LiveStreamExtras#ADAPTER")
    public final LiveStreamExtras live_stream;
    private static final long serialVersionUID = 0;

    public OSActiveScreenChangedMessage(Integer active_screen, LiveStreamExtras live_stream) {
        this(active_screen, live_stream, ByteString.EMPTY);
    }

    public OSActiveScreenChangedMessage(Integer active_screen, LiveStreamExtras live_stream, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.active_screen = active_screen;
        this.live_stream = live_stream;
    }

    @Override
    public OSActiveScreenChangedMessage.Builder newBuilder() {
        OSActiveScreenChangedMessage.Builder builder = new OSActiveScreenChangedMessage.Builder();
        builder.activeScreen = this.active_screen;
        builder.liveStream = this.live_stream;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof OSActiveScreenChangedMessage)) {
            return false;
        }
        OSActiveScreenChangedMessage o = (OSActiveScreenChangedMessage) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.active_screen, o.active_screen)
                && Internal.equals(this.live_stream, o.live_stream);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.active_screen != null ? this.active_screen.hashCode() : 0);
            result = result * 37 + (this.live_stream != null ? this.live_stream.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.active_screen != null) {
            builder.append(", active_screen=").append(this.active_screen);
        }
        if (this.live_stream != null) {
            builder.append(", live_stream=").append(this.live_stream);
        }
        return builder.replace(0, 2, "OSActiveScreenChangedMessage{").append('}').toString();
    }

    private static final class OSActiveScreenChangedMessageAdapter extends ProtoAdapter<OSActiveScreenChangedMessage> {
        OSActiveScreenChangedMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, OSActiveScreenChangedMessage.class);
        }

        @Override
        public int encodedSize(OSActiveScreenChangedMessage value) {
            return (value.active_screen != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.active_screen) : 0)
                    + (value.live_stream != null ? LiveStreamExtras.ADAPTER.encodedSizeWithTag(2, value.live_stream) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OSActiveScreenChangedMessage value) throws IOException {
            if (value.active_screen != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.active_screen);
            }
            if (value.live_stream != null) {
                LiveStreamExtras.ADAPTER.encodeWithTag(writer, 2, value.live_stream);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OSActiveScreenChangedMessage decode(ProtoReader reader) throws IOException {
            OSActiveScreenChangedMessage.Builder builder = new OSActiveScreenChangedMessage.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.activeScreen = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.liveStream = LiveStreamExtras.ADAPTER.decode(reader); break;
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

    public static final class Builder extends Message.Builder<OSActiveScreenChangedMessage, Builder> {
        public Integer activeScreen;
        public LiveStreamExtras liveStream;

        public Builder() {
        }

        public Builder activeScreen(Integer activeScreen) {
            this.activeScreen = activeScreen;
            return this;
        }

        public Builder liveStream(LiveStreamExtras liveStream) {
            this.liveStream = liveStream;
            return this;
        }

        @Override
        public OSActiveScreenChangedMessage build() {
            return new OSActiveScreenChangedMessage(this.activeScreen, this.liveStream, this.buildUnknownFields());
        }
    }
}
