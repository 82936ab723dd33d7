/*
 * Holds one activity list entry as an immutable protocol buffer message on the Wire runtime, with
 * twenty-four numbered fields, two nested enums and a mutable Builder. Instances come from
 * Builder.build(), which requires type, activityId, duration and startTime, or from
 * LLActivityListItemAdapter.decode, which reads tags from a ProtoReader into a Builder and then
 * calls build(). The adapter's encodedSize and encode walk the fields in tag order and must agree
 * byte for byte. Both also append the unknown fields the message carries, so data under tags this
 * code does not recognise survives a decode and re-encode. Because the message fields are final,
 * newBuilder copies every field and the unknown fields back into a Builder, and that is the route
 * for producing a changed copy.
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

/**
 * Message supplies unknownFields(), the cached hashCode field and the adapter hook. The two type
 * parameters tie this message to its own Builder, so newBuilder() and Builder.build() convert in
 * both directions.
 */
public final class LLActivityListItem extends Message<LLActivityListItem, LLActivityListItem.Builder> {

    private static final long serialVersionUID = 0L;

    /**
     * This is the single codec instance for the message, and the constructor hands it to Message.
     * It is a static field set during class initialization, and none of the static initializers
     * here create an instance, so it is always assigned before any constructor runs.
     */
    public static final ProtoAdapter<LLActivityListItem> ADAPTER = new LLActivityListItemAdapter();

    /**
     * build() copies builder fields unchanged and never substitutes these DEFAULT_ values. An
     * optional field that was never set therefore stays null and is left out on encode, rather
     * than being written as its default.
     */
    public static final LLActivityListItem.LLActivityType DEFAULT_TYPE = LLActivityType.VIDEO_DIARY;

    public static final Integer DEFAULT_ACTIVITYID = 0;

    public static final Integer DEFAULT_DURATION = 0;

    public static final Long DEFAULT_STARTTIME = 0L;

    public static final String DEFAULT_THUMBIMAGE = "";

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_PREVIEWURL = "";

    public static final Long DEFAULT_FILESIZE = 0L;

    public static final Boolean DEFAULT_ISFAVORITE = false;

    public static final String DEFAULT_THUMBPREFIX = "";

    public static final Boolean DEFAULT_MINIVIDEOGENERATED = false;

    public static final Long DEFAULT_LOWQUALITYVIDEOFILESIZE = 0L;

    public static final Integer DEFAULT_VIDEOWIDTH = 0;

    public static final Integer DEFAULT_VIDEOHEIGHT = 0;

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_USER_NAME = "";

    public static final LLActivityListItem.LLLiveType DEFAULT_LIVETYPE = LLLiveType.FACEBOOK;

    public static final String DEFAULT_LIVE_USER_ID = "";

    public static final String DEFAULT_LIVE_USER_NAME = "";

    public static final Boolean DEFAULT_ANIMATEDTHUMBGENERATED = false;

    public static final Long DEFAULT_THUMBSIZE = 0L;

    public static final Long DEFAULT_SETUPTIME = 0L;

    public static final Long DEFAULT_FINISHTIME = 0L;

    /**
     * Tags 1 to 4 are the required fields. encode and encodedSize handle them without a null
     * check, and Builder.build() refuses to create a message when any of them is null.
     */
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLActivityListItem$LLActivityType#ADAPTER")
    public final LLActivityListItem.LLActivityType type;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer activityId;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer duration;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long startTime;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String thumbImage;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String title;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String previewUrl;

    /**
     * This nested message has its own adapter and is written length-delimited under tag 8. On
     * decode, a repeated tag 8 replaces the earlier value through setLocation instead of merging
     * the two.
     */
    @WireField(tag = 8, adapter = "com.alvavia.fr.models.LLLocation#ADAPTER")
    public final LLLocation location;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long fileSize;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isFavorite;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String thumbPrefix;

    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean miniVideoGenerated;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long lowQualityVideoFileSize;

    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer videoWidth;

    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer videoHeight;

