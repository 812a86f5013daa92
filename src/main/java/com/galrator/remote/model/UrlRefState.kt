package com.galrator.remote.model

/** Which wallet job the host app opened the wallet for (the page the sign-in leads to). */
enum class UrlRefState {
    SEND_MONEY,
    UPLOAD_MONEY,
    HAZIR_LIMIT,
    QR_ODE,
    IBAN_TRANSFER,
    EYEICON,
}
