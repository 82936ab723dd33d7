/*
 * Serializes and deserializes the login models with Gson, using one hand-written TypeAdapter per
 * model. Gson calls create with a type token, and the factory returns the first adapter whose
 * matches accepts that token's raw type, or null. Every adapter writes from one type and reads
 * into another, built through a builder. Each read dispatches on the key's first character and
 * skips keys it does not know. ProfileAdapter, UserInfoAdapter and JsonResultAdapter fetch
 * adapters for their nested types from the same Gson in their constructors, so nested models also
 * come through this factory when it is registered there.
 */
package com.alvavia.fr.app.cmpts.login.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state of its own. Each call to create builds a fresh adapter, and Gson caches the
 * adapter a factory returns for each type token, so one Gson normally asks here once per distinct
 * type.
 */
@SuppressWarnings("unchecked")
public final class GsonAdapterFactory implements TypeAdapterFactory {
  public GsonAdapterFactory() {
  }

  /**
   * Tests the adapters in a fixed order and returns the first match. Matching compares raw types
   * with ==, so only the exact listed classes match, and a subclass of any of them gets nothing
   * from this factory. Each cast to TypeAdapter<T> is unchecked and relies on matches having
   * accepted T.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // No two adapters here accept the same class, so the order of these checks changes only how
    // many matches calls run before a hit.
    if (EmailLoginAdapter.matches(type)) {
      return (TypeAdapter<T>) new EmailLoginAdapter(gson);
    }

    if (EmailCheckAdapter.matches(type)) {
      return (TypeAdapter<T>) new EmailCheckAdapter(gson);
    }

    if (TipAdapter.matches(type)) {
      return (TypeAdapter<T>) new TipAdapter(gson);
    }

    if (UserInfoAdapter.matches(type)) {
      return (TypeAdapter<T>) new UserInfoAdapter(gson);
    }

    // JsonResultAdapter receives the whole token, not just the Gson, because it needs the token's
    // type argument. It is constructed raw, so no cast is written. An IllegalStateException from
    // its constructor is not caught here and reaches whoever asked Gson for the adapter.
    if (JsonResultAdapter.matches(type)) {
      return new JsonResultAdapter(type, gson);
    }

    if (UsernameCheckAdapter.matches(type)) {
      return (TypeAdapter<T>) new UsernameCheckAdapter(gson);
    }

    if (LoginInfoAdapter.matches(type)) {
      return (TypeAdapter<T>) new LoginInfoAdapter(gson);
    }

    if (UnbindThirdPartyAdapter.matches(type)) {
      return (TypeAdapter<T>) new UnbindThirdPartyAdapter(gson);
    }

    if (ProfileAdapter.matches(type)) {
      return (TypeAdapter<T>) new ProfileAdapter(gson);
    }

    if (ThirdLoginAdapter.matches(type)) {
      return (TypeAdapter<T>) new ThirdLoginAdapter(gson);
    }

    if (NicknameAdapter.matches(type)) {
      return (TypeAdapter<T>) new NicknameAdapter(gson);
    }

    if (ThirdSignUpAdapter.matches(type)) {
      return (TypeAdapter<T>) new ThirdSignUpAdapter(gson);
    }

    if (UpdatePasswordAdapter.matches(type)) {
      return (TypeAdapter<T>) new UpdatePasswordAdapter(gson);
    }

    // Returning null tells Gson this factory does not handle the type, so Gson goes on to its
    // other factories.
    return null;
  }

  /**
   * Returns the actual type arguments of the type held by the given type token.
   *
   * @param type the type token whose type arguments are returned.
   * @return an array of Types representing the actual type arguments.
   * @throws IllegalStateException if the type is not a {@code ParameterizedType}
   * @throws NullPointerException  if {@code type} is null.
   */
  private static Type[] getTypeArguments(TypeToken<?> type) {
    // For a token built from a parameterized type, such as
    // TypeToken<ImmutableJsonResult<UserInfo>>, this is that ParameterizedType; for a token built
    // from a plain Class it is the Class itself, which fails the check below.
    Type superType = type.getType();

    if (!(superType instanceof ParameterizedType)) {
      throw new IllegalStateException("Please supply Type with actual type parameters "
          + "to serialize " + superType + " instance using method overloads like "
          + "toJson(instance, type). Runtime raw type alone is not enough. You can "
          + "use TypeToken class or reflection to construct Type with type arguments");
    }

    ParameterizedType withTypeArgs = (ParameterizedType) superType;

    // For ImmutableJsonResult<UserInfo> this returns a one-element array holding UserInfo.class,
    // and JsonResultAdapter reads only index 0.
    return withTypeArgs.getActualTypeArguments();
  }

  /**
   * Returns a fixed label naming the thirteen model groups that create handles. It is not built
   * from the adapters, so it must be edited by hand whenever a group is added or removed.
   */
  @Override
  public String toString() {
    return "GsonAdaptersModel(EmailLogin, EmailCheck, Tip, UserInfo, JsonResult, UsernameCheck, LoginInfo, UnbindTP, Profile, ThirdLogin, Nickname, ThirdSignUp, UpdatePassword)";
  }

