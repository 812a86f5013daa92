package com.sysabex.biputil

import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.sysabex.bip.AppContextHolder
import com.sysabex.bip.logger.AppLogger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.function.Consumer
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce as flowDebounce

/**
 * View, screen and platform helpers used across the app: visibility of view groups, dp/px, screen
 * metrics, keyboard, safe activity starts, cursor rows, and the SDK-level checks.
 */
object ViewUtils {

    private const val TAG = "ViewUtils"

    /** The app-wide save-to-gallery choice (setting 26), which a chat's default follows. */
    @JvmStatic
    fun getSaveMediaToGalleryStrategy(): SaveMediaToGalleryStrategy = o.UserPreferences.getSaveMediaStrategy()

    // ---- context and app identity ----

    @JvmStatic
    val appContext: Context
        get() = AppContextHolder.context

    @JvmStatic
    fun getContext(): Context = AppContextHolder.context

    /** MAIN in the app's own process (named as the package); null in its other processes. */
    @JvmStatic
    fun getProcessCategory(context: Context): ProcessCategory? {
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            android.app.Application.getProcessName()
        } else {
            val pid = android.os.Process.myPid()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager)
                .runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        }
        return if (processName == null || processName == context.packageName) ProcessCategory.MAIN else null
    }

    @JvmStatic
    val applicationId: String
        get() = AppContextHolder.context.packageName

    /** The application's package, read once (the manifest package when no context is up yet). */
    @JvmField
    val packageName: String = runCatching { AppContextHolder.context.packageName }.getOrDefault("com.sysabex.bip")

    @JvmStatic
    fun getLocale(context: Context?): Locale {
        val config = (context ?: appContext).resources.configuration
        return if (config.locales.isEmpty) Locale.getDefault() else config.locales[0]
    }

    @JvmStatic
    fun getAppVersion(context: Context): String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: ""

    /** The version name without a build suffix ("1.2.3-debug" gives "1.2.3"). */
    @JvmStatic
    fun getAppVersionNameWithoutDebugKey(context: Context): String = versionName(getAppVersion(context))

    @JvmStatic
    fun versionName(version: String?): String = version.orEmpty().substringBefore('-').trim()

    // ---- resources ----

    @JvmStatic
    fun getString(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun getPostfix(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun resolveString(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun getResourceString(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun D(resId: Int, context: Context): String = context.getString(resId)

    @JvmStatic
    fun getBitmap(drawableRes: Int, context: Context): Bitmap = bitmapFromResource(drawableRes, context)

    /** Draws a drawable resource (bitmap or vector) into a bitmap of its intrinsic size. */
    @JvmStatic
    fun bitmapFromResource(drawableRes: Int, context: Context): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
            ?: return BitmapFactory.decodeResource(context.resources, drawableRes)
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    // ---- dimensions and screen ----

    @JvmStatic
    fun getDensity(): Float = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun scale(): Float = getDensity()

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * getDensity() + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun getDisplayMetrics(context: Context?): DisplayMetrics =
        (context?.resources ?: Resources.getSystem()).displayMetrics

    @JvmStatic
    fun displayMetrics(context: Context?): DisplayMetrics = getDisplayMetrics(context)

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = getDisplayMetrics(context).heightPixels

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = getDisplayMetrics(context).widthPixels

    /** Sets the margins of [params], given in dp. */
    @JvmStatic
    fun setMargins(params: ViewGroup.MarginLayoutParams, left: Float, top: Float, right: Float, bottom: Float) {
        params.setMargins(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom))
    }

    @JvmStatic
    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600

    @JvmStatic
    fun isTabletLayout(): Boolean = isTablet()

    // ---- visibility ----

    private fun apply(visibility: Int, views: Array<out View?>) {
        for (view in views) view?.visibility = visibility
    }

    /** Shows the views when [visible], else removes them from the layout (GONE). */
    @JvmStatic
    fun setVisible(visible: Boolean, vararg views: View?) = apply(if (visible) View.VISIBLE else View.GONE, views)

    @JvmStatic
    fun setVisibleOrGone(visible: Boolean, vararg views: View?) = setVisible(visible, *views)

    @JvmStatic
    fun setViewVisible(visible: Boolean, vararg views: View?) = setVisible(visible, *views)

    @JvmStatic
    fun setViewsVisible(visible: Boolean, vararg views: View?) = setVisible(visible, *views)

    @JvmStatic
    fun setViewsVisibility(visible: Boolean, vararg views: View?) = setVisible(visible, *views)

    @JvmStatic
    fun setVisibleViews(visible: Boolean, vararg views: View?) = setVisible(visible, *views)

    @JvmStatic
    fun setVisibleIf(visible: Boolean, vararg views: View?) = setVisible(visible, *views)

    @JvmStatic
    fun setShown(visible: Boolean, vararg views: View?) = setVisible(visible, *views)

    @JvmStatic
    fun setLoadingVisible(visible: Boolean, vararg views: View?) = setVisible(visible, *views)

    /** Hides the views (GONE) when [gone] holds, else shows them. */
    @JvmStatic
    fun updateVisibility(gone: Boolean, vararg views: View?) = setVisible(!gone, *views)

    /** Shows the views when [visible], else hides them keeping their space (INVISIBLE). */
    @JvmStatic
    fun setVisibleOrInvisible(visible: Boolean, vararg views: View?) =
        apply(if (visible) View.VISIBLE else View.INVISIBLE, views)

    @JvmStatic
    fun show(view: View?) = setVisible(true, view)

    @JvmStatic
    fun hide(view: View?) = setVisible(false, view)

    @JvmStatic
    fun isViewVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE

    @JvmStatic
    fun bindVisibility(view: View?, visible: () -> Boolean) = setVisible(visible(), view)

    @JvmStatic
    fun setClickableViews(clickable: Boolean, vararg views: View?) {
        for (view in views) view?.isClickable = clickable
    }

    @JvmStatic
    fun setupClickableViews(clickable: Boolean, vararg views: View?) = setClickableViews(clickable, *views)

    @JvmStatic
    fun setEnabledViews(enabled: Boolean, vararg views: View?) {
        for (view in views) view?.isEnabled = enabled
    }

    /** The same under the name the call-history rows use. */
    @JvmStatic
    fun configureViews(enabled: Boolean, vararg views: View?) = setEnabledViews(enabled, *views)

    @JvmStatic
    fun setChecked(checked: Boolean, view: View?) {
        if (view is Checkable) view.isChecked = checked else view?.isSelected = checked
    }

    /** Animates the layout change that follows, when the view is a group. */
    @JvmStatic
    fun beforeLayoutChange(view: View) {
        if (view is ViewGroup) android.transition.TransitionManager.beginDelayedTransition(view)
    }

    @JvmStatic
    fun afterLayoutChange(view: View) {
        view.requestLayout()
    }

    // ---- touch ----

    /** Whether the event's screen position falls inside the view's bounds on screen. */
    @JvmStatic
    fun isTouchInside(event: MotionEvent, view: View?): Boolean {
        if (view == null) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        return rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    @JvmStatic
    fun isEventInsideView(event: MotionEvent, view: View?): Boolean = isTouchInside(event, view)

    @JvmStatic
    fun forwardTouchEvent(event: MotionEvent, view: View?): Boolean = view?.dispatchTouchEvent(event) ?: false

    // ---- keyboard and search views ----

    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        if (view == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Lets the search view take the full width, expanded and without the search icon in front. */
    @JvmStatic
    fun setupSearchView(searchView: SearchView) {
        searchView.maxWidth = Int.MAX_VALUE
        searchView.setIconifiedByDefault(false)
        searchView.isIconified = false
    }

    @JvmStatic
    fun configureSearchView(searchView: SearchView) = setupSearchView(searchView)

    @JvmStatic
    fun prepareSearchView(searchView: SearchView) = setupSearchView(searchView)

    /** Drops the underline plate and paints the query text in the search view's own text colour. */
    @JvmStatic
    fun styleSearchView(searchView: SearchView) {
        searchView.findViewById<View>(androidx.appcompat.R.id.search_plate)?.background = null
        val text = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text) ?: return
        text.setTextColor(text.currentTextColor)
        text.setHintTextColor(text.currentHintTextColor)
    }

    // ---- text ----

    /** Bolds, in [text], every occurrence of each of the [matches] (case-insensitive). */
    @JvmStatic
    fun highlightMatches(context: Context?, matches: List<String>?, text: String?): CharSequence {
        val source = text.orEmpty()
        val spannable = SpannableString(source)
        for (match in matches.orEmpty()) {
            if (match.isEmpty()) continue
            var start = source.indexOf(match, ignoreCase = true)
            while (start >= 0) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + match.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = source.indexOf(match, start + match.length, ignoreCase = true)
            }
        }
        return spannable
    }

    /** The first web link in [text], or null. */
    @JvmStatic
    fun extractLink(text: String?): String? {
        if (text.isNullOrEmpty()) return null
        val matcher = Patterns.WEB_URL.matcher(text)
        return if (matcher.find()) matcher.group() else null
    }

    /** Prefixes a scheme where the link has none, so it parses as a URL. */
    @JvmStatic
    fun normalizeUrl(url: CharSequence?): String {
        val text = url?.toString()?.trim().orEmpty()
        return if (text.contains("://")) text else "http://$text"
    }

    /** The text of an HTML-formatted message, without markup. */
    @JvmStatic
    fun toPlainText(message: String): String = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY).toString().trim()

    // ---- dates ----

    @JvmStatic
    fun formatDate(timestamp: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp))

    @JvmStatic
    fun isInvalidTime(timestamp: Long): Boolean = timestamp <= 0L

    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    // ---- collections ----

    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = isNullOrEmpty(collection)

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !isNullOrEmpty(collection)

    @JvmStatic
    fun size(collection: Collection<*>?): Int = collection?.size ?: 0

    @JvmStatic
    fun <T> orEmpty(list: List<T>?): List<T> = list ?: emptyList()

    // ---- cursors ----

    /** The text in the named column of the cursor's current row; null when the column is absent or null. */
    @JvmStatic
    fun getStringByName(cursor: Cursor, column: String): String? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getString(index)
    }

    @JvmStatic
    fun getColumnString(cursor: Cursor, column: String): String? = getStringByName(cursor, column)

    /** Calls [action] on each row of the cursor, from the first; the cursor stays open. */
    @JvmStatic
    fun forEachRow(cursor: Cursor?, action: Consumer<Cursor>) {
        if (cursor == null || cursor.isClosed) return
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) action.accept(cursor)
    }

    /** Calls [action] on each row, then closes the cursor. */
    @JvmStatic
    fun useCursor(cursor: Cursor?, action: (Cursor) -> Unit) {
        cursor?.use { c -> while (c.moveToNext()) action(c) }
    }

    // ---- images ----

    /** Width over height of the image file, from its bounds only; 0 when it can't be read. */
    @JvmStatic
    fun getImageRatio(path: String?): Float {
        if (path.isNullOrEmpty()) return 0f
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return if (options.outWidth > 0 && options.outHeight > 0) options.outWidth.toFloat() / options.outHeight else 0f
    }

    /** The rotation in degrees the file's EXIF orientation asks for; with [logErrors], read failures are logged. */
    @JvmStatic
    fun getRotationFromExif(path: String?, logErrors: Boolean): Int = try {
        when (ExifInterface(path.orEmpty()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        if (logErrors) AppLogger.error(TAG, "getRotationFromExif failed", e)
        0
    }

    @JvmStatic
    fun getFileUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)

    // ---- activities ----

    @JvmStatic
    fun getActivity(view: View?): Activity? {
        var context = view?.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }

    /** Whether the activity is still usable: not finishing and, with [checkDestroyed], not destroyed. */
    @JvmStatic
    fun isActivityAlive(activity: Activity?, checkDestroyed: Boolean): Boolean =
        activity != null && !activity.isFinishing && !(checkDestroyed && activity.isDestroyed)

    @JvmStatic
    fun canFinish(activity: Activity?, checkDestroyed: Boolean): Boolean = isActivityAlive(activity, checkDestroyed)

    @JvmStatic
    fun isReadyForPermissionRequest(activity: Activity?, checkDestroyed: Boolean): Boolean =
        isActivityAlive(activity, checkDestroyed)

    /** A context that is no finishing/destroyed activity (any other context counts as valid). */
    @JvmStatic
    fun isContextValid(context: Context?, checkDestroyed: Boolean): Boolean {
        if (context == null) return false
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return isActivityAlive(c, checkDestroyed)
            c = c.baseContext
        }
        return true
    }

    @JvmStatic
    fun isValidContext(context: Context?, checkDestroyed: Boolean): Boolean = isContextValid(context, checkDestroyed)

    @JvmStatic
    fun finishActivity(activity: Activity?) {
        if (activity != null && !activity.isFinishing) activity.finish()
    }

    @JvmStatic
    fun canHandleIntent(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()

    /** Starts the activity for a result; with no app to take the intent it logs (when [log]) and returns false. */
    @JvmStatic
    fun startActivityForResultSafely(activity: Activity, intent: Intent, requestCode: Int, log: Boolean): Boolean = try {
        activity.startActivityForResult(intent, requestCode)
        true
    } catch (e: ActivityNotFoundException) {
        if (log) AppLogger.error(TAG, "no activity for " + intent.action, e)
        false
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, log: Boolean): Boolean =
        startActivityForResultSafely(activity, intent, requestCode, log)

    @JvmStatic
    fun launchForResult(activity: Activity, intent: Intent, requestCode: Int, log: Boolean): Boolean =
        startActivityForResultSafely(activity, intent, requestCode, log)

    @JvmStatic
    fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int): Boolean = try {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, requestCode)
        true
    } catch (e: ActivityNotFoundException) {
        AppLogger.error(TAG, "no activity for " + intent.action, e)
        false
    }

    /** Starts the intent; [log] logs a missing handler instead of failing. Outside an activity it starts a new task. */
    @JvmStatic
    fun startIntent(context: Context, intent: Intent, log: Boolean): Boolean = try {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        if (log) AppLogger.error(TAG, "no activity for " + intent.action, e)
        false
    }

    @JvmStatic
    fun checkMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "must be called on the main thread" }
    }

    // ---- flows ----

    @OptIn(FlowPreview::class)
    @JvmStatic
    fun <T> debounce(flow: Flow<T>, timeoutMillis: Long): Flow<T> = flow.flowDebounce(timeoutMillis)

    // ---- platform levels and features ----

    @JvmStatic
    fun isAndroid12OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    @JvmStatic
    fun isAndroid12OrAbove(): Boolean = isAndroid12OrLater()

    @JvmStatic
    fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    @JvmStatic
    fun isTiramisuOrLater(): Boolean = isAtLeastTiramisu()

    @JvmStatic
    fun isTiramisuOrAbove(): Boolean = isAtLeastTiramisu()

    /** ClipDescription.EXTRA_IS_SENSITIVE is honoured from Android 13. */
    @JvmStatic
    fun isClipboardSensitiveSupported(): Boolean = isAtLeastTiramisu()

    /** Below Android 10 files are written straight to shared storage. */
    @JvmStatic
    fun useLegacyStorage(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    @JvmStatic
    fun useMediaStore(): Boolean = !useLegacyStorage()

    /** Android 13 split storage access into the READ_MEDIA_* permissions. */
    @JvmStatic
    fun usesMediaPermissions(): Boolean = isAtLeastTiramisu()

    /** From Android 10 (scoped storage) reading is asked for, not writing. */
    @JvmStatic
    fun usesReadStoragePermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @JvmStatic
    fun supportsPhoneNumbersPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** The full phone permission set is asked for when the app is the default dialer. */
    @JvmStatic
    fun usesFullPhonePermissions(context: Context): Boolean {
        val telecom = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager ?: return false
        return telecom.defaultDialerPackage == context.packageName
    }

    /** From Android 12, Bluetooth needs the runtime permissions (scan/connect/advertise) to be asked for. */
    @JvmStatic
    fun hasRequiredPermissions(): Boolean = isAndroid12OrLater()

    @JvmStatic
    fun isOverlayTypeSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** [flags] plus the mutability flag the platform requires from Android 12 (immutable unless [mutable]). */
    @JvmStatic
    fun pendingIntentFlags(flags: Int, mutable: Boolean): Int = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mutable -> flags or PendingIntent.FLAG_MUTABLE
        mutable -> flags
        else -> flags or PendingIntent.FLAG_IMMUTABLE
    }

    @JvmStatic
    fun hasSecondarySim(): Boolean = try {
        val sm = appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager
        (sm?.activeSubscriptionInfoCount ?: 0) > 1
    } catch (e: SecurityException) {
        false
    }

    /** The SIM's own number where the platform gives it; "" otherwise. */
    @JvmStatic
    fun getSimPhoneNumber(context: Context): String = try {
        @Suppress("DEPRECATION")
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.line1Number.orEmpty()
    } catch (e: SecurityException) {
        ""
    }
}
