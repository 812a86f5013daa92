/*
 * Provides AES/CBC encryption, PBKDF2 key derivation and HMAC-SHA1 URL signing. One lazily created
 * instance holds two Cipher objects. Because a Cipher keeps state between init and doFinal, the
 * instance methods lock on the instance around each init-then-doFinal pair. The static helpers
 * derive keys, join byte arrays and sign URLs without touching the shared ciphers.
 */
package com.sysabex.biputil;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import common.Logger;

public class CryptLib {

	/**
	 * Key derivation algorithm; PBKDF2WithHmacSHA1 below API 26
	 */
	private static final String keyDerivationAlgorithm = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O ? "PBKDF2WithHmacSHA1" : "PBKDF2WithHmacSHA256";

	/**
	 * Stays null until getInstance first succeeds in constructing.
	 */
	private static CryptLib instance = null;
	private Cipher cipherPkcs5;
	// This Pkcs7 padding works exactly like Pkcs5 but this name is only
	// familiar with java programmers
	private Cipher cipherPkcs7;

	private CryptLib() throws NoSuchAlgorithmException, NoSuchPaddingException {
		cipherPkcs7 = Cipher.getInstance("AES/CBC/PKCS7Padding");
		cipherPkcs5 = Cipher.getInstance("AES/CBC/PKCS5Padding");
	}

	/**
	 * use this method to get instance of this CryptLib.
	 *
	 * @return instance of CryptLib, or null if the ciphers are unavailable
	 */
	public static CryptLib getInstance() {
		// Double-checked locking: if the constructor throws, the exception is swallowed, instance
		// stays null, and a later call tries again.
		if (instance == null) {
			synchronized (CryptLib.class) {
				if (instance == null) {
					try {
						instance = new CryptLib();
					}
					catch (Exception e) {
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Encryption mode enumeration
	 */
	public enum EncryptMode {
		ENCRYPT, DECRYPT
	}

	// encrypt/decrypt a byte array in AES/CBC/PKCS7Padding mode
	public final byte[] aesPkcs7(byte[] inBuffer, byte[] inKey, EncryptMode mode, byte[] ivBuffer) throws InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException {
		// The key is zero-padded or truncated to 32 bytes, so AES-256 is always used; e.g. a
		// 20-byte key gets 12 trailing zeros. The IV gets the same treatment at 16 bytes.
		byte[] key = new byte[32]; // len 16, 24 or 32
		byte[] salt = new byte[16];
		byte[] outBuffer = null;

		int lenKey = Math.min(inKey.length, 32);
		int lensaltBuf = Math.min(ivBuffer.length, 16);

		System.arraycopy(inKey, 0, key, 0, lenKey);
		System.arraycopy(ivBuffer, 0, salt, 0, lensaltBuf);

		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		IvParameterSpec saltSpec = new IvParameterSpec(salt);

		// Held across init and doFinal so two threads cannot interleave on the shared cipher;
		// exceptions such as BadPaddingException from a wrong key propagate to the caller.
		synchronized (this) {
		if (mode == EncryptMode.ENCRYPT) {
			cipherPkcs7.init(Cipher.ENCRYPT_MODE, keySpec, saltSpec);
			outBuffer = cipherPkcs7.doFinal(inBuffer);


		}
		else {
			cipherPkcs7.init(Cipher.DECRYPT_MODE, keySpec, saltSpec);
			outBuffer = cipherPkcs7.doFinal(inBuffer);


		}
		}

		return outBuffer;
	}

	/**
	 * PBKDF2 key derivation.
	 */
	public static byte[] deriveKey(String password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Runs 10000 iterations to produce a 256-bit (32-byte) key; the password is trimmed first,
		// so leading or trailing spaces do not change the result.
		int iterations = 10000;
		int keyLength = 256;
		PBEKeySpec keySpec = new PBEKeySpec(password.trim().toCharArray(), salt, iterations, keyLength);

		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(keyDerivationAlgorithm);
		byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
		return keyBytes;
	}

	/**
	 * Returns bts1 followed by bts2 in a new array; e.g. [1,2] and [3] give [1,2,3].
	 */
	public static byte[] concatBytes(byte[] bts1, byte[] bts2) {
		byte[] newBts = Arrays.copyOf(bts1, bts1.length + bts2.length);
		System.arraycopy(bts2, 0, newBts, bts1.length, bts2.length);
		return newBts;
	}

	public static String signUrl(String url, String key) throws Exception {
		URL myUrl = new URL(url);
		// Accepts a URL-safe Base64 key by mapping - and _ back to the standard alphabet before
		// decoding.
		String b64Key = key.replace('-', '+').replace('_', '/');
		byte[] secret = Base64.decode(b64Key, 0);
		// Only the path and query are signed; the scheme, host and any port are outside the MAC.
		String strUrl = myUrl.getPath() + '?' + myUrl.getQuery();

		SecretKeySpec shaKey = new SecretKeySpec(secret, "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(shaKey);
		byte[] newSign = mac.doFinal(strUrl.getBytes());
		String encodedSign = new String(Base64.encode(newSign, Base64.NO_WRAP));
		// Switches the signature to the URL-safe alphabet so it can sit in the query string
		// unescaped.
		if (encodedSign.contains("+")) {
			encodedSign = encodedSign.replace('+', '-');
		}
		if (encodedSign.contains("/")) {
			encodedSign = encodedSign.replace('/', '_');
		}

		// The rebuilt URL keeps the protocol and host but drops any port.
		return myUrl.getProtocol() + "://" + myUrl.getHost() + strUrl + "&signature=" + encodedSign;
	}

	public final String encryptPkcs5(String plainText, String pass, String inputSalt) throws UnsupportedEncodingException {
		String outString = "";
		synchronized (this) {
			// The UTF-8 bytes of inputSalt become the IV and those of pass the AES key, so they
			// must be 16 bytes and 16, 24 or 32 bytes respectively; any other length makes init
			// throw, which the catch handles.
			IvParameterSpec iv = new IvParameterSpec(inputSalt.getBytes("UTF-8"));
			SecretKeySpec skeySpec = new SecretKeySpec(pass.getBytes("UTF-8"), "AES");
			try {
				cipherPkcs5.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
				// plainText is encoded with the platform default charset, unlike the key and IV;
				// flag 2 is Base64.NO_WRAP.
				byte[] cipherText = cipherPkcs5.doFinal(plainText.getBytes());
				// Base64 encoded string, it doesn't uses any fancy urlencoding
				// stuff
				return Base64.encodeToString(cipherText, 2);
			}
			catch (Exception e) {
				// On any failure the error is logged and the empty outString is returned instead
				// of an exception.
				Logger.error("CryptLib", "encryptWithPKCS5Padding", e);
				Logger.log("encryptWithPKCS5Padding", e);
			}
		}
		return outString;
	}
}
