package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.WireEnum;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * The state and position of the camera's player.
 */
public final class LLNativePlayerState extends Message<LLNativePlayerState, LLNativePlayerState.Builder> {
    public static final ProtoAdapter<LLNativePlayerState> ADAPTER = new LLNativePlayerStateAdapter();

    public static final Long DEFAULT_POSITION = Long.valueOf(0);
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLNativePlayerState$State#ADAPTER")
    public final State state;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long position;
    private static final long serialVersionUID = 0;

    public LLNativePlayerState(State state, Long position) {
        this(state, position, ByteString.EMPTY);
    }

    public LLNativePlayerState(State state, Long position, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.state = state;
        this.position = position;
    }

    @Override
    public LLNativePlayerState.Builder newBuilder() {
        LLNativePlayerState.Builder builder = new LLNativePlayerState.Builder();
        builder.state = this.state;
        builder.position = this.position;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLNativePlayerState)) {
            return false;
        }
        LLNativePlayerState o = (LLNativePlayerState) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.state, o.state)
                && Internal.equals(this.position, o.position);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.state != null ? this.state.hashCode() : 0);
            result = result * 37 + (this.position != null ? this.position.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.state != null) {
            builder.append(", state=").append(this.state);
        }
        if (this.position != null) {
            builder.append(", position=").append(this.position);
        }
        return builder.replace(0, 2, "LLNativePlayerState{").append('}').toString();
    }

    private static final class LLNativePlayerStateAdapter extends ProtoAdapter<LLNativePlayerState> {
        LLNativePlayerStateAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLNativePlayerState.class);
        }

        @Override
        public int encodedSize(LLNativePlayerState value) {
            return (value.state != null ? State.ADAPTER.encodedSizeWithTag(1, value.state) : 0)
                    + (value.position != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.position) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLNativePlayerState value) throws IOException {
            if (value.state != null) {
                State.ADAPTER.encodeWithTag(writer, 1, value.state);
            }
            if (value.position != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.position);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLNativePlayerState decode(ProtoReader reader) throws IOException {
            LLNativePlayerState.Builder builder = new LLNativePlayerState.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.state = State.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2: builder.position = ProtoAdapter.INT64.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLNativePlayerState, Builder> {
        public State state;
        public Long position;

        public Builder() {
        }

        public Builder state(State state) {
            this.state = state;
            return this;
        }

        public Builder position(Long position) {
            this.position = position;
            return this;
        }

        @Override
        public LLNativePlayerState build() {
            return new LLNativePlayerState(this.state, this.position, this.buildUnknownFields());
        }
    }

    public enum State implements WireEnum {
        IDLE(0),
        PLAYING(1),
        PAUSED(2),
        STOPPED(3);

        public static final ProtoAdapter<State> ADAPTER = ProtoAdapter.newEnumAdapter(State.class);

        private final int value;

        State(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /** Maps a wire number to its constant, or null for a number this version does not know. */
        public static State fromValue(int value) {
            switch (value) {
                case 0: return IDLE;
                case 1: return PLAYING;
                case 2: return PAUSED;
                case 3: return STOPPED;
                default: return null;
            }
        }
    }
}
