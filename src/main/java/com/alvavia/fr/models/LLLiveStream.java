/*
 * Defines an immutable protobuf message for a live-stream session, plus its builder and three
 * nested enums, encoded and decoded with the Wire runtime. Data enters either through the Builder
 * setters or through LiveStreamAdapter.decode, which fills a Builder from tagged wire fields and
 * then calls build. The message constructor stores every field as given, nulls included. On the
 * way out, encodedSize and encode walk the same sixteen tags in ascending order, skip null fields
 * and append any preserved unknown fields last. newBuilder copies a message back into a Builder,
 * so a change means copy, modify and rebuild.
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

/**
 * Every field is nullable, and null means the field is absent: encode omits it, equals compares it
 * as null, toString skips it and hashCode counts it as 0.
 */
public final class LLLiveStream extends Message<LLLiveStream, LLLiveStream.Builder> {
   /**
    * The constructor passes this adapter to super, so every instance encodes and decodes through
    * LiveStreamAdapter; it is created before the static block below runs.
    */
   public static final ProtoAdapter<LLLiveStream> ADAPTER = new LLLiveStream.LiveStreamAdapter();
   /**
    * The DEFAULT_ constants describe field defaults, but neither build nor the constructor
    * substitutes them, so a field left unset stays null.
    */
   public static final Long DEFAULT_START_TIME = Long.valueOf(0L);
   public static final Long DEFAULT_LIVED_TIME = Long.valueOf(0L);
   public static final LLLiveStream.LiveStreamType DEFAULT_TYPE;
   public static final String DEFAULT_TITLE = "";
   public static final String DEFAULT_FACEBOOK_ID = "";
   public static final String DEFAULT_FACEBOOK_TOKEN = "";
   public static final Boolean DEFAULT_CAMERA_BACK;
   public static final LLLiveStream.Status DEFAULT_STATUS;
   public static final String DEFAULT_ERROR = "";
   public static final String DEFAULT_LIVE_URL = "";
   public static final Integer DEFAULT_ERROR_CODE = Integer.valueOf(0);
   public static final LLLiveStream.PreloadStatus DEFAULT_PRELOADSTATUS;
   public static final Integer DEFAULT_PRELOAD_ERROR_CODE = Integer.valueOf(0);
   public static final String DEFAULT_LIVE_ID = "";
   public static final String DEFAULT_LIVE_TOKEN = "";
   public static final LiveLayoutType DEFAULT_LAYOUT_TYPE;
   /**
    * Pinned so that Java serialization of this class does not depend on a computed id.
    */
   private static final long serialVersionUID = 0L;
   /**
    * Each tag number here must match its case in decode and the tag used in encode and
    * encodedSize; changing one without the others breaks round trips. INT64 writes negative longs
    * as ten-byte varints.
    */
   @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
   public final Long start_time;
   @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
   public final Long lived_time;
   /**
    * Enum fields use the nested enum's adapter, which puts the constant's getValue number on the
    * wire as a varint.
    */
   @WireField(tag = 3, adapter = "com.alvavia.fr.models.LLLiveStream$LiveStreamType#ADAPTER")
   public final LLLiveStream.LiveStreamType type;
   @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String title;
   @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String facebook_id;
   @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String facebook_token;
   @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
   public final Boolean camera_back;
   @WireField(tag = 8, adapter = "com.alvavia.fr.models.LLLiveStream$Status#ADAPTER")
   public final LLLiveStream.Status status;
   @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String error;
   @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String live_url;
   @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT32")
   public final Integer error_code;
   @WireField(tag = 12, adapter = "com.alvavia.fr.models.LLLiveStream$PreloadStatus#ADAPTER")
   public final LLLiveStream.PreloadStatus preloadStatus;
   @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT32")
   public final Integer preload_error_code;
   @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String live_id;
   @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#STRING")
   public final String live_token;
   /**
    * Tag 16 is the first tag whose key needs two varint bytes: (16 << 3) | 0 = 128, which is past
    * the one-byte limit of 127.
    */
   @WireField(tag = 16, adapter = "com.alvavia.fr.models.LiveLayoutType#ADAPTER")
   public final LiveLayoutType layout_type;

