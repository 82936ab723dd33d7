/*
 * Holds one response as an immutable protobuf message: an int64 request_id (tag 1), an int32 code
 * (tag 2), an optional string msg (tag 3) and a string bdata (tag 4). Conversion to and from bytes
 * goes through the Wire library's ADAPTER. encode writes the tagged fields in tag order, leaves
 * msg out when it is null, and then appends unknown fields kept from decoding. decode collects
 * fields into a Builder and ends with build(), which requires request_id, code and bdata but lets
 * msg stay null.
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

public final class MirrorBridgeClientResponseMessage extends Message<MirrorBridgeClientResponseMessage, MirrorBridgeClientResponseMessage.Builder> {
   /**
    * Shared codec passed to the superclass by the constructors; it holds no per-message state.
    */
   public static final ProtoAdapter<MirrorBridgeClientResponseMessage> ADAPTER = new ProtoAdapter_MirrorBridgeClientResponseMessage();
   private static final long serialVersionUID = 0L;
   public static final Long DEFAULT_REQUEST_ID = Long.valueOf(0L);
   public static final Integer DEFAULT_CODE = Integer.valueOf(0);
   public static final String DEFAULT_MSG = "";
   public static final String DEFAULT_BDATA = "";
   @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
   public final Long request_id;
   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
   public final Integer code;
   @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String msg;
   @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String bdata;

   public MirrorBridgeClientResponseMessage(Long request_id, Integer code, String msg, String bdata) {
      this(request_id, code, msg, bdata, ByteString.EMPTY);
   }

   /**
    * msg may be null here and through build(); unknownFields holds the raw bytes of tags this
    * class does not model, so they survive a decode and re-encode.
    */
   public MirrorBridgeClientResponseMessage(Long request_id, Integer code, String msg, String bdata, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.request_id = request_id;
      this.code = code;
      this.msg = msg;
      this.bdata = bdata;
   }

   @Override
   public Builder newBuilder() {
      // Copies every field and the unknown-field bytes, so building the result unchanged gives a
      // message equal to this one.
      MirrorBridgeClientResponseMessage.Builder builder = new MirrorBridgeClientResponseMessage.Builder();
      builder.request_id = this.request_id;
      builder.code = this.code;
      builder.msg = this.msg;
      builder.bdata = this.bdata;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof MirrorBridgeClientResponseMessage)) {
         return false;
      } else {
         MirrorBridgeClientResponseMessage o = (MirrorBridgeClientResponseMessage)other;
         // Fields are compared in order, and the unknown-field bytes are compared first, so extra
         // tags alone make two responses unequal; a null msg equals only another null msg.
         return !Internal.equals(this.unknownFields(), o.unknownFields())?false:(!Internal.equals(this.request_id, o.request_id)?false:(!Internal.equals(this.code, o.code)?false:(!Internal.equals(this.msg, o.msg)?false:Internal.equals(this.bdata, o.bdata))));
      }
   }

   @Override
   public int hashCode() {
      // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
      // message whose hash really is 0 recomputes it on every call.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.request_id != null?this.request_id.hashCode():0);
         // Each field is folded in as result*37 plus its hash, with null adding 0; with
         // unknown-field hash U, request_id 3 and code 1, the value after code is (U*37+3)*37+1.
         result = result * 37 + (this.code != null?this.code.hashCode():0);
         result = result * 37 + (this.msg != null?this.msg.hashCode():0);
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

      if(this.code != null) {
         builder.append(", code=").append(this.code);
      }

      if(this.msg != null) {
         builder.append(", msg=").append(this.msg);
      }

      if(this.bdata != null) {
         builder.append(", bdata=").append(this.bdata);
      }

      // Every appended piece starts with a comma and space, so replacing the first two characters
      // gives e.g. MirrorBridgeClientResponseMessage{request_id=3, code=1}; a null msg is simply
      // absent from the text.
      return builder.replace(0, 2, "MirrorBridgeClientResponseMessage{").append('}').toString();
   }

   private static final class ProtoAdapter_MirrorBridgeClientResponseMessage extends ProtoAdapter<MirrorBridgeClientResponseMessage> {
      ProtoAdapter_MirrorBridgeClientResponseMessage() {
         // LENGTH_DELIMITED makes this message, when nested inside another, travel as a
         // length-prefixed block.
         super(FieldEncoding.LENGTH_DELIMITED, MirrorBridgeClientResponseMessage.class);
      }

      @Override
      public int encodedSize(MirrorBridgeClientResponseMessage value) {
         // The msg term is guarded exactly as in encode, so a null msg adds 0 bytes; the size has
         // to match what encode writes because it feeds length prefixes.
         return ProtoAdapter.INT64.encodedSizeWithTag(1, value.request_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.code) + (value.msg != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.msg):0) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.bdata) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, MirrorBridgeClientResponseMessage value) throws IOException {
         ProtoAdapter.INT64.encodeWithTag(writer, 1, value.request_id);
         ProtoAdapter.INT32.encodeWithTag(writer, 2, value.code);
         // msg is the only optional field, so it is the one written conditionally; tags 1, 2 and 4
         // are expected to be set by build().
         if(value.msg != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg);
         }

         ProtoAdapter.STRING.encodeWithTag(writer, 4, value.bdata);
         // Unknown fields go after the known tags, in the raw form they were read in.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public MirrorBridgeClientResponseMessage decode(ProtoReader reader) throws IOException {
         MirrorBridgeClientResponseMessage.Builder builder = new MirrorBridgeClientResponseMessage.Builder();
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
               builder.setRequest_id(ProtoAdapter.INT64.decode(reader));
               break;
            case 2:
               builder.setCode(ProtoAdapter.INT32.decode(reader));
               break;
            case 3:
               // If tag 3 never appears, msg stays null in the builder and in the built message; a
               // tag that appears twice keeps its last value.
               builder.setMsg(ProtoAdapter.STRING.decode(reader));
               break;
            case 4:
               builder.setBdata(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // Any tag other than 1 to 4 is read with the raw adapter for its wire encoding and
               // kept as an unknown field, so re-encoding writes it back.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }
   }

   public static final class Builder extends Message.Builder<MirrorBridgeClientResponseMessage, MirrorBridgeClientResponseMessage.Builder> {
      public Long request_id;
      public Integer code;
      public String msg;
      public String bdata;

      public MirrorBridgeClientResponseMessage.Builder setRequest_id(Long request_id) {
         this.request_id = request_id;
         return this;
      }

      public MirrorBridgeClientResponseMessage.Builder setCode(Integer code) {
         this.code = code;
         return this;
      }

      public MirrorBridgeClientResponseMessage.Builder setMsg(String msg) {
         this.msg = msg;
         return this;
      }

      public MirrorBridgeClientResponseMessage.Builder setBdata(String bdata) {
         this.bdata = bdata;
         return this;
      }

      @Override
      public MirrorBridgeClientResponseMessage build() {
         // msg is left out of this check, so a response with only request_id, code and bdata
         // builds; a missing one of those three throws, including during decode.
         if(this.request_id == null || this.code == null || this.bdata == null) {
            throw Internal.missingRequiredFields(new Object[]{this.request_id, "request_id", this.code, "code", this.bdata, "bdata"});
         } else {
            return new MirrorBridgeClientResponseMessage(this.request_id, this.code, this.msg, this.bdata, this.buildUnknownFields());
         }
      }
   }
}
