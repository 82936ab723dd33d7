/*
 * Carries an update status as a Wire protobuf message: a required Type stage plus version, size,
 * progress, error message, log lines, time and branch fields. Builder collects values, and
 * buildUpdateState turns them into an immutable message, refusing to build without a type.
 * UpdateStateAdapter decodes bytes into a Builder and encodes a message back, field by field in
 * tag order. Tags the code does not model, and Type numbers it does not list, are kept as unknown
 * fields so they survive a decode followed by an encode. newBuilder reverses a build, and equals
 * and hashCode read all eleven fields plus the unknown bytes.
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
import java.util.List;

import okio.ByteString;

/**
 * Every field is final and set only by the constructor, so a message does not change after it is
 * built; an altered copy goes through newBuilder and a fresh build.
 */
public final class LLFRUpdateState extends Message<LLFRUpdateState, LLFRUpdateState.Builder> {
    /**
     * Assigned in the static block below and not here; both constructors hand it to the Message
     * superclass.
     */
    public static final ProtoAdapter<LLFRUpdateState> ADAPTER;
    public static final Integer DEFAULT_PROGRESS;
    private static final long serialVersionUID = 0;

    public final static java.lang.String DEFAULT_BRANCH = "";
    public final static java.lang.String DEFAULT_CREATE_TIME = "";
    public static final Long DEFAULT_DOWNLOADED_SIZE;
    public final static java.lang.String DEFAULT_ERROR_MSG = "";
    public static final Boolean DEFAULT_ISFIRMWARE;
    public static final Long DEFAULT_PACKAGE_SIZE;
    public static final Type DEFAULT_TYPE;
    public final static java.lang.String DEFAULT_VERSION_NAME = "";
    public final static java.lang.Integer DEFAULT_VERSION_CODE = 0;
    /**
     * A field's tag, not its place in this list, is its wire identity: encode writes tags in order
     * 1 to 11, while these declarations follow a different order.
     */
    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String branch;
    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String create_time;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long downloaded_size;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String error_msg;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean isFirmware;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer progress;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long package_size;
    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLFRUpdateState$Type#ADAPTER")
    public final Type type;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String version_name;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer version_code;
    /**
     * Repeated: every tag-9 entry read from the wire adds one string, in the order it was read.
     */
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    public final List<String> update_logs;

    /**
     * Update stages, each with a fixed wire number from 0 to 6 that getValue reports when the enum
     * is encoded.
     */
    public enum Type implements WireEnum {
        NO_UPDATE(0),
        UPDATE_AVAILABLE(1),
        DOWNLOADING(2),
        DOWNLOADING_ERROR(3),
        DOWNLOADED(4),
        INSTALLING(5),
        INSTALLING_ERROR(6);

        /**
         * Built from the enum class itself; decode catches the EnumConstantNotFoundException that
         * decoding through it raises for a number it cannot map.
         */
        public static final ProtoAdapter<Type> ADAPTER = ProtoAdapter.newEnumAdapter(Type.class);
        private final int value;

        Type(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return this.value;
        }

        /**
         * Reverse of getValue: 4 gives DOWNLOADED, and any number outside 0 to 6, such as 7 or -1,
         * gives null.
         */
        public static Type fromValue(int value) {
            switch (value) {
                case 0:
                    return NO_UPDATE;
                case 1:
                    return UPDATE_AVAILABLE;
                case 2:
                    return DOWNLOADING;
                case 3:
                    return DOWNLOADING_ERROR;
                case 4:
                    return DOWNLOADED;
                case 5:
                    return INSTALLING;
                case 6:
                    return INSTALLING_ERROR;
                default:
                    return null;
            }
        }
    }

