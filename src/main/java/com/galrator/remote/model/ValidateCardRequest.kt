package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for a card checked as the user's (validateCard); its fields beyond the header come with the pages that fill them. */
class ValidateCardRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
