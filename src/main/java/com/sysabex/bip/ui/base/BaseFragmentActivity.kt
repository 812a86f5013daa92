package com.sysabex.bip.ui.base

import com.sysabex.core_ui.passcode.BipPasscodeActivity

/** Base of the app's main screens: themed and behind the passcode lock. */
abstract class BaseFragmentActivity : BipPasscodeActivity()
