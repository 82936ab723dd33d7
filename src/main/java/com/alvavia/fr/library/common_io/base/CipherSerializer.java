/*
 * Both directions wrap the input in a ByteBuffer, transform it into a scratch buffer obtained from
 * ByteData, and copy out what remains in that buffer.
 */
package com.alvavia.fr.library.common_io.base;

import com.alvavia.fr.library.common_io.proto.Adapter;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;

/**
 * Wraps another Adapter, running its encoded bytes through encryptor and running input through
 * decryptor before decoding.
 */
public class CipherSerializer implements Adapter {
    private BufferTransform encryptor;
    private BufferTransform decryptor;
    private Adapter delegate;

    public CipherSerializer(Adapter delegate, BufferTransform encryptor, BufferTransform decryptor) {
        this.encryptor = encryptor;
        this.decryptor = decryptor;
        this.delegate = delegate;
    }

    @Override
    public byte[] encode(Type type, Object object) throws Exception {
        byte[] data = delegate.encode(type, object);
        ByteBuffer source = ByteBuffer.wrap(data);
        // The buffer is sized at input length plus 1024, so a 100-byte payload gets a 1124-byte
        // buffer.
        ByteBuffer result = ByteData.obtain(data.length + 1024);

        encryptor.transform(source, result);
        // Copies the bytes between the result buffer's position and limit, as the transform left
        // them.
        byte[] newData = new byte[result.remaining()];
        result.get(newData);

        return newData;
    }

    @Override
    public Object decode(Type type, byte[] data) throws ProtoException, IllegalAccessException, InstantiationException {
        ByteBuffer source = ByteBuffer.wrap(data);
        ByteBuffer result = ByteData.obtain(data.length + 1024);

        // Any decryption failure is rethrown as ProtoException with the fail-decrypt response code
        // and the original cause; the delegate is not called in that case.
        try {
            decryptor.transform(source, result);
        } catch (Exception e) {
            throw new ProtoException(Response.RESPONSE_CODE_FAIL_DECRYPT, "failed to decrypt params", e);
        }
        byte[] newData = new byte[result.remaining()];
        result.get(newData);

        return delegate.decode(type, newData);
    }
}
