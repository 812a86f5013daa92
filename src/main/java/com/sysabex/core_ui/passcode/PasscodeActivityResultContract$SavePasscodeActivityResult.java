package com.sysabex.core_ui.passcode;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Launcher contract for Save requests, returning a contentState result.
 */
public abstract class PasscodeActivityResultContract$SavePasscodeActivityResult extends ActivityResultContract<PasscodeActivityResultContract$Request.Save, contentState> {
}
