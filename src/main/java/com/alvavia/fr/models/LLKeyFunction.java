/*
 * Groups three optional nested messages, an LCVideo, an LCVideoDiary and an LLLiveStream under
 * tags 1 to 3, into an immutable Wire protobuf message. Each field is encoded and decoded by the
 * nested type's own ADAPTER, so this type only frames them by tag. The message fields use
 * snake_case names while Builder uses camelCase ones, and newBuilder() and build() map between
 * them. Decoding fills a Builder tag by tag and calls build(), which accepts any combination of
 * set and unset fields, including none. Unknown tags are kept as raw bytes and written back after
 * the known fields on encode.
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

public final class LLKeyFunction extends Message<LLKeyFunction, LLKeyFunction.Builder>
{
    public static final ProtoAdapter<LLKeyFunction> ADAPTER = new LLKeyFunction.Adapter();
    private static final long serialVersionUID = 0L;

    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LCVideo#ADAPTER")
    public final LCVideo recording_video;
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.LCVideoDiary#ADAPTER")
    public final LCVideoDiary ongoing_video_diary;
    @WireField(tag = 3, adapter = "com.alvavia.fr.models.LLLiveStream#ADAPTER")
    public final LLLiveStream ongoing_live_stream;

    /**
     * Creates a message with no unknown fields; any argument may be null, meaning that part is
     * absent.
     */
    public LLKeyFunction(LCVideo recording_video, LCVideoDiary ongoing_video_diary, LLLiveStream ongoing_live_stream)
    {
        this(recording_video, ongoing_video_diary, ongoing_live_stream, ByteString.EMPTY);
    }

    public LLKeyFunction(LCVideo recording_video, LCVideoDiary ongoing_video_diary, LLLiveStream ongoing_live_stream, ByteString unknownFields)
    {
        super(ADAPTER, unknownFields);
        this.recording_video = recording_video;
        this.ongoing_video_diary = ongoing_video_diary;
        this.ongoing_live_stream = ongoing_live_stream;
    }

    @Override
    public LLKeyFunction.Builder newBuilder()
    {
        // Each message field is copied into the Builder field of the same type. The unknown fields
        // are copied too, so building again preserves them.
        LLKeyFunction.Builder builder = new LLKeyFunction.Builder();
        builder.recordingVideo = this.recording_video;
        builder.ongoingVideoDiary = this.ongoing_video_diary;
        builder.ongoingLiveStream = this.ongoing_live_stream;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        } else if (!(other instanceof LLKeyFunction))
        {
            return false;
        } else
        {
            LLKeyFunction o = (LLKeyFunction) other;
            // Unknown fields are compared first, then the three nested messages through their own
            // equals; through Internal.equals, null matches only null.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) ? false : (!Internal.equals(this.recording_video, o.recording_video) ? false : (!Internal.equals(this.ongoing_video_diary, o.ongoing_video_diary) ? false : Internal.equals(this.ongoing_live_stream, o.ongoing_live_stream)));
        }
    }

    @Override
    public int hashCode()
    {
        // Lazily computed and cached in the inherited hashCode field, where 0 is taken to mean not
        // yet computed.
        int result = this.hashCode;
        if (result == 0)
        {
            result = this.unknownFields().hashCode();
            // Each nested message's hash is folded in with the multiply-by-37 step, and a null
            // field adds 0. A message with all three fields null therefore hashes to the
            // unknown-field hash h times 37 cubed, h*50653, with int arithmetic wrapping on
            // overflow.
            result = result * 37 + (this.recording_video != null ? this.recording_video.hashCode() : 0);
            result = result * 37 + (this.ongoing_video_diary != null ? this.ongoing_video_diary.hashCode() : 0);
            result = result * 37 + (this.ongoing_live_stream != null ? this.ongoing_live_stream.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString()
    {
        // Present fields are joined with a leading ", " that replace(0, 2, ...) later turns into
        // the class prefix, so an all-null message prints "LLKeyFunction{}".
        StringBuilder builder = new StringBuilder();
        if (this.recording_video != null)
        {
            builder.append(", recording_video=");
            builder.append(this.recording_video);
        }

        if (this.ongoing_video_diary != null)
        {
            builder.append(", ongoing_video_diary=");
            builder.append(this.ongoing_video_diary);
        }

        if (this.ongoing_live_stream != null)
        {
            builder.append(", ongoing_live_stream=");
            builder.append(this.ongoing_live_stream);
        }

        return builder.replace(0, 2, "LLKeyFunction{").append('}').toString();
    }

    private static final class Adapter extends ProtoAdapter<LLKeyFunction>
    {
        Adapter()
        {
            super(FieldEncoding.LENGTH_DELIMITED, LLKeyFunction.class);
        }

        @Override
        public int encodedSize(LLKeyFunction value)
        {
            // Each nested message is counted with its tag and length prefix by encodedSizeWithTag,
            // and this sum must equal the bytes encode() writes.
            return (value.recording_video != null ? LCVideo.ADAPTER.encodedSizeWithTag(1, value.recording_video) : 0)
                    + (value.ongoing_video_diary != null ? LCVideoDiary.ADAPTER.encodedSizeWithTag(2, value.ongoing_video_diary) : 0)
                    + (value.ongoing_live_stream != null ? LLLiveStream.ADAPTER.encodedSizeWithTag(3, value.ongoing_live_stream) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLKeyFunction value) throws IOException
        {
            // Fields go out in tag order 1, 2, 3 and are skipped entirely when null, so an absent
            // field costs no bytes.
            if (value.recording_video != null)
            {
                LCVideo.ADAPTER.encodeWithTag(writer, 1, value.recording_video);
            }

            if (value.ongoing_video_diary != null)
            {
                LCVideoDiary.ADAPTER.encodeWithTag(writer, 2, value.ongoing_video_diary);
            }

            if (value.ongoing_live_stream != null)
            {
                LLLiveStream.ADAPTER.encodeWithTag(writer, 3, value.ongoing_live_stream);
            }

            // Retained unknown bytes are appended unchanged after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLKeyFunction decode(ProtoReader reader) throws IOException
        {
            LLKeyFunction.Builder builder = new LLKeyFunction.Builder();
            // The token ties this loop to the enclosing length-delimited region, and endMessage
            // must receive it once nextTag returns -1.
            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1)
            {
                switch (tag)
                {
                    case 1:
                        // If tag 1 appears more than once, the later value replaces the earlier
                        // one, because the setter simply overwrites.
                        builder.setRecordingVideo(LCVideo.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.setOngoingVideoDiary(LCVideoDiary.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setOngoingLiveStream(LLLiveStream.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire encoding
                        // and kept, not skipped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }

            reader.endMessage(token);
            return builder.build();
        }
    }

    /**
     * Mutable staging object for decode() and newBuilder(); setters return this so calls can be
     * chained.
     */
    public static final class Builder extends Message.Builder<LLKeyFunction, LLKeyFunction.Builder>
    {
        public LCVideo recordingVideo;
        public LCVideoDiary ongoingVideoDiary;
        public LLLiveStream ongoingLiveStream;

        public Builder()
        {
        }

        public LLKeyFunction.Builder setRecordingVideo(LCVideo recordingVideo)
        {
            this.recordingVideo = recordingVideo;
            return this;
        }

        public LLKeyFunction.Builder setOngoingVideoDiary(LCVideoDiary ongoingVideoDiary)
        {
            this.ongoingVideoDiary = ongoingVideoDiary;
            return this;
        }

        public LLKeyFunction.Builder setOngoingLiveStream(LLLiveStream ongoingLiveStream)
        {
            this.ongoingLiveStream = ongoingLiveStream;
            return this;
        }

        @Override
        public LLKeyFunction build()
        {
            // There is no required-field check because every field is optional. The unknown fields
            // gathered so far become the message's byte string.
            return new LLKeyFunction(this.recordingVideo, this.ongoingVideoDiary, this.ongoingLiveStream, this.buildUnknownFields());
        }
    }
}
