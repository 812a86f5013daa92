package com.sysabex.core_ui.passcode;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Launcher contract for Settings requests, returning a contentState result.
 */
public abstract class PasscodeActivityResultContract$SettingsPasscodeActivityResult extends ActivityResultContract<PasscodeActivityResultContract$Request.Settings, contentState> {
}
