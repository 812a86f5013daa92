package com.sysabex.bip.fts

/** What happens to a media transfer, as its rows follow it. */
sealed class TransferEvent

/** The transfer has reached [progress] percent. */
class ProgressEvent(val progress: Int) : TransferEvent()
