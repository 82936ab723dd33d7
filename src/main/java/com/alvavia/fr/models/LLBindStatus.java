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

/**
 * The live accounts bound to the camera.
 */
public final class LLBindStatus extends Message<LLBindStatus, LLBindStatus.Builder> {
    public static final ProtoAdapter<LLBindStatus> ADAPTER = new LLBindStatusAdapter();

    @WireField(tag = 1, adapter = "com.alvavia.fr.models.LLLiveAccount#ADAPTER", label = WireField.Label.REPEATED)
    public final List<LLLiveAccount> accounts;
    private static final long serialVersionUID = 0;

    public LLBindStatus(List<LLLiveAccount> accounts) {
        this(accounts, ByteString.EMPTY);
    }

    public LLBindStatus(List<LLLiveAccount> accounts, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.accounts = Internal.immutableCopyOf("accounts", accounts);
    }

    @Override
    public LLBindStatus.Builder newBuilder() {
        LLBindStatus.Builder builder = new LLBindStatus.Builder();
        builder.accounts = Internal.copyOf("accounts", this.accounts);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LLBindStatus)) {
            return false;
        }
        LLBindStatus o = (LLBindStatus) other;
        return Internal.equals(this.unknownFields(), o.unknownFields())
                && Internal.equals(this.accounts, o.accounts);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.accounts != null ? this.accounts.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.accounts.isEmpty()) {
            builder.append(", accounts=").append(this.accounts);
        }
        return builder.replace(0, 2, "LLBindStatus{").append('}').toString();
    }

    private static final class LLBindStatusAdapter extends ProtoAdapter<LLBindStatus> {
        LLBindStatusAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LLBindStatus.class);
        }

        @Override
        public int encodedSize(LLBindStatus value) {
            return LLLiveAccount.ADAPTER.asRepeated().encodedSizeWithTag(1, value.accounts)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LLBindStatus value) throws IOException {
            LLLiveAccount.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.accounts);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LLBindStatus decode(ProtoReader reader) throws IOException {
            LLBindStatus.Builder builder = new LLBindStatus.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.accounts.add(LLLiveAccount.ADAPTER.decode(reader)); break;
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

    public static final class Builder extends Message.Builder<LLBindStatus, Builder> {
        public List<LLLiveAccount> accounts = Internal.newMutableList();

        public Builder() {
        }

        public Builder accounts(List<LLLiveAccount> accounts) {
            Internal.checkElementsNotNull(accounts);
            this.accounts = accounts;
            return this;
        }

        @Override
        public LLBindStatus build() {
            return new LLBindStatus(this.accounts, this.buildUnknownFields());
        }
    }
}
