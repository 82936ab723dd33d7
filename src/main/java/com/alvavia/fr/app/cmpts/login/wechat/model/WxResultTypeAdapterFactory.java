/*
 * Gson calls create(...) when it needs an adapter for a type; on a raw-type match it builds a
 * fresh nested adapter that fetches Gson's Long or Integer adapters from the Gson passed in.
 * Reading walks one JSON object key by key into an Immutable builder, skips unknown keys, leaves
 * JSON nulls and absent keys null, and finishes with build(). Writing reads the interface
 * accessors and emits each value under its JSON key in a fixed order. The two nested adapters
 * follow the same steps and differ in their attributes and in how readField dispatches.
 */
package com.alvavia.fr.app.cmpts.login.wechat.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Supplies adapters for WxAccessTokenResult and WxUserInfoResult and for their Immutable classes.
 * For every other type, create(...) returns null.
 */
public final class WxResultTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Gson calls this during adapter lookup, and a null result lets the lookup go on to other
     * factories. Each match constructs a new adapter, so the numeric adapters held inside come
     * from the Gson given on that call.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> type) {
        if (WxAccessTokenResultTypeAdapter.accepts(type)) {
            // The unchecked cast lines up because accepts(...) passes only when T's raw type is
            // WxAccessTokenResult or ImmutableWxAccessTokenResult, and read(...) returns either an
            // ImmutableWxAccessTokenResult from the builder or null.
            return (TypeAdapter<T>) new WxAccessTokenResultTypeAdapter(gson);
        }
        if (WxUserInfoResultTypeAdapter.accepts(type)) {
            // The two accepts checks match different raw types, so checking the token adapter
            // first does not change which adapter a given type gets.
            return (TypeAdapter<T>) new WxUserInfoResultTypeAdapter(gson);
        }
        return null;
    }

    @Override
    public String toString() {
        // A fixed label naming the two value types this factory serves; it reads no state.
        return "GsonAdaptersModel(WxAccessTokenResult, WxUserInfoResult)";
    }

    /**
     * Converts between a JSON object and WxAccessTokenResult; an instance keeps only the adapters
     * fetched at construction, so nothing carries over from one read or write to the next.
     */
    private static class WxAccessTokenResultTypeAdapter extends TypeAdapter<WxAccessTokenResult> {
        public final Long unusedLong = null;
        public final Integer unusedInteger = null;
        /**
         * Gson's Long adapter for expires_in, so this attribute follows that Gson's number
         * handling; with the default adapter a quoted number such as "7200" reads as 7200L.
         */
        private final TypeAdapter<Long> expiresInAdapter;
        private final TypeAdapter<Integer> errcodeAdapter;

        /**
         * Looks the numeric adapters up once per adapter instance, so every read and write reuses
         * them instead of asking Gson for each field.
         */
        WxAccessTokenResultTypeAdapter(Gson gson) {
            this.expiresInAdapter = gson.getAdapter(Long.class);
            this.errcodeAdapter = gson.getAdapter(Integer.class);
        }

        /**
         * Compares raw types with ==, so other implementations or subtypes of WxAccessTokenResult
         * are not matched and generic parameters play no part.
         */
        static boolean accepts(com.google.gson.reflect.TypeToken<?> type) {
            return WxAccessTokenResult.class == type.getRawType()
                    || ImmutableWxAccessTokenResult.class == type.getRawType();
        }

        /**
         * A non-null value is written from the interface accessors alone, so any
         * WxAccessTokenResult implementation can be serialized, not only the Immutable class.
         */
        @Override
        public void write(JsonWriter writer, WxAccessTokenResult instance)
                throws IOException {
            // A null instance goes to writer.nullValue() instead of writeFields, which would call
            // accessors on it.
            if (instance == null) {
                writer.nullValue();
            } else {
                writeFields(writer, instance);
            }
        }

        /**
         * All reading goes through readFields, which handles a JSON null as well as an object; any
         * other token makes beginObject throw an IllegalStateException.
         */
        @Override
        public WxAccessTokenResult read(JsonReader reader) throws IOException {
            return readFields(reader);
        }

        /**
         * Output keys follow the order of the blocks below: access_token, expires_in,
         * refresh_token, openid, scope, unionid, errcode, errmsg.
         */
        private void writeFields(JsonWriter writer, WxAccessTokenResult instance)
                throws IOException {
            // beginObject here and endObject at the end must stay paired; every name and value
            // pair is written between them.
            writer.beginObject();
            String refAccessToken = instance.accessToken();
            // A null attribute is written as its key followed by writer.nullValue() only when writer.getSerializeNulls()
            // is true; otherwise the key is left out. Every field below follows the same rule.
            if (refAccessToken != null) {
                writer.name("access_token");
                writer.value(refAccessToken);
            } else if (writer.getSerializeNulls()) {
                writer.name("access_token");
                writer.nullValue();
            }

            Long reflongValue = instance.expiresIn();
            // expires_in is a Long, so it goes through expiresInAdapter rather than writer.value.
            if (reflongValue != null) {
                writer.name("expires_in");
                expiresInAdapter.write(writer, reflongValue);
            } else if (writer.getSerializeNulls()) {
                writer.name("expires_in");
                writer.nullValue();
            }

            // refAccessToken0 holds the refresh token; each numbered refAccessToken variable below
            // holds whichever attribute is fetched just before its null check.
            String refAccessToken0 = instance.refreshToken();
            if (refAccessToken0 != null) {
                writer.name("refresh_token");
                writer.value(refAccessToken0);
            } else if (writer.getSerializeNulls()) {
                writer.name("refresh_token");
                writer.nullValue();
            }

            String refAccessToken1 = instance.openid();
            if (refAccessToken1 != null) {
                writer.name("openid");
                writer.value(refAccessToken1);
            } else if (writer.getSerializeNulls()) {
                writer.name("openid");
                writer.nullValue();
            }

            String refAccessToken2 = instance.scope();
            if (refAccessToken2 != null) {
                writer.name("scope");
                writer.value(refAccessToken2);
            } else if (writer.getSerializeNulls()) {
                writer.name("scope");
                writer.nullValue();
            }

            String refAccessToken3 = instance.unionid();
            if (refAccessToken3 != null) {
                writer.name("unionid");
                writer.value(refAccessToken3);
            } else if (writer.getSerializeNulls()) {
                writer.name("unionid");
                writer.nullValue();
            }

            // errcode is an Integer, so like expires_in it is written through the adapter fetched
            // from Gson rather than writer.value.
            Integer refintegerValue = instance.errcode();
            if (refintegerValue != null) {
                writer.name("errcode");
                errcodeAdapter.write(writer, refintegerValue);
            } else if (writer.getSerializeNulls()) {
                writer.name("errcode");
                writer.nullValue();
            }

            String refAccessToken4 = instance.errmsg();
            if (refAccessToken4 != null) {
                writer.name("errmsg");
                writer.value(refAccessToken4);
            } else if (writer.getSerializeNulls()) {
                writer.name("errmsg");
                writer.nullValue();
            }
            // The object is closed even when every attribute was null and skipped, so an all-null
            // value with serializeNulls off comes out as {}.
            writer.endObject();
        }

        /**
         * Takes either a JSON null, which yields null without building anything, or a JSON object;
         * the fresh builder starts with every attribute null, so keys that never appear stay null
         * in the built value.
         */
        private WxAccessTokenResult readFields(JsonReader reader) throws IOException
        {
            // The null token must be consumed with nextNull so the reader moves past it; returning
            // without that would leave the stream still positioned on the null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            ImmutableWxAccessTokenResult.Builder builder = ImmutableWxAccessTokenResult.builder();

            // hasNext turns false once the closing brace is next, so an empty object {} builds a
            // value whose attributes are all null.
            reader.beginObject();
            while (reader.hasNext()) {
                readField(reader, builder);
            }

            // endObject consumes the closing brace, leaving the reader just after this value for
            // whatever encloses it.
            reader.endObject();
            return builder.build();
        }

        /**
         * Each call consumes exactly one name and its value: a field reader takes the value, or
         * skipValue discards it. A duplicate key is read again and its later value overwrites the
         * earlier one in the builder.
         */
        private void readField(JsonReader reader, ImmutableWxAccessTokenResult.Builder builder) throws IOException
        {
            String fieldName = reader.nextName();
            // dispatch on the first letter before comparing the full name
            char firstChar = fieldName.charAt(0);

            if(firstChar == 'a')
            {
                if("access_token".equals(fieldName))
                {
                    readAccessTokenField(reader, builder);
                    return;
                }
            }
            else if(firstChar == 'e')
            {
                // Three known keys start with 'e', so this branch compares the full name against
                // each in turn.
                if("expires_in".equals(fieldName))
                {
                    readExpiresIn(reader, builder);
                    return;
                }
                else if("errcode".equals(fieldName))
                {
                    readErrcode(reader, builder);
                    return;
                }
                else if("errmsg".equals(fieldName))
                {
                    readErrmsg(reader, builder);
                    return;
                }
            }
            else if(firstChar == 'r')
            {
                if("refresh_token".equals(fieldName))
                {
                    readRefreshToken(reader, builder);
                    return;
                }
            }
            else if(firstChar == 'o')
            {
                if("openid".equals(fieldName))
                {
                    readOpenid(reader, builder);
                    return;
                }
            }else if(firstChar == 's')
            {
                if("scope".equals(fieldName))
                {
                    readScope(reader, builder);
                    return;
                }
            }else if(firstChar == 'u')
            {
                if("unionid".equals(fieldName))
                {
                    readUnionid(reader, builder);
                    return;
                }
            }
            // Reached for unknown keys, including those that share a first letter with a known
            // key, e.g. "expires" enters the 'e' branch, matches none of its names and falls
            // through; skipValue discards the whole value, nested objects and arrays included.
            reader.skipValue();
        }

        /**
         * A JSON null is consumed and leaves accessToken unset; otherwise nextString takes the
         * value, which also accepts a JSON number and returns its text, so 123 becomes "123".
         */
        private void readAccessTokenField(JsonReader reader, ImmutableWxAccessTokenResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.accessToken(reader.nextString());
            }
        }

        /**
         * The null check comes before delegating, so a JSON null leaves expiresIn unset without
         * ever reaching expiresInAdapter.
         */
        private void readExpiresIn(JsonReader reader, ImmutableWxAccessTokenResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                // Unlike the string fields, this value comes from expiresInAdapter rather than
                // reader.nextString().
                builder.expiresIn(expiresInAdapter.read(reader));
            }
        }

        /**
         * Same pattern as readAccessTokenField; nextString throws IllegalStateException if the
         * value is an object, array or boolean.
         */
        private void readRefreshToken(JsonReader reader, ImmutableWxAccessTokenResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.refreshToken(reader.nextString());
            }
        }

        /**
         * Same null-then-nextString pattern, filling openid.
         */
        private void readOpenid(JsonReader reader, ImmutableWxAccessTokenResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.openid(reader.nextString());
            }
        }

        /**
         * Same null-then-nextString pattern, filling scope.
         */
        private void readScope(JsonReader reader, ImmutableWxAccessTokenResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.scope(reader.nextString());
            }
        }

        /**
         * Same null-then-nextString pattern, filling unionid.
         */
        private void readUnionid(JsonReader reader, ImmutableWxAccessTokenResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.unionid(reader.nextString());
            }
        }

        /**
         * A JSON null leaves errcode unset; any other value goes to Gson's Integer adapter, so one
         * outside int range, such as 3000000000, ends in a JsonSyntaxException.
         */
        private void readErrcode(JsonReader reader, ImmutableWxAccessTokenResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.errcode(errcodeAdapter.read(reader));
            }
        }

        /**
         * Same null-then-nextString pattern, filling errmsg.
         */
        private void readErrmsg(JsonReader reader, ImmutableWxAccessTokenResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.errmsg(reader.nextString());
            }
        }
    }

    /**
     * Mirrors the token adapter for WxUserInfoResult, with sex and errcode as its two Integer
     * attributes and a switch on the first letter for key dispatch.
     */
    private static class WxUserInfoResultTypeAdapter extends TypeAdapter<WxUserInfoResult> {
        public final Integer unusedIntegerA = null;
        public final Integer unusedIntegerB = null;
        private final TypeAdapter<Integer> sexAdapter;
        private final TypeAdapter<Integer> errcodeAdapter;

        /**
         * Both lookups ask the given Gson for Integer.class; each Integer attribute then reads and
         * writes through its own field.
         */
        WxUserInfoResultTypeAdapter(Gson gson) {
            this.sexAdapter = gson.getAdapter(Integer.class);
            this.errcodeAdapter = gson.getAdapter(Integer.class);
        }

        /**
         * Same raw-type equality test as the token adapter, here for WxUserInfoResult and its
         * Immutable class.
         */
        static boolean accepts(com.google.gson.reflect.TypeToken<?> type) {
            return WxUserInfoResult.class == type.getRawType()
                    || ImmutableWxUserInfoResult.class == type.getRawType();
        }

        /**
         * As in the token adapter, a non-null value is written from the interface accessors only.
         */
        @Override
        public void write(JsonWriter writer, WxUserInfoResult instance)
                throws IOException {
            // A null instance goes to writer.nullValue() instead of writeFields, which would call
            // accessors on it.
            if (instance == null) {
                writer.nullValue();
            } else {
                writeFields(writer, instance);
            }
        }

        /**
         * All reading goes through readFields, which returns null for a JSON null and otherwise
         * needs an object.
         */
        @Override
        public WxUserInfoResult read(JsonReader reader) throws IOException {
            return readFields(reader);
        }

        /**
         * Output keys follow the order openid, nickname, sex, province, city, country, headimgurl,
         * unionid, errcode, errmsg.
         */
        private void writeFields(JsonWriter writer, WxUserInfoResult instance)
                throws IOException {
            writer.beginObject();

            String refString = instance.openid();
            // A null attribute is written as a key plus writer.nullValue() only when writer.getSerializeNulls() is true;
            // otherwise the key is omitted. The same applies to every field below.
            if (refString != null) {
                writer.name("openid");
                writer.value(refString);
            } else if (writer.getSerializeNulls()) {
                writer.name("openid");
                writer.nullValue();
            }

            // refString0 through refString6 each hold the attribute fetched just before their own
            // null check.
            String refString0 = instance.nickname();
            if (refString0 != null) {
                writer.name("nickname");
                writer.value(refString0);
            } else if (writer.getSerializeNulls()) {
                writer.name("nickname");
                writer.nullValue();
            }

            Integer refInteger0 = instance.sex();
            if (refInteger0 != null) {
                writer.name("sex");
                // sex is an Integer, so it goes through sexAdapter rather than writer.value.
                sexAdapter.write(writer, refInteger0);
            } else if (writer.getSerializeNulls()) {
                writer.name("sex");
                writer.nullValue();
            }

            String refString1 = instance.province();
            if (refString1 != null) {
                writer.name("province");
                writer.value(refString1);
            } else if (writer.getSerializeNulls()) {
                writer.name("province");
                writer.nullValue();
            }

            String refString2 = instance.city();
            if (refString2 != null) {
                writer.name("city");
                writer.value(refString2);
            } else if (writer.getSerializeNulls()) {
                writer.name("city");
                writer.nullValue();
            }

            String refString3 = instance.country();
            if (refString3 != null) {
                writer.name("country");
                writer.value(refString3);
            } else if (writer.getSerializeNulls()) {
                writer.name("country");
                writer.nullValue();
            }

            String refString4 = instance.headimgurl();
            if (refString4 != null) {
                writer.name("headimgurl");
                writer.value(refString4);
            } else if (writer.getSerializeNulls()) {
                writer.name("headimgurl");
                writer.nullValue();
            }

            String refString5 = instance.unionid();
            if (refString5 != null) {
                writer.name("unionid");
                writer.value(refString5);
            } else if (writer.getSerializeNulls()) {
                writer.name("unionid");
                writer.nullValue();
            }

            // errcode goes through errcodeAdapter, in the same way sex goes through sexAdapter.
            Integer refInteger1 = instance.errcode();
            if (refInteger1 != null) {
                writer.name("errcode");
                errcodeAdapter.write(writer, refInteger1);
            } else if (writer.getSerializeNulls()) {
                writer.name("errcode");
                writer.nullValue();
            }

            String refString6 = instance.errmsg();
            if (refString6 != null) {
                writer.name("errmsg");
                writer.value(refString6);
            } else if (writer.getSerializeNulls()) {
                writer.name("errmsg");
                writer.nullValue();
            }
            // Closes the object even when every attribute was skipped, giving {} for an all-null
            // value with serializeNulls off.
            writer.endObject();
        }

        /**
         * Same shape as the token readFields: a JSON null gives null, otherwise each key of the
         * object passes through readField before build().
         */
        private WxUserInfoResult readFields(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // A new builder per call, since the Builder holds mutable fields and each read must
            // start with every attribute null.
            ImmutableWxUserInfoResult.Builder builder =
                    ImmutableWxUserInfoResult.builder();
            reader.beginObject();
            while (reader.hasNext()) {
                readField(reader, builder);
            }

            reader.endObject();
            return builder.build();
        }

        /**
         * Consumes one name and its value per call; a case whose full-name comparison fails breaks
         * out of the switch to skipValue.
         */
        private void readField(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            String fieldName = reader.nextName();
            // The first character picks the case; a letter with no case falls straight through the
            // switch to skipValue.
            switch (fieldName.charAt(0)) {
                case 'o':
                    if ("openid".equals(fieldName)) {
                        readOpenid(reader, builder);
                        return;
                    }
                    break;
                case 'n':
                    if ("nickname".equals(fieldName)) {
                        readNickname(reader, builder);
                        return;
                    }
                    break;
                case 's':
                    if ("sex".equals(fieldName)) {
                        readSex(reader, builder);
                        return;
                    }
                    break;
                case 'p':
                    if ("province".equals(fieldName)) {
                        readProvince(reader, builder);
                        return;
                    }
                    break;
                // city and country share 'c', so both full names are compared here.
                case 'c':
                    if ("city".equals(fieldName)) {
                        readCity(reader, builder);
                        return;
                    } else if ("country".equals(fieldName)) {
                        readCountry(reader, builder);
                        return;
                    }
                    break;
                case 'h':
                    if ("headimgurl".equals(fieldName)) {
                        readHeadimgurl(reader, builder);
                        return;
                    }
                    break;
                case 'u':
                    if ("unionid".equals(fieldName)) {
                        readUnionid(reader, builder);
                        return;
                    }
                    break;
                // errcode and errmsg share 'e', so both full names are compared here.
                case 'e':
                    if ("errcode".equals(fieldName)) {
                        readErrcode(reader, builder);
                        return;
                    } else if ("errmsg".equals(fieldName)) {
                        readErrmsg(reader, builder);
                        return;
                    }
                    break;
            }
            // Unknown keys end here, e.g. "privilege" enters case 'p', fails the "province"
            // comparison and breaks out; skipValue discards its whole value, arrays included.
            reader.skipValue();
        }

        /**
         * A JSON null is consumed and leaves openid unset; otherwise nextString takes the value,
         * turning a JSON number into its text.
         */
        private void readOpenid(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.openid(reader.nextString());
            }
        }

        /**
         * Same null-then-nextString pattern, filling nickname.
         */
        private void readNickname(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.nickname(reader.nextString());
            }
        }

        /**
         * sex goes through sexAdapter, so a non-integral number such as 1.5 fails in Gson's
         * Integer adapter instead of being stored.
         */
        private void readSex(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.sex(sexAdapter.read(reader));
            }
        }

        /**
         * Same null-then-nextString pattern, filling province.
         */
        private void readProvince(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.province(reader.nextString());
            }
        }

        /**
         * Same null-then-nextString pattern, filling city.
         */
        private void readCity(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.city(reader.nextString());
            }
        }

        /**
         * Same null-then-nextString pattern, filling country.
         */
        private void readCountry(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.country(reader.nextString());
            }
        }

        /**
         * Same null-then-nextString pattern, filling headimgurl.
         */
        private void readHeadimgurl(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.headimgurl(reader.nextString());
            }
        }

        /**
         * Same null-then-nextString pattern, filling unionid.
         */
        private void readUnionid(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.unionid(reader.nextString());
            }
        }

        /**
         * A JSON null leaves errcode unset; other values go through errcodeAdapter, which throws
         * for a number that is not an int.
         */
        private void readErrcode(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.errcode(errcodeAdapter.read(reader));
            }
        }

        /**
         * Same null-then-nextString pattern, filling errmsg.
         */
        private void readErrmsg(JsonReader reader, ImmutableWxUserInfoResult.Builder builder) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                builder.errmsg(reader.nextString());
            }
        }
    }
}
