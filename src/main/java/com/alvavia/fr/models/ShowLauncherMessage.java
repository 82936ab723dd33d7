package com.alvavia.fr.models;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Shows the camera's launcher.
 */
public final class ShowLauncherMessage extends Message<ShowLauncherMessage, ShowLauncherMessage.Builder> {
    public static final ProtoAdapter<ShowLauncherMessage> ADAPTER = new ShowLauncherMessageAdapter();

    private static final long serialVersionUID = 0;

    public ShowLauncherMessage() {
        this(ByteString.EMPTY);
    }

    public ShowLauncherMessage(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public ShowLauncherMessage.Builder newBuilder() {
        ShowLauncherMessage.Builder builder = new ShowLauncherMessage.Builder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ShowLauncherMessage)) {
            return false;
        }
        ShowLauncherMessage o = (ShowLauncherMessage) other;
        return Internal.equals(this.unknownFields(), o.unknownFields());
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            this.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append("ShowLauncherMessage{}").toString();
    }

    private static final class ShowLauncherMessageAdapter extends ProtoAdapter<ShowLauncherMessage> {
        ShowLauncherMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ShowLauncherMessage.class);
        }

        @Override
        public int encodedSize(ShowLauncherMessage value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ShowLauncherMessage value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ShowLauncherMessage decode(ProtoReader reader) throws IOException {
            ShowLauncherMessage.Builder builder = new ShowLauncherMessage.Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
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

    public static final class Builder extends Message.Builder<ShowLauncherMessage, Builder> {

        public Builder() {
        }

        @Override
        public ShowLauncherMessage build() {
            return new ShowLauncherMessage(this.buildUnknownFields());
        }
    }
}
