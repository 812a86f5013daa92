package com.sysabex.bip.voip.managers.outgoing.helpers

/**
 * The error an outgoing call's permission step ends with: the step's own error as the cause, and which
 * permission it was (0 contacts, 1 the outgoing call's, 2 the phone state, as its error mappers give it).
 */
class PermissionErrorSupplier(cause: Throwable, val permissionType: Int) : Exception(cause)
