/*
 * Offers one interactor that fetches the translation service's language list. Each call builds the
 * Api through serverApi from the translate_base_url setting, sends the request header's token as
 * Authorization, and emits the list once.
 */
package com.sysabex.presenter

import android.content.Context
import com.sysabex.entities.translation.model.LanguageItemModel
import com.sysabex.entities.translation.request.LanguageListRequestModel
import io.reactivex.Observable
import io.reactivex.Single
import o.serverApi
import retrofit2.http.GET
import retrofit2.http.Header

/** The translation service (address: translate_base_url): the languages it offers. */
class TranslatePresenter(context: Context) {
    interface Api {
        @GET("languages")
        fun getLanguageList(@Header("Authorization") token: String?): Single<LanguageListResponse>
    }

    /**
     * A missing languageList becomes an empty list in the interactor.
     */
    class LanguageListResponse(val languageList: List<LanguageItemModel>? = null)

    inner class LanguageInteractor(private val context: Context) {
        /**
         * Because of defer, the address and client are resolved on each subscription, not when the
         * interactor is built.
         */
        fun getLanguageList(request: LanguageListRequestModel): Observable<List<LanguageItemModel>> = Observable.defer {
            serverApi(context, "translate_base_url", Api::class.java).getLanguageList(request.header?.token)
                .map { it.languageList.orEmpty() }.toObservable()
        }
    }

    /**
     * Uses the application context, so the presenter keeps no Activity.
     */
    val languageInteractor = LanguageInteractor(context.applicationContext)
}
