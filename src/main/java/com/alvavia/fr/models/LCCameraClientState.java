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
 * The state of the camera client: the request it runs, its preview state, orientation and aspect ratio.
 */
public final class LCCameraClientState extends Message<LCCameraClientState, LCCameraClientState.Builder> {
    public static final ProtoAdapter<LCCameraClientState> ADAPTER = new LCCameraClientStateAdapter();

    public static final Integer DEFAULT_PREVIEW_ORIENTATION = Integer.valueOf(0);
    public static final Float DEFAULT_PREVIEW_ASPECT_RATIO = Float.valueOf(0);
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LCCameraClientRequest#ADAPTER")
    public final LCCameraClientRequest info;
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.LCCameraClientState$State#ADAPTER")
    public final State state;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer preview_orientation;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float preview_aspect_ratio;
    private static final long serialVersionUID = 0;

    public LCCameraClientState(LCCameraClientRequest info, State state, Integer preview_orientation, Float preview_aspect_ratio) {
        this(info, state, preview_orientation, preview_aspect_ratio, ByteString.EMPTY);
    }

    public LCCameraClientState(LCCameraClientRequest info, State state, Integer preview_orientation, Float preview_aspect_ratio, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.info = info;
        this.state = state;
        this.preview_orientation = preview_orientation;
        this.preview_aspect_ratio = preview_aspect_ratio;
    }

    @Override
    public LCCameraClientState.Builder newBuilder() {
        LCCameraClientState.Builder builder = new LCCameraClientState.Builder();
        builder.info = this.info;
        builder.state = this.state;
        builder.previewOrientation = this.preview_orientation;
        builder.previewAspectRatio = this.preview_aspect_ratio;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LCCameraClientState)) {
            return false;
        }
        LCCameraClientState o = (LCCameraClientState) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.info, o.info)
                && Internal.equals(this.state, o.state)
                && Internal.equals(this.preview_orientation, o.preview_orientation)
                && Internal.equals(this.preview_aspect_ratio, o.preview_aspect_ratio);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.info != null ? this.info.hashCode() : 0);
            result = result * 37 + (this.state != null ? this.state.hashCode() : 0);
            result = result * 37 + (this.preview_orientation != null ? this.preview_orientation.hashCode() : 0);
            result = result * 37 + (this.preview_aspect_ratio != null ? this.preview_aspect_ratio.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.info != null) {
            builder.append(", info=").append(this.info);
        }
        if (this.state != null) {
            builder.append(", state=").append(this.state);
        }
        if (this.preview_orientation != null) {
            builder.append(", preview_orientation=").append(this.preview_orientation);
        }
        if (this.preview_aspect_ratio != null) {
            builder.append(", preview_aspect_ratio=").append(this.preview_aspect_ratio);
        }
        return builder.replace(0, 2, "LCCameraClientState{").append('}').toString();
    }

    private static final class LCCameraClientStateAdapter extends ProtoAdapter<LCCameraClientState> {
        LCCameraClientStateAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LCCameraClientState.class);
        }

        @Override
        public int encodedSize(LCCameraClientState value) {
            return (value.info != null ? LCCameraClientRequest.ADAPTER.encodedSizeWithTag(1, value.info) : 0)
                    + (value.state != null ? State.ADAPTER.encodedSizeWithTag(2, value.state) : 0)
                    + (value.preview_orientation != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.preview_orientation) : 0)
                    + (value.preview_aspect_ratio != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.preview_aspect_ratio) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LCCameraClientState value) throws IOException {
            if (value.info != null) {
                LCCameraClientRequest.ADAPTER.encodeWithTag(writer, 1, value.info);
            }
            if (value.state != null) {
                State.ADAPTER.encodeWithTag(writer, 2, value.state);
            }
            if (value.preview_orientation != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.preview_orientation);
            }
            if (value.preview_aspect_ratio != null) {
                ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.preview_aspect_ratio);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LCCameraClientState decode(ProtoReader reader) throws IOException {
            LCCameraClientState.Builder builder = new LCCameraClientState.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.info = LCCameraClientRequest.ADAPTER.decode(reader); break;
                    case 2:
                        try {
                            builder.state = State.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3: builder.previewOrientation = ProtoAdapter.INT32.decode(reader); break;
                    case 4: builder.previewAspectRatio = ProtoAdapter.FLOAT.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LCCameraClientState, Builder> {
        public LCCameraClientRequest info;
        public State state;
        public Integer previewOrientation;
        public Float previewAspectRatio;

        public Builder() {
        }

        public Builder info(LCCameraClientRequest info) {
            this.info = info;
            return this;
        }

        public Builder state(State state) {
            this.state = state;
            return this;
        }

        public Builder previewOrientation(Integer previewOrientation) {
            this.previewOrientation = previewOrientation;
            return this;
        }

        public Builder previewAspectRatio(Float previewAspectRatio) {
            this.previewAspectRatio = previewAspectRatio;
            return this;
        }

        @Override
        public LCCameraClientState build() {
            return new LCCameraClientState(this.info, this.state, this.previewOrientation, this.previewAspectRatio, this.buildUnknownFields());
        }
    }

    public enum State implements WireEnum {
        IDLE(0),
        LIVE_STREAM_PREPARED(1),
        LIVE_STREAM_PREVIEWING(2);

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
                case 1: return LIVE_STREAM_PREPARED;
                case 2: return LIVE_STREAM_PREVIEWING;
                default: return null;
            }
        }
    }
}
