package com.sysabex.entities.Imos.response

/** An error answer of the account server: its code and text. */
interface ImosError {
    val errorCode: Int
    val description: String
}
