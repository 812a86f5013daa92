package com.sysabex.bip.ui.social

import com.sysabex.bip.R

import io.reactivex.functions.Consumer

internal class ErrorConsumer<T>(private val activity: SocialGroupEditNameActivity) : Consumer<T> {

    override fun accept(t: T?) {
        SocialGroupEditNameActivity.showStatus(SocialGroupEditNameActivity.getContext(activity).getString(R.string.generic_error_popup), 1, SocialGroupEditNameActivity.getResultTextView(activity), SocialGroupEditNameActivity.getGroupNameEditText(activity))
    }
}
