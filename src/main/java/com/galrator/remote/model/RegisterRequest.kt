package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for a new wallet account (sendRegister); its fields beyond the header come with the pages that fill them. */
class RegisterRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
