/*
 * Defines a paged list query as a Wire protobuf message with six fields: item kind, page, page
 * size, sort key, sort direction and last activity id. It also keeps any unknown fields and passes
 * them through unchanged. Callers fill a RequestBuilder and call build(), which refuses to produce
 * a message unless type, page and pageSize are set. RequestAdapter turns an instance into protobuf
 * bytes and back. Its decode path goes through the same builder, so a byte stream missing tag 1, 2
 * or 3 fails the same required-field check. The three nested enums give the number each choice is
 * written as on the wire.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class LLActivityChildTypeListRequest extends Message<LLActivityChildTypeListRequest, LLActivityChildTypeListRequest.RequestBuilder> {
    /**
     * Shared codec passed to the Message superclass by the constructor; it does the byte-level
     * encoding and decoding for this type.
     */
    public static final ProtoAdapter<LLActivityChildTypeListRequest> ADAPTER = new RequestAdapter();
    /**
     * Declared per-field defaults: DEFAULT_TYPE is wire number 2, DEFAULT_ORDERBY is wire number
     * 2, and DEFAULT_LASTACTIVITYID is -1 rather than 0.
     */
    public static final Type DEFAULT_TYPE = Type.VIDEO_RECORD;
    public static final Integer DEFAULT_PAGE = 0;
    public static final Integer DEFAULT_PAGESIZE = 0;
    public static final OrderType DEFAULT_ORDERTYPE = OrderType.SIZE;
    public static final OrderBy DEFAULT_ORDERBY = OrderBy.DESC;
    public static final Integer DEFAULT_LASTACTIVITYID = -1;
    /**
     * 获取类型
     */
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLActivityChildTypeListRequest$Type#ADAPTER")
    public final Type type;
    /**
     * 页码
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer page;
    /**
     * 一页的数量
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer pageSize;
    /**
     * 排序依据
     */
    @WireField(tag = 4, adapter = "com.alvavia.fr.models.LLActivityChildTypeListRequest$OrderType#ADAPTER")
    public final OrderType orderType;
    /**
     * 排序方式
     */
    @WireField(tag = 5, adapter = "com.alvavia.fr.models.LLActivityChildTypeListRequest$OrderBy#ADAPTER")
    public final OrderBy orderBy;
    /**
     * 用户最后的活动id
     */
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer lastActivityId;
    private static final long serialVersionUID = 0L;

    /**
     * For messages created in code: it passes ByteString.EMPTY so unknownFields() has a value.
     */
    public LLActivityChildTypeListRequest(Type type, Integer page, Integer pageSize, OrderType orderType, OrderBy orderBy, Integer lastActivityId) {
        this(type, page, pageSize, orderType, orderBy, lastActivityId, ByteString.EMPTY);
    }

    /**
     * Stores every argument as given with no null check, so a message made this way can hold null
     * in type, page or pageSize; only RequestBuilder.build() enforces those three.
     */
    public LLActivityChildTypeListRequest(Type type, Integer page, Integer pageSize, OrderType orderType, OrderBy orderBy, Integer lastActivityId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
        this.orderType = orderType;
        this.orderBy = orderBy;
        this.lastActivityId = lastActivityId;
    }

    /**
     * Copies each field into a fresh builder, so edits to the builder leave this immutable message
     * untouched.
     */
    public RequestBuilder newBuilder() {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.type = this.type;
        requestBuilder.page = this.page;
        requestBuilder.pageSize = this.pageSize;
        requestBuilder.orderType = this.orderType;
        requestBuilder.orderBy = this.orderBy;
        requestBuilder.lastActivityId = this.lastActivityId;
        // Unknown fields are carried over so they survive a rebuild and re-encode.
        requestBuilder.addUnknownFields(unknownFields());
        return requestBuilder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LLActivityChildTypeListRequest)) {
            return false;
        }
        LLActivityChildTypeListRequest request = (LLActivityChildTypeListRequest) obj;
        // Equal only if the unknown bytes and all six fields match; Internal.equals treats two
        // nulls as equal, so a field unset on both sides counts as a match.
        return (!Internal.equals(unknownFields(), request.unknownFields()) || !Internal.equals(this.type, request.type) || !Internal.equals(this.page, request.page) || !Internal.equals(this.pageSize, request.pageSize) || !Internal.equals(this.orderType, request.orderType) || !Internal.equals(this.orderBy, request.orderBy) || !Internal.equals(this.lastActivityId, request.lastActivityId)) ? false : true;
    }

    public int hashCode() {
        int cached = this.hashCode;
        // The result is cached in the inherited hashCode field, and 0 means not yet computed. A
        // message whose hash really is 0 is recomputed on each call, which gives the same answer
        // because the fields are final.
        if (cached != 0) {
            return cached;
        }
        int lastActivityIdHash = 0;
        // Folds the unknown-field hash u and each field in tag order, multiplying by 37 between
        // steps, with null adding 0. For example, with only page=1 set the result is (u*37*37 +
        // 1)*37^4, wrapping on int overflow.
        int hashCode = ((((((((((unknownFields().hashCode() * 37) + (this.type != null ? this.type.hashCode() : 0)) * 37) + (this.page != null ? this.page.hashCode() : 0)) * 37) + (this.pageSize != null ? this.pageSize.hashCode() : 0)) * 37) + (this.orderType != null ? this.orderType.hashCode() : 0)) * 37) + (this.orderBy != null ? this.orderBy.hashCode() : 0)) * 37;
        if (this.lastActivityId != null) {
            lastActivityIdHash = this.lastActivityId.hashCode();
        }
        hashCode += lastActivityIdHash;
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.type != null) {
            stringBuilder.append(", type=");
            stringBuilder.append(this.type);
        }
        if (this.page != null) {
            stringBuilder.append(", page=");
            stringBuilder.append(this.page);
        }
        if (this.pageSize != null) {
            stringBuilder.append(", pageSize=");
            stringBuilder.append(this.pageSize);
        }
        if (this.orderType != null) {
            stringBuilder.append(", orderType=");
            stringBuilder.append(this.orderType);
        }
        if (this.orderBy != null) {
            stringBuilder.append(", orderBy=");
            stringBuilder.append(this.orderBy);
        }
        if (this.lastActivityId != null) {
            stringBuilder.append(", lastActivityId=");
            stringBuilder.append(this.lastActivityId);
        }
        // Each appended part starts with ", ", so replacing the first two characters swaps that
        // separator for the class prefix. For example, type=PHOTO and page=1 give
        // LLActivityChildTypeListRequest{type=PHOTO, page=1}. With every field null the buffer is
        // empty, replace clips its end to the length, and the result is
        // LLActivityChildTypeListRequest{}.
        return stringBuilder.replace(0, 2, "LLActivityChildTypeListRequest{").append('}').toString();
    }

    /**
     * Mutable holder for field values before building. The setters return the builder for
     * chaining, and the fields are public so they can also be set directly.
     */
    public static final class RequestBuilder extends Builder<LLActivityChildTypeListRequest, RequestBuilder> {
        public Type type;
        public Integer page;
        public Integer pageSize;
        public OrderType orderType;
        public OrderBy orderBy;
        public Integer lastActivityId;

        public RequestBuilder setType(Type type) {
            this.type = type;
            return this;
        }

        public RequestBuilder setPage(Integer page) {
            this.page = page;
            return this;
        }

        public RequestBuilder setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public RequestBuilder setOrderType(OrderType orderType) {
            this.orderType = orderType;
            return this;
        }

        public RequestBuilder setOrderBy(OrderBy orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public RequestBuilder setLastActivityId(Integer lastActivityId) {
            this.lastActivityId = lastActivityId;
            return this;
        }

        public LLActivityChildTypeListRequest build() {
            // type, page and pageSize are required: if any is null, build throws the exception
            // Internal.missingRequiredFields makes, naming the missing ones. The other three
            // fields may stay null and are then left out of the encoding.
            if (this.type == null || this.page == null || this.pageSize == null) {
                throw Internal.missingRequiredFields(this.type, "type", this.page, "page", this.pageSize, "pageSize");
            }
            return new LLActivityChildTypeListRequest(this.type, this.page, this.pageSize, this.orderType, this.orderBy, this.lastActivityId, buildUnknownFields());
        }
    }

    /**
     * Length-delimited codec for the whole message; encodedSize, encode and decode must agree on
     * tags 1 to 6 and on which fields are skipped when null.
     */
    private static final class RequestAdapter extends ProtoAdapter<LLActivityChildTypeListRequest> {
        RequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivityChildTypeListRequest.class);
        }

        public int encodedSize(LLActivityChildTypeListRequest obj) {
            int lastActivityIdSize = 0;
            // Tags 1 to 3 are sized with no null check, matching encode, which writes them
            // unconditionally. Tags 4 to 6 add nothing when null, and unknown fields add their raw
            // byte count because encode copies them verbatim.
            int size = ((Type.ADAPTER.encodedSizeWithTag(1, obj.type) + ProtoAdapter.INT32.encodedSizeWithTag(2, obj.page)) + ProtoAdapter.INT32.encodedSizeWithTag(3, obj.pageSize)) + (obj.orderType != null ? OrderType.ADAPTER.encodedSizeWithTag(4, obj.orderType) : 0);
            int sizeWithOrderBy = size + (obj.orderBy != null ? OrderBy.ADAPTER.encodedSizeWithTag(5, obj.orderBy) : 0);
            if (obj.lastActivityId != null) {
                lastActivityIdSize = ProtoAdapter.INT32.encodedSizeWithTag(6, obj.lastActivityId);
            }
            return sizeWithOrderBy + lastActivityIdSize + obj.unknownFields().size();
        }

        public void encode(ProtoWriter writer, LLActivityChildTypeListRequest obj) throws IOException {
            // Required fields are written first in tag order; the optional ones follow only when
            // set, so a reader sees an absent field as a missing tag, not as a zero.
            Type.ADAPTER.encodeWithTag(writer, 1, obj.type);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, obj.page);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, obj.pageSize);
            if (obj.orderType != null) {
                OrderType.ADAPTER.encodeWithTag(writer, 4, obj.orderType);
            }
            if (obj.orderBy != null) {
                OrderBy.ADAPTER.encodeWithTag(writer, 5, obj.orderBy);
            }
            if (obj.lastActivityId != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, obj.lastActivityId);
            }
            // Unknown fields go last as the raw bytes kept from decoding, so fields this class has
            // no member for still round-trip.
            writer.writeBytes(obj.unknownFields());
        }

        /**
         * Reads tag by tag into a fresh builder until nextTag returns -1. endMessage must get the
         * token from beginMessage before build runs, and build then rejects the message if tag 1,
         * 2 or 3 never appeared. A repeated scalar tag overwrites the earlier value.
         */
        public LLActivityChildTypeListRequest decode(ProtoReader reader) throws IOException {
            RequestBuilder requestBuilder = new RequestBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return requestBuilder.build();
                }
                switch (tag) {
                    case 1:
                        try {
                            requestBuilder.setType(Type.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            requestBuilder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                            break;
                        }
                    case 2:
                        requestBuilder.setPage(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        requestBuilder.setPageSize(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        try {
                            requestBuilder.setOrderType(OrderType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            requestBuilder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                            break;
                        }
                    case 5:
                        try {
                            requestBuilder.setOrderBy(OrderBy.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            requestBuilder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                            break;
                        }
                    case 6:
                        requestBuilder.setLastActivityId(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // stored as an unknown field, which consumes its bytes and keeps them for
                        // re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        requestBuilder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    /**
     * Sort direction; the number given to each constant is what goes on the wire.
     */
    public enum OrderBy implements WireEnum {
        ASC(1),
        DESC(2);
        public static final ProtoAdapter<OrderBy> ADAPTER = ProtoAdapter.newEnumAdapter(OrderBy.class);
        private final int value;

        private OrderBy(int value) {
            this.value = value;
        }

        /**
         * Maps a wire number back to a constant and returns null for anything else, such as 0 or
         * 3; decode catches EnumConstantNotFoundException for numbers with no constant.
         */
        public static OrderBy fromValue(int value) {
            switch (value) {
                case 1:
                    return ASC;
                case 2:
                    return DESC;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Sort key, written as 1 for SIZE and 2 for TIME; fromValue uses the same numbering, so the
     * two must change together.
     */
    public enum OrderType implements WireEnum {
        SIZE(1),
        TIME(2);
        public static final ProtoAdapter<OrderType> ADAPTER = ProtoAdapter.newEnumAdapter(OrderType.class);
        private final int value;

        private OrderType(int value) {
            this.value = value;
        }

        public static OrderType fromValue(int value) {
            switch (value) {
                case 1:
                    return SIZE;
                case 2:
                    return TIME;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Kind of item being listed, with wire values 1 to 4; DEFAULT_TYPE is VIDEO_RECORD, number 2.
     */
    public enum Type implements WireEnum {
        VIDEO_DIARY(1),
        VIDEO_RECORD(2),
        PHOTO(3),
        LIVE(4);
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public static Type fromValue(int value) {
            switch (value) {
                case 1:
                    return VIDEO_DIARY;
                case 2:
                    return VIDEO_RECORD;
                case 3:
                    return PHOTO;
                case 4:
                    return LIVE;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }
    }
}
