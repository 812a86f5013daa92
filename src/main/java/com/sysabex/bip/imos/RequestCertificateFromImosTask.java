/*
 * Runs on its own thread to request a certificate for a subscriber. It pairs the certificate with
 * a supplied private key in a new key store and writes that store to a private app file. run calls
 * fetchCertificate, which Base64-encodes the subscriber id, asks the injected presenter's service
 * for a certificate, rebuilds the private key from its PKCS#8 bytes and stores both. The boolean
 * outcome goes back to the caller's handler in a Bundle. Log texts, algorithm names, aliases and
 * file names are rebuilt by decodeString from a static char table, and all three helpers rewrite
 * the shared static counters.
 */
package com.sysabex.bip.imos;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.sysabex.bip.BipApplication;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Imos.response.RequestCertificateResponseBean;

import dagger.Lazy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

import com.sysabex.bip.logger.AppLogger;
import o.PreferenceStore;
import o.CertUtil;
import o.AuthPresenter;
import javax.inject.Inject;

public class RequestCertificateFromImosTask extends Thread {
	private Handler handler;
	private Context context;
	private String subscriberId;
	private String privateKeyString;
	/**
	 * Outcome posted by run; it starts false, so a thrown failure reports false.
	 */
	private boolean certificateSaved = false;
	/**
	 * Set by the injection in the constructor; Lazy delays creating the presenter until
	 * fetchCertificate calls get on the worker thread.
	 */
	@Inject
	public Lazy<AuthPresenter> imosPresenter;

	private static int opCounter;
	private static char[] keyChars = {};
	private static int opIndex = 1;
	private static long keyMask = -1752754794778603991L;

	/**
	 * The context's application must be a BipApplication, because the constructor casts it to
	 * inject imosPresenter before the thread starts.
	 */
	public RequestCertificateFromImosTask(Context context, Handler handler, String subscriberId, String privateKeyString) {
		this.context = context;
		this.handler = handler;
		this.subscriberId = subscriberId;
		this.privateKeyString = privateKeyString;
		((BipApplication) context.getApplicationContext()).getApplicationComponent().inject(this);
	}

