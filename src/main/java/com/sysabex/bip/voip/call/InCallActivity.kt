/*
 * Hosts the in-call screen: it wires dependencies from the app component, picks an audio or video
 * fragment from the current call type, and then reacts to events from InCallViewModel by swapping
 * fragments, showing or dismissing dialogs, setting window flags and starting other activities.
 * Input and lifecycle changes flow the other way, each sent to the view model as an InCallAction
 * through sendViewModelEvent. Notification intents are parsed in handleMoveDestination into a
 * destination and a chat jid, which FINISH_AND_NAVIGATE later reads to choose where to go.
 * Fragments are found by the tags "linphone_AudioCallFragment" and "linphone_VideoCallFragment",
 * so every add and lookup must use the same strings.
 */
package com.sysabex.bip.voip.call

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.R
import com.sysabex.bip.di.AppComponent3
import com.sysabex.bip.di.AppModule
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.util.ActivityComponentLocator
import com.sysabex.bip.theme.dialogs.BipDialogBuilder2
import com.sysabex.bip.theme.dialogs.BipDialogType
import com.sysabex.bip.theme.dialogs.BipFragmentDialog
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialog
import com.sysabex.bip.theme.dialogs.alert.BipAlertDialogBuilder
import com.sysabex.bip.ui.chat.ChatHelper
import com.sysabex.bip.ui.main.BiPActivity
import com.sysabex.bip.utils.performance.PerformanceEvent
import com.sysabex.bip.utils.performance.PerformanceTracker
import com.sysabex.bip.voip.api.domain.models.CallType
import com.sysabex.bip.voip.call.activities.BasePhoneActivity
import com.sysabex.bip.voip.call.activities.CallEndedShowReasonActivity
import com.sysabex.bip.voip.call.enums.VideoReqState
import com.sysabex.bip.voip.call.viewmodel.AudioCallStatusAction
import com.sysabex.bip.voip.call.viewmodel.AudioStatusEffect
import com.sysabex.bip.voip.call.viewmodel.CallPermissionEffect
import com.sysabex.bip.voip.call.viewmodel.CallScreenEvent
import com.sysabex.bip.voip.call.viewmodel.GsmCallTerminatedEffect
import com.sysabex.bip.voip.call.viewmodel.InCallAction
import com.sysabex.bip.voip.call.viewmodel.InCallBasicAction
import com.sysabex.bip.voip.call.viewmodel.InCallViewModel
import com.sysabex.bip.voip.call.viewmodel.MoveDestinationAction
import com.sysabex.bip.voip.call.viewmodel.ToastEffect
import com.sysabex.bip.voip.call.viewmodel.ToggleMuteAction
import com.sysabex.bip.voip.call.viewmodel.VideoToggleAction
import com.sysabex.bip.voip.call.viewmodel.VolumeKeyAction
import com.sysabex.bip.voip.util.CallAddressUtil
import com.sysabex.biputil.crashtracker.CrashTracker
import com.sysabex.biputil.hideKeyboard
import com.sysabex.biputil.isViewVisible
import com.sysabex.biputil.observe
import com.sysabex.biputil.setViewsVisible
import com.sysabex.biputil.strings.StringUtils
import com.sysabex.biputil.ui.dialogs.ToastDialog
import com.sysabex.voip.AudioVolumeContentObserver
import com.sysabex.voip.VoipErrors
import dagger.Lazy
import dagger.internal.DoubleCheck

class InCallActivity : BasePhoneActivity() {

  /**
   * Factory for the lazy viewModel delegate; it must be assigned before anything first reads
   * viewModel, or the lateinit access throws.
   */
  lateinit var viewModelFactory: ViewModelProvider.Factory

  lateinit var intentRouterProvider: Lazy<CallUiStateHolder>

  /**
   * Holds the destination set from notification intents; FINISH_AND_NAVIGATE reads it and then
   * resets it to 100.
   */
  private lateinit var intentRouter: CallUiStateHolder

  /**
   * Dialogs are kept in fields so a repeated show event can be ignored while one is visible and a
   * dismiss event reaches the same instance; null means none is tracked.
   */
  private var videoReqDialog: BipAlertDialog? = null

  private var callTerminatedDialog: BipFragmentDialog? = null