    /**
     * Reads and writes the message as length-delimited protobuf. encodedSize must count exactly
     * the bytes that encode writes, because that size is written in front of the bytes when this
     * message sits inside another one.
     */
    private final static class UpdateStateAdapter extends ProtoAdapter<LLFRUpdateState> {
        UpdateStateAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLFRUpdateState.class);
        }

        /**
         * Adds the tagged size of each non-null field to the size of the unknown-field bytes; a
         * null field adds nothing because encode skips it as well.
         */
        @Override
        public int encodedSize(LLFRUpdateState log) {
            int branchSize = 0;
            // Type and update_logs are counted without a null check. Type is the one field
            // buildUpdateState requires, and the constructor always sets update_logs from
            // Internal.immutableCopyOf.
            int size = (log.isFirmware != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, log.isFirmware) : 0) + Type.ADAPTER.encodedSizeWithTag(1, log.type) + (log.version_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, log.version_name) : 0) + (log.version_code != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, log.version_code) : 0) + (log.package_size != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, log.package_size) : 0) + (log.downloaded_size != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, log.downloaded_size) : 0) + (log.progress != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, log.progress) : 0) + (log.error_msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, log.error_msg) : 0) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(9, log.update_logs) + (log.create_time != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, log.create_time) : 0);
            if (log.branch != null) {
                branchSize = ProtoAdapter.STRING.encodedSizeWithTag(11, log.branch);
            }
            // Unknown fields are counted at their raw byte length, because encode writes them back
            // byte for byte.
            return branchSize + size + log.unknownFields().size();
        }

        /**
         * Writes the fields in ascending tag order and skips null ones, then appends the saved
         * unknown bytes, so tags this class does not model come back out after a decode.
         */
        @Override
        public void encode(ProtoWriter writer, LLFRUpdateState log) throws IOException {
            Type.ADAPTER.encodeWithTag(writer, 1, log.type);
            if (log.isFirmware != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 2, log.isFirmware);
            }
            if (log.version_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, log.version_name);
            }
            if (log.version_code != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, log.version_code);
            }
            if (log.package_size != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, log.package_size);
            }
            if (log.downloaded_size != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, log.downloaded_size);
            }
            if (log.progress != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 7, log.progress);
            }
            if (log.error_msg != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, log.error_msg);
            }
            // Each list element becomes its own tag-9 entry, so an empty list writes nothing.
            if (log.update_logs != null) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 9, log.update_logs);
            }
            if (log.create_time != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, log.create_time);
            }
            if (log.branch != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, log.branch);
            }
            writer.writeBytes(log.unknownFields());
        }

        /**
         * Reads tag/value pairs into a Builder in whatever order they arrive. When a single-valued
         * tag appears twice, the later value overwrites the earlier one: tag 7 read as 30 and then
         * as 60 leaves progress at 60.
         */
        @Override
        public LLFRUpdateState decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is passed back to endMessage after the loop; these two
            // calls bracket the reading of this message.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 means there are no more fields in this message.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    // An unknown Type number leaves builder.type unset. If no tag-1 entry with a
                    // known number arrives, decoding ends in the missing-field exception from
                    // buildUpdateState, even though the number itself is kept.
                    case 1:
                        try {
                            builder.setType(Type.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            // An enum value this version doesn't know is kept as an unknown field.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf(e.value));
                            break;
                        }
                    case 2:
                        builder.setIsFirmware(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 3:
                        builder.setVersionName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setVersionCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.setPackageSize(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.setDownloadedSize(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 7:
                        builder.setProgress(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.setErrorMsg(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Appends rather than sets, so duplicate strings are kept and their order
                    // follows the wire.
                    case 9:
                        builder.updateLogs.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.setCreateTime(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.setBranch(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Any other tag is read raw, using the encoding that the wire announces, and
                    // is stored as an unknown field that encode later writes back.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            // Shares buildUpdateState with build, so a decode fails the same way when no known
            // type was read.
            return builder.buildUpdateState();
        }
    }

    /**
     * Mutable staging area. Its fields are public and can be set directly or through the chaining
     * setters; nothing is checked until buildUpdateState runs.
     */
    public static final class Builder extends Message.Builder<LLFRUpdateState, Builder> {
        public String branch;
        public String createTime;
        public Long downloadedSize;
        public String errorMsg;
        public Boolean isFirmware;
        public Integer progress;
        public Long packageSize;
        public Type type;
        public String versionName;
        public Integer versionCode;
        /**
         * Starts as an empty mutable list and has no setter; callers add to it directly, as decode
         * does for tag 9.
         */
        public List<String> updateLogs = Internal.newMutableList();

        @Override
        public LLFRUpdateState build() {
            return buildUpdateState();
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setIsFirmware(Boolean isFirmware) {
            this.isFirmware = isFirmware;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setVersionCode(Integer code) {
            this.versionCode = code;
            return this;
        }

        public Builder setPackageSize(Long size) {
            this.packageSize = size;
            return this;
        }

        public Builder setDownloadedSize(Long downloadedSize) {
            this.downloadedSize = downloadedSize;
            return this;
        }

        public Builder setProgress(Integer progress) {
            this.progress = progress;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public Builder setCreateTime(String createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setBranch(String branch) {
            this.branch = branch;
            return this;
        }

        /**
         * Requires only type. Every other field, null or not, goes straight to the constructor
         * together with the unknown fields collected so far.
         */
        public LLFRUpdateState buildUpdateState() {
            if (this.type != null) {
                return new LLFRUpdateState(this.type, this.isFirmware, this.versionName, this.versionCode, this.packageSize, this.downloadedSize, this.progress, this.errorMsg, this.updateLogs, this.createTime, this.branch, buildUnknownFields());
            }
            // The array pairs each value with its field name for Internal.missingRequiredFields to
            // report.
            throw Internal.missingRequiredFields(new Object[]{this.type, "type"});
        }
    }

    static {
        // ADAPTER has to exist before any instance is created, because both constructors pass it
        // to Message, and the static initializer runs before any constructor call.
        ADAPTER = new UpdateStateAdapter();
        DEFAULT_TYPE = Type.NO_UPDATE;
        DEFAULT_ISFIRMWARE = false;
        DEFAULT_PACKAGE_SIZE = 0L;
        DEFAULT_DOWNLOADED_SIZE = 0L;
        DEFAULT_PROGRESS = 0;
    }

    /**
     * Builds a message with no unknown fields.
     */
    public LLFRUpdateState(Type type, Boolean isFirmware, String version_name, Integer version_code, Long package_size, Long downloaded_size, Integer progress, String error_msg, List<String> update_logs, String create_time, String branch) {
        this(type, isFirmware, version_name, version_code, package_size, downloaded_size, progress, error_msg, update_logs, create_time, branch, ByteString.EMPTY);
    }

    public LLFRUpdateState(Type type, Boolean isFirmware, String version_name, Integer version_code, Long package_size, Long downloaded_size, Integer progress, String error_msg, List<String> update_logs, String create_time, String branch, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.isFirmware = isFirmware;
        this.version_name = version_name;
        this.version_code = version_code;
        this.package_size = package_size;
        this.downloaded_size = downloaded_size;
        this.progress = progress;
        this.error_msg = error_msg;
        this.update_logs = Internal.immutableCopyOf("update_logs", update_logs);
        this.create_time = create_time;
        this.branch = branch;
    }

    /**
     * Inverse of buildUpdateState: copies every field and the unknown bytes into a new Builder, so
     * building that Builder unchanged gives a message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.type = this.type;
        builder.isFirmware = this.isFirmware;
        builder.versionName = this.version_name;
        builder.versionCode = this.version_code;
        builder.packageSize = this.package_size;
        builder.downloadedSize = this.downloaded_size;
        builder.progress = this.progress;
        builder.errorMsg = this.error_msg;
        builder.updateLogs = Internal.copyOf("update_logs", this.update_logs);
        builder.createTime = this.create_time;
        builder.branch = this.branch;
        // If the unknown fields were not carried over, a rebuilt message would drop the tags this
        // class does not model.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in the comparison, so two messages with the same known fields but
     * different unrecognised bytes are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LLFRUpdateState)) {
            return false;
        }
        LLFRUpdateState o = (LLFRUpdateState) other;
        return Internal.equals(unknownFields(), o.unknownFields()) && Internal.equals(this.type, o.type) && Internal.equals(this.isFirmware, o.isFirmware) && Internal.equals(this.version_name, o.version_name) && Internal.equals(this.version_code, o.version_code) && Internal.equals(this.package_size, o.package_size) && Internal.equals(this.downloaded_size, o.downloaded_size) && Internal.equals(this.progress, o.progress) && Internal.equals(this.error_msg, o.error_msg) && Internal.equals(this.update_logs, o.update_logs) && Internal.equals(this.create_time, o.create_time) && Internal.equals(this.branch, o.branch);
    }

    /**
     * Starts from the unknown-field hash, then for each field multiplies the running value by 37
     * and adds that field's hash, or 0 when the field is null. For example, with unknown hash u
     * and type hash t, the first step gives u*37 + t. Overflow simply wraps around in int
     * arithmetic.
     */
    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a
        // message whose hash works out to 0 is therefore recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int fieldHash;
        int branchHash = 0;
        int hashCode = unknownFields().hashCode();
        int partialHash = ((((((((hashCode * 37 + (this.type != null ? this.type.hashCode() : 0)) * 37
                + (this.isFirmware != null ? this.isFirmware.hashCode() : 0)) * 37
                + (this.version_name != null ? this.version_name.hashCode() : 0)) * 37
                + (this.version_code != null ? this.version_code.hashCode() : 0)) * 37
                + (this.package_size != null ? this.package_size.hashCode() : 0)) * 37
                + (this.downloaded_size != null ? this.downloaded_size.hashCode() : 0)) * 37
                + (this.progress != null ? this.progress.hashCode() : 0)) * 37
                + (this.error_msg != null ? this.error_msg.hashCode() : 0)) * 37;
        if (this.update_logs != null) {
            fieldHash = this.update_logs.hashCode();
        } else {
            // A null update_logs adds 1, unlike the other fields, which add 0 when null.
            fieldHash = 1;
        }
        partialHash = (partialHash + fieldHash) * 37;
        if (this.create_time != null) {
            fieldHash = this.create_time.hashCode();
        } else {
            fieldHash = 0;
        }
        fieldHash = (partialHash + fieldHash) * 37;
        if (this.branch != null) {
            branchHash = this.branch.hashCode();
        }
        hashCode = fieldHash + branchHash;
        this.hashCode = hashCode;
        return hashCode;
    }

    /**
     * Appends each non-null field, each one prefixed with ", ".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }
        if (this.isFirmware != null) {
            builder.append(", isFirmware=").append(this.isFirmware);
        }
        if (this.version_name != null) {
            builder.append(", version_name=").append(this.version_name);
        }
        if (this.version_code != null) {
            builder.append(", version_code=").append(this.version_code);
        }
        if (this.package_size != null) {
            builder.append(", package_size=").append(this.package_size);
        }
        if (this.downloaded_size != null) {
            builder.append(", downloaded_size=").append(this.downloaded_size);
        }
        if (this.progress != null) {
            builder.append(", progress=").append(this.progress);
        }
        if (this.error_msg != null) {
            builder.append(", error_msg=").append(this.error_msg);
        }
        if (this.update_logs != null) {
            builder.append(", update_logs=").append(this.update_logs);
        }
        if (this.create_time != null) {
            builder.append(", create_time=").append(this.create_time);
        }
        if (this.branch != null) {
            builder.append(", branch=").append(this.branch);
        }
        // Replaces the first two characters, the leading ", ", with the class name and an opening
        // brace: ", type=DOWNLOADING" becomes LLFRUpdateState{type=DOWNLOADING}. An empty buffer
        // gives LLFRUpdateState{}, because replace clamps the end index to the length.
        return builder.replace(0, 2, "LLFRUpdateState{").append('}').toString();
    }
}
