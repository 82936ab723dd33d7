/*
 * Wraps a required on/off flag and an optional upload scope as an immutable Wire protobuf message
 * with tags 1 and 2. The nested Scope enum maps its constants to wire numbers 1 and 2 and has its
 * own adapter, which EnableAdapter uses for tag 2. Decoding fills an EnableBuilder, and
 * buildEnable rejects input that has no enable value. Scope numbers the enum does not know are
 * kept as raw unknown fields rather than failing the decode. Encoding writes enable, then the
 * scope when set, then the retained unknown bytes.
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

public final class FSGoogleDriveEnable extends Message<FSGoogleDriveEnable, FSGoogleDriveEnable.EnableBuilder> {
    public static final ProtoAdapter<FSGoogleDriveEnable> ADAPTER = new EnableAdapter();
    /**
     * The builder and decode never apply these defaults: a missing upload_scope stays null, and a
     * missing enable makes buildEnable throw.
     */
    public static final Boolean DEFAULT_ENABLE = Boolean.valueOf(false);
    public static final Scope DEFAULT_UPLOAD_SCOPE = Scope.UPLOAD_ALL;
    private static final long serialVersionUID = 0;
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean enable;
    @WireField(tag = 2, adapter = "com.alvavia.fr.models.FSGoogleDriveEnable$Scope#ADAPTER")
    public final Scope upload_scope;

    /**
     * Each constant's value is its protobuf number. fromValue is the reverse map and returns null
     * for any other number, e.g. fromValue(3) is null; a null there makes the newEnumAdapter
     * adapter throw EnumConstantNotFoundException on decode.
     */
    public enum Scope implements WireEnum {
        UPLOAD_ALL(1),
        UPLOAD_FAVORITE(2);
        
        public static final ProtoAdapter<Scope> ADAPTER = ProtoAdapter.newEnumAdapter(Scope.class);
        private final int value;

        private Scope(int value) {
            this.value = value;
        }

        public static Scope fromValue(int value) {
            switch (value) {
                case 1:
                    return UPLOAD_ALL;
                case 2:
                    return UPLOAD_FAVORITE;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    private static final class EnableAdapter extends ProtoAdapter<FSGoogleDriveEnable> {
        EnableAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, FSGoogleDriveEnable.class);
        }

        public int encodedSize(FSGoogleDriveEnable value) {
            // enable is measured and written without a null check, unlike upload_scope, so it is
            // handled as always present. encodedSize and encode must stay in step because this
            // count is the exact length of encode's output.
            int enableSize = ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable);
            int scopeSize = value.upload_scope != null ? Scope.ADAPTER.encodedSizeWithTag(2, value.upload_scope) : 0;
            // For example, enable true with UPLOAD_FAVORITE costs 2 bytes for tag 1 and its varint
            // plus 2 bytes for tag 2 and varint 2, so 4 plus any unknown bytes.
            return scopeSize + enableSize + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, FSGoogleDriveEnable value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable);
            if (value.upload_scope != null) {
                Scope.ADAPTER.encodeWithTag(writer, 2, value.upload_scope);
            }
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until nextTag returns -1, then calls endMessage with the beginMessage token;
         * for a repeated tag the last value wins.
         */
        public FSGoogleDriveEnable decode(ProtoReader reader) throws IOException {
            FSGoogleDriveEnable.EnableBuilder builder = new FSGoogleDriveEnable.EnableBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.buildEnable();
                }
                switch (tag) {
                    case 1:
                        builder.setEnable(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        // The caught exception carries the number read, e.g. 7, which goes under
                        // tag 2 as a varint. Re-encoding then emits tag 2 with value 7 again,
                        // while uploadScope stays null or keeps an earlier value.
                        try {
                            builder.setUploadScope(Scope.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            // Unknown scope values are kept as unknown fields
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e.value));
                            break;
                        }
                    // Other tags keep their raw value under the wire type they were sent with.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    public static final class EnableBuilder extends Message.Builder<FSGoogleDriveEnable, EnableBuilder> {
        public Boolean enable;
        public Scope uploadScope;

        public FSGoogleDriveEnable.EnableBuilder setEnable(Boolean enable) {
            this.enable = enable;
            return this;
        }

        public FSGoogleDriveEnable.EnableBuilder setUploadScope(Scope uploadScope) {
            this.uploadScope = uploadScope;
            return this;
        }

        /**
         * enable is the only required field. A builder without it, including one that decode
         * filled from bytes lacking tag 1, throws from Internal.missingRequiredFields instead of
         * returning a message. The public constructors make no such check.
         */
        public FSGoogleDriveEnable buildEnable() {
            if (this.enable != null) {
                return new FSGoogleDriveEnable(this.enable, this.uploadScope, buildUnknownFields());
            }
            throw Internal.missingRequiredFields();
        }

        @Override
        public FSGoogleDriveEnable build() {
            return buildEnable();
        }
    }

    public FSGoogleDriveEnable(Boolean enable, Scope upload_scope) {
        this(enable, upload_scope, ByteString.EMPTY);
    }

    public FSGoogleDriveEnable(Boolean enable, Scope upload_scope, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.enable = enable;
        this.upload_scope = upload_scope;
    }

    /**
     * Copies both fields and the unknown bytes, so an unchanged builder rebuilds an equal message.
     */
    public FSGoogleDriveEnable.EnableBuilder newBuilder() {
        EnableBuilder builder = new EnableBuilder();
        builder.enable = this.enable;
        builder.uploadScope = this.upload_scope;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof FSGoogleDriveEnable)) {
            return false;
        }
        FSGoogleDriveEnable o = (FSGoogleDriveEnable) other;
        // Equal only when the unknown bytes, enable and upload_scope all match.
        return !Internal.equals(unknownFields(), o.unknownFields()) || !Internal.equals(this.enable, o.enable) || !Internal.equals(this.upload_scope, o.upload_scope) ? false : true;
    }

    /**
     * Cached in Message's hashCode field, with 0 meaning not yet computed. The value is
     * (unknownFields hash * 37 + enable hash) * 37 + scope hash. An enum's hash is identity-based,
     * so it can differ between JVM runs but is stable within one.
     */
    public int hashCode() {
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int hashCode;
        int result = unknownFields().hashCode() * 37;
        if (this.enable != null) {
            hashCode = this.enable.hashCode();
        } else {
            hashCode = 0;
        }
        cached = (result + hashCode) * 37;
        int scopeHash = this.upload_scope != null ? this.upload_scope.hashCode() : 0;
        result = cached + scopeHash;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.enable != null) {
            builder.append(", enable=").append(this.enable);
        }
        if (this.upload_scope != null) {
            builder.append(", upload_scope=").append(this.upload_scope);
        }
        // With neither field set this gives FSGoogleDriveEnable{}; with only enable false it gives
        // FSGoogleDriveEnable{enable=false}.
        return builder.replace(0, 2, "FSGoogleDriveEnable{").append('}').toString();
    }
}
