/*
 * Runs a buffer through a Cipher set beforehand by setCipher, as one complete doFinal operation,
 * and leaves the output buffer flipped for reading.
 */
package com.alvavia.fr.library.common_io.base;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.crypto.Cipher;

public class CipherProcessor implements BufferTransform {
    private Cipher cipher;

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public void transform(ByteBuffer src, ByteBuffer dst) throws Exception {
        // Calling transform before setCipher fails here.
        if (cipher == null) {
            throw new Exception("not init cipher yet.");
        }

        Log.d("cipher", "doFinal: ");
        // Consumes src's remaining bytes, and dst must have room for the whole output.
        cipher.doFinal(src, dst);
        ((Buffer) dst).flip();
    }
}
