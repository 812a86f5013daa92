package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for an SMS code sent to the user's number (sendOtp); its fields beyond the header come with the pages that fill them. */
class SendOtpRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
