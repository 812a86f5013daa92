/*
 * Handles the outcome of checking an entered passcode on a PasscodeInputActivity. A match returns
 * RESULT_OK, unlocks and closes the screen. A mismatch either counts one more failed attempt or,
 * once the counter has reached five, locks input for PasscodeLockState.lockDurationMillis. The
 * counter lives both in the activity's failedAttempts field and under
 * BIP_LOCK_PASSCODE_FAILED_ATTEMPTS_KEY, and the lock time and flag are persisted so that the
 * activity's onResume can restore a lock.
 */
package com.sysabex.passcode

import android.app.Activity
import com.sysabex.biputil.BipPreferences
import com.sysabex.biputil.ui.dialogs.MessageDialog
import com.sysabex.entities.settings.AppPasswordDecryptionError
import com.sysabex.entities.settings.AppPasswordDecryptionPasswordNotMatch
import com.sysabex.entities.settings.AppPasswordDecryptionResult
import com.sysabex.entities.settings.AppPasswordDecryptionSuccess
import common.LogUtils
import common.PasscodeLockState
import common.ShakeAnimationUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Calendar

internal class CheckUserPasscodeCallback(
    private val activity: PasscodeInputActivity
) : Function1<AppPasswordDecryptionResult, Unit> {

    override fun invoke(result: AppPasswordDecryptionResult) {
        when (result) {
            is AppPasswordDecryptionSuccess -> {
                activity.setResult(Activity.RESULT_OK)
                PasscodeLockState.setLockState(
                    isLocked = false
                )
                // BipPreferences.putInt takes the value first and the key second, so this resets
                // the stored counter to zero.
                BipPreferences.putInt(0, "BIP_LOCK_PASSCODE_FAILED_ATTEMPTS_KEY")
                activity.finish()
            }
            is AppPasswordDecryptionPasswordNotMatch -> {
                with(activity) {
                    // The check runs before the increment. Starting from 0, five mismatches raise
                    // the counter to 5, and only the sixth takes the lock branch.
                    val isWrongAttempt = failedAttempts >= 5
                    if (isWrongAttempt) {
                        // Too many failed attempts: lock the input for the lock duration
                        applyLockState(true)
                        // The timestamp and flag written here are the keys that
                        // PasscodeLockState.readLockState reads in onCreate and onResume, so a
                        // lock survives leaving and reopening the screen.
                        BipPreferences.putLong(
                            "BIP_LOCK_PASSCODE_INPUT_STATE_TIME_KEY",
                            Calendar.getInstance().timeInMillis
                        )
                        BipPreferences.putBoolean("BIP_LOCK_PASSCODE_INPUT_STATE_KEY", true)
                        val duration = PasscodeLockState.lockDurationMillis
                        // The shared lockTimer re-enables input on the main thread.
                        // applyLockState(false) then reloads the counter from preferences, which
                        // is zero by then.
                        lockTimer.schedule(duration, {
                            applyLockState(false)
                            BipPreferences.putBoolean("BIP_LOCK_PASSCODE_INPUT_STATE_KEY", false)
                        }, AndroidSchedulers.mainThread())
                        BipPreferences.putInt(0, "BIP_LOCK_PASSCODE_FAILED_ATTEMPTS_KEY")

                        MessageDialog(
                            this,
                            resources.getQuantityString(R.plurals.passcode_input_error_time, 1, 1),
                            0
                        ).show()
                    } else {
                        setKeyboardEnabled(true)
                        // Only this branch raises the counter. The new value is persisted at once
                        // so applyLockState can restore it later.
                        failedAttempts++
                        BipPreferences.putInt(failedAttempts, "BIP_LOCK_PASSCODE_FAILED_ATTEMPTS_KEY")
                        showErrorMessage(failedAttempts.toLong(), false)
                        ShakeAnimationUtils.shakeActivity(200L, this)
                    }
                }
            }
            is AppPasswordDecryptionError -> {
                // Only logs. No result is set and the activity stays open.
                LogUtils.e(tag = "PasscodeInputActivity", message = "onAppPasswordDecryptionError", throwable = result.throwable)
            }
        }
    }
}
