/*
 * Encrypts and decrypts strings with AES under a Base64-encoded key, and generates new 256-bit
 * keys in that same Base64 form. Both encrypt and decrypt get their cipher from buildCipher, which
 * decodes the key and initialises a Cipher for the requested mode. Any exception goes to
 * reportError, which logs an analytics event with the exception message, and the two text methods
 * then return an empty string.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = buildCipher(key, Cipher.DECRYPT_MODE);
            // Base64.DEFAULT decoding skips the line breaks that encodeToString adds, and the
            // plaintext bytes become text through the platform default charset.
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)));
        } catch (Exception e) {
            reportError(e);
            // Any failure lands here, including malformed Base64 or a key of the wrong length, so
            // an empty string is also what a failed decrypt returns.
            return "";
        }
    }

    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = buildCipher(key, Cipher.ENCRYPT_MODE);
            byte[] rawEncode = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(rawEncode, Base64.DEFAULT);
        } catch (Exception e) {
            reportError(e);
            return "";
        }
    }

    public static Cipher buildCipher(String key, int mode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        // The decoded key must be 16, 24 or 32 bytes long, or cipher.init throws
        // InvalidKeyException.
        byte[] raw = Base64.decode(key, Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, skeySpec);
        return cipher;
    }

    public static String generateKey() {
        String keyStr = null;
        try {
            SecureRandom rand = new SecureRandom();
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256, rand);
            SecretKey key = keyGenerator.generateKey();
            byte[] raw = key.getEncoded();
            // A 32-byte key encodes to 44 Base64 characters plus the newline that DEFAULT appends,
            // and buildCipher decodes that back to 32 bytes.
            keyStr = Base64.encodeToString(raw, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            reportError(e);
        }
        // This is null only when the AES key generator is unavailable.
        return keyStr;
    }

    public static void reportError(Exception e) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("message", e.getMessage());
        Analytics.logEvent("Login Activity: Local encryption Failed", parameters);
    }
}
