/*
 * Carries activity totals as an immutable Wire protobuf message: three INT32 counts for videos,
 * video diaries and photos, each paired with an INT64 summed size. The nested adapter measures,
 * writes and reads the six tagged fields. Its decode runs every wire field through the nested
 * builder, whose build rejects the message unless all six values are present. Tags the adapter
 * does not know are kept as unknown fields and written back after the six known ones, so a decode
 * and re-encode keeps them. Equality, hashing and toString cover the same six fields plus the
 * unknown-field bytes.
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

import okio.ByteString;

public final class LLActivitySummaryResponse extends Message<LLActivitySummaryResponse, LLActivitySummaryResponse.SummaryResponseBuilder> {
    public static final ProtoAdapter<LLActivitySummaryResponse> ADAPTER;
    private static final long serialVersionUID = 0;
    /**
     * Proto defaults: zero for every count and every summed size.
     */
    public static final Integer DEFAULT_VIDEOCOUNT;
    public static final Long DEFAULT_VIDEOSUMSIZE;
    public static final Integer DEFAULT_VIDEODIARYCOUNT;
    public static final Long DEFAULT_VIDEODIARYSUMSIZE;
    public static final Integer DEFAULT_PHOTOCOUNT;
    public static final Long DEFAULT_PHOTOSUMSIZE;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer videoCount;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long videoSumSize;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer videoDiaryCount;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long videoDiarySumSize;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer photoCount;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long photoSumSize;

    public LLActivitySummaryResponse(Integer videoCount, Long videoSumSize, Integer videoDiaryCount, Long videoDiarySumSize, Integer photoCount, Long photoSumSize) {
        this(videoCount, videoSumSize, videoDiaryCount, videoDiarySumSize, photoCount, photoSumSize, ByteString.EMPTY);
    }

    /**
     * Stores each value as given; nulls are accepted here, and only the builder's build checks
     * that all six are present.
     */
    public LLActivitySummaryResponse(Integer videoCount, Long videoSumSize, Integer videoDiaryCount, Long videoDiarySumSize, Integer photoCount, Long photoSumSize, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.videoCount = videoCount;
        this.videoSumSize = videoSumSize;
        this.videoDiaryCount = videoDiaryCount;
        this.videoDiarySumSize = videoDiarySumSize;
        this.photoCount = photoCount;
        this.photoSumSize = photoSumSize;
    }

    @Override
    public SummaryResponseBuilder newBuilder() {
        // Copies all six fields and the unknown fields, so newBuilder().build() gives an equal
        // message.
        SummaryResponseBuilder builder = new SummaryResponseBuilder();
        builder.videoCount = this.videoCount;
        builder.videoSumSize = this.videoSumSize;
        builder.videoDiaryCount = this.videoDiaryCount;
        builder.videoDiarySumSize = this.videoDiarySumSize;
        builder.photoCount = this.photoCount;
        builder.photoSumSize = this.photoSumSize;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLActivitySummaryResponse)) {
            return false;
        } else {
            LLActivitySummaryResponse o = (LLActivitySummaryResponse) other;
            // Short-circuits on the first mismatch, checking unknown fields first and then tags 1
            // to 6 in order.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) ? false : (!Internal.equals(this.videoCount, o.videoCount) ? false : (!Internal.equals(this.videoSumSize, o.videoSumSize) ? false : (!Internal.equals(this.videoDiaryCount, o.videoDiaryCount) ? false : (!Internal.equals(this.videoDiarySumSize, o.videoDiarySumSize) ? false : (!Internal.equals(this.photoCount, o.photoCount) ? false : Internal.equals(this.photoSumSize, o.photoSumSize))))));
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not computed, so a
        // true hash of 0 is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Folds with multiplier 37; for example, unknown-field hash 0, videoCount 2 and
            // videoSumSize 10 give 0*37+2 = 2, then 2*37+10 = 84.
            result = result * 37 + (this.videoCount != null ? this.videoCount.hashCode() : 0);
            result = result * 37 + (this.videoSumSize != null ? this.videoSumSize.hashCode() : 0);
            result = result * 37 + (this.videoDiaryCount != null ? this.videoDiaryCount.hashCode() : 0);
            result = result * 37 + (this.videoDiarySumSize != null ? this.videoDiarySumSize.hashCode() : 0);
            result = result * 37 + (this.photoCount != null ? this.photoCount.hashCode() : 0);
            result = result * 37 + (this.photoSumSize != null ? this.photoSumSize.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Skips each null field; replace(0, 2, ...) turns the leading ", " of the first present
        // field into the class name and brace. So videoCount=2 and photoCount=4 alone give
        // LLActivitySummaryResponse{videoCount=2, photoCount=4}, and all fields null give
        // LLActivitySummaryResponse{}.
        StringBuilder builder = new StringBuilder();
        if (this.videoCount != null) {
            builder.append(", videoCount=").append(this.videoCount);
        }

        if (this.videoSumSize != null) {
            builder.append(", videoSumSize=").append(this.videoSumSize);
        }

        if (this.videoDiaryCount != null) {
            builder.append(", videoDiaryCount=").append(this.videoDiaryCount);
        }

        if (this.videoDiarySumSize != null) {
            builder.append(", videoDiarySumSize=").append(this.videoDiarySumSize);
        }

        if (this.photoCount != null) {
            builder.append(", photoCount=").append(this.photoCount);
        }

        if (this.photoSumSize != null) {
            builder.append(", photoSumSize=").append(this.photoSumSize);
        }

        return builder.replace(0, 2, "LLActivitySummaryResponse{").append('}').toString();
    }

    static {
        // Set before any constructor can run, since each constructor passes ADAPTER to super.
        ADAPTER = new SummaryResponseAdapter();
        DEFAULT_VIDEOCOUNT = Integer.valueOf(0);
        DEFAULT_VIDEOSUMSIZE = Long.valueOf(0L);
        DEFAULT_VIDEODIARYCOUNT = Integer.valueOf(0);
        DEFAULT_VIDEODIARYSUMSIZE = Long.valueOf(0L);
        DEFAULT_PHOTOCOUNT = Integer.valueOf(0);
        DEFAULT_PHOTOSUMSIZE = Long.valueOf(0L);
    }

    private static final class SummaryResponseAdapter extends ProtoAdapter<LLActivitySummaryResponse> {
        SummaryResponseAdapter() {
            // Length-delimited, so a parent message writes this one behind a byte-length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, LLActivitySummaryResponse.class);
        }

        @Override
        public int encodedSize(LLActivitySummaryResponse value) {
            // Sums the same six fields encode writes, plus the raw unknown-field bytes, and must
            // stay equal to encode's output length. For example, tag 1 with videoCount 5 costs one
            // key byte plus one varint byte, 2 in all. Tag 2 with videoSumSize 300 costs one key
            // byte plus two varint bytes, 3 in all.
            return INT32.encodedSizeWithTag(1, value.videoCount) + INT64.encodedSizeWithTag(2, value.videoSumSize) + INT32.encodedSizeWithTag(3, value.videoDiaryCount) + INT64.encodedSizeWithTag(4, value.videoDiarySumSize) + INT32.encodedSizeWithTag(5, value.photoCount) + INT64.encodedSizeWithTag(6, value.photoSumSize) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLActivitySummaryResponse value) throws IOException {
            // Fields are written in tag order 1 to 6, followed by the unknown-field bytes.
            INT32.encodeWithTag(writer, 1, value.videoCount);
            INT64.encodeWithTag(writer, 2, value.videoSumSize);
            // A negative count sent as INT32 takes ten varint bytes, because protobuf sign-extends
            // it to 64 bits.
            INT32.encodeWithTag(writer, 3, value.videoDiaryCount);
            INT64.encodeWithTag(writer, 4, value.videoDiarySumSize);
            INT32.encodeWithTag(writer, 5, value.photoCount);
            INT64.encodeWithTag(writer, 6, value.photoSumSize);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLActivitySummaryResponse decode(ProtoReader reader) throws IOException {
            LLActivitySummaryResponse.SummaryResponseBuilder builder = new LLActivitySummaryResponse.SummaryResponseBuilder();
            // token handed back to endMessage once all tags are read
            long token = reader.beginMessage();

            // The outer loop runs once; the inner loop consumes all tags and the method then
            // returns.
            while (true) {
                int tag;
                // a tag of -1 ends the message
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            // A tag seen twice keeps its last value, since each case calls a
                            // setter that overwrites.
                            builder.setVideoCount(INT32.decode(reader));
                            break;
                        case 2:
                            builder.setVideoSumSize(INT64.decode(reader));
                            break;
                        case 3:
                            builder.setVideoDiaryCount(INT32.decode(reader));
                            break;
                        case 4:
                            builder.setVideoDiarySumSize(INT64.decode(reader));
                            break;
                        case 5:
                            builder.setPhotoCount(INT32.decode(reader));
                            break;
                        case 6:
                            builder.setPhotoSumSize(INT64.decode(reader));
                            break;
                        default:
                            // Unknown tags are decoded raw by their wire encoding and kept, so
                            // they survive re-encoding.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }

                // Closes this nested message with the token from beginMessage before building.
                reader.endMessage(token);
                // Throws if any of the six tags was missing from the input.
                return builder.build();
            }
        }
    }

    public static final class SummaryResponseBuilder extends Message.Builder<LLActivitySummaryResponse, SummaryResponseBuilder> {
        /**
         * Fields are public and start null; decode and callers set them through the chaining
         * setters or directly.
         */
        public Integer videoCount;
        public Long videoSumSize;
        public Integer videoDiaryCount;
        public Long videoDiarySumSize;
        public Integer photoCount;
        public Long photoSumSize;

        public SummaryResponseBuilder setVideoCount(Integer videoCount) {
            this.videoCount = videoCount;
            return this;
        }

        public SummaryResponseBuilder setVideoSumSize(Long videoSumSize) {
            this.videoSumSize = videoSumSize;
            return this;
        }

        public SummaryResponseBuilder setVideoDiaryCount(Integer videoDiaryCount) {
            this.videoDiaryCount = videoDiaryCount;
            return this;
        }

        public SummaryResponseBuilder setVideoDiarySumSize(Long videoDiarySumSize) {
            this.videoDiarySumSize = videoDiarySumSize;
            return this;
        }

        public SummaryResponseBuilder setPhotoCount(Integer photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public SummaryResponseBuilder setPhotoSumSize(Long photoSumSize) {
            this.photoSumSize = photoSumSize;
            return this;
        }

        @Override
        public LLActivitySummaryResponse build() {
            // All six values are required: a zero is accepted, and only a null fails the build.
            if (this.videoCount != null && this.videoSumSize != null && this.videoDiaryCount != null && this.videoDiarySumSize != null && this.photoCount != null && this.photoSumSize != null) {
                return new LLActivitySummaryResponse(this.videoCount, this.videoSumSize, this.videoDiaryCount, this.videoDiarySumSize, this.photoCount, this.photoSumSize, this.buildUnknownFields());
            } else {
                // The value and name pairs let the thrown exception name just the null fields; for
                // example, leaving only photoSumSize unset names photoSumSize alone.
                throw Internal.missingRequiredFields(new Object[]{this.videoCount, "videoCount", this.videoSumSize, "videoSumSize", this.videoDiaryCount, "videoDiaryCount", this.videoDiarySumSize, "videoDiarySumSize", this.photoCount, "photoCount", this.photoSumSize, "photoSumSize"});
            }
        }
    }
}
