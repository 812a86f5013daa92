/*
 * Runs ContactsDiffLogger's add-request check and then its update-request check for one contacts
 * load request and its response.
 */
package com.sysabex.bip.data

import com.sysabex.entities.Imos.request.LoadContactsRequestBean
import com.sysabex.entities.Imos.response.IContactsResponse
import com.sysabex.entities.Imos.response.IResponseContactBean

internal suspend fun detectRepeatedContactRequest(
    request: LoadContactsRequestBean,
    response: IContactsResponse<IResponseContactBean>
) {
    ContactsDiffLogger.detectRepeatedContactAddRequest(request, response)
    ContactsDiffLogger.detectRepeatedContactUpdateRequest(request, response)
}
