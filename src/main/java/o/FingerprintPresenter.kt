/*
 * Starts a fingerprint read with a fresh cancellation signal and turns the platform's three
 * outcomes into screen and callback actions. A match goes straight to the callback. A finger that
 * is read but not matched shows a "not recognized" text. A hard error shows its text and reports
 * its code, unless selfCancelled is set. The theme is kept only so a theme change can replace it.
 */
package o

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/**
 * Listens for a fingerprint and shows how the read went: success hands on to the callback's retry,
 * an error shows its text; a lockout is reported to the callback.
 */
class FingerprintPresenter(
    var theme: StickerItemListener,
    val fingerprintManager: FingerprintManager,
    private val imageView: ImageView,
    private val animationView: LottieAnimationView,
    private val statusView: TextView,
    private val button: Button,
    private val callback: FingerprintPresenterCallback
) : StickerItemListener.ThemeChangeListener {

    /** Made with the app theme: paints with the same current theme as the themed lists see it. */
    constructor(
        theme: BipTheme,
        fingerprintManager: FingerprintManager,
        imageView: ImageView,
        animationView: LottieAnimationView,
        statusView: TextView,
        button: Button,
        callback: FingerprintPresenterCallback
    ) : this(StickerSettings.instance().currentTheme(), fingerprintManager, imageView, animationView, statusView, button, callback)

    interface FingerprintPresenterCallback {
        fun resetAndNotify()
        fun onAuthError(errorMsgId: Int)
    }

    /**
     * Replaced on each startListening, so it always belongs to the latest read.
     */
    var cancellationSignal: CancellationSignal? = null
    /**
     * While true, onAuthenticationError shows and reports nothing. startListening sets it back to
     * false for each new read.
     */
    var selfCancelled = false

    override fun applyTheme(theme: StickerItemListener) {
        this.theme = theme
    }

    fun startListening(cryptoObject: FingerprintManager.CryptoObject) {
        val signal = CancellationSignal()
        cancellationSignal = signal
        selfCancelled = false
        // The flags argument is 0, and the handler argument is null.
        fingerprintManager.authenticate(cryptoObject, signal, 0, object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                if (!selfCancelled) {
                    showError(errString.toString(), false)
                    callback.onAuthError(errorCode)
                }
            }

            // The platform keeps reading after a mismatch, so only the status text changes here
            // and the callback is not told.
            override fun onAuthenticationFailed() {
                showError(statusView.context.getString(com.sysabex.bip.R.string.fingerprint_not_recognized), true)
            }

            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
                callback.resetAndNotify()
            }
        }, null)
    }

    fun showError(message: String, retry: Boolean) {
        statusView.text = message
        // The button is enabled after either kind of error.
        button.isEnabled = true
    }
}
