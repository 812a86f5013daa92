package com.galrator.remote.model

import com.galrator.remote.model.base.BaseRequest
import com.galrator.remote.model.base.RequestHeader

/** The wallet request for a validation mail sent to the user's address (sendValidationEmail); its fields beyond the header come with the pages that fill them. */
class SendValidationEmailRequest(requestHeader: RequestHeader? = null) : BaseRequest(requestHeader)
