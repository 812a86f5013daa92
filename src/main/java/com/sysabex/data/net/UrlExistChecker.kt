/*
 * Builds a UrlExistResponse for the constructor's URL string, ignoring its Void input.
 */
package com.sysabex.data.net

import android.net.Uri
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.i
import com.sysabex.entities.Other.UrlExistResponse
import org.lsposed.lsparanoid.a_2

internal class UrlExistChecker(
    private val urlToCheck: String
) : (Void?) -> UrlExistResponse {
    override fun invoke(input: Void?): UrlExistResponse {
        val myUrl = UrlExistResponse().apply {
            // urlExist is set to true first and never changed, so even a failed parse reports
            // true.
            urlExist = true
        }

        try {
            myUrl.url = Uri.parse(urlToCheck).toString()
        } catch (e: Exception) {
            myUrl.url = i.v(-12189099642835L, a_2.e)
        }
        return myUrl
    }
}
