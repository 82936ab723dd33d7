/*
 * Converts the modelv2 value types to and from JSON for Gson, with one private adapter class for
 * each pair of related types. create compares the requested raw type with each adapter's matches
 * method and returns a new adapter bound to the calling Gson, or null so that Gson asks its other
 * factories. Each adapter writes a JSON object from an interface's accessors under fixed key
 * names. It reads by passing each recognised key to a builder setter, skipping every other key,
 * and calling build() at the end. Some adapters take nested adapters from the same Gson in their
 * constructor, so nested types can resolve back through this factory when it is registered.
 */
package com.alvavia.fr.app.cmpts.devices.modelv2;

import java.io.IOException;

/**
 * Gson type adapter factory for the modelv2 value types.
 */
public final class GsonAdaptersModelv2 implements com.google.gson.TypeAdapterFactory {
  /**
   * Each matches method compares type.getRawType() by identity with exactly two classes. A
   * subclass, or a token whose raw class is anything else, gets null from here. No class is
   * accepted by two adapters, so the order of these checks does not change which adapter is
   * returned. Each call builds a fresh adapter, and Gson caches the result per type token.
   */
  @Override
  public <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<T> type) {
    // The cast to TypeAdapter<T> is unchecked. It relies on matches admitting only classes whose
    // values this adapter's read and write can handle. The compiler does not check that link, so
    // any edit to a matches method must keep it and the adapter's value type in step.
    if (ClientInitResultTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new ClientInitResultTypeAdapter(gson);
    if (TwitterUserTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new TwitterUserTypeAdapter(gson);
    if (PartUploadTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new PartUploadTypeAdapter(gson);
    if (AdditionalPropsTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new AdditionalPropsTypeAdapter(gson);
    if (DeviceModelV2TypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new DeviceModelV2TypeAdapter(gson);
    if (DeviceInfoTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new DeviceInfoTypeAdapter(gson);
    if (MediaUploadParamTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new MediaUploadParamTypeAdapter(gson);
    if (OAuthTokenTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new OAuthTokenTypeAdapter(gson);
    if (AppUpgradeInfoTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new AppUpgradeInfoTypeAdapter(gson);
    if (UnbindTokenUniqueIdTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new UnbindTokenUniqueIdTypeAdapter(gson);
    if (AddMediaMultiPartInfoTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new AddMediaMultiPartInfoTypeAdapter(gson);
    if (AddMediaParamTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new AddMediaParamTypeAdapter(gson);
    if (AddMediaResponseTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new AddMediaResponseTypeAdapter(gson);
    if (UnbindParamV2TypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new UnbindParamV2TypeAdapter(gson);
    if (PartUploadEtagTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new PartUploadEtagTypeAdapter(gson);
    if (ShopifyConfigInfoTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new ShopifyConfigInfoTypeAdapter(gson);
    if (GetMediaLinkResultTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new GetMediaLinkResultTypeAdapter(gson);
    if (MultipartUploadEndpointsTypeAdapter.matches(type)) return (com.google.gson.TypeAdapter<T>) new MultipartUploadEndpointsTypeAdapter(gson);
    // Returning null instead of throwing tells Gson that this factory does not handle the type,
    // and Gson then tries the next registered factory.
    return null;
  }

  /**
   * Returns a fixed literal that is not built from the matches methods. Adding, removing or
   * renaming an adapter leaves this text as it is until someone edits it by hand. Gson includes
   * its factories' toString output when it prints itself, so this is the label seen there.
   */
  @Override
  public String toString() {
    return "GsonAdaptersModelv2(ClientInitResult, TwitterUser, MediaUploadMultiPartEndpoint, AddMediaResponseFormData, DeviceModelV2, ClientInitParam, AddMediaParam, TwitterBindResult, AppUpgradeInfo, UnbindParamV2, TwitterProfileImageUrl, AddMediaResponse, GetMediaLinkParam, DeviceBindResponseV2, PartUploadEtag, ShopifyConfigInfo, GetMediaLinkResult, AddMediaMultiPartInfo)";
  }

  /**
   * Writes a JsonHolder as an object with one key whose value is the holder's JsonObject, and
   * reads that shape back through the ImmutableAddMediaMultiPartInfo builder. The nested object
   * passes through as a JSON tree rather than as typed fields, so keys inside it survive a round
   * trip without this class knowing them.
   */
  private static class MultipartUploadEndpointsTypeAdapter extends com.google.gson.TypeAdapter<JsonHolder> {
    /**
     * Both writeHolder and readMultipartUploadEndpoints use this one adapter, so the two
     * directions cannot disagree on how the nested object is encoded.
     */
    private final com.google.gson.TypeAdapter<com.google.gson.JsonObject> jsonElementAdapter;
    public final com.google.gson.JsonObject defaultJsonElement = null;
    MultipartUploadEndpointsTypeAdapter(com.google.gson.Gson gson) {
      // The field's JSON shape is decided by whatever adapter gson holds for com.google.gson.JsonObject,
      // including any override registered for that class.
      this.jsonElementAdapter = gson.getAdapter(com.google.gson.JsonObject.class);
    }
    /**
     * read hands back whatever ImmutableAddMediaMultiPartInfo's builder returns as a JsonHolder.
     * That is why one adapter serves both the interface and that concrete class.
     */
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return JsonHolder.class == type.getRawType() || ImmutableAddMediaMultiPartInfo.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, JsonHolder value) throws IOException {
      // A null value becomes a JSON null at the current writer position, so writeHolder is only
      // ever reached with a non-null instance. Every adapter in this file starts its write the
      // same way.
      if (value == null) {
        out.nullValue();
        return;
      }
      writeHolder(out, value);
    }

    @Override
    public JsonHolder read(com.google.gson.stream.JsonReader in) throws IOException {
      return readHolder(in);
    }

    /**
     * Always writes exactly one key. asJsonObject() is not null-checked, so whatever it returns
     * goes straight to the JsonObject adapter. Example: a holder whose object is {"a":1} writes
     * {"multipart_upload_endpoints":{"a":1}}.
     */
    private void writeHolder(com.google.gson.stream.JsonWriter out, JsonHolder instance) throws IOException {
      out.beginObject();
      out.name("multipart_upload_endpoints");
      jsonElementAdapter.write(out, instance.asJsonObject());
      out.endObject();
    }

    /**
     * A JSON null returns null without creating a builder. Any token other than an object makes
     * beginObject throw IllegalStateException. Every key is consumed before endObject, and build()
     * runs even if the expected key never appeared, so {} still reaches build() with nothing set.
     */
    private JsonHolder readHolder(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      ImmutableAddMediaMultiPartInfo.Builder builder = ImmutableAddMediaMultiPartInfo.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Dispatches first on the first character and then on full string equality, so only the exact
     * key is matched. skipValue consumes any other value, nested objects and arrays included,
     * which keeps the loop in readHolder aligned on the next name. As in every readField in this
     * file, an empty key name makes charAt(0) throw StringIndexOutOfBoundsException before any
     * match is tried.
     */
    private void readField(com.google.gson.stream.JsonReader in, ImmutableAddMediaMultiPartInfo.Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'm':
        if ("multipart_upload_endpoints".equals(fieldName)) {
          readMultipartUploadEndpoints(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      // Reached for unknown keys and also for keys that share the first letter but not the full
      // name, such as "mode" under case 'm'.
      in.skipValue();
    }


    /**
     * This reader has no JSON null guard, so whatever token is present goes to the JsonObject
     * adapter. If the key repeats, the setter is called again and the builder receives the later
     * value last.
     */
    private void readMultipartUploadEndpoints(com.google.gson.stream.JsonReader in, ImmutableAddMediaMultiPartInfo.Builder builder) throws IOException {
      builder.setMultipartUploadEndpoints(jsonElementAdapter.read(in));
    }
  }

  /**
   * Maps MediaNameInfo to an object with a single "link" key holding getMediaName(), and reads
   * that key back through GetMediaLinkResult.newBuilder(). The Gson argument is not used because
   * the only field is a plain string.
   */
  private static class GetMediaLinkResultTypeAdapter extends com.google.gson.TypeAdapter<MediaNameInfo> {
    GetMediaLinkResultTypeAdapter(com.google.gson.Gson gson) {
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return MediaNameInfo.class == type.getRawType() || GetMediaLinkResult.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, MediaNameInfo value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      // Only reached with a non-null instance. The JSON null case for the whole value has already
      // been written above.
      writeMediaName(out, value);
    }

    @Override
    public MediaNameInfo read(com.google.gson.stream.JsonReader in) throws IOException {
      return readMediaName(in);
    }

    /**
     * The key is written without a branch. If getMediaName() returns null,
     * JsonWriter.value(String) passes it to nullValue(). That drops the pending key when
     * serialize-nulls is off and writes "link":null when it is on.
     */
    private void writeMediaName(com.google.gson.stream.JsonWriter out, MediaNameInfo instance) throws IOException {
      out.beginObject();
      out.name("link");
      out.value(instance.getMediaName());
      out.endObject();
    }

    /**
     * The top-level null check is separate from field reading. A JSON null yields null without a
     * builder, while {} creates a builder and builds it with link never set.
     */
    private MediaNameInfo readMediaName(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      GetMediaLinkResult.GetMediaLinkResultBuilder builder = GetMediaLinkResult.newBuilder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Only "link" is recognised, so a key such as "links" enters case 'l', fails the equality test
     * and is skipped.
     */
    private void readField(com.google.gson.stream.JsonReader in, GetMediaLinkResult.GetMediaLinkResultBuilder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'l':
        if ("link".equals(fieldName)) {
          readLink(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * nextString has no null guard, so "link":null throws IllegalStateException from the reader. A
     * bare number such as 42 is accepted and set as the text "42".
     */
    private void readLink(com.google.gson.stream.JsonReader in, GetMediaLinkResult.GetMediaLinkResultBuilder builder) throws IOException {
      builder.setLink(in.nextString());
    }
  }

  /**
   * Writes a FiveStrings as five keys, three written every time and two optional, and reads them
   * into the builder from the config class's builder(). The Gson argument is not used, because
   * every value is a plain string.
   */
  private static class ShopifyConfigInfoTypeAdapter extends com.google.gson.TypeAdapter<FiveStrings> {
    ShopifyConfigInfoTypeAdapter(com.google.gson.Gson gson) {
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return FiveStrings.class == type.getRawType() || ShopifyConfigInfo.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, FiveStrings value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeConfig(out, value);
    }

    @Override
    public FiveStrings read(com.google.gson.stream.JsonReader in) throws IOException {
      return readConfig(in);
    }

    /**
     * primary(), secondary() and tertiary() fill the first three keys without the optional-field
     * branch, so a null from any of them is left to JsonWriter.value(String). quaternary() and
     * quinary() follow the optional pattern described below. The keys are written in the order of
     * the accessors.
     */
    private void writeConfig(com.google.gson.stream.JsonWriter out, FiveStrings instance) throws IOException {
      out.beginObject();
      out.name("mobile_api_key");
      out.value(instance.primary());
      out.name("mobile_app_id");
      out.value(instance.secondary());
      out.name("shopify_domain");
      out.value(instance.tertiary());

      // When the value is null, the key is written only if out.getSerializeNulls() is true; otherwise it is left
      // out entirely. The reader treats an absent key and a JSON null alike: the builder field
      // stays unset either way. Every optional field in this file is written this way.
      String quaternary = instance.quaternary();
      if (quaternary != null) {
        out.name("shopify_graphql_endpoint");
        out.value(quaternary);
      } else {
        if (out.getSerializeNulls()) {
          out.name("shopify_graphql_endpoint");
          out.nullValue();
        }
      }
      String quinary = instance.quinary();
      if (quinary != null) {
        out.name("store_front_access_token");
        out.value(quinary);
      } else {
        if (out.getSerializeNulls()) {
          out.name("store_front_access_token");
          out.nullValue();
        }
      }
      out.endObject();
    }

    /**
     * The order of keys in the input does not matter, because readField dispatches each key on its
     * own. The writer's order and any reordering read the same.
     */
    private FiveStrings readConfig(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      ShopifyConfigInfo.Builder builder = ShopifyConfigInfo.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Two first letters are shared. Case 'm' separates its two keys by full name, and case 's'
     * tries three names in turn. A key under 's' that equals none of them, such as "store", falls
     * through to skipValue.
     */
    private void readField(com.google.gson.stream.JsonReader in, ShopifyConfigInfo.Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'm':
        if ("mobile_api_key".equals(fieldName)) {
          readMobileApiKey(in, builder);
          return;
        }
        if ("mobile_app_id".equals(fieldName)) {
          readMobileAppId(in, builder);
          return;
        }
        break;
      case 's':
        if ("shopify_domain".equals(fieldName)) {
          readShopifyDomain(in, builder);
          return;
        }
        if ("shopify_graphql_endpoint".equals(fieldName)) {
          readShopifyGraphqlEndpoint(in, builder);
          return;
        }
        if ("store_front_access_token".equals(fieldName)) {
          readStoreFrontAccessToken(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * The three required keys use nextString directly, so a JSON null in any of them throws
     * IllegalStateException. It does not leave the field unset the way the last two readers do.
     */
    private void readMobileApiKey(com.google.gson.stream.JsonReader in, ShopifyConfigInfo.Builder builder) throws IOException {
      builder.mobileApiKey(in.nextString());
    }
    private void readMobileAppId(com.google.gson.stream.JsonReader in, ShopifyConfigInfo.Builder builder) throws IOException {
      builder.mobileAppId(in.nextString());
    }
    private void readShopifyDomain(com.google.gson.stream.JsonReader in, ShopifyConfigInfo.Builder builder) throws IOException {
      builder.shopifyDomain(in.nextString());
    }
    /**
     * If the key appears twice, first as a string and then as null, the null does not clear the
     * earlier string. The guard returns before it touches the builder.
     */
    private void readShopifyGraphqlEndpoint(com.google.gson.stream.JsonReader in, ShopifyConfigInfo.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.shopifyGraphqlEndpoint(in.nextString());
    }
    private void readStoreFrontAccessToken(com.google.gson.stream.JsonReader in, ShopifyConfigInfo.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.storeFrontAccessToken(in.nextString());
    }
  }

  /**
   * Pairs a string with an integer: title() is written as "etag" and count() as "part_index", and
   * reading fills the PartUploadEtag builder from those keys. When this factory is registered and
   * no earlier factory claims TitleCount, AddMediaResponseTypeAdapter gets this adapter from Gson
   * and uses it for each element of its "etags" array.
   */
  private static class PartUploadEtagTypeAdapter extends com.google.gson.TypeAdapter<TitleCount> {
    PartUploadEtagTypeAdapter(com.google.gson.Gson gson) {
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return TitleCount.class == type.getRawType() || PartUploadEtag.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, TitleCount value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeEtag(out, value);
    }

    @Override
    public TitleCount read(com.google.gson.stream.JsonReader in) throws IOException {
      return readEtag(in);
    }

    /**
     * Both keys are written every time. The reader takes "part_index" back with nextInt, so any
     * count() value outside int range would fail when read.
     */
    private void writeEtag(com.google.gson.stream.JsonWriter out, TitleCount instance) throws IOException {
      out.beginObject();
      out.name("etag");
      out.value(instance.title());
      out.name("part_index");
      out.value(instance.count());
      out.endObject();
    }

    /**
     * There are two readEtag methods. This one parses the whole object, and readEtag(JsonReader,
     * Builder) reads only the "etag" string. The number of arguments alone decides which one runs,
     * so changing either parameter list can quietly send a call to the other.
     */
    private TitleCount readEtag(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      PartUploadEtag.Builder builder = PartUploadEtag.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * The first letters 'e' and 'p' are distinct, so each case has exactly one candidate key.
     */
    private void readField(com.google.gson.stream.JsonReader in, PartUploadEtag.Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'e':
        if ("etag".equals(fieldName)) {
          readEtag(in, builder);
          return;
        }
        break;
      case 'p':
        if ("part_index".equals(fieldName)) {
          readPartIndex(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * nextString also accepts a bare number token, so "etag": 7 sets the text "7". A JSON null
     * throws IllegalStateException.
     */
    private void readEtag(com.google.gson.stream.JsonReader in, PartUploadEtag.Builder builder) throws IOException {
      builder.etag(in.nextString());
    }

    /**
     * nextInt accepts a quoted number such as "3" and parses it. It throws NumberFormatException
     * for 2.5, or for a value above 2147483647 such as 2147483648.
     */
    private void readPartIndex(com.google.gson.stream.JsonReader in, PartUploadEtag.Builder builder) throws IOException {
      builder.partIndex(in.nextInt());
    }
  }

  /**
   * Writes a MediaLinkInfo as the single key "unbind_token", taken from getMediaLink(), and reads
   * that key into DeviceBindResponseV2 through newBuilder(). The accessor name and the key differ,
   * and the key string is what the reader matches.
   */
  private static class UnbindParamV2TypeAdapter extends com.google.gson.TypeAdapter<MediaLinkInfo> {
    UnbindParamV2TypeAdapter(com.google.gson.Gson gson) {
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return MediaLinkInfo.class == type.getRawType() || DeviceBindResponseV2.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, MediaLinkInfo value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeUnbindToken(out, value);
    }

    @Override
    public MediaLinkInfo read(com.google.gson.stream.JsonReader in) throws IOException {
      return readUnbindToken(in);
    }

    /**
     * Only the one key is written. A null from getMediaLink() is left to JsonWriter.value(String),
     * and if that null is serialized, reading it back throws in the two-argument readUnbindToken.
     */
    private void writeUnbindToken(com.google.gson.stream.JsonWriter out, MediaLinkInfo instance) throws IOException {
      out.beginObject();
      out.name("unbind_token");
      out.value(instance.getMediaLink());
      out.endObject();
    }

    /**
     * As with readEtag, readUnbindToken has two forms. This one parses the whole object, and the
     * two-argument one reads only the string value. The number of arguments decides which one
     * runs.
     */
    private MediaLinkInfo readUnbindToken(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      DeviceBindResponseV2.DeviceBindResponseV2Builder builder = DeviceBindResponseV2.newBuilder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void readField(com.google.gson.stream.JsonReader in, DeviceBindResponseV2.DeviceBindResponseV2Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'u':
        if ("unbind_token".equals(fieldName)) {
          readUnbindToken(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * There is no null guard, so "unbind_token": null makes nextString throw. The exception
     * propagates out of read and stops the whole parse.
     */
    private void readUnbindToken(com.google.gson.stream.JsonReader in, DeviceBindResponseV2.DeviceBindResponseV2Builder builder) throws IOException {
      builder.setUnbindToken(in.nextString());
    }
  }

  /**
   * Writes an AddMediaResult as an "etags" array followed by a "success" boolean. Each array
   * element is delegated to the TitleCount adapter from Gson. Reading fills GetMediaLinkParam
   * through newBuilder().
   */
  private static class AddMediaResponseTypeAdapter extends com.google.gson.TypeAdapter<AddMediaResult> {
    /**
     * This one adapter handles every element in both directions, so element encoding is fixed once
     * in the constructor and cannot differ between write and read.
     */
    private final com.google.gson.TypeAdapter<TitleCount> titleCountAdapter;
    public final TitleCount defaultTitleCount = null;
    AddMediaResponseTypeAdapter(com.google.gson.Gson gson) {
      this.titleCountAdapter = gson.getAdapter(TitleCount.class);
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return AddMediaResult.class == type.getRawType() || GetMediaLinkParam.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, AddMediaResult value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeResult(out, value);
    }

    @Override
    public AddMediaResult read(com.google.gson.stream.JsonReader in) throws IOException {
      return readResult(in);
    }

    /**
     * getItems() must not return null, because the for loop iterates it with no guard. The array
     * is always written, even when it has no elements. Example: two items give
     * "etags":[{...},{...}], and zero items give "etags":[].
     */
    private void writeResult(com.google.gson.stream.JsonWriter out, AddMediaResult instance) throws IOException {
      out.beginObject();
      java.util.List<TitleCount> items = instance.getItems();
      out.name("etags");
      out.beginArray();
      for (TitleCount item : items) {
        titleCountAdapter.write(out, item);
      }
      out.endArray();
      // "success" always comes after the array and is always present. Its reader uses nextBoolean,
      // so it must come out as a JSON true or false.
      out.name("success");
      out.value(instance.isSuccess());
      out.endObject();
    }

    /**
     * build() runs even when neither key appears. With {"success":true} alone, addEtag is never
     * called and the builder keeps whatever etags state it starts with.
     */
    private AddMediaResult readResult(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      GetMediaLinkParam.GetMediaLinkParamBuilder builder = GetMediaLinkParam.newBuilder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void readField(com.google.gson.stream.JsonReader in, GetMediaLinkParam.GetMediaLinkParamBuilder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'e':
        if ("etags".equals(fieldName)) {
          readEtags(in, builder);
          return;
        }
        break;
      case 's':
        if ("success".equals(fieldName)) {
          readSuccess(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * Accepts three shapes. An array adds one element per entry in order, so [a, b] calls addEtag
     * twice and [] adds nothing. A JSON null is consumed and leaves the builder alone. Any other
     * token is read as a single element, so a bare {"etag":"x","part_index":1} adds one element. A
     * repeated "etags" key calls addEtag again for each of its elements.
     */
    private void readEtags(com.google.gson.stream.JsonReader in, GetMediaLinkParam.GetMediaLinkParamBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          // If the element adapter returns null for a null array entry, that null goes to addEtag
          // unchanged.
          builder.addEtag(titleCountAdapter.read(in));
        }
        in.endArray();
      } else if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addEtag(titleCountAdapter.read(in));
      }
    }
    /**
     * nextBoolean accepts only the literals true and false. The string "true", the number 1 or a
     * JSON null each throw IllegalStateException.
     */
    private void readSuccess(com.google.gson.stream.JsonReader in, GetMediaLinkParam.GetMediaLinkParamBuilder builder) throws IOException {
      builder.setSuccess(in.nextBoolean());
    }
  }

  /**
   * Writes a PackDetails as eleven optional keys, nine strings and two nested objects, and reads
   * them into ImmutableAddMediaResponse. Accessor names and JSON keys are paired only by the lines
   * in writeDetails: title() feeds "cover_img_link" and path() feeds "upload_endpoint", for
   * example. The key string is the only link between a written field and the setter that reads it.
   */
  private static class AddMediaParamTypeAdapter extends com.google.gson.TypeAdapter<PackDetails> {
    /**
     * Taken from Gson, so "form_data" and "multipart_info" use whatever adapters Gson has for
     * PackLinks and JsonHolder. With this factory registered and first to claim those types, they
     * are AdditionalPropsTypeAdapter and MultipartUploadEndpointsTypeAdapter.
     */
    private final com.google.gson.TypeAdapter<PackLinks> packLinksAdapter;
    private final com.google.gson.TypeAdapter<JsonHolder> jsonHolderAdapter;
    public final PackLinks defaultPackLinks = null;
    public final JsonHolder defaultJsonHolder = null;
    AddMediaParamTypeAdapter(com.google.gson.Gson gson) {
      this.packLinksAdapter = gson.getAdapter(PackLinks.class);
      this.jsonHolderAdapter = gson.getAdapter(JsonHolder.class);
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return PackDetails.class == type.getRawType() || ImmutableAddMediaResponse.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, PackDetails value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeDetails(out, value);
    }

    @Override
    public PackDetails read(com.google.gson.stream.JsonReader in) throws IOException {
      return readDetails(in);
    }

    private void writeDetails(com.google.gson.stream.JsonWriter out, PackDetails instance) throws IOException {
      // With out.getSerializeNulls() false and every accessor returning null, no key at all is written between the
      // two bracketing calls.
      out.beginObject();

      // Keys are written in alphabetical order except "multipart_info", which comes last. The
      // reader does not depend on this order.
      String title = instance.title();
      if (title != null) {
        out.name("cover_img_link");
        out.value(title);
      } else {
        if (out.getSerializeNulls()) {
          out.name("cover_img_link");
          out.nullValue();
        }
      }
      String subtitle = instance.subtitle();
      if (subtitle != null) {
        out.name("cover_img_upload_endpoint");
        out.value(subtitle);
      } else {
        if (out.getSerializeNulls()) {
          out.name("cover_img_upload_endpoint");
          out.nullValue();
        }
      }
      String description = instance.description();
      if (description != null) {
        out.name("fail_callback");
        out.value(description);
      } else {
        if (out.getSerializeNulls()) {
          out.name("fail_callback");
          out.nullValue();
        }
      }
      String inputTag = instance.coverUrl();
      if (inputTag != null) {
        out.name("file_key");
        out.value(inputTag);
      } else {
        if (out.getSerializeNulls()) {
          out.name("file_key");
          out.nullValue();
        }
      }
      // The else branch handles the null case before the delegate is called, so
      // packLinksAdapter.write here only ever receives a non-null PackLinks.
      PackLinks version = instance.links();
      if (version != null) {
        out.name("form_data");
        packLinksAdapter.write(out, version);
      } else {
        if (out.getSerializeNulls()) {
          out.name("form_data");
          out.nullValue();
        }
      }
      String uniqueId = instance.iconUrl();
      if (uniqueId != null) {
        out.name("internal_id");
        out.value(uniqueId);
      } else {
        if (out.getSerializeNulls()) {
          out.name("internal_id");
          out.nullValue();
        }
      }
      String previewId = instance.thumbUrl();
      if (previewId != null) {
        out.name("link");
        out.value(previewId);
      } else {
        if (out.getSerializeNulls()) {
          out.name("link");
          out.nullValue();
        }
      }
      String forwardedFrom = instance.previewUrl();
      if (forwardedFrom != null) {
        out.name("multipart_callback");
        out.value(forwardedFrom);
      } else {
        if (out.getSerializeNulls()) {
          out.name("multipart_callback");
          out.nullValue();
        }
      }
      String groupKey = instance.slug();
      if (groupKey != null) {
        out.name("succ_callback");
        out.value(groupKey);
      } else {
        if (out.getSerializeNulls()) {
          out.name("succ_callback");
          out.nullValue();
        }
      }
      String photoType = instance.path();
      if (photoType != null) {
        out.name("upload_endpoint");
        out.value(photoType);
      } else {
        if (out.getSerializeNulls()) {
          out.name("upload_endpoint");
          out.nullValue();
        }
      }
      // Same pattern as "form_data": folder() is null-checked here, so jsonHolderAdapter.write
      // only sees a non-null JsonHolder, and its own null branch is not reached from this call.
      JsonHolder rotateDegree = instance.folder();
      if (rotateDegree != null) {
        out.name("multipart_info");
        jsonHolderAdapter.write(out, rotateDegree);
      } else {
        if (out.getSerializeNulls()) {
          out.name("multipart_info");
          out.nullValue();
        }
      }
      out.endObject();
    }

    /**
     * Every field reader behind this method has a JSON null guard, so a null value for any known
     * key never makes this parse throw. A wrong token type still can: a string reader throws
     * IllegalStateException when it meets an object or an array.
     */
    private PackDetails readDetails(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      ImmutableAddMediaResponse.Builder builder = ImmutableAddMediaResponse.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Case 'f' holds three names and case 'm' two. "multipart_callback" and "multipart_info" share
     * a case, and full equality keeps them apart.
     */
    private void readField(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'c':
        if ("cover_img_link".equals(fieldName)) {
          readCoverImgLink(in, builder);
          return;
        }
        if ("cover_img_upload_endpoint".equals(fieldName)) {
          readCoverImgUploadEndpoint(in, builder);
          return;
        }
        break;
      case 'f':
        if ("fail_callback".equals(fieldName)) {
          readFailCallback(in, builder);
          return;
        }
        if ("file_key".equals(fieldName)) {
          readFileKey(in, builder);
          return;
        }
        if ("form_data".equals(fieldName)) {
          readFormData(in, builder);
          return;
        }
        break;
      case 'i':
        if ("internal_id".equals(fieldName)) {
          readInternalId(in, builder);
          return;
        }
        break;
      case 'l':
        if ("link".equals(fieldName)) {
          readLink(in, builder);
          return;
        }
        break;
      case 'm':
        if ("multipart_callback".equals(fieldName)) {
          readMultipartCallback(in, builder);
          return;
        }
        if ("multipart_info".equals(fieldName)) {
          readMultipartInfo(in, builder);
          return;
        }
        break;
      case 's':
        if ("succ_callback".equals(fieldName)) {
          readSuccCallback(in, builder);
          return;
        }
        break;
      case 'u':
        if ("upload_endpoint".equals(fieldName)) {
          readUploadEndpoint(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    private void readCoverImgLink(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setCoverImgLink(in.nextString());
    }
    private void readCoverImgUploadEndpoint(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setCoverImgUploadEndpoint(in.nextString());
    }
    private void readFailCallback(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setFailCallback(in.nextString());
    }
    private void readFileKey(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setFileKey(in.nextString());
    }
    /**
     * The guard comes before the delegate, so packLinksAdapter.read is only given a non-null
     * token.
     */
    private void readFormData(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setFormData(packLinksAdapter.read(in));
    }
    private void readInternalId(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setInternalId(in.nextString());
    }
    private void readLink(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setLink(in.nextString());
    }
    private void readMultipartCallback(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setMultipartCallback(in.nextString());
    }
    private void readSuccCallback(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setSuccCallback(in.nextString());
    }
    private void readUploadEndpoint(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setUploadEndpoint(in.nextString());
    }
    /**
     * A nested object here is parsed by the JsonHolder adapter from Gson, not by this class, and
     * any failure inside it propagates out of this read.
     */
    private void readMultipartInfo(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponse.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setMultipartInfo(jsonHolderAdapter.read(in));
    }
  }

  /**
   * Writes an image type's height and width through Gson's Integer adapter and two URL strings as
   * plain values, all four optional, and reads them into the builder from
   * TwitterProfileImageUrl.builder(). When this factory is registered, it is the element adapter
   * behind the profile image list in TwitterUserTypeAdapter.
   */
  private static class AddMediaMultiPartInfoTypeAdapter extends com.google.gson.TypeAdapter<TwitterProfileImageType> {
    /**
     * Both fields come from the same getAdapter(Integer.class) call, so height and width are
     * encoded the same way. An Integer override registered with Gson applies to both.
     */
    private final com.google.gson.TypeAdapter<Integer> heightAdapter;
    private final com.google.gson.TypeAdapter<Integer> widthAdapter;
    public final Integer defaultHeight = null;
    public final Integer defaultWidth = null;
    AddMediaMultiPartInfoTypeAdapter(com.google.gson.Gson gson) {
      this.heightAdapter = gson.getAdapter(Integer.class);
      this.widthAdapter = gson.getAdapter(Integer.class);
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return TwitterProfileImageType.class == type.getRawType() || TwitterProfileImageUrl.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, TwitterProfileImageType value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeImage(out, value);
    }

    @Override
    public TwitterProfileImageType read(com.google.gson.stream.JsonReader in) throws IOException {
      return readImage(in);
    }

    /**
     * All four keys are optional. An instance whose getters all return null writes {} when
     * serialize-nulls is off, and the reader turns {} into a build with nothing set.
     */
    private void writeImage(com.google.gson.stream.JsonWriter out, TwitterProfileImageType instance) throws IOException {
      out.beginObject();
      Integer coverW = instance.getHeight();
      if (coverW != null) {
        out.name("height");
        heightAdapter.write(out, coverW);
      } else {
        if (out.getSerializeNulls()) {
          out.name("height");
          out.nullValue();
        }
      }
      Integer coverH = instance.getWidth();
      if (coverH != null) {
        out.name("width");
        widthAdapter.write(out, coverH);
      } else {
        if (out.getSerializeNulls()) {
          out.name("width");
          out.nullValue();
        }
      }
      String coverUrl = instance.getSslUrl();
      if (coverUrl != null) {
        out.name("ssl_url");
        out.value(coverUrl);
      } else {
        if (out.getSerializeNulls()) {
          out.name("ssl_url");
          out.nullValue();
        }
      }
      String creationDate = instance.getUrl();
      if (creationDate != null) {
        out.name("url");
        out.value(creationDate);
      } else {
        if (out.getSerializeNulls()) {
          out.name("url");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private TwitterProfileImageType readImage(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      TwitterProfileImageUrl.TwitterProfileImageUrlBuilder builder = TwitterProfileImageUrl.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void readField(com.google.gson.stream.JsonReader in, TwitterProfileImageUrl.TwitterProfileImageUrlBuilder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'h':
        if ("height".equals(fieldName)) {
          readHeight(in, builder);
          return;
        }
        break;
      case 's':
        if ("ssl_url".equals(fieldName)) {
          readSslUrl(in, builder);
          return;
        }
        break;
      case 'u':
        if ("url".equals(fieldName)) {
          readUrl(in, builder);
          return;
        }
        break;
      case 'w':
        if ("width".equals(fieldName)) {
          readWidth(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * The guard consumes a JSON null itself, so heightAdapter.read only sees a non-null token.
     * With Gson's built-in Integer adapter, "height": 1.5 or "height": "abc" fails with a
     * JsonSyntaxException from that adapter.
     */
    private void readHeight(com.google.gson.stream.JsonReader in, TwitterProfileImageUrl.TwitterProfileImageUrlBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setHeight(heightAdapter.read(in));
    }
    private void readWidth(com.google.gson.stream.JsonReader in, TwitterProfileImageUrl.TwitterProfileImageUrlBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setWidth(widthAdapter.read(in));
    }
    private void readSslUrl(com.google.gson.stream.JsonReader in, TwitterProfileImageUrl.TwitterProfileImageUrlBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setSslUrl(in.nextString());
    }
    private void readUrl(com.google.gson.stream.JsonReader in, TwitterProfileImageUrl.TwitterProfileImageUrlBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setUrl(in.nextString());
    }
  }

  /**
   * Two required strings, "unbind_token" and "unique_id", are written from UnbindParamType and
   * read into UnbindParamV2 through builder(). Neither key has a null guard in either direction,
   * and the Gson argument is not used.
   */
  private static class UnbindTokenUniqueIdTypeAdapter extends com.google.gson.TypeAdapter<UnbindParamType> {
    UnbindTokenUniqueIdTypeAdapter(com.google.gson.Gson gson) {
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return UnbindParamType.class == type.getRawType() || UnbindParamV2.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, UnbindParamType value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeUnbind(out, value);
    }

    @Override
    public UnbindParamType read(com.google.gson.stream.JsonReader in) throws IOException {
      return readUnbind(in);
    }

    /**
     * Neither accessor is branched on. A null from either reaches JsonWriter.value(String), and if
     * serialize-nulls writes it as JSON null, the matching reader throws when it reads the value
     * back.
     */
    private void writeUnbind(com.google.gson.stream.JsonWriter out, UnbindParamType instance) throws IOException {
      out.beginObject();
      out.name("unbind_token");
      out.value(instance.getUnbindToken());
      out.name("unique_id");
      out.value(instance.getUniqueId());
      out.endObject();
    }

    private UnbindParamType readUnbind(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      UnbindParamV2.UnbindParamV2Builder builder = UnbindParamV2.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Both keys start with 'u', so case 'u' decides by full equality. A key like "unbind" is
     * skipped.
     */
    private void readField(com.google.gson.stream.JsonReader in, UnbindParamV2.UnbindParamV2Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'u':
        if ("unbind_token".equals(fieldName)) {
          readUnbindToken(in, builder);
          return;
        }
        if ("unique_id".equals(fieldName)) {
          readUniqueId(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * A JSON null on either key throws from nextString. An absent key just leaves that builder
     * field unset for build().
     */
    private void readUnbindToken(com.google.gson.stream.JsonReader in, UnbindParamV2.UnbindParamV2Builder builder) throws IOException {
      builder.setUnbindToken(in.nextString());
    }
    private void readUniqueId(com.google.gson.stream.JsonReader in, UnbindParamV2.UnbindParamV2Builder builder) throws IOException {
      builder.setUniqueId(in.nextString());
    }
  }

  /**
   * Seven keys, all written every time and read with no null guards. Strings are mixed with int
   * and long values, and reads go into ImmutableAppUpgradeInfo through builder().
   */
  private static class AppUpgradeInfoTypeAdapter extends com.google.gson.TypeAdapter<AppUpgradeInfo> {
    AppUpgradeInfoTypeAdapter(com.google.gson.Gson gson) {
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return AppUpgradeInfo.class == type.getRawType() || ImmutableAppUpgradeInfo.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, AppUpgradeInfo value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeInfo(out, value);
    }

    @Override
    public AppUpgradeInfo read(com.google.gson.stream.JsonReader in) throws IOException {
      return readInfo(in);
    }

    /**
     * Each out.value call picks its JsonWriter overload from the accessor's declared type. The
     * reader expects "branch" and "pack_version_code" as ints, "size" as a long and the other four
     * as strings, so the accessors must produce those token kinds for a round trip.
     */
    private void writeInfo(com.google.gson.stream.JsonWriter out, AppUpgradeInfo instance) throws IOException {
      out.beginObject();
      out.name("branch");
      out.value(instance.getBranch());
      out.name("create_time");
      out.value(instance.getCreateTime());
      out.name("md5");
      out.value(instance.getMd5());
      out.name("pack_version");
      out.value(instance.getPackVersion());
      out.name("pack_version_code");
      out.value(instance.getPackVersionCode());
      out.name("size");
      out.value(instance.getSize());
      out.name("url");
      out.value(instance.getUrl());
      out.endObject();
    }

    private AppUpgradeInfo readInfo(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      ImmutableAppUpgradeInfo.Builder builder = ImmutableAppUpgradeInfo.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Full equality keeps "pack_version" from matching "pack_version_code", so each reaches its
     * own reader: the first as a string and the second as an int.
     */
    private void readField(com.google.gson.stream.JsonReader in, ImmutableAppUpgradeInfo.Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'b':
        if ("branch".equals(fieldName)) {
          readBranch(in, builder);
          return;
        }
        break;
      case 'c':
        if ("create_time".equals(fieldName)) {
          readCreateTime(in, builder);
          return;
        }
        break;
      case 'm':
        if ("md5".equals(fieldName)) {
          readMd5(in, builder);
          return;
        }
        break;
      case 'p':
        if ("pack_version".equals(fieldName)) {
          readPackVersion(in, builder);
          return;
        }
        if ("pack_version_code".equals(fieldName)) {
          readPackVersionCode(in, builder);
          return;
        }
        break;
      case 's':
        if ("size".equals(fieldName)) {
          readSize(in, builder);
          return;
        }
        break;
      case 'u':
        if ("url".equals(fieldName)) {
          readUrl(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * nextInt accepts a quoted "2" and also 2.0, since that value is a whole int. It throws
     * NumberFormatException for 2.5, and IllegalStateException for a JSON null.
     */
    private void readBranch(com.google.gson.stream.JsonReader in, ImmutableAppUpgradeInfo.Builder builder) throws IOException {
      builder.setBranch(in.nextInt());
    }
    /**
     * Read as a string, so a bare number such as 1234567890 is accepted and kept as its text.
     */
    private void readCreateTime(com.google.gson.stream.JsonReader in, ImmutableAppUpgradeInfo.Builder builder) throws IOException {
      builder.setCreateTime(in.nextString());
    }
    private void readMd5(com.google.gson.stream.JsonReader in, ImmutableAppUpgradeInfo.Builder builder) throws IOException {
      builder.setMd5(in.nextString());
    }
    private void readPackVersion(com.google.gson.stream.JsonReader in, ImmutableAppUpgradeInfo.Builder builder) throws IOException {
      builder.setPackVersion(in.nextString());
    }
    private void readPackVersionCode(com.google.gson.stream.JsonReader in, ImmutableAppUpgradeInfo.Builder builder) throws IOException {
      builder.setPackVersionCode(in.nextInt());
    }
    /**
     * Read as a long, so sizes above 2147483647, such as 3000000000, fit. nextLong rejects a
     * fractional value like 10.5 with NumberFormatException.
     */
    private void readSize(com.google.gson.stream.JsonReader in, ImmutableAppUpgradeInfo.Builder builder) throws IOException {
      builder.setSize(in.nextLong());
    }
    private void readUrl(com.google.gson.stream.JsonReader in, ImmutableAppUpgradeInfo.Builder builder) throws IOException {
      builder.setUrl(in.nextString());
    }
  }

  /**
   * Writes seven optional keys from TwitterBindResultType: three token strings, an expiry number
   * through Gson's Long adapter, a nested user through Gson's adapter for TwitterUserType, and two
   * error strings. It reads them into the builder from TwitterBindResult.builder().
   */
  private static class OAuthTokenTypeAdapter extends com.google.gson.TypeAdapter<TwitterBindResultType> {
    private final com.google.gson.TypeAdapter<Long> longAdapter;
    /**
     * With this factory registered, this is TwitterUserTypeAdapter. The nested user, and through
     * it each profile image, is then encoded by adapters in this same class.
     */
    private final com.google.gson.TypeAdapter<TwitterUserType> twitterUserTypeAdapter;
    public final Long defaultLong = null;
    public final TwitterUserType defaultTwitterUserType = null;
    OAuthTokenTypeAdapter(com.google.gson.Gson gson) {
      this.longAdapter = gson.getAdapter(Long.class);
      this.twitterUserTypeAdapter = gson.getAdapter(TwitterUserType.class);
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return TwitterBindResultType.class == type.getRawType() || TwitterBindResult.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, TwitterBindResultType value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeToken(out, value);
    }

    @Override
    public TwitterBindResultType read(com.google.gson.stream.JsonReader in) throws IOException {
      return readToken(in);
    }

    /**
     * Success and error fields share one object, and any mix of them may be present. With
     * serialize-nulls off only the non-null ones appear. Example: an instance with only getError()
     * returning "denied" writes {"error":"denied"}.
     */
    private void writeToken(com.google.gson.stream.JsonWriter out, TwitterBindResultType instance) throws IOException {
      out.beginObject();
      String accessToken = instance.getAccessToken();
      if (accessToken != null) {
        out.name("access_token");
        out.value(accessToken);
      } else {
        if (out.getSerializeNulls()) {
          out.name("access_token");
          out.nullValue();
        }
      }
      String tokenType = instance.getTokenType();
      if (tokenType != null) {
        out.name("token_type");
        out.value(tokenType);
      } else {
        if (out.getSerializeNulls()) {
          out.name("token_type");
          out.nullValue();
        }
      }
      Long expiresIn = instance.getExpiresIn();
      if (expiresIn != null) {
        out.name("expires_in");
        longAdapter.write(out, expiresIn);
      } else {
        if (out.getSerializeNulls()) {
          out.name("expires_in");
          out.nullValue();
        }
      }
      String refreshToken = instance.getRefreshToken();
      if (refreshToken != null) {
        out.name("refresh_token");
        out.value(refreshToken);
      } else {
        if (out.getSerializeNulls()) {
          out.name("refresh_token");
          out.nullValue();
        }
      }
      TwitterUserType user = instance.getUser();
      if (user != null) {
        out.name("user");
        twitterUserTypeAdapter.write(out, user);
      } else {
        if (out.getSerializeNulls()) {
          out.name("user");
          out.nullValue();
        }
      }
      String errorDescription = instance.getErrorDescription();
      if (errorDescription != null) {
        out.name("error_description");
        out.value(errorDescription);
      } else {
        if (out.getSerializeNulls()) {
          out.name("error_description");
          out.nullValue();
        }
      }
      String error = instance.getError();
      if (error != null) {
        out.name("error");
        out.value(error);
      } else {
        if (out.getSerializeNulls()) {
          out.name("error");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private TwitterBindResultType readToken(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      TwitterBindResult.TwitterBindResultBuilder builder = TwitterBindResult.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Case 'e' checks "expires_in", then "error_description", then "error". Each test is full
     * equality, so the order is free and "error" never captures "error_description".
     */
    private void readField(com.google.gson.stream.JsonReader in, TwitterBindResult.TwitterBindResultBuilder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'a':
        if ("access_token".equals(fieldName)) {
          readAccessToken(in, builder);
          return;
        }
        break;
      case 'e':
        if ("expires_in".equals(fieldName)) {
          readExpiresIn(in, builder);
          return;
        }
        if ("error_description".equals(fieldName)) {
          readErrorDescription(in, builder);
          return;
        }
        if ("error".equals(fieldName)) {
          readError(in, builder);
          return;
        }
        break;
      case 'r':
        if ("refresh_token".equals(fieldName)) {
          readRefreshToken(in, builder);
          return;
        }
        break;
      case 't':
        if ("token_type".equals(fieldName)) {
          readTokenType(in, builder);
          return;
        }
        break;
      case 'u':
        if ("user".equals(fieldName)) {
          readUser(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    private void readAccessToken(com.google.gson.stream.JsonReader in, TwitterBindResult.TwitterBindResultBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setAccessToken(in.nextString());
    }
    private void readTokenType(com.google.gson.stream.JsonReader in, TwitterBindResult.TwitterBindResultBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setTokenType(in.nextString());
    }
    /**
     * Gson's built-in Long adapter parses with nextLong, so 3600 and "3600" both give 3600L. A
     * fractional 3600.5 becomes a JsonSyntaxException.
     */
    private void readExpiresIn(com.google.gson.stream.JsonReader in, TwitterBindResult.TwitterBindResultBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setExpiresIn(longAdapter.read(in));
    }
    private void readRefreshToken(com.google.gson.stream.JsonReader in, TwitterBindResult.TwitterBindResultBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setRefreshToken(in.nextString());
    }
    /**
     * The whole nested object goes to the user adapter. A failure inside it propagates and also
     * ends this read.
     */
    private void readUser(com.google.gson.stream.JsonReader in, TwitterBindResult.TwitterBindResultBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setUser(twitterUserTypeAdapter.read(in));
    }
    private void readErrorDescription(com.google.gson.stream.JsonReader in, TwitterBindResult.TwitterBindResultBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setErrorDescription(in.nextString());
    }
    private void readError(com.google.gson.stream.JsonReader in, TwitterBindResult.TwitterBindResultBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setError(in.nextString());
    }
  }

  /**
   * Writes a PackMeta as eleven keys, two of them optional ("file_md5" and "file_size"), and reads
   * them into ImmutableAddMediaParam through builder(). Accessors such as rank() and level() are
   * tied to their keys only by the lines in writeParam.
   */
  private static class MediaUploadParamTypeAdapter extends com.google.gson.TypeAdapter<PackMeta> {
    private final com.google.gson.TypeAdapter<Long> fileSizeAdapter;
    public final Long defaultLong = null;
    MediaUploadParamTypeAdapter(com.google.gson.Gson gson) {
      this.fileSizeAdapter = gson.getAdapter(Long.class);
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return PackMeta.class == type.getRawType() || ImmutableAddMediaParam.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, PackMeta value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeParam(out, value);
    }

    @Override
    public PackMeta read(com.google.gson.stream.JsonReader in) throws IOException {
      return readParam(in);
    }

    /**
     * The reader expects "is_multipart" as a boolean, "media_create_at" and "multipart_size" as
     * longs, "media_type", "pixel_height" and "pixel_width" as ints, and the rest as strings.
     * enabled(), createdAt(), count(), updatedAt(), rank(), level() and note() must serialize to
     * those token kinds for a round trip to succeed.
     */
    private void writeParam(com.google.gson.stream.JsonWriter out, PackMeta instance) throws IOException {
      out.beginObject();
      out.name("client_unique_id");
      out.value(instance.name());
      out.name("device_unique_id");
      out.value(instance.kind());

      String fileMd5 = instance.label();
      if (fileMd5 != null) {
        out.name("file_md5");
        out.value(fileMd5);
      } else {
        if (out.getSerializeNulls()) {
          out.name("file_md5");
          out.nullValue();
        }
      }
      Long fileSize = instance.size();
      if (fileSize != null) {
        out.name("file_size");
        fileSizeAdapter.write(out, fileSize);
      } else {
        if (out.getSerializeNulls()) {
          out.name("file_size");
          out.nullValue();
        }
      }
      out.name("is_multipart");
      out.value(instance.enabled());
      out.name("media_create_at");
      out.value(instance.createdAt());
      out.name("media_type");
      out.value(instance.count());
      out.name("multipart_size");
      out.value(instance.updatedAt());
      out.name("pixel_height");
      out.value(instance.rank());
      out.name("pixel_width");
      out.value(instance.level());
      out.name("resolution");
      out.value(instance.note());
      out.endObject();
    }

    private PackMeta readParam(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      ImmutableAddMediaParam.Builder builder = ImmutableAddMediaParam.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Case 'm' holds three keys and case 'p' two. Full equality separates them, so "media" alone
     * is skipped.
     */
    private void readField(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'c':
        if ("client_unique_id".equals(fieldName)) {
          readClientUniqueId(in, builder);
          return;
        }
        break;
      case 'd':
        if ("device_unique_id".equals(fieldName)) {
          readDeviceUniqueId(in, builder);
          return;
        }
        break;
      case 'f':
        if ("file_md5".equals(fieldName)) {
          readFileMd5(in, builder);
          return;
        }
        if ("file_size".equals(fieldName)) {
          readFileSize(in, builder);
          return;
        }
        break;
      case 'i':
        if ("is_multipart".equals(fieldName)) {
          readIsMultipart(in, builder);
          return;
        }
        break;
      case 'm':
        if ("media_create_at".equals(fieldName)) {
          readMediaCreateAt(in, builder);
          return;
        }
        if ("media_type".equals(fieldName)) {
          readMediaType(in, builder);
          return;
        }
        if ("multipart_size".equals(fieldName)) {
          readMultipartSize(in, builder);
          return;
        }
        break;
      case 'p':
        if ("pixel_height".equals(fieldName)) {
          readPixelHeight(in, builder);
          return;
        }
        if ("pixel_width".equals(fieldName)) {
          readPixelWidth(in, builder);
          return;
        }
        break;
      case 'r':
        if ("resolution".equals(fieldName)) {
          readResolution(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    private void readClientUniqueId(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      builder.setClientUniqueId(in.nextString());
    }
    private void readDeviceUniqueId(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      builder.setDeviceUniqueId(in.nextString());
    }
    private void readFileMd5(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setFileMd5(in.nextString());
    }
    private void readFileSize(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setFileSize(fileSizeAdapter.read(in));
    }
    /**
     * nextBoolean throws on a JSON null, so unlike "file_md5" and "file_size" this key cannot be
     * sent as null.
     */
    private void readIsMultipart(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      builder.setMultipart(in.nextBoolean());
    }
    /**
     * nextLong accepts a quoted numeric string such as "1000" as well as a bare number, and throws
     * NumberFormatException for a fraction.
     */
    private void readMediaCreateAt(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      builder.setMediaCreateAt(in.nextLong());
    }
    private void readMediaType(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      builder.setMediaType(in.nextInt());
    }
    private void readMultipartSize(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      builder.setMultipartSize(in.nextLong());
    }
    private void readPixelHeight(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      builder.setPixelHeight(in.nextInt());
    }
    private void readPixelWidth(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      builder.setPixelWidth(in.nextInt());
    }
    private void readResolution(com.google.gson.stream.JsonReader in, ImmutableAddMediaParam.Builder builder) throws IOException {
      builder.setResolution(in.nextString());
    }
  }

  /**
   * Writes ClientInitParamData as ten keys, three of them optional ("imei", "imsi" and "mac"), and
   * reads them into ClientInitParam through newBuilder(). "type" is the only integer, and every
   * other key is a string.
   */
  private static class DeviceInfoTypeAdapter extends com.google.gson.TypeAdapter<ClientInitParamData> {
    DeviceInfoTypeAdapter(com.google.gson.Gson gson) {
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return ClientInitParamData.class == type.getRawType() || ClientInitParam.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, ClientInitParamData value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeInfo(out, value);
    }

    @Override
    public ClientInitParamData read(com.google.gson.stream.JsonReader in) throws IOException {
      return readInfo(in);
    }

    /**
     * Keys are written in alphabetical order, optional ones included. When an optional value is
     * null and serialize-nulls is off, its key is simply absent from that sequence.
     */
    private void writeInfo(com.google.gson.stream.JsonWriter out, ClientInitParamData instance) throws IOException {
      out.beginObject();
      out.name("channel");
      out.value(instance.getChannel());

      String imei = instance.getImei();
      if (imei != null) {
        out.name("imei");
        out.value(imei);
      } else {
        if (out.getSerializeNulls()) {
          out.name("imei");
          out.nullValue();
        }
      }
      String imsi = instance.getImsi();
      if (imsi != null) {
        out.name("imsi");
        out.value(imsi);
      } else {
        if (out.getSerializeNulls()) {
          out.name("imsi");
          out.nullValue();
        }
      }
      out.name("language");
      out.value(instance.getLanguage());

      String mac = instance.getMac();
      if (mac != null) {
        out.name("mac");
        out.value(mac);
      } else {
        if (out.getSerializeNulls()) {
          out.name("mac");
          out.nullValue();
        }
      }
      out.name("manu");
      out.value(instance.getManu());
      out.name("model");
      out.value(instance.getModel());
      out.name("os_ver");
      out.value(instance.getOsVer());
      out.name("rom_info");
      out.value(instance.getRomInfo());
      out.name("type");
      out.value(instance.getType());
      out.endObject();
    }

    private ClientInitParamData readInfo(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      ClientInitParam.ClientInitParamBuilder builder = ClientInitParam.newBuilder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Case 'm' separates "mac", "manu" and "model" by full equality, so a key like "machine" is
     * skipped.
     */
    private void readField(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'c':
        if ("channel".equals(fieldName)) {
          readChannel(in, builder);
          return;
        }
        break;
      case 'i':
        if ("imei".equals(fieldName)) {
          readImei(in, builder);
          return;
        }
        if ("imsi".equals(fieldName)) {
          readImsi(in, builder);
          return;
        }
        break;
      case 'l':
        if ("language".equals(fieldName)) {
          readLanguage(in, builder);
          return;
        }
        break;
      case 'm':
        if ("mac".equals(fieldName)) {
          readMac(in, builder);
          return;
        }
        if ("manu".equals(fieldName)) {
          readManu(in, builder);
          return;
        }
        if ("model".equals(fieldName)) {
          readModel(in, builder);
          return;
        }
        break;
      case 'o':
        if ("os_ver".equals(fieldName)) {
          readOsVer(in, builder);
          return;
        }
        break;
      case 'r':
        if ("rom_info".equals(fieldName)) {
          readRomInfo(in, builder);
          return;
        }
        break;
      case 't':
        if ("type".equals(fieldName)) {
          readType(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    private void readChannel(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      builder.setChannel(in.nextString());
    }
    private void readImei(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setImei(in.nextString());
    }
    private void readImsi(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setImsi(in.nextString());
    }
    private void readLanguage(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      builder.setLanguage(in.nextString());
    }
    private void readMac(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setMac(in.nextString());
    }
    private void readManu(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      builder.setManu(in.nextString());
    }
    private void readModel(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      builder.setModel(in.nextString());
    }
    private void readOsVer(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      builder.setOsVer(in.nextString());
    }
    private void readRomInfo(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      builder.setRomInfo(in.nextString());
    }
    /**
     * This reader uses nextInt, not nextString. A quoted "1" is accepted, while a non-numeric
     * string such as "phone" throws NumberFormatException.
     */
    private void readType(com.google.gson.stream.JsonReader in, ClientInitParam.ClientInitParamBuilder builder) throws IOException {
      builder.setType(in.nextInt());
    }
  }

  /**
   * Writes any DeviceModelV2 and reads back a DeviceModelV2 (BoundDeviceInfo maps here too). Ten keys are optional:
   * device_channel, fcm_reg_token, imei, imsi, revision, lan_ip, lan_ip_rec_time, wp_status,
   * connect_time, network_name. The other thirteen are always written and read without a NULL
   * guard.
   */
  private static class DeviceModelV2TypeAdapter extends com.google.gson.TypeAdapter<DeviceModelV2> {
    /**
     * The two Long fields hold the adapter for the same class, so "lan_ip_rec_time" and
     * "connect_time" are encoded the same way. A Long override registered with Gson applies to
     * both.
     */
    private final com.google.gson.TypeAdapter<Long> lanIpRecTimeAdapter;
    private final com.google.gson.TypeAdapter<Integer> wpStatusAdapter;
    private final com.google.gson.TypeAdapter<Long> connectTimeAdapter;
    public final Long defaultLong = null;
    public final Integer defaultInteger = null;
    public final Long defaultConnectTime = null;
    DeviceModelV2TypeAdapter(com.google.gson.Gson gson) {
      this.lanIpRecTimeAdapter = gson.getAdapter(Long.class);
      this.wpStatusAdapter = gson.getAdapter(Integer.class);
      this.connectTimeAdapter = gson.getAdapter(Long.class);
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return BoundDeviceInfo.class == type.getRawType() || DeviceModelV2.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, DeviceModelV2 value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeModel(out, value);
    }

    @Override
    public DeviceModelV2 read(com.google.gson.stream.JsonReader in) throws IOException {
      return readModel(in);
    }

    /**
     * Keys up to "unique_id" are written in alphabetical order, mixing required and optional ones.
     * "lan_ip", "lan_ip_rec_time", "wp_status", "connect_time" and "network_name" follow after
     * them, out of that order. The reader accepts any order, so this affects only the text
     * produced.
     */
    private void writeModel(com.google.gson.stream.JsonWriter out, DeviceModelV2 instance) throws IOException {
      out.beginObject();
      out.name("access_key");
      out.value(instance.getAccessKey());

      String deviceChannel = instance.getDeviceChannel();
      if (deviceChannel != null) {
        out.name("device_channel");
        out.value(deviceChannel);
      } else {
        if (out.getSerializeNulls()) {
          out.name("device_channel");
          out.nullValue();
        }
      }
      String fcmRegToken = instance.getFcmRegToken();
      if (fcmRegToken != null) {
        out.name("fcm_reg_token");
        out.value(fcmRegToken);
      } else {
        if (out.getSerializeNulls()) {
          out.name("fcm_reg_token");
          out.nullValue();
        }
      }
      out.name("firmware_ver");
      out.value(instance.getFirmwareVer());
      out.name("fr_os_ver");
      out.value(instance.getFrOsVer());

      String imei = instance.getImei();
      if (imei != null) {
        out.name("imei");
        out.value(imei);
      } else {
        if (out.getSerializeNulls()) {
          out.name("imei");
          out.nullValue();
        }
      }
      String imsi = instance.getImsi();
      if (imsi != null) {
        out.name("imsi");
        out.value(imsi);
      } else {
        if (out.getSerializeNulls()) {
          out.name("imsi");
          out.nullValue();
        }
      }
      out.name("language");
      out.value(instance.getLanguage());
      out.name("mac");
      out.value(instance.getMac());
      out.name("model");
      out.value(instance.getModel());
      out.name("name");
      out.value(instance.getName());
      out.name("os");
      out.value(instance.getOs());
      out.name("os_ver");
      out.value(instance.getOsVer());

      String revision = instance.getRevision();
      if (revision != null) {
        out.name("revision");
        out.value(revision);
      } else {
        if (out.getSerializeNulls()) {
          out.name("revision");
          out.nullValue();
        }
      }
      out.name("rom_info");
      out.value(instance.getRomInfo());
      out.name("type");
      out.value(instance.getType());
      out.name("unbind_token");
      out.value(instance.getUnbindToken());
      out.name("unique_id");
      out.value(instance.getUniqueId());

      String laninfo = instance.getLanIp();
      if (laninfo != null) {
        out.name("lan_ip");
        out.value(laninfo);
      } else {
        if (out.getSerializeNulls()) {
          out.name("lan_ip");
          out.nullValue();
        }
      }
      // This field goes through the nested Long adapter rather than out.value, so a Long override
      // registered with Gson changes how it is written.
      Long lanIpRecTime = instance.getLanIpRecTime();
      if (lanIpRecTime != null) {
        out.name("lan_ip_rec_time");
        lanIpRecTimeAdapter.write(out, lanIpRecTime);
      } else {
        if (out.getSerializeNulls()) {
          out.name("lan_ip_rec_time");
          out.nullValue();
        }
      }
      Integer wpStatus = instance.getWpStatus();
      if (wpStatus != null) {
        out.name("wp_status");
        wpStatusAdapter.write(out, wpStatus);
      } else {
        if (out.getSerializeNulls()) {
          out.name("wp_status");
          out.nullValue();
        }
      }
      Long connectTime = instance.getConnectTime();
      if (connectTime != null) {
        out.name("connect_time");
        connectTimeAdapter.write(out, connectTime);
      } else {
        if (out.getSerializeNulls()) {
          out.name("connect_time");
          out.nullValue();
        }
      }
      String networkName = instance.getNetworkName();
      if (networkName != null) {
        out.name("network_name");
        out.value(networkName);
      } else {
        if (out.getSerializeNulls()) {
          out.name("network_name");
          out.nullValue();
        }
      }
      out.endObject();
    }

    /**
     * There are two readModel methods. This one parses the whole device object, and the
     * two-argument one reads only the "model" string. The number of arguments decides which one
     * runs.
     */
    private DeviceModelV2 readModel(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      DeviceModelV2.DeviceModelV2Builder builder = DeviceModelV2.newBuilder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Case 'l' tries "language", "lan_ip" and "lan_ip_rec_time". Case 'n' tries "name" and then
     * "network_name", and case 'o' tries "os" and then "os_ver". Full equality keeps a short key
     * like "os" from catching "os_ver", whatever the order of the tests.
     */
    private void readField(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'a':
        if ("access_key".equals(fieldName)) {
          readAccessKey(in, builder);
          return;
        }
        break;
      case 'c':
        if ("connect_time".equals(fieldName)) {
          readConnectTime(in, builder);
          return;
        }
        break;
      case 'd':
        if ("device_channel".equals(fieldName)) {
          readDeviceChannel(in, builder);
          return;
        }
        break;
      case 'f':
        if ("fcm_reg_token".equals(fieldName)) {
          readFcmRegToken(in, builder);
          return;
        }
        if ("firmware_ver".equals(fieldName)) {
          readFirmwareVer(in, builder);
          return;
        }
        if ("fr_os_ver".equals(fieldName)) {
          readFrOsVer(in, builder);
          return;
        }
        break;
      case 'i':
        if ("imei".equals(fieldName)) {
          readImei(in, builder);
          return;
        }
        if ("imsi".equals(fieldName)) {
          readImsi(in, builder);
          return;
        }
        break;
      case 'l':
        if ("language".equals(fieldName)) {
          readLanguage(in, builder);
          return;
        }
        if ("lan_ip".equals(fieldName)) {
          readLanIp(in, builder);
          return;
        }
        if ("lan_ip_rec_time".equals(fieldName)) {
          readLanIpRecTime(in, builder);
          return;
        }
        break;
      case 'm':
        if ("mac".equals(fieldName)) {
          readMac(in, builder);
          return;
        }
        if ("model".equals(fieldName)) {
          // This is the two-argument readModel, which sets the model string. The one-argument
          // readModel would start parsing a nested device object instead.
          readModel(in, builder);
          return;
        }
        break;
      case 'n':
        if ("name".equals(fieldName)) {
          readName(in, builder);
          return;
        }
        if ("network_name".equals(fieldName)) {
          readNetworkName(in, builder);
          return;
        }
        break;
      case 'o':
        if ("os".equals(fieldName)) {
          readOs(in, builder);
          return;
        }
        if ("os_ver".equals(fieldName)) {
          readOsVer(in, builder);
          return;
        }
        break;
      case 'r':
        if ("revision".equals(fieldName)) {
          readRevision(in, builder);
          return;
        }
        if ("rom_info".equals(fieldName)) {
          readRomInfo(in, builder);
          return;
        }
        break;
      case 't':
        if ("type".equals(fieldName)) {
          readType(in, builder);
          return;
        }
        break;
      case 'u':
        if ("unbind_token".equals(fieldName)) {
          readUnbindToken(in, builder);
          return;
        }
        if ("unique_id".equals(fieldName)) {
          readUniqueId(in, builder);
          return;
        }
        break;
      case 'w':
        if ("wp_status".equals(fieldName)) {
          readWpStatus(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    private void readAccessKey(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setAccessKey(in.nextString());
    }
    private void readDeviceChannel(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setDeviceChannel(in.nextString());
    }
    private void readFcmRegToken(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setFcmRegToken(in.nextString());
    }
    private void readFirmwareVer(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setFirmwareVer(in.nextString());
    }
    private void readFrOsVer(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setFrOsVer(in.nextString());
    }
    private void readImei(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setImei(in.nextString());
    }
    private void readImsi(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setImsi(in.nextString());
    }
    private void readLanguage(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setLanguage(in.nextString());
    }
    private void readMac(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setMac(in.nextString());
    }
    private void readModel(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setModel(in.nextString());
    }
    private void readName(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setName(in.nextString());
    }
    private void readOs(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setOs(in.nextString());
    }
    private void readOsVer(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setOsVer(in.nextString());
    }
    private void readRevision(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setRevision(in.nextString());
    }
    private void readRomInfo(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setRomInfo(in.nextString());
    }
    /**
     * As in the client-init adapter, "type" is an int: "type":"2" parses, and "type":null throws
     * IllegalStateException.
     */
    private void readType(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setType(in.nextInt());
    }
    private void readUnbindToken(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setUnbindToken(in.nextString());
    }
    private void readUniqueId(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      builder.setUniqueId(in.nextString());
    }
    private void readLanIp(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setLanIp(in.nextString());
    }
    private void readLanIpRecTime(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setLanIpRecTime(lanIpRecTimeAdapter.read(in));
    }
    /**
     * A value of 0 is kept as 0 and stays distinct from the unset case, because the builder
     * receives a boxed Integer only when a non-null token is present.
     */
    private void readWpStatus(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setWpStatus(wpStatusAdapter.read(in));
    }
    private void readConnectTime(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setConnectTime(connectTimeAdapter.read(in));
    }
    private void readNetworkName(com.google.gson.stream.JsonReader in, DeviceModelV2.DeviceModelV2Builder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setNetworkName(in.nextString());
    }
  }

  /**
   * Three required string keys, additionalProp1 to additionalProp3, are filled from primaryUrl(),
   * secondaryUrl() and checksum() in that order and read into ImmutableAddMediaResponseFormData.
   * This is the shape nested under "form_data" when Gson resolves PackLinks through this factory.
   */
  private static class AdditionalPropsTypeAdapter extends com.google.gson.TypeAdapter<PackLinks> {
    AdditionalPropsTypeAdapter(com.google.gson.Gson gson) {
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return PackLinks.class == type.getRawType() || ImmutableAddMediaResponseFormData.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, PackLinks value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeProps(out, value);
    }

    @Override
    public PackLinks read(com.google.gson.stream.JsonReader in) throws IOException {
      return readProps(in);
    }

    /**
     * All three keys are always written, in numeric order. A null accessor value is left to
     * JsonWriter.value(String), and if that null is serialized, the reader throws on it.
     */
    private void writeProps(com.google.gson.stream.JsonWriter out, PackLinks instance) throws IOException {
      out.beginObject();
      out.name("additionalProp1");
      out.value(instance.primaryUrl());
      out.name("additionalProp2");
      out.value(instance.secondaryUrl());
      out.name("additionalProp3");
      out.value(instance.checksum());
      out.endObject();
    }

    private PackLinks readProps(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      ImmutableAddMediaResponseFormData.Builder builder = ImmutableAddMediaResponseFormData.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * All three keys start with 'a' and differ only in the final digit. Equality picks the exact
     * one, so "additionalProp4" is skipped.
     */
    private void readField(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponseFormData.Builder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'a':
        if ("additionalProp1".equals(fieldName)) {
          readProp1(in, builder);
          return;
        }
        if ("additionalProp2".equals(fieldName)) {
          readProp2(in, builder);
          return;
        }
        if ("additionalProp3".equals(fieldName)) {
          readProp3(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * None of the three readers has a null guard. A JSON null throws from nextString, and since
     * nothing catches it, the enclosing read of "form_data" fails as well.
     */
    private void readProp1(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponseFormData.Builder builder) throws IOException {
      builder.setAdditionalProp1(in.nextString());
    }
    private void readProp2(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponseFormData.Builder builder) throws IOException {
      builder.setAdditionalProp2(in.nextString());
    }
    private void readProp3(com.google.gson.stream.JsonReader in, ImmutableAddMediaResponseFormData.Builder builder) throws IOException {
      builder.setAdditionalProp3(in.nextString());
    }
  }

  /**
   * Two required keys: "partIndex" in camel case, unlike the "part_index" key of the etag adapter,
   * and "url". They come from CodeLabel's code() and label() and are read into
   * MediaUploadMultiPartEndpoint through newBuilder().
   */
  private static class PartUploadTypeAdapter extends com.google.gson.TypeAdapter<CodeLabel> {
    PartUploadTypeAdapter(com.google.gson.Gson gson) {
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return CodeLabel.class == type.getRawType() || MediaUploadMultiPartEndpoint.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, CodeLabel value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writePart(out, value);
    }

    @Override
    public CodeLabel read(com.google.gson.stream.JsonReader in) throws IOException {
      return readPart(in);
    }

    /**
     * code() must come out as a JSON integer for readPartIndex's nextInt, and label() is read back
     * as a string.
     */
    private void writePart(com.google.gson.stream.JsonWriter out, CodeLabel instance) throws IOException {
      out.beginObject();
      out.name("partIndex");
      out.value(instance.code());
      out.name("url");
      out.value(instance.label());
      out.endObject();
    }

    private CodeLabel readPart(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      MediaUploadMultiPartEndpoint.MediaUploadMultiPartEndpointBuilder builder = MediaUploadMultiPartEndpoint.newBuilder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void readField(com.google.gson.stream.JsonReader in, MediaUploadMultiPartEndpoint.MediaUploadMultiPartEndpointBuilder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'p':
        if ("partIndex".equals(fieldName)) {
          readPartIndex(in, builder);
          return;
        }
        break;
      case 'u':
        if ("url".equals(fieldName)) {
          readUrl(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * Input that uses "part_index" instead of "partIndex" fails the equality test under case 'p'
     * and is skipped, leaving the index unset.
     */
    private void readPartIndex(com.google.gson.stream.JsonReader in, MediaUploadMultiPartEndpoint.MediaUploadMultiPartEndpointBuilder builder) throws IOException {
      builder.setPartIndex(in.nextInt());
    }
    private void readUrl(com.google.gson.stream.JsonReader in, MediaUploadMultiPartEndpoint.MediaUploadMultiPartEndpointBuilder builder) throws IOException {
      builder.setUrl(in.nextString());
    }
  }

  /**
   * Writes seven optional keys, six strings and a list of profile images, and reads them into the
   * builder from TwitterUser.builder(). Each list element is handled by the image adapter taken
   * from Gson.
   */
  private static class TwitterUserTypeAdapter extends com.google.gson.TypeAdapter<TwitterUserType> {
    private final com.google.gson.TypeAdapter<TwitterProfileImageType> twitterProfileImageAdapter;
    public final TwitterProfileImageType defaultTwitterProfileImage = null;
    TwitterUserTypeAdapter(com.google.gson.Gson gson) {
      this.twitterProfileImageAdapter = gson.getAdapter(TwitterProfileImageType.class);
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return TwitterUserType.class == type.getRawType() || TwitterUser.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, TwitterUserType value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeUser(out, value);
    }

    @Override
    public TwitterUserType read(com.google.gson.stream.JsonReader in) throws IOException {
      return readUser(in);
    }

    private void writeUser(com.google.gson.stream.JsonWriter out, TwitterUserType instance) throws IOException {
      out.beginObject();
      // The local names do not follow the keys. id holds getUserId(), userId holds getTwitterId()
      // and name holds getDisplayName(). The string passed to out.name is what decides the JSON.
      String id = instance.getUserId();
      if (id != null) {
        out.name("id");
        out.value(id);
      } else {
        if (out.getSerializeNulls()) {
          out.name("id");
          out.nullValue();
        }
      }
      String username = instance.getUsername();
      if (username != null) {
        out.name("username");
        out.value(username);
      } else {
        if (out.getSerializeNulls()) {
          out.name("username");
          out.nullValue();
        }
      }

      String userId = instance.getTwitterId();
      if (userId != null) {
        out.name("twitter_id");
        out.value(userId);
      } else {
        if (out.getSerializeNulls()) {
          out.name("twitter_id");
          out.nullValue();
        }
      }
      String twitterUsername = instance.getTwitterUsername();
      if (twitterUsername != null) {
        out.name("twitter_username");
        out.value(twitterUsername);
      } else {
        if (out.getSerializeNulls()) {
          out.name("twitter_username");
          out.nullValue();
        }
      }

      String description = instance.getDescription();
      if (description != null) {
        out.name("description");
        out.value(description);
      } else {
        if (out.getSerializeNulls()) {
          out.name("description");
          out.nullValue();
        }
      }
      String name = instance.getDisplayName();
      if (name != null) {
        out.name("display_name");
        out.value(name);
      } else {
        if (out.getSerializeNulls()) {
          out.name("display_name");
          out.nullValue();
        }
      }
      // A null list writes the key only when out.getSerializeNulls() is true. An empty list writes the key with no
      // elements, and readProfileImageUrls turns that back into an explicit empty list.
      java.util.List<TwitterProfileImageType> profileImageUrls = instance.getProfileImageUrls();
      if (profileImageUrls != null) {
        out.name("profile_image_urls");
        out.beginArray();
        for (TwitterProfileImageType item : profileImageUrls) {
          twitterProfileImageAdapter.write(out, item);
        }
        out.endArray();
      } else {
        if (out.getSerializeNulls()) {
          out.name("profile_image_urls");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private TwitterUserType readUser(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      TwitterUser.TwitterUserBuilder builder = TwitterUser.builder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Case 't' separates its two keys by full name. "username" is the only key under 'u' and "id"
     * the only one under 'i'.
     */
    private void readField(com.google.gson.stream.JsonReader in, TwitterUser.TwitterUserBuilder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'd':
        if ("description".equals(fieldName)) {
          readDescription(in, builder);
          return;
        }
        if ("display_name".equals(fieldName)) {
          readDisplayName(in, builder);
          return;
        }
        break;
      case 'i':
        if ("id".equals(fieldName)) {
          readId(in, builder);
          return;
        }
        break;
      case 'p':
        if ("profile_image_urls".equals(fieldName)) {
          readProfileImageUrls(in, builder);
          return;
        }
        break;
      case 't':
        if ("twitter_id".equals(fieldName)) {
          readTwitterId(in, builder);
          return;
        }
        if ("twitter_username".equals(fieldName)) {
          readTwitterUsername(in, builder);
          return;
        }
        break;
      case 'u':
        if ("username".equals(fieldName)) {
          readUsername(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    private void readId(com.google.gson.stream.JsonReader in, TwitterUser.TwitterUserBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setUserId(in.nextString());
    }
    private void readUsername(com.google.gson.stream.JsonReader in, TwitterUser.TwitterUserBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setUsername(in.nextString());
    }
    private void readTwitterId(com.google.gson.stream.JsonReader in, TwitterUser.TwitterUserBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setTwitterId(in.nextString());
    }
    private void readTwitterUsername(com.google.gson.stream.JsonReader in, TwitterUser.TwitterUserBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setTwitterUsername(in.nextString());
    }
    private void readDescription(com.google.gson.stream.JsonReader in, TwitterUser.TwitterUserBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setDescription(in.nextString());
    }
    private void readDisplayName(com.google.gson.stream.JsonReader in, TwitterUser.TwitterUserBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      builder.setDisplayName(in.nextString());
    }
    /**
     * The first guard returns on a JSON null before anything touches the builder, so a null list
     * stays distinct from an empty one. [x, y] makes two addProfileImageUrl calls, a bare object
     * is read as one element, and [] leaves empty true and takes the addAll branch below.
     */
    private void readProfileImageUrls(com.google.gson.stream.JsonReader in, TwitterUser.TwitterUserBuilder builder) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) { in.nextNull(); return; }
      // Starts true and becomes false on the first element read, whichever shape supplied it.
      boolean empty = true;
      if (in.peek() == com.google.gson.stream.JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addProfileImageUrl(twitterProfileImageAdapter.read(in));
          empty = false;
        }
        in.endArray();
      } else if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addProfileImageUrl(twitterProfileImageAdapter.read(in));
        empty = false;
      }
      if (empty) {
        builder.addAllProfileImageUrls(java.util.Collections.<TwitterProfileImageType>emptyList());
      }
    }
  }

  /**
   * One required key, "client_unique_id", is written from getMediaKey() and read into
   * ClientInitResult through newBuilder(). MediaUploadParamTypeAdapter uses the same key name, but
   * each adapter parses only the object it is given, so the two do not interact.
   */
  private static class ClientInitResultTypeAdapter extends com.google.gson.TypeAdapter<MediaKeyInfo> {
    ClientInitResultTypeAdapter(com.google.gson.Gson gson) {
    }
    static boolean matches(com.google.gson.reflect.TypeToken<?> type) {
      return MediaKeyInfo.class == type.getRawType() || ClientInitResult.class == type.getRawType();
    }
    @Override
    public void write(com.google.gson.stream.JsonWriter out, MediaKeyInfo value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      writeResult(out, value);
    }

    @Override
    public MediaKeyInfo read(com.google.gson.stream.JsonReader in) throws IOException {
      return readResult(in);
    }

    /**
     * The key is written without a branch. A null from getMediaKey() is left to
     * JsonWriter.value(String), and reading that null back throws.
     */
    private void writeResult(com.google.gson.stream.JsonWriter out, MediaKeyInfo instance) throws IOException {
      out.beginObject();
      out.name("client_unique_id");
      out.value(instance.getMediaKey());
      out.endObject();
    }

    private MediaKeyInfo readResult(com.google.gson.stream.JsonReader in) throws IOException {
      if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      ClientInitResult.ClientInitResultBuilder builder = ClientInitResult.newBuilder();
      in.beginObject();
      while (in.hasNext()) {
        readField(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void readField(com.google.gson.stream.JsonReader in, ClientInitResult.ClientInitResultBuilder builder) throws IOException {
      String fieldName = in.nextName();
      switch (fieldName.charAt(0)) {
      case 'c':
        if ("client_unique_id".equals(fieldName)) {
          readClientUniqueId(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }


    /**
     * nextString has no guard: "client_unique_id": null throws, and an absent key leaves the field
     * unset for build().
     */
    private void readClientUniqueId(com.google.gson.stream.JsonReader in, ClientInitResult.ClientInitResultBuilder builder) throws IOException {
      builder.setClientUniqueId(in.nextString());
    }
  }
}
