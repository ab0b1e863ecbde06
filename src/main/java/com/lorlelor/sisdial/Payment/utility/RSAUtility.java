/*
 * Encrypts a text message with an RSA public key and returns the ciphertext as a Base64 string.
 */
package com.lorlelor.sisdial.Payment.utility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {

    /**
     * Expects theKey to be a Base64-encoded X.509 public key. Any failure, including a bad key or
     * a message that is too long, is caught and logged, and the method returns null, so callers
     * must check for null.
     */
    public static String encrypt(String message, String theKey) {
        String encryptedMsg = null;

        try {
            // read the Base64-encoded public key from the string
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(Base64.decode(theKey,Base64.DEFAULT));
            KeyFactory keyFact = KeyFactory.getInstance("RSA");

            PublicKey pubKey = keyFact.generatePublic(pubKeySpec);
            // With PKCS#1 v1.5 padding, the input can be at most the key size in bytes minus 11.
            // For example, a 2048-bit key allows 256 - 11 = 245 bytes of UTF-8 input; longer input
            // throws and the method returns null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] cipherData = cipher.doFinal(message.getBytes("UTF-8"));
            // Base64.DEFAULT inserts line breaks into long output, so the result can contain
            // newline characters.
            encryptedMsg = Base64.encodeToString(cipherData,Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedMsg;
    }
}
