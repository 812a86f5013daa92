/*
 * Builds and sends the user-validation call that validateUserNumber runs once the domain
 * configuration arrives; the configuration itself is not read. It takes the REST client from the
 * registration provider's inventory data source and serializes the number with the SIM's MCC and
 * MNC. It then encrypts and signs the encoded body and posts it to the inventory URL with the
 * token, both encryption results and the client header.
 */
package com.sysabex.bip.feature_onboarding.phonenumber

import android.util.Base64
import com.sysabex.data.interconnect.GcmConfigResponse
import com.sysabex.data.net.ImosCrypto
import com.sysabex.data.net.ImosRestApi
import com.sysabex.data.net.ImosRestClient
import com.sysabex.entities.Imos.request.ImosInventoryRequest
import com.sysabex.entities.Imos.request.ValidateUserRequest
import common.ClientInfo
import common.ImosObservable
import common.LogUtils
import common.SimInfo
import common.StringDecrypter

class ValidateUserRequestBuilder(
    private val simInfo: SimInfo?,
    private val model: RegisterPhoneViewModel,
    private val rawNumberForRegistration: String
) : (GcmConfigResponse) -> ImosObservable {
    override fun invoke(it: GcmConfigResponse): ImosObservable {
        if (simInfo != null) {
            LogUtils.log(
                StringBuilder("simOperator: ").append(simInfo.operatorName).append(", MCC: ")
                    .append(simInfo.mcc).append(", MNC: "),
                simInfo.mnc,
                "RegisterPhoneViewModel"
            )
        }

        // Without SIM info both codes are sent empty.
        val mcc = simInfo?.mcc ?: ""
        val mnc = simInfo?.mnc ?: ""

        val restClient = model.registerProvider.imosRepository.apiLazy.get()
            .inventory.dataSource.restClient

        val token = restClient.tokenProvider.getToken()
        val request = ValidateUserRequest(rawNumberForRegistration, mcc, mnc)
        // The request is sent as Base64-encoded JSON
        val json = restClient.gsonLazy.value.toJson(request)
        val encoded = Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        // encrypt returns a pair: its first value is both signed and passed to postInventory, and
        // its second is passed alongside it.
        val encrypted = ImosCrypto.encrypt(encoded, true)
        val signature = ImosCrypto.sign(ImosRestClient.signingKey, encrypted.first)
        // The body carries the encoded JSON, not the encrypted text, together with the signature
        // over the encrypted text.
        val inventoryRequest = ImosInventoryRequest(encoded, signature)

        return restClient.execute(
            restClient.restApi.postInventory(
                ImosRestClient.inventoryUrl,
                token,
                encrypted.first,
                encrypted.second,
                ClientInfo.clientHeader(),
                inventoryRequest
            ),
            StringDecrypter.decrypt(-29153158016113L),
            ImosRestApi.RequestType.INVENTORY,
            null
        )
    }
}
