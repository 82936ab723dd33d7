/*
 * Holds a status record as an immutable Wire protobuf message. It has two states from the nested
 * State enum (for the queue and for a single file), a file name, counts, an index, sizes, space
 * figures, flags and a token. Instances come from the nested Builder, whose build requires a queue
 * state, and newBuilder copies a message back into a Builder for edits. The StateInfoAdapter,
 * exposed as ADAPTER, turns messages into bytes through encodedSize and encode and rebuilds them
 * in decode. It keeps unrecognised tags as unknown fields so they survive a round trip, and
 * equals, hashCode and toString cover all seventeen fields plus those unknown fields.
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

/**
 * Fields are public and final, so a message never changes after construction; a null field means
 * the tag was absent, and encode and toString both skip it.
 */
public final class FSGoogleDriveStateInfo extends Message<FSGoogleDriveStateInfo, FSGoogleDriveStateInfo.Builder> {

    /**
     * The shared adapter is passed to the Message superclass by every constructor; callers use it
     * to encode instances or to decode bytes into them.
     */
    public static final ProtoAdapter<FSGoogleDriveStateInfo> ADAPTER = new StateInfoAdapter();

    private static final long serialVersionUID = 0L;

    public static final State DEFAULT_QUEUE_STATE = State.UPLOAD_IDLE;

    public static final State DEFAULT_FILE_STATE = State.UPLOAD_IDLE;

    public static final String DEFAULT_FILE_NAME = "";

    public static final Integer DEFAULT_TOTAL = 0;

    public static final Integer DEFAULT_INDEX = 0;

    public static final Long DEFAULT_LAST_UPLOAD_DATE = 0L;

    public static final String DEFAULT_TOKEN = "";

    public static final Long DEFAULT_TOTAL_SIZE = 0L;

    public static final Long DEFAULT_HAS_UPLOAD_SIZE = 0L;

    public static final Boolean DEFAULT_UPLOAD_OPEN = false;

    public static final Boolean DEFAULT_UPLOAD_ONLY_FAVORITE = false;

    public static final Long DEFAULT_TOTAL_SPACE = 0L;

    public static final Long DEFAULT_REMAIN_SPACE = 0L;

    public static final Boolean DEFAULT_IS_SPACE_FULL = false;

    public static final Integer DEFAULT_TOTALINCLOUD = 0;

    public static final Integer DEFAULT_TOTALINTASK = 0;

    public static final Boolean DEFAULT_IS_SEVER_CAN_ACCESS = false;

    /**
     * Tag 1 is the only field that build insists on. Its values go through State.ADAPTER, which
     * maps the wire integer to a constant.
     */
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.FSGoogleDriveStateInfo$State#ADAPTER")
    public final State queue_state;

    @WireField(tag = 2, adapter = "com.alvavia.fr.models.FSGoogleDriveStateInfo$State#ADAPTER")
    public final State file_state;

    /**
     * Like every field except queue_state, a null here means absent: encode writes no bytes for it
     * and toString leaves it out.
     */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String file_name;

    /**
     * This and the other INT32 fields are written as varints, where a negative int32 takes ten
     * bytes on the wire while small positive counts take one or two.
     */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer total;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer index;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long last_upload_date;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String token;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long total_size;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long has_upload_size;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean upload_open;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean upload_only_favorite;

    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long total_space;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long remain_space;

    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_space_full;

    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer totalInCloud;

    @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer totalInTask;

    @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_sever_can_access;

    /**
     * This convenience constructor is for messages with no unknown fields and passes
     * ByteString.EMPTY to the full constructor.
     */
    public FSGoogleDriveStateInfo(State queue_state, State file_state, String file_name, Integer total, Integer index, Long last_upload_date, String token, Long total_size, Long has_upload_size, Boolean upload_open, Boolean upload_only_favorite, Long total_space, Long remain_space, Boolean is_space_full, Integer totalInCloud, Integer totalInTask, Boolean is_sever_can_access) {
        this(queue_state, file_state, file_name, total, index, last_upload_date, token, total_size, has_upload_size, upload_open, upload_only_favorite, total_space, remain_space, is_space_full, totalInCloud, totalInTask, is_sever_can_access, ByteString.EMPTY);
    }

