package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for a request the wallet server passes on to another service (apiGateway); its fields beyond the header come with the pages that fill them. */
class ApiGatewayRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