  private var callTerminatedGsmDialog: BipFragmentDialog? = null

  private var callTerminatedOgDialog: BipFragmentDialog? = null

  private var callNotificationDialog: BipAlertDialog? = null

  private var endedDialog: BipAlertDialog? = null

  /**
   * Created on first access, using viewModelFactory.
   */
  private val viewModel: InCallViewModel by viewModels { viewModelFactory }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The timer spans all of onCreate and is stopped once the window is configured.
    val timer = PerformanceTracker.start(PerformanceEvent.CREATE)

    val appComponent = (ActivityComponentLocator.findComponent(this) as AppComponent3)
      .appComponent

    // Inject dependencies from the activity component.
    voipProvider = AppModule.provideCoreHelper(appComponent.coreHelper1)
    callStateProvider = DoubleCheck.lazy(appComponent.coreHelper3)
    viewModelFactory = appComponent.createViewModelFactory()
    intentRouter = appComponent.callUiStateHolderProvider.get()
    intentRouterProvider = DoubleCheck.lazy(appComponent.callUiStateHolderFactory)

    // super.onCreate runs after the assignments, so the factory behind viewModel is ready for
    // createFragment and getFragmentTag, which both read viewModel.
    super.onCreate(savedInstanceState)

    // Screen events and effects from the view model are dispatched here, by constant or by effect
    // type.
    observe(viewModel.events) {
      when (it) {
        CallScreenEvent.HIDE_VIDEO_OVERLAY -> {
          // takeIf yields null when the fragment is hidden or absent, and the safe cast inside run
          // turns that into a no-op, so only a visible video fragment has its overlay hidden.
          supportFragmentManager.findFragmentByTag("linphone_VideoCallFragment")?.takeIf { fragment ->
            fragment.isVisible
          }.run {
            (this as? VideoCallScreen)?.let { videoCallScreen ->
              setViewsVisible(false, videoCallScreen.binding.videoOverlayView)
            }
          }
        }

        // Same visible-fragment lookup; the video fragment's own view model receives the toggle,
        // false here to turn video off.
        CallScreenEvent.DISABLE_VIDEO -> {
          supportFragmentManager.findFragmentByTag("linphone_VideoCallFragment")?.takeIf { fragment ->
            fragment.isVisible
          }.run {
            (this as? VideoCallScreen)?.viewModel?.submitAction(
              VideoToggleAction(false),
            )
          }
        }

        CallScreenEvent.ENABLE_VIDEO -> {
          supportFragmentManager.findFragmentByTag("linphone_VideoCallFragment")?.takeIf { fragment ->
            fragment.isVisible
          }.run { (this as? VideoCallScreen)?.viewModel?.submitAction(VideoToggleAction(true)) }
        }

        CallScreenEvent.REQUEST_OVERLAY_PERMISSION -> {
          requestOverlayPermission()
        }

        CallScreenEvent.KEEP_SCREEN_ON -> {
          window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        CallScreenEvent.DISMISS_ENDED_DIALOG -> {
          // Nulled after dismiss so a later dismiss event does nothing.
          endedDialog?.dismiss()
          endedDialog = null
        }

        CallScreenEvent.DISMISS_CALL_NOTIFICATION_DIALOG -> {
          callNotificationDialog?.dismiss()
          callNotificationDialog = null
        }

        CallScreenEvent.DISMISS_CALL_TERMINATED_GSM_DIALOG -> {
          if (callTerminatedGsmDialog?.isVisible == true) {
            callTerminatedGsmDialog?.dismiss()
          }
          // Cleared whether or not the dialog was showing, so the next GSM termination effect
          // builds a fresh dialog.
          callTerminatedGsmDialog = null
        }

        CallScreenEvent.DISMISS_CALL_TERMINATED_OG_DIALOG -> {
          if (callTerminatedOgDialog?.isVisible == true) {
            callTerminatedOgDialog?.dismiss()
            callTerminatedOgDialog = null
          }
        }

        CallScreenEvent.DISMISS_VIDEO_REQUEST_DIALOG -> {
          AppLogger.log(TAG, "dismissVideoReqDialog: ${CallManager.videoReqState}")
          // The request dialog stays up while the state is IC_VIDEO_REQ even if a dismiss event
          // arrives; in any other state a showing dialog is dismissed and released.
          if (videoReqDialog?.isShowing == true &&
            CallManager.videoReqState != VideoReqState.IC_VIDEO_REQ
          ) {
            AppLogger.log(TAG, "dismissVideoReqDialog")
            videoReqDialog?.dismiss()
            videoReqDialog = null
          }
        }

        CallScreenEvent.DISMISS_CALL_TERMINATED_DIALOG -> {
          if (callTerminatedDialog?.isVisible == true) {
            callTerminatedDialog?.dismiss()
          }
          callTerminatedDialog = null
        }

        CallScreenEvent.ASK_TO_ENABLE_VIDEO_CALL -> {
          AppLogger.log(TAG, "displayAskToEnableVideoCall")
          // Prevents stacking a second request dialog while one is already showing.
          if (videoReqDialog?.isShowing == true) {
            AppLogger.log(TAG, "displayAskToEnableVideoCall=>dialog is visible, return")
          } else {
            BipAlertDialogBuilder(this).apply {
              setMessage(R.string.video_call_request)
              cancelable = false
              setPositiveButton(R.string.call_update_yes, CallDialogListener(this@InCallActivity, 5))
              setNegativeButton(R.string.call_update_no, CallDialogListener(this@InCallActivity, 6))
            }.also {
              videoReqDialog = it.build()
            }
          }
        }

        CallScreenEvent.SHOW_CALL_TERMINATED -> {
          AppLogger.log(TAG, "displayCallTerminated")
          if (callTerminatedDialog?.isVisible == true) {
            AppLogger.log(TAG, "displayCallTerminated=>dialog is visible, return")
          } else {
            BipDialogBuilder2(BipDialogType.Warning).apply {
              // This key must match the one registered with setFragmentResultListener at the end
              // of onCreate, which routes the result to CallDialogListener with argument 0.
              resultKey = "DIALOG_RESULT_CALL_TERMINATED"
              title = StringUtils.format(
                this@InCallActivity,
                R.string.TypeCall,
                getString(R.string.app_name),
              )
              message = StringUtils.format(
                this@InCallActivity,
                R.string.call_terminated_due_to_bad_quality,
                getString(R.string.app_name),
              )
              positiveButtonRes = R.string.dialog_btn_ok
            }.build().also {
              callTerminatedDialog = it
            }.showDialog(supportFragmentManager, "BipFragmentDialog")
          }
        }

        CallScreenEvent.SHOW_CALL_TERMINATED_STATE_OG_PROGRESS -> {
          AppLogger.log(TAG, "displayCallTerminatedStateOgProgress")
          if (callTerminatedOgDialog?.isVisible == true) {
            AppLogger.log(TAG, "displayCallTerminatedStateOgProgress=>dialog is visible, return")
          } else {
            BipDialogBuilder2(BipDialogType.Warning).apply {
              // Matches the listener registered with CallDialogListener argument 2.
              resultKey = "DIALOG_RESULT_CALL_TERMINATED_OG"
              title = StringUtils.format(
                this@InCallActivity,
                R.string.TypeCall,
                getString(R.string.app_name),
              )
              messageRes = R.string.call_terminated_due_to_state_og_progress
              positiveButtonRes = R.string.dialog_btn_ok
            }.build().also {
              callTerminatedOgDialog = it
            }.also {
              callTerminatedOgDialog?.showDialog(supportFragmentManager, "BipFragmentDialog")
            }
          }
        }

        CallScreenEvent.FINISH -> finish()

        CallScreenEvent.HIDE_KEYBOARD -> this@InCallActivity.hideKeyboard()

        CallScreenEvent.SWITCH_TO_AUDIO_CALL -> {
          // Keep-screen-on is cleared for audio and set for video, so the flag follows the
          // fragment shown; commitAllowingStateLoss lets the swap happen even after state was
          // saved, at the cost that it may not be restored.
          window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
          val f = AudioCallFragment()
          supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, f, "linphone_AudioCallFragment")
            .commitAllowingStateLoss()
        }

        CallScreenEvent.SWITCH_TO_VIDEO_CALL -> {
          window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
          val f = VideoCallFragment()
          supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, f, "linphone_VideoCallFragment")
            .commitAllowingStateLoss()
        }

        // The activity finishes first, then starts the screen chosen by intentRouter.destination:
        // 300 opens BiPActivity with fragment id 1, 100 opens it with fragment id 0, and 201 opens
        // the chat for CallUiStateHolder.jid only when that jid is not empty; any other value
        // starts nothing.
        CallScreenEvent.FINISH_AND_NAVIGATE -> {
          finish()
          when (intentRouter.destination) {
            300 -> {
              startActivity(
                Intent(this@InCallActivity, BiPActivity::class.java)
                  .putExtra("EXTRA_WITH_FRAGMENT_ID", 1),
              )
            }

            201 -> {
              val chatIntent: Intent? = if (TextUtils.isEmpty(
                  CallUiStateHolder.jid,
                )
              ) {
                null
              } else {
                ChatHelper.createIntent(this@InCallActivity, CallUiStateHolder.jid)
              }
              if (chatIntent != null) {
                startActivity(chatIntent)
              }
            }

            100 -> {
              startActivity(
                Intent(this@InCallActivity, BiPActivity::class.java).putExtra(
                  "EXTRA_WITH_FRAGMENT_ID",
                  0,
                ),
              )
            }
          }
          // Reset so a later finish without a new notification intent falls back to destination
          // 100 and no chat.
          CallUiStateHolder.jid = ""
          intentRouter.destination = 100
        }

        is GsmCallTerminatedEffect -> {
          AppLogger.log(TAG, "displayCallTerminatedByGsmCallRemote")
          if (callTerminatedGsmDialog?.isVisible == true) {
            AppLogger.log(TAG, "displayCallTerminatedByGsmCallRemote=>dialog is visible, return")
          } else {
            BipDialogBuilder2(BipDialogType.Error).apply {
              // Matches the listener registered with CallDialogListener argument 1.
              resultKey = "DIALOG_RESULT_CALL_TERMINATED_GSM"
              title = StringUtils.format(
                this@InCallActivity,
                R.string.TypeCall,
                getString(R.string.app_name),
              )
              // The message comes from the effect's reason, unlike the other termination dialogs,
              // which use fixed strings.
              applyMessage(it.reason)
              positiveButtonRes = R.string.dialog_btn_ok
            }.build().also {
              callTerminatedGsmDialog = it
            }.also {
              callTerminatedGsmDialog?.showDialog(supportFragmentManager, "BipFragmentDialog")
            }
          }
        }

        is ToastEffect ->
          ToastDialog(
            this@InCallActivity,
            it.message,
            it.duration,
          ).show()

        is CallPermissionEffect -> it.run {
          // CLEAR_TOP brings an existing CallPermissionActivity to the front by clearing
          // activities above it; the effect's action is copied only when non-empty, otherwise the
          // intent keeps no action.
          val intent = Intent(this@InCallActivity, CallPermissionActivity::class.java)
            .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
            .apply { if (it.action.isNotEmpty()) this.action = it.action }
          startActivity(intent)
        }

        is AudioStatusEffect -> {
          // Forwards the status to the audio fragment's view model, only while that fragment is
          // visible.
          supportFragmentManager.findFragmentByTag("linphone_AudioCallFragment")?.takeIf { fragment ->
            fragment.isVisible
          }.run {
            (this as? CallScreenListener)?.viewModel?.submitAction(
              AudioCallStatusAction(it.status),
            )
          }
        }

        // NEW_TASK starts the ended-reason screen as a new task.
        CallScreenEvent.SHOW_CALL_ENDED_REASON -> startActivity(
          Intent(this, CallEndedShowReasonActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )

        CallScreenEvent.UPDATE_CALL_SCREEN -> {
          // A video call asks the video fragment to show its ended state; audio and network calls
          // send ToggleMuteAction to the audio fragment's view model; other types do nothing.
          when (viewModel.callStateManager.state.value.callType) {
            CallType.VIDEO_CALL -> {
              (supportFragmentManager.findFragmentByTag("linphone_VideoCallFragment")
                as? VideoCallScreen)?.showCallEnded()
            }

            CallType.AUDIO_CALL, CallType.NETWORK_CALL -> {
              (supportFragmentManager.findFragmentByTag("linphone_AudioCallFragment")
                as? CallScreenListener)?.viewModel?.submitAction(ToggleMuteAction)
            }

            else -> Unit
          }
        }
      }
    }

