/*
 * Clears the API cache each time an EmptyResponseBean arrives; the bean's content is not read.
 */
package com.sysabex.data.net

import com.sysabex.entities.Imos.response.EmptyResponseBean

class DeactivateAccountHandler(private val api: ImosRestApi) : (EmptyResponseBean) -> Unit {
    override fun invoke(t: EmptyResponseBean) = api.clearCache()
}
