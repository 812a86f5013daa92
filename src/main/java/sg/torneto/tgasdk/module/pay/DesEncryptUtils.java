/*
 * Converts Base64 key strings into RSA key objects and runs RSA with PKCS#1 v1.5 padding over data
 * of any length by splitting it into fixed-size blocks. publicEncrypt takes UTF-8 text and returns
 * Base64 ciphertext, and privateDecrypt reverses that. Both rebuild the key from its Base64 string
 * on every call, so nothing is kept between calls.
 */
package sg.torneto.tgasdk.module.pay;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class DesEncryptUtils {

    private static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
    /**
     * Spaces are turned back into '+' before decoding, because form URL decoding changes '+' to a
     * space and Base64 text passed that way would otherwise fail to decode.
     */
    public static byte[] base64DecodeToBytes(String encryptByte){
        return Base64.decode(encryptByte.replace(" ", "+"), Base64.DEFAULT);
    }
    /**
     * Base64.DEFAULT adds a line break every 76 characters, so long outputs span several lines.
     */
    public static String base64EncodeFromBytes(byte[] decodeByte){
        return Base64.encodeToString(decodeByte,Base64.DEFAULT);
    }
        /**
         * Expects Base64 of a PKCS#8 encoded RSA private key; malformed input throws from
         * generatePrivate.
         */
        public static PrivateKey getPrivateKey(String key) throws Exception {
        byte[] keyBytes = base64DecodeToBytes(key);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }

    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = base64DecodeToBytes(key);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }
    /**
     * 128 bytes is one ciphertext block of a 1024-bit RSA key; ciphertext from a larger key would
     * be cut at the wrong boundaries.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    public static String privateDecrypt(String encrypted, String privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(privateKey));
        // Decodes directly instead of through base64DecodeToBytes, so spaces are not mapped back
        // to '+' here.
        byte[] encryptedData = Base64.decode(encrypted.getBytes("UTF-8"), Base64.DEFAULT);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            byteArrayOutputStream.write(cache, 0, cache.length);
            i++;
            // Example: 384 bytes of ciphertext give three blocks at offsets 0, 128 and 256, each
            // decrypted on its own and appended.
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        String result = new String(decryptedData);
        return result;
    }

    /**
     * 117 is 128 minus the 11 bytes that PKCS#1 v1.5 padding needs, the most plaintext one
     * 1024-bit block can carry. Example: 300 bytes go as 117, 117 and 66, producing 384 bytes of
     * ciphertext.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    public static String publicEncrypt(String str, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
        byte[] data = str.getBytes(DEFAULT_CHARSET);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 對數據加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return base64EncodeFromBytes(encryptedData);
    }
}
