package com.alvavia.fr.app.cmpts.login.weibo.model;

import com.google.gson.e;
import com.google.gson.r;
import com.google.gson.s;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b_2;

/**
 * Gson type adapter factory for Weibo user info.
 */
public final class WeiboUserInfoAdapterFactory implements s {

    /**
     * Only WeiboUserInfo and WeiboUserInfoResult tokens get an adapter; every other type gets null
     * from this factory.
     */
    @Override
    public <T> r<T> a(e gson, com.google.gson.b.a_2<T> typeToken) {

        @SuppressWarnings("unchecked")
        r<T> adapter = (r<T>) (WeiboUserInfoTypeAdapter.isSupportedType(typeToken) ? new WeiboUserInfoTypeAdapter(gson) : null);

        return adapter;
    }


    @Override
    public String toString() {
        return "GsonAdaptersModel(WeiboUserInfoResult)";
    }

    /**
     * Reads and writes the four attributes under snake_case keys. It writes the same keys that
     * readField accepts, so values round-trip.
     */
    private static class WeiboUserInfoTypeAdapter extends r<Object> {

        static boolean isSupportedType(com.google.gson.b.a_2<?> typeToken) {
            return WeiboUserInfo.class == typeToken.getRawType()
                    || WeiboUserInfoResult.class == typeToken.getRawType();
        }

        /**
         * The gson argument is not used.
         */
        WeiboUserInfoTypeAdapter(e gson) {
        }

        @Override
        public void a(b_2 out, Object value) {
            writeUserInfo(out, (WeiboUserInfo) value);
        }

        @Override
        public Object b(a_2 in) {
            return readUserInfo(in);
        }

        public void writeUserInfo(b_2 out, WeiboUserInfo value) {
            if (value == null) {
                out.f();
            } else {
                writeFields(out, value);
            }
        }

        public WeiboUserInfo readUserInfo(a_2 in) {
            return readFields(in);
        }

        /**
         * Keys are written in a fixed order. A null attribute is skipped or written with its key,
         * depending on out.i().
         */
        private void writeFields(b_2 out, WeiboUserInfo value) {
            out.d();
            String profileImageUrl = value.profileImageUrl();
            if (profileImageUrl != null) {
                out.a("profile_image_url");
                out.b(profileImageUrl);
            } else if (out.i()) {
                out.a("profile_image_url");
                out.f();
            }

            String name = value.name();
            if (name != null) {
                out.a("name");
                out.b(name);
            } else if (out.i()) {
                out.a("name");
                out.f();
            }

            String profileUrl = value.profileUrl();
            if (profileUrl != null) {
                out.a("profile_url");
                out.b(profileUrl);
            } else if (out.i()) {
                out.a("profile_url");
                out.f();
            }

            String domain = value.domain();
            if (domain != null) {
                out.a("domain");
                out.b(domain);
            } else if (out.i()) {
                out.a("domain");
                out.f();
            }
            out.e();
        }

        /**
         * Always builds a WeiboUserInfoResult, even when WeiboUserInfo was requested. Missing keys
         * leave attributes null, so an empty object gives all four null.
         */
        private WeiboUserInfo readFields(a_2 in) {
            if (in.f() == JsonToken.NULL) {
                in.j();
                return null;
            }

            final WeiboUserInfoResult.Builder builder = WeiboUserInfoResult.builder();

            in.c();
            while (in.e()) {
                readField(in, builder);
            }
            in.d();

            return builder.build();
        }


        private void readField(a_2 in, WeiboUserInfoResult.Builder builder) {
            String fieldName = in.g();

            // Switching on the first character narrows the exact comparison. The 'p' case must
            // check both profile keys.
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
            // Keys matching none of the four end up here and are not stored.
            in.n();
        }

        /**
         * A null value leaves the builder attribute unset, so it stays null.
         */
        private void readProfileImageUrl(a_2 in, WeiboUserInfoResult.Builder builder) {
            if (in.f() == JsonToken.NULL) {
                in.j();
            } else {
                String value = in.h();
                builder.profileImageUrl(value);
            }
        }

        private void readName(a_2 in, WeiboUserInfoResult.Builder builder) {
            if (in.f() == JsonToken.NULL) {
                in.j();
            } else {
                String value = in.h();
                builder.name(value);
            }
        }

        private void readProfileUrl(a_2 in, WeiboUserInfoResult.Builder builder) {
            if (in.f() == JsonToken.NULL) {
                in.j();
            } else {
                String value = in.h();
                builder.profileUrl(value);
            }
        }

        private void readDomain(a_2 in, WeiboUserInfoResult.Builder builder) {
            if (in.f() == JsonToken.NULL) {
                in.j();
            } else {
                String value = in.h();
                builder.domain(value);
            }
        }

    }
}
