package com.sysabex.bip.voip

/** Posted on RxBus when the call receiver acted on a call (the in-call screen refreshes its state). */
class CallReceivedActionState
