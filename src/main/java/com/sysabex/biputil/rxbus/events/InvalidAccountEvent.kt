package com.sysabex.biputil.rxbus.events

/** Put on the app's event bus when the account servers no longer accept this account. */
class InvalidAccountEvent
