/*
 * Holds twenty tagged protobuf fields (booleans, int32s, strings, a Color enum and a nested
 * FRNewFeature message) as an immutable Wire message, together with its codec, the Color enum and
 * a mutable Builder. Reading goes through FrontRowInformationAdapter.decode, which fills a Builder
 * tag by tag and then calls buildFrontRowInformation; that step throws unless tags 1 and 2 were
 * both set. Writing goes the other way: encodedSize and encode walk the same fields in tag order,
 * skip null fields from tag 3 on, and append any unknown fields kept from an earlier decode so
 * they survive a round trip. newBuilder turns an instance back into a Builder for making modified
 * copies, and equals, hashCode and toString each handle null fields without error.
 */
package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import java.io.IOException;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;

import okio.ByteString;

/**
 * Every field is public final, and the message has no setters, so a changed value means
 * newBuilder, a setter call, then build. The cached hash in hashCode relies on this: nothing can
 * change after construction.
 */
public final class FrontRowInformation extends Message<FrontRowInformation, FrontRowInformation.Builder> {
    /**
     * Single codec instance for this message. Each constructor passes it to Message, and decode
     * and encode below are what it runs when bytes are read or written.
     */
    public static final ProtoAdapter<FrontRowInformation> ADAPTER = new FrontRowInformationAdapter();

    /**
     * Default values for the fields, one constant per field. decode and the builder never
     * substitute them, so a message decoded without, say, tag 3 holds null in has_account, not
     * false; a reader who wants the fallback must apply the matching constant itself.
     */
    public static final Boolean DEFAULT_IS_SETUP_SECURITY = false;

    public static final Boolean DEFAULT_IS_BOUND = false;

    public static final Boolean DEFAULT_HAS_ACCOUNT = false;

    public static final Integer DEFAULT_FR_OS_VERSION_CODE = 0;

    public static final String DEFAULT_FR_OS_VERSION_NAME = "";

    public static final Boolean DEFAULT_SUPPORT_MFI = false;

    public static final String DEFAULT_FIRMWARE_VERSION = "";

    public static final Integer DEFAULT_FIRMWARE_VERSION_CODE = 0;

    public static final Integer DEFAULT_FR_OS_CURRENT_BRANCH = 0;

    public static final Integer DEFAULT_FR_OS_CHECK_BRANCH = 0;

    public static final String DEFAULT_UNIQUE_ID = "";

    public static final String DEFAULT_MFI_BT_NAME = "";

    public static final String DEFAULT_HW_VERSION = "";

    public static final Boolean DEFAULT_IS_OS_UPGRADED = false;

    public static final Boolean DEFAULT_IS_SUPPORT_SMARTPOWERSAVE = false;

    public static final Boolean DEFAULT_IS_4K_RECORDING = false;

    public static final Integer DEFAULT_DEVICE_TYPE = 0;

    public static final Integer DEFAULT_PROTO_VERSION_CODE = 0;

    /**
     * This default is the Color constant BLACK, whose wire number is 1, not 0 like the numeric
     * defaults above.
     */
    public static final Color DEFAULT_DEVICE_COLOR = Color.BLACK;

    private static final long serialVersionUID = 0L;

    /**
     * The tag in each WireField must match the number used for the same field in encodedSize,
     * encode and decode below. If they disagree, bytes written by one path are read into the wrong
     * field or dropped into unknown fields by the other.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_setup_security;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_bound;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean has_account;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer fr_os_version_code;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String fr_os_version_name;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean support_mfi;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String firmware_version;

    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer firmware_version_code;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer fr_os_current_branch;

    @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer fr_os_check_branch;

    @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String unique_id;

    @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String mfi_bt_name;

    @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String hw_version;

    @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_os_upgraded;

    @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_support_smartpowersave;

    @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_4k_recording;

    @WireField(tag = 17, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer device_type;

    @WireField(tag = 18, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer proto_version_code;

    /**
     * The adapter string names the nested Color class by its binary name, with a dollar sign,
     * followed by its static ADAPTER field; renaming either breaks this reference without a
     * compile error.
     */
    @WireField(tag = 19, adapter = "com.alvavia.fr.models.FrontRowInformation$Color#ADAPTER")
    public final FrontRowInformation.Color device_color;

