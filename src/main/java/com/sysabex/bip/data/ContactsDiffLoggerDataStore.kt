/*
 * Exposes a BipDataStore to this package, resolved lazily from the application component's
 * dataStoreProvider on first access and reused afterwards.
 */
package com.sysabex.bip.data

import com.huawei.hms.maps.a_2
import com.sysabex.bip.BipApplication
import com.sysabex.bip.datastore.BipDataStore
import com.sysabex.bip.di.AppComponentImpl

internal val dataStore = lazy {
    dagger.internal.DoubleCheck.lazy((a_2.n(BipApplication) as AppComponentImpl).dataStoreProvider).get() as BipDataStore
}
