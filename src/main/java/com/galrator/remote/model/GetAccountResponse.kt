package com.galrator.remote.model

import com.galrator.remote.model.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The wallet server's answer to getAccount: the user's wallet account as the sign-in pages read it (KYC done, the
 * operator (1: the home operator, whose SIM is checked), the agreement to accept, the name, the length of the last
 * valid PIN, whether a card check comes first).
 */
class GetAccountResponse : BaseResponse() {
    @SerializedName("customerKycStatus") @JvmField var customerKycStatus: Boolean = false
    @SerializedName("operatorId") @JvmField var operatorId: Int = 0
    @SerializedName("eulaId") @JvmField var eulaId: Int = 0
    @SerializedName("firstName") @JvmField var firstName: String = ""
    @SerializedName("lastName") @JvmField var lastName: String = ""
    @SerializedName("lastValidPinLenght") @JvmField var lastValidPinLenght: Int = 0
    @SerializedName("doCardValidation") @JvmField var doCardValidation: Boolean = false
    @SerializedName("authState") @JvmField var authState: AuthState? = null
    /** The code others scan to send the user money ("1000" and the account's number). */
    @SerializedName("moneyTransferCode") @JvmField var moneyTransferCode: String = ""
}
