/*
 * Defines an immutable Wire protobuf message for one file entry: a file string (tag 1), a
 * thumbnail string (tag 2), a size (tag 3) and a media type enum (tag 4). DownloadFileMessage uses
 * its ADAPTER for the elements of its repeated list. Builder.build requires all four fields, so
 * decoding fails when any is absent. The nested Type enum maps wire numbers 1 and 2 to IMAGE and
 * VIDEO. The adapter keeps an unrecognized type number as an unknown field instead of failing
 * while it reads the stream.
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

public final class DownloadFileMessageFile extends Message<DownloadFileMessageFile, DownloadFileMessageFile.Builder> {
    public static final ProtoAdapter<DownloadFileMessageFile> ADAPTER = new ProtoAdapter_DownloadFileMessageFile();
    public static final String DEFAULT_FILE = "";
    public static final Long DEFAULT_SIZE = Long.valueOf(0);
    public static final String DEFAULT_THUMBNAIL = "";
    public static final Type DEFAULT_TYPE = Type.IMAGE;
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String file;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 3)
    public final Long size;
    @WireField(adapter = "com.alvavia.fr.models.DownloadFileMessageFile$Type#ADAPTER", tag = 4)
    public final Type type;
    /**
     * thumbnail is tag 2 although it is declared last; constructors, hashing, toString and the
     * adapter all follow tag order (file, thumbnail, size, type), not declaration order.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String thumbnail;

    public DownloadFileMessageFile(String file, String thumbnail, Long size, Type type) {
        this(file, thumbnail, size, type, ByteString.EMPTY);
    }

    public DownloadFileMessageFile(String file, String thumbnail, Long size, Type type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.file = file;
        this.thumbnail = thumbnail;
        this.size = size;
        this.type = type;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.file = this.file;
        builder.thumbnail = this.thumbnail;
        builder.size = this.size;
        builder.type = this.type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DownloadFileMessageFile)) {
            return false;
        }
        DownloadFileMessageFile o = (DownloadFileMessageFile) other;
        // Unknown fields are compared too, including an unrecognized type number kept by decode.
        if (!Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.file, o.file) || !Internal.equals(this.thumbnail, o.thumbnail) || !Internal.equals(this.size, o.size) || !Internal.equals(this.type, o.type)) {
            return false;
        }
        return true;
    }

    /**
     * The hash folds in unknown fields, then file, thumbnail, size and type, multiplying the
     * running value by 37 before each step, with 0 for any null field; 0 also marks the cache as
     * empty.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hashCode;
        int hashCode2 = (unknownFields().hashCode() * 37) + (this.file != null ? this.file.hashCode() : 0);
        if (this.thumbnail != null) {
            hashCode = this.thumbnail.hashCode();
        } else {
            hashCode = 0;
        }
        // From here hashCode holds the running total rather than the thumbnail hash, and hashCode2
        // is reused just below for the type hash.
        hashCode = (((hashCode2 * 37) + hashCode) * 37) + (this.size != null ? this.size.hashCode() : 0);
        if (this.type != null) {
            hashCode2 = this.type.hashCode();
        } else {
            hashCode2 = 0;
        }
        result = (hashCode * 37) + hashCode2;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.file != null) {
            builder.append(", file=");
            builder.append(this.file);
        }
        if (this.thumbnail != null) {
            builder.append(", thumbnail=");
            builder.append(this.thumbnail);
        }
        if (this.size != null) {
            builder.append(", size=");
            builder.append(this.size);
        }
        if (this.type != null) {
            builder.append(", type=");
            builder.append(this.type);
        }
        // For example, file "a.jpg", thumbnail "t", size 10 and type IMAGE give
        // "DownloadFileMessageFile{file=a.jpg, thumbnail=t, size=10, type=IMAGE}".
        return builder.replace(0, 2, "DownloadFileMessageFile{").append('}').toString();
    }

    private static final class ProtoAdapter_DownloadFileMessageFile extends ProtoAdapter<DownloadFileMessageFile> {
        ProtoAdapter_DownloadFileMessageFile() {
            super(FieldEncoding.LENGTH_DELIMITED, DownloadFileMessageFile.class);
        }

        public int encodedSize(DownloadFileMessageFile value) {
            // Worked size: file "ab" takes 4 bytes (tag, length, two chars), an empty thumbnail 2
            // bytes (tag and zero length), size 10 takes 2 bytes and IMAGE 2 bytes, for 10 bytes
            // before unknown fields.
            return (((ProtoAdapter.STRING.encodedSizeWithTag(1, value.file) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.thumbnail)) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.size)) + Type.ADAPTER.encodedSizeWithTag(4, value.type)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DownloadFileMessageFile value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.file);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.thumbnail);
            // Encode and decode both use the INT64 adapter, so a size round-trips through this
            // class; a negative size would take a 10-byte varint.
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.size);
            Type.ADAPTER.encodeWithTag(writer, 4, value.type);
            writer.writeBytes(value.unknownFields());
        }

        public DownloadFileMessageFile decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                FieldEncoding encoding;
                switch (tag) {
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    case 1:
                        builder.setFile(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setThumbnail(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setSize(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        // Type.ADAPTER throws EnumConstantNotFoundException when fromValue has no
                        // constant for the number. The catch keeps that raw number as a varint
                        // unknown field under tag 4 so encode writes it back. type stays null,
                        // though, so build at the end throws unless a known type also arrived.
                        try {
                            builder.setType(Type.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                            break;
                        }
                    default:
                        encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    /**
     * getValue supplies the number the enum adapter writes for each constant.
     */
    public enum Type implements WireEnum {
        IMAGE(1),
        VIDEO(2);

        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Any number other than 1 or 2, including 0, maps to null; the enum adapter turns that
         * null into the exception caught in decode.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 1:
                    return IMAGE;
                case 2:
                    return VIDEO;
                default:
                    return null;
            }
        }
    }

    public static final class Builder extends Message.Builder<DownloadFileMessageFile, Builder> {
        public String file;
        public Long size;
        public String thumbnail;
        public Type type;

        public Builder setFile(String file) {
            this.file = file;
            return this;
        }

        public Builder setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public Builder setSize(Long size) {
            this.size = size;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public DownloadFileMessageFile build() {
            // Internal.missingRequiredFields names every field that is still null, so one
            // exception reports all gaps at once.
            if (this.file == null || this.thumbnail == null || this.size == null || this.type == null) {
                throw Internal.missingRequiredFields(this.file, "file", this.thumbnail, "thumbnail", this.size, "size", this.type, "type");
            }
            return new DownloadFileMessageFile(this.file, this.thumbnail, this.size, this.type, buildUnknownFields());
        }
    }
}
