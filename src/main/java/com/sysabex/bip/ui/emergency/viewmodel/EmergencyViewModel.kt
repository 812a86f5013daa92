/*
 * Drives the emergency screen: it loads the stored emergency contacts, places hot-button GSM
 * calls, and sends emergency, safe-state or location-only notices to those contacts. Each send
 * starts from createLocationObservable, pairs the first location with contact data read from
 * EmergencyDbOperations, and passes each contact through sendEmergencyMessageByType. That method
 * builds a service request through imosPresenter and, for contacts whose isTimsUser flag is set,
 * also enqueues chat messages through messagingPresenter. Results reach the screen only through
 * the LiveData fields, and every subscription joins one CompositeDisposable that onCleared
 * disposes. activityRef must be set before any send, or the send fails at once.
 */
package com.sysabex.bip.ui.emergency.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.facebook.react.uimanager.d0
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.d
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.e
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.R
import com.sysabex.bip.analytics.health.HealthAnalytics
import com.sysabex.bip.analytics.health.event.EmergencyHealth
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.ui.emergency.dboperations.EmergencyDbOperations
import com.sysabex.bip.ui.emergency.dboperations.EmergencyUserModel
import com.sysabex.bip.ui.emergency.location.LocationManager
import com.sysabex.bip.ui.emergency.location.ParticleLayout
import com.sysabex.bip.utils.AnalyticsTracker
import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.call.CallRequest
import com.sysabex.bip.xmpp.ChatMessage
import com.sysabex.bip.xmpp.client.MessagingPresenter
import com.sysabex.biputil.permission.PermissionRequester
import com.sysabex.biputil.ui.base.components.LifecycleOwnerCallback
import com.sysabex.biputil.ui.util.rxjava.ActivityLifecycleTransformer
import com.sysabex.entities.Imos.request.EmergencyRequest
import com.sysabex.entities.Imos.response.EmergencyResponse
import com.sysabex.entities.gps.GpsResult
import com.sysabex.entities.sql.MessageType
import com.sysabex.bip.stickercaps.exception.BadRequestException
import com.sysabex.presenter.ImosPresenter
import com.sysabex.repositories.GpsRepository
import dagger.Lazy
import freemarker.log.SchedulerTransformers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.TimeUnit

