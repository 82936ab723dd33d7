package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * A touch on the mirror, as a MotionEvent: action, pointers and times.
 */
public final class MultiTouchMessage extends Message<MultiTouchMessage, MultiTouchMessage.Builder> {
    public static final ProtoAdapter<MultiTouchMessage> ADAPTER = new MultiTouchMessageAdapter();

    public static final Integer DEFAULT_ACTION = Integer.valueOf(0);
    public static final Integer DEFAULT_ACTION_INDEX = Integer.valueOf(0);
    public static final Integer DEFAULT_POINTER_COUNT = Integer.valueOf(0);
    public static final Long DEFAULT_DOWN_TIME = Long.valueOf(0);
    public static final Long DEFAULT_EVENT_TIME = Long.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer action;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer action_index;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer pointer_count;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
    public final List<Integer> pointer_ids;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
    public final List<Integer> pointer_xs;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED)
    public final List<Integer> pointer_ys;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long down_time;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long event_time;
    private static final long serialVersionUID = 0;

    public MultiTouchMessage(Integer action, Integer action_index, Integer pointer_count, List<Integer> pointer_ids, List<Integer> pointer_xs, List<Integer> pointer_ys, Long down_time, Long event_time) {
        this(action, action_index, pointer_count, pointer_ids, pointer_xs, pointer_ys, down_time, event_time, ByteString.EMPTY);
    }

    public MultiTouchMessage(Integer action, Integer action_index, Integer pointer_count, List<Integer> pointer_ids, List<Integer> pointer_xs, List<Integer> pointer_ys, Long down_time, Long event_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.action = action;
        this.action_index = action_index;
        this.pointer_count = pointer_count;
        this.pointer_ids = Internal.immutableCopyOf("pointer_ids", pointer_ids);
        this.pointer_xs = Internal.immutableCopyOf("pointer_xs", pointer_xs);
        this.pointer_ys = Internal.immutableCopyOf("pointer_ys", pointer_ys);
        this.down_time = down_time;
        this.event_time = event_time;
    }

    @Override
    public MultiTouchMessage.Builder newBuilder() {
        MultiTouchMessage.Builder builder = new MultiTouchMessage.Builder();
        builder.action = this.action;
        builder.actionIndex = this.action_index;
        builder.pointerCount = this.pointer_count;
        builder.pointerIds = Internal.copyOf("pointer_ids", this.pointer_ids);
        builder.pointerXs = Internal.copyOf("pointer_xs", this.pointer_xs);
        builder.pointerYs = Internal.copyOf("pointer_ys", this.pointer_ys);
        builder.downTime = this.down_time;
        builder.eventTime = this.event_time;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MultiTouchMessage)) {
            return false;
        }
        MultiTouchMessage o = (MultiTouchMessage) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.action, o.action)
                && Internal.equals(this.action_index, o.action_index)
                && Internal.equals(this.pointer_count, o.pointer_count)
                && Internal.equals(this.pointer_ids, o.pointer_ids)
                && Internal.equals(this.pointer_xs, o.pointer_xs)
                && Internal.equals(this.pointer_ys, o.pointer_ys)
                && Internal.equals(this.down_time, o.down_time)
                && Internal.equals(this.event_time, o.event_time);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.action != null ? this.action.hashCode() : 0);
            result = result * 37 + (this.action_index != null ? this.action_index.hashCode() : 0);
            result = result * 37 + (this.pointer_count != null ? this.pointer_count.hashCode() : 0);
            result = result * 37 + (this.pointer_ids != null ? this.pointer_ids.hashCode() : 1);
            result = result * 37 + (this.pointer_xs != null ? this.pointer_xs.hashCode() : 1);
            result = result * 37 + (this.pointer_ys != null ? this.pointer_ys.hashCode() : 1);
            result = result * 37 + (this.down_time != null ? this.down_time.hashCode() : 0);
            result = result * 37 + (this.event_time != null ? this.event_time.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.action != null) {
            builder.append(", action=").append(this.action);
        }
        if (this.action_index != null) {
            builder.append(", action_index=").append(this.action_index);
        }
        if (this.pointer_count != null) {
            builder.append(", pointer_count=").append(this.pointer_count);
        }
        if (!this.pointer_ids.isEmpty()) {
            builder.append(", pointer_ids=").append(this.pointer_ids);
        }
        if (!this.pointer_xs.isEmpty()) {
            builder.append(", pointer_xs=").append(this.pointer_xs);
        }
        if (!this.pointer_ys.isEmpty()) {
            builder.append(", pointer_ys=").append(this.pointer_ys);
        }
        if (this.down_time != null) {
            builder.append(", down_time=").append(this.down_time);
        }
        if (this.event_time != null) {
            builder.append(", event_time=").append(this.event_time);
        }
        return builder.replace(0, 2, "MultiTouchMessage{").append('}').toString();
    }

    private static final class MultiTouchMessageAdapter extends ProtoAdapter<MultiTouchMessage> {
        MultiTouchMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, MultiTouchMessage.class);
        }

        @Override
        public int encodedSize(MultiTouchMessage value) {
            return (value.action != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.action) : 0)
                    + (value.action_index != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.action_index) : 0)
                    + (value.pointer_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.pointer_count) : 0)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(4, value.pointer_ids)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(5, value.pointer_xs)
                    + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(6, value.pointer_ys)
                    + (value.down_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.down_time) : 0)
                    + (value.event_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.event_time) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MultiTouchMessage value) throws IOException {
            if (value.action != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.action);
            }
            if (value.action_index != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.action_index);
            }
            if (value.pointer_count != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.pointer_count);
            }
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 4, value.pointer_ids);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 5, value.pointer_xs);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 6, value.pointer_ys);
            if (value.down_time != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 7, value.down_time);
            }
            if (value.event_time != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 8, value.event_time);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MultiTouchMessage decode(ProtoReader reader) throws IOException {
            MultiTouchMessage.Builder builder = new MultiTouchMessage.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.action = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.actionIndex = ProtoAdapter.INT32.decode(reader); break;
                    case 3: builder.pointerCount = ProtoAdapter.INT32.decode(reader); break;
                    case 4: builder.pointerIds.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.pointerXs.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.pointerYs.add(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.downTime = ProtoAdapter.INT64.decode(reader); break;
                    case 8: builder.eventTime = ProtoAdapter.INT64.decode(reader); break;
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

    public static final class Builder extends Message.Builder<MultiTouchMessage, Builder> {
        public Integer action;
        public Integer actionIndex;
        public Integer pointerCount;
        public List<Integer> pointerIds = Internal.newMutableList();
        public List<Integer> pointerXs = Internal.newMutableList();
        public List<Integer> pointerYs = Internal.newMutableList();
        public Long downTime;
        public Long eventTime;

        public Builder() {
        }

        public Builder action(Integer action) {
            this.action = action;
            return this;
        }

        public Builder actionIndex(Integer actionIndex) {
            this.actionIndex = actionIndex;
            return this;
        }

        public Builder pointerCount(Integer pointerCount) {
            this.pointerCount = pointerCount;
            return this;
        }

        public Builder pointerIds(List<Integer> pointerIds) {
            Internal.checkElementsNotNull(pointerIds);
            this.pointerIds = pointerIds;
            return this;
        }

        public Builder pointerXs(List<Integer> pointerXs) {
            Internal.checkElementsNotNull(pointerXs);
            this.pointerXs = pointerXs;
            return this;
        }

        public Builder pointerYs(List<Integer> pointerYs) {
            Internal.checkElementsNotNull(pointerYs);
            this.pointerYs = pointerYs;
            return this;
        }

        public Builder downTime(Long downTime) {
            this.downTime = downTime;
            return this;
        }

        public Builder eventTime(Long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        @Override
        public MultiTouchMessage build() {
            return new MultiTouchMessage(this.action, this.actionIndex, this.pointerCount, this.pointerIds, this.pointerXs, this.pointerYs, this.downTime, this.eventTime, this.buildUnknownFields());
        }
    }
}
