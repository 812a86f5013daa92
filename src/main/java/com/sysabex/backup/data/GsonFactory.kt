/*
 * Each call returns a new default-configured Gson instance.
 */
package com.sysabex.backup.data

import com.google.gson.Gson

internal val GsonFactory: () -> Gson = { Gson() }