    /**
     * Nested message field, encoded length-delimited under tag 20 through FRNewFeature.ADAPTER;
     * null means the tag is not written at all.
     */
    @WireField(tag = 20, adapter = "com.alvavia.fr.models.FRNewFeature#ADAPTER")
    public final FRNewFeature current_feature;

    /**
     * Convenience form for building a message with no preserved unknown fields; it passes
     * ByteString.EMPTY as the last argument.
     */
    public FrontRowInformation(Boolean is_setup_security, Boolean is_bound, Boolean has_account, Integer fr_os_version_code, String fr_os_version_name, Boolean support_mfi, String firmware_version, Integer firmware_version_code, Integer fr_os_current_branch, Integer fr_os_check_branch, String unique_id, String mfi_bt_name, String hw_version, Boolean is_os_upgraded, Boolean is_support_smartpowersave, Boolean is_4k_recording, Integer device_type, Integer proto_version_code, FrontRowInformation.Color device_color, FRNewFeature current_feature) {
        this(is_setup_security, is_bound, has_account, fr_os_version_code, fr_os_version_name, support_mfi, firmware_version, firmware_version_code, fr_os_current_branch, fr_os_check_branch, unique_id, mfi_bt_name, hw_version, is_os_upgraded, is_support_smartpowersave, is_4k_recording, device_type, proto_version_code, device_color, current_feature, ByteString.EMPTY);
    }

    /**
     * Stores every argument as given. The check that is_setup_security and is_bound are non-null
     * happens only in Builder.buildFrontRowInformation, so callers of this constructor carry that
     * rule themselves.
     */
    public FrontRowInformation(Boolean is_setup_security, Boolean is_bound, Boolean has_account, Integer fr_os_version_code, String fr_os_version_name, Boolean support_mfi, String firmware_version, Integer firmware_version_code, Integer fr_os_current_branch, Integer fr_os_check_branch, String unique_id, String mfi_bt_name, String hw_version, Boolean is_os_upgraded, Boolean is_support_smartpowersave, Boolean is_4k_recording, Integer device_type, Integer proto_version_code, FrontRowInformation.Color device_color, FRNewFeature current_feature, ByteString unknownFields) {
        // Message keeps the adapter and the unknown-field bytes; unknownFields() later returns
        // these bytes to equals, hashCode, newBuilder and the adapter's encode.
        super(ADAPTER, unknownFields);
        this.is_setup_security = is_setup_security;
        this.is_bound = is_bound;
        this.has_account = has_account;
        this.fr_os_version_code = fr_os_version_code;
        this.fr_os_version_name = fr_os_version_name;
        this.support_mfi = support_mfi;
        this.firmware_version = firmware_version;
        this.firmware_version_code = firmware_version_code;
        this.fr_os_current_branch = fr_os_current_branch;
        this.fr_os_check_branch = fr_os_check_branch;
        this.unique_id = unique_id;
        this.mfi_bt_name = mfi_bt_name;
        this.hw_version = hw_version;
        this.is_os_upgraded = is_os_upgraded;
        this.is_support_smartpowersave = is_support_smartpowersave;
        this.is_4k_recording = is_4k_recording;
        this.device_type = device_type;
        this.proto_version_code = proto_version_code;
        this.device_color = device_color;
        this.current_feature = current_feature;
    }

