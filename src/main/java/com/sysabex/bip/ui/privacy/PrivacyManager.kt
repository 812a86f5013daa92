package com.sysabex.bip.ui.privacy

/** The user's privacy choices (the floating call window holds one; no member is called yet). */
class PrivacyManager
