package com.sysabex.core_ui.passcode;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Launcher contract for Change requests, returning a contentState result.
 */
public abstract class PasscodeActivityResultContract$ChangePasscodeActivityResult extends ActivityResultContract<PasscodeActivityResultContract$Request.Change, contentState> {
}
