package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for the SMS code the user typed (validateOtp); its fields beyond the header come with the pages that fill them. */
class ValidateOtpRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
