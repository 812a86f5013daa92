/*
 * Runs a foreground outgoing call through an ordered chain of checks (international dialog, App2Nw
 * charging dialogs, preconditions, location preconditions, international GSM, permissions,
 * connecting UI), then waits for a linphone registration state and reports success or failure.
 * Progress is published as State values on a companion BehaviorSubject shared by every instance,
 * and reaching any terminal state resets the manager through deactivate. activate only starts from
 * NONE; while a flow runs, the call and the one active subscription sit in fields that deactivate
 * and restartRegistration replace. Errors from the chain are mapped by exception type to user
 * feedback and a failure state. A nested builder assembles a GradientDrawable, optionally wrapped
 * in a LayerDrawable with insets.
 */
package com.sysabex.bip.voip.managers.outgoing

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.widget.Toast
import com.google.common.base.Stopwatch
import com.sysabex.bip.voip.call.BipCall
import com.sysabex.bip.voip.call.CallManager
import com.sysabex.bip.voip.managers.outgoing.helpers.OutgoingCallPermissionsException
import com.sysabex.bip.voip.managers.outgoing.helpers.precallui.ChargingDialogType
import com.sysabex.bip.voip.managers.outgoing.helpers.precallui.InternationalDialogException
import com.sysabex.bip.voip.managers.outgoing.helpers.CallPreconditionException
import com.sysabex.bip.voip.managers.outgoing.helpers.preconditions.location.CallWithLocationPreconditionException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import common.AlertDialogFactory
import common.App2NwChargingDialogsHelper
import common.BipLog
import common.CallDialogs
import common.CallPermissions
import common.CallPreconditions
import common.CallWithLocationPreconditions
import common.ConnectingUiHelper
import o.DimensionUtils
import common.FgOutgoingCall
import common.InternationalDialogHelper
import common.InternationalGsmCallHelper
import common.ProviderInterface
import o.SchedulerComposer
import common.StopwatchUtils
import common.StyleResolver
import common.ToastCompat
import common.VoipCallHelper
import common.WarningDialogs
import org.linphone.core.RegistrationState

/**
 * One injected instance drives the whole outgoing setup; its helpers supply the check and dialog
 * steps, and this class only orders them, publishes states and turns errors into feedback.
 */
