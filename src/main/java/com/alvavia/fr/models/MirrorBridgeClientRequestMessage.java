/*
 * Holds one request as an immutable protobuf message with an int64 request_id (tag 1), an int32
 * type (tag 2) and a string bdata (tag 3), and converts it to and from bytes through the Wire
 * library. ADAPTER does the byte work. encode writes the three tagged fields and then any unknown
 * fields kept from an earlier decode. decode fills a Builder tag by tag and finishes with build().
 * build() rejects a message that lacks any of the three fields, so every decoded message has all
 * three set.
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

import okio.ByteString;

public final class MirrorBridgeClientRequestMessage extends Message<MirrorBridgeClientRequestMessage, MirrorBridgeClientRequestMessage.Builder> {
   /**
    * Shared codec passed to the superclass by the constructors; it holds no per-message state.
    */
   public static final ProtoAdapter<MirrorBridgeClientRequestMessage> ADAPTER = new ProtoAdapter_MirrorBridgeClientRequestMessage();
   private static final long serialVersionUID = 0L;
   public static final Long DEFAULT_REQUEST_ID = Long.valueOf(0L);
   public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
   public static final String DEFAULT_BDATA = "";
   @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
   public final Long request_id;
   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
   public final Integer type;
   @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String bdata;

   public MirrorBridgeClientRequestMessage(Long request_id, Integer type, String bdata) {
      this(request_id, type, bdata, ByteString.EMPTY);
   }

   /**
    * unknownFields holds the raw bytes of tags this class has no field for; keeping them lets a
    * decode followed by an encode carry those tags through.
    */
   public MirrorBridgeClientRequestMessage(Long request_id, Integer type, String bdata, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.request_id = request_id;
      this.type = type;
      this.bdata = bdata;
   }

   @Override
   public Builder newBuilder() {
      // Copies every field and the unknown-field bytes, so building the result unchanged gives a
      // message equal to this one.
      MirrorBridgeClientRequestMessage.Builder builder = new MirrorBridgeClientRequestMessage.Builder();
      builder.request_id = this.request_id;
      builder.type = this.type;
      builder.bdata = this.bdata;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof MirrorBridgeClientRequestMessage)) {
         return false;
      } else {
         MirrorBridgeClientRequestMessage o = (MirrorBridgeClientRequestMessage)other;
         // Unknown-field bytes count toward equality, so two messages with the same three fields
         // but different extra tags are not equal; Internal.equals treats two nulls as equal.
         return !Internal.equals(this.unknownFields(), o.unknownFields())?false:(!Internal.equals(this.request_id, o.request_id)?false:(!Internal.equals(this.type, o.type)?false:Internal.equals(this.bdata, o.bdata)));
      }
   }

   @Override
   public int hashCode() {
      // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
      // message whose hash really is 0 recomputes it on every call.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         // Each field is folded in as result*37 plus its hash, with null adding 0; with
         // unknown-field hash U, request_id 5 and type 2, the value before bdata is added is
         // (U*37+5)*37+2.
         result = result * 37 + (this.request_id != null?this.request_id.hashCode():0);
         result = result * 37 + (this.type != null?this.type.hashCode():0);
         result = result * 37 + (this.bdata != null?this.bdata.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.request_id != null) {
         builder.append(", request_id=").append(this.request_id);
      }

      if(this.type != null) {
         builder.append(", type=").append(this.type);
      }

      if(this.bdata != null) {
         builder.append(", bdata=").append(this.bdata);
      }

      // Each present field was appended with a leading comma and space, so replacing the first two
      // characters yields e.g. MirrorBridgeClientRequestMessage{request_id=7, type=1}; with every
      // field null the result is MirrorBridgeClientRequestMessage{}.
      return builder.replace(0, 2, "MirrorBridgeClientRequestMessage{").append('}').toString();
   }

   private static final class ProtoAdapter_MirrorBridgeClientRequestMessage extends ProtoAdapter<MirrorBridgeClientRequestMessage> {
      ProtoAdapter_MirrorBridgeClientRequestMessage() {
         // LENGTH_DELIMITED makes this message, when nested inside another, travel as a
         // length-prefixed block.
         super(FieldEncoding.LENGTH_DELIMITED, MirrorBridgeClientRequestMessage.class);
      }

      @Override
      public int encodedSize(MirrorBridgeClientRequestMessage value) {
         // Has to agree byte for byte with what encode writes, since the size is used for length
         // prefixes; unknown fields add their raw byte count.
         return ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.type) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.bdata) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, MirrorBridgeClientRequestMessage value) throws IOException {
         ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id);
         ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
         ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bdata);
         // Unknown fields go after the known tags, in the raw form they were read in.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public MirrorBridgeClientRequestMessage decode(ProtoReader reader) throws IOException {
         MirrorBridgeClientRequestMessage.Builder builder = new MirrorBridgeClientRequestMessage.Builder();
         // The token marks this message's bounds and must be passed back to endMessage once
         // nextTag returns -1, meaning no fields are left.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               // A tag that appears twice overwrites the earlier value, so the last one wins.
               builder.setRequest_id(ProtoAdapter.INT64.decode(reader));
               break;
            case 2:
               builder.setType(ProtoAdapter.INT32.decode(reader));
               break;
            case 3:
               builder.setBdata(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // Any tag other than 1 to 3 is read with the raw adapter for its wire encoding and
               // stored rather than dropped, so re-encoding keeps it.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }
   }

   public static final class Builder extends Message.Builder<MirrorBridgeClientRequestMessage, MirrorBridgeClientRequestMessage.Builder> {
      public Long request_id;
      public Integer type;
      public String bdata;

      public MirrorBridgeClientRequestMessage.Builder setRequest_id(Long request_id) {
         this.request_id = request_id;
         return this;
      }

      public MirrorBridgeClientRequestMessage.Builder setType(Integer type) {
         this.type = type;
         return this;
      }

      public MirrorBridgeClientRequestMessage.Builder setBdata(String bdata) {
         this.bdata = bdata;
         return this;
      }

      @Override
      public MirrorBridgeClientRequestMessage build() {
         // All three fields are required: a null in any of them throws the exception built by
         // missingRequiredFields, which names the missing ones, and this is also how decode fails
         // on input that lacks a tag.
         if(this.request_id == null || this.type == null || this.bdata == null) {
            throw Internal.missingRequiredFields(new Object[]{this.request_id, "request_id", this.type, "type", this.bdata, "bdata"});
         } else {
            return new MirrorBridgeClientRequestMessage(this.request_id, this.type, this.bdata, this.buildUnknownFields());
         }
      }
   }
}