  /**
   * Writes a PasswordBody as an object with "old_password" and "new_password" and reads those two
   * keys into UpdatePassword's builder. The class extends raw TypeAdapter, so the Object overrides
   * below cast their argument and forward to the typed methods.
   */
  private static class UpdatePasswordAdapter extends TypeAdapter {
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      // A value that is not a PasswordBody throws ClassCastException here. A null passes the cast
      // and is written as JSON null by the typed write.
      write(out, (PasswordBody) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    UpdatePasswordAdapter(Gson gson) {
    }

    /**
     * Both PasswordBody and UpdatePassword map here, so reading either type yields a value built
     * by UpdatePassword.builder(). The typed readValue shows that this value is a PasswordBody.
     */
    static boolean matches(TypeToken<?> type) {
      return PasswordBody.class == type.getRawType() || UpdatePassword.class == type.getRawType();
    }

    /**
     * Null is written as a JSON null literal rather than skipped, so a null body still leaves a
     * valid value inside an enclosing object or array.
     */
    public void write(JsonWriter out, PasswordBody value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public PasswordBody readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    private void writeBody(JsonWriter out, PasswordBody value) throws IOException {
      out.beginObject();
      out.name("old_password");
      out.value(value.oldPassword());
      out.name("new_password");
      out.value(value.newPassword());
      out.endObject();
    }

    /**
     * A JSON null has to be consumed with nextNull before returning. Otherwise the reader stays on
     * that token, and the caller's next hasNext or nextName call fails.
     */
    private PasswordBody readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        UpdatePassword.UpdatePasswordBuilder builder = UpdatePassword.builder();
        in.beginObject();

        // Each pass consumes exactly one name and its value, so the loop stops when the closing
        // brace is next. If a key appears twice, its setter is called again with the later value.
        while (in.hasNext()) {
          readField(in, builder);
        }

        // This consumes the closing brace. A key missing from the input only means its setter was
        // never called before build.
        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, UpdatePassword.UpdatePasswordBuilder builder) throws IOException {
      String fieldName = in.nextName();

      // Switching on the first character leaves at most one or two string comparisons per key. Any
      // name that misses, including one with a known first letter, breaks out to skipValue.
      switch (fieldName.charAt(0)) {
        case 'n':
          if ("new_password".equals(fieldName)) {
            readNewPassword(in, builder);
            return;
          }
          break;
        case 'o':
          if ("old_password".equals(fieldName)) {
            readOldPassword(in, builder);
            return;
          }
          break;
        default:
          break;
      }
      // skipValue consumes the whole value, including any nested object or array, so the reader
      // stays aligned and extra fields do not break parsing.
      in.skipValue();
    }

    private void readOldPassword(JsonReader in, UpdatePassword.UpdatePasswordBuilder builder) throws IOException {
      // There is no null check here, so a JSON null makes nextString throw IllegalStateException.
      // A JSON number is accepted and returned as its text.
      builder.setOldPassword(in.nextString());
    }

    private void readNewPassword(JsonReader in, UpdatePassword.UpdatePasswordBuilder builder) throws IOException {
      builder.setNewPassword(in.nextString());
    }
  }

