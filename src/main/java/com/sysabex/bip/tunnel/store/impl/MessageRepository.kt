package com.sysabex.bip.tunnel.store.impl

/** The messages the web tunnel's chat and message loaders read. */
interface MessageRepository