    @Override
    public FrontRowInformation.Builder newBuilder() {
        // Copies each field by reference plus the unknown-field bytes, so build() on the unchanged
        // builder yields a message equal to this one.
        FrontRowInformation.Builder builder = new FrontRowInformation.Builder();
        builder.isSetupSecurity = this.is_setup_security;
        builder.isBound = this.is_bound;
        builder.hasAccount = this.has_account;
        builder.frOsVersionCode = this.fr_os_version_code;
        builder.frOsVersionName = this.fr_os_version_name;
        builder.supportMfi = this.support_mfi;
        builder.firmwareVersion = this.firmware_version;
        builder.firmwareVersionCode = this.firmware_version_code;
        builder.frOsCurrentBranch = this.fr_os_current_branch;
        builder.frOsCheckBranch = this.fr_os_check_branch;
        builder.uniqueId = this.unique_id;
        builder.mfiBtName = this.mfi_bt_name;
        builder.hwVersion = this.hw_version;
        builder.isOsUpgraded = this.is_os_upgraded;
        builder.isSupportSmartpowersave = this.is_support_smartpowersave;
        builder.is4kRecording = this.is_4k_recording;
        builder.deviceType = this.device_type;
        builder.protoVersionCode = this.proto_version_code;
        builder.deviceColor = this.device_color;
        builder.currentFeature = this.current_feature;
        // Without this copy, a message decoded with unrecognized tags, or with an unrecognized tag
        // 19 color, would lose those bytes when rebuilt from its builder.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Same-reference shortcut; it also skips the long comparison chain below.
        if(other == this) {
            return true;
        } else if(!(other instanceof FrontRowInformation)) {
            return false;
        } else {
            FrontRowInformation o = (FrontRowInformation)other;
            // Compares unknown fields first, then each field in tag order, stopping at the first
            // mismatch. Internal.equals is null-aware, so two nulls match but null and a set value
            // do not: has_account null versus has_account false makes the messages unequal, even
            // though false is its default.
            return !com.squareup.wire.internal.Internal.equals(this.unknownFields(), o.unknownFields())?false:(!com.squareup.wire.internal.Internal.equals(this.is_setup_security, o.is_setup_security)?false:(!com.squareup.wire.internal.Internal.equals(this.is_bound, o.is_bound)?false:(!com.squareup.wire.internal.Internal.equals(this.has_account, o.has_account)?false:(!com.squareup.wire.internal.Internal.equals(this.fr_os_version_code, o.fr_os_version_code)?false:(!com.squareup.wire.internal.Internal.equals(this.fr_os_version_name, o.fr_os_version_name)?false:(!com.squareup.wire.internal.Internal.equals(this.support_mfi, o.support_mfi)?false:(!com.squareup.wire.internal.Internal.equals(this.firmware_version, o.firmware_version)?false:(!com.squareup.wire.internal.Internal.equals(this.firmware_version_code, o.firmware_version_code)?false:(!com.squareup.wire.internal.Internal.equals(this.fr_os_current_branch, o.fr_os_current_branch)?false:(!com.squareup.wire.internal.Internal.equals(this.fr_os_check_branch, o.fr_os_check_branch)?false:(!com.squareup.wire.internal.Internal.equals(this.unique_id, o.unique_id)?false:(!com.squareup.wire.internal.Internal.equals(this.mfi_bt_name, o.mfi_bt_name)?false:(!com.squareup.wire.internal.Internal.equals(this.hw_version, o.hw_version)?false:(!com.squareup.wire.internal.Internal.equals(this.is_os_upgraded, o.is_os_upgraded)?false:(!com.squareup.wire.internal.Internal.equals(this.is_support_smartpowersave, o.is_support_smartpowersave)?false:(!com.squareup.wire.internal.Internal.equals(this.is_4k_recording, o.is_4k_recording)?false:(!com.squareup.wire.internal.Internal.equals(this.device_type, o.device_type)?false:(!com.squareup.wire.internal.Internal.equals(this.proto_version_code, o.proto_version_code)?false:(!com.squareup.wire.internal.Internal.equals(this.device_color, o.device_color)?false:com.squareup.wire.internal.Internal.equals(this.current_feature, o.current_feature))))))))))))))))))));
        }
    }

