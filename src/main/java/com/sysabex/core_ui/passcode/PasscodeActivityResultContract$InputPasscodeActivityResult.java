package com.sysabex.core_ui.passcode;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Launcher contract for Input requests, returning a contentState result.
 */
public abstract class PasscodeActivityResultContract$InputPasscodeActivityResult extends ActivityResultContract<PasscodeActivityResultContract$Request.Input, contentState> {
}
