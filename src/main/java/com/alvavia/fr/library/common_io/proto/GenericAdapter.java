/*
 * Routes each encode or decode to one of four concrete adapters chosen from the declared Type:
 * ProtoType classes, then primitives, strings and byte containers, then Wire messages, and
 * otherwise Gson JSON. The lookup runs once per Type, and later calls reuse the stored choice. A
 * failure is logged with the type, and for decode with a hex dump of the input, then rethrown
 * unchanged.
 */
package com.alvavia.fr.library.common_io.proto;

import com.google.gson.Gson;
import com.alvavia.fr.library.common_io.base.HexFormatter;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;

import java.lang.reflect.Type;
import java.util.HashMap;

public class GenericAdapter implements Adapter {
    private static final Logger log = LoggerRegistry.getInstance().getLogger("simple_ipc", "GenericAdapter");
    private PrimitiveAdapter primitiveAdapter = new PrimitiveAdapter();
    private WireAdapter wireAdapter = new WireAdapter();
    private GsonAdapter gsonAdapter = new GsonAdapter(new Gson());
    private ProtoTypeAdapter protoTypeAdapter = new ProtoTypeAdapter();
    /**
     * Maps each Type seen so far to the adapter picked for it, so the supports checks run once per
     * Type.
     */
    private HashMap<Type, Adapter> adapterCache = new HashMap<>();

    // Adapters are tried in priority order, Gson is the fallback; the choice is cached per type
    private Adapter findAdapter(Type type) {
        Adapter adapter = this.adapterCache.get(type);
        if (adapter != null) {
            return adapter;
        }
        // ProtoType is tested first, so a class implementing it directly uses its own encode and
        // decode even if a later adapter would also accept it.
        if (this.protoTypeAdapter.supports(type)) {
            adapter = this.protoTypeAdapter;
        } else if (this.primitiveAdapter.supports(type)) {
            adapter = this.primitiveAdapter;
        } else if (this.wireAdapter.supports(type)) {
            adapter = this.wireAdapter;
        } else {
            adapter = this.gsonAdapter;
        }
        this.adapterCache.put(type, adapter);
        return adapter;
    }

    @Override
    public byte[] encode(Type type, Object obj) throws Exception {
        try {
            return findAdapter(type).encode(type, obj);
        } catch (Exception e) {
            log.error("encode: failed: type=" + type);
            throw e;
        }
    }

    @Override
    public Object decode(Type type, byte[] data) throws ProtoException, IllegalAccessException, InstantiationException {
        try {
            return findAdapter(type).decode(type, data);
        } catch (Exception e) {
            log.error("decode: failed: " + type + " from " + HexFormatter.toHexDump(data));
            // Rethrowing the caught Exception compiles under this narrower throws clause because
            // Java's precise rethrow sees only the checked exceptions Adapter.decode declares.
            throw e;
        }
    }
}
