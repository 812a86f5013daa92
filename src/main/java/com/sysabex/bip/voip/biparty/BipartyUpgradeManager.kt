/*
 * Gates the biparty call feature behind a forced-update check. Every public entry point wraps its
 * lambdas in Runnables and funnels them into checkAvailability. When the feature flag and
 * JidBasedFeatureHelper both report a forced update, checkAvailability shows a confirm dialog
 * instead of running the call. Each way out of that dialog records an analytics event and runs the
 * unavailable callback 300 ms later on a GlobalScope coroutine. The mask fields are set once in
 * the init block and are read only by decodeString, which serializes its work on DecodeState.lock.
 */
package com.sysabex.bip.voip.biparty

import android.content.Context
import android.view.View
import android.view.ViewConfiguration
import androidx.core.util.Pair
import com.sysabex.bip.BipApplication
import com.sysabex.bip.R
import com.sysabex.biputil.JidBasedFeatureHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Analytics
import o.CancelListener
import common.ConfirmDialogBuilder
import common.DecodeState
import com.sysabex.bip.utils.FeatureFlagsHolder as FeatureFlags
import java.lang.Runnable as Callback
import common.Logger
import o.StoreNavigator

object BipartyUpgradeManager {
    /**
     * These three masks are XORed into every char decodeString produces; initDecodeMasks assigns
     * them before any method can run.
     */
    private var decodeCharMask: Char = '\u0000'
    private var decodeLongMask: Long = 0L
    private var decodeIntMask: Int = 0

    /**
     * Runs once, on first access to the object, so the masks hold their final values before
     * trackEvent ever decodes.
     */
    init {
        initDecodeMasks()
    }

    /**
     * Each value maps to one fixed label in trackEvent.
     */
    enum class BipartyUpgradeEvent {
        FORCEUPDATE_OK, // OK
        FORCEUPDATE_CANCEL, // Cancel
        FORCEUPDATE_ALERT, // Show Alert
        UNSUPPORTED_OS_ALERT,
        UNSUPPORTED_OS_OK,
    }

    /**
     * No unavailable callback is passed, so leaving the dialog runs nothing; true means
     * onAvailable already ran synchronously.
     */
    @JvmStatic
    fun ensureAvailable(
        context: Context?,
        onAvailable: Callback?,
    ): Boolean {
        return checkAvailability(context, null, onAvailable)
    }

    /** ensureAvailableThen under the name the calls page's "new call" header calls. */
    @JvmStatic
    fun startUpgrade(context: Context?, onAvailable: () -> Unit): Boolean = ensureAvailableThen(context, onAvailable)

    /**
     * A null lambda becomes a Runnable that does nothing, so checkAvailability's result is
     * unchanged.
     */
    @JvmStatic
    fun ensureAvailableThen(
        context: Context?,
        onAvailable: (() -> Unit)?,
    ): Boolean {
        return checkAvailability(
            context,
            null,
            object : Callback {
                override fun run() {
                    onAvailable?.invoke()
                }
            },
        )
    }

    /**
     * onAvailable runs before this returns; onUnavailable runs about 300 ms after the user taps a
     * dialog button.
     */
    @JvmStatic
    fun ensureAvailableWithCallbacks(
        context: Context?,
        onUnavailable: (() -> Unit)?,
        onAvailable: (() -> Unit)?,
    ): Boolean {
        return checkAvailability(
            context,
            object : Callback {
                override fun run() {
                    onUnavailable?.invoke()
                }
            },
            object : Callback {
                override fun run() {
                    onAvailable?.invoke()
                }
            },
        )
    }

    /**
     * Returns false whenever an update is needed, even with a null context, in which case no
     * dialog is shown, no event is tracked and onUnavailable is never called. Example: flag off
     * gives true, after onAvailable has run.
     */
    @JvmStatic
    fun checkAvailability(
        context: Context?,
        onUnavailable: Callback?,
        onAvailable: Callback?,
    ): Boolean {
        val enabled: Boolean = FeatureFlags.instance().isEnabled("BIPARTY_FORCEUPDATE")
        val needsUpdate = enabled && JidBasedFeatureHelper.isBipartyForceUpdateActive()

        return if (needsUpdate) {
            Logger.info("BipartyUpgradeManager", "Biparty is not available, needs update.")
            context?.let {
                ConfirmDialogBuilder(it)
                    .setTitle(R.string.force_update_warning)
                    .setMessage(R.string.force_update_for_jitsi)
                    .setPositiveButton { goToStore(it, onUnavailable) }
                    .setNegativeButton { cancelAlert(onUnavailable) }
                    .setOnCancelListener(CancelListener(onUnavailable))
                    .show()
                // The alert event is counted only when a dialog is actually shown.
                trackEvent(BipartyUpgradeEvent.FORCEUPDATE_ALERT)
            }
            false
        } else {
            Logger.info("BipartyUpgradeManager", "Biparty is available.")
            onAvailable?.run()
            true
        }
    }

