/*
 * Defines a Wire protocol-buffer message that carries a request to start a live broadcast: a
 * title, two required boolean toggles, a required camera request, privacy, platform and category
 * data, a repeated list of friend ids, and two stream strings. Messages are made either through
 * the public constructors or through LLStartLiveRequestBuilder, whose build() rejects a missing
 * isFacebookOn, isYoutubeOn or cameraRequest. The nested adapter writes fields by tag number and
 * decodes them back through a fresh builder, so decoded messages pass the same required-field
 * check. Bytes from unrecognised tags ride along in unknownFields, are written again on encode,
 * and take part in equals and hashCode.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Passing ADAPTER to the Message base class in the constructor makes it the codec used whenever a
 * message of this type is serialized.
 */
public final class LLStartLiveRequest extends Message<LLStartLiveRequest, LLStartLiveRequest.LLStartLiveRequestBuilder> {
    /**
     * The single shared codec for this type; other messages that embed this one refer to it by
     * name in their WireField annotations.
     */
    public static final ProtoAdapter<LLStartLiveRequest> ADAPTER = new LLStartLiveRequestAdapter();
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CATEGORYID = "";
    public static final String DEFAULT_CATEGORYTOKEN = "";
    public static final Boolean DEFAULT_ISFACEBOOKON = false;
    public static final Boolean DEFAULT_ISYOUTUBEON = false;
    public static final LLLivePrivacy DEFAULT_PRIVACY = LLLivePrivacy.ALL_FRIENDS;
    public static final Integer DEFAULT_PLATFORM = 0;
    public static final LLLiveCategory DEFAULT_CATEGORY = LLLiveCategory.PROFILE;
    public static final String DEFAULT_RTMPURL = "";
    public static final String DEFAULT_RTMPKEY = "";
    public static final String DEFAULT_TITLE = "";
    /**
     * Declaration order differs from tag order; encode and decode go by the tag numbers 1 to 12,
     * never by the order of these fields.
     */
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String categoryId;
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String categoryToken;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isFacebookOn;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isYoutubeOn;
    @WireField(tag = 5, adapter = "com.alvavia.fr.models.LLLivePrivacy#ADAPTER")
    public final LLLivePrivacy privacy;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer platform;
    @WireField(tag = 7, adapter = "com.alvavia.fr.models.LLLiveCategory#ADAPTER")
    public final LLLiveCategory category;
    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String rtmpUrl;
    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String rtmpKey;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String title;
    @WireField(tag = 4, adapter = "com.alvavia.fr.models.LCCameraClientRequest#ADAPTER")
    public final LCCameraClientRequest cameraRequest;
    /**
     * Each element goes on the wire as its own tag-10 field, and decode appends one element per
     * occurrence it meets.
     */
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final List<String> friendIdList;

    /**
     * Convenience form for callers with no unknown fields to keep; it passes ByteString.EMPTY to
     * the full constructor.
     */
    public LLStartLiveRequest(final String title, final Boolean isFacebookOn, final Boolean isYoutubeOn, final LCCameraClientRequest cameraRequest, final LLLivePrivacy privacy, final Integer platform, final LLLiveCategory category, final String categoryId, final String categoryToken, final List<String> friendIdList, final String rtmpUrl, final String rtmpKey) {
        this(title, isFacebookOn, isYoutubeOn, cameraRequest, privacy, platform, category, categoryId, categoryToken, friendIdList, rtmpUrl, rtmpKey, ByteString.EMPTY);
    }

    /**
     * unknownFields carries fields that were not recognised during decoding, so encode writes them
     * back out.
     */
    public LLStartLiveRequest(final String title, final Boolean isFacebookOn, final Boolean isYoutubeOn, final LCCameraClientRequest cameraRequest, final LLLivePrivacy privacy, final Integer platform, final LLLiveCategory category, final String categoryId, final String categoryToken, final List<String> friendIdList, final String rtmpUrl, final String rtmpKey, final ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.title = title;
        this.isFacebookOn = isFacebookOn;
        this.isYoutubeOn = isYoutubeOn;
        this.cameraRequest = cameraRequest;
        this.privacy = privacy;
        this.platform = platform;
        this.category = category;
        this.categoryId = categoryId;
        this.categoryToken = categoryToken;
        // Stored as an unmodifiable copy, so later edits to the caller's list or to a builder's
        // list cannot change this message.
        this.friendIdList = com.squareup.wire.internal.Internal.immutableCopyOf("friendIdList", friendIdList);
        this.rtmpUrl = rtmpUrl;
        this.rtmpKey = rtmpKey;
    }

