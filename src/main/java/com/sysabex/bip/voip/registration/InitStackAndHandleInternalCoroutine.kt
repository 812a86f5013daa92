/*
 * Brings the VoIP core up on the calling dispatcher and prepares it for registration, with a
 * cancellation check between steps. The steps run in a fixed order: configure logging, then start
 * or restart the CoreProvider singleton with fresh UserData, then set the user agent and SIP
 * instance id. After that it clears stored auth and proxy data once when flagged, sets device and
 * network properties, and handles the registration data, possibly only after requesting a new
 * client certificate. The private keystore helpers decide whether the stored certificate is still
 * usable. The last step runs InitStackAndHandleInternalSetupCoroutine on the main dispatcher.
 */
package com.sysabex.bip.voip.registration

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e
import com.sysabex.bip.R
import com.sysabex.bip.location.ui.core.view.VideoCodecSupport
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.utils.AppPreferences
import com.sysabex.bip.utils.performance.PerformanceMarker
import com.sysabex.bip.utils.performance.PerformanceTracker
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.network.NetworkUtils
import com.sysabex.voip.UserData
import com.sysabex.voip.CoreProvider

import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import org.linphone.core.Factory
import org.linphone.core.LogCollectionState

private const val TAG = "linphoneRegistrationMan"

internal class InitStackAndHandleInternalCoroutine(
    private val registrationManager: RegistrationManager,
    private val regData: SipServiceRegistrationData,
    private val isReinit: Boolean
) {
    /**
     * scope is the caller's scope, and each ensureActive check reads its context. Cancelling the
     * caller therefore stops the sequence between steps but not inside one.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        AppLogger.info(TAG, "initStackAndHandleInternal, isReinit: $isReinit")

        with(registrationManager) {
            AppLogger.info(TAG, "enableSipLog")
            val token = PerformanceTracker.start(PerformanceMarker.ENABLE_SIP_LOG)
            val factory = Factory.instance()
            // The listener is removed before it is added, so repeated runs keep a single
            // registration of sipLogListener on the shared logging service. With no factory,
            // logging setup is skipped but the token is still stopped.
            if (factory != null) {
                factory.setDebugMode(true, context.resources.getString(R.string.app_name))
                factory.enableLogCollection(LogCollectionState.Disabled)
                factory.loggingService.removeListener(sipLogListener)
                factory.loggingService.addListener(sipLogListener)
            }
            PerformanceTracker.stop(token, false)

            // Once the scope is cancelled, ensureActive throws CancellationException, which
            // InitStackAndHandleCoroutine logs and rethrows.
            scope.coroutineContext.ensureActive()

            AppLogger.info(TAG, "createOrRestartLinphone, isReinit=$isReinit")
            // The same stored password also opens the keystore in loadKeystore.
            val password = PreferenceHelper.getString("password", "", true)
            val userData = UserData(context, password, sessionStore.getSession())
            val codecSupport = VideoCodecSupport(
                configLazy.get().isH264VideoCodecEnabled(),
                configLazy.get().isH265VideoCodecEnabled()
            )
            // A reinit stops and restarts the existing singleton in place and clears sDestroyed.
            // The first-time path instead destroys and replaces any existing instance.
            if (isReinit) {
                val coreProvider = CoreProvider.getInstance()
                coreProvider.stop()
                coreProvider.start(ViewUtils.appContext, userData, codecSupport)
                CoreProvider.sDestroyed = false
            } else {
                // Holding the CoreProvider class monitor makes the check, destroy and recreate of
                // sInstance one step against other code that locks the same monitor.
                synchronized(CoreProvider::class.java) {
                    BipLogger.verbose("linphone_StackManager", "StackManager createAndStart")
                    if (CoreProvider.sInstance != null) {
                        BipLogger.warn("linphone_StackManager", "StackManager is already initialized")
                        // the listeners of the old instance are moved to the new one
                        val listeners = ArrayList(CoreProvider.sInstance.listeners)
                        CoreProvider.destroy()
                        val coreProvider = CoreProvider.getInstance()
                        for (listener in listeners) {
                            if (listener != null) {
                                coreProvider.addListener(listener)
                            }
                        }
                    }
                    CoreProvider.getInstance().start(context, userData, codecSupport)
                }
            }

            scope.coroutineContext.ensureActive()

            val msisdn = AppPreferences.getPreferences().getString("register_msisdn", "") ?: ""
            val core = CoreProvider.getLc()
            // Checked in order, and the first unmet pair stops the loop. With a blank msisdn and a
            // null core, only the msisdn message is logged.
            val requirements = arrayOf(
                msisdn.isNotBlank() to "prepareStackManager=>msisdn parameter is empty, return",
                (core != null) to "prepareStackManager=>lc is null, return",
                CoreProvider.isInstantiated() to "prepareStackManager=>linphone stack isn't instantiated, return"
            )
            // An unmet requirement skips the user agent and uuid setup, while the rest of the
            // sequence continues. Any failure other than IllegalArgumentException would make the
            // check in onFailure throw out of invoke.
            runCatching {
                requirements.forEach { (isSatisfied, message) ->
                    require(isSatisfied) { message }
                }
            }.onFailure { t ->
                require(t is IllegalArgumentException)
                AppLogger.info(TAG, t.message)
            }.onSuccess {
                val resource = AppPreferences.getPreferences().getString("account_resource", "BipMobileClient")
                // This cannot fail, because onSuccess is reached only when the core requirement
                // held. It lets core be used as non-null below.
                requireNotNull(core)
                // An empty stored value, or one containing the msisdn (case-sensitive), is
                // replaced by a random UUID. A null value stays null and, failing
                // TextUtils.isEmpty, no SIP instance is set.
                var uuid = core.config.getString("misc", "uuid", "")
                // a missing uuid or one that contains the msisdn is replaced
                if (uuid != null && uuid.isEmpty() || uuid != null && uuid.contains(msisdn, false)) {
                    uuid = UUID.randomUUID().toString()
                }
                // Spaces are stripped so the connection type stays one token in the version "<app
                // version> Android <OS release> <connection type>".
                val connectionType = e.N(context).replace(" ", "")
                val appVersion = appVersionProvider.getAppVersionName()
                val userAgentVersion = "$appVersion Android ${Build.VERSION.RELEASE} $connectionType"
                val coreProvider = CoreProvider.getInstance()
                coreProvider.core?.setUserAgent(resource, userAgentVersion)
                BipLogger.verbose("linphone_StackManager", "StackManager::setSipInstance")
                if (coreProvider.core != null && !TextUtils.isEmpty(uuid)) {
                    BipLogger.verbose("linphone_StackManager", "StackManager::setSipInstance:updated uuid")
                    coreProvider.core.setSipInstance(uuid)
                }
            }

            scope.coroutineContext.ensureActive()

            // Unlike the checks above, a null core here is not caught. invoke ends, and
            // InitStackAndHandleCoroutine logs the failure without rethrowing it.
            val authCore = requireNotNull(CoreProvider.getLc())
            // The flag is reset before clearing, so the clearing runs once per set flag even if
            // clearing then throws.
            if (PreferenceHelper.getBoolean(false, "needs_auth_and_proxy_clearing_key")) {
                AppLogger.info(TAG, "handleAuthAndProxyClearing")
                PreferenceHelper.putBoolean("needs_auth_and_proxy_clearing_key", false)
                authCore.clearAllAuthInfo()
                authCore.clearProxyConfig()
            }

            scope.coroutineContext.ensureActive()

            val deviceCore = requireNotNull(CoreProvider.getLc())
            deviceCore.setDeviceProperties(Build.BRAND, Build.MODEL, "A", Build.VERSION.SDK_INT.toString())
            val activeNetworkInfo = NetworkUtils.getConnectivityManager(context).activeNetworkInfo
            // Roaming is reported as false when there is no active network.
            deviceCore.setRoamingStatus(activeNetworkInfo != null && activeNetworkInfo.isRoaming)
            deviceCore.setAudioDscp(46)
            deviceCore.setVideoDscp(26)

            scope.coroutineContext.ensureActive()

            AppLogger.info(TAG, "checkReinitAndHandle. Reinit=$isReinit")
            // A reinit handles the data at once. Otherwise, d.F() returning false also handles it
            // at once, while true first checks the stored certificate. An invalid certificate
            // starts a request whose callback sets the TLS values and reruns initStackAndHandle
            // with isReinit true, so that pass skips the check.
            if (isReinit) {
                handleRegData(context = context, regData = regData)
            } else if (!d.F()) {
                AppLogger.info("linphone_CertificateManager", "isCertificateUpdateNeeds=>client is not registered")
                handleRegData(context = context, regData = regData)
            } else {
                val isCertificateValid = isCertificateValid(certificateManager.context)
                AppLogger.info("linphone_CertificateManager", "isCertificateUpdateNeeds = $isCertificateValid")
                if (!isCertificateValid) {
                    // handleRegData is not called on this path, so the data is handled only if the
                    // callback runs.
                    certificateManager.requestCertificate(CheckReinitAndHandleCallback(registrationManager, regData))
                } else {
                    handleRegData(context = context, regData = regData)
                }
            }

            scope.coroutineContext.ensureActive()

            // Runs even when the data is waiting on a certificate callback, so the main-dispatcher
            // setup does not depend on handleRegData having run.
            withContext(dispatchers.main) {
                InitStackAndHandleInternalSetupCoroutine(
                    registrationManager = registrationManager,
                    regData = regData
                ).invoke(this)
            }
        }
    }

    // Loads the client certificate keystore stored in the app files
    private fun loadKeystore(context: Context): KeyStore? {
        val password = PreferenceHelper.getString("password", "", true)
        return try {
            // Reads selfsigned.p12 from app-private files as PKCS12 with the stored password, and
            // use closes the stream on both paths. A missing file, a wrong password or corrupt
            // data raises one of the four caught types and gives null; other exceptions are
            // rethrown.
            context.openFileInput("selfsigned.p12").use { stream ->
                val keyStore = KeyStore.getInstance("PKCS12")
                keyStore.load(stream, password.toCharArray())
                keyStore
            }
        } catch (ex: Exception) {
            if (ex !is KeyStoreException && ex !is CertificateException &&
                ex !is NoSuchAlgorithmException && ex !is IOException
            ) {
                throw ex
            }
            BipLogger.warn("KeystoreUtils", "getKeystoreFromFile failed")
            null
        }
    }

    // A certificate expiring within 10 days counts as not valid; an expired one is removed
    private fun isCertificateValid(context: Context): Boolean {
        val keyStore = loadKeystore(context)
        val certificate: X509Certificate? = if (keyStore == null) {
            BipLogger.verbose("KeystoreUtils", "certificate request isCertificateValid:keystore is null, return false")
            null
        } else {
            try {
                // The certificate of the selfsigned_key private key entry is re-parsed as X509
                // from its encoded bytes.
                val entry = keyStore.getEntry(
                    "selfsigned_key",
                    KeyStore.PasswordProtection("".toCharArray())
                ) as? KeyStore.PrivateKeyEntry
                if (entry == null) null else CertificateFactory.getInstance("X509")
                    .generateCertificate(ByteArrayInputStream(entry.certificate.encoded)) as X509Certificate
            } catch (ex: Exception) {
                // A missing entry, or one of another type, gives null. An exception that is not
                // one of the four is rethrown.
                if (ex !is NoSuchAlgorithmException && ex !is CertificateException &&
                    ex !is KeyStoreException && ex !is UnrecoverableEntryException
                ) {
                    throw ex
                }
                BipLogger.warn("KeystoreUtils", "getKeystoreFromFile isCertificateValid exception")
                null
            }
        }
        BipLogger.verbose("KeystoreUtils", "isCertificateValid")
        if (certificate == null) {
            BipLogger.verbose(
                "KeystoreUtils",
                "certificate request isCertificateValid:certificate can not be found null, return false"
            )
            BipLogger.verbose("KeystoreUtils", "certificate is not valid")
            return false
        }
        // Not yet past notAfter means the days left decide the result. Past notAfter, d.h(context)
        // is called and false is returned.
        if (Calendar.getInstance().time <= certificate.notAfter) {
            BipLogger.verbose("KeystoreUtils", "isCertificateAboutToExpire")
            val now = Calendar.getInstance().time
            // convert truncates, so 9 days and 23 hours left gives dayDiff 9 and false, while
            // exactly 10 days gives 10 and true.
            val dayDiff = TimeUnit.DAYS.convert(certificate.notAfter.time - now.time, TimeUnit.MILLISECONDS)
            val isAboutToExpire = dayDiff < 10L
            BipLogger.verbose("KeystoreUtils", "isCertificateAboutToExpire() returned: $isAboutToExpire, dayDiff:$dayDiff")
            return if (isAboutToExpire) {
                BipLogger.verbose("KeystoreUtils", "certificate was expired")
                false
            } else {
                BipLogger.verbose("KeystoreUtils", "certificate is valid and not expired")
                true
            }
        }
        d.h(context)
        BipLogger.verbose("KeystoreUtils", "certificate request isCertificateValid:date is not valid, return false")
        BipLogger.verbose("KeystoreUtils", "certificate is not valid")
        return false
    }
}
