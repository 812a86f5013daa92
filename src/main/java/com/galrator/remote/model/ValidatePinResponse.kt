package com.galrator.remote.model

import com.galrator.remote.model.base.ResponseHeader
import com.google.gson.annotations.SerializedName

/** The wallet server's answer to validatePin (the sign-in with the wallet password): its header ("0": signed in). */
class ValidatePinResponse(@SerializedName("responseHeader") @JvmField val responseHeader: ResponseHeader)
