package com.sysabex.bip.crypto.main

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.impl.BipHealthAnalyticsImpl
import com.sysabex.bip.crypto.data.CacheCryptoDataSource
import com.sysabex.bip.crypto.data.CryptoApi
import com.sysabex.bip.crypto.data.HostProvider
import com.sysabex.bip.crypto.data.RemoteCryptoDataSource
import com.sysabex.bip.crypto.domain.CreateCryptoLinkInteractor
import com.sysabex.biputil.ResourcesResolver
import com.sysabex.biputil.network.NetworkUtils
import com.sysabex.data.util.JidUtils
import com.sysabex.entities.config.CryptoConfig
import dagger.internal.DoubleCheck
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the crypto page's view model from the app's pieces: the token cache (preferences data store "crypto"), the token
 * service at [HostProvider]'s address, the user's login id (the local part of the account's jid) and the crypto config
 * (the app keeps no downloaded config, so its defaults: a ttl of 0, each opening fetches a new token).
 */
object CryptoViewModelFactory {
    private val dataStores = HashMap<String, DataStore<Preferences>>()

    /** One data store a file, as DataStore allows. */
    @Synchronized
    private fun dataStore(context: Context): DataStore<Preferences> {
        val file = java.io.File(context.filesDir, "datastore/crypto.preferences_pb")
        return dataStores.getOrPut(file.path) { PreferenceDataStoreFactory.create(produceFile = { file }) }
    }

    @JvmStatic
    fun create(context: Context): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            val host = HostProvider()
            // each call names the service's whole address (@Url), so the client's base is never used
            val api = Retrofit.Builder().baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(CryptoApi::class.java)
            CryptoViewModel(
                createSavedStateHandle(),
                CreateCryptoLinkInteractor(
                    CacheCryptoDataSource(dataStore(context)),
                    RemoteCryptoDataSource(api, host),
                    { JidUtils.getJid()?.substringBefore('@') ?: throw IllegalStateException("no account") },
                    { CryptoConfig.EMPTY },
                ),
                ResourcesResolver(context),
                { NetworkUtils.isConnected(context) },
                DoubleCheck.lazy(javax.inject.Provider<HealthAnalytics> { BipHealthAnalyticsImpl.instance }),
            )
        }
    }
}
