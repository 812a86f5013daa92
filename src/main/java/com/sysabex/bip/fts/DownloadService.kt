package com.sysabex.bip.fts

/** The file transfer service the messaging presenter is handed; DownloadStore is its implementation. */
interface DownloadService