   /**
    * Convenience form that records no unknown fields and passes ByteString.EMPTY.
    */
   public LLLiveStream(Long start_time, Long lived_time, LLLiveStream.LiveStreamType type, String title, String facebook_id, String facebook_token, Boolean camera_back, LLLiveStream.Status status, String error, String live_url, Integer error_code, LLLiveStream.PreloadStatus preloadStatus, Integer preload_error_code, String live_id, String live_token, LiveLayoutType layout_type) {
      this(start_time, lived_time, type, title, facebook_id, facebook_token, camera_back, status, error, live_url, error_code, preloadStatus, preload_error_code, live_id, live_token, layout_type, ByteString.EMPTY);
   }

   /**
    * Stores each argument as given, with no copying, validation or default substitution.
    * unknownFields holds the raw encoded fields for tags this class does not model, and super
    * keeps them for unknownFields() and for re-encoding.
    */
   public LLLiveStream(Long start_time, Long lived_time, LLLiveStream.LiveStreamType type, String title, String facebook_id, String facebook_token, Boolean camera_back, LLLiveStream.Status status, String error, String live_url, Integer error_code, LLLiveStream.PreloadStatus preloadStatus, Integer preload_error_code, String live_id, String live_token, LiveLayoutType layout_type, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.start_time = start_time;
      this.lived_time = lived_time;
      this.type = type;
      this.title = title;
      this.facebook_id = facebook_id;
      this.facebook_token = facebook_token;
      this.camera_back = camera_back;
      this.status = status;
      this.error = error;
      this.live_url = live_url;
      this.error_code = error_code;
      this.preloadStatus = preloadStatus;
      this.preload_error_code = preload_error_code;
      this.live_id = live_id;
      this.live_token = live_token;
      this.layout_type = layout_type;
   }

   @Override
   public LLLiveStream.Builder newBuilder() {
      LLLiveStream.Builder builder = new LLLiveStream.Builder();
      builder.startTime = this.start_time;
      builder.livedTime = this.lived_time;
      builder.type = this.type;
      builder.title = this.title;
      builder.facebookId = this.facebook_id;
      builder.facebookToken = this.facebook_token;
      builder.cameraBack = this.camera_back;
      builder.status = this.status;
      builder.error = this.error;
      builder.liveUrl = this.live_url;
      builder.errorCode = this.error_code;
      builder.preloadStatus = this.preloadStatus;
      builder.preloadErrorCode = this.preload_error_code;
      builder.liveId = this.live_id;
      builder.liveToken = this.live_token;
      builder.layoutType = this.layout_type;
      // Without this line the copy would drop unmodelled tags and any enum numbers that decode
      // could not map.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      // Identity shortcut. On the other path, the instanceof check returns false for null and for
      // other types before the cast below.
      if(other == this) {
         return true;
      } else if(!(other instanceof LLLiveStream)) {
         return false;
      } else {
         LLLiveStream o = (LLLiveStream)other;
         // Unknown fields are compared first, then each field in tag order. Internal.equals treats
         // two nulls as equal and null against a value as unequal, so an unset field never equals
         // one that holds its default, for example null against 0L.
         return !Internal.equals(this.unknownFields(), o.unknownFields())?false:(!Internal.equals(this.start_time, o.start_time)?false:(!Internal.equals(this.lived_time, o.lived_time)?false:(!Internal.equals(this.type, o.type)?false:(!Internal.equals(this.title, o.title)?false:(!Internal.equals(this.facebook_id, o.facebook_id)?false:(!Internal.equals(this.facebook_token, o.facebook_token)?false:(!Internal.equals(this.camera_back, o.camera_back)?false:(!Internal.equals(this.status, o.status)?false:(!Internal.equals(this.error, o.error)?false:(!Internal.equals(this.live_url, o.live_url)?false:(!Internal.equals(this.error_code, o.error_code)?false:(!Internal.equals(this.preloadStatus, o.preloadStatus)?false:(!Internal.equals(this.preload_error_code, o.preload_error_code)?false:(!Internal.equals(this.live_id, o.live_id)?false:(!Internal.equals(this.live_token, o.live_token)?false:Internal.equals(this.layout_type, o.layout_type))))))))))))))));
      }
   }

