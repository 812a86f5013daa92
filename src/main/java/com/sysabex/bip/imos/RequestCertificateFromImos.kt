/*
 * Turns a certificate response into a PKCS#12 keystore file. The PEM RSA key given at construction
 * is rewrapped from PKCS#1 to PKCS#8, parsed, paired with the response's Base64 X.509 certificate
 * and stored as selfsigned.p12 in app-private storage. The companion logs the start, rejects an
 * empty certificate and Base64-encodes strings. The init block injects the context and presenter
 * from the application component, so the application must already exist.
 */
package com.sysabex.bip.imos

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.sysabex.bip.BipApplication
import com.sysabex.bip.imos.response.RequestCertificateResponseBean as CertificateBean
import o.ImosPresenter
import common.Logger
import com.sysabex.biputil.PreferenceHelper
import dagger.Lazy
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.PKCS8EncodedKeySpec
import javax.inject.Inject

class RequestCertificateFromImos(
    val certificatePem: String,
    private val keyPem: String
) {

  @Inject
  lateinit var context: Context

  @Inject
  lateinit var imosPresenter: Lazy<ImosPresenter<Any>>

  init {
    (BipApplication.getAppContext() as BipApplication).appComponent.inject(this)
  }

  /**
   * Returns false when the key lacks the PKCS#1 PEM marker, and true once the keystore is written.
   * Key, certificate and file errors propagate as exceptions.
   */
  fun onCertificateResponse(bean: CertificateBean): Boolean {
    val crt: String = bean.crt
    Logger.info(TAG, "certificate request response received, not null")

    val pkcs8Bytes: ByteArray?
    if (!keyPem.contains("--BEGIN RSA PRIVATE KEY--")) {
      Logger.info("KeystoreUtils", "buildPKCS8Key Invalid cert format")
      pkcs8Bytes = null
    } else {
      // Wrap the PKCS#1 key in a PKCS#8 header and patch in the sequence and octet-string lengths
      val pkcs1Bytes = Base64.decode(keyPem.replace(Regex("-----\\w+ RSA PRIVATE KEY-----"), ""), Base64.DEFAULT)
      // For example, a 1190-byte PKCS#1 key gives a 1216-byte buffer. Offsets 2–3 receive 1212
      // (the total minus 4) and offsets 24–25 receive 1190, each as the two bytes that
      // BigInteger.toByteArray yields, 0x04BC and 0x04A6.
      val totalLength = pkcs1Bytes.size + 26
      pkcs8Bytes = ByteArray(totalLength)
      System.arraycopy(Base64.decode("MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKY=", Base64.DEFAULT), 0, pkcs8Bytes, 0, 26)
      System.arraycopy(BigInteger.valueOf((totalLength - 4).toLong()).toByteArray(), 0, pkcs8Bytes, 2, 2)
      System.arraycopy(BigInteger.valueOf(pkcs1Bytes.size.toLong()).toByteArray(), 0, pkcs8Bytes, 24, 2)
      System.arraycopy(pkcs1Bytes, 0, pkcs8Bytes, 26, pkcs1Bytes.size)
    }

    val privateKey: PrivateKey?
    if (pkcs8Bytes == null) {
      Logger.info(TAG, "certificate request keystore generatePrivateKey: invalid format, failed, returning")
      privateKey = null
    } else {
      privateKey = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(pkcs8Bytes))
    }

    if (privateKey == null) {
      Logger.info(TAG, "keystore requestCertificate: private key is null, return false")
      return false
    }

    val appContext = BipApplication.getAppContext()
    Logger.info("KeystoreUtils", "certificate request deleteOldCertificate deleting old file")
    try {
      // Removes any earlier keystore, and a failure here is only logged before the new file is
      // written.
      appContext.deleteFile("selfsigned.p12")
    } catch (e: Exception) {
      Logger.error("KeystoreUtils", "deleteOldCertificate failed")
    }
    val certificateStream: InputStream = ByteArrayInputStream(Base64.decode(crt, Base64.DEFAULT))
    val certificates = arrayOf<Certificate>(CertificateFactory.getInstance("X.509").generateCertificate(certificateStream))
    val keyStore = KeyStore.getInstance("PKCS12")
    keyStore.load(null, null)
    // This preference password protects the stored file, while the key entry itself gets an empty
    // password. A null value makes the !! below throw.
    val password = PreferenceHelper.getString("password", "", true)
    keyStore.setKeyEntry("selfsigned_key", privateKey, "".toCharArray(), certificates)
    val outputStream = BipApplication.getAppContext().openFileOutput("selfsigned.p12", Context.MODE_PRIVATE)
    keyStore.store(outputStream, password!!.toCharArray())
    Logger.info(TAG, "certificate request keystore store key-chain success, returning")
    outputStream?.close()

    return true
  }

  companion object {

    private const val TAG = "RequestCertificateFromImos"

    fun logRequestStarted() {
      Logger.info(TAG, "certificate request started")
    }

    @Throws(Exception::class)
    fun validateResponse(bean: CertificateBean) {
      if (TextUtils.isEmpty(bean.crt)) {
        // Rejects a null or empty crt before onCertificateResponse would try to decode it.
        throw Exception("certificate request  response received, null")
      }
    }

    /**
     * Uses Android's DEFAULT flags, so the output is line-wrapped and ends with a newline.
     */
    fun encode(input: String): String {
      try {
        val bytes = input.toByteArray(Charset.forName("UTF-8"))
        return Base64.encodeToString(bytes, Base64.DEFAULT)
      } catch (e: UnsupportedEncodingException) {
        return input
      }

    }
  }
}
