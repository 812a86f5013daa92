package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for a new wallet password (changePin); its fields beyond the header come with the pages that fill them. */
class ChangePinRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