    private fun goToStore(
        context: Context,
        runnable: Callback?,
    ) {
        Logger.info("BipartyUpgradeManager", "going to Store")
        trackEvent(BipartyUpgradeEvent.FORCEUPDATE_OK)
        StoreNavigator.openStore(context)
        dismissWithDelay(runnable)
    }

    private fun cancelAlert(runnable: Callback?) {
        Logger.info("BipartyUpgradeManager", "cancel alert")
        trackEvent(BipartyUpgradeEvent.FORCEUPDATE_CANCEL)
        dismissWithDelay(runnable)
    }

    /**
     * Uses the application context rather than the caller's, so tracking needs no live screen. The
     * pair's key comes from decodeString; its value is the label.
     */
    private fun trackEvent(action: BipartyUpgradeEvent) {
        val context: Context = BipApplication.getAppContext()
        val label: String =
            when (action) {
                BipartyUpgradeEvent.FORCEUPDATE_OK -> ""
                BipartyUpgradeEvent.FORCEUPDATE_CANCEL -> "Cancel"
                BipartyUpgradeEvent.FORCEUPDATE_ALERT -> "AlertShow"
                BipartyUpgradeEvent.UNSUPPORTED_OS_ALERT -> "UnsupportedOSAlertShow"
                BipartyUpgradeEvent.UNSUPPORTED_OS_OK -> "UnsupportedOS"
            }
        Analytics.track(
            context,
            "BiParty_ForceUpdate",
            Pair.create(
                decodeString(
                    ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 25548).toChar(),
                    View.MeasureSpec.getMode(0),
                    charArrayOf(),
                    charArrayOf(),
                    charArrayOf(),
                ).intern(),
                label,
            ),
        )
    }

    /**
     * Same steps as cancelAlert; dismissAlert exposes it publicly.
     */
    private fun dismissAlertAndNotify(onDismissed: Callback?) {
        Logger.info("BipartyUpgradeManager", "dismiss alert")
        trackEvent(BipartyUpgradeEvent.FORCEUPDATE_CANCEL)
        dismissWithDelay(onDismissed)
    }

    /**
     * GlobalScope.launch with no dispatcher runs the callback on Dispatchers.Default, not the main
     * thread, and is not tied to any lifecycle; callers ignore the returned Job.
     */
    private fun dismissWithDelay(onDismissed: Callback?): Job {
        return GlobalScope.launch {
            delay(300)
            onDismissed?.run()
        }
    }

    /**
     * Same condition as checkAvailability, without UI or callbacks; the flag is checked first, so
     * the helper is skipped when the flag is off.
     */
    @JvmStatic
    fun isForceUpdateRequired(): Boolean {
        val android: Boolean = FeatureFlags.instance().isEnabled("BIPARTY_FORCEUPDATE")
        if (!android) return false
        return JidBasedFeatureHelper.isBipartyForceUpdateActive()
    }

    // Decodes an obfuscated string constant.
    private fun decodeString(
        key: Char,
        offset: Int,
        data: CharArray,
        seedB: CharArray,
        seedA: CharArray,
    ): String {
        // DecodeState.index and DecodeState.current are shared static fields, so the lock keeps
        // concurrent decodes from corrupting each other's loop. The seeds are cloned, so the
        // caller's arrays stay untouched.
        synchronized(DecodeState.lock) {
            val stateA = seedA.clone()
            val stateB = seedB.clone()
            stateA[0] = (key.code xor stateA[0].code).toChar()
            stateB[2] = (stateB[2].code + offset.toChar().code).toChar()
            val length = data.size
            val result = CharArray(length)
            DecodeState.index = 0
            // Both seeds need at least four slots. Example: at index 0, mixIndex is 2 and
            // targetIndex is 3; at index 5, mixIndex is 3 and targetIndex is 0.
            while (DecodeState.index < length) {
                val mixIndex = (DecodeState.index + 2) % 4
                val targetIndex = (DecodeState.index + 3) % 4
                DecodeState.current =
                    ((stateA[DecodeState.index % 4].code * 32718 + stateB[mixIndex].code) % 65535).toChar()
                // The quotient carries the high part of the product into stateB for the next step,
                // while the remainder above becomes the new stateA value.
                stateB[targetIndex] =
                    ((stateA[targetIndex].code * 32718 + stateB[mixIndex].code) / 65535).toChar()
                stateA[targetIndex] = DecodeState.current
                val position = DecodeState.index
                val input = data[DecodeState.index]
                // The XOR is done in Long and then narrowed to Int and Char, so only the low 16
                // bits reach the result.
                result[position] =
                    (
                        stateA[targetIndex].code.toLong() xor input.code.toLong() xor decodeLongMask xor
                            decodeIntMask.toLong() xor decodeCharMask.code.toLong()
                    ).toInt().toChar()
                DecodeState.index++
            }
            return String(result)
        }
    }

    @JvmStatic
    fun dismissAlert(onDismissed: Callback?) {
        dismissAlertAndNotify(onDismissed)
    }

    /**
     * Called only from init.
     */
    private fun initDecodeMasks() {
        decodeCharMask = '\u0000'
        decodeLongMask = 0L
        decodeIntMask = -1713002214
    }
}
