package com.alvavia.fr.app.cmpts.login.wechat.model;

import com.google.gson.e;
import com.google.gson.r;
import com.google.gson.s;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;
import com.google.gson.stream.b_2;

import java.io.IOException;

/**
 * Supplies adapters for WxAccessTokenResult and WxUserInfoResult and for their Immutable classes.
 * For every other type, a(...) returns null.
 */
public final class WxResultTypeAdapterFactory implements s {

    @Override
    public <T> r<T> a(e gson, com.google.gson.b.a_2<T> type) {
        // The two accepts checks match different raw types, so their order does not change which
        // adapter is picked.
        if (WxAccessTokenResultTypeAdapter.accepts(type)) {
            // The unchecked cast holds because accepts matched the raw type of T to
            // WxAccessTokenResult or ImmutableWxAccessTokenResult.
            return (r<T>) new WxAccessTokenResultTypeAdapter(gson);
        }
        if (WxUserInfoResultTypeAdapter.accepts(type)) {
            return (r<T>) new WxUserInfoResultTypeAdapter(gson);
        }
        // Subclasses and other implementations of the two interfaces also end up here, because
        // accepts compares raw types with == rather than by assignability.
        return null;
    }

    @Override
    public String toString() {
        return "GsonAdaptersModel(WxAccessTokenResult, WxUserInfoResult)";
    }

    /**
     * Reads and writes WxAccessTokenResult using snake_case keys. The keys written in writeFields
     * must stay the same as the ones compared in readField, or a written value no longer reads
     * back.
     */
    private static class WxAccessTokenResultTypeAdapter extends r<WxAccessTokenResult> {
        public final Long unusedLong = null;
        public final Integer unusedInteger = null;
        private final r<Long> expiresInAdapter;
        private final r<Integer> errcodeAdapter;

        /**
         * The Long and Integer adapters are looked up once here and reused for every value written
         * or read.
         */
        WxAccessTokenResultTypeAdapter(e gson) {
            this.expiresInAdapter = gson.a(Long.class);
            this.errcodeAdapter = gson.a(Integer.class);
        }

        static boolean accepts(com.google.gson.b.a_2<?> type) {
            return WxAccessTokenResult.class == type.getRawType()
                    || ImmutableWxAccessTokenResult.class == type.getRawType();
        }

        @Override
        public void a(b_2 writer, WxAccessTokenResult instance)
                throws IOException {
            // A null instance goes to writer.f() instead of writeFields, which would call
            // accessors on it.
            if (instance == null) {
                writer.f();
            } else {
                writeFields(writer, instance);
            }
        }

        @Override
        public WxAccessTokenResult b(a_2 reader) {
            // The result is always an ImmutableWxAccessTokenResult or null, even when the
            // requested type was the interface.
            return readFields(reader);
        }

        private void writeFields(b_2 writer, WxAccessTokenResult instance)
                throws IOException {
            // Keys go out in a fixed order: access_token, expires_in, refresh_token, openid,
            // scope, unionid, errcode, errmsg.
            writer.d();
            String refAccessToken = instance.accessToken();
            // A null attribute is written as its key followed by writer.f() only when writer.i()
            // is true; otherwise the key is left out. Every field below follows the same rule.
            if (refAccessToken != null) {
                writer.a("access_token");
                writer.b(refAccessToken);
            } else if (writer.i()) {
                writer.a("access_token");
                writer.f();
            }

            Long reflongValue = instance.expiresIn();
            // expires_in is a Long, so it goes through expiresInAdapter rather than writer.b.
            if (reflongValue != null) {
                writer.a("expires_in");
                expiresInAdapter.a(writer, reflongValue);
            } else if (writer.i()) {
                writer.a("expires_in");
                writer.f();
            }

            String refAccessToken0 = instance.refreshToken();
            if (refAccessToken0 != null) {
                writer.a("refresh_token");
                writer.b(refAccessToken0);
            } else if (writer.i()) {
                writer.a("refresh_token");
                writer.f();
            }

            String refAccessToken1 = instance.openid();
            if (refAccessToken1 != null) {
                writer.a("openid");
                writer.b(refAccessToken1);
            } else if (writer.i()) {
                writer.a("openid");
                writer.f();
            }

            String refAccessToken2 = instance.scope();
            if (refAccessToken2 != null) {
                writer.a("scope");
                writer.b(refAccessToken2);
            } else if (writer.i()) {
                writer.a("scope");
                writer.f();
            }

            String refAccessToken3 = instance.unionid();
            if (refAccessToken3 != null) {
                writer.a("unionid");
                writer.b(refAccessToken3);
            } else if (writer.i()) {
                writer.a("unionid");
                writer.f();
            }

            Integer refintegerValue = instance.errcode();
            if (refintegerValue != null) {
                writer.a("errcode");
                errcodeAdapter.a(writer, refintegerValue);
            } else if (writer.i()) {
                writer.a("errcode");
                writer.f();
            }

            String refAccessToken4 = instance.errmsg();
            if (refAccessToken4 != null) {
                writer.a("errmsg");
                writer.b(refAccessToken4);
            } else if (writer.i()) {
                writer.a("errmsg");
                writer.f();
            }
            writer.e();
        }

