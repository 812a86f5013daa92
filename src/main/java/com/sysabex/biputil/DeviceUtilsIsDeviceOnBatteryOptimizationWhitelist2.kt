/*
 * Decides whether the running device is on a battery-optimization list by combining the Android
 * SDK level with flags read from DeviceUtils. The result is one short-circuit OR chain: first a
 * flag for any API level, then groups that each pair an SDK check with the model flags listed for
 * that level. Some flags sit in more than one group, such as batteryWhitelistApi28And29Model in
 * both the SDK 28 and SDK 29 groups, so a model listed for two levels appears in each matching
 * group.
 */
package com.sysabex.biputil

import android.os.Build

/**
 * Implements a no-argument function returning Boolean, so callers invoke the object directly.
 */
internal object DeviceUtilsIsDeviceOnBatteryOptimizationWhitelist2 : () -> Boolean {
    override fun invoke(): Boolean {
        // SDK_INT is read once and compared exactly against each level, so a group applies only on
        // that one API level; M, O_MR1, P, Q and S stand for 23, 27, 28, 29 and 31, and 30 is
        // written as a plain number.
        val sdkInt = Build.VERSION.SDK_INT
        // The first true term ends evaluation, so later flags are not read. Example: on SDK 29
        // with batteryWhitelistApi28And29Model true, the SDK 28 group fails its level check but
        // the SDK 29 group succeeds, giving true. The Oreo and Tiramisu groups use ViewUtils
        // checks instead of an exact SDK match.
        return DeviceUtils.batteryWhitelistAnyApiModel ||
                (sdkInt == Build.VERSION_CODES.M && DeviceUtils.batteryWhitelistApi23Model) ||
                (ViewUtils.isOreo() &&
                        (DeviceUtils.batteryWhitelistOreoModel1 || DeviceUtils.batteryWhitelistOreoModel2)) ||
                (sdkInt == Build.VERSION_CODES.O_MR1 &&
                        (DeviceUtils.batteryWhitelistApi27Model1 || DeviceUtils.batteryWhitelistApi27Model2 ||
                                DeviceUtils.batteryWhitelistApi27Model3 || DeviceUtils.batteryWhitelistApi27Model4 ||
                                DeviceUtils.batteryWhitelistApi27Model5)) ||
                (sdkInt == Build.VERSION_CODES.P &&
                        (DeviceUtils.batteryWhitelistApi28Model1 || DeviceUtils.batteryWhitelistApi28Model2 ||
                                DeviceUtils.batteryWhitelistApi28Model3 || DeviceUtils.batteryWhitelistApi28Model4 ||
                                DeviceUtils.batteryWhitelistApi28Model5 || DeviceUtils.batteryWhitelistApi28Model6 ||
                                DeviceUtils.batteryWhitelistApi28Model7 || DeviceUtils.batteryWhitelistApi28And29Model ||
                                DeviceUtils.batteryWhitelistApi28Model8 || DeviceUtils.batteryWhitelistApi28Model9 ||
                                DeviceUtils.batteryWhitelistApi28Model10 || DeviceUtils.batteryWhitelistApi28Model11 ||
                                DeviceUtils.batteryWhitelistApi28Model12 || DeviceUtils.batteryWhitelistApi28Model13)) ||
                (sdkInt == Build.VERSION_CODES.Q &&
                        (DeviceUtils.batteryWhitelistApi29Model1 || DeviceUtils.batteryWhitelistApi29Model2 ||
                                DeviceUtils.batteryWhitelistApi29Model3 || DeviceUtils.batteryWhitelistApi29And31Model ||
                                DeviceUtils.batteryWhitelistApi29Model4 || DeviceUtils.batteryWhitelistApi29Model5 ||
                                DeviceUtils.batteryWhitelistApi29Model6 || DeviceUtils.batteryWhitelistApi29Model7 ||
                                DeviceUtils.batteryWhitelistApi29Model8 || DeviceUtils.batteryWhitelistApi28And29Model ||
                                DeviceUtils.batteryWhitelistApi29Model9 || DeviceUtils.batteryWhitelistApi29Model10 ||
                                DeviceUtils.batteryWhitelistApi29And30Model || DeviceUtils.batteryWhitelistApi29Model11 ||
                                DeviceUtils.batteryWhitelistApi29Model12 || DeviceUtils.batteryWhitelistApi29Model13 ||
                                DeviceUtils.batteryWhitelistApi29Model14 || DeviceUtils.batteryWhitelistApi29Model15 ||
                                DeviceUtils.batteryWhitelistApi29Model16 || DeviceUtils.batteryWhitelistApi29Model17 ||
                                DeviceUtils.batteryWhitelistApi29Model18)) ||
                (sdkInt == 30 &&
                        (DeviceUtils.batteryWhitelistApi30Model1 || DeviceUtils.batteryWhitelistApi30Model2 ||
                                DeviceUtils.batteryWhitelistApi29And30Model || DeviceUtils.batteryWhitelistApi30Model3 ||
                                DeviceUtils.batteryWhitelistApi30Model4 || DeviceUtils.batteryWhitelistApi30Model5 ||
                                DeviceUtils.batteryWhitelistApi30Model6 || DeviceUtils.batteryWhitelistApi30Model7 ||
                                DeviceUtils.batteryWhitelistApi30Model8 || DeviceUtils.batteryWhitelistApi30Model9)) ||
                (sdkInt == Build.VERSION_CODES.S &&
                        (DeviceUtils.batteryWhitelistApi31Model1 || DeviceUtils.batteryWhitelistApi31Model2 ||
                                DeviceUtils.batteryWhitelistApi29And31Model)) ||
                (ViewUtils.isTiramisu() && DeviceUtils.batteryWhitelistTiramisuModel)
    }
}
