package com.sysabex.passcode

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.os.CancellationSignal
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import common.FingerprintHelper
import common.PasscodeLockState

/**
 * The fingerprint prompt over the passcode screen: a recognised fingerprint unlocks like the right passcode;
 * cancelling it returns to the passcode keyboard.
 */
@Suppress("DEPRECATION")
class FingerprintAuthenticationDialogFragment : DialogFragment() {
    private var cancellation: CancellationSignal? = null

    fun canShow(): Boolean = FingerprintHelper.isAvailable() && !isAdded

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.passcode_fingerprint_hint)
            .setNegativeButton(R.string.passcode_fingerprint_use_passcode, null)
            .create()

    override fun onResume() {
        super.onResume()
        val manager = requireContext().getSystemService(FingerprintManager::class.java) ?: return
        cancellation = CancellationSignal()
        manager.authenticate(null, cancellation, 0, object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                PasscodeLockState.setLockState(isLocked = false)
                activity?.run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }, null)
    }

    override fun onPause() {
        cancellation?.cancel()
        super.onPause()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? PasscodeInputActivity)?.setKeyboardEnabled(true)
    }
}
