/*
 * Defines an immutable Wire protobuf message for one recorded video: its timing, frame dimensions,
 * size, duration, file paths, a URI and camera flags. Instances come from the nested Builder. Its
 * buildVideo requires seven fields and leaves five optional, and newBuilder copies an instance
 * back into a Builder so it can be changed and rebuilt. The private adapter, exposed as ADAPTER,
 * writes fields in ascending tag order followed by any unknown-field bytes, and decodes by feeding
 * each tag into a Builder. Tags this class does not declare are kept on decode and written again
 * on encode, so they survive a round trip.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import java.io.IOException;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class LCVideo extends Message<LCVideo, LCVideo.Builder> {
    public static final ProtoAdapter<LCVideo> ADAPTER = new LCVideoAdapter();

    /**
     * These defaults give each field's zero value, but neither the adapter nor the builder applies
     * them, so a field absent from the input stays null after decoding.
     */
    public static final String DEFAULT_FILE = "";
    public static final String DEFAULT_TEMP_FILE = "";
    public static final String DEFAULT_URI = "";
    public static final Long DEFAULT_START_TIME = Long.valueOf(0);
    public static final Long DEFAULT_RECORDED_TIME = Long.valueOf(0);
    public static final Integer DEFAULT_VIDEO_WIDTH = Integer.valueOf(0);
    public static final Integer DEFAULT_VIDEO_HEIGHT = Integer.valueOf(0);
    public static final Long DEFAULT_VIDEO_SIZE = Long.valueOf(0);
    public static final Long DEFAULT_VIDEO_DURATION = Long.valueOf(0);
    public static final Boolean DEFAULT_CAMERA_BACK = false;
    public static final Integer DEFAULT_SPEED = Integer.valueOf(0);
    public static final Boolean DEFAULT_TIME_LAPSE = false;
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean camera_back;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String file;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String temp_file;
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String uri;
    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean time_lapse;
    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer speed;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long start_time;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long recorded_time;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer video_width;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer video_height;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long video_size;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long video_duration;
    private static final long serialVersionUID = 0;

    /**
     * Convenience constructor for a message with no unknown fields; it passes an empty
     * unknown-field buffer to the full constructor.
     */
    public LCVideo(Long start_time, Long recorded_time, Integer video_width, Integer video_height, Long video_size, Long video_duration, String file, String temp_file, String uri, Boolean cameraBack, Boolean timeLapse, Integer speed) {
        this(start_time, recorded_time, video_width, video_height, video_size, video_duration, file, temp_file, uri, cameraBack, timeLapse, speed, ByteString.EMPTY);
    }

    /**
     * Stores every argument as given with no null checks; only Builder.buildVideo enforces the
     * required fields. The parameter order differs from the declaration order: cameraBack,
     * timeLapse and speed come after uri.
     */
    public LCVideo(Long start_time, Long recorded_time, Integer video_width, Integer video_height, Long video_size, Long video_duration, String file, String temp_file, String uri, Boolean cameraBack, Boolean timeLapse, Integer speed, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.start_time = start_time;
        this.recorded_time = recorded_time;
        this.video_width = video_width;
        this.video_height = video_height;
        this.video_size = video_size;
        this.video_duration = video_duration;
        this.file = file;
        this.temp_file = temp_file;
        this.uri = uri;
        this.camera_back = cameraBack;
        this.time_lapse = timeLapse;
        this.speed = speed;
    }

    @Override
    public LCVideo.Builder newBuilder() {
        LCVideo.Builder builder = new LCVideo.Builder();
        builder.startTime = this.start_time;
        builder.recordedTime = this.recorded_time;
        builder.videoWidth = this.video_width;
        builder.videoHeight = this.video_height;
        builder.videoSize = this.video_size;
        builder.videoDuration = this.video_duration;
        builder.file = this.file;
        builder.tempFile = this.temp_file;
        builder.uri = this.uri;
        builder.cameraBack = this.camera_back;
        builder.timeLapse = this.time_lapse;
        builder.speed = this.speed;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LCVideo)) {
            return false;
        } else {
            LCVideo o = (LCVideo) other;
            // Each clause is negated, so the expression is false as soon as any pair differs and
            // true only when the unknown fields and all twelve declared fields match;
            // Internal.equals counts two nulls as equal.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) || !Internal.equals(this.start_time, o.start_time) || !Internal.equals(this.recorded_time, o.recorded_time) || !Internal.equals(this.video_width, o.video_width) || !Internal.equals(this.video_height, o.video_height) || !Internal.equals(this.video_size, o.video_size) || !Internal.equals(this.video_duration, o.video_duration) || !Internal.equals(this.file, o.file) || !Internal.equals(this.temp_file, o.temp_file) || !Internal.equals(this.uri, o.uri) || !Internal.equals(this.camera_back, o.camera_back) || !Internal.equals(this.time_lapse, o.time_lapse) || !Internal.equals(this.speed, o.speed) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
        // message whose hash really comes out as 0 is recomputed on every call, which returns the
        // same value because the fields are final.
        int result = this.hashCode;
        if (result == 0) {
            // Each field is folded in as result*37+hash, with null counting as 0. For example, if
            // the unknown fields hashed to 1 and start_time were 5, the value after the start_time
            // step would be 1*37+5 = 42.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.start_time != null ? this.start_time.hashCode() : 0);
            result = result * 37 + (this.recorded_time != null ? this.recorded_time.hashCode() : 0);
            result = result * 37 + (this.video_width != null ? this.video_width.hashCode() : 0);
            result = result * 37 + (this.video_height != null ? this.video_height.hashCode() : 0);
            result = result * 37 + (this.video_size != null ? this.video_size.hashCode() : 0);
            result = result * 37 + (this.video_duration != null ? this.video_duration.hashCode() : 0);
            result = result * 37 + (this.file != null ? this.file.hashCode() : 0);
            result = result * 37 + (this.temp_file != null ? this.temp_file.hashCode() : 0);
            result = result * 37 + (this.uri != null ? this.uri.hashCode() : 0);
            result = result * 37 + (this.camera_back != null ? this.camera_back.hashCode() : 0);
            result = result * 37 + (this.time_lapse != null ? this.time_lapse.hashCode() : 0);
            result = result * 37 + (this.speed != null ? this.speed.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Each set field is appended with a leading comma-space, and the final replace swaps the
        // first two characters for the class-name prefix. With only speed 2 set, ", speed=2"
        // becomes "LCVideo{speed=2}". With no field set the buffer is empty, replace just inserts
        // the prefix, and the result is "LCVideo{}".
        StringBuilder builder = new StringBuilder();
        if (this.start_time != null) {
            builder.append(", start_time=");
            builder.append(this.start_time);
        }

        if (this.recorded_time != null) {
            builder.append(", recorded_time=");
            builder.append(this.recorded_time);
        }

        if (this.video_width != null) {
            builder.append(", video_width=");
            builder.append(this.video_width);
        }

        if (this.video_height != null) {
            builder.append(", video_height=");
            builder.append(this.video_height);
        }

        if (this.video_size != null) {
            builder.append(", video_size=");
            builder.append(this.video_size);
        }

        if (this.video_duration != null) {
            builder.append(", video_duration=");
            builder.append(this.video_duration);
        }

        if (this.file != null) {
            builder.append(", file=");
            builder.append(this.file);
        }

        if (this.temp_file != null) {
            builder.append(", temp_file=");
            builder.append(this.temp_file);
        }

        if (this.uri != null) {
            builder.append(", uri=");
            builder.append(this.uri);
        }

        if (this.camera_back != null) {
            builder.append(", camera_back=");
            builder.append(this.camera_back);
        }

        if (this.time_lapse != null) {
            builder.append(", time_lapse=");
            builder.append(this.time_lapse);
        }

        if (this.speed != null) {
            builder.append(", speed=");
            builder.append(this.speed);
        }

        return builder.replace(0, 2, "LCVideo{").append('}').toString();
    }

    /**
     * Declared LENGTH_DELIMITED because a message embedded in another is written as a
     * length-prefixed block of bytes.
     */
    private static final class LCVideoAdapter extends ProtoAdapter<LCVideo> {
        LCVideoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LCVideo.class);
        }

        @Override
        public int encodedSize(LCVideo value) {
            // This sum must match the bytes encode writes. The five optional fields add 0 when
            // null, mirroring the null checks in encode, and the unknown-field bytes are counted
            // at their raw size because they are copied out unchanged.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.start_time) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.recorded_time) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.video_width) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.video_height) + (value.video_size != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.video_size) : 0) + (value.video_duration != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.video_duration) : 0) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.file) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.temp_file) + (value.uri != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.uri) : 0) + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.camera_back) + (value.time_lapse != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.time_lapse) : 0) + (value.speed != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.speed) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LCVideo value) throws IOException {
            // The seven required fields are written without null checks, relying on buildVideo
            // having ensured they are set; the optional ones below are written only when present.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.start_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.recorded_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.video_width);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.video_height);
            if (value.video_size != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.video_size);
            }

            if (value.video_duration != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.video_duration);
            }

            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.file);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.temp_file);
            if (value.uri != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.uri);
            }

            ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.camera_back);
            if (value.time_lapse != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.time_lapse);
            }

            if (value.speed != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.speed);
            }

            // Unknown fields captured during decode are appended raw after the known tags, so data
            // under undeclared tags is passed on unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LCVideo decode(ProtoReader reader) throws IOException {
            LCVideo.Builder builder = new LCVideo.Builder();
            // The token from beginMessage must be handed back to endMessage to close this
            // message's byte range; nextTag returns -1 once those bytes are used up.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                switch (tag) {
                    case -1:
                        reader.endMessage(token);
                        // Building here applies the required-field check, so input missing any of
                        // the seven required fields fails to decode with the exception from
                        // buildVideo.
                        return builder.buildVideo();
                    case 1:
                        // A tag that appears more than once is overwritten by each later setter
                        // call, so the last occurrence wins.
                        builder.setStartTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.setRecordedTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.setVideoWidth(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.setVideoHeight(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setVideoSize(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.setVideoDuration(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 7:
                        builder.setFile(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setTempFile(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setUri(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.setCameraBack(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 11:
                        builder.setTimeLapse(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 12:
                        builder.setSpeed(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Fields this version does not know are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The raw adapter chosen from the wire encoding reads the value without
                        // knowing its type, so the bytes can be stored and written back exactly.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    /**
     * Mutable collector whose public fields can be assigned directly or through the chaining
     * setters; every field is null until set.
     */
    public static final class Builder extends Message.Builder<LCVideo, Builder> {
        public Boolean cameraBack;
        public String file;
        public String tempFile;
        public String uri;
        public Boolean timeLapse;
        public Integer speed;
        public Long startTime;
        public Long recordedTime;
        public Integer videoWidth;
        public Integer videoHeight;
        public Long videoSize;
        public Long videoDuration;

        public Builder() {
        }

        public LCVideo.Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public LCVideo.Builder setRecordedTime(Long recordedTime) {
            this.recordedTime = recordedTime;
            return this;
        }

        public LCVideo.Builder setVideoWidth(Integer videoWidth) {
            this.videoWidth = videoWidth;
            return this;
        }

        public LCVideo.Builder setVideoHeight(Integer videoHeight) {
            this.videoHeight = videoHeight;
            return this;
        }

        public LCVideo.Builder setVideoSize(Long videoSize) {
            this.videoSize = videoSize;
            return this;
        }

        public LCVideo.Builder setVideoDuration(Long videoDuration) {
            this.videoDuration = videoDuration;
            return this;
        }

        public LCVideo.Builder setFile(String file) {
            this.file = file;
            return this;
        }

        public LCVideo.Builder setTempFile(String tempFile) {
            this.tempFile = tempFile;
            return this;
        }

        public LCVideo.Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public LCVideo.Builder setCameraBack(Boolean cameraBack) {
            this.cameraBack = cameraBack;
            return this;
        }

        public LCVideo.Builder setTimeLapse(Boolean timeLapse) {
            this.timeLapse = timeLapse;
            return this;
        }

        public LCVideo.Builder setSpeed(Integer speed) {
            this.speed = speed;
            return this;
        }

        public LCVideo buildVideo() {
            // Seven fields must be non-null: start_time, recorded_time, video_width, video_height,
            // file, temp_file and camera_back. video_size, video_duration, uri, time_lapse and
            // speed may stay null.
            if (this.startTime != null && this.recordedTime != null && this.videoWidth != null && this.videoHeight != null && this.file != null && this.tempFile != null && this.cameraBack != null) {
                return new LCVideo(this.startTime, this.recordedTime, this.videoWidth, this.videoHeight, this.videoSize, this.videoDuration, this.file, this.tempFile, this.uri, this.cameraBack, this.timeLapse, this.speed, this.buildUnknownFields());
            } else {
                // The array alternates each value with its field name so the exception can report
                // which required fields are missing.
                throw Internal.missingRequiredFields(new Object[]{this.startTime, "start_time", this.recordedTime, "recorded_time", this.videoWidth, "video_width", this.videoHeight, "video_height", this.file, "file", this.tempFile, "temp_file", this.cameraBack, "camera_back"});
            }
        }

        @Override
        public LCVideo build() {
            return this.buildVideo();
        }
    }
}
