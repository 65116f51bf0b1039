/*
 * Turns Base64 text back into UTF-8 plain text by RSA-decrypting it with a public key. The key is
 * rebuilt from its Base64 X.509 form and one cipher is set up in decrypt mode. The decoded bytes
 * are then fed to the cipher in slices the size of the modulus, and the outputs are appended in
 * order.
 */
package com.briteria.pupu.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding.
 */
public class RSAUtils {

    /**
     * Decrypts data the server encrypted with its private key.
     *
     * @param data      Base64 of the cipher blocks, one after another
     * @param publicKey Base64 of the X.509 encoded public key
     * @return the plain text, read as UTF-8
     */
    public static String decryptByPublicKey(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Each cipher block is as long as the key's modulus, e.g. 256 bytes for a 2048-bit key.
        int blockSize = key.getModulus().bitLength() / 8;
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each doFinal call decrypts one slice on its own, so 512 bytes under a 2048-bit key are
        // read as two blocks at offsets 0 and 256. A shorter trailing slice is passed in at its
        // own length.
        for (int offset = 0; offset < encrypted.length; offset += blockSize) {
            int length = Math.min(blockSize, encrypted.length - offset);
            out.write(cipher.doFinal(encrypted, offset, length));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
