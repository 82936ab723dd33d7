/*
 * A Gson factory that wraps the adapter for every type so that, when reading, string fields are
 * unescaped with StringUnescaper before conversion; writing passes values through unchanged.
 * Reading turns the JSON text into a JsonElement tree, unescapes that tree in place, then hands it
 * to a delegate adapter. The delegate comes from the added factories or, failing those, from
 * Gson's next factory.
 */
package com.alvavia.fr.app.cmpts;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.alvavia.fr.app.cmpts.util.escape.StringUnescaper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringDecodingAdapterFactory implements TypeAdapterFactory {

    private List<TypeAdapterFactory> factories = new ArrayList<>();

    /**
     * Never returns null, so once registered it claims every type Gson asks it for.
     */
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
        final TypeAdapter<T> delegateAdapter = findDelegateAdapter(gson, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                JsonElement jsonElement = delegateAdapter.toJsonTree(value);
                jsonElementAdapter.write(out, jsonElement);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement jsonElement = jsonElementAdapter.read(in);
                decodeStringFields(jsonElement);
                return delegateAdapter.fromJsonTree(jsonElement);
            }
        };
    }

    @SuppressWarnings("unchecked")
    private <T> TypeAdapter<T> findDelegateAdapter(Gson gson, TypeToken<T> type) {
        for (TypeAdapterFactory factory : factories) {
            TypeAdapter<T> delegateAdapter = factory.create(gson, type);
            if (delegateAdapter != null) {
                return delegateAdapter;
            }
        }
        return gson.getDelegateAdapter(this, type);
    }

    /**
     * Only the top level of an object changes. In {"a":"x","n":1,"o":{"b":"y"}} only "a" is
     * unescaped; numbers, nested objects, arrays and empty strings are left alone, and a top-level
     * array or bare string is untouched.
     */
    private void decodeStringFields(JsonElement jsonElement) {
        if (jsonElement instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonElement;
            Set<Map.Entry<String, JsonElement>> jsonObjectEntrySet = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : jsonObjectEntrySet) {
                JsonElement value = entry.getValue();
                if (value instanceof JsonPrimitive) {
                    JsonPrimitive primitive = (JsonPrimitive) value;
                    if (primitive.isString()) {
                        String text = value.getAsString();
                        if (!TextUtils.isEmpty(text)) {
                            String decodedText = StringUnescaper.unescape(text);
                            jsonObject.addProperty(entry.getKey(), decodedText);
                        }
                    }
                }
            }
        }
    }

    public StringDecodingAdapterFactory addFactory(TypeAdapterFactory factory) {
        factories.add(factory);
        return this;
    }
}
