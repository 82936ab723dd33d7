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
 * A live platform login handed to the camera.
 */
public final class LLAuthData extends Message<LLAuthData, LLAuthData.Builder> {
    public static final ProtoAdapter<LLAuthData> ADAPTER = new LLAuthDataAdapter();

    public static final Integer DEFAULT_PLATFORM = Integer.valueOf(0);
    public static final String DEFAULT_ACCESSTOKEN = "";
    public static final String DEFAULT_ACCOUNTNAME = "";
    public static final String DEFAULT_AVATARURL = "";
    public static final String DEFAULT_OPENID = "";
    public static final String DEFAULT_CLIENTID = "";
    public static final String DEFAULT_CLIENTSECRET = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer platform;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String accessToken;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String accountName;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String avatarUrl;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String openId;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String clientId;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String clientSecret;
    private static final long serialVersionUID = 0;

    public LLAuthData(Integer platform, String accessToken, String accountName, String avatarUrl, String openId, String clientId, String clientSecret) {
        this(platform, accessToken, accountName, avatarUrl, openId, clientId, clientSecret, ByteString.EMPTY);
    }

    public LLAuthData(Integer platform, String accessToken, String accountName, String avatarUrl, String openId, String clientId, String clientSecret, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.platform = platform;
        this.accessToken = accessToken;
        this.accountName = accountName;
        this.avatarUrl = avatarUrl;
        this.openId = openId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public LLAuthData.Builder newBuilder() {
        LLAuthData.Builder builder = new LLAuthData.Builder();
        builder.platform = this.platform;
        builder.accessToken = this.accessToken;
        builder.accountName = this.accountName;
        builder.avatarUrl = this.avatarUrl;
        builder.openId = this.openId;
        builder.clientId = this.clientId;
        builder.clientSecret = this.clientSecret;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLAuthData)) {
            return false;
        }
        LLAuthData o = (LLAuthData) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.platform, o.platform)
                && Internal.equals(this.accessToken, o.accessToken)
                && Internal.equals(this.accountName, o.accountName)
                && Internal.equals(this.avatarUrl, o.avatarUrl)
                && Internal.equals(this.openId, o.openId)
                && Internal.equals(this.clientId, o.clientId)
                && Internal.equals(this.clientSecret, o.clientSecret);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.platform != null ? this.platform.hashCode() : 0);
            result = result * 37 + (this.accessToken != null ? this.accessToken.hashCode() : 0);
            result = result * 37 + (this.accountName != null ? this.accountName.hashCode() : 0);
            result = result * 37 + (this.avatarUrl != null ? this.avatarUrl.hashCode() : 0);
            result = result * 37 + (this.openId != null ? this.openId.hashCode() : 0);
            result = result * 37 + (this.clientId != null ? this.clientId.hashCode() : 0);
            result = result * 37 + (this.clientSecret != null ? this.clientSecret.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.platform != null) {
            builder.append(", platform=").append(this.platform);
        }
        if (this.accessToken != null) {
            builder.append(", accessToken=").append(this.accessToken);
        }
        if (this.accountName != null) {
            builder.append(", accountName=").append(this.accountName);
        }
        if (this.avatarUrl != null) {
            builder.append(", avatarUrl=").append(this.avatarUrl);
        }
        if (this.openId != null) {
            builder.append(", openId=").append(this.openId);
        }
        if (this.clientId != null) {
            builder.append(", clientId=").append(this.clientId);
        }
        if (this.clientSecret != null) {
            builder.append(", clientSecret=").append(this.clientSecret);
        }
        return builder.replace(0, 2, "LLAuthData{").append('}').toString();
    }

    private static final class LLAuthDataAdapter extends ProtoAdapter<LLAuthData> {
        LLAuthDataAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLAuthData.class);
        }

        @Override
        public int encodedSize(LLAuthData value) {
            return (value.platform != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.platform) : 0)
                    + (value.accessToken != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.accessToken) : 0)
                    + (value.accountName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.accountName) : 0)
                    + (value.avatarUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatarUrl) : 0)
                    + (value.openId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.openId) : 0)
                    + (value.clientId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.clientId) : 0)
                    + (value.clientSecret != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.clientSecret) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLAuthData value) throws IOException {
            if (value.platform != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.platform);
            }
            if (value.accessToken != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.accessToken);
            }
            if (value.accountName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.accountName);
            }
            if (value.avatarUrl != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatarUrl);
            }
            if (value.openId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.openId);
            }
            if (value.clientId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.clientId);
            }
            if (value.clientSecret != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.clientSecret);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLAuthData decode(ProtoReader reader) throws IOException {
            LLAuthData.Builder builder = new LLAuthData.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.platform = ProtoAdapter.INT32.decode(reader); break;
                    case 2: builder.accessToken = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.accountName = ProtoAdapter.STRING.decode(reader); break;
                    case 4: builder.avatarUrl = ProtoAdapter.STRING.decode(reader); break;
                    case 5: builder.openId = ProtoAdapter.STRING.decode(reader); break;
                    case 6: builder.clientId = ProtoAdapter.STRING.decode(reader); break;
                    case 7: builder.clientSecret = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLAuthData, Builder> {
        public Integer platform;
        public String accessToken;
        public String accountName;
        public String avatarUrl;
        public String openId;
        public String clientId;
        public String clientSecret;

        public Builder() {
        }

        public Builder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder accountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder avatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder openId(String openId) {
            this.openId = openId;
            return this;
        }

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder clientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        @Override
        public LLAuthData build() {
            return new LLAuthData(this.platform, this.accessToken, this.accountName, this.avatarUrl, this.openId, this.clientId, this.clientSecret, this.buildUnknownFields());
        }
    }
}
