package com.sysabex.bip.domain

/** An avatar to load: its image's address. */
class AvatarParams(val url: String?)
