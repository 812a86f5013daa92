/*
 * Holds a file-private Gson instance, created lazily on first access.
 */
package com.sysabex.bip.data

import com.google.gson.Gson

private val gson = lazy { Gson() }
