/*
 * Lets Gson read and write WeiboUserInfo with snake_case keys, building values through
 * WeiboUserInfoResult.Builder. The factory hands out an adapter only for the two Weibo types and
 * returns null for any other, so Gson keeps searching its other factories. Reading walks the
 * object once: each key is routed by its first letter to a per-field reader, unknown keys are
 * skipped, and null values leave the attribute unset. Writing emits the same four keys, so its
 * output reads back as a WeiboUserInfoResult with the same four values.
 */
package com.alvavia.fr.app.cmpts.login.weibo.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter factory for Weibo user info.
 */
public final class WeiboUserInfoAdapterFactory implements TypeAdapterFactory {

    /**
     * Gson calls this for each requested type. The unchecked cast holds because an adapter is
     * returned only when T is one of the two supported types.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {

        @SuppressWarnings("unchecked")
        TypeAdapter<T> adapter = (TypeAdapter<T>) (WeiboUserInfoTypeAdapter.isSupportedType(typeToken) ? new WeiboUserInfoTypeAdapter(gson) : null);

        return adapter;
    }


    @Override
    public String toString() {
        return "GsonAdaptersModel(WeiboUserInfoResult)";
    }

    /**
     * Typed as Object so that one class serves both the WeiboUserInfo and the WeiboUserInfoResult
     * tokens.
     */
    private static class WeiboUserInfoTypeAdapter extends TypeAdapter<Object> {

        /**
         * Matches the raw type exactly, so a List of either type does not qualify, since its raw
         * type is List.
         */
        static boolean isSupportedType(com.google.gson.reflect.TypeToken<?> typeToken) {
            return WeiboUserInfo.class == typeToken.getRawType()
                    || WeiboUserInfoResult.class == typeToken.getRawType();
        }

        WeiboUserInfoTypeAdapter(Gson gson) {
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            // The cast throws for any value that does not implement WeiboUserInfo.
            writeUserInfo(out, (WeiboUserInfo) value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return readUserInfo(in);
        }

        /**
         * A null value becomes JSON null rather than an empty object.
         */
        public void writeUserInfo(JsonWriter out, WeiboUserInfo value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                writeFields(out, value);
            }
        }

        public WeiboUserInfo readUserInfo(JsonReader in) throws IOException {
            return readFields(in);
        }

        /**
         * Keys are written in a fixed order. A null attribute is skipped or written with its key,
         * depending on out.getSerializeNulls().
         */
        private void writeFields(JsonWriter out, WeiboUserInfo value) throws IOException {
            out.beginObject();
            String profileImageUrl = value.profileImageUrl();
            if (profileImageUrl != null) {
                out.name("profile_image_url");
                out.value(profileImageUrl);
            } else if (out.getSerializeNulls()) {
                out.name("profile_image_url");
                out.nullValue();
            }

            String name = value.name();
            if (name != null) {
                out.name("name");
                out.value(name);
            } else if (out.getSerializeNulls()) {
                out.name("name");
                out.nullValue();
            }

            String profileUrl = value.profileUrl();
            if (profileUrl != null) {
                out.name("profile_url");
                out.value(profileUrl);
            } else if (out.getSerializeNulls()) {
                out.name("profile_url");
                out.nullValue();
            }

            String domain = value.domain();
            if (domain != null) {
                out.name("domain");
                out.value(domain);
            } else if (out.getSerializeNulls()) {
                out.name("domain");
                out.nullValue();
            }
            out.endObject();
        }

        /**
         * A top-level JSON null yields null. Otherwise each name/value pair of the object goes to
         * readField before endObject.
         */
        private WeiboUserInfo readFields(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // The builder starts with all four attributes null, so any absent key stays null.
            final WeiboUserInfoResult.Builder builder = WeiboUserInfoResult.builder();

            in.beginObject();
            while (in.hasNext()) {
                readField(in, builder);
            }
            in.endObject();

            return builder.build();
        }


        /**
         * Switching on the first letter narrows the string compares. 'p' is the only letter shared
         * by two keys, so it tries profile_image_url before profile_url. For example, {"id": 5,
         * "name": "a"} skips 5 and sets name to "a".
         */
        private void readField(JsonReader in, WeiboUserInfoResult.Builder builder) throws IOException {
            String fieldName = in.nextName();

            switch (fieldName.charAt(0)) {
                case 'd': {
                    if ("domain".equals(fieldName)) {
                        readDomain(in, builder);
                        return;
                    }
                    break;
                }
                case 'n': {
                    if ("name".equals(fieldName)) {
                        readName(in, builder);
                        return;
                    }
                    break;
                }
                case 'p': {
                    if ("profile_image_url".equals(fieldName)) {
                        readProfileImageUrl(in, builder);
                        return;
                    }
                    if ("profile_url".equals(fieldName)) {
                        readProfileUrl(in, builder);
                        return;
                    }
                    break;
                }
            }
            // skipValue consumes the whole value of an unmatched key, nested objects included;
            // otherwise the next nextName call would land on that value and throw.
            in.skipValue();
        }

        /**
         * Each per-field reader consumes a null with nextNull so the reader moves on, and leaves
         * the attribute unset. Any other token is read with nextString.
         */
        private void readProfileImageUrl(JsonReader in, WeiboUserInfoResult.Builder builder) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                String value = in.nextString();
                builder.profileImageUrl(value);
            }
        }

        private void readName(JsonReader in, WeiboUserInfoResult.Builder builder) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                String value = in.nextString();
                builder.name(value);
            }
        }

        private void readProfileUrl(JsonReader in, WeiboUserInfoResult.Builder builder) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                String value = in.nextString();
                builder.profileUrl(value);
            }
        }

        private void readDomain(JsonReader in, WeiboUserInfoResult.Builder builder) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                String value = in.nextString();
                builder.domain(value);
            }
        }

    }
}
