package com.galrator.ui.onboardingloginstep

import com.galrator.remote.model.SendOtpResponse

/** An SMS code send as the code step reads it: whether the server sent it, and its answer (the code's reference). */
class OtpSendResult(val success: Boolean, val data: Data) {
    class Data(val otpResponse: SendOtpResponse)
}
