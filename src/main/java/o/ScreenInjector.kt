package o

import android.app.Activity

/** What the older generated screens (Foo_) inject themselves through before their onCreate: the app graph's inject. */
class ScreenInjector(private val component: AppComponent) {
    fun bind(activity: Activity) {
        when (activity) {
            is com.sysabex.bip.ui.firststart.RegisterationPhoneNumberActivity -> component.inject(activity)
        }
    }
}
