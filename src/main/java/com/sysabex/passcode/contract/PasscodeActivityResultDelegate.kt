/*
 * Sends every passcode request to PasscodeInputActivity and turns that activity's result code into
 * OK or CANCELED. The typed contracts call the companion builder and mapResultCode instead of
 * repeating this logic.
 */
package com.sysabex.passcode.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.sysabex.core_ui.passcode.PasscodeActivityResultContract
import com.sysabex.passcode.PasscodeInputActivity

internal class PasscodeActivityResultDelegate<R : PasscodeActivityResultContract.Request> : ActivityResultContract<R, PasscodeActivityResultContract.Result>() {

    override fun createIntent(context: Context, input: R): Intent {
        return createInputIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PasscodeActivityResultContract.Result {
        return mapResultCode(resultCode)
    }

    /**
     * Anything other than RESULT_OK becomes CANCELED, including RESULT_FIRST_USER, so a back press
     * or an unknown code is never read as success.
     */
    internal fun mapResultCode(resultCode: Int): PasscodeActivityResultContract.Result {
        return when (resultCode) {
            Activity.RESULT_OK -> PasscodeActivityResultContract.Result.OK
            Activity.RESULT_CANCELED -> PasscodeActivityResultContract.Result.CANCELED
            else -> PasscodeActivityResultContract.Result.CANCELED
        }
    }

    companion object {
        internal fun createInputIntent(
            context: Context,
            input: PasscodeActivityResultContract.Request,
        ) = Intent(context, PasscodeInputActivity::class.java).apply {
            putExtra("REQUEST_KEY_EXTRA", input)
            // If a PasscodeInputActivity is already in the task, it is moved to the front instead
            // of a second one being stacked.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

    }
}
