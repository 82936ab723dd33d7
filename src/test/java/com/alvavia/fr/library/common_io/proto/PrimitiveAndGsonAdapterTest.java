package com.alvavia.fr.library.common_io.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PrimitiveAndGsonAdapterTest {
    private final PrimitiveAdapter primitive = new PrimitiveAdapter();

    @Test
    public void numbersAreLittleEndianAndRoundTrip() throws Exception {
        assertArrayEquals(new byte[]{1, 0, 0, 0}, primitive.encode(int.class, 1));
        assertEquals(-7, primitive.decode(Integer.class, primitive.encode(Integer.class, -7)));
        byte[] eight = primitive.encode(long.class, 0x0102030405060708L);
        assertEquals(8, eight.length);
        assertEquals(8, eight[0]);
        assertEquals(0x0102030405060708L, primitive.decode(Long.class, eight));
    }

    @Test
    public void booleansUseZeroForTrue() throws Exception {
        assertArrayEquals(new byte[]{0}, primitive.encode(boolean.class, true));
        assertArrayEquals(new byte[]{(byte) 255}, primitive.encode(Boolean.class, false));
        assertEquals(Boolean.TRUE, primitive.decode(Boolean.class, new byte[]{0}));
        assertEquals(Boolean.FALSE, primitive.decode(boolean.class, new byte[]{1}));
    }

    @Test
    public void stringsBuffersAndNulls() throws Exception {
        assertEquals("héllo", primitive.decode(String.class, primitive.encode(String.class, "héllo")));
        ByteBuffer partly = ByteBuffer.wrap(new byte[]{9, 8, 7});
        partly.get();
        assertArrayEquals(new byte[]{8, 7}, primitive.encode(ByteBuffer.class, partly));
        assertEquals(0, partly.remaining());
        assertEquals(0, primitive.encode(String.class, null).length);
        assertEquals(null, primitive.decode(Void.class, new byte[0]));
    }

    @Test
    public void unsupportedTypesAreRefused() throws Exception {
        assertTrue(primitive.supports(byte[].class));
        assertFalse(primitive.supports(Double.class));
        try {
            primitive.encode(Double.class, 1.0);
            throw new AssertionError("encoded a Double");
        } catch (NotSupportException expected) {
            assertTrue(expected.getMessage().contains("Double"));
        }
    }

    @Test
    public void gsonKeepsGenericTypesOnDecode() throws Exception {
        GsonAdapter gson = new GsonAdapter(new Gson());
        Type type = new TypeToken<Map<String, List<Integer>>>() { }.getType();
        byte[] json = gson.encode(type, java.util.Collections.singletonMap("a", Arrays.asList(1, 2)));
        assertEquals("{\"a\":[1,2]}", new String(json, "utf-8"));
        Map<String, List<Integer>> back = (Map<String, List<Integer>>) gson.decode(type, json);
        assertEquals(Integer.valueOf(2), back.get("a").get(1));
    }
}