  /**
   * Writes a ProfileBody and reads into ThirdSignUp. It shares "type", "open_id", "token" and
   * "union_id" with ThirdLoginAdapter.
   */
  private static class ThirdSignUpAdapter extends TypeAdapter {
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      // Same forwarding as the other adapters: a value that is not a ProfileBody throws
      // ClassCastException, and null reaches the typed write.
      write(out, (ProfileBody) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    ThirdSignUpAdapter(Gson gson) {
    }

    /**
     * Only the exact ProfileBody and ThirdSignUp raw types match. UserProfile and Profile belong
     * to ProfileAdapter.
     */
    static boolean matches(TypeToken<?> type) {
      return ProfileBody.class == type.getRawType() || ThirdSignUp.class == type.getRawType();
    }

    public void write(JsonWriter out, ProfileBody value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public ProfileBody readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    /**
     * The six keys up to "token" are written unconditionally. Only union_id and name are optional,
     * and they follow the serializeNulls rule below.
     */
    private void writeBody(JsonWriter out, ProfileBody value) throws IOException {
      out.beginObject();
      out.name("username");
      out.value(value.getUsername());
      out.name("email");
      out.value(value.getEmail());
      out.name("type");
      out.value(value.getType());
      out.name("open_id");
      out.value(value.getOpenId());
      out.name("avatar");
      out.value(value.getAvatar());
      out.name("token");
      out.value(value.getToken());

      // Optional field: it is left out when null, or written as "union_id": null if the writer has
      // serializeNulls on.
      String unionIdFieldValue = value.getUnionId();

      if (unionIdFieldValue != null) {
        out.name("union_id");
        out.value(unionIdFieldValue);
      } else if (out.getSerializeNulls()) {
        out.name("union_id");
        out.nullValue();
      }

      String nameFieldValue = value.getName();

      if (nameFieldValue != null) {
        out.name("name");
        out.value(nameFieldValue);
      } else if (out.getSerializeNulls()) {
        out.name("name");
        out.nullValue();
      }

      out.endObject();
    }

    private ProfileBody readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        ThirdSignUp.ThirdSignUpBuilder builder = ThirdSignUp.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, ThirdSignUp.ThirdSignUpBuilder builder) throws IOException {
      String fieldName = in.nextName();

      // Two keys start with 't' (type, token) and two with 'u' (username, union_id), so those
      // cases try both names before breaking to skipValue.
      switch (fieldName.charAt(0)) {
        case 'a':
          if ("avatar".equals(fieldName)) {
            readAvatar(in, builder);
            return;
          }
          break;
        case 'e':
          if ("email".equals(fieldName)) {
            readEmail(in, builder);
            return;
          }
          break;
        case 'n':
          if ("name".equals(fieldName)) {
            readName(in, builder);
            return;
          }
          break;
        case 'o':
          if ("open_id".equals(fieldName)) {
            readOpenId(in, builder);
            return;
          }
          break;
        case 't':
          if ("type".equals(fieldName)) {
            readType(in, builder);
            return;
          }

          if ("token".equals(fieldName)) {
            readToken(in, builder);
            return;
          }
          break;
        case 'u':
          if ("username".equals(fieldName)) {
            readUsername(in, builder);
            return;
          }

          if ("union_id".equals(fieldName)) {
            readUnionId(in, builder);
            return;
          }
          break;
        default:
          break;
      }
      in.skipValue();
    }

    private void readUsername(JsonReader in, ThirdSignUp.ThirdSignUpBuilder builder) throws IOException {
      builder.setUsername(in.nextString());
    }

    private void readEmail(JsonReader in, ThirdSignUp.ThirdSignUpBuilder builder) throws IOException {
      builder.setEmail(in.nextString());
    }

    /**
     * type is numeric. nextInt accepts 3 or "3" but throws NumberFormatException for 3.5 or for a
     * value outside int range such as 3000000000.
     */
    private void readType(JsonReader in, ThirdSignUp.ThirdSignUpBuilder builder) throws IOException {
      builder.setType(in.nextInt());
    }

    private void readOpenId(JsonReader in, ThirdSignUp.ThirdSignUpBuilder builder) throws IOException {
      builder.setOpenId(in.nextString());
    }

    private void readAvatar(JsonReader in, ThirdSignUp.ThirdSignUpBuilder builder) throws IOException {
      builder.setAvatar(in.nextString());
    }

    private void readToken(JsonReader in, ThirdSignUp.ThirdSignUpBuilder builder) throws IOException {
      builder.setToken(in.nextString());
    }

    /**
     * union_id and name are the only nullable reads in this adapter. A JSON null is consumed and
     * the builder keeps its default, while the other readers call nextString directly and throw on
     * null.
     */
    private void readUnionId(JsonReader in, ThirdSignUp.ThirdSignUpBuilder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }

      builder.setUnionId(in.nextString());
    }

    private void readName(JsonReader in, ThirdSignUp.ThirdSignUpBuilder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }

      builder.setName(in.nextString());
    }
  }

  /**
   * Maps NicknameBody.nickname() to the single key "nickname" and reads that key back through
   * ImmutableNickname's builder.
   */
  private static class NicknameAdapter extends TypeAdapter {
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (NicknameBody) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    NicknameAdapter(Gson gson) {
    }

    static boolean matches(TypeToken<?> type) {
      return NicknameBody.class == type.getRawType() || ImmutableNickname.class == type.getRawType();
    }

    public void write(JsonWriter out, NicknameBody value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public NicknameBody readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    private void writeBody(JsonWriter out, NicknameBody value) throws IOException {
      out.beginObject();
      out.name("nickname");
      out.value(value.nickname());
      out.endObject();
    }

    private NicknameBody readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        ImmutableNickname.Builder builder = ImmutableNickname.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, ImmutableNickname.Builder builder) throws IOException {
      String fieldName = in.nextName();

      // A single case: any key that does not start with 'n', or starts with it but is not exactly
      // "nickname", is skipped.
      switch (fieldName.charAt(0)) {
        case 'n':
          if ("nickname".equals(fieldName)) {
            readNickname(in, builder);
            return;
          }
          break;
        default:
          break;
      }
      in.skipValue();
    }

    private void readNickname(JsonReader in, ImmutableNickname.Builder builder) throws IOException {
      builder.nickname(in.nextString());
    }
  }

  /**
   * The JSON keys here differ from the accessor names: provider() is written under "type" and
   * accessToken() under "token". On read, the same keys go to ThirdLogin's setType and setToken.
   */
  private static class ThirdLoginAdapter extends TypeAdapter {
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (TpLoginBody) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    ThirdLoginAdapter(Gson gson) {
    }

    static boolean matches(TypeToken<?> type) {
      return TpLoginBody.class == type.getRawType() || ThirdLogin.class == type.getRawType();
    }