    /**
     * Copies every field into a new builder, mapping isFacebookOn and isYoutubeOn onto facebookOn
     * and youtubeOn. The list is copied, so adding to the builder's list leaves this message
     * untouched, and the unknown fields are carried over so a rebuilt message still encodes them.
     */
    public LLStartLiveRequestBuilder newBuilder() {
        final LLStartLiveRequestBuilder llStartLiveRequestBuilder = new LLStartLiveRequestBuilder();
        llStartLiveRequestBuilder.title = this.title;
        llStartLiveRequestBuilder.facebookOn = this.isFacebookOn;
        llStartLiveRequestBuilder.youtubeOn = this.isYoutubeOn;
        llStartLiveRequestBuilder.cameraRequest = this.cameraRequest;
        llStartLiveRequestBuilder.privacy = this.privacy;
        llStartLiveRequestBuilder.platform = this.platform;
        llStartLiveRequestBuilder.category = this.category;
        llStartLiveRequestBuilder.categoryId = this.categoryId;
        llStartLiveRequestBuilder.categoryToken = this.categoryToken;
        llStartLiveRequestBuilder.friendIdList = com.squareup.wire.internal.Internal.copyOf("friendIdList", this.friendIdList);
        llStartLiveRequestBuilder.rtmpUrl = this.rtmpUrl;
        llStartLiveRequestBuilder.rtmpKey = this.rtmpKey;
        llStartLiveRequestBuilder.addUnknownFields(this.unknownFields());
        return llStartLiveRequestBuilder;
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LLStartLiveRequest)) {
            return false;
        }
        final LLStartLiveRequest llStartLiveRequest = (LLStartLiveRequest)o;
        // Unknown fields are compared first, so two messages with identical declared fields but
        // different unrecognised bytes are unequal; every field comparison is null-safe.
        return com.squareup.wire.internal.Internal.equals(this.unknownFields(), llStartLiveRequest.unknownFields()) && com.squareup.wire.internal.Internal.equals(this.title, llStartLiveRequest.title) && com.squareup.wire.internal.Internal.equals(this.isFacebookOn, llStartLiveRequest.isFacebookOn) && com.squareup.wire.internal.Internal.equals(this.isYoutubeOn, llStartLiveRequest.isYoutubeOn) && com.squareup.wire.internal.Internal.equals(this.cameraRequest, llStartLiveRequest.cameraRequest) && com.squareup.wire.internal.Internal.equals(this.privacy, llStartLiveRequest.privacy) && com.squareup.wire.internal.Internal.equals(this.platform, llStartLiveRequest.platform) && com.squareup.wire.internal.Internal.equals(this.category, llStartLiveRequest.category) && com.squareup.wire.internal.Internal.equals(this.categoryId, llStartLiveRequest.categoryId) && com.squareup.wire.internal.Internal.equals(this.categoryToken, llStartLiveRequest.categoryToken) && com.squareup.wire.internal.Internal.equals(this.friendIdList, llStartLiveRequest.friendIdList) && com.squareup.wire.internal.Internal.equals(this.rtmpUrl, llStartLiveRequest.rtmpUrl) && com.squareup.wire.internal.Internal.equals(this.rtmpKey, llStartLiveRequest.rtmpKey);
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
     * message whose real hash is 0 is recomputed on every call.
     */
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // Starts from the unknown-fields hash and, for each field in turn, multiplies by 37
            // and adds that field's hash; a null scalar adds 0, while a null friend list adds 1.
            hashCode = (((((((((((this.unknownFields().hashCode() * 37 + ((this.title != null) ? this.title.hashCode() : 0)) * 37 + ((this.isFacebookOn != null) ? this.isFacebookOn.hashCode() : 0)) * 37 + ((this.isYoutubeOn != null) ? this.isYoutubeOn.hashCode() : 0)) * 37 + ((this.cameraRequest != null) ? this.cameraRequest.hashCode() : 0)) * 37 + ((this.privacy != null) ? this.privacy.hashCode() : 0)) * 37 + ((this.platform != null) ? this.platform.hashCode() : 0)) * 37 + ((this.category != null) ? this.category.hashCode() : 0)) * 37 + ((this.categoryId != null) ? this.categoryId.hashCode() : 0)) * 37 + ((this.categoryToken != null) ? this.categoryToken.hashCode() : 0)) * 37 + ((this.friendIdList != null) ? this.friendIdList.hashCode() : 1)) * 37 + ((this.rtmpUrl != null) ? this.rtmpUrl.hashCode() : 0)) * 37 + ((this.rtmpKey != null) ? this.rtmpKey.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * Each non-null field is appended behind a ", " separator, and null fields are left out
     * entirely.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (this.title != null) {
            sb.append(", title=").append(this.title);
        }
        if (this.isFacebookOn != null) {
            sb.append(", isFacebookOn=").append(this.isFacebookOn);
        }
        if (this.isYoutubeOn != null) {
            sb.append(", isYoutubeOn=").append(this.isYoutubeOn);
        }
        if (this.cameraRequest != null) {
            sb.append(", cameraRequest=").append(this.cameraRequest);
        }
        if (this.privacy != null) {
            sb.append(", privacy=").append(this.privacy);
        }
        if (this.platform != null) {
            sb.append(", platform=").append(this.platform);
        }
        if (this.category != null) {
            sb.append(", category=").append(this.category);
        }
        if (this.categoryId != null) {
            sb.append(", categoryId=").append(this.categoryId);
        }
        if (this.categoryToken != null) {
            sb.append(", categoryToken=").append(this.categoryToken);
        }
        if (this.friendIdList != null) {
            sb.append(", friendIdList=").append(this.friendIdList);
        }
        if (this.rtmpUrl != null) {
            sb.append(", rtmpUrl=").append(this.rtmpUrl);
        }
        if (this.rtmpKey != null) {
            sb.append(", rtmpKey=").append(this.rtmpKey);
        }
        // The leading ", " of the first field is swapped for the class name and brace. With every
        // field null the builder is empty, replace clamps its end to length 0, and the result is
        // "LLStartLiveRequest{}".
        return sb.replace(0, 2, "LLStartLiveRequest{").append('}').toString();
    }

    /**
     * LENGTH_DELIMITED means that when this message is nested in another, it is written as a
     * length prefix followed by the bytes from encode.
     */
    private static final class LLStartLiveRequestAdapter extends ProtoAdapter {
        LLStartLiveRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLStartLiveRequest.class);
        }

        // Raw-type overrides that delegate to the typed versions below.
        @Override
        public int encodedSize(final Object o) {
            // The adapter is declared on the raw ProtoAdapter type, so these overrides are the
            // entry points the library calls; each one casts and forwards to the typed method
            // below.
            return encodedSize((LLStartLiveRequest) o);
        }

        @Override
        public void encode(final ProtoWriter writer, final Object o) throws IOException {
            encode(writer, (LLStartLiveRequest) o);
        }

        public int encodedSize(final LLStartLiveRequest llStartLiveRequest) {
            // The total must equal exactly what encode writes, because an enclosing message uses
            // it as the length prefix. Optional fields add 0 when null, tags 2 to 4 are sized with
            // no null check as in encode, the repeated adapter sums one tagged entry per list
            // element, and the raw unknown bytes are added last.
            return ((llStartLiveRequest.title != null) ? ProtoAdapter.STRING.encodedSizeWithTag(1, llStartLiveRequest.title) : 0) + ProtoAdapter.BOOL.encodedSizeWithTag(2, llStartLiveRequest.isFacebookOn) + ProtoAdapter.BOOL.encodedSizeWithTag(3, llStartLiveRequest.isYoutubeOn) + LCCameraClientRequest.ADAPTER.encodedSizeWithTag(4, llStartLiveRequest.cameraRequest) + ((llStartLiveRequest.privacy != null) ? LLLivePrivacy.ADAPTER.encodedSizeWithTag(5, llStartLiveRequest.privacy) : 0) + ((llStartLiveRequest.platform != null) ? ProtoAdapter.INT32.encodedSizeWithTag(6, llStartLiveRequest.platform) : 0) + ((llStartLiveRequest.category != null) ? LLLiveCategory.ADAPTER.encodedSizeWithTag(7, llStartLiveRequest.category) : 0) + ((llStartLiveRequest.categoryId != null) ? ProtoAdapter.STRING.encodedSizeWithTag(8, llStartLiveRequest.categoryId) : 0) + ((llStartLiveRequest.categoryToken != null) ? ProtoAdapter.STRING.encodedSizeWithTag(9, llStartLiveRequest.categoryToken) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(10, llStartLiveRequest.friendIdList) + ((llStartLiveRequest.rtmpUrl != null) ? ProtoAdapter.STRING.encodedSizeWithTag(11, llStartLiveRequest.rtmpUrl) : 0) + ((llStartLiveRequest.rtmpKey != null) ? ProtoAdapter.STRING.encodedSizeWithTag(12, llStartLiveRequest.rtmpKey) : 0) + llStartLiveRequest.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order and appends the unknown bytes at the end. Tags 2 to
         * 4 are written with no null check; build() guarantees them non-null for messages made
         * through a builder.
         */
        public void encode(final ProtoWriter writer, final LLStartLiveRequest llStartLiveRequest) throws IOException {
            if (llStartLiveRequest.title != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, llStartLiveRequest.title);
            }
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, llStartLiveRequest.isFacebookOn);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, llStartLiveRequest.isYoutubeOn);
            LCCameraClientRequest.ADAPTER.encodeWithTag(writer, 4, llStartLiveRequest.cameraRequest);
            if (llStartLiveRequest.privacy != null) {
                LLLivePrivacy.ADAPTER.encodeWithTag(writer, 5, llStartLiveRequest.privacy);
            }
            if (llStartLiveRequest.platform != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, llStartLiveRequest.platform);
            }
            if (llStartLiveRequest.category != null) {
                LLLiveCategory.ADAPTER.encodeWithTag(writer, 7, llStartLiveRequest.category);
            }
            if (llStartLiveRequest.categoryId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, llStartLiveRequest.categoryId);
            }
            if (llStartLiveRequest.categoryToken != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, llStartLiveRequest.categoryToken);
            }
            if (llStartLiveRequest.friendIdList != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 10, llStartLiveRequest.friendIdList);
            }
            if (llStartLiveRequest.rtmpUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, llStartLiveRequest.rtmpUrl);
            }
            if (llStartLiveRequest.rtmpKey != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, llStartLiveRequest.rtmpKey);
            }
            // Re-emits the unrecognised fields captured at decode time, so passing a message
            // through this code keeps data from a newer schema.
            writer.writeBytes(llStartLiveRequest.unknownFields());
        }

        /**
         * beginMessage returns a token that endMessage needs to confirm the whole length-delimited
         * body was consumed. The loop runs until nextTag returns -1, and the final build() throws
         * if any required field never appeared.
         */
        public LLStartLiveRequest decode(final ProtoReader reader) throws IOException {
            final LLStartLiveRequestBuilder llStartLiveRequestBuilder = new LLStartLiveRequestBuilder();
            final long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: {
                        // A scalar tag that appears more than once overwrites the earlier value,
                        // so the last occurrence wins.
                        llStartLiveRequestBuilder.setTitle(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 2: {
                        llStartLiveRequestBuilder.setFacebookOn(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    }
                    case 3: {
                        llStartLiveRequestBuilder.setYoutubeOn(ProtoAdapter.BOOL.decode(reader));
                        continue;
                    }
                    case 4: {
                        llStartLiveRequestBuilder.setCameraRequest(LCCameraClientRequest.ADAPTER.decode(reader));
                        continue;
                    }
                    // A privacy number with no matching LLLivePrivacy constant leaves privacy
                    // unset and keeps the raw number as an unknown varint under tag 5. For
                    // example, an unlisted 99 is written back as tag 5 with value 99 on the next
                    // encode.
                    case 5: {
                        try {
                            llStartLiveRequestBuilder.setPrivacy(LLLivePrivacy.ADAPTER.decode(reader));
                        }
                        catch (EnumConstantNotFoundException ex) {
                            llStartLiveRequestBuilder.addUnknownField(tag, FieldEncoding.VARINT, (long)ex.value);
                        }
                        continue;
                    }
                    case 6: {
                        llStartLiveRequestBuilder.setPlatform(ProtoAdapter.INT32.decode(reader));
                        continue;
                    }
                    case 7: {
                        // Same handling as tag 5: an unrecognised category number is kept as an
                        // unknown varint under tag 7 instead of failing the whole decode.
                        try {
                            llStartLiveRequestBuilder.setCategory(LLLiveCategory.ADAPTER.decode(reader));
                        }
                        catch (EnumConstantNotFoundException ex) {
                            llStartLiveRequestBuilder.addUnknownField(tag, FieldEncoding.VARINT, (long)ex.value);
                        }
                        continue;
                    }
                    case 8: {
                        llStartLiveRequestBuilder.setCategoryId(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 9: {
                        llStartLiveRequestBuilder.setCategoryToken(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 10: {
                        // Adds to the list directly instead of going through a setter, so repeated
                        // tag-10 entries accumulate in arrival order.
                        llStartLiveRequestBuilder.friendIdList.add(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 11: {
                        llStartLiveRequestBuilder.setRtmpUrl(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    case 12: {
                        llStartLiveRequestBuilder.setRtmpKey(ProtoAdapter.STRING.decode(reader));
                        continue;
                    }
                    default: {
                        // For a tag this class does not define, the wire type is peeked and the
                        // value read with the matching raw adapter, so it is skipped correctly and
                        // preserved in unknownFields.
                        final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        llStartLiveRequestBuilder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        continue;
                    }
                }
            }
            reader.endMessage(token);
            return llStartLiveRequestBuilder.build();
        }
    }

    /**
     * Mutable staging area used by newBuilder and by the adapter's decode; its fields are public
     * and may be assigned without the setters.
     */
    public static final class LLStartLiveRequestBuilder extends Message.Builder<LLStartLiveRequest, LLStartLiveRequestBuilder> {
        public String categoryId;
        public String categoryToken;
        public Boolean facebookOn;
        public Boolean youtubeOn;
        public LLLivePrivacy privacy;
        public Integer platform;
        public LLLiveCategory category;
        public String rtmpUrl;
        public String rtmpKey;
        public String title;
        public LCCameraClientRequest cameraRequest;
        public List<String> friendIdList;

        public LLStartLiveRequestBuilder() {
            // Starts with an empty mutable list so decode can append friend ids without a prior
            // setter call.
            this.friendIdList = com.squareup.wire.internal.Internal.newMutableList();
        }

        public LLStartLiveRequestBuilder setTitle(final String title) {
            this.title = title;
            return this;
        }

        public LLStartLiveRequestBuilder setFacebookOn(final Boolean facebookOn) {
            this.facebookOn = facebookOn;
            return this;
        }

        public LLStartLiveRequestBuilder setYoutubeOn(final Boolean youtubeOn) {
            this.youtubeOn = youtubeOn;
            return this;
        }

        public LLStartLiveRequestBuilder setCameraRequest(final LCCameraClientRequest cameraRequest) {
            this.cameraRequest = cameraRequest;
            return this;
        }

        public LLStartLiveRequestBuilder setPrivacy(final LLLivePrivacy privacy) {
            this.privacy = privacy;
            return this;
        }

        public LLStartLiveRequestBuilder setPlatform(final Integer platform) {
            this.platform = platform;
            return this;
        }

        public LLStartLiveRequestBuilder setCategory(final LLLiveCategory category) {
            this.category = category;
            return this;
        }

        public LLStartLiveRequestBuilder setCategoryId(final String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public LLStartLiveRequestBuilder setCategoryToken(final String categoryToken) {
            this.categoryToken = categoryToken;
            return this;
        }

        /**
         * Rejects a list that contains null elements but keeps the caller's list reference as is;
         * the copy is made only when build() passes it to the constructor.
         */
        public LLStartLiveRequestBuilder setFriendIdList(final List<String> friendIdList) {
            com.squareup.wire.internal.Internal.checkElementsNotNull(friendIdList);
            this.friendIdList = friendIdList;
            return this;
        }

        public LLStartLiveRequestBuilder setRtmpUrl(final String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
            return this;
        }

        public LLStartLiveRequestBuilder setRtmpKey(final String rtmpKey) {
            this.rtmpKey = rtmpKey;
            return this;
        }

        public LLStartLiveRequest build() {
            // The three required fields are checked here and nowhere else; title, privacy,
            // platform, category, ids, the list and the stream strings may all be absent.
            if (this.facebookOn != null && this.youtubeOn != null && this.cameraRequest != null) {
                return new LLStartLiveRequest(this.title, this.facebookOn, this.youtubeOn, this.cameraRequest, this.privacy, this.platform, this.category, this.categoryId, this.categoryToken, this.friendIdList, this.rtmpUrl, this.rtmpKey, this.buildUnknownFields());
            }
            // Builds an exception that names whichever of isFacebookOn, isYoutubeOn and
            // cameraRequest are still null, and throws it.
            throw com.squareup.wire.internal.Internal.missingRequiredFields(this.facebookOn, "isFacebookOn", this.youtubeOn, "isYoutubeOn", this.cameraRequest, "cameraRequest");
        }
    }
}
