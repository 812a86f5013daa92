/*
 * Handles a UdmResponse by logging its verify and reason fields and the feature list, tracking an
 * analytics event with both fields, then saving verify into preferences. The steps are chained
 * with run, so they happen in that order and only the final expression is returned. When verify is
 * true and featureList contains the UDM key, it returns a new sendUdm request; otherwise it
 * re-emits the same response.
 */
package com.sysabex.data.net

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.i
import com.sysabex.bip.core.analytics.api.AnalyticsTracker
import com.sysabex.bip.core.analytics.api.event.AnalyticsEvent
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.utils.MixpanelValues
import com.sysabex.biputil.JidBasedFeatureHelper
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.entities.Imos.request.TxnRequestBean
import com.sysabex.entities.Imos.response.ImosBaseResponse
import com.sysabex.entities.Imos.response.UdmResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import org.lsposed.lsparanoid.a_2

class UdmResponseHandler(
    private val featureList: List<String>,
    private val api: ImosRestApi,
) : (UdmResponse) -> ObservableSource<out ImosBaseResponse> {
    /**
     * The run receivers are never used; the blocks only order the side effects before the returned
     * Observable is chosen.
     */
    override fun invoke(t: UdmResponse): ObservableSource<out ImosBaseResponse> =
        AppLogger.info(
            i.v(-21792646516691L, a_2.e),
            i.v(-21844186124243L, a_2.e) + t.verify + i.v(-21938675404755L, a_2.e) + t.reason,
        ).run {
            // featureList is appended through its toString, so the whole list appears in one log
            // line.
            AppLogger.info(
                i.v(-21985920045011L, a_2.e),
                i.v(-22037459652563L, a_2.e) + featureList,
            ).run {
                (api.contentState.get() as AnalyticsTracker).track(
                    AnalyticsEvent(
                        MixpanelValues.UDM_VERIFY_EVENT,
                        mapOf(
                            *arrayOf(
                                Pair(
                                    MixpanelValues.UDM_VERIFY_KEY,
                                    t.verify,
                                ),
                                Pair(
                                    MixpanelValues.UDM_REASON_KEY,
                                    t.reason,
                                ),
                            ),
                        ),
                    ),
                ).run {
                    PreferenceHelper.put(
                        i.v(-22183488540627L, a_2.e),
                        t.verify,
                        false,
                        12,
                    ).run {
                        // Fetch again only when the response is verified and UDM is enabled
                        if (t.verify && featureList.contains(JidBasedFeatureHelper.Feature.UDM.key)) {
                            AppLogger.info(
                                i.v(-22320927494099L, a_2.e),
                                i.v(-22372467101651L, a_2.e),
                            ).run {
                                // Sends an empty TxnRequestBean with the shared txnType and a
                                // token read from tokenProvider at this moment; e.g. verify=true
                                // with the UDM key listed lands here.
                                api.apiGwRestApi.sendUdm(
                                    ImosRestApi.txnType,
                                    api.tokenProvider.getToken(),
                                    TxnRequestBean(),
                                )
                            }
                        } else {
                            // Reached when verify is false or UDM is absent, e.g. verify=true with
                            // an empty featureList; t is emitted unchanged.
                            Observable.just(t)
                        }
                    }
                }
            }
        }
}