class EmergencyViewModel(
    val locationManager: LocationManager,
    private val messagingPresenter: MessagingPresenter,
    private val imosPresenter: ImosPresenter,
    private val gpsRepository: GpsRepository,
    val bipHealthAnalytics: Lazy<HealthAnalytics>
) : ViewModel() {

    /**
     * Collects every subscription this class starts, so that onCleared can stop them all in one
     * dispose call and no result is written to LiveData after the ViewModel is cleared.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Held weakly so the ViewModel does not keep the screen alive. sendEmergencyMessageByType
     * reads it for string resources and returns an error Single when it is unset or already
     * collected; this also applies to location-only sharing.
     */
    var activityRef: WeakReference<Activity>? = null

    val emergencyUsersLiveData = MutableLiveData<List<EmergencyUserModel>>()

    /**
     * Created on first access. It receives the shared jid only when shareLocationToJid finishes
     * for a contact whose isTimsUser flag is true.
     */
    val openChatWithJidLiveData by lazy {
        MutableLiveData<String>()
    }

    val emergencyLaunchLiveData by lazy {
        MutableLiveData<EmergencyLaunchState>()
    }

    val gpsStatusLiveData by lazy {
        MutableLiveData<GpsResult>()
    }

    /**
     * Starts at NONE. getGpsStatus moves it to IN_PROGRESS and cancelGpsEnable moves it to
     * CANCELLED, and nothing in this class sets it back to NONE, so only the first getGpsStatus
     * call reaches the repository.
     */
    val gpsEnableStateLiveData by lazy {
        MutableLiveData(GpsEnableState.NONE)
    }

    enum class GpsEnableState {
        NONE,
        IN_PROGRESS,
        CANCELLED
    }

    /**
     * The first value is the isReportEmergency flag of the send. The second is 0 on success, the
     * code of a BadRequestException, or 99 for any other error.
     */
    val finishEmergencyMessageSendLiveData by lazy {
        MutableLiveData<Pair<Boolean, Int>>()
    }

    /**
     * The CallManager singleton is fetched once, on the first hot-button call, and reused after
     * that.
     */
    val callManager by lazy {
        CallManager.getInstance()
    }

    enum class EmergencyMessageType {
        REPORT_EMERGENCY,
        SAFE_STATE,
        SHARE_LOCATION_ONLY
    }

    /**
     * Results of handleEmergencyLaunch, chosen in the order the checks are written there.
     */
    enum class EmergencyLaunchState {
        FEATURE_NOT_SUPPORTED,
        ACTIVATION_NEEDS,
        LAUNCH_READY
    }

    companion object {
        private const val LOG_TAG = "EmergencyViewModel"

        private const val HOT_BUTTON_TYPE = "CallButton"
        private const val BUTTON_TYPE = "Type"

        /** The setting the emergency switch is kept under. */
        const val EMERGENCY_DATA_ENABLED_KEY = "isEmergencyDataEnabled"
    }

    /**
     * Acil durum kullanıcılarının bilgilerini yükler.
     * Client DB deki acil durum kullanıcılarını ui ekranında göstermek üzere liveData ya eklenir.
     */
    fun getAllEmergencyUsers() {
        // The list is written with value =, which LiveData accepts only on the main thread, so the
        // composed transformer must deliver results there. No error handler is given to subscribe.
        val emergencyUsersObservable = EmergencyDbOperations.getInstance().getAllUsers().compose(SchedulerTransformers.ioToMain())
            .subscribe { emergencyUsers ->
                emergencyUsersLiveData.value = emergencyUsers
            }
        compositeDisposable.add(emergencyUsersObservable)
    }

    /**
     * Hot button ile verilen numarayı GSM araması olarak arar.
     * Numara boşsa sağlık analitiğine olay gönderilir.
     * @param callNumber aranacak numara
     */
    fun callEmergencyUser(
        callNumber: String?,
        hotButtonType: EmergencyViewModelLogger.HotButtonLogType,
        permissionRequester: PermissionRequester?
    ) {
        when {
            // An absent or empty number places no call; the only effect is a health event.
            callNumber.isNullOrEmpty() -> bipHealthAnalytics.get()
                .sendEvent(EmergencyHealth.OnCallHotEmergencyUserWithNullOrEmptyNumber())
            else -> {
                // The analytics event is sent before the call starts, so it is recorded even if
                // the call later fails or the permission is refused.
                AnalyticsTracker.trackEvent(
                    AppContextHolder.context,
                    "Emergency",
                    Pair(BUTTON_TYPE, HOT_BUTTON_TYPE),
                    Pair("CallType", hotButtonType.mixpanelLogParam)
                )

                // The number goes into uniqueIdentifier unchanged, and the GSM_CALL scenario marks
                // the call as a regular phone call.
                val call = BipCall(CallRequest().apply {
                    uniqueIdentifier = callNumber
                    scenario = MessageType.GSM_CALL.value
                })
                callManager.startCall(call, permissionRequester)
            }
        }
    }

    fun shareLocationToJid(jid: String, progress: LifecycleOwnerCallback?) {
        val locationObservable = createLocationObservable()

        val emergencyUserModelObservable =
            EmergencyDbOperations.getInstance().selectUserWithJid(jid).toObservable()

        // zipWith pairs the n-th location with the n-th lookup result and completes when either
        // source completes. Normally only the first location is used, together with the looked-up
        // contact.
        val observable = locationObservable.zipWith(emergencyUserModelObservable,
            BiFunction<ParticleLayout, EmergencyUserModel, Pair<ParticleLayout, EmergencyUserModel>> { first, second ->
                Pair(first, second)
            }
        )
            .flatMapSingle { pair ->
                sendEmergencyMessageByType(
                    pair.second,
                    pair.first,
                    EmergencyMessageType.SHARE_LOCATION_ONLY
                ).map {
                    // The server response itself is discarded; only the contact's isTimsUser flag
                    // travels on, to decide whether a chat is opened.
                    pair.second.isTimsUser
                }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            }
            .compose(SchedulerTransformers.ioToMain())
            .compose(ActivityLifecycleTransformer(progress))
            .subscribe(
                { availableJid ->
                    if (availableJid) {
                        // A contact whose flag is false gets only the service request, so no chat
                        // is opened for it.
                        openChatWithJidLiveData.value = jid
                    }
                },
                { ex ->
                    bipHealthAnalytics.get().sendEvent(EmergencyHealth.OnShareLocationError(ex))
                })
        compositeDisposable.add(observable)
    }

    /**
     * Report emergency ya da safe state butonuna tıklandığında konum bilgisi sorgulanır ve
     * kayıtlı tüm acil durum kullanıcılarına kullanıcı tipine göre mesaj gönderilir.
     * @param isReportEmergency true ise acil durum, false ise güvende olma durumu bildirilir
     */
    fun sendMainEmergencyActionsMessages(
        progress: LifecycleOwnerCallback,
        isReportEmergency: Boolean
    ) {
        // The button is logged as ReportButton or SafeButton before the location is requested, so
        // the click is counted even if the send later fails.
        AnalyticsTracker.trackEvent(
            AppContextHolder.context,
            "Emergency",
            Pair(BUTTON_TYPE, if (isReportEmergency) "ReportButton" else "SafeButton")
        )
        val locationObservable = createLocationObservable()

        // The first location is paired with the whole contact list, so every contact receives the
        // same coordinates.
        val observable = locationObservable.zipWith(
            EmergencyDbOperations.getInstance().getAllUsers()
                .toObservable(),
            BiFunction<ParticleLayout, List<EmergencyUserModel>, Pair<ParticleLayout, List<EmergencyUserModel>>> { first, second ->
                Pair(first, second)
            }
        ).flatMapSingle { pair ->
            val emergencyMessageType =
                if (isReportEmergency) EmergencyMessageType.REPORT_EMERGENCY else EmergencyMessageType.SAFE_STATE
            // Every contact gets its own send. flatMapSingle runs them concurrently, and toList
            // emits only after all of them succeed; one failing contact fails the whole batch, and
            // the success value is then never posted.
            Observable.fromIterable(pair.second)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapSingle { emergencyUserModel ->
                    sendEmergencyMessageByType(emergencyUserModel, pair.first, emergencyMessageType)
                }.toList()
        }
            .compose(SchedulerTransformers.ioToMain())
            .compose(ActivityLifecycleTransformer(progress))
            .subscribe(
                {
                    // postValue is used, so the value may be delivered later on the main thread
                    // instead of at once.
                    finishEmergencyMessageSendLiveData.postValue(Pair(isReportEmergency, 0)) //Success
                },
                { e ->
                    bipHealthAnalytics.get().sendEvent(EmergencyHealth.OnSendEmergencyMessageError(e))
                    // Example: when a BadRequestException with code c ends a report-emergency
                    // send, the screen receives Pair(true, c).
                    if (e is BadRequestException) {
                        finishEmergencyMessageSendLiveData.postValue(
                            Pair(
                                isReportEmergency,
                                e.code
                            )
                        )
                    } else {
                        finishEmergencyMessageSendLiveData.postValue(Pair(isReportEmergency, 99))
                    }
                })
        compositeDisposable.add(observable)
    }

    /**
     * Kullanıcı konumu paylaşım servisine isteğe göre kullanıcılar için istenen server call ya da bip mesajı gönderilir.
     * */
    private fun sendEmergencyMessageByType(
        emergencyUserModel: EmergencyUserModel,
        particleLayout: ParticleLayout,
        emergencyMessageType: EmergencyMessageType
    ): Single<EmergencyResponse> {
        val locationLat = particleLayout.latitude
        val locationLong = particleLayout.longitude
        // True only when latitude and longitude are both 0.0 and place name and address are both
        // empty. Example: (0.0, 0.0, "", "") gives true and a null mapApiUrl, while latitude 41.0
        // and longitude 29.0 give false and a map search URL ending in 41.0,29.0.
        val isLocationModelInitialized =
            locationLat == 0.0 && locationLong == 0.0 && particleLayout.placeName == "" && particleLayout.address == ""
        val mapApiUrl: String? =
            if (isLocationModelInitialized) null else "https://www.google.com/maps/search/$locationLat,$locationLong"

        // The activity is checked after the URL is built but before any request is made. A missing
        // activity yields an error Single, which the callers route to their error handlers.
        val activity = activityRef?.get()
            ?: return Single.error(IllegalArgumentException("activity is null"))

        // REPORT_EMERGENCY and SAFE_STATE differ only in the final flag passed on, which selects
        // the service ids and the message text.
        return when (emergencyMessageType) {
            EmergencyMessageType.REPORT_EMERGENCY -> {
                sendMainEmergencyActionMessages(
                    emergencyUserModel,
                    activity,
                    mapApiUrl,
                    particleLayout,
                    isLocationModelInitialized,
                    true
                )
            }

            EmergencyMessageType.SAFE_STATE -> {
                sendMainEmergencyActionMessages(
                    emergencyUserModel,
                    activity,
                    mapApiUrl,
                    particleLayout,
                    isLocationModelInitialized,
                    false
                )
            }

            // The location-only branch does not use the activity. It is still reached only when
            // the activity is present, because of the check above.
            EmergencyMessageType.SHARE_LOCATION_ONLY -> {
                sendLocationOnlyEmergencyMessage(
                    emergencyUserModel,
                    mapApiUrl,
                    particleLayout,
                    isLocationModelInitialized
                )
            }
        }
    }

    /**
     * Acil durum servis isteği hazırlanır. BiP kullanıcılarına ayrıca BiP mesajı gönderilir;
     * konum bilgisi varsa konum mesajı da eklenir, yoksa yalnızca BiP mesajı gönderilir.
     */
    private fun sendMainEmergencyActionMessages(
        emergencyUserModel: EmergencyUserModel,
        activity: Activity,
        mapApiUrl: String?,
        particleLayout: ParticleLayout,
        isLocationModelInitialized: Boolean,
        isReportEmergency: Boolean
    ): Single<EmergencyResponse> {
        val languageString = Locale.getDefault().language.toString().uppercase(Locale.getDefault())
        // The id lists are sent unchanged to the service; the two modes differ only in the first
        // id.
        val serviceIds = if (isReportEmergency) listOf(2, 4, 5) else listOf(3, 4, 5)
        val emrgSmsMsgSingle = sendMessageViaSms(
            emergencyUserModel.jid,
            serviceIds,
            languageString,
            particleLayout
        )
        // A contact with isTimsUser false gets only the service request built above.
        var resultSingle = emrgSmsMsgSingle
        if (emergencyUserModel.isTimsUser) {
            val emergencyLocationTypeTxt =
                if (isReportEmergency) R.string.emergency_message_emergency_type else R.string.emergency_message_safe_type
            val emrgBipMsgContent =
                activity.getString(R.string.emergency_bip_text, activity.getString(emergencyLocationTypeTxt))
            val bipMessageSingle =
                Single.fromCallable { messagingPresenter.enqueueMessage(emergencyUserModel.jid, emrgBipMsgContent, false) }

            // When the location is empty, the Single built above is not used in this branch. The
            // result comes from sendLocationOnlyEmergencyMessage with the flag set to true, which
            // returns a fixed response and builds no request.
            if (isLocationModelInitialized) {
                AppLogger.info(LOG_TAG,"send emergency message without location. is report emergency = $isReportEmergency")
                resultSingle =
                    bipMessageSingle.flatMap {
                        sendLocationOnlyEmergencyMessage(emergencyUserModel, mapApiUrl, particleLayout, true)
                    }
            } else {
                // Order for a contact with isTimsUser true and a known location: the text message
                // is enqueued first, then the location chat message once that succeeds, and then
                // the request built above supplies the result. mapApiUrl is non-null here because
                // it is built whenever the location flag is false.
                resultSingle = bipMessageSingle.doOnSuccess {
                    sendLocationMessage(emergencyUserModel.jid, particleLayout, mapApiUrl!!)
                }.flatMap {
                    emrgSmsMsgSingle
                }
            }
        }
        return resultSingle
    }

    private fun sendLocationOnlyEmergencyMessage(
        emergencyUserModel: EmergencyUserModel,
        mapApiUrl: String?,
        particleLayout: ParticleLayout,
        isLocationModelInitialized: Boolean
    ): Single<EmergencyResponse> {
        var sendEmrNotificationSingle: Single<EmergencyResponse>
        // With an empty location no request is built. A fixed EmergencyResponse is returned, so
        // callers such as the batch in sendMainEmergencyActionsMessages still count this contact
        // as a success.
        if (isLocationModelInitialized) {
            AppLogger.info(LOG_TAG, "can't send location with not initialized location model")
            sendEmrNotificationSingle = Single.just(EmergencyResponse("", false))
        } else {
            // Unlike sendMainEmergencyActionMessages, this method upper-cases the language with
            // Locale.ENGLISH, so the language code sent does not depend on the device's case
            // rules.
            val languageString = Locale.getDefault().language.toString().uppercase(Locale.ENGLISH)
            val serviceIds = listOf(5, 6)
            sendEmrNotificationSingle = sendMessageViaSms(
                emergencyUserModel.jid,
                serviceIds,
                languageString,
                particleLayout
            )
            if (emergencyUserModel.isTimsUser) {
                // The location chat message is enqueued only after the request succeeds. If the
                // request fails, the chat message is not sent and the error goes to the caller.
                sendEmrNotificationSingle = sendEmrNotificationSingle.doOnSuccess {
                    sendLocationMessage(emergencyUserModel.jid, particleLayout, mapApiUrl!!)
                }
            }
        }
        return sendEmrNotificationSingle
    }

    /**
     * Konum bilgisini yayan Observable oluşturur.
     * Konum 2 dakika içinde alınamazsa boş bir konum modeli döner.
     * @return konum bilgisini yayan rx java Observable değeri
     */
    private fun createLocationObservable(): io.reactivex.Observable<ParticleLayout> {
        // timeout switches to a single fresh ParticleLayout when the next location takes more than
        // 120 seconds, counted from subscription for the first one. A send therefore still runs,
        // with whatever that default model holds, instead of waiting without end.
        return io.reactivex.Observable.create(LocationOnSubscribe(this))
            .timeout(
                120,
                TimeUnit.SECONDS,
                io.reactivex.Observable.just(ParticleLayout())
            )
    }

    private fun sendMessageViaSms(
        jid: String?,
        serviceList: List<Int>,
        language: String,
        particleLayout: ParticleLayout
    ): Single<EmergencyResponse> {
        // Coordinates are sent as a two-element list with latitude first. The recipient list
        // always holds exactly one entry, made from the jid by d.q.
        val emergencyRequest = EmergencyRequest(
            serviceList,
            language,
            listOf(particleLayout.latitude, particleLayout.longitude),
            listOf(d.q(jid))
        )
        // Logging is added as side effects only; the response or error passes through unchanged to
        // the caller.
        return imosPresenter.sendEmergency(emergencyRequest)
            .doOnSuccess {
                AppLogger.debug("EmergencyViewModel", "sendEmergencyMessage response : $it")
            }.doOnError {
                AppLogger.error("EmergencyViewModel", "sendEmergencyMessage error", it)
            }
    }

    private fun sendLocationMessage(
        jid: String,
        particleLayout: ParticleLayout,
        mapApiUrl: String
    ) {
        // The location chat message carries the map URL, place name and address through d0.l, and
        // the coordinates as strings. The recipient is given as e.y(jid), while the enqueue call
        // below uses the raw jid.
        val cleaveMsg = ChatMessage(
            MessageType.LOCATION.value,
            e.y(jid),
            d0.l(mapApiUrl, particleLayout.placeName, particleLayout.address),
            0,
            particleLayout.latitude.toString(),
            particleLayout.longitude.toString(),
            0L,
            null,
            null,
            null,
            false,
            null,
            1,
            null,
            null,
            null,
            null,
            0,
            false,
            null,
            null,
            1.0f,
            null,
            null,
            null,
            null,
            null,
            null
        )
        messagingPresenter.enqueueMessage(jid, cleaveMsg, false)
    }

    fun getGpsStatus() {
        // Example trace: the first call finds NONE and asks the repository. A later call, after
        // IN_PROGRESS or CANCELLED, emits GpsResult.Success without checking.
        val requestGpsStatusSingle =
            if (gpsEnableStateLiveData.value == GpsEnableState.NONE) {
                gpsRepository.checkGpsStatus()
            } else {
                Single.just<GpsResult>(GpsResult.Success)
            }

        // The state is set after the source is chosen, so the NONE check above sees the value from
        // before this call.
        gpsEnableStateLiveData.value = GpsEnableState.IN_PROGRESS
        val singleObservable = requestGpsStatusSingle
            .compose(SchedulerTransformers.ioToMainSingle())
            .subscribe { gpsResult ->
                gpsStatusLiveData.value = gpsResult
            }
        compositeDisposable.add(singleObservable)
    }

    /** Whether the user has turned the emergency feature on (the screen's switch; stored in the settings). */
    fun isEmergencyDataEnabled(): Boolean =
        com.sysabex.biputil.PreferenceHelper.getBoolean(EMERGENCY_DATA_ENABLED_KEY, false)

    /** Keeps the switch's choice. */
    fun setEmergencyDataEnabled(enabled: Boolean) {
        com.sysabex.biputil.PreferenceHelper.putBoolean(EMERGENCY_DATA_ENABLED_KEY, enabled)
    }

    /**
     * A deep link opened the screen: the account must have the emergency feature, and the user must have turned it
     * on, before the screen is ready.
     */
    fun handleEmergencyLaunch() {
        // The account-level feature check comes first, so an account without the feature gets
        // FEATURE_NOT_SUPPORTED even if the user's switch is on.
        emergencyLaunchLiveData.value = when {
            !com.sysabex.biputil.JidBasedFeatureHelper.isEmergencyEnabled() -> EmergencyLaunchState.FEATURE_NOT_SUPPORTED
            !isEmergencyDataEnabled() -> EmergencyLaunchState.ACTIVATION_NEEDS
            else -> EmergencyLaunchState.LAUNCH_READY
        }
    }

    fun cancelGpsEnable() {
        // Marks the enable flow as cancelled. getGpsStatus then reports success without querying
        // the repository.
        gpsEnableStateLiveData.value = GpsEnableState.CANCELLED
    }

    /**
     * The location manager is disconnected and the weak reference cleared before the subscriptions
     * are disposed, so no later send can reach the screen.
     */
    override fun onCleared() {
        locationManager.disconnectLocationManager()
        activityRef?.clear()
        compositeDisposable.dispose()
        super.onCleared()

    }
}
