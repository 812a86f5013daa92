/*
 * Checks whether device location can be requested for the given setting, whose fields are never
 * read. It first needs location services enabled and fine location permission, then needs the
 * manager's current activity to be a PermissionRequester that is ready for a permission prompt.
 * When both hold, it builds a LocationRequestTask around a Net2AppLocationListener bound to the
 * manager and passes it to h.z. When the first test or the activity test fails, the manager's
 * handleLocationCheckFailure is called. When the second location test fails, the listener gets the
 * result directly.
 */
package com.sysabex.bip.voip.registration

import android.Manifest
import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.h
import com.sysabex.bip.BipApplication
import com.sysabex.bip.locationmanager.utility.LocationServiceUtils
import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.permission.PermissionManagerProvider
import com.sysabex.bip.voip.util.LocationRequestTask
import com.sysabex.biputil.ViewUtils
import com.sysabex.biputil.crashtracker.CrashTracker
import com.sysabex.biputil.permission.PermissionManager
import com.sysabex.biputil.permission.PermissionRequester
import com.sysabex.entities.settings.model.CallSettingEntity
import kotlin.jvm.internal.Lambda

internal class SipAccountProvisioningManagerCheckNet2AppState4(private val manager: SipAccountProvisioningManager) :
    Lambda<Unit>(0), Function1<CallSettingEntity, Unit> {
  override fun invoke(entity: CallSettingEntity) {
    val context = manager.context
    // Both conditions are tested against the manager's context. If either fails, no activity is
    // looked up and the outer else branch reports the failure.
    if (LocationServiceUtils.isLocationEnabled(context)
        && PermissionManager.hasPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    ) {
      // The provider's value must be a PermissionManagerProvider for this cast to succeed, and its
      // current activity may be of any type or null.
      val activity = (manager.permissionHolderProvider.get() as PermissionManagerProvider)
          .permissionManager
          .currentActivity()
      // Readiness and the type test are both computed before branching, so both values can go into
      // the error message when either one is false.
      val canAskPermissions = ViewUtils.isReadyForPermissionRequest(activity, false)
      val isPermissionRequester = activity is PermissionRequester
      val requester: PermissionRequester?
      if (isPermissionRequester && canAskPermissions) {
        requester = activity as PermissionRequester
      } else {
        val message = "can not provide " +
            "PM=>act = $activity, is pm provider = $isPermissionRequester, " +
            "is ready for ask permissions = $canAskPermissions"
        AppLogger.error("CurPermMngProvider", message, null)
        // The same text is also recorded in the crash tracker as an Exception, so a missing
        // requester is reported without being thrown.
        CrashTracker.record(Exception(message))
        requester = null
      }
      if (requester != null) {
        val listener = Net2AppLocationListener(manager)
        AppLogger.info("CallGeoLocationHelper", "checkLocation")
        // The listener holds the manager, so location results reach the manager through it rather
        // than through this class.
        val task = LocationRequestTask(requester, listener, 335, false, 100)
        // Repeats the first test against the application context instead of the manager's. A
        // failure here goes to the listener instead of handleLocationCheckFailure.
        if (LocationServiceUtils.isLocationEnabled(BipApplication.getAppContext())
            && PermissionManager.hasPermission(
                BipApplication.getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
          AppLogger.info("CallGeoLocationHelper", "checkLocation: initLocationModule")
          h.z(task)
        } else {
          AppLogger.info("CallGeoLocationHelper", "checkLocation: showGPSDisabledDialog")
          // Report the GPS-disabled error code without coordinates
          listener.onLocationResult("-336", 0.0, 0.0, 0.0f)
        }
      } else {
        // Reached when services and permission are in place but no ready PermissionRequester
        // activity is available.
        manager.handleLocationCheckFailure(
            "checkNet2AppLocation=>net2app is enable, but it's not possible to check location services",
            false
        )
      }
    } else {
      // Reached when location services are off or fine location permission is missing, before any
      // activity lookup.
      manager.handleLocationCheckFailure(
          "checkNet2AppLocation=>net2app is enable, but location services are unavailable",
          false
      )
    }
  }
}
