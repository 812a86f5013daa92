package com.galrator.remote.model

import com.galrator.remote.model.base.BaseResponse

/** The wallet server's answer to getAccountDetail: its header; the fields beyond it come with the pages that read them. */
class GetAccountDetailResponse : BaseResponse()
