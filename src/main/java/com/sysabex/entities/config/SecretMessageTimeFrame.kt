/*
 * Pairs an integer time with a string value; no Gson key names are declared.
 */
package com.sysabex.entities.config

data class SecretMessageTimeFrame(
    val time: Int,
    val value: String
)
