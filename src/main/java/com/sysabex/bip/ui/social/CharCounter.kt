/*
 * Keeps the edit-name screen's remaining-character counter up to date as each new text value
 * arrives. It reads and writes all of its state through the activity's static accessors.
 */
package com.sysabex.bip.ui.social

import io.reactivex.functions.Consumer
import o.StringFormatter

internal class CharCounter(private val activity: SocialGroupEditNameActivity, private val shortLimit: Boolean) : Consumer<String> {

    // o.Consumer

    override fun accept(text: String) {
        val length = StringFormatter.characterCount(text)

        // This stores the room left under the limit. For example, with shortLimit and 10 counted
        // characters it stores 25 - 10 = 15, and an empty text stores the full limit.
        SocialGroupEditNameActivity.setMaxLength(activity, (if (shortLimit) 25 else 100) - length)
        SocialGroupEditNameActivity.getCounterView(activity).text = if (length == 0) "" else SocialGroupEditNameActivity.getMaxLength(activity).toString()

        if ((!shortLimit) && (length == 0)) {
            SocialGroupEditNameActivity.setSubmitEnabled(activity, true)
        }
    }
}