	@Override
	public void run() {
		int i = opCounter + 95;
		opIndex = i % 128;
		try {
			certificateSaved = fetchCertificate();
			i = opCounter + 95;
			opIndex = i % 128;
		} catch (Throwable e) {
			// any failure keeps the previous result
		}
		// The reply is sent even when fetchCertificate throws, because the catch above swallows
		// the error.
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putBoolean(decodeString((char) 0, 6, 0).intern(), certificateSaved);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	private boolean fetchCertificate() {
		String logTag = decodeString((char) 50377, 30, 6).intern();
		String startMessage = decodeString((char) 0, 27, 36).intern();
		AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, logTag, startMessage, null);
		AuthPresenter auth = imosPresenter.get();
		String putToSubId2 = base64Encode(subscriberId);
		String tag = decodeString((char) 41398, 11, 63).intern();
		// The subscriber id is sent Base64-encoded, and the second argument is a decoded constant.
		RequestCertificateResponseBean response = auth.service.requestCertificate(putToSubId2, tag);
		// A null response or an empty crt both fall through to the failure log and the false
		// return at the end.
		if (response != null) {
			int i = opCounter + 13;
			opIndex = i % 128;
			if (!TextUtils.isEmpty(response.crt)) {
				i = opIndex + 59;
				opCounter = i % 128;
				// The branch depends only on the parity of the static counters, not on the
				// response, and both arms only log.
				if (i % 2 == 0) {
					String str0 = decodeString((char) 50061, 47, 74).intern();
					AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, logTag, str0, null);
				} else {
					AppLogger.LogWriter.logFormatted(1, BIPLogSeverity.INFO, logTag, decodeString((char) 50061, 28, 20).intern(), null, new Object[1]);
				}
				OutputStream fOut = null;
				try {
					PrivateKey privateKey = null;
					// The key string holds Base64 PKCS#8 bytes; if decoding gives null, privateKey
					// stays null and the method returns false below.
					byte[] encodedKey = CertUtil.decodeBase64(privateKeyString);
					if (encodedKey != null) {
						KeyFactory keyFactory = KeyFactory.getInstance(decodeString((char) 0, 3, 481).intern());
						KeySpec spec = new PKCS8EncodedKeySpec(encodedKey);
						privateKey = keyFactory.generatePrivate(spec);
					} else {
						AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, decodeString((char) 50377, 30, 6).intern(), decodeString((char) 61844, 82, 399).intern(), null);
					}
					if (privateKey == null) {
						i = opIndex + 101;
						opCounter = i % 128;
						String str0a = decodeString((char) 0, 62, 121).intern();
						AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, logTag, str0a, null);
						return false;
					}
					CertUtil.prepareKeyStore(context);
					// Flag 0 is Base64.DEFAULT, and the chain has exactly one element, the
					// returned certificate.
					ByteArrayInputStream cert = new ByteArrayInputStream(Base64.decode(response.crt, 0));
					CertificateFactory x = CertificateFactory.getInstance(decodeString((char) 58695, 5, 183).intern());
					Certificate finalCert = x.generateCertificate(cert);
					Certificate[] chain = {finalCert};
					KeyStore keyStore = KeyStore.getInstance(decodeString((char) 49230, 6, 188).intern());

					// Loading with nulls creates an empty store, and MODE_PRIVATE replaces the
					// file, so the saved store holds only this one entry.
					keyStore.load(null, null);
					// The store password comes from preferences, defaulting to empty, while the
					// key entry itself gets an empty password.
					String keyPass = PreferenceStore.get(decodeString((char) 15696, 8, 194).intern(), "");
					keyStore.setKeyEntry(decodeString((char) 8879, 14, 202).intern(), privateKey, "".toCharArray(), chain);
					fOut = BipApplication.getAppContext().openFileOutput(decodeString((char) 0, 14, 216).intern(), Context.MODE_PRIVATE);
					keyStore.store(fOut, keyPass.toCharArray());
					AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, logTag, decodeString((char) 0, 63, 230).intern(), null);
					return true;
				} catch (Exception e) {
					String msg2 = decodeString((char) 0, 62, 293).intern();
					AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, logTag, msg2, null);
					return false;
				} finally {
					if (fOut != null) {
						try {
							fOut.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
		String s = decodeString((char) 0, 44, 355).intern();
		AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, logTag, s, null);
		return false;
	}

	/**
	 * If the charset is unsupported, the input is returned unencoded; flag 0 is Base64.DEFAULT,
	 * whose output ends with a newline.
	 */
	private static String base64Encode(String s) {
		byte[] b;
		try {
			b = s.getBytes(decodeString((char) 6101, 5, 484).intern());
		} catch (UnsupportedEncodingException e) {
			return s;
		}
		int i = opIndex + 15;
		opCounter = i % 128;
		String str = Base64.encodeToString(b, 0);
		i = opCounter + 47;
		opIndex = i % 128;
		if (i % 2 == 0) {
			// throws NullPointerException on this counter state
			((Object) null).hashCode();
		}
		return str;
	}

	/**
	 * Each output char is table[offset+index] XOR (index*keyMask) XOR key, cut to 16 bits. For
	 * example, at index 0 the mask term is 0, so the first char is table[offset] XOR key.
	 * offset+length must stay within keyChars.
	 */
	private static String decodeString(char key, int length, int offset) {
		char[] result = new char[length];

		int i = opIndex + 87;
		opCounter = i % 128;
		int index = 0;
		while (index < length) {
			result[index] = (char) (keyChars[offset + index] ^ index * keyMask ^ key);
			index++;
			// opCounter does not change inside the loop, so every pass writes the same value,
			// (opCounter+1)%128, to opIndex.
			i = opCounter + 1;
			opIndex = i % 128;
		}

		String str = new String(result);
		i = opCounter + 63;
		opIndex = i % 128;
		if (i % 2 == 0) {
			// throws NullPointerException on this counter state
			int unusedLength = ((Object[]) null).length;
		}
		return str;
	}
}
