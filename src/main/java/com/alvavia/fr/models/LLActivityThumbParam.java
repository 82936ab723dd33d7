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
 * Asks for the thumbnail of one activity at a size, within a byte limit.
 */
public final class LLActivityThumbParam extends Message<LLActivityThumbParam, LLActivityThumbParam.Builder> {
    public static final ProtoAdapter<LLActivityThumbParam> ADAPTER = new LLActivityThumbParamAdapter();

    public static final Integer DEFAULT_ID = Integer.valueOf(0);
    public static final Integer DEFAULT_WIDTH = Integer.valueOf(0);
    public static final Integer DEFAULT_HEIGHT = Integer.valueOf(0);
    public static final Long DEFAULT_LIMIT = Long.valueOf(0);
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer id;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer width;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer height;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long limit;
    private static final long serialVersionUID = 0;

    public LLActivityThumbParam(Integer id, Integer width, Integer height, Long limit) {
        this(id, width, height, limit, ByteString.EMPTY);
    }

    public LLActivityThumbParam(Integer id, Integer width, Integer height, Long limit, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.width = width;
        this.height = height;
        this.limit = limit;
    }

    @Override
    public LLActivityThumbParam.Builder newBuilder() {
        LLActivityThumbParam.Builder builder = new LLActivityThumbParam.Builder();
        builder.id = this.id;
        builder.width = this.width;
        builder.height = this.height;
        builder.limit = this.limit;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLActivityThumbParam)) {
            return false;
        }
        LLActivityThumbParam o = (LLActivityThumbParam) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.id, o.id)
                && Internal.equals(this.width, o.width)
                && Internal.equals(this.height, o.height)
                && Internal.equals(this.limit, o.limit);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.id != null ? this.id.hashCode() : 0);
            result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
            result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
            result = result * 37 + (this.limit != null ? this.limit.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=").append(this.id);
        }
        if (this.width != null) {
            builder.append(", width=").append(this.width);
        }
        if (this.height != null) {
            builder.append(", height=").append(this.height);
        }
        if (this.limit != null) {
            builder.append(", limit=").append(this.limit);
        }
        return builder.replace(0, 2, "LLActivityThumbParam{").append('}').toString();
    }

    private static final class LLActivityThumbParamAdapter extends ProtoAdapter<LLActivityThumbParam> {
        LLActivityThumbParamAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivityThumbParam.class);
        }

        @Override
        public int encodedSize(LLActivityThumbParam value) {
            return (value.id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.id) : 0)
                    + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.width) : 0)
                    + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.height) : 0)
                    + (value.limit != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.limit) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivityThumbParam value) throws IOException {
            if (value.id != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id);
            }
            if (value.width != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
            }
            if (value.height != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.height);
            }
            if (value.limit != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.limit);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivityThumbParam decode(ProtoReader reader) throws IOException {
            LLActivityThumbParam.Builder builder = new LLActivityThumbParam.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.id = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.width = ProtoAdapter.INT32.decode(reader); break;
                    case 3: builder.height = ProtoAdapter.INT32.decode(reader); break;
                    case 4: builder.limit = ProtoAdapter.INT64.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLActivityThumbParam, Builder> {
        public Integer id;
        public Integer width;
        public Integer height;
        public Long limit;

        public Builder() {
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        public Builder limit(Long limit) {
            this.limit = limit;
            return this;
        }

        @Override
        public LLActivityThumbParam build() {
            return new LLActivityThumbParam(this.id, this.width, this.height, this.limit, this.buildUnknownFields());
        }
    }
}
