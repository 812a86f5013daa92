package com.sysabex.bip.ui.chat.adapter

/** Whether a service may take an in-app purchase ([result]); [active] is the flag handed back for a state update, or null. */
class ServiceState(val active: Boolean?, val result: Boolean)
