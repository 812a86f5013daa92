package com.sysabex.bip.ui.base

/** Base of the screens with a toolbar. */
abstract class BaseFragmentToolbarActivity : BaseFragmentActivity()
