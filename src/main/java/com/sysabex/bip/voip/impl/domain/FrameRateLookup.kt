/*
 * Returns a lambda that reads an integer from the given JSON object by key.
 */
package com.sysabex.bip.voip.impl.domain

import org.json.JSONObject

internal fun FrameRateLookup(stream: JSONObject) =
    ({ key: String -> stream.getInt(key) })
