package com.sysabex.bip.voip.api.domain.managers

/** A manager of the VoIP domain that the app graph hands out (the conference manager is one). */
interface VoipDomainManager