@Singleton
class FgOutgoingCallManager @Inject constructor(
        private val callPreconditions: CallPreconditions,
        private val callWithLocationPreconditions: CallWithLocationPreconditions,
        private val app2NwChargingDialogsHelper: App2NwChargingDialogsHelper,
        private val internationalDialogHelper: InternationalDialogHelper,
        private val internationalGsmCallHelper: InternationalGsmCallHelper,
        private val callPermissions: CallPermissions,
        private val connectingUiHelper: ConnectingUiHelper,
) {
    /**
     * Non-null only between a successful activate and the next deactivate; the other public
     * methods read it and do nothing when it is null.
     */
    private var fgOutgoingCall: FgOutgoingCall? = null
    /**
     * Holds at most one flow; cancelSubscription disposes and clears it before a new one is
     * stored.
     */
    private var activeSubscription: Disposable? = null
    /**
     * Aliases the companion's outgoingCallState, so this manager and any outside reader share one
     * stream that starts at NONE.
     */
    private val stateSubject: BehaviorSubject<State> = outgoingCallState

    /**
     * Returns false and changes nothing unless the state is NONE; otherwise it builds the chain,
     * subscribes and returns true at once, with results arriving later as state changes.
     */
    fun activate(bipCall: BipCall, providerInterface: ProviderInterface): Boolean {
        if (state != State.NONE) {
            BipLog.info(TAG, "activate called but state is $state")
            return false
        }
        // Kept in a local val so every lambda below keeps using this call even after the field is
        // cleared or replaced.
        val immutableFgCall = FgOutgoingCall.create(bipCall, providerInterface)
        fgOutgoingCall = immutableFgCall
        BipLog.info(TAG, "activate for call: $immutableFgCall")

        // Disposes any leftover flow so two chains never publish states at the same time.
        cancelSubscription()

        // Each step's doOnSubscribe publishes its CHECKING_ state only when the chain reaches that
        // step, so states appear in chain order rather than in the order these values are built.
        val internationalCallDialogCheck = internationalDialogHelper.checkInternationalCall(immutableFgCall)
                .doOnSubscribe { publishNewManagerState(State.CHECKING_INTERNATIONAL_DIALOG) }
        // A function of the check's result, so handleInternationalDialog receives the Boolean
        // produced at run time.
        val internationalDialogShowingHanding: (Boolean) -> Completable = { hasDialog ->
            internationalDialogHelper.handleInternationalDialog(hasDialog, immutableFgCall)
                    .doOnComplete { BipLog.info(TAG, "international dialog was successfully handled") }
        }
        val app2NwChargingDialogsCheck = app2NwChargingDialogsHelper.checkChargingDialogs(immutableFgCall)
                .doOnSubscribe { publishNewManagerState(State.CHECKING_APP2NW_CHARGING_DIALOGS) }
        val app2NwChargingDialogShowingHanding: (ChargingDialogType) -> Completable = { dialogType ->
            app2NwChargingDialogsHelper.handleChargingDialog(dialogType, immutableFgCall)
                    .doOnComplete { BipLog.info(TAG, "app2nw charging dialogs were successfully handled") }
        }
        // Only this step publishes CHECKING_PRECONDITIONS; callPreconditionsCheck has no
        // doOnSubscribe, so the state stays CHECKING_PRECONDITIONS across both.
        val app2NwPreconditionsCheck = callPreconditions.checkApp2NwPreconditions(immutableFgCall)
                .doOnSubscribe { publishNewManagerState(State.CHECKING_PRECONDITIONS) }
        // The same call precondition check runs again in subscribeRegistrationState for every
        // registration state, so on the activate path it runs at least twice.
        val callPreconditionsCheck = callPreconditions.checkCallPreconditions(immutableFgCall)
                .doOnComplete { BipLog.info(TAG, "preconditions were successfully checked") }
        val callLocationPreconditionsCheck = callWithLocationPreconditions.checkPreconditions(immutableFgCall)
                .doOnSubscribe { publishNewManagerState(State.CHECKING_CALL_LOCATION_PRECONDITIONS) }
                .doOnComplete { BipLog.info(TAG, "call location preconditions were successfully checked") }
        val gsmInternationalCallCheck = internationalGsmCallHelper.checkInternationalGsmCall(immutableFgCall)
                .doOnSubscribe { publishNewManagerState(State.CHECKING_GSM_INTERNATIONAL_CALL) }
                .doOnComplete { BipLog.info(TAG, "call was checked for international GSM") }
        val permissionsCheck = callPermissions.checkPermissions(immutableFgCall)
                .doOnSubscribe { publishNewManagerState(State.CHECKING_PERMISSIONS) }
        val connectingUiCheck = connectingUiHelper.checkForConnectingUi(immutableFgCall)
                .doOnSubscribe { publishNewManagerState(State.CHECKING_FOR_CALL_CONNECTING_UI) }
        // defer postpones the call type test and the choice of branch until the chain subscribes
        // here, after every earlier step has completed.
        val registerListening = Observable.defer<RegistrationState> {
            // call type 29 does not wait for the registration state
            val skipsRegistration = immutableFgCall.bipCall.callType == 29
            // For call type 29 Ok is emitted at once, so no CONNECTING state is published and the
            // flow goes to REGISTER_SUCCESS if the repeated preconditions pass.
            if (skipsRegistration) {
                Observable.just(RegistrationState.Ok)
            } else {
                // Publishes CONNECTING on subscription, then relays each registration state
                // VoipCallHelper emits for this call type.
                VoipCallHelper.listenRegistrationState(15L, TAG, immutableFgCall.bipCall.callType)
                        .doOnSubscribe { publishNewManagerState(State.CONNECTING) }
            }
        }

        // andThen subscribes to the next step on the thread that delivered the previous
        // completion, so the observeOn switches decide where each step starts: the checks start on
        // io and the dialog, precondition, permission and registration steps start on the main
        // thread. An error in any step skips all later steps and reaches handleFailure.
        val activationFlow = internationalCallDialogCheck
                .compose(SchedulerComposer<Boolean>(Schedulers.io()))
                .flatMapCompletable { internationalDialogShowingHanding(it) }
                .observeOn(Schedulers.io())
                .andThen(app2NwChargingDialogsCheck)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { app2NwChargingDialogShowingHanding(it) }
                .observeOn(Schedulers.io())
                .andThen(app2NwPreconditionsCheck)
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(callPreconditionsCheck)
                .andThen(callLocationPreconditionsCheck)
                .observeOn(Schedulers.io())
                .andThen(gsmInternationalCallCheck)
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(permissionsCheck)
                .observeOn(Schedulers.io())
                .andThen(connectingUiCheck)
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(registerListening)
        // Keeping the disposable lets deactivate and restartRegistration stop this flow before it
        // publishes more states.
        activeSubscription = subscribeRegistrationState(activationFlow, immutableFgCall)

        return true
    }

    /**
     * Publishes NONE before disposing, so observers see the reset even when this runs from inside
     * the flow's own callback after a terminal state.
     */
    fun deactivate() {
        BipLog.info(TAG, "deactivate")
        publishNewManagerState(State.NONE)
        cancelSubscription()
        fgOutgoingCall = null
    }

    fun getCurrentCall(): FgOutgoingCall? {
        return fgOutgoingCall
    }

    /**
     * Ignored when no flow is active; CONNECTED is terminal, so publishing it also resets the
     * manager to NONE.
     */
    fun onCallConnected() {
        val call = fgOutgoingCall
        if (state == State.NONE || call == null) {
            BipLog.warning(TAG, "manager not initialized. action 'onCallInitializedAndNeedsUI' was skiped")
            return
        }

        publishNewManagerState(State.CONNECTED)
    }

    /**
     * Returns true only while a flow is active with a call held; FINISH_DURING_CONNECTING is
     * terminal, so the publish disposes the flow and clears the call.
     */
    fun finishDuringConnecting(): Boolean {
        val call = fgOutgoingCall
        val currentState = state
        if (currentState != State.NONE) {
            if (call == null) {
                return false
            }

            publishNewManagerState(State.FINISH_DURING_CONNECTING)

            return true
        } else {
            return false
        }
    }

    /**
     * Replaces the current flow with one that only listens for registration and repeats the call
     * preconditions, skipping all earlier checks; no CONNECTING state is published, so the state
     * stays as it was until a result arrives.
     */
    fun restartRegistration() {
        val call = fgOutgoingCall
        if (state == State.NONE || call == null) {
            return
        }

        BipLog.info(TAG, "onCertificateUpload. Restart register observable")
        cancelSubscription()
        // Uses 25L where activate passes 15L to the same helper.
        val registrationObservable = VoipCallHelper.listenRegistrationState(25L, TAG, call.bipCall.callType)
        activeSubscription = subscribeRegistrationState(registrationObservable, call)
    }

    /**
     * Returns a caption and description pair; both are empty strings when no flow is active.
     */
    fun getDisplayInfo(context: Context): Single<Pair<String, String>> {
        val defaultName = ""
        val defaultStatus = ""
        val defaultValue = Single.just(defaultName to defaultStatus)

        val call = fgOutgoingCall
        if (state == State.NONE || call == null) {
            BipLog.warning(TAG, "manager not initialized. action 'getDisplayInfoForFgCall' was skiped")
            return defaultValue
        }

        // The caption is the destination, falling back to displayName when reading it throws or
        // when it is empty, e.g. destination "" gives (displayName, ""); the description is always
        // "".
        return Single.fromCallable { call.bipCall.destination }
                .map { destination -> destination to "" }
                .onErrorReturnItem(call.displayName to "")
                .map { (caption, description) -> caption.ifEmpty { call.displayName } to description }
    }

    /**
     * True only in the last two states before a registration result.
     */
    fun isConnecting(): Boolean = state == State.CONNECTING || state == State.CHECKING_FOR_CALL_CONNECTING_UI

    /**
     * An empty list returns the subject itself; being a BehaviorSubject, each new subscriber first
     * receives the current state if it passes the filter, e.g. with OBSERVED_STATES while at NONE
     * nothing arrives until one of those four states.
     */
    fun observeStates(statesFilterList: List<State>): Observable<State> {
        return when {
            statesFilterList.isEmpty() -> stateSubject
            else -> stateSubject.filter { statesFilterList.contains(it) }
        }
    }

    /**
     * Emits first and then deactivates for terminal states, so observers see e.g.
     * PERMISSIONS_DENIED followed by NONE; NONE is not terminal, so the nested publish stops
     * there.
     */
    private fun publishNewManagerState(newState: State) {
        BipLog.info(TAG, "publishNewManagerState => ${newState.name}")
        stateSubject.onNext(newState)
        if (newState in terminalStates) {
            deactivate()
        }
    }

    /**
     * The subject is created with a default and only receives onNext, so the throw is reached only
     * if it somehow holds no value.
     */
    val state: State
        get() = stateSubject.value ?: throw NullPointerException()

    /**
     * Each emitted registration state passes through the call preconditions on the main thread
     * before onRegistrationResult; any error, from the checks or the registration source, goes to
     * handleFailure.
     */
    private fun subscribeRegistrationState(
        requestedObservable: Observable<RegistrationState>,
        call: FgOutgoingCall
    ): Disposable {
        return requestedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapSingle { state ->
                    callPreconditions.checkCallPreconditions(call).toSingleDefault(state) }
                .logActivationTime()
                .subscribe({ onRegistrationResult(it) }, { error -> handleFailure(error, call) })
    }

    /**
     * One stopwatch variable per wrapped observable, started on subscribe; doFinally logs the
     * elapsed milliseconds on completion, error or dispose, or -1 if the watch was never started.
     */
    private fun Observable<RegistrationState>.logActivationTime(): Observable<RegistrationState> {
        var activationTimeWatch: Stopwatch? = null
        return doOnSubscribe { activationTimeWatch = StopwatchUtils.createStarted() }
                .doFinally {
                    val elapsedMs = activationTimeWatch?.let { StopwatchUtils.elapsed(it, TimeUnit.MILLISECONDS) } ?: -1L
                    BipLog.info(TAG, "outgoing call activation took : $elapsedMs")
                }
    }

    /**
     * Only Ok maps to REGISTER_SUCCESS; every other RegistrationState maps to REGISTER_FAILED,
     * which is terminal. REGISTER_SUCCESS is not terminal, so the subscription stays open and
     * later emissions publish again.
     */
    private fun onRegistrationResult(state: RegistrationState) {
        val newState = if (state == RegistrationState.Ok) State.REGISTER_SUCCESS else State.REGISTER_FAILED
        publishNewManagerState(newState)
    }

    /**
     * Branches are tried in order and the first match wins; every branch ends by publishing a
     * terminal state, so every error resets the manager to NONE.
     */
    private fun handleFailure(error: Throwable, call: FgOutgoingCall) {
        when {
            error is CallPreconditionException -> {
                BipLog.error("OutgoingCallPreconditions", error.messageForLog)
                // Error type 1 shows a long toast and 2 shows the barring dialog; any other value
                // shows nothing but still publishes PRECONDITIONS_FAILED.
                when (error.errorType) {
                    1 -> ToastCompat(Toast.makeText(ToastCompat.appContext, error.messageForUser, Toast.LENGTH_LONG)).toast.show()
                    2 -> CallDialogs.showBarringServiceAlert(call.permissionProvider.activity, call.bipCall.destination)
                }

                publishNewManagerState(State.PRECONDITIONS_FAILED)
            }

            error is OutgoingCallPermissionsException -> {
                BipLog.error("OutgoingCallPermissions", error.messageForLog + ". " + error.cause?.message)
                // Call type 29 goes to its own denial handler without clearing requestState; every
                // other type clears it before the denial handler.
                when (call.bipCall.callType) {
                    29 -> VoipCallHelper.onVideoCallV2PermissionsDenied(call.permissionProvider.activity)
                    37 -> {
                        callPermissions.requestState.clear()
                        CallManager.onVideoCallPermissionsDenied(call.permissionProvider.activity)
                    }
                    else -> {
                        callPermissions.requestState.clear()
                        CallManager.onAudioCallPermissionsDenied(call.permissionProvider.activity)
                    }
                }

                publishNewManagerState(State.PERMISSIONS_DENIED)
            }

            error is CallWithLocationPreconditionException -> {
                BipLog.error("OutCallWithLocPr", error.messageForLog)
                // Types 1 and 2 show the user message in an alert or a warning, 3 shows nothing,
                // and others only log; all of them publish LOCATION_PRECONDITIONS_FAILED.
                when (error.errorType) {
                    1 -> {
                        AlertDialogFactory.createAlert(call.permissionProvider.activity, 334, error.messageForUser).show()
                    }
                    2 -> {
                        WarningDialogs.showWarning(call.permissionProvider.activity, error.messageForUser)
                    }
                    3 -> {
                        // no dialog for this error type
                    }
                    else -> BipLog.error("OutCallWithLocPr", "showCallWithLocationPreconditionError=>unknown error type")
                }

                publishNewManagerState(State.LOCATION_PRECONDITIONS_FAILED)
            }

            // Recognised through the helper rather than a type test, and only after the three
            // typed branches above.
            App2NwChargingDialogsHelper.isChargingDialogsError(error) -> publishNewManagerState(State.APP2NW_CHARGING_DIALOGS_ERROR)

            error is InternationalDialogException -> {
                BipLog.error("OutInterCallHlp", error.messageForLog)
                // An empty user message logs the error without showing a toast.
                if (error.messageForUser.isNotEmpty()) {
                    ToastCompat(Toast.makeText(ToastCompat.appContext, error.messageForUser, Toast.LENGTH_SHORT)).toast.show()
                }
                publishNewManagerState(State.INTERNATIONAL_CALL_SKIPPED)
            }

            else -> {
                // Any unrecognised error, including a failure from the registration listener, ends
                // as REGISTER_FAILED.
                BipLog.exception(TAG, "error during outgoing call registration flow", error)
                publishNewManagerState(State.REGISTER_FAILED)
            }
        }
    }

    private fun cancelSubscription() {
        activeSubscription?.dispose()
        activeSubscription = null
    }

    /**
     * The CHECKING_ values follow the chain's order; CHECKING_GSM_INTERNATIONAL_CALL has no
     * failure value of its own, so its errors land in whichever handleFailure branch matches.
     */
    enum class State {
        NONE,
        CHECKING_INTERNATIONAL_DIALOG,
        INTERNATIONAL_CALL_SKIPPED,
        CHECKING_APP2NW_CHARGING_DIALOGS,
        APP2NW_CHARGING_DIALOGS_ERROR,
        CHECKING_PRECONDITIONS,
        PRECONDITIONS_FAILED,
        CHECKING_CALL_LOCATION_PRECONDITIONS,
        LOCATION_PRECONDITIONS_FAILED,
        CHECKING_GSM_INTERNATIONAL_CALL,
        CHECKING_PERMISSIONS,
        PERMISSIONS_DENIED,
        CHECKING_FOR_CALL_CONNECTING_UI,
        CONNECTING,
        CONNECTED,
        REGISTER_FAILED,
        REGISTER_SUCCESS,
        FINISH_DURING_CONNECTING,
    }

    companion object {
        private const val TAG = "FgOutgoingCallManager"

        /** The setup's state (one manager per app). */
        @JvmField
        val outgoingCallState: BehaviorSubject<State> = BehaviorSubject.createDefault(State.NONE)

        /** The states after which the in-call screen reads the call again: the setup's outcome. */
        @JvmField
        val OBSERVED_STATES: List<State> = listOf(State.CONNECTED, State.REGISTER_SUCCESS, State.REGISTER_FAILED,
                State.FINISH_DURING_CONNECTING)

        /**
         * REGISTER_SUCCESS is absent, so after success the manager stays active until
         * onCallConnected, finishDuringConnecting or deactivate.
         */
        @JvmField
        val terminalStates: List<State> = listOf(
                State.INTERNATIONAL_CALL_SKIPPED,
                State.APP2NW_CHARGING_DIALOGS_ERROR,
                State.REGISTER_FAILED,
                State.PRECONDITIONS_FAILED,
                State.LOCATION_PRECONDITIONS_FAILED,
                State.PERMISSIONS_DENIED,
                State.FINISH_DURING_CONNECTING,
                State.CONNECTED,
        )
    }

    /**
     * Properties are set directly or through the chained setters, and build reads them; corner
     * radii and paddings are given in dp and converted through dp().
     */
    class ShapeDrawableBuilder(
            private val styleResolver: StyleResolver?,
            private val context: Context?,
    ) {
        /**
         * Stays empty unless setPadding is called; a non-empty padding alone is enough to make
         * build wrap the shape.
         */
        private var padding = Rect().apply { setEmpty() }
        private var layerPadding: MutableList<Pair<Drawable, Rect>> = ArrayList()

        var solidColor = 0
        var strokeColor = 0
        var strokeWidth = 0
        /**
         * A 0 to 1 fraction scaled to 0 to 255 in build, e.g. 0.5 gives 127.
         */
        var fillAlpha = 1f
        var width = 0
        var height = 0
        var shape = GradientDrawable.RECTANGLE
        var topLeftRadiusDp = 0f
        var topRightRadiusDp = 0f
        var bottomLeftRadiusDp = 0f
        var bottomRightRadiusDp = 0f

        /**
         * Leaves context null, so dp() converts through the style resolver.
         */
        constructor(styleResolver: StyleResolver) : this(styleResolver, null)

        /**
         * Insets are fixed at 5dp left, top and bottom and 15dp right, whatever the drawable.
         */
        fun addLayer(drawable: Drawable): ShapeDrawableBuilder {
            val left = 5f.dp().toInt()
            val top = 5f.dp().toInt()
            val right = 15f.dp().toInt()
            val bottom = 5f.dp().toInt()
            layerPadding.add(Pair(drawable, Rect(left, top, right, bottom)))
            return this
        }

        fun build(): Drawable {
            var result: Drawable = GradientDrawable().apply {
                shape = this@ShapeDrawableBuilder.shape
                setColor(solidColor)
                if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
                if (width > 0 && height > 0) {
                    setSize(width, height)
                }
                alpha = (fillAlpha * 255f).toInt()

                // GradientDrawable takes eight values as x,y pairs clockwise from top-left, so
                // bottom-right comes before bottom-left here.
                cornerRadii = floatArrayOf(topLeftRadiusDp.dp(), topLeftRadiusDp.dp(),
                        topRightRadiusDp.dp(), topRightRadiusDp.dp(),
                        bottomRightRadiusDp.dp(), bottomRightRadiusDp.dp(),
                        bottomLeftRadiusDp.dp(), bottomLeftRadiusDp.dp())
            }
            // Returns the plain GradientDrawable when there is no positive padding and no added
            // layer.
            if (padding.left > 0 || padding.right > 0 || padding.top > 0 || padding.bottom > 0 || layerPadding.isNotEmpty()) {
                // The shape goes to index 0, so LayerDrawable draws it beneath the added layers,
                // with padding as its own inset.
                layerPadding.add(0, Pair(result, padding))
                val layerDrawable = LayerDrawable(layerPadding.map { it.first }.toTypedArray())
                // Each layer's inset comes from the same list index, matching the array built on
                // the previous line.
                layerPadding.forEachIndexed { index, (_, inset) ->
                    layerDrawable.setLayerInset(index, inset.left, inset.top, inset.right, inset.bottom)
                }
                result = layerDrawable
            }
            return result
        }

        /**
         * Only left and bottom come from the arguments; top is always 0 and right always 10dp.
         */
        fun setPadding(left: Float, bottom: Float): ShapeDrawableBuilder {
            this.padding.set(left.dp().toInt(), 0f.dp().toInt(), 10f.dp().toInt(), bottom.dp().toInt())
            return this
        }

        fun setSolidColorRes(colorRes: Int): ShapeDrawableBuilder {
            // Without a style resolver the colour stays unchanged.
            this.solidColor = styleResolver?.resolveColor(colorRes)?.toInt() ?: this.solidColor
            return this
        }

        fun setStrokeColorRes(colorRes: Int): ShapeDrawableBuilder {
            this.strokeColor = styleResolver?.resolveColor(colorRes)?.toInt() ?: this.strokeColor
            return this
        }

        /**
         * Prefers the style resolver, then the context; with neither, the value is returned as is,
         * e.g. 5f stays 5 pixels.
         */
        fun Float.dp(): Float {
            return if (styleResolver != null) {
                DimensionUtils.toPixels(styleResolver, this)
            } else if (context != null) {
                DimensionUtils.dpToPx(context, this)
            } else {
                this
            }
        }
    }
}