    public void write(JsonWriter out, TpLoginBody value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public TpLoginBody readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    /**
     * With serializeNulls off and no union id, the output has only "type", "open_id" and "token".
     * "union_id" appears when it is non-null or when nulls are serialized.
     */
    private void writeBody(JsonWriter out, TpLoginBody value) throws IOException {
      out.beginObject();
      out.name("type");
      out.value(value.provider());
      out.name("open_id");
      out.value(value.openId());
      out.name("token");
      out.value(value.accessToken());

      String unionIdFieldValue = value.unionId();

      if (unionIdFieldValue != null) {
        out.name("union_id");
        out.value(unionIdFieldValue);
      } else if (out.getSerializeNulls()) {
        out.name("union_id");
        out.nullValue();
      }

      out.endObject();
    }

    private TpLoginBody readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        ThirdLogin.ThirdLoginBuilder builder = ThirdLogin.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, ThirdLogin.ThirdLoginBuilder builder) throws IOException {
      String fieldName = in.nextName();

      switch (fieldName.charAt(0)) {
        case 'o':
          if ("open_id".equals(fieldName)) {
            readOpenId(in, builder);
            return;
          }
          break;
        case 't':
          if ("type".equals(fieldName)) {
            readType(in, builder);
            return;
          }

          if ("token".equals(fieldName)) {
            readToken(in, builder);
            return;
          }
          break;
        case 'u':
          if ("union_id".equals(fieldName)) {
            readUnionId(in, builder);
            return;
          }
          break;
        default:
          break;
      }
      in.skipValue();
    }

    /**
     * nextInt also accepts a quoted number such as "2", so a string type that holds digits still
     * reads.
     */
    private void readType(JsonReader in, ThirdLogin.ThirdLoginBuilder builder) throws IOException {
      builder.setType(in.nextInt());
    }

    private void readOpenId(JsonReader in, ThirdLogin.ThirdLoginBuilder builder) throws IOException {
      builder.setOpenId(in.nextString());
    }

    private void readToken(JsonReader in, ThirdLogin.ThirdLoginBuilder builder) throws IOException {
      builder.setToken(in.nextString());
    }

    private void readUnionId(JsonReader in, ThirdLogin.ThirdLoginBuilder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }

      builder.setUnionId(in.nextString());
    }
  }

  /**
   * Writes a UserProfile and reads into Profile, including a nested array of ThirdPartyAccount under
   * "tps".
   */
  private static class ProfileAdapter extends TypeAdapter {
    public final ThirdPartyAccount tpsDefault = null;
    /**
     * Adapter for each tps element. It is resolved once in the constructor and reused for every
     * array item, on write and on read.
     */
    private final TypeAdapter<ThirdPartyAccount> tpAdapter;

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (UserProfile) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    ProfileAdapter(Gson gson) {
      // If this factory is registered on that Gson, ThirdPartyAccount resolves to TipAdapter. Each
      // tps element is then written as {"username", "type"} and read back as a Tip.
      this.tpAdapter = gson.getAdapter(ThirdPartyAccount.class);
    }

    static boolean matches(TypeToken<?> type) {
      // ProfileBody shares field names with these types but goes to ThirdSignUpAdapter. Only
      // UserProfile and Profile come here.
      return UserProfile.class == type.getRawType() || Profile.class == type.getRawType();
    }

    public void write(JsonWriter out, UserProfile value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public UserProfile readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    /**
     * The seven scalar keys are always written. Only tps is optional, and it follows the
     * serializeNulls rule.
     */
    private void writeBody(JsonWriter out, UserProfile value) throws IOException {
      out.beginObject();
      out.name("id");
      out.value(value.getUserId());
      out.name("username");
      out.value(value.getUsername());
      out.name("nickname");
      out.value(value.getNickname());
      out.name("avatar");
      out.value(value.getAvatar());
      out.name("email");
      out.value(value.getEmail());
      out.name("user_from");
      out.value(value.getUserFrom());
      out.name("have_password");
      out.value(value.getHavePassword());

      ThirdPartyAccount[] tpsFieldValue = value.getTps();

      // A non-null array is always written as a JSON array, so an empty one gives "tps": [] while
      // a null one omits the key, unless nulls are serialized.
      if (tpsFieldValue != null) {
        out.name("tps");
        out.beginArray();

        // Elements are passed to tpAdapter as they are. With TipAdapter, a null element comes out
        // as a JSON null inside the array.
        for (ThirdPartyAccount item : tpsFieldValue) {
          tpAdapter.write(out, item);
        }

        out.endArray();
      } else if (out.getSerializeNulls()) {
        out.name("tps");
        out.nullValue();
      }

      out.endObject();
    }

    private UserProfile readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        Profile.ProfileBuilder builder = Profile.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, Profile.ProfileBuilder builder) throws IOException {
      String fieldName = in.nextName();

      // Seven keys spread over six first letters. 'u' covers both username and user_from, so that
      // case tries two names.
      switch (fieldName.charAt(0)) {
        case 'a':
          if ("avatar".equals(fieldName)) {
            readAvatar(in, builder);
            return;
          }
          break;
        case 'e':
          if ("email".equals(fieldName)) {
            readEmail(in, builder);
            return;
          }
          break;
        case 'h':
          if ("have_password".equals(fieldName)) {
            readHavePassword(in, builder);
            return;
          }
          break;
        case 'i':
          // "id" maps to the user id on both sides, not "user_id" as in UserInfoAdapter.
          if ("id".equals(fieldName)) {
            readUserId(in, builder);
            return;
          }
          break;
        case 'n':
          if ("nickname".equals(fieldName)) {
            readNickname(in, builder);
            return;
          }
          break;
        case 't':
          if ("tps".equals(fieldName)) {
            readTps(in, builder);
            return;
          }
          break;
        case 'u':
          if ("username".equals(fieldName)) {
            readUsername(in, builder);
            return;
          }

          if ("user_from".equals(fieldName)) {
            readUserFrom(in, builder);
            return;
          }
          break;
        default:
          break;
      }
      in.skipValue();
    }

    private void readUserId(JsonReader in, Profile.ProfileBuilder builder) throws IOException {
      builder.setUserId(in.nextInt());
    }

    private void readUsername(JsonReader in, Profile.ProfileBuilder builder) throws IOException {
      builder.setUsername(in.nextString());
    }

    private void readNickname(JsonReader in, Profile.ProfileBuilder builder) throws IOException {
      builder.setNickname(in.nextString());
    }

    private void readAvatar(JsonReader in, Profile.ProfileBuilder builder) throws IOException {
      builder.setAvatar(in.nextString());
    }

    private void readEmail(JsonReader in, Profile.ProfileBuilder builder) throws IOException {
      builder.setEmail(in.nextString());
    }

    private void readUserFrom(JsonReader in, Profile.ProfileBuilder builder) throws IOException {
      builder.setUserFrom(in.nextInt());
    }

    /**
     * nextBoolean accepts only the true and false literals. A quoted "true" or the number 1 throws
     * IllegalStateException.
     */
    private void readHavePassword(JsonReader in, Profile.ProfileBuilder builder) throws IOException {
      builder.setHavePassword(in.nextBoolean());
    }

    /**
     * A JSON null for tps is consumed and leaves the builder's tps unset, rather than setting an
     * empty array.
     */
    private void readTps(JsonReader in, Profile.ProfileBuilder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }

      List<ThirdPartyAccount> list = new ArrayList<>();

      // A single element is accepted in place of an array.
      if (in.peek() == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          // Elements are read in order. For two objects in the array, tpAdapter.read runs twice
          // and the list holds two accounts in that order.
          list.add(tpAdapter.read(in));
        }
        // An empty array ends here with an empty list, which becomes a zero-length array below.
        // That differs from the null case above, which sets nothing.
        in.endArray();
      } else if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {
        list.add(tpAdapter.read(in));
      }

      // The list is copied into an array sized to its contents, so three elements give an
      // ThirdPartyAccount[3].
      builder.setTps(list.toArray(new ThirdPartyAccount[list.size()]));
    }
  }

  /**
   * A single field: provider() is written under "type", and "type" is read back with nextInt
   * through UnbindThirdParty's builder.
   */
  private static class UnbindThirdPartyAdapter extends TypeAdapter {
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (UnbindBody) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    UnbindThirdPartyAdapter(Gson gson) {
    }

    static boolean matches(TypeToken<?> type) {
      return UnbindBody.class == type.getRawType() || UnbindThirdParty.class == type.getRawType();
    }

    public void write(JsonWriter out, UnbindBody value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public UnbindBody readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    private void writeBody(JsonWriter out, UnbindBody value) throws IOException {
      out.beginObject();
      out.name("type");
      out.value(value.provider());
      out.endObject();
    }

    private UnbindBody readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        UnbindThirdParty.UnbindThirdPartyBuilder builder = UnbindThirdParty.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, UnbindThirdParty.UnbindThirdPartyBuilder builder) throws IOException {
      String fieldName = in.nextName();

      switch (fieldName.charAt(0)) {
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

    private void readType(JsonReader in, UnbindThirdParty.UnbindThirdPartyBuilder builder) throws IOException {
      builder.setType(in.nextInt());
    }
  }

  /**
   * Writes a KeyValuePair as credentials, with getKey() under "identifier" and getValue() under
   * "password". Reading always builds an ImmutableLoginInfo, whichever of the two types was
   * requested.
   */
  private static class LoginInfoAdapter extends TypeAdapter {
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (KeyValuePair) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    LoginInfoAdapter(Gson gson) {
    }

    static boolean matches(TypeToken<?> type) {
      return KeyValuePair.class == type.getRawType() || ImmutableLoginInfo.class == type.getRawType();
    }

    public void write(JsonWriter out, KeyValuePair value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public KeyValuePair readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    private void writeBody(JsonWriter out, KeyValuePair value) throws IOException {
      out.beginObject();
      out.name("identifier");
      out.value(value.getKey());
      out.name("password");
      out.value(value.getValue());
      out.endObject();
    }

    private KeyValuePair readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        ImmutableLoginInfo.Builder builder = ImmutableLoginInfo.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, ImmutableLoginInfo.Builder builder) throws IOException {
      String fieldName = in.nextName();

      // 'i' and 'p' each lead to one key. Any other name, such as "username", is skipped.
      switch (fieldName.charAt(0)) {
        case 'i':
          if ("identifier".equals(fieldName)) {
            readIdentifier(in, builder);
            return;
          }
          break;
        case 'p':
          if ("password".equals(fieldName)) {
            readPassword(in, builder);
            return;
          }
          break;
        default:
          break;
      }
      in.skipValue();
    }

    private void readIdentifier(JsonReader in, ImmutableLoginInfo.Builder builder) throws IOException {
      builder.identifier(in.nextString());
    }

    private void readPassword(JsonReader in, ImmutableLoginInfo.Builder builder) throws IOException {
      builder.password(in.nextString());
    }
  }

  /**
   * Writes a UsernameBody as a single "username" key taken from value(), and reads it into
   * UsernameCheck.
   */
  private static class UsernameCheckAdapter extends TypeAdapter {
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (UsernameBody) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    UsernameCheckAdapter(Gson gson) {
    }

    /**
     * Either type maps here, and read always returns a value built by UsernameCheck.builder().
     */
    static boolean matches(TypeToken<?> type) {
      return UsernameBody.class == type.getRawType() || UsernameCheck.class == type.getRawType();
    }

    public void write(JsonWriter out, UsernameBody value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public UsernameBody readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    private void writeBody(JsonWriter out, UsernameBody value) throws IOException {
      out.beginObject();
      out.name("username");
      out.value(value.value());
      out.endObject();
    }

    private UsernameBody readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        UsernameCheck.UsernameCheckBuilder builder = UsernameCheck.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, UsernameCheck.UsernameCheckBuilder builder) throws IOException {
      String fieldName = in.nextName();

      switch (fieldName.charAt(0)) {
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

    private void readUsername(JsonReader in, UsernameCheck.UsernameCheckBuilder builder) throws IOException {
      builder.setUsername(in.nextString());
    }
  }

  /**
   * Envelope adapter: it writes "code" and "msg" itself and hands the "data" payload to
   * valueAdapter, which is chosen from the token's type argument. Because create runs per type
   * token, ImmutableJsonResult<UserInfo> and ImmutableJsonResult<Profile> each get their own
   * instance.
   */
  private static class JsonResultAdapter<T> extends TypeAdapter {
    /**
     * Adapter for the payload type. It is fixed at construction and used for every write and read
     * of this parameterization.
     */
    private final TypeAdapter<T> valueAdapter;

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (GenericValue<T>) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    JsonResultAdapter(TypeToken<?> typeToken, Gson gson) {
      Type[] typeArguments = getTypeArguments(typeToken);
      // For TypeToken<ImmutableJsonResult<UserInfo>> this fetches the adapter for UserInfo. That
      // is UserInfoAdapter when this factory is registered. A raw token makes getTypeArguments
      // throw before this assignment.
      this.valueAdapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(typeArguments[0]));
    }

    /**
     * Matches on the raw type only, so the type argument is not checked here. The constructor
     * reads it.
     */
    static boolean matches(TypeToken<?> type) {
      return GenericValue.class == type.getRawType() || ImmutableJsonResult.class == type.getRawType();
    }

    public void write(JsonWriter out, GenericValue<T> value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public GenericValue<T> readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    /**
     * msg is taken from getName() and data from getValue(). The payload is nested as whatever
     * valueAdapter writes, for example a full user object under "data".
     */
    private void writeBody(JsonWriter out, GenericValue<T> value) throws IOException {
      out.beginObject();
      out.name("code");
      out.value(value.getCode());
      out.name("msg");
      out.value(value.getName());

      // A null payload leaves out "data" entirely unless serializeNulls is on, so the object then
      // carries only "code" and "msg".
      T valueFieldValue = value.getValue();

      if (valueFieldValue != null) {
        out.name("data");
        valueAdapter.write(out, valueFieldValue);
      } else if (out.getSerializeNulls()) {
        out.name("data");
        out.nullValue();
      }
      out.endObject();
    }

    private GenericValue<T> readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        ImmutableJsonResult.Builder<T> builder = ImmutableJsonResult.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, ImmutableJsonResult.Builder<T> builder) throws IOException {
      String fieldName = in.nextName();

      switch (fieldName.charAt(0)) {
        case 'c':
          if ("code".equals(fieldName)) {
            readCode(in, builder);
            return;
          }
          break;
        case 'd':
          if ("data".equals(fieldName)) {
            readData(in, builder);
            return;
          }
          break;
        case 'm':
          if ("msg".equals(fieldName)) {
            readMsg(in, builder);
            return;
          }
          break;
        default:
          break;
      }
      in.skipValue();
    }

    /**
     * code goes through nextInt and msg through nextString, both without null checks, so a JSON
     * null in either throws IllegalStateException.
     */
    private void readCode(JsonReader in, ImmutableJsonResult.Builder<T> builder) throws IOException {
      builder.code(in.nextInt());
    }

    private void readMsg(JsonReader in, ImmutableJsonResult.Builder<T> builder) throws IOException {
      builder.msg(in.nextString());
    }

    /**
     * A null data is consumed and left unset. Any other value, object, array or scalar, is handed
     * whole to valueAdapter, which must consume exactly that one value for the loop to stay
     * aligned.
     */
    private void readData(JsonReader in, ImmutableJsonResult.Builder<T> builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }

      builder.data(valueAdapter.read(in));
    }
  }

  /**
   * Maps a Session to a login result with tokens, an expiry and a nested profile. Reading builds a
   * UserInfo, with setters named after the JSON keys.
   */
  private static class UserInfoAdapter extends TypeAdapter {
    public final Long expireDefault = null;
    public final UserProfile profileDefault = null;
    private final TypeAdapter<Long> expireAdapter;
    private final TypeAdapter<UserProfile> profileAdapter;

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (Session) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    UserInfoAdapter(Gson gson) {
      // The Long adapter keeps expire at full long range. If this factory is registered on that
      // Gson, UserProfile resolves to ProfileAdapter.
      this.expireAdapter = gson.getAdapter(Long.class);
      this.profileAdapter = gson.getAdapter(UserProfile.class);
    }

    static boolean matches(TypeToken<?> type) {
      return Session.class == type.getRawType() || UserInfo.class == type.getRawType();
    }

    public void write(JsonWriter out, Session value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public Session readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    /**
     * user_id is always written first. unique_id, token, expire, refresh_token and profile are
     * optional, and toUserJson is always written last.
     */
    private void writeBody(JsonWriter out, Session value) throws IOException {
      out.beginObject();
      out.name("user_id");
      out.value(value.userId());

      String uniqueIdFieldValue = value.uniqueId();

      if (uniqueIdFieldValue != null) {
        out.name("unique_id");
        out.value(uniqueIdFieldValue);
      } else if (out.getSerializeNulls()) {
        out.name("unique_id");
        out.nullValue();
      }

      String tokenFieldValue = value.token();

      if (tokenFieldValue != null) {
        out.name("token");
        out.value(tokenFieldValue);
      } else if (out.getSerializeNulls()) {
        out.name("token");
        out.nullValue();
      }

      Long expireFieldValue = value.tokenExpiry();

      // expire is written through the Long adapter rather than out.value, so it follows whatever
      // Long handling this Gson has, including its long serialization policy.
      if (expireFieldValue != null) {
        out.name("expire");
        expireAdapter.write(out, expireFieldValue);
      } else if (out.getSerializeNulls()) {
        out.name("expire");
        out.nullValue();
      }

      String refreshTokenFieldValue = value.refreshToken();

      if (refreshTokenFieldValue != null) {
        out.name("refresh_token");
        out.value(refreshTokenFieldValue);
      } else if (out.getSerializeNulls()) {
        out.name("refresh_token");
        out.nullValue();
      }

      UserProfile profileFieldValue = value.profile();

      // The nested profile is written by profileAdapter, so with this factory registered it gets
      // ProfileAdapter's keys, including "id" and "tps".
      if (profileFieldValue != null) {
        out.name("profile");
        profileAdapter.write(out, profileFieldValue);
      } else if (out.getSerializeNulls()) {
        out.name("profile");
        out.nullValue();
      }
      // toUserJson is written from value.toJson() on every write, but readField has no case for
      // it. The name starts with 't', fails the "token" comparison and is skipped, so this value
      // does not come back on read.
      out.name("toUserJson");
      out.value(value.toJson());
      out.endObject();
    }

    private Session readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        UserInfo.UserInfoBuilder builder = UserInfo.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, UserInfo.UserInfoBuilder builder) throws IOException {
      String fieldName = in.nextName();

      switch (fieldName.charAt(0)) {
        case 'e':
          if ("expire".equals(fieldName)) {
            readExpire(in, builder);
            return;
          }
          break;
        case 'p':
          if ("profile".equals(fieldName)) {
            readProfile(in, builder);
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
          if ("token".equals(fieldName)) {
            readToken(in, builder);
            return;
          }
          break;
        case 'u':
          if ("user_id".equals(fieldName)) {
            readUserId(in, builder);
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
     * user_id has no null check and goes through nextInt, so a null, or a number above 2147483647,
     * fails the whole read.
     */
    private void readUserId(JsonReader in, UserInfo.UserInfoBuilder builder) throws IOException {
      builder.setUserId(in.nextInt());
    }

    /**
     * unique_id, token, expire, refresh_token and profile each accept a JSON null by consuming it
     * and leaving the field unset, matching their optional writes.
     */
    private void readUniqueId(JsonReader in, UserInfo.UserInfoBuilder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }

      builder.setUniqueId(in.nextString());
    }

    private void readToken(JsonReader in, UserInfo.UserInfoBuilder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }

      builder.setToken(in.nextString());
    }

    private void readExpire(JsonReader in, UserInfo.UserInfoBuilder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }

      builder.setExpire(expireAdapter.read(in));
    }

    private void readRefreshToken(JsonReader in, UserInfo.UserInfoBuilder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }

      builder.setRefreshToken(in.nextString());
    }

    private void readProfile(JsonReader in, UserInfo.UserInfoBuilder builder) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return;
      }

      // The nested profile comes back from profileAdapter, which is a Profile when ProfileAdapter
      // supplies it.
      builder.setProfile(profileAdapter.read(in));
    }
  }

  /**
   * Writes a ThirdPartyAccount and reads into Tip. ProfileAdapter also uses it for each tps element.
   */
  private static class TipAdapter extends TypeAdapter {
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (ThirdPartyAccount) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    TipAdapter(Gson gson) {
    }

    static boolean matches(TypeToken<?> type) {
      return ThirdPartyAccount.class == type.getRawType() || Tip.class == type.getRawType();
    }

    public void write(JsonWriter out, ThirdPartyAccount value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public ThirdPartyAccount readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    /**
     * The key "username" carries email() and "type" carries code(). On read they go to Tip's
     * setUsername and setType, so the key names, not the accessor names, define the format.
     */
    private void writeBody(JsonWriter out, ThirdPartyAccount value) throws IOException {
      out.beginObject();
      out.name("username");
      out.value(value.email());
      out.name("type");
      out.value(value.code());
      out.endObject();
    }

    private ThirdPartyAccount readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        Tip.TipBuilder builder = Tip.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, Tip.TipBuilder builder) throws IOException {
      String fieldName = in.nextName();

      switch (fieldName.charAt(0)) {
        case 't':
          if ("type".equals(fieldName)) {
            readType(in, builder);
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

    private void readUsername(JsonReader in, Tip.TipBuilder builder) throws IOException {
      builder.setUsername(in.nextString());
    }

    /**
     * type must be an int or a numeric string. As with username, a JSON null here throws instead
     * of being skipped.
     */
    private void readType(JsonReader in, Tip.TipBuilder builder) throws IOException {
      builder.setType(in.nextInt());
    }
  }

  /**
   * Single-field adapter: it writes an object whose only key, "email", holds email(), and reads
   * that key into ImmutableEmailCheck.
   */
  private static class EmailCheckAdapter extends TypeAdapter {
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (EmailCheck) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    EmailCheckAdapter(Gson gson) {
    }

    /**
     * Reads return an ImmutableEmailCheck even when EmailCheck itself was requested.
     */
    static boolean matches(TypeToken<?> type) {
      return EmailCheck.class == type.getRawType() || ImmutableEmailCheck.class == type.getRawType();
    }

    public void write(JsonWriter out, EmailCheck value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public EmailCheck readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    private void writeBody(JsonWriter out, EmailCheck value) throws IOException {
      out.beginObject();
      out.name("email");
      out.value(value.email());
      out.endObject();
    }

    private EmailCheck readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        ImmutableEmailCheck.Builder builder = ImmutableEmailCheck.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, ImmutableEmailCheck.Builder builder) throws IOException {
      String fieldName = in.nextName();

      switch (fieldName.charAt(0)) {
        case 'e':
          if ("email".equals(fieldName)) {
            readEmail(in, builder);
            return;
          }
          break;
        default:
          break;
      }
      in.skipValue();
    }

    private void readEmail(JsonReader in, ImmutableEmailCheck.Builder builder) throws IOException {
      builder.email(in.nextString());
    }
  }

  /**
   * Writes username, email and password in that order and reads them back into ImmutableEmailLogin
   * in whatever order they arrive.
   */
  private static class EmailLoginAdapter extends TypeAdapter {
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, Object value) throws IOException {
      write(out, (EmailLogin) value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object read(JsonReader in) throws IOException {
      return readValue(in);
    }

    EmailLoginAdapter(Gson gson) {
    }

    static boolean matches(TypeToken<?> type) {
      return EmailLogin.class == type.getRawType() || ImmutableEmailLogin.class == type.getRawType();
    }

    public void write(JsonWriter out, EmailLogin value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBody(out, value);
      }
    }

    public EmailLogin readValue(JsonReader in) throws IOException {
      return readBody(in);
    }

    private void writeBody(JsonWriter out, EmailLogin value) throws IOException {
      out.beginObject();
      out.name("username");
      out.value(value.username());
      out.name("email");
      out.value(value.email());
      out.name("password");
      out.value(value.password());
      out.endObject();
    }

    private EmailLogin readBody(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        ImmutableEmailLogin.Builder builder = ImmutableEmailLogin.builder();
        in.beginObject();

        while (in.hasNext()) {
          readField(in, builder);
        }

        in.endObject();

        return builder.build();
      }
    }

    private void readField(JsonReader in, ImmutableEmailLogin.Builder builder) throws IOException {
      String fieldName = in.nextName();

      // 'e', 'p' and 'u' each lead to exactly one key, so each case makes a single string
      // comparison before reading or skipping.
      switch (fieldName.charAt(0)) {
        case 'e':
          if ("email".equals(fieldName)) {
            readEmail(in, builder);
            return;
          }
          break;
        case 'p':
          if ("password".equals(fieldName)) {
            readPassword(in, builder);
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

    private void readUsername(JsonReader in, ImmutableEmailLogin.Builder builder) throws IOException {
      builder.username(in.nextString());
    }

    private void readEmail(JsonReader in, ImmutableEmailLogin.Builder builder) throws IOException {
      builder.email(in.nextString());
    }

    private void readPassword(JsonReader in, ImmutableEmailLogin.Builder builder) throws IOException {
      builder.password(in.nextString());
    }
  }
}
