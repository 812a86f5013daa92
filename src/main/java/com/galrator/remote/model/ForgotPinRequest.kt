package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for a forgotten wallet password: a reset is asked for (forgotPin); its fields beyond the header come with the pages that fill them. */
class ForgotPinRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
