package com.sysabex.bip.ui.saac.event

/** Put on the RxBus when the user's services change; the services page reloads on it. */
class SaacEvent
