package com.sysabex.bip.e2e

import core.AppSessionStore
import core.ProtocolStore
import core.StoreLock

/**
 * The E2E session manager the retry manager is injected with (it calls none of its members): the protocol store, its
 * lock and the session store, as E2EModule provides them.
 */
class SessionManagerImpl(val lock: StoreLock, val signalProtocolStore: ProtocolStore, val sessionStore: AppSessionStore)
