package o

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.sysabex.bip.R
import com.sysabex.bip.mediastore.MediaStoreProvider
import com.sysabex.bip.ui.main.BiPActivity
import common.Logger
import common.PermissionCallback

/**
 * The permission answers of the main screen: 0 notification (then the media permissions), 1 the
 * required contacts (then the media stores sync and the notification prompt), 2 the media
 * permissions (the media stores sync).
 */
class PermissionRequestCallback(private val activity: BiPActivity, private val case: Int) : PermissionCallback {
    override fun onGranted() {
        when (case) {
            0 -> activity.requestMediaPermissions()
            1 -> {
                syncMedia()
                activity.requestNotificationPermission()
            }
            else -> syncMedia()
        }
    }

    override fun onDenied() {
        when (case) {
            0 -> activity.requestMediaPermissions()
            1 -> activity.requestNotificationPermission()
            else -> Logger.i("BipActivity", "media permissions denied")
        }
    }

    private fun syncMedia() {
        (activity.mediaStoreProvider?.get() as? MediaStoreProvider)?.let { MediaStoreProvider.syncAllMediaStores(it, true, case) }
    }
}

/** The call permissions of a pending remote-app call: granted starts it, denied explains it (0 video, 1 audio). */
class CallPermissionCallback(private val activity: BiPActivity, private val case: Int) : PermissionCallback {
    override fun onGranted() {
        CallState.getInstance().startRemoteAppCall(activity, AccountUtils.isRegistered())
    }

    override fun onDenied() {
        BiPActivity.showMicrophoneSettingsDialog(activity, activity.getString(R.string.m_permission_microphone))
    }
}

/** The app settings page of this app (permissions). */
internal fun openAppSettings(activity: Activity) {
    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
}

/** A dialog that closed: the main screen forgets it. */
class DialogDismissListener(private val activity: BiPActivity, private val case: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.alertDialog = null
    }
}

/** A runnable of the main screen (7 shows the terms-of-use notice after a version update). */
class ActivityTask(private val activity: BiPActivity, private val value: Any?, private val case: Int) : Runnable {
    override fun run() {
        when (case) {
            6 -> activity.handleHibernationStatus((value as com.google.common.util.concurrent.ListenableFuture<*>).get() as Int?)
            7 -> DialogUtils.showDialog(activity, null, activity.getString(R.string.tos_update_required), null)
        }
    }
}

/** A callback of the main screen's analytics (2: the screen's analytics ended). */
class ActivityCallback(private val activity: BiPActivity, private val case: Int) : Runnable {
    override fun run() {
        Logger.i("BipActivity", "analytics ended")
    }
}

/**
 * The main screen's services, each made when first asked for. Add
 * `fun inject(activity: com.sysabex.bip.ui.main.BiPActivity) = MainScreenInjection.inject(activity)` to o.AppComponent
 * when BiPActivity comes into the build (it can't name BiPActivity before).
 */
object MainScreenInjection {
    @JvmStatic
    fun inject(activity: BiPActivity) {
        val context = activity.applicationContext
        val auth = com.sysabex.data.AppAuth(context)
        activity.appAuth = ImosPresenter { auth }
        activity.activityDependency = ActivityDependency(activity)
        activity.backupServiceProvider = lazyPresenter { BackupService(context, auth) }
        activity.groupServiceProvider = lazyPresenter { GroupService(context, auth) }
        activity.channelServiceProvider = lazyPresenter { common.ChannelService(context) }
        activity.e2eServiceProvider = ImosPresenter { com.sysabex.bip.e2e.E2eManager.INSTANCE }
        activity.mediaStoreProvider = lazyPresenter {
            object : MediaStoreProvider {
                override fun getMediaStore() = (context as core.MediaStoreProvider).getMediaStore()
            }
        }
    }
}
