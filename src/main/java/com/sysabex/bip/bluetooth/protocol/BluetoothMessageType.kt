/*
 * Lists the Bluetooth message kinds, each tied to a one-letter code. Gson serialization, toString
 * and equalsType use that code, while equalsName compares the constant name.
 */
package com.sysabex.bip.bluetooth.protocol

import com.google.gson.annotations.SerializedName

enum class BluetoothMessageType(private val type: String) {
    @SerializedName("m")
    TEXT("m"),

    @SerializedName("a")
    AUDIO("a"),

    @SerializedName("j")
    JOIN("j"),

    @SerializedName("l")
    LEFT("l"),

    @SerializedName("u")
    UNKNOWN("u"),

    @SerializedName("i")
    INFO("i"),;

    override fun toString(): String = type
    fun equalsType(type: String) = this.type == type
    fun equalsName(name: String) = this.name == name
}
