/*
 * Maps a text value to a server check of whether that text may be used as a channel title. The
 * request carries the session token in its header and the text as its title. The returned
 * observable does not end in an error, because a failure becomes a single, newly built response.
 */
package com.sysabex.bip.ui.social

import com.sysabex.entities.channel.request.CheckChannelNameRequestModel
import com.sysabex.entities.channel.response.CheckChannelNameResponseModel

import io.reactivex.internal.functions.Functions

import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn as ResultObservable
import o.SessionHelper

internal class NameCheckFunction(private val activity: SocialGroupEditNameActivity) : Function<String, Observable<CheckChannelNameResponseModel>> {

    // o.Function

    override fun apply(t: String): Observable<CheckChannelNameResponseModel> {
        val presenter = activity.createGroupPresenter.get()
        val model = CheckChannelNameRequestModel()
        val header = model.header
        SocialGroupEditNameActivity.getContext(activity)
        header.token = SessionHelper.token()
        model.title = t

        val observable = presenter.service.checkChannelName(model)

        // Fall back to an empty response when the name check fails
        val item = CheckChannelNameResponseModel()
        ObjectHelper.requireNonNull(item, "item is null")
        val valueSupplier = Functions.justFunction<Throwable, CheckChannelNameResponseModel>(item)
        ObjectHelper.requireNonNull(valueSupplier, "valueSupplier is null")
        // The wrapper passes every item from the check through unchanged. On an error it emits the
        // fallback item and then completes.
        return ResultObservable(observable, valueSupplier)
    }
}
