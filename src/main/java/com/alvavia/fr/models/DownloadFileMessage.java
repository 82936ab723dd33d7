/*
 * Defines an immutable protobuf message, serialized through the Wire library, that carries a
 * required share flag (tag 1) and a repeated list of file entries (tag 2) whose bytes are handled
 * by DownloadFileMessageFile's adapter. Instances come from the constructors or from the nested
 * Builder. The private adapter decodes by filling a Builder tag by tag and calling build at the
 * end of the message. It encodes each known field with its tag, then appends any unknown-field
 * bytes kept from decoding, so fields this class does not know survive a decode/encode round trip.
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
import java.util.List;

import okio.ByteString;

public final class DownloadFileMessage extends Message<DownloadFileMessage, DownloadFileMessage.Builder> {
    public static final ProtoAdapter<DownloadFileMessage> ADAPTER = new ProtoAdapter_DownloadFileMessage();
    public static final Boolean DEFAULT_ISSHARE = Boolean.valueOf(false);
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 1)
    public final Boolean isShare;
    @WireField(adapter = "com.alvavia.fr.models.DownloadFileMessageFile#ADAPTER", label = WireField.Label.REPEATED, tag = 2)
    public final List<DownloadFileMessageFile> files;

    public DownloadFileMessage(Boolean isShare, List<DownloadFileMessageFile> files) {
        this(isShare, files, ByteString.EMPTY);
    }

    public DownloadFileMessage(Boolean isShare, List<DownloadFileMessageFile> files, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.isShare = isShare;
        // Internal.immutableCopyOf backs the public final list, so holders of the message cannot
        // add or remove entries through this field.
        this.files = Internal.immutableCopyOf("files", files);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.isShare = this.isShare;
        // The builder gets a list from Internal.copyOf rather than this message's immutable list,
        // because decode and callers append to builder.files directly.
        builder.files = Internal.copyOf("files", this.files);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DownloadFileMessage)) {
            return false;
        }
        DownloadFileMessage o = (DownloadFileMessage) other;
        // Unknown fields take part in equality, so two messages with the same flag and files but
        // different retained unknown bytes are not equal.
        if (!Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.isShare, o.isShare) || !Internal.equals(this.files, o.files)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The cache field comes from Message and 0 means "not yet computed"; the fields are final,
        // so a cached value never goes stale, but a hash that really is 0 is recomputed on every
        // call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hashCode;
        int hashCode2 = (unknownFields().hashCode() * 37) + (this.isShare != null ? this.isShare.hashCode() : 0);
        if (this.files != null) {
            hashCode = this.files.hashCode();
        } else {
            hashCode = 1;
        }
        result = (hashCode2 * 37) + hashCode;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.isShare != null) {
            builder.append(", isShare=");
            builder.append(this.isShare);
        }
        if (this.files != null) {
            builder.append(", files=");
            builder.append(this.files);
        }
        // The leading ", " of the first appended field is swapped for the class prefix. For
        // example, isShare=true with no files gives ", isShare=true, files=[]", which becomes
        // "DownloadFileMessage{isShare=true, files=[]}".
        return builder.replace(0, 2, "DownloadFileMessage{").append('}').toString();
    }

    private static final class ProtoAdapter_DownloadFileMessage extends ProtoAdapter<DownloadFileMessage> {
        ProtoAdapter_DownloadFileMessage() {
            super(FieldEncoding.LENGTH_DELIMITED, DownloadFileMessage.class);
        }

        public int encodedSize(DownloadFileMessage value) {
            // A set BOOL field costs 2 bytes, one for the tag and one for the value; each file
            // then adds its own tag, length prefix and encoded body, plus the raw unknown bytes.
            return (ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isShare) + DownloadFileMessageFile.ADAPTER.asRepeated().encodedSizeWithTag(2, value.files)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, DownloadFileMessage value) throws IOException {
            // Fields are written in ascending tag order, and the retained unknown bytes always
            // come last.
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isShare);
            if (value.files != null) {
                DownloadFileMessageFile.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.files);
            }
            writer.writeBytes(value.unknownFields());
        }

        public DownloadFileMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up; that is the only way
                // out of the loop.
                int tag = reader.nextTag();
                FieldEncoding encoding;
                switch (tag) {
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    case 1:
                        builder.setIsShare(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 occurrence appends one element, so entries keep their order
                        // on the wire.
                        builder.files.add(DownloadFileMessageFile.ADAPTER.decode(reader));
                        break;
                    default:
                        encoding = reader.peekFieldEncoding();
                        // An unrecognized tag is stored with its wire encoding so encode can write
                        // it back unchanged.
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    public static final class Builder extends Message.Builder<DownloadFileMessage, Builder> {
        /**
         * Starts as an empty mutable list so decode can append without a null check. An empty list
         * is valid, since build checks only isShare.
         */
        public List<DownloadFileMessageFile> files = Internal.newMutableList();
        public Boolean isShare;

        public Builder setIsShare(Boolean isShare) {
            this.isShare = isShare;
            return this;
        }

        public DownloadFileMessage build() {
            if (this.isShare != null) {
                return new DownloadFileMessage(this.isShare, this.files, buildUnknownFields());
            }
            throw Internal.missingRequiredFields(this.isShare, "isShare");
        }
    }
}
