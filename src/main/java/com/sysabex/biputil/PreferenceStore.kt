package com.sysabex.biputil

/** The app's key/value store; one object serves this name and o.PreferenceStore. */
typealias PreferenceStore = o.PreferenceStore
