package com.sysabex.tunnel.entity

/** This phone's key pair for pairing with a web session. */
data class KeyPairEntity(val publicKey: String, val privateKey: String)