    @Override
    public int hashCode() {
        // hashCode is a field inherited from Message that holds the cached result; 0 means not yet
        // computed.
        int result = this.hashCode;
        // If the real hash happens to be 0, this branch runs again on every call; the result is
        // the same each time, only slower.
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field hash, or 0 for null, in int arithmetic
            // that wraps silently on overflow. For example, with a running value of 5 and is_bound
            // set to Boolean.TRUE (hash 1231), the next value is 5 * 37 + 1231 = 1416.
            result = result * 37 + (this.is_setup_security != null?this.is_setup_security.hashCode():0);
            result = result * 37 + (this.is_bound != null?this.is_bound.hashCode():0);
            result = result * 37 + (this.has_account != null?this.has_account.hashCode():0);
            result = result * 37 + (this.fr_os_version_code != null?this.fr_os_version_code.hashCode():0);
            result = result * 37 + (this.fr_os_version_name != null?this.fr_os_version_name.hashCode():0);
            result = result * 37 + (this.support_mfi != null?this.support_mfi.hashCode():0);
            result = result * 37 + (this.firmware_version != null?this.firmware_version.hashCode():0);
            result = result * 37 + (this.firmware_version_code != null?this.firmware_version_code.hashCode():0);
            result = result * 37 + (this.fr_os_current_branch != null?this.fr_os_current_branch.hashCode():0);
            result = result * 37 + (this.fr_os_check_branch != null?this.fr_os_check_branch.hashCode():0);
            result = result * 37 + (this.unique_id != null?this.unique_id.hashCode():0);
            result = result * 37 + (this.mfi_bt_name != null?this.mfi_bt_name.hashCode():0);
            result = result * 37 + (this.hw_version != null?this.hw_version.hashCode():0);
            result = result * 37 + (this.is_os_upgraded != null?this.is_os_upgraded.hashCode():0);
            result = result * 37 + (this.is_support_smartpowersave != null?this.is_support_smartpowersave.hashCode():0);
            result = result * 37 + (this.is_4k_recording != null?this.is_4k_recording.hashCode():0);
            result = result * 37 + (this.device_type != null?this.device_type.hashCode():0);
            result = result * 37 + (this.proto_version_code != null?this.proto_version_code.hashCode():0);
            result = result * 37 + (this.device_color != null?this.device_color.hashCode():0);
            result = result * 37 + (this.current_feature != null?this.current_feature.hashCode():0);
            // Caching without a lock is harmless: every thread computes the same value from the
            // same final fields.
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each non-null field appends a leading comma and space, and null fields are left out
        // entirely. Unknown fields are never printed.
        if(this.is_setup_security != null) {
            builder.append(", is_setup_security=");
            builder.append(this.is_setup_security);
        }

        if(this.is_bound != null) {
            builder.append(", is_bound=");
            builder.append(this.is_bound);
        }

        if(this.has_account != null) {
            builder.append(", has_account=");
            builder.append(this.has_account);
        }

        if(this.fr_os_version_code != null) {
            builder.append(", fr_os_version_code=");
            builder.append(this.fr_os_version_code);
        }

        if(this.fr_os_version_name != null) {
            builder.append(", fr_os_version_name=");
            builder.append(this.fr_os_version_name);
        }

        if(this.support_mfi != null) {
            builder.append(", support_mfi=");
            builder.append(this.support_mfi);
        }

        if(this.firmware_version != null) {
            builder.append(", firmware_version=");
            builder.append(this.firmware_version);
        }

        if(this.firmware_version_code != null) {
            builder.append(", firmware_version_code=");
            builder.append(this.firmware_version_code);
        }

        if(this.fr_os_current_branch != null) {
            builder.append(", fr_os_current_branch=");
            builder.append(this.fr_os_current_branch);
        }

        if(this.fr_os_check_branch != null) {
            builder.append(", fr_os_check_branch=");
            builder.append(this.fr_os_check_branch);
        }

        if(this.unique_id != null) {
            builder.append(", unique_id=");
            builder.append(this.unique_id);
        }

        if(this.mfi_bt_name != null) {
            builder.append(", mfi_bt_name=");
            builder.append(this.mfi_bt_name);
        }

        if(this.hw_version != null) {
            builder.append(", hw_version=");
            builder.append(this.hw_version);
        }

        if(this.is_os_upgraded != null) {
            builder.append(", is_os_upgraded=");
            builder.append(this.is_os_upgraded);
        }

        if(this.is_support_smartpowersave != null) {
            builder.append(", is_support_smartpowersave=");
            builder.append(this.is_support_smartpowersave);
        }

        if(this.is_4k_recording != null) {
            builder.append(", is_4k_recording=");
            builder.append(this.is_4k_recording);
        }

        if(this.device_type != null) {
            builder.append(", device_type=");
            builder.append(this.device_type);
        }

        if(this.proto_version_code != null) {
            builder.append(", proto_version_code=");
            builder.append(this.proto_version_code);
        }

        if(this.device_color != null) {
            builder.append(", device_color=");
            builder.append(this.device_color);
        }

        if(this.current_feature != null) {
            builder.append(", current_feature=");
            builder.append(this.current_feature);
        }

        // Replaces the first two characters, the leading comma and space of the first printed
        // field, with the class prefix. With is_setup_security=true and is_bound=false this turns
        // ", is_setup_security=true, is_bound=false" into
        // "FrontRowInformation{is_setup_security=true, is_bound=false}". With every field null the
        // buffer is empty and the result is "FrontRowInformation{}".
        return builder.replace(0, 2, "FrontRowInformation{").append('}').toString();
    }