        private WxAccessTokenResult readFields(a_2 reader)
        {
            // A top-level NULL token gives a null result, not an instance with every attribute
            // null.
            if (reader.f() == JsonToken.NULL) {
                reader.j();
                return null;
            }
            // Keys missing from the object leave their builder field null, and build() checks
            // nothing. An empty object {} therefore yields an instance with all eight attributes
            // null.
            ImmutableWxAccessTokenResult.Builder builder = ImmutableWxAccessTokenResult.builder();

            reader.c();
            // Keys are read in document order. If a key repeats, the later non-null value replaces
            // the earlier one in the builder.
            while (reader.e()) {
                readField(reader, builder);
            }

            reader.d();
            return builder.build();
        }

        private void readField(a_2 reader, ImmutableWxAccessTokenResult.Builder builder)
        {
            String fieldName = reader.g();
            // dispatch on the first letter before comparing the full name
            char firstChar = fieldName.charAt(0);

            // The first letter only narrows the candidates. The full name is still compared, so a
            // name like "expiry" matches nothing.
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
            // Reached only for names that no branch handled, including names whose first letter
            // matched but whose full name did not. Every handled branch returns before this line.
            reader.n();
        }

        private void readAccessTokenField(a_2 reader, ImmutableWxAccessTokenResult.Builder builder) {
            // A JSON null leaves the builder field untouched instead of setting it to null. For
            // example, {"access_token":"x","access_token":null} keeps "x". All the read methods
            // below follow the same rule.
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.accessToken(reader.h());
            }
        }

