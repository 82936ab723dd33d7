/*
 * Defines the Wire protobuf message that answers a paged list query: a repeated list of
 * LLActivityListItem entries, a required last-page flag and two optional start times.
 * ResponseBuilder collects the fields, and build() rejects a response whose isLastPage was never
 * set. ResponseAdapter encodes the items first, one tag 1 entry per element, then the flag and the
 * times. It decodes by appending each tag 1 entry to the builder's list in arrival order, and
 * unknown tags are kept as raw bytes and written back on encode.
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
import java.util.List;

import okio.ByteString;

public final class LLActivityChildTypeListResponse extends Message<LLActivityChildTypeListResponse, LLActivityChildTypeListResponse.ResponseBuilder> {
    public static final ProtoAdapter<LLActivityChildTypeListResponse> ADAPTER = new ResponseAdapter();
    /**
     * Declared defaults: false for the flag and 0 for both start times.
     */
    public static final Boolean DEFAULT_ISLASTPAGE = Boolean.valueOf(false);
    public static final Long DEFAULT_GLOBALFIRSTITEMSTARTTIME = Long.valueOf(0);
    public static final Long DEFAULT_GLOBALLASTITEMSTARTTIME = Long.valueOf(0);
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLActivityListItem#ADAPTER", label = WireField.Label.REPEATED)
    public final List<LLActivityListItem> items;
    /**
     * 是否为最后一页
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isLastPage;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long globalFirstItemStartTime;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long globalLastItemStartTime;
    private static final long serialVersionUID = 0;

    public LLActivityChildTypeListResponse(List<LLActivityListItem> items, Boolean isLastPage, Long globalFirstItemStartTime, Long globalLastItemStartTime) {
        // For responses created in code rather than decoded; ByteString.EMPTY stands for no
        // unknown fields.
        this(items, isLastPage, globalFirstItemStartTime, globalLastItemStartTime, ByteString.EMPTY);
    }

    public LLActivityChildTypeListResponse(List<LLActivityListItem> items, Boolean isLastPage, Long globalFirstItemStartTime, Long globalLastItemStartTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The list is copied into an immutable one, so later changes to the caller's or builder's
        // list don't reach this message.
        this.items = Internal.immutableCopyOf("items", items);
        this.isLastPage = isLastPage;
        this.globalFirstItemStartTime = globalFirstItemStartTime;
        this.globalLastItemStartTime = globalLastItemStartTime;
    }

    public ResponseBuilder newBuilder() {
        ResponseBuilder responseBuilder = new ResponseBuilder();
        // Gives the builder its own mutable copy, so adding items to it never changes this
        // message's list.
        responseBuilder.items = Internal.copyOf("items", this.items);
        responseBuilder.isLastPage = this.isLastPage;
        responseBuilder.globalFirstItemStartTime = this.globalFirstItemStartTime;
        responseBuilder.globalLastItemStartTime = this.globalLastItemStartTime;
        responseBuilder.addUnknownFields(unknownFields());
        return responseBuilder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LLActivityChildTypeListResponse)) {
            return false;
        }
        LLActivityChildTypeListResponse response = (LLActivityChildTypeListResponse) obj;
        // Lists compare element by element in order, so the same items in a different order make
        // two responses unequal.
        return (!Internal.equals(unknownFields(), response.unknownFields()) || !Internal.equals(this.items, response.items) || !Internal.equals(this.isLastPage, response.isLastPage) || !Internal.equals(this.globalFirstItemStartTime, response.globalFirstItemStartTime) || !Internal.equals(this.globalLastItemStartTime, response.globalLastItemStartTime)) ? false : true;
    }

    public int hashCode() {
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Cached 37-fold over the unknown-field hash u and each field in tag order, with null
        // optional fields adding 0. For example, an empty items list (hash 1), isLastPage=false
        // (hash 1237) and no times give ((u*37 + 1)*37 + 1237)*37*37.
        int hashCode = (((((((unknownFields().hashCode() * 37) + (this.items != null ? this.items.hashCode() : 1)) * 37) + (this.isLastPage != null ? this.isLastPage.hashCode() : 0)) * 37) + (this.globalFirstItemStartTime != null ? this.globalFirstItemStartTime.hashCode() : 0)) * 37) + (this.globalLastItemStartTime != null ? this.globalLastItemStartTime.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.items != null) {
            stringBuilder.append(", items=");
            stringBuilder.append(this.items);
        }
        if (this.isLastPage != null) {
            stringBuilder.append(", isLastPage=");
            stringBuilder.append(this.isLastPage);
        }
        if (this.globalFirstItemStartTime != null) {
            stringBuilder.append(", globalFirstItemStartTime=");
            stringBuilder.append(this.globalFirstItemStartTime);
        }
        if (this.globalLastItemStartTime != null) {
            stringBuilder.append(", globalLastItemStartTime=");
            stringBuilder.append(this.globalLastItemStartTime);
        }
        // Each part is prefixed with ", " and replace(0, 2, ...) turns the first separator into
        // the class prefix. For example, an empty list with isLastPage=true gives
        // LLActivityChildTypeListResponse{items=[], isLastPage=true}.
        return stringBuilder.replace(0, 2, "LLActivityChildTypeListResponse{").append('}').toString();
    }

    public static final class ResponseBuilder extends Builder<LLActivityChildTypeListResponse, ResponseBuilder> {
        /**
         * Starts as an empty mutable list so decode can append items directly as they arrive.
         */
        public List<LLActivityListItem> items = Internal.newMutableList();
        public Boolean isLastPage;
        public Long globalFirstItemStartTime;
        public Long globalLastItemStartTime;

        public ResponseBuilder setIsLastPage(Boolean isLastPage) {
            this.isLastPage = isLastPage;
            return this;
        }

        public ResponseBuilder setGlobalFirstItemStartTime(Long globalFirstItemStartTime) {
            this.globalFirstItemStartTime = globalFirstItemStartTime;
            return this;
        }

        public ResponseBuilder setGlobalLastItemStartTime(Long globalLastItemStartTime) {
            this.globalLastItemStartTime = globalLastItemStartTime;
            return this;
        }

        public LLActivityChildTypeListResponse build() {
            // isLastPage is the only required field: a decoded stream without tag 2, or a builder
            // never given setIsLastPage, makes build throw. An empty items list is allowed.
            if (this.isLastPage == null) {
                throw Internal.missingRequiredFields(this.isLastPage, "isLastPage");
            }
            return new LLActivityChildTypeListResponse(this.items, this.isLastPage, this.globalFirstItemStartTime, this.globalLastItemStartTime, buildUnknownFields());
        }
    }

    private static final class ResponseAdapter extends ProtoAdapter<LLActivityChildTypeListResponse> {
        ResponseAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivityChildTypeListResponse.class);
        }

        public int encodedSize(LLActivityChildTypeListResponse value) {
            // Must match encode byte for byte. The repeated adapter sums each item's tagged size,
            // the flag is sized unconditionally because encode writes it unconditionally, and the
            // two times count only when non-null.
            return LLActivityListItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items) + BOOL.encodedSizeWithTag(2, value.isLastPage) + (value.globalFirstItemStartTime != null ? INT64.encodedSizeWithTag(3, value.globalFirstItemStartTime) : 0) + (value.globalLastItemStartTime != null ? INT64.encodedSizeWithTag(4, value.globalLastItemStartTime) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, LLActivityChildTypeListResponse value) throws IOException {
            // Items come first under tag 1, each element as its own tagged entry; an empty list
            // writes nothing.
            if (value.items != null) {
                LLActivityListItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items);
            }
            BOOL.encodeWithTag(writer, 2, value.isLastPage);
            if (value.globalFirstItemStartTime != null) {
                INT64.encodeWithTag(writer, 3, value.globalFirstItemStartTime);
            }
            if (value.globalLastItemStartTime != null) {
                INT64.encodeWithTag(writer, 4, value.globalLastItemStartTime);
            }
            writer.writeBytes(value.unknownFields());
        }

        public LLActivityChildTypeListResponse decode(ProtoReader reader) throws IOException {
            ResponseBuilder builder = new ResponseBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        // Each tag 1 occurrence decodes one item and appends it, so items keep
                        // their stream order and duplicates are all kept.
                        builder.items.add(LLActivityListItem.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setIsLastPage(BOOL.decode(reader));
                        break;
                    case 3:
                        builder.setGlobalFirstItemStartTime(INT64.decode(reader));
                        break;
                    case 4:
                        builder.setGlobalLastItemStartTime(INT64.decode(reader));
                        break;
                    default:
                        // Tags with no member here are read by their wire encoding and kept as
                        // unknown fields, so they are written back on encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }
}