    /**
     * Each argument is stored as given, with no null checks and no defaults, so a null stays null
     * in equals, hashCode, toString and encode. unknownFields holds the raw bytes of tags that
     * decode did not recognise.
     */
    public FSGoogleDriveStateInfo(State queue_state, State file_state, String file_name, Integer total, Integer index, Long last_upload_date, String token, Long total_size, Long has_upload_size, Boolean upload_open, Boolean upload_only_favorite, Long total_space, Long remain_space, Boolean is_space_full, Integer totalInCloud, Integer totalInTask, Boolean is_sever_can_access, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.queue_state = queue_state;
        this.file_state = file_state;
        this.file_name = file_name;
        this.total = total;
        this.index = index;
        this.last_upload_date = last_upload_date;
        this.token = token;
        this.total_size = total_size;
        this.has_upload_size = has_upload_size;
        this.upload_open = upload_open;
        this.upload_only_favorite = upload_only_favorite;
        this.total_space = total_space;
        this.remain_space = remain_space;
        this.is_space_full = is_space_full;
        this.totalInCloud = totalInCloud;
        this.totalInTask = totalInTask;
        this.is_sever_can_access = is_sever_can_access;
    }

    /**
     * Copies every field and the unknown fields into a fresh Builder.
     * msg.newBuilder().setTotal(5).build() therefore yields a new message that differs only in
     * total, while msg itself is unchanged.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.queueState = this.queue_state;
        builder.fileState = this.file_state;
        builder.fileName = this.file_name;
        builder.total = this.total;
        builder.index = this.index;
        builder.lastUploadDate = this.last_upload_date;
        builder.token = this.token;
        builder.totalSize = this.total_size;
        builder.hasUploadSize = this.has_upload_size;
        builder.uploadOpen = this.upload_open;
        builder.uploadOnlyFavorite = this.upload_only_favorite;
        builder.totalSpace = this.total_space;
        builder.remainSpace = this.remain_space;
        builder.isSpaceFull = this.is_space_full;
        builder.totalInCloud = this.totalInCloud;
        builder.totalInTask = this.totalInTask;
        builder.isSeverCanAccess = this.is_sever_can_access;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Identity short-circuits to true and a non-instance to false. Otherwise unknown fields are
     * compared first, then each field in tag order, and the first mismatch returns false.
     */
    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof FSGoogleDriveStateInfo)) {
            return false;
        } else {
            FSGoogleDriveStateInfo o = (FSGoogleDriveStateInfo)other;
            // Because unknown fields take part, two messages with identical known fields but
            // different unrecognised tags carried over from decode are not equal.
            return !Internal.equals(this.unknownFields(), o.unknownFields())?false:(!Internal.equals(this.queue_state, o.queue_state)?false:(!Internal.equals(this.file_state, o.file_state)?false:(!Internal.equals(this.file_name, o.file_name)?false:(!Internal.equals(this.total, o.total)?false:(!Internal.equals(this.index, o.index)?false:(!Internal.equals(this.last_upload_date, o.last_upload_date)?false:(!Internal.equals(this.token, o.token)?false:(!Internal.equals(this.total_size, o.total_size)?false:(!Internal.equals(this.has_upload_size, o.has_upload_size)?false:(!Internal.equals(this.upload_open, o.upload_open)?false:(!Internal.equals(this.upload_only_favorite, o.upload_only_favorite)?false:(!Internal.equals(this.total_space, o.total_space)?false:(!Internal.equals(this.remain_space, o.remain_space)?false:(!Internal.equals(this.is_space_full, o.is_space_full)?false:(!Internal.equals(this.totalInCloud, o.totalInCloud)?false:(!Internal.equals(this.totalInTask, o.totalInTask)?false:Internal.equals(this.is_sever_can_access, o.is_sever_can_access)))))))))))))))));
        }
    }

    /**
     * The result is cached in the hashCode field inherited from Message, where 0 means not yet
     * computed. A message whose computed hash is itself 0 is recomputed on every call and still
     * gets the same value, because the fields are final.
     */
    @Override
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            // Starts from the unknown fields' hash and folds in each field in tag order as result
            // times 37 plus the field's hash, with a null field adding 0. For example, a running
            // result of 2 and a field hash of 5 give 79.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.queue_state != null?this.queue_state.hashCode():0);
            result = result * 37 + (this.file_state != null?this.file_state.hashCode():0);
            result = result * 37 + (this.file_name != null?this.file_name.hashCode():0);
            result = result * 37 + (this.total != null?this.total.hashCode():0);
            result = result * 37 + (this.index != null?this.index.hashCode():0);
            result = result * 37 + (this.last_upload_date != null?this.last_upload_date.hashCode():0);
            result = result * 37 + (this.token != null?this.token.hashCode():0);
            result = result * 37 + (this.total_size != null?this.total_size.hashCode():0);
            result = result * 37 + (this.has_upload_size != null?this.has_upload_size.hashCode():0);
            result = result * 37 + (this.upload_open != null?this.upload_open.hashCode():0);
            result = result * 37 + (this.upload_only_favorite != null?this.upload_only_favorite.hashCode():0);
            result = result * 37 + (this.total_space != null?this.total_space.hashCode():0);
            result = result * 37 + (this.remain_space != null?this.remain_space.hashCode():0);
            result = result * 37 + (this.is_space_full != null?this.is_space_full.hashCode():0);
            result = result * 37 + (this.totalInCloud != null?this.totalInCloud.hashCode():0);
            result = result * 37 + (this.totalInTask != null?this.totalInTask.hashCode():0);
            result = result * 37 + (this.is_sever_can_access != null?this.is_sever_can_access.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Each non-null field appends a pair with a leading comma and space, and the final replace
     * swaps those first two characters for the class name and an opening brace. With queue_state
     * UPLOAD_IDLE and total 3, the buffer ", queue_state=UPLOAD_IDLE, total=3" becomes
     * FSGoogleDriveStateInfo{queue_state=UPLOAD_IDLE, total=3}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.queue_state != null) {
            builder.append(", queue_state=");
            builder.append(this.queue_state);
        }

        if(this.file_state != null) {
            builder.append(", file_state=");
            builder.append(this.file_state);
        }

        if(this.file_name != null) {
            builder.append(", file_name=");
            builder.append(this.file_name);
        }

        if(this.total != null) {
            builder.append(", total=");
            builder.append(this.total);
        }

        if(this.index != null) {
            builder.append(", index=");
            builder.append(this.index);
        }

        if(this.last_upload_date != null) {
            builder.append(", last_upload_date=");
            builder.append(this.last_upload_date);
        }

        if(this.token != null) {
            builder.append(", token=");
            builder.append(this.token);
        }

        if(this.total_size != null) {
            builder.append(", total_size=");
            builder.append(this.total_size);
        }

        if(this.has_upload_size != null) {
            builder.append(", has_upload_size=");
            builder.append(this.has_upload_size);
        }

        if(this.upload_open != null) {
            builder.append(", upload_open=");
            builder.append(this.upload_open);
        }

        if(this.upload_only_favorite != null) {
            builder.append(", upload_only_favorite=");
            builder.append(this.upload_only_favorite);
        }

        if(this.total_space != null) {
            builder.append(", total_space=");
            builder.append(this.total_space);
        }

        if(this.remain_space != null) {
            builder.append(", remain_space=");
            builder.append(this.remain_space);
        }

        if(this.is_space_full != null) {
            builder.append(", is_space_full=");
            builder.append(this.is_space_full);
        }

        if(this.totalInCloud != null) {
            builder.append(", totalInCloud=");
            builder.append(this.totalInCloud);
        }

        if(this.totalInTask != null) {
            builder.append(", totalInTask=");
            builder.append(this.totalInTask);
        }

        if(this.is_sever_can_access != null) {
            builder.append(", is_sever_can_access=");
            builder.append(this.is_sever_can_access);
        }

        // When every field is null the buffer is empty, and StringBuilder.replace clamps the end
        // index to the length. The result is then FSGoogleDriveStateInfo{} rather than an
        // exception.
        return builder.replace(0, 2, "FSGoogleDriveStateInfo{").append('}').toString();
    }

    /**
     * Each constant carries the integer written on the wire, from 1 to 4, and getValue returns
     * that integer when the adapter encodes a state.
     */
    public static enum State implements WireEnum {
        UPLOAD_IDLE(1),
        UPLOAD_ONGOING(2),
        UPLOAD_FAILED(3),
        UPLOAD_COMPLETE(4);

        /**
         * Wire builds this adapter from the enum class; it writes getValue as a varint and reads
         * values back through fromValue.
         */
        public static final ProtoAdapter<State> ADAPTER = ProtoAdapter.newEnumAdapter(State.class);
        private final int value;

        private State(int value) {
            this.value = value;
        }

        /**
         * Maps a wire integer back to its constant, and any value outside 1 to 4, including 0,
         * returns null. In decode such a value ends up as an unknown field instead of a state.
         */
        public static State fromValue(int value) {
            switch(value) {
                case 1:
                    return UPLOAD_IDLE;
                case 2:
                    return UPLOAD_ONGOING;
                case 3:
                    return UPLOAD_FAILED;
                case 4:
                    return UPLOAD_COMPLETE;
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    /**
     * The codec is declared LENGTH_DELIMITED, so when this message is nested in another one it is
     * written as a length prefix followed by the bytes encode produces.
     */
    private static final class StateInfoAdapter extends ProtoAdapter<FSGoogleDriveStateInfo> {

        StateInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, FSGoogleDriveStateInfo.class);
        }

        /**
         * Sums the tagged size of each non-null field plus the raw unknown-field bytes. It must
         * count exactly the bytes encode writes, because length-delimited framing relies on it, so
         * a field added to encode must be added here in the same way.
         */
        @Override
        public int encodedSize(FSGoogleDriveStateInfo value) {
            // Tag 1 is counted without a null check, mirroring encode, because queue_state is the
            // required field.
            return State.ADAPTER.encodedSizeWithTag(1, value.queue_state) + (value.file_state != null?State.ADAPTER.encodedSizeWithTag(2, value.file_state):0) + (value.file_name != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.file_name):0) + (value.total != null?ProtoAdapter.INT32.encodedSizeWithTag(4, value.total):0) + (value.index != null?ProtoAdapter.INT32.encodedSizeWithTag(5, value.index):0) + (value.last_upload_date != null?ProtoAdapter.INT64.encodedSizeWithTag(6, value.last_upload_date):0) + (value.token != null?ProtoAdapter.STRING.encodedSizeWithTag(7, value.token):0) + (value.total_size != null?ProtoAdapter.INT64.encodedSizeWithTag(8, value.total_size):0) + (value.has_upload_size != null?ProtoAdapter.INT64.encodedSizeWithTag(9, value.has_upload_size):0) + (value.upload_open != null?ProtoAdapter.BOOL.encodedSizeWithTag(10, value.upload_open):0) + (value.upload_only_favorite != null?ProtoAdapter.BOOL.encodedSizeWithTag(11, value.upload_only_favorite):0) + (value.total_space != null?ProtoAdapter.INT64.encodedSizeWithTag(12, value.total_space):0) + (value.remain_space != null?ProtoAdapter.INT64.encodedSizeWithTag(13, value.remain_space):0) + (value.is_space_full != null?ProtoAdapter.BOOL.encodedSizeWithTag(14, value.is_space_full):0) + (value.totalInCloud != null?ProtoAdapter.INT32.encodedSizeWithTag(15, value.totalInCloud):0) + (value.totalInTask != null?ProtoAdapter.INT32.encodedSizeWithTag(16, value.totalInTask):0) + (value.is_sever_can_access != null?ProtoAdapter.BOOL.encodedSizeWithTag(17, value.is_sever_can_access):0) + value.unknownFields().size();
        }

        /**
         * Writes fields in tag order and skips nulls, so an absent field costs no bytes and
         * decodes back as null rather than as its default.
         */
        @Override
        public void encode(ProtoWriter writer, FSGoogleDriveStateInfo value) throws IOException {
            // Tag 1 is written unconditionally because build requires a queue state.
            State.ADAPTER.encodeWithTag(writer, 1, value.queue_state);
            if(value.file_state != null) {
                State.ADAPTER.encodeWithTag(writer, 2, value.file_state);
            }

            if(value.file_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.file_name);
            }

            if(value.total != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.total);
            }

            if(value.index != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.index);
            }

            if(value.last_upload_date != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.last_upload_date);
            }

            if(value.token != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.token);
            }

            if(value.total_size != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 8, value.total_size);
            }

            if(value.has_upload_size != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 9, value.has_upload_size);
            }

            if(value.upload_open != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.upload_open);
            }

            if(value.upload_only_favorite != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.upload_only_favorite);
            }

            if(value.total_space != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 12, value.total_space);
            }

            if(value.remain_space != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 13, value.remain_space);
            }

            if(value.is_space_full != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.is_space_full);
            }

            if(value.totalInCloud != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 15, value.totalInCloud);
            }

            if(value.totalInTask != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 16, value.totalInTask);
            }

            if(value.is_sever_can_access != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.is_sever_can_access);
            }

            // Unknown fields are appended as raw bytes after all known tags. Tags that decode did
            // not recognise therefore survive a decode and re-encode, though they end up after the
            // known ones.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1 at the end of the message, sets each recognised
         * field on a fresh Builder, and builds the result. A tag seen twice keeps its last value,
         * because each case just calls the setter again. The outer loop body runs once, since
         * after the inner loop it closes the message and returns.
         */
        @Override
        public FSGoogleDriveStateInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage marks this message's bounds and must be handed back to
            // endMessage once all its tags are read.
            long token = reader.beginMessage();

            while(true) {
                int tag;
                while((tag = reader.nextTag()) != -1) {
                    try {
                        switch(tag) {
                            case 1:
                                // A state value outside 1 to 4 makes the enum adapter throw
                                // EnumConstantNotFoundException, which the catch below handles for
                                // both state tags.
                                builder.setQueueState(State.ADAPTER.decode(reader));
                                break;
                            case 2:
                                builder.setFileState(State.ADAPTER.decode(reader));
                                break;
                            case 3:
                                builder.setFileName(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 4:
                                builder.setTotal(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 5:
                                builder.setIndex(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 6:
                                builder.setLastUploadDate(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 7:
                                builder.setToken(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 8:
                                builder.setTotalSize(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 9:
                                builder.setHasUploadSize(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 10:
                                builder.setUploadOpen(ProtoAdapter.BOOL.decode(reader));
                                break;
                            case 11:
                                builder.setUploadOnlyFavorite(ProtoAdapter.BOOL.decode(reader));
                                break;
                            case 12:
                                builder.setTotalSpace(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 13:
                                builder.setRemainSpace(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 14:
                                builder.setIsSpaceFull(ProtoAdapter.BOOL.decode(reader));
                                break;
                            case 15:
                                builder.setTotalInCloud(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 16:
                                builder.setTotalInTask(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 17:
                                builder.setIsSeverCanAccess(ProtoAdapter.BOOL.decode(reader));
                                break;
                            default:
                                // An unrecognised tag is read raw according to its wire encoding
                                // and kept on the builder, so encode writes it out again rather
                                // than dropping it.
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                                builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    } catch (EnumConstantNotFoundException e) {
                        // Unrecognised enum values are kept as unknown varint fields.
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                    }
                }

                // Closes the scope opened by beginMessage. build then enforces the required queue
                // state, so bytes without a valid tag 1 fail at this point.
                reader.endMessage(token);
                return builder.build();
            }
        }
    }

    /**
     * The Builder is a mutable staging area with public fields and chained setters that return
     * this. It can be filled directly, through the setters or by newBuilder, and it inherits
     * unknown-field collection from Message.Builder.
     */
    public static final class Builder extends Message.Builder<FSGoogleDriveStateInfo, Builder> {

        /**
         * This field is required: build throws while it is null.
         */
        public State queueState;
        public State fileState;
        public String fileName;
        public Integer total;
        public Integer index;
        public Long lastUploadDate;
        public String token;
        public Long totalSize;
        public Long hasUploadSize;
        public Boolean uploadOpen;
        public Boolean uploadOnlyFavorite;
        public Long totalSpace;
        public Long remainSpace;
        public Boolean isSpaceFull;
        public Integer totalInCloud;
        public Integer totalInTask;
        public Boolean isSeverCanAccess;

        public Builder() {
        }

        /**
         * Each setter stores its value as given, null included. Passing null clears a field, so
         * encode omits that field.
         */
        public Builder setQueueState(State queue_state) {
            this.queueState = queue_state;
            return this;
        }

        public Builder setFileState(State file_state) {
            this.fileState = file_state;
            return this;
        }

        public Builder setFileName(String file_name) {
            this.fileName = file_name;
            return this;
        }

        public Builder setTotal(Integer total) {
            this.total = total;
            return this;
        }

        public Builder setIndex(Integer index) {
            this.index = index;
            return this;
        }

        public Builder setLastUploadDate(Long last_upload_date) {
            this.lastUploadDate = last_upload_date;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setTotalSize(Long total_size) {
            this.totalSize = total_size;
            return this;
        }

        public Builder setHasUploadSize(Long has_upload_size) {
            this.hasUploadSize = has_upload_size;
            return this;
        }

        public Builder setUploadOpen(Boolean upload_open) {
            this.uploadOpen = upload_open;
            return this;
        }

        public Builder setUploadOnlyFavorite(Boolean upload_only_favorite) {
            this.uploadOnlyFavorite = upload_only_favorite;
            return this;
        }

        public Builder setTotalSpace(Long total_space) {
            this.totalSpace = total_space;
            return this;
        }

        public Builder setRemainSpace(Long remain_space) {
            this.remainSpace = remain_space;
            return this;
        }

        public Builder setIsSpaceFull(Boolean is_space_full) {
            this.isSpaceFull = is_space_full;
            return this;
        }

        public Builder setTotalInCloud(Integer totalInCloud) {
            this.totalInCloud = totalInCloud;
            return this;
        }

        public Builder setTotalInTask(Integer totalInTask) {
            this.totalInTask = totalInTask;
            return this;
        }

        public Builder setIsSeverCanAccess(Boolean is_sever_can_access) {
            this.isSeverCanAccess = is_sever_can_access;
            return this;
        }

        /**
         * Checks the single required field, then passes every field plus the collected unknown
         * fields to the full constructor. Optional fields left null stay null in the resulting
         * message.
         */
        @Override
        public FSGoogleDriveStateInfo build() {
            if(this.queueState == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            } else {
                return new FSGoogleDriveStateInfo(this.queueState, this.fileState, this.fileName, this.total, this.index, this.lastUploadDate, this.token, this.totalSize, this.hasUploadSize, this.uploadOpen, this.uploadOnlyFavorite, this.totalSpace, this.remainSpace, this.isSpaceFull, this.totalInCloud, this.totalInTask, this.isSeverCanAccess, this.buildUnknownFields());
            }
        }
    }
}
