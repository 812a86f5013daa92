/*
 * Turns each after-text-change event into the trimmed editable text when the activity's name
 * validation accepts it, and into an empty string otherwise.
 */
package com.sysabex.bip.ui.social

import io.reactivex.functions.Function
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent as TextChangeEvent

internal class NameTextMapper(private val activity: SocialGroupEditNameActivity) : Function<TextChangeEvent, String?> {

    // o.Function

    override fun apply(event: TextChangeEvent): String? {
        return if (SocialGroupEditNameActivity.validateName(activity, event.editable)) event.editable?.trim().toString() else ""
    }
}