   @Override
   public int hashCode() {
      // hashCode here is a cached field inherited from Message; a value of 0 means it has not been
      // computed yet.
      int result = this.hashCode;
      // If the real hash happens to be 0, it is recomputed on every call; each recomputation gives
      // the same result because the fields are final.
      if(result == 0) {
         result = this.unknownFields().hashCode();
         // Each step multiplies the running result by 37 and adds the field's hash, or 0 for null,
         // so reordering these lines changes the hash.
         result = result * 37 + (this.start_time != null?this.start_time.hashCode():0);
         result = result * 37 + (this.lived_time != null?this.lived_time.hashCode():0);
         result = result * 37 + (this.type != null?this.type.hashCode():0);
         result = result * 37 + (this.title != null?this.title.hashCode():0);
         result = result * 37 + (this.facebook_id != null?this.facebook_id.hashCode():0);
         result = result * 37 + (this.facebook_token != null?this.facebook_token.hashCode():0);
         result = result * 37 + (this.camera_back != null?this.camera_back.hashCode():0);
         result = result * 37 + (this.status != null?this.status.hashCode():0);
         result = result * 37 + (this.error != null?this.error.hashCode():0);
         result = result * 37 + (this.live_url != null?this.live_url.hashCode():0);
         result = result * 37 + (this.error_code != null?this.error_code.hashCode():0);
         result = result * 37 + (this.preloadStatus != null?this.preloadStatus.hashCode():0);
         result = result * 37 + (this.preload_error_code != null?this.preload_error_code.hashCode():0);
         result = result * 37 + (this.live_id != null?this.live_id.hashCode():0);
         result = result * 37 + (this.live_token != null?this.live_token.hashCode():0);
         result = result * 37 + (this.layout_type != null?this.layout_type.hashCode():0);
         // Caching is sound only because every modelled field is final and set once, in the
         // constructor.
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      // Each present field is appended with a leading ", " so that the first separator can be
      // overwritten at the end.
      StringBuilder builder = new StringBuilder();
      if(this.start_time != null) {
         builder.append(", start_time=");
         builder.append(this.start_time);
      }

      if(this.lived_time != null) {
         builder.append(", lived_time=");
         builder.append(this.lived_time);
      }

      if(this.type != null) {
         builder.append(", type=");
         builder.append(this.type);
      }

      if(this.title != null) {
         builder.append(", title=");
         builder.append(this.title);
      }

      if(this.facebook_id != null) {
         builder.append(", facebook_id=");
         builder.append(this.facebook_id);
      }

      if(this.facebook_token != null) {
         builder.append(", facebook_token=");
         builder.append(this.facebook_token);
      }

      if(this.camera_back != null) {
         builder.append(", camera_back=");
         builder.append(this.camera_back);
      }

      if(this.status != null) {
         builder.append(", status=");
         builder.append(this.status);
      }

      if(this.error != null) {
         builder.append(", error=");
         builder.append(this.error);
      }

      if(this.live_url != null) {
         builder.append(", live_url=");
         builder.append(this.live_url);
      }

      if(this.error_code != null) {
         builder.append(", error_code=");
         builder.append(this.error_code);
      }

      if(this.preloadStatus != null) {
         builder.append(", preloadStatus=");
         builder.append(this.preloadStatus);
      }

      if(this.preload_error_code != null) {
         builder.append(", preload_error_code=");
         builder.append(this.preload_error_code);
      }

      if(this.live_id != null) {
         builder.append(", live_id=");
         builder.append(this.live_id);
      }

      if(this.live_token != null) {
         builder.append(", live_token=");
         builder.append(this.live_token);
      }

      if(this.layout_type != null) {
         builder.append(", layout_type=");
         builder.append(this.layout_type);
      }

      // replace(0, 2, ...) turns the leading ", " into the class prefix: with only start_time = 5,
      // the buffer ", start_time=5" becomes "LLLiveStream{start_time=5}". With every field null
      // the buffer is empty, StringBuilder clamps the end index to 0, and the result is
      // "LLLiveStream{}".
      return builder.replace(0, 2, "LLLiveStream{").append('}').toString();
   }

   static {
      // Static initializers run in textual order, so these five enum and Boolean defaults are
      // assigned after ADAPTER and the other DEFAULT_ constants have been initialized.
      DEFAULT_TYPE = LLLiveStream.LiveStreamType.FACEBOOK;
      DEFAULT_CAMERA_BACK = Boolean.valueOf(false);
      DEFAULT_STATUS = LLLiveStream.Status.IDLE;
      DEFAULT_PRELOADSTATUS = LLLiveStream.PreloadStatus.PRELOAD_IDLE;
      DEFAULT_LAYOUT_TYPE = LiveLayoutType.LANDSCAPE;
   }

   /**
    * Maps LLLiveStream to and from protobuf bytes. encode and encodedSize must agree byte for
    * byte, because when this message is nested, its length prefix is taken from encodedSize.
    */
   private static final class LiveStreamAdapter extends ProtoAdapter<LLLiveStream> {
      LiveStreamAdapter() {
         // LENGTH_DELIMITED makes this message appear as a length-prefixed field when it is nested
         // inside another message.
         super(FieldEncoding.LENGTH_DELIMITED, LLLiveStream.class);
      }

      @Override
      public int encodedSize(LLLiveStream value) {
         // Sums the key bytes plus payload bytes of each non-null field, then adds the raw size of
         // the unknown fields. Example: start_time = 5 alone costs 1 key byte plus 1 varint byte,
         // 2 in total; adding layout_type costs 2 key bytes plus the varint length of its value.
         return (value.start_time != null?ProtoAdapter.INT64.encodedSizeWithTag(1, value.start_time):0) + (value.lived_time != null?ProtoAdapter.INT64.encodedSizeWithTag(2, value.lived_time):0) + (value.type != null?LLLiveStream.LiveStreamType.ADAPTER.encodedSizeWithTag(3, value.type):0) + (value.title != null?ProtoAdapter.STRING.encodedSizeWithTag(4, value.title):0) + (value.facebook_id != null?ProtoAdapter.STRING.encodedSizeWithTag(5, value.facebook_id):0) + (value.facebook_token != null?ProtoAdapter.STRING.encodedSizeWithTag(6, value.facebook_token):0) + (value.camera_back != null?ProtoAdapter.BOOL.encodedSizeWithTag(7, value.camera_back):0) + (value.status != null?LLLiveStream.Status.ADAPTER.encodedSizeWithTag(8, value.status):0) + (value.error != null?ProtoAdapter.STRING.encodedSizeWithTag(9, value.error):0) + (value.live_url != null?ProtoAdapter.STRING.encodedSizeWithTag(10, value.live_url):0) + (value.error_code != null?ProtoAdapter.INT32.encodedSizeWithTag(11, value.error_code):0) + (value.preloadStatus != null?LLLiveStream.PreloadStatus.ADAPTER.encodedSizeWithTag(12, value.preloadStatus):0) + (value.preload_error_code != null?ProtoAdapter.INT32.encodedSizeWithTag(13, value.preload_error_code):0) + (value.live_id != null?ProtoAdapter.STRING.encodedSizeWithTag(14, value.live_id):0) + (value.live_token != null?ProtoAdapter.STRING.encodedSizeWithTag(15, value.live_token):0) + (value.layout_type != null?LiveLayoutType.ADAPTER.encodedSizeWithTag(16, value.layout_type):0) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, LLLiveStream value) throws IOException {
         if(value.start_time != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.start_time);
         }

         if(value.lived_time != null) {
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.lived_time);
         }

         if(value.type != null) {
            LLLiveStream.LiveStreamType.ADAPTER.encodeWithTag(writer, 3, value.type);
         }

         if(value.title != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title);
         }

