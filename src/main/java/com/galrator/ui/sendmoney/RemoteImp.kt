package com.galrator.ui.sendmoney

/** What the wallet learnt from the number-forwarding service: the phone number (msisdn) of this SIM. */
object RemoteImp {
    @JvmField
    var msisdn: String = ""
}
