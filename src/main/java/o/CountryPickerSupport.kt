package o

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.feature_onboarding.countrypick.CountryPickerFragment
import com.sysabex.bip.theme.adapters.BipThemeExtraRecyclerViewListAdapter
import com.sysabex.biputil.KeyboardStateListener
import com.sysabex.biputil.countries.CountriesImpl
import com.sysabex.biputil.countries.Country
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import shared.CountriesRepository
import shared.SectionProvider

// The country picker's pieces (CountryPickerFragment).

/** The picker's posted work: 0 after a list is shown (index bar state), 1 closes the picker. */
class CountryPickerTask(private val fragment: CountryPickerFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        if (kind == 0) fragment.updateIndexBarVisibility() else fragment.parentFragmentManager.popBackStack()
    }
}

/** Hears the keyboard for the picker: whether it is shown decides the index bar. */
class KeyboardInsetsListener(private val fragment: CountryPickerFragment, private val kind: Int) :
    com.sysabex.biputil.InsetsCallback, KeyboardStateListener {
    override fun onKeyboardStateChanged(height: Int, open: Boolean) {
        fragment.keyboardShown = open
        if (fragment.view != null) fragment.updateIndexBarVisibility()
    }
}

/** A second keyboard listener of the picker's window (logs the changes). */
class KeyboardCallback(private val kind: Int) : KeyboardStateListener {
    override fun onKeyboardStateChanged(height: Int, open: Boolean) {
        common.Logger.i("CountryPicker", "keyboard " + (if (open) "open" else "closed") + " ($height px)")
    }
}

/** Listens to the window's insets: keyboard changes go to both listeners. */
fun Window.setKeyboardListener(insets: KeyboardInsetsListener, callback: KeyboardCallback) {
    val both = object : KeyboardStateListener {
        override fun onKeyboardStateChanged(height: Int, open: Boolean) {
            insets.onKeyboardStateChanged(height, open)
            callback.onKeyboardStateChanged(height, open)
        }
    }
    ViewCompat.setOnApplyWindowInsetsListener(decorView, com.sysabex.biputil.KeyboardInsetsListener(insets, both))
}

fun Window.removeKeyboardListener() {
    ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
}

object UiSchedulers {
    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}

object WorkerSchedulers {
    @JvmField
    val background: Scheduler = Schedulers.computation()

    /** [background], as the older SMS list's rows ask for it. */
    @JvmStatic
    fun background(): Scheduler = background
}

/** The countries of the app's resources (by ISO code). */
class CountriesRepositoryImpl(context: Context) : CountriesRepository {
    private val countries = CountriesImpl(com.sysabex.biputil.ResourcesResolver(context.applicationContext))
    override val countryList: List<Country> get() = countries.countryList
    override fun get(codeIso: String): Country? = countryList.firstOrNull { it.codeISO.equals(codeIso, ignoreCase = true) }
}

/** What a screen of an activity takes from the graph. */
class ActivityComponent(private val activity: Activity) {
    fun countriesRepository(): CountriesRepository = CountriesRepositoryImpl(activity)
}

fun Activity.activityComponent(): ActivityComponent = ActivityComponent(this)

fun View.dpToPx(dp: Float): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

/** The colour the view's theme gives [attr] (0 when it gives none). */
fun View.resolveThemeColor(attr: Int): Int {
    val value = TypedValue()
    if (!context.theme.resolveAttribute(attr, value, true)) return 0
    return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
}

fun Activity.hideKeyboard(view: View, clearFocus: Boolean) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    if (clearFocus) view.clearFocus()
}

/** The words of a search text (split at spaces). */
fun Context.mapTextWithFindingSymbols(text: String): List<String> = text.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }

fun showToast(resId: Int, context: Context, duration: Int) {
    Toast.makeText(context, resId, duration).show()
}

/** A rounded background in a theme colour. */
class ThemedBackgroundBuilder(private val context: Context?, private val theme: BipTheme) {
    private var radiusDp = 0f
    private var attr = 0

    fun cornerRadius(dp: Float) {
        radiusDp = dp
    }

    fun colorAttr(attr: Int) {
        this.attr = attr
    }

    fun build(): Drawable = GradientDrawable().apply {
        cornerRadius = radiusDp * Resources.getSystem().displayMetrics.density
        setColor(if (attr != 0) theme.resolveColor(attr) else 0)
    }
}

/**
 * Draws the section title (first letter) of the top row above the list, for a SectionProvider adapter, while the
 * adapter shows the section headers of [kind].
 */
class StickyHeaderDecorationBuilder(private val kind: Int) {
    private var provider: SectionProvider? = null

    fun withAdapter(adapter: Any) {
        provider = adapter as? SectionProvider
    }

    fun build(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF888888.toInt() }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val source = provider ?: return
            if ((source as? BipThemeExtraRecyclerViewListAdapter<*, *>)?.isSectionHeaderVisible(kind) == false) return
            val first = parent.getChildAt(0) ?: return
            val title = source.getSectionTitle(parent.getChildAdapterPosition(first))?.take(1) ?: return
            paint.textSize = 14f * parent.resources.displayMetrics.scaledDensity
            c.drawText(title, parent.paddingLeft + paint.textSize, paint.textSize * 1.5f, paint)
        }
    }
}