    /**
     * Wire enum for tag 19. The numbers in parentheses, not the ordinals, are what goes on the
     * wire: BLACK is written as 1 and ROSE_GOLD as 2.
     */
    public static enum Color implements WireEnum {
        BLACK(1),
        ROSE_GOLD(2);

        /**
         * Enum codec built from Color.class; encodedSize, encode and decode of tag 19 all go
         * through it.
         */
        public static final ProtoAdapter<Color> ADAPTER = ProtoAdapter.newEnumAdapter(Color.class);
        private final int value;

        private Color(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            // Returns the wire number given in the constant's declaration, for example 2 for
            // ROSE_GOLD.
            return this.value;
        }

        /**
         * Inverse of getValue for the two known numbers.
         */
        public static Color fromValue(int value) {
            switch(value) {
                case 1:
                    return BLACK;
                case 2:
                    return ROSE_GOLD;
                // Any other number, such as 0 or 3, maps to null rather than throwing; decode's
                // catch of EnumConstantNotFoundException handles unknown numbers read from the
                // wire.
                default:
                    return null;
            }
        }
    }

    private static final class FrontRowInformationAdapter extends ProtoAdapter<FrontRowInformation> {
        FrontRowInformationAdapter() {
            // Length-delimited encoding means that when this message is nested inside another, it
            // is written as a length prefix followed by the bytes that encode produces.
            super(FieldEncoding.LENGTH_DELIMITED, FrontRowInformation.class);
        }

