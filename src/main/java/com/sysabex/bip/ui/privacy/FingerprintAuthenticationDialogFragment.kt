/*
 * Shows a fingerprint prompt as a dialog and reports the outcome to the host through
 * FingerprintDialogListener. When the view is set up, it builds a FingerprintPresenter over the
 * image, animation, status text and button, and dismisses itself if there is no fingerprint
 * hardware or no enrolled finger. Each resume either starts authentication or, under a stored
 * lockout, shows an error and schedules authentication through LockoutTimer; each pause cancels
 * the presenter's listening. Authentication first generates a keystore key under the JID alias and
 * wraps an encrypting cipher for it in a CryptoObject for the presenter. The listener is a
 * lateinit property that showDialog and view setup call, so it must be set before showDialog.
 */
package com.sysabex.bip.ui.privacy

import android.content.DialogInterface
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.sysabex.bip.R
import com.sysabex.bip.theme.components.BipThemeDialogFragment
import com.sysabex.biputil.BIPLogSeverity
import com.sysabex.biputil.BipPrivacyUtil

import java.io.IOException
import java.nio.ByteBuffer
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator

import com.sysabex.bip.logger.AppLogger
import o.CharCipher
import o.FingerprintPresenter
import o.FingerprintPresenter.FingerprintPresenterCallback
import com.sysabex.data.util.JidUtils
import o.LockoutTimer
import o.ThemeColors
import o.ViewUtils2
import o.WindowThemer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Acts as the presenter's callback, so failed scans arrive in onAuthError and reset requests
 * arrive in resetAndNotify; presenter, cryptoObject and the key fields are lateinit and are filled
 * only in onViewCreated and initKeyStoreAndKeyGenerator.
 */
class FingerprintAuthenticationDialogFragment : BipThemeDialogFragment(), FingerprintPresenterCallback {

    private lateinit var secondDialogButton: Button
    private lateinit var fingerprintContainer: View

    private lateinit var keyStore: KeyStore

    private lateinit var keyGenerator: KeyGenerator

    private lateinit var cryptoObject: FingerprintManager.CryptoObject
    private lateinit var presenter: FingerprintPresenter
    /**
     * Alias of the keystore key, read once when the fragment is constructed; both key generation
     * and the cipher's key lookup use it.
     */
    private val keyName = JidUtils.getJid()
    /**
     * Runs delayed calls to authenticate after a lockout; onDestroy disposes what it keeps in
     * least.
     */
    private val scheduler = LockoutTimer()
    lateinit var listener: FingerprintDialogListener

    /** The prompt is offered only where a fingerprint can be read. */
    fun canShow(): Boolean = common.FingerprintHelper.isAvailable()

    /** [canShow] under the older passcode screen's name. */
    fun isFingerprintAvailable(): Boolean = canShow()

    /** Shows the dialog and tells the host so. */
    fun showDialog(manager: androidx.fragment.app.FragmentManager, tag: String?) {
        // show only commits a fragment transaction, so the listener hears onFingerprintDialogShown
        // before the view exists and before onFingerprintReady.
        show(manager, tag)
        listener.onFingerprintDialogShown()
    }

