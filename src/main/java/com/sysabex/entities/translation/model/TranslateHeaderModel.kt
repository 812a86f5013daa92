package com.sysabex.entities.translation.model

/** The header of a translation-service request: the user's auth token. */
data class TranslateHeaderModel(val token: String?)
