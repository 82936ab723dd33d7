/*
 * Holds a required path string and four optional 32-bit integers, and turns them into protobuf
 * bytes and back through Wire. The message is immutable: FileDownloadParamBuilder gathers the
 * values, and buildParam refuses a null path. The private adapter writes tags 1 to 5 in order and
 * then the unknown fields. Its decode feeds each tag into a fresh builder before building, so
 * unrecognized tags are carried through a round trip.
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

public final class FileDownloadParam extends Message<FileDownloadParam, FileDownloadParam.FileDownloadParamBuilder> {
  public static final ProtoAdapter<FileDownloadParam> ADAPTER = new FileDownloadParamAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Proto defaults that decode does not fill in: a field absent from the input stays null.
   */
  public static final String DEFAULT_PATH = "";

  public static final Integer DEFAULT_START = 0;

  public static final Integer DEFAULT_END = 0;

  public static final Integer DEFAULT_FILE_BLOCK_SIZE_BYTES = 0;

  public static final Integer DEFAULT_SPEED_LIMIT_BYTES_PER_SECOND = 0;

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String path;

  /**
   * The INT32 wire form is a varint: values 0 to 127 take one byte, while a negative value is
   * sign-extended to ten bytes.
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer start;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer end;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer file_block_size_bytes;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer speed_limit_bytes_per_second;

  public FileDownloadParam(String path, Integer start, Integer end, Integer file_block_size_bytes,
      Integer speed_limit_bytes_per_second) {
    // Starts with no unknown fields.
    this(path, start, end, file_block_size_bytes, speed_limit_bytes_per_second, ByteString.EMPTY);
  }

  public FileDownloadParam(String path, Integer start, Integer end, Integer file_block_size_bytes,
      Integer speed_limit_bytes_per_second, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.path = path;
    this.start = start;
    this.end = end;
    this.file_block_size_bytes = file_block_size_bytes;
    this.speed_limit_bytes_per_second = speed_limit_bytes_per_second;
  }

  @Override
  public FileDownloadParamBuilder newBuilder() {
    // The builder uses camelCase names, so the last two copies map the snake_case message fields
    // onto differently named builder fields. A new field must be mapped here by hand.
    FileDownloadParamBuilder builder = new FileDownloadParamBuilder();
    builder.path = path;
    builder.start = start;
    builder.end = end;
    builder.fileBlockSizeBytes = file_block_size_bytes;
    builder.speedLimitBytesPerSecond = speed_limit_bytes_per_second;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FileDownloadParam)) return false;
    FileDownloadParam o = (FileDownloadParam) other;
    // Unknown fields count toward equality, so identical known fields with different unknown tags
    // compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(path, o.path)
        && Internal.equals(start, o.start)
        && Internal.equals(end, o.end)
        && Internal.equals(file_block_size_bytes, o.file_block_size_bytes)
        && Internal.equals(speed_limit_bytes_per_second, o.speed_limit_bytes_per_second);
  }

  @Override
  public int hashCode() {
    // Hash cached in the inherited hashCode field, where 0 means not yet computed. The hash folds
    // each field as result*37 plus that field's hash, in declaration order, with null counting as
    // 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (path != null ? path.hashCode() : 0);
      result = result * 37 + (start != null ? start.hashCode() : 0);
      result = result * 37 + (end != null ? end.hashCode() : 0);
      result = result * 37 + (file_block_size_bytes != null ? file_block_size_bytes.hashCode() : 0);
      result = result * 37 + (speed_limit_bytes_per_second != null ? speed_limit_bytes_per_second.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (path != null) builder.append(", path=").append(path);
    if (start != null) builder.append(", start=").append(start);
    if (end != null) builder.append(", end=").append(end);
    if (file_block_size_bytes != null) builder.append(", file_block_size_bytes=").append(file_block_size_bytes);
    if (speed_limit_bytes_per_second != null) builder.append(", speed_limit_bytes_per_second=").append(speed_limit_bytes_per_second);
    // Replaces the leading ", " with the class prefix. Example: path "a" and start 5 give
    // "FileDownloadParam{path=a, start=5}".
    return builder.replace(0, 2, "FileDownloadParam{").append('}').toString();
  }

  private static final class FileDownloadParamAdapter extends ProtoAdapter<FileDownloadParam> {
    FileDownloadParamAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, FileDownloadParam.class);
    }

    @Override
    public int encodedSize(FileDownloadParam value) {
      // Must match encode byte for byte. Example: path "a/b" costs 5 bytes (tag byte 10, length
      // byte 3 and three characters). start 300 costs 3 bytes (tag byte 16 plus a two-byte
      // varint). Together they total 8.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.path)
          + (value.start != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.start) : 0)
          + (value.end != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.end) : 0)
          + (value.file_block_size_bytes != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.file_block_size_bytes) : 0)
          + (value.speed_limit_bytes_per_second != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.speed_limit_bytes_per_second) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FileDownloadParam value) throws IOException {
      // path is required, so it is written without a null check; buildParam refuses a null path.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path);
      if (value.start != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.start);
      if (value.end != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.end);
      if (value.file_block_size_bytes != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.file_block_size_bytes);
      if (value.speed_limit_bytes_per_second != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.speed_limit_bytes_per_second);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FileDownloadParam decode(ProtoReader reader) throws IOException {
      FileDownloadParamBuilder builder = new FileDownloadParamBuilder();
      // beginMessage and endMessage bracket this message's bytes; nextTag returns -1 when they are
      // used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setPath(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag overwrites the earlier value, because the setters only assign.
          case 2: builder.setStart(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setEnd(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setFileBlockSizeBytes(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.setSpeedLimitBytesPerSecond(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognized tags are kept raw with their wire encoding, so encode writes them back
            // out.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.buildParam();
    }
  }

  /**
   * Mutable builder with chaining setters; two field names differ from the message's snake_case
   * names.
   */
  public static final class FileDownloadParamBuilder extends Message.Builder<FileDownloadParam, FileDownloadParamBuilder> {
    public String path;

    public Integer start;

    public Integer end;

    public Integer fileBlockSizeBytes;

    public Integer speedLimitBytesPerSecond;

    public FileDownloadParamBuilder() {
    }

    public FileDownloadParamBuilder setPath(String path) {
      this.path = path;
      return this;
    }

    public FileDownloadParamBuilder setStart(Integer start) {
      this.start = start;
      return this;
    }

    public FileDownloadParamBuilder setEnd(Integer end) {
      this.end = end;
      return this;
    }

    public FileDownloadParamBuilder setFileBlockSizeBytes(Integer fileBlockSizeBytes) {
      this.fileBlockSizeBytes = fileBlockSizeBytes;
      return this;
    }

    public FileDownloadParamBuilder setSpeedLimitBytesPerSecond(Integer speedLimitBytesPerSecond) {
      this.speedLimitBytesPerSecond = speedLimitBytesPerSecond;
      return this;
    }

    public FileDownloadParam buildParam() {
      // Only path is checked; the four integers may stay null.
      if (path == null) {
        throw Internal.missingRequiredFields();
      }
      return new FileDownloadParam(path, start, end, fileBlockSizeBytes, speedLimitBytesPerSecond, buildUnknownFields());
    }

    @Override
    public FileDownloadParam build() {
      // Delegates to buildParam, so build and buildParam apply the same required-field check.
      return buildParam();
    }
  }
}
