/*
 * Routes the answer of a Galrator card request by kind. For kind 5, the answer is read as the init
 * response and sent to the view, chosen by its type. Every other kind takes the completion path,
 * which treats the view as an Activity. onError logs first, then shows error 999 for kind 6, or
 * else tells the view by its type.
 */
package com.sysabex.presenter

import android.app.Activity
import com.sysabex.bip.ui.chat.sendmoney.SendMoneyErrorHandler
import com.sysabex.entities.Galrator.response.CompleteGenerateGalratorCardResp
import com.sysabex.entities.Galrator.response.InitGenerateGalratorCardResp
import com.sysabex.views.galrator.GenerateGalratorCardView
import com.sysabex.views.galrator.InitGenerateCardView
import common.Logger
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * The answer of a Galrator card step for the page [view]: 5 the first step (the define-card sheet or the card screen
 * opened by link hear it), 6 the last step (the card form: defined, it closes; else its error).
 */
class GalratorResultObserver(private val view: Any?, private val kind: Int) : SingleObserver<Any> {

    /**
     * The Disposable is not kept, so this observer cannot cancel its request.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(answer: Any) {
        // Only 5 is tested here, so any kind other than 5 goes to the completion path below.
        if (kind == 5) {
            val response = answer as InitGenerateGalratorCardResp
            // A view of neither type gets nothing.
            when (view) {
                is GenerateGalratorCardView -> {
                    view.hideLoading()
                    view.onInitGenerateGalratorSuccess(response)
                }
                is InitGenerateCardView -> view.onInitGenerateGalratorResponse(response)
            }
            return
        }
        val activity = view as Activity
        // A missing operationResult or resultCode counts as 999, so it shows an error and does not
        // close the page.
        val code = (answer as CompleteGenerateGalratorCardResp).operationResult?.resultCode ?: 999
        // Code 0 answers RESULT_OK and finishes; code 12, for example, goes to showError with 12.
        if (code == 0) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            SendMoneyErrorHandler.showError(activity, code, null)
        }
    }

    override fun onError(error: Throwable) {
        Logger.e("GalratorResultObserver", "Galrator card step $kind failed", error)
        // The safe cast passes null to showError when the view is not an Activity.
        if (kind == 6) {
            SendMoneyErrorHandler.showError(view as? Activity, 999, null)
            return
        }
        // Unlike onSuccess, a plain Activity view here also gets error 999.
        when (view) {
            is GenerateGalratorCardView -> {
                view.hideLoading()
                view.onInitGenerateGalratorError(error)
            }
            is InitGenerateCardView -> view.onInitGenerateGalratorError(error)
            is Activity -> SendMoneyErrorHandler.showError(view, 999, null)
        }
    }
}