    CallAddressUtil.configureWindow(window, false)

    PerformanceTracker.stop(timer)

    // Track changes to phone's sound level.
    AudioVolumeContentObserver(applicationContext, this)

    // Listeners are bound to this activity's lifecycle, so results arriving while it is stopped
    // are held until it starts again; each key matches a resultKey used when building the dialogs
    // above.
    supportFragmentManager.apply {
      setFragmentResultListener(
        "DIALOG_RESULT_CALL_TERMINATED",
        this@InCallActivity,
        CallDialogListener(this@InCallActivity, 0),
      )
      setFragmentResultListener(
        "DIALOG_RESULT_CALL_TERMINATED_GSM",
        this@InCallActivity,
        CallDialogListener(this@InCallActivity, 1),
      )
      setFragmentResultListener(
        "DIALOG_RESULT_CALL_TERMINATED_OG",
        this@InCallActivity,
        CallDialogListener(this@InCallActivity, 2),
      )
    }
  }

  override fun createFragment(): Fragment {
    // Only VIDEO_CALL gets the video fragment; every other call type gets the audio fragment.
    val callType = viewModel.callStateManager.state.value.callType
    AppLogger.log(TAG, "initialFragmentInstance callType: $callType")
    return when (callType) {
      CallType.VIDEO_CALL -> {
        AppLogger.log(TAG, "initialFragmentInstance=>VideoCallFragment")
        VideoCallFragment()
      }

      else -> {
        AppLogger.log(TAG, "initialFragmentInstance=>AudioCallFragment")
        AudioCallFragment()
      }
    }
  }

  override fun getFragmentTag(): String {
    // Must agree with createFragment and with the tags used in the event handler, since both
    // branch on the same call type.
    return when (viewModel.callStateManager.state.value.callType) {
      CallType.VIDEO_CALL -> {
        "linphone_VideoCallFragment"
      }

      else -> {
        "linphone_AudioCallFragment"
      }
    }
  }

  /**
   * Helper method for requesting the overlay permission
   * from the user.
   */
  private fun requestOverlayPermission() {
    // When overlays are not allowed yet, the settings page for this package is opened and the
    // outcome arrives in overlayPermissionLauncher; when already allowed, GRANTED is reported at
    // once.
    if (!Settings.canDrawOverlays(this)) {
      AppLogger.log(TAG, "backToIM::canDrawOverlays need permission")
      val packageUri = Uri.parse("package:$packageName")
      try {
        overlayPermissionLauncher.launch(
          Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri),
        )
      } catch (e: ActivityNotFoundException) {
        "ActivityNotFoundException package: $packageName".let { msg ->
          AppLogger.logError(TAG, msg, e)
          CrashTracker.record(Exception("$TAG, $msg", e))
        }

        // A device with no screen for this setting is logged, recorded and reported to the view
        // model as a failure.
        sendViewModelEvent(InCallBasicAction.OVERLAY_PERMISSION_FAILED)
      }
    } else {
      sendViewModelEvent(InCallBasicAction.OVERLAY_PERMISSION_GRANTED)
    }
  }

  /**
   * Registered as a property initializer, so registration happens during construction, before the
   * activity starts, as the result API requires; the outcome is read from canDrawOverlays, not
   * from the returned result.
   */
  private val overlayPermissionLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      if (Settings.canDrawOverlays(this)) {
        sendViewModelEvent(InCallBasicAction.OVERLAY_PERMISSION_GRANTED)
      } else {
        sendViewModelEvent(InCallBasicAction.OVERLAY_PERMISSION_FAILED)
      }
    }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // An intent with this extra only closes the ended screen and skips destination handling.
    if (intent.getBooleanExtra("EXTRA_CLOSE_ENDED_SCREEN_CALLED", false)) {
      sendViewModelEvent(InCallBasicAction.CLOSE_ENDED_SCREEN)
      return
    }
    handleMoveDestination(intent)
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    // Handles the intent that created the activity, after onCreate has set up intentRouter and the
    // view model; later intents arrive through onNewIntent.
    handleMoveDestination(intent)
  }

  private fun handleMoveDestination(intent: Intent?) {
    if (intent == null) {
      return
    }

    AppLogger.logDebug(TAG, "handleMoveDestination intent: $intent")

    // The destination changes only when the extra is present; otherwise the earlier value stays,
    // which is 100 after a FINISH_AND_NAVIGATE reset.
    if (intent.hasExtra("EXTRA_CALL_NOTIFICATION_ACTION_MOVE_TO")) {
      intentRouter.destination =
        intent.getIntExtra("EXTRA_CALL_NOTIFICATION_ACTION_MOVE_TO", 100)
    }

    val jid = intent.getStringExtra("EXTRA_CALL_NOTIFICATION_JID")
    // Null and empty both become the empty string, the value FINISH_AND_NAVIGATE treats as no chat
    // to open.
    CallUiStateHolder.jid = if (TextUtils.isEmpty(jid) || jid == null) {
      ""
    } else {
      jid
    }

    // Example: an intent with MOVE_TO 201, a jid and no close extras sends destination 201,
    // closeReasonType DEFAULT_CLOSE_REASON.code, isCloseDueToGsmCall false and
    // closeAfterAnnouncement false; closeAfterAnnouncement depends only on whether its extra
    // exists, not on its value.
    MoveDestinationAction(
      destination = intentRouter.destination,
      closeReasonType = intent.getIntExtra(
        "EXTRA_CLOSE_REASON_TYPE",
        VoipErrors.DEFAULT_CLOSE_REASON.code,
      ),
      isCloseDueToGsmCall = intent.getBooleanExtra(
        "EXTRA_CLOSE_DUE_TO_GSM_CALL",
        false,
      ),
      closeAfterAnnouncement = intent.hasExtra("EXTRA_CLOSE_AFTER_ANNOUNCEMENT"),
    ).run {
      sendViewModelEvent(this)
    }
  }

  /**
   * Single path from this activity to the view model for its lifecycle and input actions.
   */
  private fun sendViewModelEvent(action: InCallAction) {
    viewModel.submitAction(action)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    when (keyCode) {
      // Volume keys are consumed and passed on as VolumeKeyAction, so the default handling in
      // super.onKeyDown does not run for them.
      KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
        sendViewModelEvent(VolumeKeyAction(keyCode))
        return true
      }

      KeyEvent.KEYCODE_BACK -> {
        // Back is consumed only when the audio fragment's view is visible and its options panel is
        // open; then DelayedViewAction with argument 1 is posted to the UI thread. Otherwise,
        // including when no audio fragment exists, the key goes to super.
        val fragment = supportFragmentManager.findFragmentByTag("linphone_AudioCallFragment")
          .let {
            if (it is AudioCallFragment) {
              it
            } else {
              null
            }
          }
        if (fragment?.view.isViewVisible() && fragment != null) {
          if (fragment.binding.optionsLayout.optionsPanel.isViewVisible()) {
            runOnUiThread(DelayedViewAction(fragment, 1))
            return true
          }
        }
      }
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onStart() {
    // Times only the base onStart.
    val t = PerformanceTracker.start(PerformanceEvent.START)
    super.onStart()
    PerformanceTracker.stop(t)
  }

  override fun onResume() {
    val timer = PerformanceTracker.start(PerformanceEvent.RESUME)
    super.onResume()
    AppLogger.log(TAG, "onResume")
    // RESUME is sent after super.onResume, once the activity is resumed.
    sendViewModelEvent(InCallBasicAction.RESUME)
    PerformanceTracker.stop(timer)
  }

  override fun onPause() {
    super.onPause()
    AppLogger.log(TAG, "onPause")
    // PAUSE is sent after super.onPause, once the activity is paused.
    sendViewModelEvent(InCallBasicAction.PAUSE)
  }

  override fun onBackPressed() {
    // super is not called, so back does not finish the activity here; the view model decides what
    // happens through BACK_PRESSED.
    sendViewModelEvent(InCallBasicAction.BACK_PRESSED)
  }

  override fun getThemeAttr() = R.attr.staticColorBlackOld

  companion object {
    /** Defines default integer value. */
    const val DEFAULT_INDEX = 0

    private const val TAG = "linphone_InCallActivity"
  }
}
