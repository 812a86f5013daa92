package com.sysabex.bip.e2e

import javax.inject.Inject

/** The E2E session manager the retry manager is injected with; it calls none of its members. */
class SessionManagerImpl @Inject constructor()
