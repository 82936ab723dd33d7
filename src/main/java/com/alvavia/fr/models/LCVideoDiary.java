/*
 * Defines an immutable Wire protobuf message reporting the state of a video-diary job: a Status,
 * an elapsed time, a generating-progress figure and an Error code. Every field is optional, so the
 * nested Builder's buildVideoDiary never throws, and any field may be null. The two nested
 * WireEnum types tie each constant to a fixed wire number. The private adapter encodes only the
 * non-null fields in tag order, then the unknown-field bytes. On decode, enum numbers with no
 * matching constant and undeclared tags are stored as unknown fields instead of failing, so they
 * are written back on the next encode.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import java.io.IOException;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

public final class LCVideoDiary extends Message<LCVideoDiary, LCVideoDiary.Builder> {
    public static final ProtoAdapter<LCVideoDiary> ADAPTER = new LCVideoDiaryAdapter();
    /**
     * Each default is the zero value or the constant numbered 0, but neither the adapter nor the
     * builder applies them, so an absent field decodes as null.
     */
    public static final Status DEFAULT_STATUS = Status.IDLE;
    public static final Long DEFAULT_ELAPSED_TIME = Long.valueOf(0);
    public static final Integer DEFAULT_GENERATING_PROGRESS = Integer.valueOf(0);
    public static final Error DEFAULT_ERROR = Error.ERROR_NO_ENOUGH_IMAGES;
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LCVideoDiary$Status#ADAPTER")
    public final Status status;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long elapsed_time;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer generating_progress;
    @WireField(tag = 4, adapter = "com.alvavia.fr.models.LCVideoDiary$Error#ADAPTER")
    public final Error error;
    private static final long serialVersionUID = 0;

    public LCVideoDiary(Status status, Long elapsedTime, Integer generatingProgress, Error error) {
        this(status, elapsedTime, generatingProgress, error, ByteString.EMPTY);
    }

    /**
     * Stores the arguments without checks; any of the four fields may be null, and encode simply
     * skips the null ones.
     */
    public LCVideoDiary(Status status, Long elapsedTime, Integer generatingProgress, Error error, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
        this.elapsed_time = elapsedTime;
        this.generating_progress = generatingProgress;
        this.error = error;
    }

    @Override
    public LCVideoDiary.Builder newBuilder() {
        LCVideoDiary.Builder builder = new LCVideoDiary.Builder();
        builder.status = this.status;
        builder.elapsedTime = this.elapsed_time;
        builder.generatingProgress = this.generating_progress;
        builder.error = this.error;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LCVideoDiary)) {
            return false;
        } else {
            LCVideoDiary o = (LCVideoDiary) other;
            // The expression is false as soon as the unknown fields or any of the four fields
            // differ, and true only when all of them match, with two nulls counted as equal.
            return !Internal.equals(this.unknownFields(), o.unknownFields()) || !Internal.equals(this.status, o.status) || !Internal.equals(this.elapsed_time, o.elapsed_time) || !Internal.equals(this.generating_progress, o.generating_progress) || !Internal.equals(this.error, o.error) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not computed. Each field is
        // folded in as result*37+hash and a null adds 0, so a diary with only status set still
        // differs from an empty one.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            result = result * 37 + (this.elapsed_time != null ? this.elapsed_time.hashCode() : 0);
            result = result * 37 + (this.generating_progress != null ? this.generating_progress.hashCode() : 0);
            result = result * 37 + (this.error != null ? this.error.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Only non-null fields appear. With only status RECORDING set, ", status=RECORDING"
        // becomes "LCVideoDiary{status=RECORDING}", and an empty diary prints "LCVideoDiary{}".
        StringBuilder builder = new StringBuilder();
        if (this.status != null) {
            builder.append(", status=");
            builder.append(this.status);
        }

        if (this.elapsed_time != null) {
            builder.append(", elapsed_time=");
            builder.append(this.elapsed_time);
        }

        if (this.generating_progress != null) {
            builder.append(", generating_progress=");
            builder.append(this.generating_progress);
        }

        if (this.error != null) {
            builder.append(", error=");
            builder.append(this.error);
        }

        return builder.replace(0, 2, "LCVideoDiary{").append('}').toString();
    }

    /**
     * Wire numbers come from each constructor argument, not from declaration order, so reordering
     * the constants leaves the encoding unchanged while changing a number alters it.
     */
    public static enum Status implements WireEnum {
        IDLE(0),
        RECORDING(1),
        PAUSE(2),
        GENERATING(3),
        GENERATED(4),
        PAUSE_BY_USER(5);

        public static final ProtoAdapter<Status> ADAPTER = ProtoAdapter.newEnumAdapter(Status.class);
        private final int value;

        private Status(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return this.value;
        }

        /**
         * Maps a wire number back to its constant. Any number outside 0 to 5 returns null rather
         * than throwing, so callers must handle null.
         */
        public static Status fromValue(int value) {
            switch(value) {
                case 0:
                    return IDLE;
                case 1:
                    return RECORDING;
                case 2:
                    return PAUSE;
                case 3:
                    return GENERATING;
                case 4:
                    return GENERATED;
                case 5:
                    return PAUSE_BY_USER;
                default:
                    return null;
            }
        }
    }

    public static enum Error implements WireEnum {
        ERROR_NO_ENOUGH_IMAGES(0),
        ERROR_GENERATING_FAIL(1),
        ERROR_GENERATING_CANCELLED(2),
        ERROR_UNKNOWN(3);

        public static final ProtoAdapter<Error> ADAPTER = ProtoAdapter.newEnumAdapter(Error.class);
        private final int value;

        private Error(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return this.value;
        }

        /**
         * Maps a wire number to its constant. Numbers outside 0 to 3 return null, so callers must
         * handle null.
         */
        public static Error fromValue(int value) {
            switch(value) {
                case 0:
                    return ERROR_NO_ENOUGH_IMAGES;
                case 1:
                    return ERROR_GENERATING_FAIL;
                case 2:
                    return ERROR_GENERATING_CANCELLED;
                case 3:
                    return ERROR_UNKNOWN;
                default:
                    return null;
            }
        }
    }

    private static final class LCVideoDiaryAdapter extends ProtoAdapter<LCVideoDiary> {
        LCVideoDiaryAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LCVideoDiary.class);
        }

        @Override
        public int encodedSize(LCVideoDiary value) {
            // Every field adds 0 when null, matching the null checks in encode, and the
            // unknown-field bytes count at their raw size because they are copied out unchanged.
            return (value.status != null ? Status.ADAPTER.encodedSizeWithTag(1, value.status) : 0) + (value.elapsed_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.elapsed_time) : 0) + (value.generating_progress != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.generating_progress) : 0) + (value.error != null ? Error.ADAPTER.encodedSizeWithTag(4, value.error) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LCVideoDiary value) throws IOException {
            // Fields are written in ascending tag order, and each is written only when non-null.
            if (value.status != null) {
                Status.ADAPTER.encodeWithTag(writer, 1, value.status);
            }

            if (value.elapsed_time != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.elapsed_time);
            }

            if (value.generating_progress != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.generating_progress);
            }

            if (value.error != null) {
                Error.ADAPTER.encodeWithTag(writer, 4, value.error);
            }

            // Unknown fields, including unrecognised enum numbers saved during decode, are
            // appended raw so they reach the next reader unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LCVideoDiary decode(ProtoReader reader) throws IOException {
            LCVideoDiary.Builder builder = new LCVideoDiary.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                switch (tag) {
                    case -1:
                        reader.endMessage(token);
                        // No field is required, so reaching the end of the message always produces
                        // a diary, with unseen fields left null.
                        return builder.buildVideoDiary();
                    case 1:
                        // If the enum adapter finds no constant for the number, status is left
                        // unset and the number is stored under tag 1, so a later encode reproduces
                        // it.
                        try {
                            builder.setStatus(Status.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException exception) {
                            // Unrecognised enum values are kept as raw varints
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) exception.value);
                            break;
                        }
                    case 2:
                        builder.setElapsedTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.setGeneratingProgress(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        // Same handling as status: an error number with no constant is saved under
                        // tag 4 as a raw varint, and error stays null.
                        try {
                            builder.setError(Error.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException exception) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) exception.value);
                            break;
                        }
                    default:
                        // Fields this version does not know are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    /**
     * Mutable collector whose public fields can be assigned directly or through the chaining
     * setters; fields stay null until set.
     */
    public static final class Builder extends Message.Builder<LCVideoDiary, Builder> {
        public Status status;
        public Long elapsedTime;
        public Integer generatingProgress;
        public Error error;

        public Builder() {
        }

        public LCVideoDiary.Builder setStatus(Status status) {
            this.status = status;
            return this;
        }

        public LCVideoDiary.Builder setElapsedTime(Long elapsedTime) {
            this.elapsedTime = elapsedTime;
            return this;
        }

        public LCVideoDiary.Builder setGeneratingProgress(Integer generatingProgress) {
            this.generatingProgress = generatingProgress;
            return this;
        }

        public LCVideoDiary.Builder setError(Error error) {
            this.error = error;
            return this;
        }

        /**
         * No field is checked, so this always constructs a diary, even from a fresh Builder with
         * every field null.
         */
        public LCVideoDiary buildVideoDiary() {
            return new LCVideoDiary(this.status, this.elapsedTime, this.generatingProgress, this.error, this.buildUnknownFields());
        }

        @Override
        public LCVideoDiary build() {
            return this.buildVideoDiary();
        }
    }
}
