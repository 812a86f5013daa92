package com.sysabex.bip.e2e

/** A state of the key bundle upload, as KeyBundleManager publishes it on its action subject. */
interface CallUiEffect : KeyBundleManager.BundleState
