/*
 * Resolves the story notification handler through the application's Dagger component each time
 * this function object is invoked.
 */
package com.sysabex.bip.badger

import com.huawei.hms.maps.a_2
import com.sysabex.bip.BipApplication
import com.sysabex.bip.di.AppComponent4
import com.sysabex.bip.stories.data.StoryNotificationHandler

internal object StoryBadgeNotificationHandler : () -> StoryNotificationHandler {

    override fun invoke(): StoryNotificationHandler {
        // The value that a_2.n returns for the application instance is cast to AppComponent4, and
        // any other type throws ClassCastException.
        val component: AppComponent4 = a_2.n(BipApplication.instance) as AppComponent4
        return dagger.internal.DoubleCheck.lazy(component.storyNotificationHandlerProvider).get() as StoryNotificationHandler
    }
}
