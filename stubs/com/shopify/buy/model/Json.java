// Stand-in for the Shopify Buy SDK 2 (REST) class model's JSON reading (part of the stand-in for the SDK (the SDK is not served by any registry).):
// one Gson for the models, reading and writing dates as ISO 8601.
package com.shopify.buy.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Json {

    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                @Override
                public void write(JsonWriter out, Date value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        out.value(format().format(value));
                    }
                }

                @Override
                public Date read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    String text = in.nextString();
                    try {
                        return format().parse(text);
                    } catch (ParseException e) {
                        throw new IOException("Bad date: " + text, e);
                    }
                }
            }.nullSafe())
            .create();

    private Json() {
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    }

    /** Links each product's variants to it; the client calls this on what the store sends. */
    public static void link(Product product) {
        product.linkVariants();
    }
}
