/*
 * Holds an immutable protocol-buffer message describing upload queue and per-file progress, byte
 * counts and storage-space figures, read and written through the Wire runtime. Instances come from
 * the nested builder, from newBuilder() on an existing message, or from the static adapter's
 * decode, which feeds each tag it reads into a builder and finishes with build(). Encoding goes
 * back through that adapter, which writes tags 1 to 17 in order and then the preserved
 * unknown-field bytes. The nested State enum supplies the integer codes used for tags 1 and 2, and
 * build() rejects any message whose tag 1 is unset.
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

public final class LLDropBoxStateInfo extends Message<LLDropBoxStateInfo, LLDropBoxStateInfo.LLDropBoxStateInfoBuilder> {
	private static final long serialVersionUID = 0L;
	
	/**
	 * Single codec for this type; the constructor hands it to the Message base class, so every
	 * instance's encode and decode calls go through this object.
	 */
	public static final ProtoAdapter<LLDropBoxStateInfo> ADAPTER = new com.alvavia.fr.models.LLDropBoxStateInfo.LLDropBoxStateInfoAdapter();
	
	/**
	 * None of these DEFAULT_ values is filled in by the constructor, builder or decoder shown
	 * here, so a field missing from the input reads as null rather than as its default.
	 */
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
	 * Tag 1 is decoded through the State enum adapter and is the only field whose absence makes
	 * build() throw; every other field may stay null.
	 */
	@WireField(tag = 1, adapter = "com.alvavia.fr.models.LLDropBoxStateInfo$State#ADAPTER")
	public final State queue_state;
	
	@WireField(tag = 2, adapter = "com.alvavia.fr.models.LLDropBoxStateInfo$State#ADAPTER")
	public final State file_state;
	
	@WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
	public final String file_name;
	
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
	 * Convenience form for messages built in code: it forwards to the full constructor with
	 * ByteString.EMPTY, so there are no unknown fields to carry.
	 */
	public LLDropBoxStateInfo(State queue_state, State file_state, String file_name, Integer total, Integer index, Long last_upload_date, String token, Long total_size, Long has_upload_size, Boolean upload_open, Boolean upload_only_favorite, Long total_space, Long remain_space, Boolean is_space_full, Integer totalInCloud, Integer totalInTask, Boolean is_sever_can_access) {
		this(queue_state, file_state, file_name, total, index, last_upload_date, token, total_size, has_upload_size, upload_open, upload_only_favorite, total_space, remain_space, is_space_full, totalInCloud, totalInTask, is_sever_can_access, ByteString.EMPTY);
	}
	
	/**
	 * Stores each reference exactly as passed, with no null checks, and gives unknownFields to the
	 * base class so that bytes for tags this schema does not know are written out again on
	 * re-encoding.
	 */
	public LLDropBoxStateInfo(State queue_state, State file_state, String file_name, Integer total, Integer index, Long last_upload_date, String token, Long total_size, Long has_upload_size, Boolean upload_open, Boolean upload_only_favorite, Long total_space, Long remain_space, Boolean is_space_full, Integer totalInCloud, Integer totalInTask, Boolean is_sever_can_access, ByteString unknownFields) {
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
	
	@Override
	public LLDropBoxStateInfoBuilder newBuilder() {
		// Copies every field back into a fresh builder so a caller can change a few values and
		// build a new message; the original instance is left untouched.
		LLDropBoxStateInfoBuilder builder = new com.alvavia.fr.models.LLDropBoxStateInfo.LLDropBoxStateInfoBuilder();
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
		// Carrying the unknown fields over means a decode, edit and encode cycle keeps tags this
		// code does not recognise instead of dropping them.
		builder.addUnknownFields(unknownFields());
		return builder;
	}
	
	@Override
	public boolean equals(Object other) {
		// Identity short-cut first, then a type check, which also makes a null argument return
		// false.
		if (other == this) return true;
		if (!(other instanceof LLDropBoxStateInfo)) return false;
		LLDropBoxStateInfo o = (LLDropBoxStateInfo) other;
		// Unknown fields are compared as well, so two messages with the same known values but
		// different unrecognised bytes are not equal; a field that is null on both sides counts as
		// equal, matching hashCode's use of 0 for null.
		return Internal.equals(unknownFields(), o.unknownFields())
				&& Internal.equals(queue_state, o.queue_state)
				&& Internal.equals(file_state, o.file_state)
				&& Internal.equals(file_name, o.file_name)
				&& Internal.equals(total, o.total)
				&& Internal.equals(index, o.index)
				&& Internal.equals(last_upload_date, o.last_upload_date)
				&& Internal.equals(token, o.token)
				&& Internal.equals(total_size, o.total_size)
				&& Internal.equals(has_upload_size, o.has_upload_size)
				&& Internal.equals(upload_open, o.upload_open)
				&& Internal.equals(upload_only_favorite, o.upload_only_favorite)
				&& Internal.equals(total_space, o.total_space)
				&& Internal.equals(remain_space, o.remain_space)
				&& Internal.equals(is_space_full, o.is_space_full)
				&& Internal.equals(totalInCloud, o.totalInCloud)
				&& Internal.equals(totalInTask, o.totalInTask)
				&& Internal.equals(is_sever_can_access, o.is_sever_can_access);
	}
	
	@Override
	public int hashCode() {
		// Cached in the inherited field; 0 means not yet computed.
		int result = this.hashCode;
		if (result == 0) {
			result = unknownFields().hashCode();
			// Each step multiplies the running value by 37 and adds the next field's hash, null
			// adding 0; for example, with an unknown-fields hash h and queue_state hash q, after
			// this line result is h*37+q, and the next line gives (h*37+q)*37 plus file_state's
			// hash.
			result = result * 37 + (queue_state != null ? queue_state.hashCode() : 0);
			result = result * 37 + (file_state != null ? file_state.hashCode() : 0);
			result = result * 37 + (file_name != null ? file_name.hashCode() : 0);
			result = result * 37 + (total != null ? total.hashCode() : 0);
			result = result * 37 + (index != null ? index.hashCode() : 0);
			result = result * 37 + (last_upload_date != null ? last_upload_date.hashCode() : 0);
			result = result * 37 + (token != null ? token.hashCode() : 0);
			result = result * 37 + (total_size != null ? total_size.hashCode() : 0);
			result = result * 37 + (has_upload_size != null ? has_upload_size.hashCode() : 0);
			result = result * 37 + (upload_open != null ? upload_open.hashCode() : 0);
			result = result * 37 + (upload_only_favorite != null ? upload_only_favorite.hashCode() : 0);
			result = result * 37 + (total_space != null ? total_space.hashCode() : 0);
			result = result * 37 + (remain_space != null ? remain_space.hashCode() : 0);
			result = result * 37 + (is_space_full != null ? is_space_full.hashCode() : 0);
			result = result * 37 + (totalInCloud != null ? totalInCloud.hashCode() : 0);
			result = result * 37 + (totalInTask != null ? totalInTask.hashCode() : 0);
			result = result * 37 + (is_sever_can_access != null ? is_sever_can_access.hashCode() : 0);
			// Caching is sound because all fields are final; a message whose hash really comes out
			// as 0 is simply recomputed on every call, still giving the same answer.
			this.hashCode = result;
		}
		return result;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Only non-null fields are printed, each with a leading ", "; for example, queue_state
		// UPLOAD_IDLE and total 3 yield "LLDropBoxStateInfo{queue_state=UPLOAD_IDLE, total=3}",
		// and a message with every field null gives "LLDropBoxStateInfo{}" because replace clamps
		// its end to the empty buffer.
		if (queue_state != null) builder.append(", queue_state=").append(queue_state);
		if (file_state != null) builder.append(", file_state=").append(file_state);
		if (file_name != null) builder.append(", file_name=").append(file_name);
		if (total != null) builder.append(", total=").append(total);
		if (index != null) builder.append(", index=").append(index);
		if (last_upload_date != null) builder.append(", last_upload_date=").append(last_upload_date);
		if (token != null) builder.append(", token=").append(token);
		if (total_size != null) builder.append(", total_size=").append(total_size);
		if (has_upload_size != null) builder.append(", has_upload_size=").append(has_upload_size);
		if (upload_open != null) builder.append(", upload_open=").append(upload_open);
		if (upload_only_favorite != null) builder.append(", upload_only_favorite=").append(upload_only_favorite);
		if (total_space != null) builder.append(", total_space=").append(total_space);
		if (remain_space != null) builder.append(", remain_space=").append(remain_space);
		if (is_space_full != null) builder.append(", is_space_full=").append(is_space_full);
		if (totalInCloud != null) builder.append(", totalInCloud=").append(totalInCloud);
		if (totalInTask != null) builder.append(", totalInTask=").append(totalInTask);
		if (is_sever_can_access != null) builder.append(", is_sever_can_access=").append(is_sever_can_access);
		// Replace the leading ", " with the message name.
		return builder.replace(0, 2, "LLDropBoxStateInfo{").append('}').toString();
	}
	
	/**
	 * Mutable, camel-cased counterpart of the message; its public fields can be set directly or
	 * through the chaining setters, and each build() call makes a new immutable instance from the
	 * current values.
	 */
	public static final class LLDropBoxStateInfoBuilder extends Message.Builder<LLDropBoxStateInfo, LLDropBoxStateInfoBuilder> {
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
		
		public LLDropBoxStateInfoBuilder() {
		}
		
		/**
		 * Each setter overwrites the previous value, including with null, and returns the builder
		 * so calls can be chained; the decoder depends on this overwrite, so a tag repeated in the
		 * input keeps its last value.
		 */
		public LLDropBoxStateInfoBuilder queueState(State queueState) {
			this.queueState = queueState;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder fileState(State fileState) {
			this.fileState = fileState;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder fileName(String fileName) {
			this.fileName = fileName;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder total(Integer total) {
			this.total = total;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder index(Integer index) {
			this.index = index;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder lastUploadDate(Long lastUploadDate) {
			this.lastUploadDate = lastUploadDate;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder token(String token) {
			this.token = token;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder totalSize(Long totalSize) {
			this.totalSize = totalSize;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder hasUploadSize(Long hasUploadSize) {
			this.hasUploadSize = hasUploadSize;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder uploadOpen(Boolean uploadOpen) {
			this.uploadOpen = uploadOpen;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder uploadOnlyFavorite(Boolean uploadOnlyFavorite) {
			this.uploadOnlyFavorite = uploadOnlyFavorite;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder totalSpace(Long totalSpace) {
			this.totalSpace = totalSpace;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder remainSpace(Long remainSpace) {
			this.remainSpace = remainSpace;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder isSpaceFull(Boolean isSpaceFull) {
			this.isSpaceFull = isSpaceFull;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder totalInCloud(Integer totalInCloud) {
			this.totalInCloud = totalInCloud;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder totalInTask(Integer totalInTask) {
			this.totalInTask = totalInTask;
			return this;
		}
		
		public LLDropBoxStateInfoBuilder isSeverCanAccess(Boolean isSeverCanAccess) {
			this.isSeverCanAccess = isSeverCanAccess;
			return this;
		}
		
		@Override
		public LLDropBoxStateInfo build() {
			// queue_state is the only required field.
			if (queueState == null) {
				// Because decode() ends with build(), input lacking tag 1 fails here too; for
				// example, a tag 1 carrying the number 7 is stored as an unknown field instead,
				// leaves queueState null, and so also makes decoding throw.
				throw Internal.missingRequiredFields(new Object[] {});
			}
			// buildUnknownFields() supplies the bytes collected by addUnknownField and
			// addUnknownFields, so a built message keeps them for equals, hashCode and
			// re-encoding.
			return new LLDropBoxStateInfo(queueState, fileState, fileName, total, index, lastUploadDate, token, totalSize, hasUploadSize, uploadOpen, uploadOnlyFavorite, totalSpace, remainSpace, isSpaceFull, totalInCloud, totalInTask, isSeverCanAccess, buildUnknownFields());
		}
	}
	
	private static final class LLDropBoxStateInfoAdapter extends ProtoAdapter<LLDropBoxStateInfo> {
		LLDropBoxStateInfoAdapter() {
			// LENGTH_DELIMITED is the wire type a message takes when it appears as a field inside
			// another message.
			super(FieldEncoding.LENGTH_DELIMITED, LLDropBoxStateInfo.class);
		}
		
		@Override
		public int encodedSize(LLDropBoxStateInfo value) {
			// Must add up to exactly the bytes encode() writes, field for field and with the same
			// null checks, so any field added to one method has to be added to the other; the
			// unknown fields count at their raw byte length.
			return State.ADAPTER.encodedSizeWithTag(1, value.queue_state)
					  + (value.file_state != null ? State.ADAPTER.encodedSizeWithTag(2, value.file_state) : 0)
					  + (value.file_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.file_name) : 0)
					  + (value.total != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.total) : 0)
					  + (value.index != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.index) : 0)
					  + (value.last_upload_date != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.last_upload_date) : 0)
					  + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.token) : 0)
					  + (value.total_size != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.total_size) : 0)
					  + (value.has_upload_size != null ? ProtoAdapter.INT64.encodedSizeWithTag(9, value.has_upload_size) : 0)
					  + (value.upload_open != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.upload_open) : 0)
					  + (value.upload_only_favorite != null ? ProtoAdapter.BOOL.encodedSizeWithTag(11, value.upload_only_favorite) : 0)
					  + (value.total_space != null ? ProtoAdapter.INT64.encodedSizeWithTag(12, value.total_space) : 0)
					  + (value.remain_space != null ? ProtoAdapter.INT64.encodedSizeWithTag(13, value.remain_space) : 0)
					  + (value.is_space_full != null ? ProtoAdapter.BOOL.encodedSizeWithTag(14, value.is_space_full) : 0)
					  + (value.totalInCloud != null ? ProtoAdapter.INT32.encodedSizeWithTag(15, value.totalInCloud) : 0)
					  + (value.totalInTask != null ? ProtoAdapter.INT32.encodedSizeWithTag(16, value.totalInTask) : 0)
					  + (value.is_sever_can_access != null ? ProtoAdapter.BOOL.encodedSizeWithTag(17, value.is_sever_can_access) : 0)
					  + value.unknownFields().size();
		}
		
		@Override
		public void encode(ProtoWriter writer, LLDropBoxStateInfo value) throws IOException {
			// Written with no null check, unlike the fields below, because build() and the
			// constructors used after decoding are expected to have set it.
			State.ADAPTER.encodeWithTag(writer, 1, value.queue_state);
			if (value.file_state != null) State.ADAPTER.encodeWithTag(writer, 2, value.file_state);
			if (value.file_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.file_name);
			if (value.total != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.total);
			if (value.index != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.index);
			if (value.last_upload_date != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.last_upload_date);
			if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.token);
			if (value.total_size != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.total_size);
			if (value.has_upload_size != null) ProtoAdapter.INT64.encodeWithTag(writer, 9, value.has_upload_size);
			if (value.upload_open != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.upload_open);
			if (value.upload_only_favorite != null) ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.upload_only_favorite);
			if (value.total_space != null) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.total_space);
			if (value.remain_space != null) ProtoAdapter.INT64.encodeWithTag(writer, 13, value.remain_space);
			if (value.is_space_full != null) ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.is_space_full);
			if (value.totalInCloud != null) ProtoAdapter.INT32.encodeWithTag(writer, 15, value.totalInCloud);
			if (value.totalInTask != null) ProtoAdapter.INT32.encodeWithTag(writer, 16, value.totalInTask);
			if (value.is_sever_can_access != null) ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.is_sever_can_access);
			// Unknown bytes are always appended after tag 17, so a decoded message that had
			// unknown tags in the middle comes out with them moved to the end when encoded again.
			writer.writeBytes(value.unknownFields());
		}
		
		@Override
		public LLDropBoxStateInfo decode(ProtoReader reader) throws IOException {
			com.alvavia.fr.models.LLDropBoxStateInfo.LLDropBoxStateInfoBuilder builder = new com.alvavia.fr.models.LLDropBoxStateInfo.LLDropBoxStateInfoBuilder();
			// The token from beginMessage must be passed back to endMessage, which is how the
			// reader knows where this message stops; nextTag() returns -1 at that point and ends
			// the loop.
			long token = reader.beginMessage();
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					case 1: {
						try {
							// State.ADAPTER throws EnumConstantNotFoundException for a number that
							// fromValue does not map, and that exception is caught below.
							builder.queueState(State.ADAPTER.decode(reader));
						} catch (ProtoAdapter.EnumConstantNotFoundException e) {
							// Unrecognized enum values are kept as unknown fields.
							builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
						}
						break;
					}
					case 2: {
						try {
							builder.fileState(State.ADAPTER.decode(reader));
						} catch (ProtoAdapter.EnumConstantNotFoundException e) {
							// As with tag 1, an unrecognised number leaves fileState unchanged,
							// which is null unless an earlier occurrence of tag 2 had already set
							// it, and keeps the raw number as an unknown varint.
							builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
						}
						break;
					}
					case 3: builder.fileName(ProtoAdapter.STRING.decode(reader)); break;
					case 4: builder.total(ProtoAdapter.INT32.decode(reader)); break;
					case 5: builder.index(ProtoAdapter.INT32.decode(reader)); break;
					case 6: builder.lastUploadDate(ProtoAdapter.INT64.decode(reader)); break;
					case 7: builder.token(ProtoAdapter.STRING.decode(reader)); break;
					case 8: builder.totalSize(ProtoAdapter.INT64.decode(reader)); break;
					case 9: builder.hasUploadSize(ProtoAdapter.INT64.decode(reader)); break;
					case 10: builder.uploadOpen(ProtoAdapter.BOOL.decode(reader)); break;
					case 11: builder.uploadOnlyFavorite(ProtoAdapter.BOOL.decode(reader)); break;
					case 12: builder.totalSpace(ProtoAdapter.INT64.decode(reader)); break;
					case 13: builder.remainSpace(ProtoAdapter.INT64.decode(reader)); break;
					case 14: builder.isSpaceFull(ProtoAdapter.BOOL.decode(reader)); break;
					case 15: builder.totalInCloud(ProtoAdapter.INT32.decode(reader)); break;
					case 16: builder.totalInTask(ProtoAdapter.INT32.decode(reader)); break;
					case 17: builder.isSeverCanAccess(ProtoAdapter.BOOL.decode(reader)); break;
					default: {
						// Tags outside 1 to 17 are read with the raw adapter for their wire
						// encoding, so their value survives intact and is written back by
						// encode().
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
					}
				}
			}
			reader.endMessage(token);
			// Validation of the required tag 1 happens only here, after the whole message has been
			// read.
			return builder.build();
		}
	}
	
	/**
	 * Has four constants numbered 1 to 4 and no constant for 0, so a zero on the wire is not a
	 * valid State.
	 */
	public enum State implements WireEnum {
		UPLOAD_IDLE(1),
		
		UPLOAD_ONGOING(2),
		
		UPLOAD_FAILED(3),
		
		UPLOAD_COMPLETE(4);
		
		/**
		 * The generated enum adapter turns wire integers into constants through fromValue; a
		 * number with no constant is reported as EnumConstantNotFoundException, which the message
		 * decoder relies on.
		 */
		public static final ProtoAdapter<State> ADAPTER = ProtoAdapter.newEnumAdapter(State.class);
		
		private final int value;
		
		private State(int value) {
			this.value = value;
		}
		
		/**
		 * Returns null for any number outside 1 to 4; for example, fromValue(0) and fromValue(5)
		 * both give null.
		 */
		public static State fromValue(int value) {
			switch (value) {
				case 1: return UPLOAD_IDLE;
				case 2: return UPLOAD_ONGOING;
				case 3: return UPLOAD_FAILED;
				case 4: return UPLOAD_COMPLETE;
				default: return null;
			}
		}
		
		@Override
		public int getValue() {
			return value;
		}
	}
}