        private void readExpiresIn(a_2 reader, ImmutableWxAccessTokenResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                // Unlike the string fields, this value comes from expiresInAdapter rather than
                // reader.h().
                builder.expiresIn(expiresInAdapter.b(reader));
            }
        }

        private void readRefreshToken(a_2 reader, ImmutableWxAccessTokenResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.refreshToken(reader.h());
            }
        }

        private void readOpenid(a_2 reader, ImmutableWxAccessTokenResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.openid(reader.h());
            }
        }

        private void readScope(a_2 reader, ImmutableWxAccessTokenResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.scope(reader.h());
            }
        }

        private void readUnionid(a_2 reader, ImmutableWxAccessTokenResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.unionid(reader.h());
            }
        }

        private void readErrcode(a_2 reader, ImmutableWxAccessTokenResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                // errcode is an Integer and is read through errcodeAdapter.
                builder.errcode(errcodeAdapter.b(reader));
            }
        }

        private void readErrmsg(a_2 reader, ImmutableWxAccessTokenResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.errmsg(reader.h());
            }
        }
    }

    /**
     * Follows the same contract as WxAccessTokenResultTypeAdapter, for the ten WxUserInfoResult
     * keys. Keys written in writeFields must match the ones compared in readField.
     */
    private static class WxUserInfoResultTypeAdapter extends r<WxUserInfoResult> {
        public final Integer unusedIntegerA = null;
        public final Integer unusedIntegerB = null;
        private final r<Integer> sexAdapter;
        private final r<Integer> errcodeAdapter;

        WxUserInfoResultTypeAdapter(e gson) {
            this.sexAdapter = gson.a(Integer.class);
            this.errcodeAdapter = gson.a(Integer.class);
        }

        static boolean accepts(com.google.gson.b.a_2<?> type) {
            return WxUserInfoResult.class == type.getRawType()
                    || ImmutableWxUserInfoResult.class == type.getRawType();
        }

        @Override
        public void a(b_2 writer, WxUserInfoResult instance)
                throws IOException {
            // A null instance goes to writer.f() instead of writeFields, which would call
            // accessors on it.
            if (instance == null) {
                writer.f();
            } else {
                writeFields(writer, instance);
            }
        }

        @Override
        public WxUserInfoResult b(a_2 reader) {
            // The result is always an ImmutableWxUserInfoResult or null.
            return readFields(reader);
        }

        private void writeFields(b_2 writer, WxUserInfoResult instance)
                throws IOException {
            // Keys go out in a fixed order: openid, nickname, sex, province, city, country,
            // headimgurl, unionid, errcode, errmsg.
            writer.d();

            String refString = instance.openid();
            // A null attribute is written as a key plus writer.f() only when writer.i() is true;
            // otherwise the key is omitted. The same applies to every field below.
            if (refString != null) {
                writer.a("openid");
                writer.b(refString);
            } else if (writer.i()) {
                writer.a("openid");
                writer.f();
            }

            String refString0 = instance.nickname();
            if (refString0 != null) {
                writer.a("nickname");
                writer.b(refString0);
            } else if (writer.i()) {
                writer.a("nickname");
                writer.f();
            }

            Integer refInteger0 = instance.sex();
            if (refInteger0 != null) {
                writer.a("sex");
                // sex is an Integer, so it goes through sexAdapter rather than writer.b.
                sexAdapter.a(writer, refInteger0);
            } else if (writer.i()) {
                writer.a("sex");
                writer.f();
            }

            String refString1 = instance.province();
            if (refString1 != null) {
                writer.a("province");
                writer.b(refString1);
            } else if (writer.i()) {
                writer.a("province");
                writer.f();
            }

            String refString2 = instance.city();
            if (refString2 != null) {
                writer.a("city");
                writer.b(refString2);
            } else if (writer.i()) {
                writer.a("city");
                writer.f();
            }

            String refString3 = instance.country();
            if (refString3 != null) {
                writer.a("country");
                writer.b(refString3);
            } else if (writer.i()) {
                writer.a("country");
                writer.f();
            }

            String refString4 = instance.headimgurl();
            if (refString4 != null) {
                writer.a("headimgurl");
                writer.b(refString4);
            } else if (writer.i()) {
                writer.a("headimgurl");
                writer.f();
            }

            String refString5 = instance.unionid();
            if (refString5 != null) {
                writer.a("unionid");
                writer.b(refString5);
            } else if (writer.i()) {
                writer.a("unionid");
                writer.f();
            }

            Integer refInteger1 = instance.errcode();
            if (refInteger1 != null) {
                writer.a("errcode");
                errcodeAdapter.a(writer, refInteger1);
            } else if (writer.i()) {
                writer.a("errcode");
                writer.f();
            }

            String refString6 = instance.errmsg();
            if (refString6 != null) {
                writer.a("errmsg");
                writer.b(refString6);
            } else if (writer.i()) {
                writer.a("errmsg");
                writer.f();
            }
            writer.e();
        }

        private WxUserInfoResult readFields(a_2 reader) {
            // A top-level NULL token gives a null result rather than an instance.
            if (reader.f() == JsonToken.NULL) {
                reader.j();
                return null;
            }
            // build() checks nothing, so keys missing from the object leave attributes null. An
            // empty object {} gives all ten attributes null.
            ImmutableWxUserInfoResult.Builder builder =
                    ImmutableWxUserInfoResult.builder();
            reader.c();
            // If a key repeats, the later non-null value wins, because each builder setter simply
            // overwrites its field.
            while (reader.e()) {
                readField(reader, builder);
            }

            reader.d();
            return builder.build();
        }

        private void readField(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            String fieldName = reader.g();
            // The letters 'c' and 'e' each cover two names. Both full comparisons are needed
            // before the switch breaks out.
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
            // Reached only for names that no case handled. Every handled case returns before this
            // line.
            reader.n();
        }

        private void readOpenid(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.openid(reader.h());
            }
        }

        private void readNickname(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.nickname(reader.h());
            }
        }

        private void readSex(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            // A JSON null leaves the builder field unchanged, so an earlier value for a repeated
            // key survives. All the read methods below follow the same rule.
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.sex(sexAdapter.b(reader));
            }
        }

        private void readProvince(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.province(reader.h());
            }
        }

        private void readCity(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.city(reader.h());
            }
        }

        private void readCountry(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.country(reader.h());
            }
        }

        private void readHeadimgurl(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.headimgurl(reader.h());
            }
        }

        private void readUnionid(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.unionid(reader.h());
            }
        }

        private void readErrcode(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.errcode(errcodeAdapter.b(reader));
            }
        }

        private void readErrmsg(a_2 reader, ImmutableWxUserInfoResult.Builder builder) {
            if (reader.f() == JsonToken.NULL) {
                reader.j();
            } else {
                builder.errmsg(reader.h());
            }
        }
    }
}
