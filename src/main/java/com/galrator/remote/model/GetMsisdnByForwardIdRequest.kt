package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for the number a forward id stands for (getMsisdnByForwardId); its fields beyond the header come with the pages that fill them. */
class GetMsisdnByForwardIdRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
