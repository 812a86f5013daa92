package com.sysabex.bip.ui.chat

/** A location message's texts as its chat row shows them: the place's title and its address. */
class LocationBodyInfo(val title: String?, val subtitle: String?)
