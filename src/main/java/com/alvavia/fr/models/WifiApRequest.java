/*
 * Holds an immutable protobuf message with one boolean, two string and two enum fields, plus any
 * unknown fields read from the wire, and serializes it through a Wire ProtoAdapter. Field values
 * flow into a Builder, set either by callers or by the adapter's decode loop, and build() turns
 * them into the message only when enable is present. The adapter writes tags 1 to 5 in order,
 * skipping null fields except enable, and then appends the unknown bytes unchanged. When decoding,
 * unrecognised tags and enum numbers outside the two nested enums are kept as unknown fields, so
 * encoding again reproduces them.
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

public final class WifiApRequest extends Message<WifiApRequest, WifiApRequest.Builder> {
    public static final ProtoAdapter<WifiApRequest> ADAPTER = new WifiApRequestAdapter();

    private static final long serialVersionUID = 0L;

    /**
     * These constants give the proto default values, but neither the constructors nor decode fill
     * them in: an absent field stays null on the message.
     */
    public static final Boolean DEFAULT_ENABLE = false;

    public static final String DEFAULT_SSID = "";

    public static final SecurityType DEFAULT_SECURITY_TYPE = SecurityType.OPEN;

    public static final String DEFAULT_PASSWORD = "";

    public static final BandType DEFAULT_BAND = BandType.BAND_2G;

    /**
     * Tag numbers are the identifiers written to the wire, so renumbering any field makes data
     * encoded earlier decode into the wrong field or into unknown fields.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean enable;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ssid;

    @WireField(tag = 3, adapter = "com.alvavia.fr.models.WifiApRequest$SecurityType#ADAPTER")
    public final SecurityType security_type;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String password;

    @WireField(tag = 5, adapter = "com.alvavia.fr.models.WifiApRequest$BandType#ADAPTER")
    public final BandType band;

    /**
     * Convenience form for messages built in code, with no unknown fields carried along.
     */
    public WifiApRequest(final Boolean enable, final String ssid, final SecurityType security_type, final String password, final BandType band) {
        this(enable, ssid, security_type, password, band, ByteString.EMPTY);
    }

    /**
     * No validation happens here, so a null enable can reach the message through this constructor
     * even though Builder.build rejects it.
     */
    public WifiApRequest(final Boolean enable, final String ssid, final SecurityType security_type, final String password, final BandType band, final ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.enable = enable;
        this.ssid = ssid;
        this.security_type = security_type;
        this.password = password;
        this.band = band;
    }

    /**
     * Copies each field back into a fresh builder, mapping security_type onto the builder's
     * securityType, and carries the unknown fields over so that a rebuilt message keeps them.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.enable = enable;
        builder.ssid = ssid;
        builder.securityType = security_type;
        builder.password = password;
        builder.band = band;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof WifiApRequest)) {
            return false;
        } else {
            WifiApRequest o = (WifiApRequest) other;
            // Unknown fields take part in equality, so two messages with equal known fields but
            // different unknown bytes are not equal; Internal.equals treats two nulls as equal.
            return Internal.equals(unknownFields(), o.unknownFields())
                    && Internal.equals(enable, o.enable)
                    && Internal.equals(ssid, o.ssid)
                    && Internal.equals(security_type, o.security_type)
                    && Internal.equals(password, o.password)
                    && Internal.equals(band, o.band);
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed;
        // each field folds in by multiplying the running value by 37 and adding the field's hash,
        // or 0 for null.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (enable != null ? enable.hashCode() : 0);
            result = result * 37 + (ssid != null ? ssid.hashCode() : 0);
            result = result * 37 + (security_type != null ? security_type.hashCode() : 0);
            result = result * 37 + (password != null ? password.hashCode() : 0);
            result = result * 37 + (band != null ? band.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ", and the first two characters are
        // then replaced by the class prefix: with only enable=true the text ", enable=true"
        // becomes "WifiApRequest{enable=true}". With no fields set the result is
        // "WifiApRequest{}".
        StringBuilder builder = new StringBuilder();
        if (enable != null) builder.append(", enable=").append(enable);
        if (ssid != null) builder.append(", ssid=").append(ssid);
        if (security_type != null) builder.append(", security_type=").append(security_type);
        if (password != null) builder.append(", password=").append(password);
        if (band != null) builder.append(", band=").append(band);
        return builder.replace(0, 2, "WifiApRequest{").append('}').toString();
    }

    /**
     * Mutable collector for field values; its setters return this so calls can be chained, and
     * unknown fields collected during decode come out through buildUnknownFields.
     */
    public static final class Builder extends Message.Builder<WifiApRequest, Builder> {
        public Boolean enable;

        public String ssid;

        public SecurityType securityType;

        public String password;

        public BandType band;

        public Builder() {
        }

        public Builder setEnable(Boolean enable) {
            this.enable = enable;
            return this;
        }

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setBand(BandType band) {
            this.band = band;
            return this;
        }

        @Override
        public WifiApRequest build() {
            // enable is the only field checked, so a decoded message that lacks tag 1 fails here
            // with an exception instead of producing a message.
            if (enable == null) {
                throw Internal.missingRequiredFields(new Object[]{});
            }
            return new WifiApRequest(enable, ssid, securityType, password, band, buildUnknownFields());
        }
    }

    /**
     * Messages are encoded as length-delimited fields when nested in other messages.
     */
    private static final class WifiApRequestAdapter extends ProtoAdapter<WifiApRequest> {
        WifiApRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, WifiApRequest.class);
        }

        @Override
        public int encodedSize(WifiApRequest value) {
            // The total has to equal the bytes that encode writes, so each field is counted under
            // the same null condition; enable is counted unconditionally because encode writes it
            // unconditionally.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable)
                    + (value.ssid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.ssid) : 0)
                    + (value.security_type != null ? SecurityType.ADAPTER.encodedSizeWithTag(3, value.security_type) : 0)
                    + (value.password != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.password) : 0)
                    + (value.band != null ? BandType.ADAPTER.encodedSizeWithTag(5, value.band) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, WifiApRequest value) throws IOException {
            // Fields go out in tag order, and the unknown bytes are appended last exactly as they
            // were read.
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable);
            if (value.ssid != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ssid);
            if (value.security_type != null) SecurityType.ADAPTER.encodeWithTag(writer, 3, value.security_type);
            if (value.password != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.password);
            if (value.band != null) BandType.ADAPTER.encodeWithTag(writer, 5, value.band);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public WifiApRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage has to be handed back to endMessage after the loop;
            // nextTag returns -1 once the message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setEnable(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 2:
                        builder.setSsid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Decoding a number that fromValue does not map raises
                        // EnumConstantNotFoundException; the raw number is then stored as a varint
                        // unknown field under tag 3 and security_type stays null.
                        try {
                            builder.setSecurityType(SecurityType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 4:
                        builder.setPassword(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        try {
                            builder.setBand(BandType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // kept as an unknown field, so fields this class does not declare survive
                        // a decode and encode round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                        break;
                }
            }
            reader.endMessage(token);
            // Throws when tag 1 never appeared, as build() requires enable.
            return builder.build();
        }
    }

    /**
     * getValue supplies the number written to the wire: OPEN is 0 and WPA2 is 1.
     */
    public enum SecurityType implements WireEnum {
        OPEN(0),
        WPA2(1);

        public static final ProtoAdapter<SecurityType> ADAPTER = ProtoAdapter.newEnumAdapter(SecurityType.class);

        private final int value;

        SecurityType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * Returns null for any number other than 0 or 1, which the enum adapter reports to decode
         * as an unknown constant.
         */
        public static SecurityType fromValue(int value) {
            switch (value) {
                case 0:
                    return OPEN;
                case 1:
                    return WPA2;
                default:
                    return null;
            }
        }
    }

    /**
     * BAND_2G is written as 0 and BAND_5G as 1; the adapter below encodes these numbers, not the
     * constant names.
     */
    public enum BandType implements WireEnum {
        BAND_2G(0),
        BAND_5G(1);

        public static final ProtoAdapter<BandType> ADAPTER = ProtoAdapter.newEnumAdapter(BandType.class);

        private final int value;

        BandType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * As with SecurityType, numbers other than 0 and 1 give null, and decode then keeps them
         * as unknown fields under tag 5.
         */
        public static BandType fromValue(int value) {
            switch (value) {
                case 0:
                    return BAND_2G;
                case 1:
                    return BAND_5G;
                default:
                    return null;
            }
        }
    }
}
