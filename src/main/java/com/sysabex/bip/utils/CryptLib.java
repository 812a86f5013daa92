/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, taking the key and IV as
 * strings. encrypt and decrypt both hand off to crypt, which copies the UTF-8 bytes of key and IV
 * into fixed 32- and 16-byte buffers and builds the specs. crypt then runs the one Cipher,
 * Base64-encoding the ciphertext or decoding the input first. The buffers and the Cipher are
 * instance fields that each call rewrites.
 */
package com.sysabex.bip.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * How to Use
 * =============================================================================
 * new CryptLib().encrypt("plain text", "secretKey", "iv"); //encrypt
 * new CryptLib().decrypt("cipher text", "secretKey", "iv"); //decrypt
 */

public class CryptLib {

	/**
	 * The Cipher is created when the instance is built, which is why the constructor declares
	 * NoSuchAlgorithmException and NoSuchPaddingException; cipher.init on each call sets the mode
	 * again.
	 */
	Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	byte[] key = new byte[32]; //256 bit key space
	byte[] iv = new byte[16];  //128 bit IV

	enum EncryptMode {
		ENCRYPT, DECRYPT;
	}

	public CryptLib() throws NoSuchAlgorithmException, NoSuchPaddingException {
		super();
	}

	private String crypt(String text, String key, EncryptMode mode, String iv)
	throws UnsupportedEncodingException, InvalidKeyException,
	InvalidAlgorithmParameterException, IllegalBlockSizeException,
	BadPaddingException 
	{
		String Result = "";

		// wrong key length
		int keyLen = key.getBytes("UTF-8").length;
		// A key longer than 32 bytes is cut to its first 32; for example, a 40-byte key copies
		// bytes 0 to 31 and a 10-byte key copies all 10.
		if (key.getBytes("UTF-8").length > this.key.length)
			keyLen = this.key.length;

		// wrong iv length
		int ivLen = iv.getBytes("UTF-8").length;
		// In the same way, the IV keeps at most its first 16 UTF-8 bytes.
		if (iv.getBytes("UTF-8").length > this.iv.length)
			ivLen = this.iv.length;

		//Init key and IV
		Arrays.fill(this.key, (byte) 0);
		Arrays.fill(this.iv, (byte) 0);
		System.arraycopy(key.getBytes("UTF-8"), 0, this.key, 0, keyLen);
		// Bytes past keyLen and ivLen stay zero, as the buffers are cleared above on every
		// call.
		System.arraycopy(iv.getBytes("UTF-8"), 0, this.iv, 0, ivLen);

		SecretKeySpec secretKeySpecy = new SecretKeySpec(this.key, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(this.iv);

		if (mode.equals(EncryptMode.ENCRYPT)) //encrypt
		{
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpecy, ivSpec);
			byte[] results = cipher.doFinal(text.getBytes("UTF-8"));
			Result = Base64.encodeToString(results, Base64.DEFAULT);
		}
		if (mode.equals(EncryptMode.DECRYPT)) //decrypt
		{
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpecy, ivSpec);
			// Decoding with DEFAULT skips the line breaks that DEFAULT encoding puts into
			// encrypt's output, so that output can be passed back unchanged.
			byte[] decodedValue = Base64.decode(text.getBytes(),
					Base64.DEFAULT);
			byte[] decryptedVal = cipher.doFinal(decodedValue);
			Result = new String(decryptedVal);
		}

		return Result;
	}

	public String encrypt(String text, String key, String iv) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
	{
		return crypt(text, key, EncryptMode.ENCRYPT, iv);
	}

	public String decrypt(String text, String key, String iv) throws InvalidKeyException, UnsupportedEncodingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
	{
		return crypt(text, key, EncryptMode.DECRYPT, iv);
	}
}
