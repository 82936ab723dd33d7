/*
 * Holds one page of activity list results as an immutable protobuf message built on the Wire
 * library: an activity id, a last-page flag, a repeated list of LLActivityListItem entries and an
 * optional string tag. The nested adapter turns instances into bytes and back. Its decode fills
 * the nested builder field by field and then calls build, so a decoded message passes the same
 * required-field check as a hand-built one. Fields with unrecognised tags are kept as unknown
 * fields and written back after the known ones, so a decode then encode round trip keeps them.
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

public final class LLActivityListResponse extends Message<LLActivityListResponse, LLActivityListResponse.ActivityListResponseBuilder> {
    /**
     * Assigned in the static block below, which runs before any constructor, so super(ADAPTER,
     * ...) never receives it unset.
     */
    public static final ProtoAdapter<LLActivityListResponse> ADAPTER;
    private static final long serialVersionUID = 0;
    /**
     * Hold zero and false as the proto defaults for tags 1 and 2; db_tag's default is the empty
     * string.
     */
    public static final Integer DEFAULT_ACTIVITYID;
    public static final Boolean DEFAULT_ISLASTPAGE;
    public static final String DEFAULT_DB_TAG = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer activityId;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isLastPage;
    /**
     * Repeated field: each tag 3 entry on the wire becomes one list element, in wire order.
     */
    @WireField(tag = 3, adapter = "com.alvavia.fr.models.LLActivityListItem#ADAPTER", label = WireField.Label.REPEATED)
    public final List<LLActivityListItem> medias;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String db_tag;

    public LLActivityListResponse(Integer activityId, Boolean isLastPage, List<LLActivityListItem> medias, String db_tag) {
        this(activityId, isLastPage, medias, db_tag, ByteString.EMPTY);
    }

    /**
     * Stores medias as the immutable copy made by Internal.immutableCopyOf, so later edits to the
     * caller's list do not reach the message.
     */
    public LLActivityListResponse(Integer activityId, Boolean isLastPage, List<LLActivityListItem> medias, String db_tag, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.activityId = activityId;
        this.isLastPage = isLastPage;
        this.medias = Internal.immutableCopyOf("medias", medias);
        this.db_tag = db_tag;
    }

    @Override
    public ActivityListResponseBuilder newBuilder() {
        ActivityListResponseBuilder builder = new ActivityListResponseBuilder();
        builder.activityId = this.activityId;
        builder.isLastPage = this.isLastPage;
        // The builder gets its own list from Internal.copyOf rather than this message's immutable
        // one, since builders append to medias.
        builder.medias = Internal.copyOf("medias", this.medias);
        builder.dbTag = this.db_tag;
        // Carries the unknown fields over so a rebuilt message re-encodes them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLActivityListResponse)) {
            return false;
        } else {
            LLActivityListResponse o = (LLActivityListResponse) other;
            // Compares unknown fields first, then each field in tag order, stopping at the first
            // difference; Internal.equals treats two nulls as equal.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) ? false : (!Internal.equals(this.activityId, o.activityId) ? false : (!Internal.equals(this.isLastPage, o.isLastPage) ? false : (!Internal.equals(this.medias, o.medias) ? false : Internal.equals(this.db_tag, o.db_tag))));
        }
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result and 0 means not yet computed, so a
        // message whose hash comes out as exactly 0 recomputes it on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step folds in one field with multiplier 37; for example, unknown-field hash 0
            // and activityId 5 give 0*37+5 = 5 before isLastPage is added.
            result = result * 37 + (this.activityId != null ? this.activityId.hashCode() : 0);
            result = result * 37 + (this.isLastPage != null ? this.isLastPage.hashCode() : 0);
            // A null medias contributes 1 rather than the 0 used for the other null fields.
            result = result * 37 + (this.medias != null ? this.medias.hashCode() : 1);
            result = result * 37 + (this.db_tag != null ? this.db_tag.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps the
        // first one for the class name and brace. So activityId=5 and isLastPage=true give
        // LLActivityListResponse{activityId=5, isLastPage=true}, and with every field null the
        // result is LLActivityListResponse{}.
        StringBuilder builder = new StringBuilder();
        if (this.activityId != null) {
            builder.append(", activityId=").append(this.activityId);
        }

        if (this.isLastPage != null) {
            builder.append(", isLastPage=").append(this.isLastPage);
        }

        if (this.medias != null) {
            builder.append(", medias=").append(this.medias);
        }

        if (this.db_tag != null) {
            builder.append(", db_tag=").append(this.db_tag);
        }

        return builder.replace(0, 2, "LLActivityListResponse{").append('}').toString();
    }

    static {
        ADAPTER = new ActivityListResponseAdapter();
        DEFAULT_ACTIVITYID = Integer.valueOf(0);
        DEFAULT_ISLASTPAGE = Boolean.valueOf(false);
    }

    private static final class ActivityListResponseAdapter extends ProtoAdapter<LLActivityListResponse> {
        ActivityListResponseAdapter() {
            // LENGTH_DELIMITED because the message is embedded in a parent as a length-prefixed
            // block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, LLActivityListResponse.class);
        }

        @Override
        public int encodedSize(LLActivityListResponse value) {
            // Must add up to exactly the bytes encode writes, field by field. That includes the
            // same db_tag null guard and the raw unknown-field bytes.
            return INT32.encodedSizeWithTag(1, value.activityId) + BOOL.encodedSizeWithTag(2, value.isLastPage) + LLActivityListItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.medias) + (value.db_tag != null ? STRING.encodedSizeWithTag(4, value.db_tag) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivityListResponse value) throws IOException {
            // Tags are written in ascending order from 1 to 4, and unknown fields go last.
            INT32.encodeWithTag(writer, 1, value.activityId);
            BOOL.encodeWithTag(writer, 2, value.isLastPage);
            if (value.medias != null) {
                LLActivityListItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.medias);
            }

            if (value.db_tag != null) {
                STRING.encodeWithTag(writer, 4, value.db_tag);
            }

            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivityListResponse decode(ProtoReader reader) throws IOException {
            LLActivityListResponse.ActivityListResponseBuilder builder = new LLActivityListResponse.ActivityListResponseBuilder();
            // token handed back to endMessage once all tags are read
            long token = reader.beginMessage();

            // The outer loop body runs once: the inner loop reads every tag, then the method
            // returns.
            while (true) {
                int tag;
                // a tag of -1 ends the message
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            // A repeated tag 1 overwrites the earlier value, so the last one on
                            // the wire wins.
                            builder.setActivityId(INT32.decode(reader));
                            break;
                        case 2:
                            builder.setIsLastPage(BOOL.decode(reader));
                            break;
                        case 3:
                            // Each tag 3 decodes one item with that item's own adapter and appends
                            // it, keeping wire order.
                            builder.medias.add(LLActivityListItem.ADAPTER.decode(reader));
                            break;
                        case 4:
                            builder.setDbTag(STRING.decode(reader));
                            break;
                        default:
                            // Unknown tags are read raw according to their wire encoding and
                            // stored, so re-encoding writes them back unchanged.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                // Closes this nested message with the token from beginMessage before the builder
                // runs its required-field check.
                reader.endMessage(token);
                // Throws if tag 1 or tag 2 never appeared, since build requires both.
                return builder.build();
            }
        }
    }

    public static final class ActivityListResponseBuilder extends Message.Builder<LLActivityListResponse, ActivityListResponseBuilder> {
        public Integer activityId;
        public Boolean isLastPage;
        /**
         * Starts as an empty mutable list so decode can append to it directly without a setter.
         */
        public List<LLActivityListItem> medias = Internal.newMutableList();
        public String dbTag;

        public ActivityListResponseBuilder setActivityId(Integer activityId) {
            this.activityId = activityId;
            return this;
        }

        public ActivityListResponseBuilder setIsLastPage(Boolean isLastPage) {
            this.isLastPage = isLastPage;
            return this;
        }

        public ActivityListResponseBuilder setDbTag(String dbTag) {
            this.dbTag = dbTag;
            return this;
        }

        @Override
        public LLActivityListResponse build() {
            // activityId and isLastPage are required; medias and dbTag may be absent, and an empty
            // medias list is accepted.
            if (this.activityId != null && this.isLastPage != null) {
                return new LLActivityListResponse(this.activityId, this.isLastPage, this.medias, this.dbTag, this.buildUnknownFields());
            } else {
                // Pairs each value with its name so the thrown exception names only the fields
                // that are null.
                throw Internal.missingRequiredFields(new Object[]{this.activityId, "activityId", this.isLastPage, "isLastPage"});
            }
        }
    }
}
