/*
 * Builds DES ciphers in CBC mode with PKCS5 padding from one stored key. The decryptor and the
 * encryptor use the same key and the same fixed IV bytes, so data encrypted by one decrypts with
 * the other.
 */
package com.alvavia.fr.common.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    /**
     * Raw key bytes as given. DESKeySpec reads the first 8 bytes and throws InvalidKeyException if
     * fewer are present.
     */
    private byte[] key;

    public DesCipher(byte[] key) {
        this.key = key;
    }

    /**
     * Each call builds a new, separately initialised Cipher, so callers do not share cipher state.
     */
    public Cipher createDecryptor()
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        DESKeySpec keySpec = new DESKeySpec(key);
        SecretKey base = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);


        Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The IV must match the one in createEncryptor, or the first decrypted block comes out
        // wrong.
        des.init(Cipher.DECRYPT_MODE, base, new IvParameterSpec("12345678".getBytes()));
        return des;
    }


    public Cipher createEncryptor()
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException {
        DESKeySpec keySpec = new DESKeySpec(key);
        SecretKey base = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);

        Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, base, new IvParameterSpec("12345678".getBytes()));
        return des;
    }
}
