package com.sysabex.bip.voip.managers.outgoing.helpers.preconditions.location

/** The location preconditions of a call under the names their steps use (the built common.CallWithLocationPreconditions). */
typealias BaseLocationPreconditions = common.CallWithLocationPreconditions
typealias BaseCallPreconditions = common.CallWithLocationPreconditions
