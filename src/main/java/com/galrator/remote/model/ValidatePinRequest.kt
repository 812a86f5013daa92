package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for the wallet password the user typed (validatePin: the sign-in); its fields beyond the header come with the pages that fill them. */
class ValidatePinRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