         if(value.facebook_id != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.facebook_id);
         }

         if(value.facebook_token != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.facebook_token);
         }

         if(value.camera_back != null) {
            ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.camera_back);
         }

         if(value.status != null) {
            LLLiveStream.Status.ADAPTER.encodeWithTag(writer, 8, value.status);
         }

         if(value.error != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.error);
         }

         if(value.live_url != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.live_url);
         }

         if(value.error_code != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 11, value.error_code);
         }

         if(value.preloadStatus != null) {
            LLLiveStream.PreloadStatus.ADAPTER.encodeWithTag(writer, 12, value.preloadStatus);
         }

         if(value.preload_error_code != null) {
            ProtoAdapter.INT32.encodeWithTag(writer, 13, value.preload_error_code);
         }

         if(value.live_id != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.live_id);
         }

         if(value.live_token != null) {
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.live_token);
         }

         if(value.layout_type != null) {
            LiveLayoutType.ADAPTER.encodeWithTag(writer, 16, value.layout_type);
         }

         // Unknown fields are appended verbatim after the modelled ones, so tags this class does
         // not know survive a decode followed by a re-encode.
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public LLLiveStream decode(ProtoReader reader) throws IOException {
         // A fresh Builder collects the values; any field absent from the input stays null in the
         // built message.
         LLLiveStream.Builder builder = new LLLiveStream.Builder();

         long token;
         int tag;
         // beginMessage returns a token that must be passed to endMessage once nextTag reports -1
         // at the end of this message's bytes. If a tag appears twice, its setter runs twice and
         // the later value wins.
         for(token = reader.beginMessage(); (tag = reader.nextTag()) != -1; ) {
            switch(tag) {
            case 1:
               builder.setStartTime(ProtoAdapter.INT64.decode(reader));
               break;
            case 2:
               builder.setLivedTime(ProtoAdapter.INT64.decode(reader));
               break;
            case 3:
               // The enum adapter throws EnumConstantNotFoundException for a number that has no
               // constant. The catch keeps that number as an unknown varint field on the same tag,
               // so this occurrence sets no typed value, but the number is still written back out
               // on re-encode.
               try {
                  builder.setType(LLLiveStream.LiveStreamType.ADAPTER.decode(reader));
               } catch (ProtoAdapter.EnumConstantNotFoundException exception) {
                  // exception.value is the unmapped int, widened to long to form the raw varint
                  // value stored for this tag.
                  builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)exception.value));
               }
               break;
            case 4:
               builder.setTitle(ProtoAdapter.STRING.decode(reader));
               break;
            case 5:
               builder.setFacebookId(ProtoAdapter.STRING.decode(reader));
               break;
            case 6:
               builder.setFacebookToken(ProtoAdapter.STRING.decode(reader));
               break;
            case 7:
               builder.setCameraBack(ProtoAdapter.BOOL.decode(reader));
               break;
            case 8:
               // Same recovery as for tag 3: an unmapped status number, such as 9, is kept as
               // unknown field 8 and the decode does not fail.
               try {
                  builder.setStatus(LLLiveStream.Status.ADAPTER.decode(reader));
               } catch (ProtoAdapter.EnumConstantNotFoundException exception) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)exception.value));
               }
               break;
            case 9:
               builder.setError(ProtoAdapter.STRING.decode(reader));
               break;
            case 10:
               builder.setLiveUrl(ProtoAdapter.STRING.decode(reader));
               break;
            case 11:
               builder.setErrorCode(ProtoAdapter.INT32.decode(reader));
               break;
            case 12:
               try {
                  builder.setPreloadStatus(LLLiveStream.PreloadStatus.ADAPTER.decode(reader));
               } catch (ProtoAdapter.EnumConstantNotFoundException exception) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)exception.value));
               }
               break;
            case 13:
               builder.setPreloadErrorCode(ProtoAdapter.INT32.decode(reader));
               break;
            case 14:
               builder.setLiveId(ProtoAdapter.STRING.decode(reader));
               break;
            case 15:
               builder.setLiveToken(ProtoAdapter.STRING.decode(reader));
               break;
            case 16:
               try {
                  builder.setLayoutType(LiveLayoutType.ADAPTER.decode(reader));
               } catch (ProtoAdapter.EnumConstantNotFoundException exception) {
                  builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)exception.value));
               }
               break;
            default:
               // For tags outside 1 to 16, the wire type is peeked so the matching raw adapter
               // consumes exactly that field's bytes. The raw value is then saved as an unknown
               // field rather than dropped.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }

         reader.endMessage(token);
         // build() attaches the unknown fields accumulated through addUnknownField.
         return builder.build();
      }
   }

   /**
    * Mutable counterpart of LLLiveStream. Its fields are public and can be assigned directly or
    * through the chained setters, and build accepts null in any field without checks.
    */
   public static final class Builder extends Message.Builder<LLLiveStream, LLLiveStream.Builder> {
      /**
       * Builder fields use camelCase while the message uses the wire names; for example, startTime
       * feeds start_time.
       */
      public Long startTime;
      public Long livedTime;
      public LLLiveStream.LiveStreamType type;
      public String title;
      public String facebookId;
      public String facebookToken;
      public Boolean cameraBack;
      public LLLiveStream.Status status;
      public String error;
      public String liveUrl;
      public Integer errorCode;
      public LLLiveStream.PreloadStatus preloadStatus;
      public Integer preloadErrorCode;
      public String liveId;
      public String liveToken;
      public LiveLayoutType layoutType;


      public LLLiveStream.Builder setStartTime(Long startTime) {
         this.startTime = startTime;
         return this;
      }

      public LLLiveStream.Builder setLivedTime(Long livedTime) {
         this.livedTime = livedTime;
         return this;
      }

      public LLLiveStream.Builder setType(LLLiveStream.LiveStreamType type) {
         this.type = type;
         return this;
      }

      public LLLiveStream.Builder setTitle(String title) {
         this.title = title;
         return this;
      }

      public LLLiveStream.Builder setFacebookId(String facebookId) {
         this.facebookId = facebookId;
         return this;
      }

      public LLLiveStream.Builder setFacebookToken(String facebookToken) {
         this.facebookToken = facebookToken;
         return this;
      }

      public LLLiveStream.Builder setCameraBack(Boolean cameraBack) {
         this.cameraBack = cameraBack;
         return this;
      }

      public LLLiveStream.Builder setStatus(LLLiveStream.Status status) {
         this.status = status;
         return this;
      }

      public LLLiveStream.Builder setError(String error) {
         this.error = error;
         return this;
      }

      public LLLiveStream.Builder setLiveUrl(String liveUrl) {
         this.liveUrl = liveUrl;
         return this;
      }

      public LLLiveStream.Builder setErrorCode(Integer errorCode) {
         this.errorCode = errorCode;
         return this;
      }

      public LLLiveStream.Builder setPreloadStatus(LLLiveStream.PreloadStatus preloadStatus) {
         this.preloadStatus = preloadStatus;
         return this;
      }

      public LLLiveStream.Builder setPreloadErrorCode(Integer preloadErrorCode) {
         this.preloadErrorCode = preloadErrorCode;
         return this;
      }

      public LLLiveStream.Builder setLiveId(String liveId) {
         this.liveId = liveId;
         return this;
      }

      public LLLiveStream.Builder setLiveToken(String liveToken) {
         this.liveToken = liveToken;
         return this;
      }

      public LLLiveStream.Builder setLayoutType(LiveLayoutType layoutType) {
         this.layoutType = layoutType;
         return this;
      }

      @Override
      public LLLiveStream build() {
         // Arguments follow the constructor's tag order exactly. Swapping two arguments of the
         // same type, such as the two Longs or two of the strings, would still compile but would
         // put data in the wrong fields.
         return new LLLiveStream(this.startTime, this.livedTime, this.type, this.title, this.facebookId, this.facebookToken, this.cameraBack, this.status, this.error, this.liveUrl, this.errorCode, this.preloadStatus, this.preloadErrorCode, this.liveId, this.liveToken, this.layoutType, this.buildUnknownFields());
      }
   }

   /**
    * Constants for the tag-12 field. The number in parentheses is what goes on the wire, not the
    * ordinal.
    */
   public static enum PreloadStatus implements WireEnum {
      PRELOAD_IDLE(0),
      PRELOAD_CONNECTING(1),
      PRELOAD_FAILED(2),
      PRELOAD_PREPARED(3);

      /**
       * Built by Wire from the enum class; encode and decode use it to convert between constants
       * and wire numbers.
       */
      public static final ProtoAdapter<LLLiveStream.PreloadStatus> ADAPTER = ProtoAdapter.newEnumAdapter(LLLiveStream.PreloadStatus.class);
      private final int value;


      private PreloadStatus(int value) {
         this.value = value;
      }

      /**
       * The WireEnum hook that supplies the wire number for a constant when it is encoded.
       */
      @Override
      public int getValue() {
         return this.value;
      }

      /**
       * Maps a wire number to its constant and returns null, rather than throwing, for any number
       * outside 0 to 3.
       */
      public static LLLiveStream.PreloadStatus fromValue(int value) {
         switch(value) {
         case 0:
            return PRELOAD_IDLE;
         case 1:
            return PRELOAD_CONNECTING;
         case 2:
            return PRELOAD_FAILED;
         case 3:
            return PRELOAD_PREPARED;
         default:
            return null;
         }
      }
   }

   /**
    * Constants for the tag-8 field, numbered 0 to 7 in declaration order; DEFAULT_STATUS is IDLE,
    * value 0.
    */
   public static enum Status implements WireEnum {
      IDLE(0),
      PREVIEWING(1),
      CONNECTING(2),
      PREAPRED(3),
      ONGOING(4),
      RETRYING(5),
      NET_WEAK(6),
      FAILED(7);

      public static final ProtoAdapter<LLLiveStream.Status> ADAPTER = ProtoAdapter.newEnumAdapter(LLLiveStream.Status.class);
      private final int value;


      private Status(int value) {
         this.value = value;
      }

      @Override
      public int getValue() {
         return this.value;
      }

      /**
       * Same contract as PreloadStatus.fromValue: numbers 0 to 7 map to constants, and any other
       * number gives null.
       */
      public static LLLiveStream.Status fromValue(int value) {
         switch(value) {
         case 0:
            return IDLE;
         case 1:
            return PREVIEWING;
         case 2:
            return CONNECTING;
         case 3:
            return PREAPRED;
         case 4:
            return ONGOING;
         case 5:
            return RETRYING;
         case 6:
            return NET_WEAK;
         case 7:
            return FAILED;
         default:
            return null;
         }
      }
   }

   /**
    * Constants for the tag-3 field.
    */
   public static enum LiveStreamType implements WireEnum {
      /**
       * Numbering starts at 1, so no constant carries wire value 0; a decoded 0 has no constant
       * and goes to the unknown fields through the catch in decode.
       */
      FACEBOOK(1),
      YOUTUBE(2),
      PERISCOPE(3),
      YIZHIBO(4),
      CUSTOM(5),
      TWITCH(6);

      public static final ProtoAdapter<LLLiveStream.LiveStreamType> ADAPTER = ProtoAdapter.newEnumAdapter(LLLiveStream.LiveStreamType.class);
      private final int value;


      private LiveStreamType(int value) {
         this.value = value;
      }

      @Override
      public int getValue() {
         return this.value;
      }

      /**
       * Numbers 1 to 6 map to constants; 0, negatives and anything above 6 give null.
       */
      public static LLLiveStream.LiveStreamType fromValue(int value) {
         switch(value) {
         case 1:
            return FACEBOOK;
         case 2:
            return YOUTUBE;
         case 3:
            return PERISCOPE;
         case 4:
            return YIZHIBO;
         case 5:
            return CUSTOM;
         case 6:
            return TWITCH;
         default:
            return null;
         }
      }
   }
}
