package com.galrator.customviews

import android.os.CountDownTimer
import com.sysabex.biputil.ViewUtils
import com.sysabex.bip.ui.chat.sendmoney.SmsConfirmActivity

/**
 * The time left for an SMS code, by case: 3 the transfer's SMS code page shows it as m:ss each second; when it runs
 * out the time is hidden and "send again" shows.
 */
class SmsCountDownTimer(private val owner: Any, millisInFuture: Long, private val case: Int) :
    CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        if (case != 3) return
        val seconds = millisUntilFinished / 1000
        (owner as SmsConfirmActivity).remainingTimeView.text = String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }

    override fun onFinish() {
        if (case != 3) return
        val page = owner as SmsConfirmActivity
        ViewUtils.setVisible(false, page.remainingTimeView)
        ViewUtils.setVisible(true, page.sendAgainButton)
    }
}
