/*
 * Converts Dropbox account, name, team and quota records between JSON and the program's
 * builder-made value types, once this factory is registered with Gson. create compares the
 * requested raw type against six nested adapters in a fixed order and returns the first one that
 * claims it, or null so Gson keeps looking elsewhere. Each adapter writes its object as a JSON
 * object with fixed keys. It reads an object back by passing each recognised key into a fresh Impl
 * builder, skipping unknown keys, and then calling build. The two account adapters fetch
 * sub-adapters for nested names, team, quota and Boolean flags from the same Gson when they are
 * built, so nested values go through whatever adapter that Gson resolves for those types.
 */
package com.alvavia.fr.app.cmpts.dropbox2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/*
 * GSON type adapter factory implementation that is used to serialize/deserialize supported types.
 */
public final class DropboxTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * The factory holds no fields of its own, so one instance can be registered on any number of
     * Gson builders; every adapter it hands out is created inside create.
     */
    public DropboxTypeAdapterFactory() {
        super();
    }

    /**
     * Each supportsType test compares the token's raw type by identity with an interface and its
     * Impl class, so a subclass or any other raw type gets null here. The unchecked cast holds
     * because an adapter is only returned when the raw type is one of the two it handles. A new
     * adapter is built on each call; Gson caches what a factory returns for a given type token.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        // The six tests compare against different classes, so they never overlap and their order
        // does not change which adapter is chosen.
        if (DropboxQuotaInfoAdapter.supportsType(type)) {
            return (TypeAdapter<T>) new DropboxQuotaInfoAdapter(gson);
        }

        if (DropboxAccountInfoV2NameAdapter.supportsType(type)) {
            return (TypeAdapter<T>) new DropboxAccountInfoV2NameAdapter(gson);
        }

        if (DropboxAccountInfoAdapter.supportsType(type)) {
            return (TypeAdapter<T>) new DropboxAccountInfoAdapter(gson);
        }

        if (DropboxNameDetailsAdapter.supportsType(type)) {
            return (TypeAdapter<T>) new DropboxNameDetailsAdapter(gson);
        }

        if (DropboxTeamAdapter.supportsType(type)) {
            return (TypeAdapter<T>) new DropboxTeamAdapter(gson);
        }

        if (DropboxAccountInfoV2Adapter.supportsType(type)) {
            return (TypeAdapter<T>) new DropboxAccountInfoV2Adapter(gson);
        }

        // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
        // other registered factories and built-in adapters.
        return null;
    }

    /**
     * Returns a fixed description naming the six handled types; it does not depend on any runtime
     * state.
     */
    @Override
    public String toString() {
        return "GsonAdaptersModel(DropboxQuotaInfo, DropboxAccountInfoV2Name, DropboxAccountInfoV2, DropboxNameDetails, DropboxTeam, DropboxAccountInfo)";
    }

    /**
     * Handles the DropboxAccount interface and the DropboxAccountInfoImpl class. That account
     * shape has the keys uid, display_name, name_details, referral_link, country, locale, email,
     * email_verified, is_paired, team and quota_info.
     */
    private static class DropboxAccountInfoV2Adapter extends TypeAdapter<DropboxAccount> {
        /**
         * These sub-adapters are resolved once and reused for every read and write, so the
         * name_details, team and quota_info objects and the two Boolean flags are all delegated to
         * them.
         */
        private final TypeAdapter<DropboxNameDetails> nameDetailsAdapter;
        private final TypeAdapter<Boolean> emailVerifiedAdapter;
        private final TypeAdapter<Boolean> isPairedAdapter;
        private final TypeAdapter<DropboxTeam> teamAdapter;
        private final TypeAdapter<DropboxQuotaInfo> quotaInfoAdapter;

        public final DropboxNameDetails nameDetails = null;
        public final Boolean emailVerified = null;
        public final Boolean isPaired = null;
        public final DropboxTeam team = null;
        public final DropboxQuotaInfo quotaInfo = null;

        /**
         * Resolving the adapters here means it happens once per created adapter. When this factory
         * is registered on the same Gson, the requests for DropboxNameDetails, DropboxTeam and
         * DropboxQuotaInfo come back through create and return the sibling adapters defined below.
         */
        DropboxAccountInfoV2Adapter(final Gson gson) {
            super();

            this.nameDetailsAdapter = gson.getAdapter(DropboxNameDetails.class);
            this.emailVerifiedAdapter = gson.getAdapter(Boolean.class);
            this.isPairedAdapter = gson.getAdapter(Boolean.class);
            this.teamAdapter = gson.getAdapter(DropboxTeam.class);
            this.quotaInfoAdapter = gson.getAdapter(DropboxQuotaInfo.class);
        }

        /**
         * Only the DropboxAccount interface and the DropboxAccountInfoImpl class match; any other
         * implementation of the interface falls through to Gson's other adapters.
         */
        static boolean supportsType(final TypeToken<?> type) {
            return DropboxAccount.class == type.getRawType() || DropboxAccountInfoImpl.class == type.getRawType();
        }

        @Override
        public void write(final JsonWriter writer, final DropboxAccount instance) throws IOException {
            // A null account becomes a bare JSON null with no surrounding object, so the value
            // stays valid where it appears inside an array or as another object's field.
            if (instance == null) {
                writer.nullValue();
                return;
            }

            writeFields(writer, instance);
        }

        /**
         * Reading is handed entirely to readFields, which handles a JSON null token itself, so
         * read and write treat null the same way.
         */
        @Override
        public DropboxAccount read(final JsonReader reader) throws IOException {
            return readFields(reader);
        }

        // IMPL

        private void writeFields(
                final JsonWriter writer, final DropboxAccount instance) throws IOException {
            // Keys are written in a fixed order: uid, display_name, name_details, referral_link,
            // country, locale, email, email_verified, is_paired, team, quota_info. The reader
            // below accepts them in any order.
            writer.beginObject();

            final String uid = instance.getUid();

            // Each field follows one pattern. A non-null value is written under its key. A null
            // value is written as an explicit null only when the writer serializes nulls;
            // otherwise the key is left out. For example, an account with only uid "u1" set writes
            // {"uid":"u1"} by default.
            if (uid != null) {
                writer.name("uid");
                writer.value(uid);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("uid");
                writer.nullValue();
            }

            final String displayName = instance.getDisplayName();

            if (displayName != null) {
                writer.name("display_name");
                writer.value(displayName);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("display_name");
                writer.nullValue();
            }

            final DropboxNameDetails nameDetails = instance.getNameDetails();

            if (nameDetails != null) {
                writer.name("name_details");
                // The nested object is written by the resolved sub-adapter, which opens and closes
                // its own object inside this one.
                this.nameDetailsAdapter.write(writer, nameDetails);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("name_details");
                writer.nullValue();
            }

            final String referralLink = instance.getReferralLink();

            if (referralLink != null) {
                writer.name("referral_link");
                writer.value(referralLink);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("referral_link");
                writer.nullValue();
            }

            final String country = instance.getCountry();

            if (country != null) {
                writer.name("country");
                writer.value(country);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("country");
                writer.nullValue();
            }

            final String locale = instance.getLocale();

            if (locale != null) {
                writer.name("locale");
                writer.value(locale);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("locale");
                writer.nullValue();
            }

            final String email = instance.getEmail();

            if (email != null) {
                writer.name("email");
                writer.value(email);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("email");
                writer.nullValue();
            }

            final Boolean emailVerified = instance.isEmailVerified();

            if (emailVerified != null) {
                writer.name("email_verified");
                // The Boolean goes through Gson's Boolean adapter rather than writer.value,
                // matching the path the reader uses for this key.
                this.emailVerifiedAdapter.write(writer, emailVerified);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("email_verified");
                writer.nullValue();
            }

            final Boolean isPaired = instance.isPaired();

            if (isPaired != null) {
                writer.name("is_paired");
                this.isPairedAdapter.write(writer, isPaired);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("is_paired");
                writer.nullValue();
            }

            final DropboxTeam team = instance.getTeam();

            if (team != null) {
                writer.name("team");
                this.teamAdapter.write(writer, team);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("team");
                writer.nullValue();
            }

            final DropboxQuotaInfo quotaInfo = instance.getQuotaInfo();

            if (quotaInfo != null) {
                writer.name("quota_info");
                this.quotaInfoAdapter.write(writer, quotaInfo);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("quota_info");
                writer.nullValue();
            }

            // This must pair with the beginObject above. An exception thrown by a getter or a
            // sub-adapter leaves the writer inside an unclosed object.
            writer.endObject();
        }

        /**
         * Returns null for a JSON null and otherwise builds an account from one JSON object.
         * beginObject throws IllegalStateException when the next token is neither null nor the
         * start of an object.
         */
        private DropboxAccount readFields(final JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            // A fresh builder for each read keeps values from one document out of the next. A
            // field whose key never appears is left as the builder holds it.
            final DropboxAccountInfoImpl.Builder instance = DropboxAccountInfoImpl.builder();

            reader.beginObject();

            // Loops over every key of the object. Each readField call must consume exactly one
            // name and its value, or hasNext and endObject fall out of step with the stream.
            while (reader.hasNext()) {
                this.readField(reader, instance);
            }

            reader.endObject();

            // build runs only after the whole object has been consumed, so it sees every
            // recognised key that appeared in the input.
            return instance.build();
        }

        /**
         * Routes one key to its reader by switching on the first character and then testing the
         * whole name, so most unknown keys are turned away after a single char comparison.
         * Matching is exact and case-sensitive: "UID" or "uid " falls through to skipValue.
         */
        private void readField(
                final JsonReader reader,
                final DropboxAccountInfoImpl.Builder instance) throws IOException {
            final String fieldName = reader.nextName();

            // An empty key "" makes charAt(0) throw StringIndexOutOfBoundsException before the
            // default branch is reached.
            switch (fieldName.charAt(0)) {
                case 'c':
                    if ("country".equals(fieldName)) {
                        this.readCountry(reader, instance);
                        return;
                    }

                    break;

                case 'd':
                    if ("display_name".equals(fieldName)) {
                        this.readDisplayName(reader, instance);
                        return;
                    }

                    break;

                // Both e-keys share this branch. equals is exact, so testing "email" first does
                // not capture "email_verified".
                case 'e':
                    if ("email".equals(fieldName)) {
                        this.readEmail(reader, instance);
                        return;
                    }

                    if ("email_verified".equals(fieldName)) {
                        this.readEmailVerified(reader, instance);
                        return;
                    }

                    break;

                case 'i':
                    if ("is_paired".equals(fieldName)) {
                        this.readIsPaired(reader, instance);
                        return;
                    }

                    break;

                case 'l':
                    if ("locale".equals(fieldName)) {
                        this.readLocale(reader, instance);
                        return;
                    }

                    break;

                case 'n':
                    if ("name_details".equals(fieldName)) {
                        this.readNameDetails(reader, instance);
                        return;
                    }

                    break;

                case 'q':
                    if ("quota_info".equals(fieldName)) {
                        this.readQuotaInfo(reader, instance);
                        return;
                    }

                    break;

                case 'r':
                    if ("referral_link".equals(fieldName)) {
                        this.readReferralLink(reader, instance);
                        return;
                    }

                    break;

                case 't':
                    if ("team".equals(fieldName)) {
                        this.readTeam(reader, instance);
                        return;
                    }

                    break;

                case 'u':
                    if ("uid".equals(fieldName)) {
                        this.readUid(reader, instance);
                        return;
                    }

                    break;

                default:
                    break;
            }

            // Reached for every unrecognised key. skipValue consumes the whole value, including a
            // nested object or array, so the next loop turn starts on a name. A duplicated known
            // key is not skipped but read again, which calls its setter a second time.
            reader.skipValue();
        }

        /**
         * Every field reader in this adapter consumes a JSON null without calling the setter, so
         * an explicit null and a missing key leave the builder in the same state.
         */
        private void readUid(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // nextString also accepts a JSON number and returns its text, so a numeric uid 42 is
            // stored as "42". A boolean, object or array throws IllegalStateException.
            instance.setUid(reader.nextString());
        }

        private void readDisplayName(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setDisplayName(reader.nextString());
        }

        private void readNameDetails(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // Once past the null check, the nested adapter reads the object. When that adapter is
            // the sibling DropboxNameDetailsAdapter, its own null branch is never reached from
            // here.
            instance.setNameDetails(this.nameDetailsAdapter.read(reader));
        }

        private void readReferralLink(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setReferralLink(reader.nextString());
        }

        private void readCountry(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setCountry(reader.nextString());
        }

        private void readLocale(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setLocale(reader.nextString());
        }

        private void readEmail(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setEmail(reader.nextString());
        }

        private void readEmailVerified(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // Gson's Boolean adapter reads the flag. Because the null case is handled above,
            // setEmailVerified is never called with null from this path.
            instance.setEmailVerified(this.emailVerifiedAdapter.read(reader));
        }

        private void readIsPaired(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setPaired(this.isPairedAdapter.read(reader));
        }

        /**
         * The team object is read by teamAdapter. Its two fields carry no null check of their own,
         * so each must be a string or a number.
         */
        private void readTeam(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setTeam(this.teamAdapter.read(reader));
        }

        private void readQuotaInfo(final JsonReader reader, final DropboxAccountInfoImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // The quota object is read by quotaInfoAdapter, which stores its three values as text
            // through nextString.
            instance.setQuotaInfo(this.quotaInfoAdapter.read(reader));
        }
    }

    /**
     * Handles DropboxTeam and DropboxTeamImpl as an object with name and team_id values. It has no
     * sub-adapters and keeps no fields.
     */
    private static class DropboxTeamAdapter extends TypeAdapter<DropboxTeam> {
        DropboxTeamAdapter(final Gson gson) {
            super();
        }

        static boolean supportsType(final TypeToken<?> type) {
            return DropboxTeam.class == type.getRawType() || DropboxTeamImpl.class == type.getRawType();
        }

        /**
         * A null team is written as a bare JSON null, the same as in the other adapters.
         */
        @Override
        public void write(final JsonWriter writer, final DropboxTeam instance) throws IOException {
            if (instance == null) {
                writer.nullValue();
                return;
            }

            writeFields(writer, instance);
        }

        @Override
        public DropboxTeam read(final JsonReader reader) throws IOException {
            return readTeam(reader);
        }

        // IMPL

        private void writeFields(
                final JsonWriter writer, final DropboxTeam instance) throws IOException {
            // Unlike the account writers, both keys are written without a null check. writer.value
            // passes a null argument on to nullValue, which drops the pending name when the writer
            // does not serialize nulls, so the result matches the explicit checks used elsewhere.
            writer.beginObject();

            writer.name("name");
            writer.value(instance.getName());

            writer.name("team_id");
            writer.value(instance.getTeamId());

            writer.endObject();
        }

        /**
         * Same shape as the account reader: a null token gives null; otherwise keys are fed into a
         * new builder until the object ends, and then build is called.
         */
        private DropboxTeam readTeam(final JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            final DropboxTeamImpl.Builder instance = DropboxTeamImpl.builder();

            reader.beginObject();

            while (reader.hasNext()) {
                this.readField(reader, instance);
            }

            reader.endObject();

            return instance.build();
        }

        private void readField(
                final JsonReader reader,
                final DropboxTeamImpl.Builder instance) throws IOException {
            final String fieldName = reader.nextName();

            // Only "name" and "team_id" are recognised. Any other key, including other keys that
            // start with n or t, is consumed by skipValue.
            switch (fieldName.charAt(0)) {
                case 'n':
                    if ("name".equals(fieldName)) {
                        this.readName(reader, instance);
                        return;
                    }

                    break;

                case 't':
                    if ("team_id".equals(fieldName)) {
                        this.readTeamId(reader, instance);
                        return;
                    }

                    break;

                default:
                    break;
            }

            reader.skipValue();
        }

        /**
         * There is no null check here, so a JSON null for name reaches nextString, which throws
         * IllegalStateException. Both team fields must therefore be strings or numbers in the
         * input.
         */
        private void readName(final JsonReader reader, final DropboxTeamImpl.Builder instance) throws IOException {
            instance.setName(reader.nextString());
        }

        private void readTeamId(final JsonReader reader, final DropboxTeamImpl.Builder instance) throws IOException {
            instance.setTeamId(reader.nextString());
        }
    }

    /**
     * Handles DropboxAccountInfoV2 and DropboxAccountInfoV2Impl. That account shape is keyed by
     * account_id and has a nested name object, email, email_verified, profile_photo_url, disabled,
     * referral_link, country, locale and is_paired.
     */
    private static class DropboxAccountInfoAdapter extends TypeAdapter<DropboxAccountInfoV2> {
        /**
         * Resolved once at construction. The nested name object and the three Boolean flags go
         * through these adapters; every other field is written and read as a plain string.
         */
        private final TypeAdapter<DropboxAccountInfoV2Name> nameAdapter;
        private final TypeAdapter<Boolean> emailVerifiedAdapter;
        private final TypeAdapter<Boolean> disabledAdapter;
        private final TypeAdapter<Boolean> isPairedAdapter;

        public final DropboxAccountInfoV2Name name = null;
        public final Boolean emailVerified = null;
        public final Boolean disabled = null;
        public final Boolean isPaired = null;

        DropboxAccountInfoAdapter(final Gson gson) {
            super();

            // The three Boolean fields each ask Gson for the Boolean adapter on their own; reading
            // and writing treat them the same way.
            this.nameAdapter = gson.getAdapter(DropboxAccountInfoV2Name.class);
            this.emailVerifiedAdapter = gson.getAdapter(Boolean.class);
            this.disabledAdapter = gson.getAdapter(Boolean.class);
            this.isPairedAdapter = gson.getAdapter(Boolean.class);
        }

        /**
         * Only the DropboxAccountInfoV2 interface and the DropboxAccountInfoV2Impl class match, by
         * identity on the raw type.
         */
        static boolean supportsType(final TypeToken<?> type) {
            return DropboxAccountInfoV2.class == type.getRawType() || DropboxAccountInfoV2Impl.class == type.getRawType();
        }

        @Override
        public void write(final JsonWriter writer, final DropboxAccountInfoV2 instance) throws IOException {
            if (instance == null) {
                writer.nullValue();
                return;
            }

            writeFields(writer, instance);
        }

        @Override
        public DropboxAccountInfoV2 read(final JsonReader reader) throws IOException {
            return readAccountInfo(reader);
        }

        // IMPL

        private void writeFields(
                final JsonWriter writer, final DropboxAccountInfoV2 instance) throws IOException {
            writer.beginObject();

            // account_id is the one key here written without a null check. A null id still goes
            // through nullValue, so it is dropped unless the writer serializes nulls.
            writer.name("account_id");
            writer.value(instance.getAccountId());

            // From here on, each field is written only when it is present, or as an explicit null
            // when serialize-nulls is on. The key order is name, email, email_verified,
            // profile_photo_url, disabled, referral_link, country, locale, is_paired.
            final DropboxAccountInfoV2Name name = instance.getName();

            if (name != null) {
                writer.name("name");
                this.nameAdapter.write(writer, name);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("name");
                writer.nullValue();
            }

            final String email = instance.getEmail();

            if (email != null) {
                writer.name("email");
                writer.value(email);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("email");
                writer.nullValue();
            }

            final Boolean emailVerified = instance.isEmailVerified();

            if (emailVerified != null) {
                writer.name("email_verified");
                this.emailVerifiedAdapter.write(writer, emailVerified);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("email_verified");
                writer.nullValue();
            }

            final String profilePhotoUrl = instance.getProfilePhotoUrl();

            if (profilePhotoUrl != null) {
                writer.name("profile_photo_url");
                writer.value(profilePhotoUrl);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("profile_photo_url");
                writer.nullValue();
            }

            final Boolean disabled = instance.isDisabled();

            if (disabled != null) {
                writer.name("disabled");
                this.disabledAdapter.write(writer, disabled);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("disabled");
                writer.nullValue();
            }

            final String referralLink = instance.getReferralLink();

            if (referralLink != null) {
                writer.name("referral_link");
                writer.value(referralLink);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("referral_link");
                writer.nullValue();
            }

            final String country = instance.getCountry();

            if (country != null) {
                writer.name("country");
                writer.value(country);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("country");
                writer.nullValue();
            }

            final String locale = instance.getLocale();

            if (locale != null) {
                writer.name("locale");
                writer.value(locale);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("locale");
                writer.nullValue();
            }

            final Boolean isPaired = instance.isPaired();

            if (isPaired != null) {
                writer.name("is_paired");
                this.isPairedAdapter.write(writer, isPaired);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("is_paired");
                writer.nullValue();
            }

            writer.endObject();
        }

        /**
         * Returns null for a JSON null token. Otherwise it fills a new builder from one object's
         * keys and builds the result once endObject has consumed the closing brace.
         */
        private DropboxAccountInfoV2 readAccountInfo(final JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            final DropboxAccountInfoV2Impl.Builder instance = DropboxAccountInfoV2Impl.builder();

            reader.beginObject();

            while (reader.hasNext()) {
                this.readField(reader, instance);
            }

            reader.endObject();

            return instance.build();
        }

        private void readField(
                final JsonReader reader,
                final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            final String fieldName = reader.nextName();

            // Ten keys are recognised across nine first letters, with e holding both email keys.
            // Keys of the other account shape, such as uid or team, are skipped here.
            switch (fieldName.charAt(0)) {
                case 'a':
                    if ("account_id".equals(fieldName)) {
                        this.readAccountId(reader, instance);
                        return;
                    }

                    break;

                case 'c':
                    if ("country".equals(fieldName)) {
                        this.readCountry(reader, instance);
                        return;
                    }

                    break;

                // Only "disabled" matches under d, so a display_name key at this level is skipped
                // rather than stored.
                case 'd':
                    if ("disabled".equals(fieldName)) {
                        this.readDisabled(reader, instance);
                        return;
                    }

                    break;

                case 'e':
                    if ("email".equals(fieldName)) {
                        this.readEmail(reader, instance);
                        return;
                    }

                    if ("email_verified".equals(fieldName)) {
                        this.readEmailVerified(reader, instance);
                        return;
                    }

                    break;

                case 'i':
                    if ("is_paired".equals(fieldName)) {
                        this.readIsPaired(reader, instance);
                        return;
                    }

                    break;

                case 'l':
                    if ("locale".equals(fieldName)) {
                        this.readLocale(reader, instance);
                        return;
                    }

                    break;

                case 'n':
                    if ("name".equals(fieldName)) {
                        this.readName(reader, instance);
                        return;
                    }

                    break;

                case 'p':
                    if ("profile_photo_url".equals(fieldName)) {
                        this.readProfilePhotoUrl(reader, instance);
                        return;
                    }

                    break;

                case 'r':
                    if ("referral_link".equals(fieldName)) {
                        this.readReferralLink(reader, instance);
                        return;
                    }

                    break;

                default:
                    break;
            }

            // Any key not matched above is skipped, value and all, so unknown nested objects do
            // not disturb the loop in readAccountInfo.
            reader.skipValue();
        }

        /**
         * Unlike the other fields, account_id has no null check. A JSON null for it makes
         * nextString throw IllegalStateException, which aborts the whole read.
         */
        private void readAccountId(
                final JsonReader reader,
                final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            instance.setAccountId(reader.nextString());
        }

        /**
         * The nested name object is read by nameAdapter. That is DropboxAccountInfoV2NameAdapter
         * when this factory is registered on the Gson that built this adapter.
         */
        private void readName(final JsonReader reader, final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setName(this.nameAdapter.read(reader));
        }

        private void readEmail(final JsonReader reader, final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setEmail(reader.nextString());
        }

        private void readEmailVerified(final JsonReader reader, final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setEmailVerified(this.emailVerifiedAdapter.read(reader));
        }

        private void readProfilePhotoUrl(final JsonReader reader, final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setProfilePhotoUrl(reader.nextString());
        }

        private void readDisabled(final JsonReader reader, final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            // The disabled flag is read like the other two Booleans: null is consumed and ignored,
            // and anything else goes through Gson's Boolean adapter.
            instance.setDisabled(this.disabledAdapter.read(reader));
        }

        private void readReferralLink(final JsonReader reader, final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setReferralLink(reader.nextString());
        }

        private void readCountry(final JsonReader reader, final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setCountry(reader.nextString());
        }

        private void readLocale(final JsonReader reader, final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setLocale(reader.nextString());
        }

        private void readIsPaired(final JsonReader reader, final DropboxAccountInfoV2Impl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setPaired(this.isPairedAdapter.read(reader));
        }
    }

    /**
     * Handles DropboxAccountInfoV2Name and its Impl class: five optional name strings, read and
     * written with the same null rules as the account fields.
     */
    private static class DropboxAccountInfoV2NameAdapter extends TypeAdapter<DropboxAccountInfoV2Name> {
        DropboxAccountInfoV2NameAdapter(final Gson gson) {
            super();
        }

        static boolean supportsType(final TypeToken<?> type) {
            return DropboxAccountInfoV2Name.class == type.getRawType() || DropboxAccountInfoV2NameImpl.class == type.getRawType();
        }

        @Override
        public void write(final JsonWriter writer, final DropboxAccountInfoV2Name instance) throws IOException {
            if (instance == null) {
                writer.nullValue();
                return;
            }

            writeFields(writer, instance);
        }

        /**
         * Reading is handed to readName, which returns null for a JSON null token before looking
         * for an object.
         */
        @Override
        public DropboxAccountInfoV2Name read(final JsonReader reader) throws IOException {
            return readName(reader);
        }

        // IMPL

        private void writeFields(
                final JsonWriter writer, final DropboxAccountInfoV2Name instance) throws IOException {
            // The key order is given_name, surname, familiar_name, display_name, abbreviated_name.
            // Each key is omitted when its value is null unless nulls are serialized. For example,
            // a name with only given_name "A" writes {"given_name":"A"}.
            writer.beginObject();

            final String givenName = instance.getGivenName();

            if (givenName != null) {
                writer.name("given_name");
                writer.value(givenName);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("given_name");
                writer.nullValue();
            }

            final String surname = instance.getSurname();

            if (surname != null) {
                writer.name("surname");
                writer.value(surname);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("surname");
                writer.nullValue();
            }

            final String familiarName = instance.getFamiliarName();

            if (familiarName != null) {
                writer.name("familiar_name");
                writer.value(familiarName);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("familiar_name");
                writer.nullValue();
            }

            final String displayName = instance.getDisplayName();

            if (displayName != null) {
                writer.name("display_name");
                writer.value(displayName);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("display_name");
                writer.nullValue();
            }

            final String abbreviatedName = instance.getAbbreviatedName();

            if (abbreviatedName != null) {
                writer.name("abbreviated_name");
                writer.value(abbreviatedName);
            }
            else if (writer.getSerializeNulls()) {
                writer.name("abbreviated_name");
                writer.nullValue();
            }

            writer.endObject();
        }

        /**
         * A null token gives null. Otherwise a new builder collects the five name fields from one
         * object, and build is called after endObject.
         */
        private DropboxAccountInfoV2Name readName(final JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            final DropboxAccountInfoV2NameImpl.Builder instance = DropboxAccountInfoV2NameImpl.builder();

            reader.beginObject();

            while (reader.hasNext()) {
                this.readField(reader, instance);
            }

            reader.endObject();

            return instance.build();
        }

        private void readField(
                final JsonReader reader,
                final DropboxAccountInfoV2NameImpl.Builder instance) throws IOException {
            final String fieldName = reader.nextName();

            // There are five keys with five distinct first letters, so each branch tests exactly
            // one name before falling through to skipValue.
            switch (fieldName.charAt(0)) {
                case 'a':
                    if ("abbreviated_name".equals(fieldName)) {
                        this.readAbbreviatedName(reader, instance);
                        return;
                    }

                    break;

                case 'd':
                    if ("display_name".equals(fieldName)) {
                        this.readDisplayName(reader, instance);
                        return;
                    }

                    break;

                case 'f':
                    if ("familiar_name".equals(fieldName)) {
                        this.readFamiliarName(reader, instance);
                        return;
                    }

                    break;

                case 'g':
                    if ("given_name".equals(fieldName)) {
                        this.readGivenName(reader, instance);
                        return;
                    }

                    break;

                case 's':
                    if ("surname".equals(fieldName)) {
                        this.readSurname(reader, instance);
                        return;
                    }

                    break;

                default:
                    break;
            }

            // Consumes the value of any unrecognised key, so the read stays aligned with the next
            // name.
            reader.skipValue();
        }

        /**
         * Each of the five readers consumes a JSON null without calling its setter, so that field
         * keeps the builder's state.
         */
        private void readGivenName(
                final JsonReader reader,
                final DropboxAccountInfoV2NameImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setGivenName(reader.nextString());
        }

        private void readSurname(
                final JsonReader reader,
                final DropboxAccountInfoV2NameImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setSurname(reader.nextString());
        }

        private void readFamiliarName(
                final JsonReader reader,
                final DropboxAccountInfoV2NameImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setFamiliarName(reader.nextString());
        }

        private void readDisplayName(
                final JsonReader reader,
                final DropboxAccountInfoV2NameImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setDisplayName(reader.nextString());
        }

        private void readAbbreviatedName(
                final JsonReader reader,
                final DropboxAccountInfoV2NameImpl.Builder instance) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return;
            }

            instance.setAbbreviatedName(reader.nextString());
        }
    }

    /**
     * Handles DropboxNameDetails and its Impl class: three name strings, written without null
     * checks and read without null guards.
     */
    private static class DropboxNameDetailsAdapter extends TypeAdapter<DropboxNameDetails> {
        DropboxNameDetailsAdapter(final Gson gson) {
            super();
        }

        static boolean supportsType(final TypeToken<?> type) {
            return DropboxNameDetails.class == type.getRawType() || DropboxNameDetailsImpl.class == type.getRawType();
        }

        @Override
        public void write(
                final JsonWriter writer, final DropboxNameDetails instance) throws IOException {
            if (instance == null) {
                writer.nullValue();
                return;
            }

            writeFields(writer, instance);
        }

        @Override
        public DropboxNameDetails read(final JsonReader reader) throws IOException {
            return readNameDetails(reader);
        }

        // IMPL

        private void writeFields(
                final JsonWriter writer, final DropboxNameDetails instance) throws IOException {
            // The keys are written as familiar_name, surname, given_name, in that order. A null
            // getter result is passed to nullValue by writer.value, so the writer's
            // serialize-nulls setting decides whether it appears.
            writer.beginObject();

            writer.name("familiar_name");
            writer.value(instance.getFamiliarName());

            writer.name("surname");
            writer.value(instance.getSurname());

            writer.name("given_name");
            writer.value(instance.getGivenName());

            writer.endObject();
        }

        /**
         * A null token gives null; otherwise the three fields are collected into a new builder
         * until the object closes.
         */
        private DropboxNameDetails readNameDetails(final JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            final DropboxNameDetailsImpl.Builder instance = DropboxNameDetailsImpl.builder();

            reader.beginObject();

            while (reader.hasNext()) {
                this.readField(reader, instance);
            }

            reader.endObject();

            return instance.build();
        }

        private void readField(
                final JsonReader reader,
                final DropboxNameDetailsImpl.Builder instance) throws IOException {
            final String fieldName = reader.nextName();

            // Only familiar_name, given_name and surname are matched; every other key is skipped.
            switch (fieldName.charAt(0)) {
                case 'f':
                    if ("familiar_name".equals(fieldName)) {
                        this.readFamiliarName(reader, instance);
                        return;
                    }

                    break;

                case 'g':
                    if ("given_name".equals(fieldName)) {
                        this.readGivenName(reader, instance);
                        return;
                    }

                    break;

                case 's':
                    if ("surname".equals(fieldName)) {
                        this.readSurname(reader, instance);
                        return;
                    }

                    break;

                default:
                    break;
            }

            reader.skipValue();
        }

        /**
         * There is no null guard here. A JSON null makes nextString throw IllegalStateException,
         * so each name-details value must be a string or a number.
         */
        private void readFamiliarName(
                final JsonReader reader,
                final DropboxNameDetailsImpl.Builder instance) throws IOException {
            instance.setFamiliarName(reader.nextString());
        }

        private void readSurname(
                final JsonReader reader,
                final DropboxNameDetailsImpl.Builder instance) throws IOException {
            instance.setSurname(reader.nextString());
        }

        private void readGivenName(
                final JsonReader reader,
                final DropboxNameDetailsImpl.Builder instance) throws IOException {
            instance.setGivenName(reader.nextString());
        }
    }

    /**
     * Handles DropboxQuotaInfo and its Impl class: three values, shared, quota and normal, each
     * stored through a builder setter that takes the text from nextString.
     */
    private static class DropboxQuotaInfoAdapter extends TypeAdapter<DropboxQuotaInfo> {
        DropboxQuotaInfoAdapter(final Gson gson) {
            super();
        }

        static boolean supportsType(final TypeToken<?> type) {
            return DropboxQuotaInfo.class == type.getRawType() || DropboxQuotaInfoImpl.class == type.getRawType();
        }

        @Override
        public void write(
                final JsonWriter writer, final DropboxQuotaInfo instance) throws IOException {
            if (instance == null) {
                writer.nullValue();
                return;
            }

            writeFields(writer, instance);
        }

        @Override
        public DropboxQuotaInfo read(final JsonReader reader) throws IOException {
            return readQuotaInfo(reader);
        }

        // IMPL

        private void writeFields(
                final JsonWriter writer, final DropboxQuotaInfo instance) throws IOException {
            // Writes shared, quota and normal in that order with writer.value; the overload used
            // follows the getters' declared return type, and a null result goes through nullValue.
            writer.beginObject();

            writer.name("shared");
            writer.value(instance.getShared());

            writer.name("quota");
            writer.value(instance.getQuota());

            writer.name("normal");
            writer.value(instance.getNormal());

            writer.endObject();
        }

        /**
         * A null token gives null. Otherwise the three quota values are collected into a new
         * builder, and build runs after the closing brace.
         */
        private DropboxQuotaInfo readQuotaInfo(final JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            final DropboxQuotaInfoImpl.Builder instance = DropboxQuotaInfoImpl.builder();

            reader.beginObject();

            while (reader.hasNext()) {
                this.readField(reader, instance);
            }

            reader.endObject();

            return instance.build();
        }

        private void readField(
                final JsonReader reader,
                final DropboxQuotaInfoImpl.Builder instance) throws IOException {
            final String fieldName = reader.nextName();

            // Each first letter maps to exactly one key. Other keys, such as a nested breakdown
            // object, are consumed by skipValue.
            switch (fieldName.charAt(0)) {
                case 'n':
                    if ("normal".equals(fieldName)) {
                        this.readNormal(reader, instance);
                        return;
                    }

                    break;

                case 'q':
                    if ("quota".equals(fieldName)) {
                        this.readQuota(reader, instance);
                        return;
                    }

                    break;

                case 's':
                    if ("shared".equals(fieldName)) {
                        this.readShared(reader, instance);
                        return;
                    }

                    break;

                default:
                    break;
            }

            reader.skipValue();
        }

        /**
         * nextString accepts a JSON number as well as a string and returns its literal text, so
         * {"shared": 2048} stores "2048". A null, boolean or nested value throws
         * IllegalStateException, because these readers have no null guard.
         */
        private void readShared(
                final JsonReader reader,
                final DropboxQuotaInfoImpl.Builder instance) throws IOException {
            instance.setShared(reader.nextString());
        }

        private void readQuota(
                final JsonReader reader,
                final DropboxQuotaInfoImpl.Builder instance) throws IOException {
            instance.setQuota(reader.nextString());
        }

        private void readNormal(
                final JsonReader reader,
                final DropboxQuotaInfoImpl.Builder instance) throws IOException {
            instance.setNormal(reader.nextString());
        }
    }
}
