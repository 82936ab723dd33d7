/*
 * Holds one immutable protobuf record with a string ip (tag 1), int32 port (tag 2), string
 * wifi_ssid (tag 3), int32 tcp_port (tag 4) and an optional int32 text_tcp_port (tag 5), converted
 * to and from bytes by the Wire library. ADAPTER encodes the fields in tag order, skips
 * text_tcp_port when it is null, and appends any unknown fields kept from decoding. decode reads
 * tags into a Builder until the message ends, then calls build(). build() requires the first four
 * fields, so a decoded record lacking any of them fails, while text_tcp_port may stay null.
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

public final class MirrorDaemonInfo extends Message<MirrorDaemonInfo, MirrorDaemonInfo.Builder> {
   /**
    * Shared codec passed to the superclass by the constructors; it holds no per-message state.
    */
   public static final ProtoAdapter<MirrorDaemonInfo> ADAPTER = new ProtoAdapter_MirrorDaemonInfo();
   private static final long serialVersionUID = 0L;
   public static final Integer DEFAULT_PORT = Integer.valueOf(0);
   public static final Integer DEFAULT_TCP_PORT = Integer.valueOf(0);
   public static final String DEFAULT_IP = "";
   public static final String DEFAULT_WIFI_SSID = "";
   public static final Integer DEFAULT_TEXT_TCP_PORT = Integer.valueOf(0);
   @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String ip;
   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
   public final Integer port;
   @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String wifi_ssid;
   @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
   public final Integer tcp_port;
   @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
   public final Integer text_tcp_port;

   public MirrorDaemonInfo(String ip, Integer port, String wifi_ssid, Integer tcp_port, Integer text_tcp_port) {
      this(ip, port, wifi_ssid, tcp_port, text_tcp_port, ByteString.EMPTY);
   }

   /**
    * text_tcp_port may be null here and through build(); unknownFields keeps the raw bytes of
    * unmodelled tags so a decode and re-encode preserves them.
    */
   public MirrorDaemonInfo(String ip, Integer port, String wifi_ssid, Integer tcp_port, Integer text_tcp_port, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.ip = ip;
      this.port = port;
      this.wifi_ssid = wifi_ssid;
      this.tcp_port = tcp_port;
      this.text_tcp_port = text_tcp_port;
   }

   @Override
   public Builder newBuilder() {
      // Copies every field, including a null text_tcp_port and the unknown-field bytes, so
      // building the result unchanged gives an equal record.
      MirrorDaemonInfo.Builder builder = new MirrorDaemonInfo.Builder();
      builder.ip = this.ip;
      builder.port = this.port;
      builder.wifi_ssid = this.wifi_ssid;
      builder.tcp_port = this.tcp_port;
      builder.text_tcp_port = this.text_tcp_port;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof MirrorDaemonInfo)) {
         return false;
      } else {
         MirrorDaemonInfo o = (MirrorDaemonInfo)other;
         // The unknown-field bytes are compared first and then each field in tag order; any
         // difference, including extra tags or one null text_tcp_port against a set one, makes the
         // records unequal.
         return !Internal.equals(this.unknownFields(), o.unknownFields())?false:(!Internal.equals(this.ip, o.ip)?false:(!Internal.equals(this.port, o.port)?false:(!Internal.equals(this.wifi_ssid, o.wifi_ssid)?false:(!Internal.equals(this.tcp_port, o.tcp_port)?false:Internal.equals(this.text_tcp_port, o.text_tcp_port)))));
      }
   }

   @Override
   public int hashCode() {
      // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
      // record whose hash really is 0 recomputes it on every call.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         // Each field is folded in as result*37 plus its hash, with null adding 0; with running
         // value R after ip and port 8080, the value after port is R*37+8080, since an Integer
         // hashes to its own value.
         result = result * 37 + (this.ip != null?this.ip.hashCode():0);
         result = result * 37 + (this.port != null?this.port.hashCode():0);
         result = result * 37 + (this.wifi_ssid != null?this.wifi_ssid.hashCode():0);
         result = result * 37 + (this.tcp_port != null?this.tcp_port.hashCode():0);
         result = result * 37 + (this.text_tcp_port != null?this.text_tcp_port.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.ip != null) {
         builder.append(", ip=").append(this.ip);
      }

      if(this.port != null) {
         builder.append(", port=").append(this.port);
      }

      if(this.wifi_ssid != null) {
         builder.append(", wifi_ssid=").append(this.wifi_ssid);
      }

      if(this.tcp_port != null) {
         builder.append(", tcp_port=").append(this.tcp_port);
      }

      if(this.text_tcp_port != null) {
         builder.append(", text_tcp_port=").append(this.text_tcp_port);
      }

      // Each present field was appended with a leading comma and space, so replacing the first two
      // characters yields e.g. MirrorDaemonInfo{port=8080, tcp_port=9000} when only those are set;
      // with every field null the result is MirrorDaemonInfo{}.
      return builder.replace(0, 2, "MirrorDaemonInfo{").append('}').toString();
   }

   private static final class ProtoAdapter_MirrorDaemonInfo extends ProtoAdapter<MirrorDaemonInfo> {
      ProtoAdapter_MirrorDaemonInfo() {
         // LENGTH_DELIMITED makes this record, when nested inside another message, travel as a
         // length-prefixed block.
         super(FieldEncoding.LENGTH_DELIMITED, MirrorDaemonInfo.class);
      }

      @Override
      public int encodedSize(MirrorDaemonInfo value) {
         // The text_tcp_port term is guarded exactly as in encode, so a null value adds 0 bytes;
         // the total has to match what encode writes because it is used for length prefixes.
         return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ip) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.port) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.wifi_ssid) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.tcp_port) + (value.text_tcp_port != null?ProtoAdapter.INT32.encodedSizeWithTag(5, value.text_tcp_port):0) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, MirrorDaemonInfo value) throws IOException {
         ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ip);
         ProtoAdapter.INT32.encodeWithTag(writer, 2, value.port);
         ProtoAdapter.STRING.encodeWithTag(writer, 3, value.wifi_ssid);
         ProtoAdapter.INT32.encodeWithTag(writer, 4, value.tcp_port);
         // Only the optional tag 5 is written conditionally; tags 1 to 4 are expected to be set by
         // build().
         if(value.text_tcp_port != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.text_tcp_port);
         }

         // Unknown fields go after all known tags, in the raw form they were read in.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public MirrorDaemonInfo decode(ProtoReader reader) throws IOException {
         MirrorDaemonInfo.Builder builder = new MirrorDaemonInfo.Builder();
         // The token marks this record's bounds and must be passed back to endMessage once nextTag
         // returns -1, meaning no fields are left.
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            if(tag == -1) {
               reader.endMessage(token);
               // build() runs only after every tag has been read, so the order of tags in the
               // input does not matter; a tag that appears twice keeps its last value.
               return builder.build();
            }

            switch(tag) {
            case 1:
               builder.setIp(ProtoAdapter.STRING.decode(reader));
               break;
            case 2:
               builder.setPort(ProtoAdapter.INT32.decode(reader));
               break;
            case 3:
               builder.setWifi_ssid(ProtoAdapter.STRING.decode(reader));
               break;
            case 4:
               builder.setTcp_port(ProtoAdapter.INT32.decode(reader));
               break;
            case 5:
               // If tag 5 is absent, text_tcp_port stays null, which build() accepts.
               builder.setText_tcp_port(ProtoAdapter.INT32.decode(reader));
               break;
            default:
               // Any tag other than 1 to 5 is read with the raw adapter for its wire encoding and
               // kept as an unknown field, so re-encoding writes it back.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }
   }

   public static final class Builder extends Message.Builder<MirrorDaemonInfo, MirrorDaemonInfo.Builder> {
      public String ip;
      public Integer port;
      public String wifi_ssid;
      public Integer tcp_port;
      public Integer text_tcp_port;

      public MirrorDaemonInfo.Builder setIp(String ip) {
         this.ip = ip;
         return this;
      }

      public MirrorDaemonInfo.Builder setPort(Integer port) {
         this.port = port;
         return this;
      }

      public MirrorDaemonInfo.Builder setWifi_ssid(String wifi_ssid) {
         this.wifi_ssid = wifi_ssid;
         return this;
      }

      public MirrorDaemonInfo.Builder setTcp_port(Integer tcp_port) {
         this.tcp_port = tcp_port;
         return this;
      }

      public MirrorDaemonInfo.Builder setText_tcp_port(Integer text_tcp_port) {
         this.text_tcp_port = text_tcp_port;
         return this;
      }

      @Override
      public MirrorDaemonInfo build() {
         // ip, port, wifi_ssid and tcp_port are required and text_tcp_port is not; a null in any
         // required field throws the exception built by missingRequiredFields, naming the missing
         // ones, and this also makes decode fail on incomplete input.
         if(this.ip == null || this.port == null || this.wifi_ssid == null || this.tcp_port == null) {
            throw Internal.missingRequiredFields(new Object[]{this.ip, "ip", this.port, "port", this.wifi_ssid, "wifi_ssid", this.tcp_port, "tcp_port"});
         } else {
            return new MirrorDaemonInfo(this.ip, this.port, this.wifi_ssid, this.tcp_port, this.text_tcp_port, this.buildUnknownFields());
         }
      }
   }
}
