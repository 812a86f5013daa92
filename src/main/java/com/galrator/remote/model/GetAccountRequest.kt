package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for the signed-in user's wallet account (getAccount); its fields beyond the header come with the pages that fill them. */
class GetAccountRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
