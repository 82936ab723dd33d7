/*
 * Converts values to and from UTF-8 JSON through Gson; encode ignores the Type and uses the
 * object's runtime class, while decode needs the Type, including generic ones, to build the
 * result.
 */
package com.alvavia.fr.library.common_io.proto;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GsonAdapter implements Adapter {
    /**
     * The constructor always replaces this Gson with its argument.
     */
    private Gson gson = new Gson();

    public GsonAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public byte[] encode(Type type, Object obj) {
        String json = this.gson.toJson(obj);
        return json.getBytes(Charset.forName("utf-8"));
    }

    @Override
    public Object decode(Type type, byte[] data) {
        return this.gson.fromJson(new String(data, Charset.forName("utf-8")), type);
    }
}
