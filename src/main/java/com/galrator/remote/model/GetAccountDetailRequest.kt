package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for the account behind a scanned code (getAccountDetail); its fields beyond the header come with the pages that fill them. */
class GetAccountDetailRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
