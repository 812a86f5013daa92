/*
 * Returns a Boolean flag on each call: it wraps appConfigProvider from the component cast to
 * AppComponent4 in a new DoubleCheck lazy and reads voipCameraXEnabled from the config provider.
 */
package com.sysabex.bip.ui.chat.camera

import com.sysabex.bip.BipApplication
import com.sysabex.bip.config.impl.AppConfigImpl
import com.sysabex.bip.di.AppComponent4
import dagger.internal.DoubleCheck

object VoipCameraXEnabledLambda : () -> Boolean {
    override fun invoke() =
        (DoubleCheck.lazy((com.huawei.hms.maps.a_2.n(BipApplication.instance) as AppComponent4).appConfigProvider)
            .get() as AppConfigImpl)
            .getProvider()
            .voipCameraXEnabled
}