    fun dismissDialog(): Unit = dismiss()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its presenter and pending timer, across configuration changes
        // while the view is rebuilt.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fingerprint_dialog_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if the fragment is added without a dialog; the title feature must be
        // requested before the window's content is set.
        dialog!!.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            WindowThemer.applyBackgroundColor(ThemeColors.getInstance().theme, it.window, R.attr.staticColorTransparent)
        }
        fingerprintContainer = view.findViewById(R.id.fingerprint_container)

        secondDialogButton = view.findViewById(R.id.second_dialog_button)
        secondDialogButton.text = getString(R.string.passcode_dialog_enter)
        secondDialogButton.setOnClickListener { dismiss() }
        val animationView =
            view.findViewById<LottieAnimationView>(R.id.fingerprint_animation_view).apply {
                renderMode = RenderMode.HARDWARE
            }

        presenter = FingerprintPresenter(
            ThemeColors.getInstance().theme,
            requireActivity().getSystemService(FingerprintManager::class.java),
            view.findViewById(R.id.fingerprint_image_view),
            animationView,
            view.findViewById(R.id.fingerprint_status),
            secondDialogButton,
            this
        )

        // Registers the presenter with the base class's theme listeners.
        addThemeListener(presenter)

        presenter.let {
            // Without hardware or an enrolled finger the dialog dismisses itself and returns
            // before super.onViewCreated, so onFingerprintReady is never sent.
            if (!(it.fingerprintManager.isHardwareDetected && it.fingerprintManager.hasEnrolledFingerprints())) {
                dismiss()
                return
            } else {
                ViewUtils2.setVisible(true, fingerprintContainer)
                listener.onFingerprintReady()
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        presenter.let {
            // Checked again on every resume, because fingers can be removed in system settings
            // while the app is paused.
            if (!(it.fingerprintManager.isHardwareDetected && it.fingerprintManager.hasEnrolledFingerprints())) {
                dismiss()
                return
            }
        }

        // The pair gives whether the lockout is still on and a time value; the delay below is
        // LOCKOUT_DURATION minus that value, e.g. a duration of 30 and a value of 10 retries after
        // 20, in whatever unit LockoutTimer.schedule takes.
        val lockoutState = BipPrivacyUtil.getLockoutState()
        val isDisabled = lockoutState.first
        val remaining = lockoutState.second
        if (!isDisabled) {
            // Clears the stored lockout flag before listening again.
            BipPrivacyUtil.setLockedOut(false)

            authenticate()
        } else {
            presenter.showError(
                getString(R.string.fingerprint_attempts_error),
                false
            )

            val delay = BipPrivacyUtil.LOCKOUT_DURATION - remaining
            // The retry runs authenticate on the main thread, where the presenter's views live.
            scheduler.schedule(delay, this::authenticate, AndroidSchedulers.mainThread())
        }
    }

    override fun onPause() {
        super.onPause()

        presenter.let {
            // Sets selfCancelled before the cancel is raised; nulling the signal afterwards makes
            // a later pause or onAuthError skip the cancel.
            val cancellationSignal = it.cancellationSignal
            if (cancellationSignal != null) {
                it.selfCancelled = true
                cancellationSignal.cancel()
            }
            it.cancellationSignal = null
        }
    }

    override fun onDestroy() {
        // Disposes the Disposable held in scheduler.least, if there is one and it is still live,
        // so a scheduled authenticate does not run after destruction.
        scheduler.least?.let {
            if (!it.isDisposed) it.dispose()
        }
        super.onDestroy()
    }

    private fun authenticate() {
        // Listening starts only when the key and cipher were set up; otherwise the error has been
        // logged and the dialog stays open without listening.
        if (initKeyStoreAndKeyGenerator()) {
            this.presenter.startListening(cryptoObject)
        }
    }

    // Create FingerprintManager cipher.
    fun initKeyStoreAndKeyGenerator(): Boolean = try {
        // Errors of these five kinds during key generation are logged through KeyStoreErrorLogger
        // and do not end the method; the key lookup below decides success.
        try {
            keyStore = KeyStore.getInstance(decodeString('\u0000', 15, 446).intern())
            keyGenerator = KeyGenerator.getInstance(
                decodeString('\u0000', 3, 500).intern(),
                decodeString('\u0000', 15, 446).intern()
            )
            // load(null) initialises a provider-backed keystore that has no stream to read.
            keyStore.load(null)
            val paramBuilder =
                KeyGenParameterSpec.Builder(
                    keyName,
                    (KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                )
            // Because user authentication is required, the key can only be used after the user
            // authenticates, which is why the cipher is handed over in a CryptoObject.
            paramBuilder.setBlockModes(decodeString('\u0000', 3, 561).intern())
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(decodeString('\u0000', 12, 564).intern())

            keyGenerator.init(paramBuilder.build())
            keyGenerator.generateKey()
        } catch (e: KeyStoreException) {
            KeyStoreErrorLogger.invoke(e)
        } catch (e: IOException) {
            KeyStoreErrorLogger.invoke(e)
        } catch (e: NoSuchAlgorithmException) {
            KeyStoreErrorLogger.invoke(e)
        } catch (e: CertificateException) {
            KeyStoreErrorLogger.invoke(e)
        } catch (e: InvalidAlgorithmParameterException) {
            KeyStoreErrorLogger.invoke(e)
        }
        // The keystore is fetched and loaded again, so this step still has one when generation
        // failed before keyStore was assigned; any exception from here goes to the outer catch.
        keyStore = KeyStore.getInstance(decodeString('\u0000', 15, 446).intern())
        keyStore.load(null)
        val cipher = run {
            val c = Cipher.getInstance(
                decodeString('\u0000', 20, 638).intern()
            )
            // If no key exists under keyName, getKey returns null, init throws, and the method
            // returns false.
            c.init(Cipher.ENCRYPT_MODE, keyStore.getKey(keyName, null))
            c
        }
        cryptoObject = FingerprintManager.CryptoObject(cipher)
        true
    } catch (e: Exception) {
        logInitError(e)
    }

    /**
     * Logs the failure and always returns false, so the outer catch can use the result as the
     * method's value.
     */
    private fun logInitError(e: Exception): Boolean = run {
        AppLogger.log(
            0,
            BIPLogSeverity.ERROR,
            decodeString('\u090f', 21, 658).intern(),
            decodeString('\udd9d', 12, 679).intern() + e.message,
            null
        )
        false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onDismissed()
    }

    override fun resetAndNotify() {
        // Acts only while resumed, so a reset requested while paused is dropped.
        if (isResumed) {
            dismiss()
            listener.onRetry()
        }
    }

    override fun onAuthError(errorMsgId: Int) {
        // Repeats the cancel steps from onPause, so a failed scan stops listening.
        val cancellationSignal = presenter.cancellationSignal
        if (cancellationSignal != null) {
            presenter.selfCancelled = true
            cancellationSignal.cancel()
        }
        presenter.cancellationSignal = null

        // On a hardware lockout, authentication is retried after the full LOCKOUT_DURATION and the
        // lockout is recorded through BipPrivacyUtil.
        if (errorMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            val remaining = BipPrivacyUtil.LOCKOUT_DURATION
            scheduler.schedule(
                remaining,
                this::authenticate,
                AndroidSchedulers.mainThread()
            )

            BipPrivacyUtil.setLockedOut(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The host screen; the older passcode screen implements the same under its names (each pair hands on to the other). */
    interface FingerprintDialogListener {
        /**
         * Does nothing by default; hosts override only what they need.
         */
        fun onFingerprintReady() {}
        fun onDismissed(): Unit = onFingerprintDialogDismissed()
        fun onRetry(): Unit = onFingerprintAuthenticated()

        /**
         * onRetry, sent from resetAndNotify, reaches hosts that only implement
         * onFingerprintAuthenticated.
         */
        fun onFingerprintAuthenticated(): Unit = onRetry()
        fun onFingerprintDialogDismissed(): Unit = onDismissed()

        /** The dialog is showing (the older passcode screen shows its blurred picture then). */
        fun onFingerprintDialogShown() {}
    }

    /**
     * Logs key-generation failures with a tag and a prefix built by decode, followed by the
     * exception message.
     */
    private object KeyStoreErrorLogger : (Exception) -> Unit {
        private val gridKey = '\u0005'
        private val alphabet = charArrayOf()

        override
        fun invoke(e: Exception) {
            AppLogger.log(
                0,
                BIPLogSeverity.ERROR,
                decode(21, 66, charArrayOf()).intern(),
                decode(29, 64, charArrayOf()).intern() + e.message,
                null
            )
        }

        // Decodes a string whose characters are encrypted in pairs over a character grid.
        private fun decode(length: Int, offset: Byte, data: CharArray): String {
            val table = alphabet
            val key = gridKey
            val result = CharArray(length)
            var pairedLength = length
            // With an odd length, the last character has no partner and is decoded alone by
            // subtracting offset, e.g. length 21 pairs indices 0 to 19 and handles index 20 here.
            if (pairedLength % 2 != 0) {
                pairedLength--
                result[pairedLength] = (data[pairedLength].code - offset).toChar()
            }
            if (pairedLength > 1) {
                var index = 0
                while (index < pairedLength) {
                    val first = data[index]
                    val second = data[index + 1]
                    // A pair of equal characters is decoded by subtracting offset from both.
                    if (first == second) {
                        result[index] = (first.code - offset).toChar()
                        result[index + 1] = (second.code - offset).toChar()
                        index += 2
                        continue
                    }
                    val firstRow = CharCipher.rowOf(first, key)
                    val firstColumn = CharCipher.columnOf(first, key)
                    val secondRow = CharCipher.rowOf(second, key)
                    val secondColumn = CharCipher.columnOf(second, key)
                    // When both characters share a column, both rows are moved with
                    // CharCipher.shift and the table is read at the same column.
                    if (firstColumn == secondColumn) {
                        val shiftedFirstRow = CharCipher.shift(firstRow, key)
                        val shiftedSecondRow = CharCipher.shift(secondRow, key)
                        result[index] = table[CharCipher.cellAt(shiftedFirstRow, firstColumn, key)]
                        result[index + 1] = table[CharCipher.cellAt(shiftedSecondRow, secondColumn, key)]
                    } else if (firstRow == secondRow) {
                        val shiftedFirstColumn = CharCipher.shift(firstColumn, key)
                        val shiftedSecondColumn = CharCipher.shift(secondColumn, key)
                        result[index] = table[CharCipher.cellAt(firstRow, shiftedFirstColumn, key)]
                        result[index + 1] = table[CharCipher.cellAt(secondRow, shiftedSecondColumn, key)]
                    } else {
                        // Otherwise each character takes the other's column and keeps its own row.
                        result[index] = table[CharCipher.cellAt(firstRow, secondColumn, key)]
                        result[index + 1] = table[CharCipher.cellAt(secondRow, firstColumn, key)]
                    }
                    index += 2
                }
            }
            return String(result)
        }
    }

    companion object {
        /**
         * Filled once by the companion's init before any decodeString call, and shared by all
         * instances.
         */
        private lateinit var encodedChars: CharArray
        private var xorKey = 0L

        init {
            loadEncodedChars()
        }

        // Decodes a string stored XOR-encoded in the static character table.
        @JvmStatic
        fun decodeString(key: Char, length: Int, offset: Int): String {
            // Each character is table[offset + i] xor (i * xorKey) xor key, cut to 16 bits, so at
            // i = 0 only key applies; offset + length must stay within the 716-character table,
            // and the largest call here, offset 679 with length 12, ends at 691.
            val chars = CharArray(length)
            var index = 0
            while (index < length) {
                chars[index] = (encodedChars[offset + index].code.toLong() xor (index * xorKey) xor key.code.toLong())
                    .toInt().toChar()
                index++
            }
            return String(chars)
        }

        private fun loadEncodedChars() {
            val chars = CharArray(716)
            // Reads the string's ISO-8859-1 bytes two at a time as big-endian chars, so 716 chars
            // need 1432 bytes.
            ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(chars, 0, 716)
            encodedChars = chars
            // Sets the multiplier for decodeString's per-index XOR mask.
            xorKey = 5731039651761357857L
        }
    }
}
