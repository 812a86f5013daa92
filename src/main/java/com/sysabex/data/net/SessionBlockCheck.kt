/*
 * Checks an authenticate response: if its status equals a fixed value from i.v, it throws
 * ApiGwSessionBlockedException; otherwise the same response object is returned untouched.
 */
package com.sysabex.data.net

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.i
import com.sysabex.entities.Webip.ApiGwAuthenticateResponse
import com.sysabex.entities.Webip.ApiGwSessionBlockedException
import org.lsposed.lsparanoid.a_2

internal object SessionBlockCheck : (ApiGwAuthenticateResponse) -> ApiGwAuthenticateResponse {
    override fun invoke(input: ApiGwAuthenticateResponse): ApiGwAuthenticateResponse {
        // This uses Kotlin == (equals), so a status that differs in any way passes through.
        if (input.status == i.v(-1460271337427L, a_2.e)) {
            throw ApiGwSessionBlockedException()
        } else {
            return input
        }
    }
}
