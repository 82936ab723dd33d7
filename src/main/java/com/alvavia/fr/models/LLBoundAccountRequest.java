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
 * Binds the signed-in account to the camera.
 */
public final class LLBoundAccountRequest extends Message<LLBoundAccountRequest, LLBoundAccountRequest.Builder> {
    public static final ProtoAdapter<LLBoundAccountRequest> ADAPTER = new LLBoundAccountRequestAdapter();

    public static final String DEFAULT_USERID = "";
    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_USERAVATAR = "";
    public static final Boolean DEFAULT_REBIND = false;
    public static final String DEFAULT_REQUESTID = "";
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String userId;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String userName;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String userAvatar;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean rebind;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String requestId;
    private static final long serialVersionUID = 0;

    public LLBoundAccountRequest(String userId, String userName, String userAvatar, Boolean rebind, String requestId) {
        this(userId, userName, userAvatar, rebind, requestId, ByteString.EMPTY);
    }

    public LLBoundAccountRequest(String userId, String userName, String userAvatar, Boolean rebind, String requestId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.rebind = rebind;
        this.requestId = requestId;
    }

    @Override
    public LLBoundAccountRequest.Builder newBuilder() {
        LLBoundAccountRequest.Builder builder = new LLBoundAccountRequest.Builder();
        builder.userId = this.userId;
        builder.userName = this.userName;
        builder.userAvatar = this.userAvatar;
        builder.rebind = this.rebind;
        builder.requestId = this.requestId;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLBoundAccountRequest)) {
            return false;
        }
        LLBoundAccountRequest o = (LLBoundAccountRequest) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.userId, o.userId)
                && Internal.equals(this.userName, o.userName)
                && Internal.equals(this.userAvatar, o.userAvatar)
                && Internal.equals(this.rebind, o.rebind)
                && Internal.equals(this.requestId, o.requestId);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.userId != null ? this.userId.hashCode() : 0);
            result = result * 37 + (this.userName != null ? this.userName.hashCode() : 0);
            result = result * 37 + (this.userAvatar != null ? this.userAvatar.hashCode() : 0);
            result = result * 37 + (this.rebind != null ? this.rebind.hashCode() : 0);
            result = result * 37 + (this.requestId != null ? this.requestId.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.userId != null) {
            builder.append(", userId=").append(this.userId);
        }
        if (this.userName != null) {
            builder.append(", userName=").append(this.userName);
        }
        if (this.userAvatar != null) {
            builder.append(", userAvatar=").append(this.userAvatar);
        }
        if (this.rebind != null) {
            builder.append(", rebind=").append(this.rebind);
        }
        if (this.requestId != null) {
            builder.append(", requestId=").append(this.requestId);
        }
        return builder.replace(0, 2, "LLBoundAccountRequest{").append('}').toString();
    }

    private static final class LLBoundAccountRequestAdapter extends ProtoAdapter<LLBoundAccountRequest> {
        LLBoundAccountRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLBoundAccountRequest.class);
        }

        @Override
        public int encodedSize(LLBoundAccountRequest value) {
            return (value.userId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.userId) : 0)
                    + (value.userName != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.userName) : 0)
                    + (value.userAvatar != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.userAvatar) : 0)
                    + (value.rebind != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.rebind) : 0)
                    + (value.requestId != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.requestId) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLBoundAccountRequest value) throws IOException {
            if (value.userId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.userId);
            }
            if (value.userName != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userName);
            }
            if (value.userAvatar != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.userAvatar);
            }
            if (value.rebind != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.rebind);
            }
            if (value.requestId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.requestId);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLBoundAccountRequest decode(ProtoReader reader) throws IOException {
            LLBoundAccountRequest.Builder builder = new LLBoundAccountRequest.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.userId = ProtoAdapter.STRING.decode(reader); break;
                    case 2: builder.userName = ProtoAdapter.STRING.decode(reader); break;
                    case 3: builder.userAvatar = ProtoAdapter.STRING.decode(reader); break;
                    case 4: builder.rebind = ProtoAdapter.BOOL.decode(reader); break;
                    case 5: builder.requestId = ProtoAdapter.STRING.decode(reader); break;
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

    public static final class Builder extends Message.Builder<LLBoundAccountRequest, Builder> {
        public String userId;
        public String userName;
        public String userAvatar;
        public Boolean rebind;
        public String requestId;

        public Builder() {
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder userAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
            return this;
        }

        public Builder rebind(Boolean rebind) {
            this.rebind = rebind;
            return this;
        }

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        @Override
        public LLBoundAccountRequest build() {
            return new LLBoundAccountRequest(this.userId, this.userName, this.userAvatar, this.rebind, this.requestId, this.buildUnknownFields());
        }
    }
}