        @Override
        public int encodedSize(FrontRowInformation value) {
            // Sums the tagged size of each non-null field plus the raw length of the unknown-field
            // bytes. The total must agree exactly with what encode writes, because a
            // length-delimited parent uses it as the prefix. Tags 1 and 2 are summed without a
            // null check, as in encode.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_setup_security) + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_bound) + (value.has_account != null?ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_account):0) + (value.fr_os_version_code != null?ProtoAdapter.INT32.encodedSizeWithTag(4, value.fr_os_version_code):0) + (value.fr_os_version_name != null?ProtoAdapter.STRING.encodedSizeWithTag(5, value.fr_os_version_name):0) + (value.support_mfi != null?ProtoAdapter.BOOL.encodedSizeWithTag(6, value.support_mfi):0) + (value.firmware_version != null?ProtoAdapter.STRING.encodedSizeWithTag(7, value.firmware_version):0) + (value.firmware_version_code != null?ProtoAdapter.INT32.encodedSizeWithTag(8, value.firmware_version_code):0) + (value.fr_os_current_branch != null?ProtoAdapter.INT32.encodedSizeWithTag(9, value.fr_os_current_branch):0) + (value.fr_os_check_branch != null?ProtoAdapter.INT32.encodedSizeWithTag(10, value.fr_os_check_branch):0) + (value.unique_id != null?ProtoAdapter.STRING.encodedSizeWithTag(11, value.unique_id):0) + (value.mfi_bt_name != null?ProtoAdapter.STRING.encodedSizeWithTag(12, value.mfi_bt_name):0) + (value.hw_version != null?ProtoAdapter.STRING.encodedSizeWithTag(13, value.hw_version):0) + (value.is_os_upgraded != null?ProtoAdapter.BOOL.encodedSizeWithTag(14, value.is_os_upgraded):0) + (value.is_support_smartpowersave != null?ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_support_smartpowersave):0) + (value.is_4k_recording != null?ProtoAdapter.BOOL.encodedSizeWithTag(16, value.is_4k_recording):0) + (value.device_type != null?ProtoAdapter.INT32.encodedSizeWithTag(17, value.device_type):0) + (value.proto_version_code != null?ProtoAdapter.INT32.encodedSizeWithTag(18, value.proto_version_code):0) + (value.device_color != null?FrontRowInformation.Color.ADAPTER.encodedSizeWithTag(19, value.device_color):0) + (value.current_feature != null?FRNewFeature.ADAPTER.encodedSizeWithTag(20, value.current_feature):0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FrontRowInformation value) throws IOException {
            // Fields are written in ascending tag order. Tags 1 and 2 are written without a null
            // check; any instance produced by the builder has both set, because
            // buildFrontRowInformation rejects null for either.
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_setup_security);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_bound);
            // From tag 3 on, a null field is skipped entirely, so absence on the wire and null in
            // the object mean the same thing.
            if(value.has_account != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_account);
            }

            if(value.fr_os_version_code != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.fr_os_version_code);
            }

            if(value.fr_os_version_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.fr_os_version_name);
            }

            if(value.support_mfi != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.support_mfi);
            }

            if(value.firmware_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.firmware_version);
            }

            if(value.firmware_version_code != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.firmware_version_code);
            }

            if(value.fr_os_current_branch != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.fr_os_current_branch);
            }

            if(value.fr_os_check_branch != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 10, value.fr_os_check_branch);
            }

            if(value.unique_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.unique_id);
            }

            if(value.mfi_bt_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.mfi_bt_name);
            }

            if(value.hw_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.hw_version);
            }

            if(value.is_os_upgraded != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.is_os_upgraded);
            }

            if(value.is_support_smartpowersave != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_support_smartpowersave);
            }

            if(value.is_4k_recording != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_4k_recording);
            }

            if(value.device_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 17, value.device_type);
            }

            if(value.proto_version_code != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 18, value.proto_version_code);
            }

            if(value.device_color != null) {
                // Only BLACK or ROSE_GOLD can reach here. A color number this enum does not know
                // is never in device_color; it sits in the unknown fields and is written back by
                // the writeBytes call below.
                FrontRowInformation.Color.ADAPTER.encodeWithTag(writer, 19, value.device_color);
            }

            if(value.current_feature != null) {
                FRNewFeature.ADAPTER.encodeWithTag(writer, 20, value.current_feature);
            }

            // Appends the preserved unknown-field bytes verbatim after all known fields, so tags
            // this code does not handle survive a decode and encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FrontRowInformation decode(com.squareup.wire.ProtoReader reader) throws IOException {
            FrontRowInformation.Builder builder = new FrontRowInformation.Builder();
            // The token from beginMessage must be handed back to endMessage at the end of this
            // message. It marks where this message stops in the stream, which matters when the
            // message is nested.
            long token = reader.beginMessage();

            while(true) {
                // nextTag returns -1 once this message's bytes are used up; otherwise it returns
                // the next field number, in whatever order the sender wrote them.
                int tag = reader.nextTag();
                switch(tag) {
                    case -1:
                        // Finishing goes through buildFrontRowInformation, so input that lacks tag
                        // 1 or tag 2 fails here with the missing-fields exception instead of
                        // producing a message.
                        reader.endMessage(token);
                        return builder.buildFrontRowInformation();
                    case 1:
                        // Each setter simply overwrites, so if a tag appears twice in the input,
                        // the last value read wins. For example, tag 1 read as true and then false
                        // leaves isSetupSecurity false.
                        builder.isSetupSecurity(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.isBound(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 3:
                        builder.hasAccount(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 4:
                        builder.frOsVersionCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.frOsVersionName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.supportMfi(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 7:
                        builder.firmwareVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.firmwareVersionCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        builder.frOsCurrentBranch(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        builder.frOsCheckBranch(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        builder.uniqueId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.mfiBtName(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.hwVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.isOsUpgraded(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 15:
                        builder.isSupportSmartpowersave(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 16:
                        builder.is4kRecording(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 17:
                        builder.deviceType(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 18:
                        builder.protoVersionCode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 19:
                        // An unknown color number makes the enum adapter throw with that number in
                        // e.value. The number is kept under tag 19 as a varint, so encode writes
                        // it back unchanged. deviceColor keeps whatever it held before, which is
                        // null unless an earlier tag 19 set it.
                        try {
                            builder.deviceColor(FrontRowInformation.Color.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // unrecognized colors are kept as unknown fields
                            builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                        }
                        break;
                    case 20:
                        // Reads the nested message through its own adapter; a second tag 20
                        // replaces the first rather than merging with it.
                        builder.currentFeature(FRNewFeature.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any tag number not listed above is read according to its wire encoding,
                        // peeked from the stream, and stored raw with its tag. It is not
                        // discarded, so encode reproduces it and equals still tells such messages
                        // apart.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }

    /**
     * Mutable staging object with public fields. Nothing is validated until build or
     * buildFrontRowInformation, and it can be reused after building, since those calls do not
     * reset its fields.
     */
    public static final class Builder extends Message.Builder<FrontRowInformation, Builder> {
        public Boolean isSetupSecurity;
        public Boolean isBound;
        public Boolean hasAccount;
        public Integer frOsVersionCode;
        public String frOsVersionName;
        public Boolean supportMfi;
        public String firmwareVersion;
        public Integer firmwareVersionCode;
        public Integer frOsCurrentBranch;
        public Integer frOsCheckBranch;
        public String uniqueId;
        public String mfiBtName;
        public String hwVersion;
        public Boolean isOsUpgraded;
        public Boolean isSupportSmartpowersave;
        public Boolean is4kRecording;
        public Integer deviceType;
        public Integer protoVersionCode;
        public FrontRowInformation.Color deviceColor;
        public FRNewFeature currentFeature;

        /**
         * Each setter assigns one field and returns this so that calls can be chained. Passing
         * null clears the field, which for tags 3 to 20 means it is not written.
         */
        public FrontRowInformation.Builder isSetupSecurity(Boolean is_setup_security) {
            this.isSetupSecurity = is_setup_security;
            return this;
        }

        public FrontRowInformation.Builder isBound(Boolean is_bound) {
            this.isBound = is_bound;
            return this;
        }

        public FrontRowInformation.Builder hasAccount(Boolean has_account) {
            this.hasAccount = has_account;
            return this;
        }

        public FrontRowInformation.Builder frOsVersionCode(Integer fr_os_version_code) {
            this.frOsVersionCode = fr_os_version_code;
            return this;
        }

        public FrontRowInformation.Builder frOsVersionName(String fr_os_version_name) {
            this.frOsVersionName = fr_os_version_name;
            return this;
        }

        public FrontRowInformation.Builder supportMfi(Boolean support_mfi) {
            this.supportMfi = support_mfi;
            return this;
        }

        public FrontRowInformation.Builder firmwareVersion(String firmware_version) {
            this.firmwareVersion = firmware_version;
            return this;
        }

        public FrontRowInformation.Builder firmwareVersionCode(Integer firmware_version_code) {
            this.firmwareVersionCode = firmware_version_code;
            return this;
        }

        public FrontRowInformation.Builder frOsCurrentBranch(Integer fr_os_current_branch) {
            this.frOsCurrentBranch = fr_os_current_branch;
            return this;
        }

        public FrontRowInformation.Builder frOsCheckBranch(Integer fr_os_check_branch) {
            this.frOsCheckBranch = fr_os_check_branch;
            return this;
        }

        public FrontRowInformation.Builder uniqueId(String unique_id) {
            this.uniqueId = unique_id;
            return this;
        }

        public FrontRowInformation.Builder mfiBtName(String mfi_bt_name) {
            this.mfiBtName = mfi_bt_name;
            return this;
        }

        public FrontRowInformation.Builder hwVersion(String hw_version) {
            this.hwVersion = hw_version;
            return this;
        }

        public FrontRowInformation.Builder isOsUpgraded(Boolean is_os_upgraded) {
            this.isOsUpgraded = is_os_upgraded;
            return this;
        }

        public FrontRowInformation.Builder isSupportSmartpowersave(Boolean is_support_smartpowersave) {
            this.isSupportSmartpowersave = is_support_smartpowersave;
            return this;
        }

        public FrontRowInformation.Builder is4kRecording(Boolean is_4k_recording) {
            this.is4kRecording = is_4k_recording;
            return this;
        }

        public FrontRowInformation.Builder deviceType(Integer device_type) {
            this.deviceType = device_type;
            return this;
        }

        public FrontRowInformation.Builder protoVersionCode(Integer proto_version_code) {
            this.protoVersionCode = proto_version_code;
            return this;
        }

        /**
         * Only accepts the two Color constants or null. An unknown wire number cannot be stored
         * here and lives in the unknown fields instead.
         */
        public FrontRowInformation.Builder deviceColor(FrontRowInformation.Color device_color) {
            this.deviceColor = device_color;
            return this;
        }

        /**
         * Stores the reference as given; whatever value is passed here becomes the tag 20 field of
         * the built message.
         */
        public FrontRowInformation.Builder currentFeature(FRNewFeature current_feature) {
            this.currentFeature = current_feature;
            return this;
        }

        @Override
        public FrontRowInformation build() {
            // Plain delegation, so build() and buildFrontRowInformation() enforce the same
            // required-field rule.
            return this.buildFrontRowInformation();
        }

        public FrontRowInformation buildFrontRowInformation() {
            // Tags 1 and 2 are the only fields required to be non-null; every other field may be
            // null.
            if(this.isSetupSecurity == null || this.isBound == null) {
                // Passes each value next to its field name so that the thrown exception lists only
                // the null ones. For example, with isSetupSecurity true and isBound null, only
                // is_bound is reported.
                throw com.squareup.wire.internal.Internal.missingRequiredFields(this.isSetupSecurity, "is_setup_security", this.isBound, "is_bound");
            } else {
                // buildUnknownFields hands over the bytes gathered through addUnknownField or
                // addUnknownFields, so unknown tags seen during decode and those copied by
                // newBuilder reach the new message.
                return new FrontRowInformation(this.isSetupSecurity, this.isBound, this.hasAccount, this.frOsVersionCode, this.frOsVersionName, this.supportMfi, this.firmwareVersion, this.firmwareVersionCode, this.frOsCurrentBranch, this.frOsCheckBranch, this.uniqueId, this.mfiBtName, this.hwVersion, this.isOsUpgraded, this.isSupportSmartpowersave, this.is4kRecording, this.deviceType, this.protoVersionCode, this.deviceColor, this.currentFeature, this.buildUnknownFields());
            }
        }
    }
}
