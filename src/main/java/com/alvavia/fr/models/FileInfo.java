/*
 * Holds a required exists flag, an optional 64-bit size and an optional md5 string, encoded and
 * decoded as a protobuf message through Wire. FileInfoBuilder gathers the values, and buildInfo
 * refuses a null exists flag. The adapter writes tags 1 to 3 and then the unknown fields; decode
 * keeps those unknown fields, so they survive a round trip.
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

public final class FileInfo extends Message<FileInfo, FileInfo.FileInfoBuilder> {
  public static final ProtoAdapter<FileInfo> ADAPTER = new FileInfoAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Proto defaults that decode does not apply, so a missing size or md5 stays null.
   */
  public static final Boolean DEFAULT_EXISTS = false;

  public static final Long DEFAULT_SIZE = 0L;

  public static final String DEFAULT_MD5 = "";

  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean exists;

  /**
   * The INT64 wire form is a varint; for example, 1024 takes two bytes.
   */
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long size;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String md5;

  public FileInfo(Boolean exists, Long size, String md5) {
    this(exists, size, md5, ByteString.EMPTY);
  }

  public FileInfo(Boolean exists, Long size, String md5, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.exists = exists;
    this.size = size;
    this.md5 = md5;
  }

  @Override
  public FileInfoBuilder newBuilder() {
    // Copies the fields and unknown fields, so building the builder unchanged gives an equal
    // message.
    FileInfoBuilder builder = new FileInfoBuilder();
    builder.exists = exists;
    builder.size = size;
    builder.md5 = md5;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FileInfo)) return false;
    FileInfo o = (FileInfo) other;
    // Unknown fields take part in equality along with the three declared fields.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(exists, o.exists)
        && Internal.equals(size, o.size)
        && Internal.equals(md5, o.md5);
  }

  @Override
  public int hashCode() {
    // Hash cached in the inherited field, where 0 means not yet computed. The hash is ((u*37 +
    // h(exists))*37 + h(size))*37 + h(md5), with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (exists != null ? exists.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      result = result * 37 + (md5 != null ? md5.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (exists != null) builder.append(", exists=").append(exists);
    if (size != null) builder.append(", size=").append(size);
    if (md5 != null) builder.append(", md5=").append(md5);
    // Replaces the leading ", " with the prefix. Example: only exists=false gives
    // "FileInfo{exists=false}", and with no fields set the result is "FileInfo{}".
    return builder.replace(0, 2, "FileInfo{").append('}').toString();
  }

  private static final class FileInfoAdapter extends ProtoAdapter<FileInfo> {
    FileInfoAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, FileInfo.class);
    }

    @Override
    public int encodedSize(FileInfo value) {
      // Must match encode exactly. Example: exists true and size 1024 with no md5 costs 5 bytes.
      // Tag 1 takes 2 (tag byte 8 and value 1). Tag 2 takes 3 (tag byte 16 and a two-byte varint).
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.exists)
          + (value.size != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.size) : 0)
          + (value.md5 != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.md5) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FileInfo value) throws IOException {
      // exists is required, so it has no null check; the other two fields are written only when
      // present.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.exists);
      if (value.size != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.size);
      if (value.md5 != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.md5);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FileInfo decode(ProtoReader reader) throws IOException {
      FileInfoBuilder builder = new FileInfoBuilder();
      // The token pairs this beginMessage with the endMessage below; nextTag returns -1 at the end
      // of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setExists(ProtoAdapter.BOOL.decode(reader)); break;
          // A repeated tag overwrites the earlier value.
          case 2: builder.setSize(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.setMd5(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Other tags are kept raw with their wire encoding and are rewritten by encode.
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.buildInfo();
    }
  }

  public static final class FileInfoBuilder extends Message.Builder<FileInfo, FileInfoBuilder> {
    public Boolean exists;

    public Long size;

    public String md5;

    public FileInfoBuilder() {
    }

    public FileInfoBuilder setExists(Boolean exists) {
      this.exists = exists;
      return this;
    }

    public FileInfoBuilder setSize(Long size) {
      this.size = size;
      return this;
    }

    public FileInfoBuilder setMd5(String md5) {
      this.md5 = md5;
      return this;
    }

    public FileInfo buildInfo() {
      // Only exists is checked; size and md5 may stay null.
      if (exists == null) {
        throw Internal.missingRequiredFields();
      }
      return new FileInfo(exists, size, md5, buildUnknownFields());
    }

    @Override
    public FileInfo build() {
      // Delegates to buildInfo, so build and buildInfo apply the same required-field check.
      return buildInfo();
    }
  }
}
