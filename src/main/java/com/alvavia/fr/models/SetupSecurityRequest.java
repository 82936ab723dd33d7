package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Sets the camera password.
 */
public final class SetupSecurityRequest extends Message<SetupSecurityRequest, SetupSecurityRequest.Builder> {
    public static final ProtoAdapter<SetupSecurityRequest> ADAPTER = new SetupSecurityRequestAdapter();

    public static final String DEFAULT_PASSWORD = "";
    public static final String DEFAULT_OLD_PASSWORD = "";
    public static final String DEFAULT_ACCOUNT_PASSWORD = "";
    public static final String DEFAULT_EXTRA = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String password;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String old_password;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String account_password;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String extra;
    private static final long serialVersionUID = 0;

    public SetupSecurityRequest(String password, String old_password, String account_password, String extra) {
        this(password, old_password, account_password, extra, ByteString.EMPTY);
    }

    public SetupSecurityRequest(String password, String old_password, String account_password, String extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.password = password;
        this.old_password = old_password;
        this.account_password = account_password;
        this.extra = extra;
    }

    @Override
    public SetupSecurityRequest.Builder newBuilder() {
        SetupSecurityRequest.Builder builder = new SetupSecurityRequest.Builder();
        builder.password = this.password;
        builder.oldPassword = this.old_password;
        builder.accountPassword = this.account_password;
        builder.extra = this.extra;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SetupSecurityRequest)) {
            return false;
        }
        SetupSecurityRequest o = (SetupSecurityRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.password, o.password)
                && Internal.equals(this.old_password, o.old_password)
                && Internal.equals(this.account_password, o.account_password)
                && Internal.equals(this.extra, o.extra);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.password != null ? this.password.hashCode() : 0);
            result = result * 37 + (this.old_password != null ? this.old_password.hashCode() : 0);
            result = result * 37 + (this.account_password != null ? this.account_password.hashCode() : 0);
            result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.password != null) {
            builder.append(", password=").append(this.password);
        }
        if (this.old_password != null) {
            builder.append(", old_password=").append(this.old_password);
        }
        if (this.account_password != null) {
            builder.append(", account_password=").append(this.account_password);
        }
        if (this.extra != null) {
            builder.append(", extra=").append(this.extra);
        }
        return builder.replace(0, 2, "SetupSecurityRequest{").append('}').toString();
    }

    private static final class SetupSecurityRequestAdapter extends ProtoAdapter<SetupSecurityRequest> {
        SetupSecurityRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SetupSecurityRequest.class);
        }

        @Override
        public int encodedSize(SetupSecurityRequest value) {
            return (value.password != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.password) : 0)
                    + (value.old_password != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.old_password) : 0)
                    + (value.account_password != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.account_password) : 0)
                    + (value.extra != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.extra) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SetupSecurityRequest value) throws IOException {
            if (value.password != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.password);
            }
            if (value.old_password != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.old_password);
            }
            if (value.account_password != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.account_password);
            }
            if (value.extra != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.extra);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SetupSecurityRequest decode(ProtoReader reader) throws IOException {
            SetupSecurityRequest.Builder builder = new SetupSecurityRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.password = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.oldPassword = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.accountPassword = ProtoAdapter.STRING.decode(reader); break;
                    case 4: builder.extra = ProtoAdapter.STRING.decode(reader); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SetupSecurityRequest, Builder> {
        public String password;
        public String oldPassword;
        public String accountPassword;
        public String extra;

        public Builder() {
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder oldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
            return this;
        }

        public Builder accountPassword(String accountPassword) {
            this.accountPassword = accountPassword;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        @Override
        public SetupSecurityRequest build() {
            return new SetupSecurityRequest(this.password, this.oldPassword, this.accountPassword, this.extra, this.buildUnknownFields());
        }
    }
}
