/*
 * Answers device questions for the screens: memory, heap and core counts from the system, and
 * manufacturer or model checks. Each model check is a property whose value comes from a Kotlin
 * lazy delegate, so its initializer runs on the first read and the result is kept for the life of
 * the process; with lazy's default synchronized mode, threads that read it at the same time still
 * compute it once. matches and its two wrappers test a whole model name against a regular
 * expression. The internal top-level values at the end let code outside the object reach some of
 * these checks without naming it.
 */
package com.sysabex.biputil

/**
 * Which device this is, by manufacturer and model. Each check runs once, on first read, through its
 * function in the DeviceUtilsIs.../Is... files beside this one.
 */
object DeviceUtils {
    /** The system counts this device as low on memory. */
    @JvmStatic
    fun isLowRamDevice(): Boolean =
        (com.sysabex.bip.AppContextHolder.context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager).isLowRamDevice

    /**
     * Heavy media features (HD photos, video trimming, the photo editor) are turned off on low-end devices:
     * low on memory, a small memory class or fewer than 4 cores (the app's own low-end rule, as in its
     * device analytics).
     */
    @JvmStatic
    fun shouldDisableMediaFeatures(): Boolean {
        // Looked up on every call and never cached, unlike the model checks below, so a changed
        // answer from the system shows at once.
        val activityManager = com.sysabex.bip.AppContextHolder.context
            .getSystemService(android.content.Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        // Any one condition is enough. A 128 MB memory class with 8 cores and no low-RAM flag
        // gives false, while a 96 MB class gives true whatever the core count. memoryClass is the
        // per-app heap limit in megabytes.
        return activityManager.isLowRamDevice || activityManager.memoryClass < 128 ||
            Runtime.getRuntime().availableProcessors() < 4
    }

    /** The trim bar's low-end rule: the one that turns heavy media features off. */
    @JvmStatic
    fun isLowEndDevice(context: android.content.Context): Boolean = shouldDisableMediaFeatures()

    /** The bytes this process's heap has free now. */
    @JvmStatic
    fun getFreeMemory(): Long = Runtime.getRuntime().freeMemory()

    /**
     * Compared without case, so "samsung" and "SAMSUNG" both count. Build.MANUFACTURER is read
     * only on the first access, and unlike the checks below this one needs no outside initializer.
     */
    val isSamsung: Boolean by lazy { android.os.Build.MANUFACTURER.equals("samsung", ignoreCase = true) }

    /** True when the whole model name matches the pattern, e.g. "ELE-L29|ELE-L09" or "SM-G955.?". */
    fun matchesModel(model: String, pattern: String): Boolean = matches(model, pattern)

    /**
     * Same test as matchesModel under a second name. Both go to the top-level matches, so a change
     * there reaches both.
     */
    fun modelMatches(model: String, pattern: String): Boolean = matches(model, pattern)

    /**
     * Text about the device from its own initializer. Like each property below, it is worked out
     * on the first read and then returned from the cache.
     */
    val deviceInfoDesc: String by lazy(DeviceUtilsDeviceInfoDesc2)
    val isAlcatel: Boolean by lazy(DeviceUtilsIsAlcatel2)
    val isAlcatel3X: Boolean by lazy(DeviceUtilsIsAlcatel3X2)
    val isCasper: Boolean by lazy(DeviceUtilsIsCasper2)
    val isCasperM3: Boolean by lazy(DeviceUtilsIsCasperM32)
    val isCasperM4: Boolean by lazy(DeviceUtilsIsCasperM42)
    val isGeneralMobile: Boolean by lazy(DeviceUtilsIsGeneralMobile2)
    val isGeneralMobileGM5Plus: Boolean by lazy(DeviceUtilsIsGeneralMobileGM5Plus2)
    val isGeneralMobileGM8: Boolean by lazy(DeviceUtilsIsGeneralMobileGM82)
    val isGeneralMobileGM8D: Boolean by lazy(DeviceUtilsIsGeneralMobileGM8D2)
    val isHTC: Boolean by lazy(DeviceUtilsIsHTC2)
    val isHtcDesire820: Boolean by lazy(DeviceUtilsIsHtcDesire8202)
    val isHtcOneM9: Boolean by lazy(DeviceUtilsIsHtcOneM92)
    val isHuawei: Boolean by lazy(DeviceUtilsIsHuawei2)
    val isHuaweiHonor8APro: Boolean by lazy(DeviceUtilsIsHuaweiHonor8APro2)
    val isHuaweiMate20Lite: Boolean by lazy(DeviceUtilsIsHuaweiMate20Lite2)
    val isHuaweiMate20Pro: Boolean by lazy(DeviceUtilsIsHuaweiMate20Pro2)
    val isHuaweiNova5i: Boolean by lazy(DeviceUtilsIsHuaweiNova5i2)
    val isHuaweiP20Lite: Boolean by lazy(DeviceUtilsIsHuaweiP20Lite2)
    val isHuaweiP30: Boolean by lazy(DeviceUtilsIsHuaweiP302)
    val isHuaweiP30Lite: Boolean by lazy(DeviceUtilsIsHuaweiP30Lite2)
    val isHuaweiP30Pro: Boolean by lazy(DeviceUtilsIsHuaweiP30Pro2)
    val isHuaweiP40Lite: Boolean by lazy(DeviceUtilsIsHuaweiP40Lite2)
    /**
     * From here on the initializers carry ...Flag or Is... names. Each is still handed to lazy as
     * the function that computes the value, exactly as above.
     */
    val isHuaweiP9: Boolean by lazy(HuaweiP9Flag)
    val isHuaweiPSmart2019: Boolean by lazy(HuaweiPSmart2019Flag)
    val isHuaweiPSmartPro: Boolean by lazy(HuaweiPSmartProFlag)
    val isHuaweiY5P: Boolean by lazy(HuaweiY5PFlag)
    val isHuaweiY6: Boolean by lazy(HuaweiY6Flag)
    val isHuaweiY72019: Boolean by lazy(HuaweiY72019Flag)
    val isInfinix: Boolean by lazy(InfinixFlag)
    val isInfinixX650C: Boolean by lazy(InfinixX650CFlag)
    val isInfinixX657B: Boolean by lazy(InfinixX657BFlag)
    val isInfinixX680B: Boolean by lazy(InfinixX680BFlag)
    val isInfinixX688B: Boolean by lazy(InfinixX688BFlag)
    val isLG: Boolean by lazy(LGFlag)
    val isLenovo: Boolean by lazy(LenovoFlag)
    val isLenovoK6Note: Boolean by lazy(LenovoK6NoteFlag)
    val isLenovoP70A: Boolean by lazy(LenovoP70AFlag)
    val isLgK10: Boolean by lazy(LGK10Flag)
    val isLgLmX525: Boolean by lazy(LGLmX525Flag)
    val isLgVs501: Boolean by lazy(LGVs501Flag)
    val isOnePlus: Boolean by lazy(OnePlusFlag)
    val isOppo: Boolean by lazy(OppoFlag)
    val isOppoA15S: Boolean by lazy(OppoA15SFlag)
    val isOppoA5S: Boolean by lazy(OppoA5SFlag)
    val isOppoA9: Boolean by lazy(OppoA9Flag)
    val isOppoCPH1909: Boolean by lazy(OppoCPH1909Flag)
    val isOppoCPH1923: Boolean by lazy(OppoCPH1923Flag)
    val isOppoCPH2083: Boolean by lazy(OppoCPH2083Flag)
    val isOppoCPH2239: Boolean by lazy(OppoCPH2239Flag)
    val isOppoCPH2269: Boolean by lazy(OppoCPH2269Flag)
    val isOppoReno2Z: Boolean by lazy(OppoReno2ZFlag)
    val isSamsungS8Plus: Boolean by lazy(DeviceUtilsIsSamsungS8Plus2)
    val isSamsungS9Plus: Boolean by lazy(DeviceUtilsIsSamsungS9Plus2)
    val isSamsungZFlip3: Boolean by lazy(DeviceUtilsIsSamsungZFlip32)
    val isVerizon: Boolean by lazy(DeviceUtilsIsVerizon2)
    val isVerizonHero2: Boolean by lazy(DeviceUtilsIsVerizonHero22)
    val isVestel: Boolean by lazy(DeviceUtilsIsVestel2)
    val isVestelVenusV3_5580: Boolean by lazy(DeviceUtilsIsVestelVenusV3_55802)
    val isVivo1906: Boolean by lazy(DeviceUtilsIsVivo19062)
    val isVivo1906_1: Boolean by lazy(DeviceUtilsIsVivo1906_12)
    val isVivo: Boolean by lazy(DeviceUtilsIsVivo2)
    val isVivoV2043: Boolean by lazy(DeviceUtilsIsVivoV20432)
    val isVivoV204321: Boolean by lazy(DeviceUtilsIsVivoV2043212)
    val isVivoV204321_1: Boolean by lazy(DeviceUtilsIsVivoV204321_12)
    val isVivoV2043_1: Boolean by lazy(DeviceUtilsIsVivoV2043_12)
    val isVivoV2111: Boolean by lazy(DeviceUtilsIsVivoV21112)
    val isVivoV2149: Boolean by lazy(DeviceUtilsIsVivoV21492)
    val isVivoV2149_1: Boolean by lazy(DeviceUtilsIsVivoV2149_12)
    val isXiaomi11Lite: Boolean by lazy(DeviceUtilsIsXiaomi11Lite2)
    val isXiaomi: Boolean by lazy(DeviceUtilsIsXiaomi2)
    val isXiaomiMi6: Boolean by lazy(DeviceUtilsIsXiaomiMi62)
    val isXiaomiMi9: Boolean by lazy(DeviceUtilsIsXiaomiMi92)
    val isXiaomiRedmi10X4G: Boolean by lazy(DeviceUtilsIsXiaomiRedmi10X4G2)
    val isXiaomiRedmi7: Boolean by lazy(DeviceUtilsIsXiaomiRedmi72)
    val isXiaomiRedmi9: Boolean by lazy(DeviceUtilsIsXiaomiRedmi92)
    val isXiaomiRedmi9A: Boolean by lazy(DeviceUtilsIsXiaomiRedmi9A2)
    val isXiaomiRedmi9C: Boolean by lazy(DeviceUtilsIsXiaomiRedmi9C2)
    val isXiaomiRedmi9T: Boolean by lazy(DeviceUtilsIsXiaomiRedmi9T2)
    val isXiaomiRedmiNote10: Boolean by lazy(DeviceUtilsIsXiaomiRedmiNote102)
    val isXiaomiRedmiNote105G: Boolean by lazy(IsXiaomiRedmiNote105G)
    val isXiaomiRedmiNote10S: Boolean by lazy(IsXiaomiRedmiNote10S)
    val isXiaomiRedmiNote12Pro: Boolean by lazy(IsXiaomiRedmiNote12Pro)
    val isXiaomiRedmiNote8: Boolean by lazy(IsXiaomiRedmiNote8)
    val isXiaomiRedmiNote8Pro: Boolean by lazy(IsXiaomiRedmiNote8Pro)
    val isXiaomiRedmiNote9: Boolean by lazy(IsXiaomiRedmiNote9)
    val isXiaomiRedmiNote9Pro: Boolean by lazy(IsXiaomiRedmiNote9Pro)
    val isZte: Boolean by lazy(IsZte)

    /** Whether SMS can be read to fill in the code (the SMS permission is switched on). */
    @JvmStatic
    fun isSmsReadingSupported(): Boolean = CompressorFeatureFlags.isSmsPermissionEnabled()
}

/**
 * The pattern must match the whole model, not just a part of it. For example, "SM-G955.?" accepts
 * "SM-G955" and "SM-G955F" but not "SM-G955FD". The pattern is compiled again on every call, and a
 * malformed one throws PatternSyntaxException.
 */
internal fun matches(model: String, pattern: String): Boolean = Regex(pattern).matches(model)

/**
 * These three are separate Lazy instances over the same initializers as isInfinix, isLG and
 * isLenovo. Each one runs its initializer on its own first value read rather than sharing the
 * object's cached result.
 */
internal val infinixEnabled = lazy(InfinixFlag)
internal val lgEnabled = lazy(LGFlag)
internal val lenovoEnabled = lazy(LenovoFlag)
/**
 * These shortcuts hold no value of their own. Each call or read goes to the matching DeviceUtils
 * property, so after that property's first read they return its cached result.
 */
internal fun isHuawei(): Boolean = DeviceUtils.isHuawei
internal fun isOppo(): Boolean = DeviceUtils.isOppo
internal val isXiaomiDevice: Boolean get() = DeviceUtils.isXiaomi
internal val isHTC: Boolean get() = DeviceUtils.isHTC
internal val isCasper: Boolean get() = DeviceUtils.isCasper
internal val isGeneralMobile: Boolean get() = DeviceUtils.isGeneralMobile
internal val isAlcatel: Boolean get() = DeviceUtils.isAlcatel