    /**
     * Fields 16, 17, 19 and 20 use snake_case names on the message, while the Builder spells them
     * userId, userName, liveUserId and liveUserName. newBuilder and build() map between the two
     * spellings, so renaming one side means updating both places.
     */
    @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String user_id;

    @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String user_name;

    @WireField(tag = 18, adapter = "com.alvavia.fr.models.LLActivityListItem$LLLiveType#ADAPTER")
    public final LLActivityListItem.LLLiveType liveType;

    @WireField(tag = 19, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String live_user_id;

    @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String live_user_name;

    @WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean animatedThumbGenerated;

    @WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long thumbSize;

    @WireField(tag = 23, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long setupTime;

    @WireField(tag = 24, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long finishTime;

    /**
     * Creates a message with no unknown fields by delegating with ByteString.EMPTY. Unlike
     * Builder.build(), neither constructor checks that the required fields are non-null.
     */
    public LLActivityListItem(LLActivityListItem.LLActivityType type, Integer activityId,
            Integer duration, Long startTime, String thumbImage, String title,
            String previewUrl, LLLocation location, Long fileSize,
            Boolean isFavorite, String thumbPrefix, Boolean miniVideoGenerated,
            Long lowQualityVideoFileSize, Integer videoWidth, Integer videoHeight,
            String user_id, String user_name, LLActivityListItem.LLLiveType liveType,
            String live_user_id, String live_user_name, Boolean animatedThumbGenerated,
            Long thumbSize, Long setupTime, Long finishTime) {
        this(type, activityId, duration, startTime, thumbImage, title, previewUrl, location,
                fileSize, isFavorite, thumbPrefix, miniVideoGenerated, lowQualityVideoFileSize,
                videoWidth, videoHeight, user_id, user_name, liveType, live_user_id, live_user_name,
                animatedThumbGenerated, thumbSize, setupTime, finishTime, ByteString.EMPTY);
    }

    /**
     * Each argument is stored as given, with no null or range checks. unknownFields holds the
     * encoded bytes of tags that decode did not recognise, and encode writes them back unchanged.
     */
    public LLActivityListItem(LLActivityListItem.LLActivityType type, Integer activityId,
            Integer duration, Long startTime, String thumbImage, String title,
            String previewUrl, LLLocation location, Long fileSize,
            Boolean isFavorite, String thumbPrefix, Boolean miniVideoGenerated,
            Long lowQualityVideoFileSize, Integer videoWidth, Integer videoHeight,
            String user_id, String user_name, LLActivityListItem.LLLiveType liveType,
            String live_user_id, String live_user_name, Boolean animatedThumbGenerated,
            Long thumbSize, Long setupTime, Long finishTime, ByteString unknownFields) {
        // Message keeps the adapter and the unknown-field bytes. unknownFields() later returns
        // them for equals, hashCode, encode and newBuilder.
        super(ADAPTER, unknownFields);
        this.type = type;
        this.activityId = activityId;
        this.duration = duration;
        this.startTime = startTime;
        this.thumbImage = thumbImage;
        this.title = title;
        this.previewUrl = previewUrl;
        this.location = location;
        this.fileSize = fileSize;
        this.isFavorite = isFavorite;
        this.thumbPrefix = thumbPrefix;
        this.miniVideoGenerated = miniVideoGenerated;
        this.lowQualityVideoFileSize = lowQualityVideoFileSize;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.user_id = user_id;
        this.user_name = user_name;
        this.liveType = liveType;
        this.live_user_id = live_user_id;
        this.live_user_name = live_user_name;
        this.animatedThumbGenerated = animatedThumbGenerated;
        this.thumbSize = thumbSize;
        this.setupTime = setupTime;
        this.finishTime = finishTime;
    }

    @Override
    public LLActivityListItem.Builder newBuilder() {
        LLActivityListItem.Builder builder = new LLActivityListItem.Builder();
        builder.type = type;
        builder.activityId = activityId;
        builder.duration = duration;
        builder.startTime = startTime;
        builder.thumbImage = thumbImage;
        builder.title = title;
        builder.previewUrl = previewUrl;
        builder.location = location;
        builder.fileSize = fileSize;
        builder.isFavorite = isFavorite;
        builder.thumbPrefix = thumbPrefix;
        builder.miniVideoGenerated = miniVideoGenerated;
        builder.lowQualityVideoFileSize = lowQualityVideoFileSize;
        builder.videoWidth = videoWidth;
        builder.videoHeight = videoHeight;
        // The snake_case message fields are copied into the camelCase builder fields here.
        builder.userId = user_id;
        builder.userName = user_name;
        builder.liveType = liveType;
        builder.liveUserId = live_user_id;
        builder.liveUserName = live_user_name;
        builder.animatedThumbGenerated = animatedThumbGenerated;
        builder.thumbSize = thumbSize;
        builder.setupTime = setupTime;
        builder.finishTime = finishTime;
        // Copying the unknown fields keeps unrecognised tags when the rebuilt message is encoded
        // again. This includes enum numbers that decode could not map to a constant.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The class is final, so this instanceof test admits only LLActivityListItem itself and no
        // subclass.
        if (!(other instanceof LLActivityListItem)) return false;
        LLActivityListItem o = (LLActivityListItem) other;
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(activityId, o.activityId)
                && Internal.equals(duration, o.duration)
                && Internal.equals(startTime, o.startTime)
                && Internal.equals(thumbImage, o.thumbImage)
                && Internal.equals(title, o.title)
                && Internal.equals(previewUrl, o.previewUrl)
                && Internal.equals(location, o.location)
                && Internal.equals(fileSize, o.fileSize)
                && Internal.equals(isFavorite, o.isFavorite)
                && Internal.equals(thumbPrefix, o.thumbPrefix)
                && Internal.equals(miniVideoGenerated, o.miniVideoGenerated)
                && Internal.equals(lowQualityVideoFileSize, o.lowQualityVideoFileSize)
                && Internal.equals(videoWidth, o.videoWidth)
                && Internal.equals(videoHeight, o.videoHeight)
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(user_name, o.user_name)
                && Internal.equals(liveType, o.liveType)
                && Internal.equals(live_user_id, o.live_user_id)
                && Internal.equals(live_user_name, o.live_user_name)
                && Internal.equals(animatedThumbGenerated, o.animatedThumbGenerated)
                && Internal.equals(thumbSize, o.thumbSize)
                && Internal.equals(setupTime, o.setupTime)
                && Internal.equals(finishTime, o.finishTime);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message, and zero means not yet computed. A
        // message whose hash really works out to zero recomputes it on every call. The result is
        // still the same each time, because every field is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash. For
            // example, activityId 0 and a null activityId both add 0 here, because Integer 0
            // hashes to 0. Two messages differing only in that way share a hash, while equals
            // still tells them apart.
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (activityId != null ? activityId.hashCode() : 0);
            result = result * 37 + (duration != null ? duration.hashCode() : 0);
            result = result * 37 + (startTime != null ? startTime.hashCode() : 0);
            result = result * 37 + (thumbImage != null ? thumbImage.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (previewUrl != null ? previewUrl.hashCode() : 0);
            result = result * 37 + (location != null ? location.hashCode() : 0);
            result = result * 37 + (fileSize != null ? fileSize.hashCode() : 0);
            result = result * 37 + (isFavorite != null ? isFavorite.hashCode() : 0);
            result = result * 37 + (thumbPrefix != null ? thumbPrefix.hashCode() : 0);
            result = result * 37 + (miniVideoGenerated != null ? miniVideoGenerated.hashCode() : 0);
            result = result * 37
                    + (lowQualityVideoFileSize != null ? lowQualityVideoFileSize.hashCode() : 0);
            result = result * 37 + (videoWidth != null ? videoWidth.hashCode() : 0);
            result = result * 37 + (videoHeight != null ? videoHeight.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
            result = result * 37 + (liveType != null ? liveType.hashCode() : 0);
            result = result * 37 + (live_user_id != null ? live_user_id.hashCode() : 0);
            result = result * 37 + (live_user_name != null ? live_user_name.hashCode() : 0);
            result = result * 37
                    + (animatedThumbGenerated != null ? animatedThumbGenerated.hashCode() : 0);
            result = result * 37 + (thumbSize != null ? thumbSize.hashCode() : 0);
            result = result * 37 + (setupTime != null ? setupTime.hashCode() : 0);
            result = result * 37 + (finishTime != null ? finishTime.hashCode() : 0);
            // The cache is written only after the full value is computed. A thread that reads it
            // early sees 0 and recomputes the same result.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Only non-null fields are listed, each one prefixed with a comma and a space.
        StringBuilder builder = new StringBuilder();
        if (type != null) {
            builder.append(", type=");
            builder.append(type);
        }
        if (activityId != null) {
            builder.append(", activityId=");
            builder.append(activityId);
        }
        if (duration != null) {
            builder.append(", duration=");
            builder.append(duration);
        }
        if (startTime != null) {
            builder.append(", startTime=");
            builder.append(startTime);
        }
        if (thumbImage != null) {
            builder.append(", thumbImage=");
            builder.append(thumbImage);
        }
        if (title != null) {
            builder.append(", title=");
            builder.append(title);
        }
        if (previewUrl != null) {
            builder.append(", previewUrl=");
            builder.append(previewUrl);
        }
        if (location != null) {
            builder.append(", location=");
            builder.append(location);
        }
        if (fileSize != null) {
            builder.append(", fileSize=");
            builder.append(fileSize);
        }
        if (isFavorite != null) {
            builder.append(", isFavorite=");
            builder.append(isFavorite);
        }
        if (thumbPrefix != null) {
            builder.append(", thumbPrefix=");
            builder.append(thumbPrefix);
        }
        if (miniVideoGenerated != null) {
            builder.append(", miniVideoGenerated=");
            builder.append(miniVideoGenerated);
        }
        if (lowQualityVideoFileSize != null) {
            builder.append(", lowQualityVideoFileSize=");
            builder.append(lowQualityVideoFileSize);
        }
        if (videoWidth != null) {
            builder.append(", videoWidth=");
            builder.append(videoWidth);
        }
        if (videoHeight != null) {
            builder.append(", videoHeight=");
            builder.append(videoHeight);
        }
        if (user_id != null) {
            builder.append(", user_id=");
            builder.append(user_id);
        }
        if (user_name != null) {
            builder.append(", user_name=");
            builder.append(user_name);
        }
        if (liveType != null) {
            builder.append(", liveType=");
            builder.append(liveType);
        }
        if (live_user_id != null) {
            builder.append(", live_user_id=");
            builder.append(live_user_id);
        }
        if (live_user_name != null) {
            builder.append(", live_user_name=");
            builder.append(live_user_name);
        }
        if (animatedThumbGenerated != null) {
            builder.append(", animatedThumbGenerated=");
            builder.append(animatedThumbGenerated);
        }
        if (thumbSize != null) {
            builder.append(", thumbSize=");
            builder.append(thumbSize);
        }
        if (setupTime != null) {
            builder.append(", setupTime=");
            builder.append(setupTime);
        }
        if (finishTime != null) {
            builder.append(", finishTime=");
            builder.append(finishTime);
        }
        // Replaces the leading comma and space of the first entry with the class name and an
        // opening brace. For type PHOTO and activityId 7, the buffer holds ", type=PHOTO,
        // activityId=7" and the result is LLActivityListItem{type=PHOTO, activityId=7}. With every
        // field null the buffer is empty, replace clamps its end to length 0, and the output is
        // LLActivityListItem{}.
        return builder.replace(0, 2, "LLActivityListItem{").append('}').toString();
    }

    /**
     * Converts the message to and from protobuf bytes. LENGTH_DELIMITED means that when this
     * message sits inside another, it is written as a length prefix followed by the number of
     * bytes encodedSize reports.
     */
    private static final class LLActivityListItemAdapter extends ProtoAdapter<LLActivityListItem> {
        LLActivityListItemAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLActivityListItem.class);
        }

        /**
         * Must count exactly what encode writes. Optional fields are skipped when null, in the
         * same way encode skips them, and the raw unknown bytes are added at the end. If the two
         * disagree, an enclosing message receives a wrong length prefix and the following bytes
         * are misread.
         */
        @Override
        public int encodedSize(LLActivityListItem value) {
            // Each field costs a key plus its value. The key is a varint of tag times 8 plus the
            // wire type, so tags 1 to 15 take one byte and tags 16 to 24 take two. For example,
            // activityId 7 under tag 2 is 1+1 = 2 bytes, and title "abc" under tag 6 is key 1 +
            // length 1 + 3 = 5 bytes. A negative int32 such as -1 uses a 10-byte varint plus its
            // key.
            return LLActivityType.ADAPTER.encodedSizeWithTag(1, value.type)
                    + INT32.encodedSizeWithTag(2, value.activityId)
                    + INT32.encodedSizeWithTag(3, value.duration)
                    + INT64.encodedSizeWithTag(4, value.startTime)
                    + (value.thumbImage != null ? STRING.encodedSizeWithTag(5, value.thumbImage) : 0)
                    + (value.title != null ? STRING.encodedSizeWithTag(6, value.title) : 0)
                    + (value.previewUrl != null ? STRING.encodedSizeWithTag(7, value.previewUrl) : 0)
                    + (value.location != null ? LLLocation.ADAPTER.encodedSizeWithTag(8, value.location) : 0)
                    + (value.fileSize != null ? INT64.encodedSizeWithTag(9, value.fileSize) : 0)
                    + (value.isFavorite != null ? BOOL.encodedSizeWithTag(10, value.isFavorite) : 0)
                    + (value.thumbPrefix != null ? STRING.encodedSizeWithTag(11, value.thumbPrefix) : 0)
                    + (value.miniVideoGenerated != null ? BOOL.encodedSizeWithTag(12, value.miniVideoGenerated) : 0)
                    + (value.lowQualityVideoFileSize != null ? INT64.encodedSizeWithTag(13, value.lowQualityVideoFileSize) : 0)
                    + (value.videoWidth != null ? INT32.encodedSizeWithTag(14, value.videoWidth) : 0)
                    + (value.videoHeight != null ? INT32.encodedSizeWithTag(15, value.videoHeight) : 0)
                    + (value.user_id != null ? STRING.encodedSizeWithTag(16, value.user_id) : 0)
                    + (value.user_name != null ? STRING.encodedSizeWithTag(17, value.user_name) : 0)
                    + (value.liveType != null ? LLLiveType.ADAPTER.encodedSizeWithTag(18, value.liveType) : 0)
                    + (value.live_user_id != null ? STRING.encodedSizeWithTag(19, value.live_user_id) : 0)
                    + (value.live_user_name != null ? STRING.encodedSizeWithTag(20, value.live_user_name) : 0)
                    + (value.animatedThumbGenerated != null ? BOOL.encodedSizeWithTag(21, value.animatedThumbGenerated) : 0)
                    + (value.thumbSize != null ? INT64.encodedSizeWithTag(22, value.thumbSize) : 0)
                    + (value.setupTime != null ? INT64.encodedSizeWithTag(23, value.setupTime) : 0)
                    + (value.finishTime != null ? INT64.encodedSizeWithTag(24, value.finishTime) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivityListItem value) throws IOException {
            // Writes fields in ascending tag order. The four required fields are written
            // unconditionally, matching encodedSize, which measures them without a null check as
            // well.
            LLActivityType.ADAPTER.encodeWithTag(writer, 1, value.type);
            INT32.encodeWithTag(writer, 2, value.activityId);
            INT32.encodeWithTag(writer, 3, value.duration);
            INT64.encodeWithTag(writer, 4, value.startTime);
            if (value.thumbImage != null) STRING.encodeWithTag(writer, 5, value.thumbImage);
            if (value.title != null) STRING.encodeWithTag(writer, 6, value.title);
            if (value.previewUrl != null) STRING.encodeWithTag(writer, 7, value.previewUrl);
            if (value.location != null) LLLocation.ADAPTER.encodeWithTag(writer, 8, value.location);
            if (value.fileSize != null) INT64.encodeWithTag(writer, 9, value.fileSize);
            if (value.isFavorite != null) BOOL.encodeWithTag(writer, 10, value.isFavorite);
            if (value.thumbPrefix != null) STRING.encodeWithTag(writer, 11, value.thumbPrefix);
            if (value.miniVideoGenerated != null) BOOL.encodeWithTag(writer, 12, value.miniVideoGenerated);
            if (value.lowQualityVideoFileSize != null) INT64.encodeWithTag(writer, 13, value.lowQualityVideoFileSize);
            if (value.videoWidth != null) INT32.encodeWithTag(writer, 14, value.videoWidth);
            if (value.videoHeight != null) INT32.encodeWithTag(writer, 15, value.videoHeight);
            if (value.user_id != null) STRING.encodeWithTag(writer, 16, value.user_id);
            if (value.user_name != null) STRING.encodeWithTag(writer, 17, value.user_name);
            if (value.liveType != null) LLLiveType.ADAPTER.encodeWithTag(writer, 18, value.liveType);
            if (value.live_user_id != null) STRING.encodeWithTag(writer, 19, value.live_user_id);
            if (value.live_user_name != null) STRING.encodeWithTag(writer, 20, value.live_user_name);
            if (value.animatedThumbGenerated != null) BOOL.encodeWithTag(writer, 21, value.animatedThumbGenerated);
            if (value.thumbSize != null) INT64.encodeWithTag(writer, 22, value.thumbSize);
            if (value.setupTime != null) INT64.encodeWithTag(writer, 23, value.setupTime);
            if (value.finishTime != null) INT64.encodeWithTag(writer, 24, value.finishTime);
            // Unknown bytes are appended after all known tags, exactly as they were read. Their
            // original position among the known fields is therefore not kept.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivityListItem decode(ProtoReader reader) throws IOException {
            // Fields are collected in a Builder and turned into a message only after the whole
            // body is read, so tags may arrive in any order.
            LLActivityListItem.Builder builder = new LLActivityListItem.Builder();
            // beginMessage returns a token, and endMessage needs it to close this message's scope
            // in the reader. The two calls must bracket the loop, including for nested messages
            // such as the location.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. A tag seen twice
            // overwrites the earlier value in the Builder, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            // An enum number with no constant is caught here rather than failing
                            // the decode. It is stored as an unknown varint under the same tag, so
                            // encode writes it back unchanged. type then stays null unless another
                            // tag 1 supplies a known value, and in that case build() at the end
                            // rejects the message.
                            builder.setType(LLActivityType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                        	builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        builder.setActivityId(INT32.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.setDuration(INT32.decode(reader));
                        break;
                    }
                    case 4: {
                        builder.setStartTime(INT64.decode(reader));
                        break;
                    }
                    case 5: {
                        builder.setThumbImage(STRING.decode(reader));
                        break;
                    }
                    case 6: {
                        builder.setTitle(STRING.decode(reader));
                        break;
                    }
                    case 7: {
                        builder.setPreviewUrl(STRING.decode(reader));
                        break;
                    }
                    case 8: {
                        builder.setLocation(LLLocation.ADAPTER.decode(reader));
                        break;
                    }
                    case 9: {
                        builder.setFileSize(INT64.decode(reader));
                        break;
                    }
                    case 10: {
                        builder.setIsFavorite(BOOL.decode(reader));
                        break;
                    }
                    case 11: {
                        builder.setThumbPrefix(STRING.decode(reader));
                        break;
                    }
                    case 12: {
                        builder.setMiniVideoGenerated(BOOL.decode(reader));
                        break;
                    }
                    case 13: {
                        builder.setLowQualityVideoFileSize(INT64.decode(reader));
                        break;
                    }
                    case 14: {
                        builder.setVideoWidth(INT32.decode(reader));
                        break;
                    }
                    case 15: {
                        builder.setVideoHeight(INT32.decode(reader));
                        break;
                    }
                    case 16: {
                        builder.setUserId(STRING.decode(reader));
                        break;
                    }
                    case 17: {
                        builder.setUserName(STRING.decode(reader));
                        break;
                    }
                    case 18: {
                        try {
                            builder.setLiveType(LLLiveType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                        	// This is handled the same way as tag 1, but liveType is optional. An
                        	// unrecognised live type therefore leaves the field null without
                        	// making build() fail.
                        	builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 19: {
                        builder.setLiveUserId(STRING.decode(reader));
                        break;
                    }
                    case 20: {
                        builder.setLiveUserName(STRING.decode(reader));
                        break;
                    }
                    case 21: {
                        builder.setAnimatedThumbGenerated(BOOL.decode(reader));
                        break;
                    }
                    case 22: {
                        builder.setThumbSize(INT64.decode(reader));
                        break;
                    }
                    case 23: {
                        builder.setSetupTime(INT64.decode(reader));
                        break;
                    }
                    case 24: {
                        builder.setFinishTime(INT64.decode(reader));
                        break;
                    }
                    default: {
                        // Any other tag is read with the raw adapter for its wire type. This
                        // consumes a varint, fixed-width or length-delimited value completely and
                        // keeps it among the unknown fields, instead of stopping the loop or
                        // losing the data.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            // build() throws if tags 1 to 4 never produced a value. A payload missing any required
            // field fails here rather than yielding a partial message.
            return builder.build();
        }
    }

    /**
     * Each constant carries its protobuf wire number, which getValue returns and which is written
     * on encode. Because the ordinal is not used, constants may be reordered, but their numbers
     * must stay fixed to read existing data.
     */
    public enum LLActivityType implements WireEnum {
        VIDEO_DIARY(1),

        VIDEO_RECORD(2),

        LIVE_STREAM(3),

        PHOTO(4);

        /**
         * Wire adapter that converts between these constants and their wire numbers. The message
         * adapter catches its EnumConstantNotFoundException and keeps the raw number as an unknown
         * field.
         */
        public static final ProtoAdapter<LLActivityListItem.LLActivityType> ADAPTER = ProtoAdapter.newEnumAdapter(LLActivityListItem.LLActivityType.class);

        private final int value;

        LLActivityType(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static LLActivityListItem.LLActivityType fromValue(int value) {
            // Covers the same numbers as the constants above. For example, 3 gives LIVE_STREAM,
            // while 0 or 5 falls to the default and yields null, so callers must check the result.
            switch (value) {
                case 1: return VIDEO_DIARY;
                case 2: return VIDEO_RECORD;
                case 3: return LIVE_STREAM;
                case 4: return PHOTO;
                default: return null;
            }
        }

        /**
         * Part of WireEnum: this number is the varint written for the field, so PHOTO goes out as
         * 4.
         */
        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * The live kinds use wire numbers 1 to 6. As with LLActivityType, the numbers must stay fixed,
     * and fromValue maps them back to constants.
     */
    public enum LLLiveType implements WireEnum {
        FACEBOOK(1),

        YOUTUBE(2),

        PERISCOPE(3),

        YIZHIBO(4),

        CUSTOM(5),

        TWITCH(6);

        public static final ProtoAdapter<LLActivityListItem.LLLiveType> ADAPTER = ProtoAdapter.newEnumAdapter(LLActivityListItem.LLLiveType.class);

        private final int value;

        LLLiveType(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static LLActivityListItem.LLLiveType fromValue(int value) {
            // For example, 5 returns CUSTOM and 7 returns null. Adding a constant needs a matching
            // case here for fromValue to return it.
            switch (value) {
                case 1: return FACEBOOK;
                case 2: return YOUTUBE;
                case 3: return PERISCOPE;
                case 4: return YIZHIBO;
                case 5: return CUSTOM;
                case 6: return TWITCH;
                default: return null;
            }
        }

        /**
         * Returns the number encode writes for liveType, so TWITCH is written as 6.
         */
        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Mutable collector for all the fields. The fields are public and can be set directly or
     * through the chaining setters. Entries added with addUnknownField are gathered by
     * buildUnknownFields when build() runs.
     */
    public static final class Builder extends Message.Builder<LLActivityListItem, Builder> {
        public LLActivityListItem.LLActivityType type;

        public Integer activityId;

        public Integer duration;

        public Long startTime;

        public String thumbImage;

        public String title;

        public String previewUrl;

        public LLLocation location;

        public Long fileSize;

        public Boolean isFavorite;

        public String thumbPrefix;

        public Boolean miniVideoGenerated;

        public Long lowQualityVideoFileSize;

        public Integer videoWidth;

        public Integer videoHeight;

        public String userId;

        public String userName;

        public LLActivityListItem.LLLiveType liveType;

        public String liveUserId;

        public String liveUserName;

        public Boolean animatedThumbGenerated;

        public Long thumbSize;

        public Long setupTime;

        public Long finishTime;

        public Builder() {
        }

        /**
         * Each setter stores its argument without any check and returns this, so calls chain, as
         * in new Builder().setType(t).setActivityId(7).
         */
        public Builder setType(LLActivityListItem.LLActivityType type) {
            this.type = type;
            return this;
        }

        public Builder setActivityId(Integer activityId) {
            this.activityId = activityId;
            return this;
        }

        public Builder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setThumbImage(String thumbImage) {
            this.thumbImage = thumbImage;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
            return this;
        }

        public Builder setLocation(LLLocation location) {
            this.location = location;
            return this;
        }

        public Builder setFileSize(Long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder setIsFavorite(Boolean isFavorite) {
            this.isFavorite = isFavorite;
            return this;
        }

        public Builder setThumbPrefix(String thumbPrefix) {
            this.thumbPrefix = thumbPrefix;
            return this;
        }

        public Builder setMiniVideoGenerated(Boolean miniVideoGenerated) {
            this.miniVideoGenerated = miniVideoGenerated;
            return this;
        }

        public Builder setLowQualityVideoFileSize(Long lowQualityVideoFileSize) {
            this.lowQualityVideoFileSize = lowQualityVideoFileSize;
            return this;
        }

        public Builder setVideoWidth(Integer videoWidth) {
            this.videoWidth = videoWidth;
            return this;
        }

        public Builder setVideoHeight(Integer videoHeight) {
            this.videoHeight = videoHeight;
            return this;
        }

        /**
         * Fills the camelCase builder field that build() passes on as the message's user_id.
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setLiveType(LLActivityListItem.LLLiveType liveType) {
            this.liveType = liveType;
            return this;
        }

        public Builder setLiveUserId(String liveUserId) {
            this.liveUserId = liveUserId;
            return this;
        }

        public Builder setLiveUserName(String liveUserName) {
            this.liveUserName = liveUserName;
            return this;
        }

        public Builder setAnimatedThumbGenerated(Boolean animatedThumbGenerated) {
            this.animatedThumbGenerated = animatedThumbGenerated;
            return this;
        }

        public Builder setThumbSize(Long thumbSize) {
            this.thumbSize = thumbSize;
            return this;
        }

        public Builder setSetupTime(Long setupTime) {
            this.setupTime = setupTime;
            return this;
        }

        public Builder setFinishTime(Long finishTime) {
            this.finishTime = finishTime;
            return this;
        }

        @Override
        public LLActivityListItem build() {
            // The four required fields are checked only here. Optional fields may stay null and
            // are then omitted on encode.
            if (type == null
                    || activityId == null
                    || duration == null
                    || startTime == null) {
                // missingRequiredFields receives each value paired with its field name and returns
                // the exception thrown here, which names the fields that are null.
                throw Internal.missingRequiredFields(type, "type",
                        activityId, "activityId",
                        duration, "duration",
                        startTime, "startTime");
            }
            // The collected unknown fields are passed through, so data from unrecognised tags or
            // enum numbers stays attached to the new message and is encoded again.
            return new LLActivityListItem(type, activityId, duration, startTime, thumbImage,
                    title, previewUrl, location, fileSize,
                    isFavorite, thumbPrefix, miniVideoGenerated, lowQualityVideoFileSize, videoWidth,
                    videoHeight, userId, userName, liveType, liveUserId, liveUserName,
                    animatedThumbGenerated, thumbSize, setupTime, finishTime, buildUnknownFields());
        }
    }
}
