/*
 * Wraps a lookup of group info by name as a Callable that returns whatever
 * SocialInfoActivity.getGroupInfo(activity).fetch(name) returns.
 */
package com.sysabex.bip.ui.social

import java.util.concurrent.Callable

class SocialInfoPresenterCallable(activity: SocialInfoActivity, name: String) : Callable<Any?> {

    private val activity: SocialInfoActivity = activity
    private val name: String = name

    override fun call(): Any = SocialInfoActivity.getGroupInfo(activity).fetch(name)
}
