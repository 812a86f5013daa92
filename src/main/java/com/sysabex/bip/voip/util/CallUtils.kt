package com.sysabex.bip.voip.util

/** The call checks and labels (CallAddressUtil) under the name the conference call rows use. */
typealias CallUtils = CallAddressUtil
