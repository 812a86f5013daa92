/*
 * Shows a web page inside a full-height bottom sheet dialog, titled as terms of use or privacy
 * notice. The view model is built from the fragment arguments and a lazily fetched URL provider.
 * It emits effects that onViewCreated collects to load the URL and set the title. onViewCreated
 * also sizes the sheet and configures the WebView before it calls viewModel.start().
 * updateWebViewHeight takes a fragment instance and fits the WebView into the space between the
 * sheet's top and the bottom of its parent.
 */
package com.sysabex.bip.onboarding.terms

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sysabex.bip.di.AppComponentImpl
import com.sysabex.bip.onboarding.R
import com.sysabex.bip.onboarding.databinding.TermsOfUseBottomSheetBinding
import com.sysabex.bip.theme.Theme
import com.sysabex.bip.theme.ThemeDrawableBuilder
import com.sysabex.bip.theme.ThemeUtils
import com.sysabex.bip.theme.components.BipThemeBottomSheetDialogFragment
import com.sysabex.biputil.FlowObserver
import com.sysabex.biputil.ViewUtils
import com.sysabex.bip.ui.web.BipProgressedWebView
import com.sysabex.biputil.viewbinding.ViewBindingDelegate
import dagger.internal.DoubleCheck
import kotlin.math.roundToInt

class BrowserBottomSheetFragment : BipThemeBottomSheetDialogFragment() {

    /**
     * Built by bindTermsOfUse from the fragment's root view, so it can only be read once
     * onCreateView has returned a view.
     */
    private val binding: TermsOfUseBottomSheetBinding by ViewBindingDelegate(this::bindTermsOfUse)

    /**
     * Assigned only when the dialog contains design_bottom_sheet. updateWebViewHeight reads it
     * without a check, so calling that before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheet: FrameLayout

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    /**
     * The saved-state handle is seeded from requireArguments(). The URL provider comes from the
     * browser component held by the application context, which must be an AppComponentImpl.
     * DoubleCheck.lazy defers fetching it until first use and then keeps it.
     */
    private val viewModel: BrowserViewModel by assistedViewModel({ requireArguments() }) { handle: SavedStateHandle ->
        val activity = requireActivity()
        val provider =
            ((activity.applicationContext as AppComponentImpl).browserComponentHolder.component as BrowserComponentImpl)
                .module.urlProvider
        BrowserViewModel(handle, DoubleCheck.lazy(provider))
    }

    override fun onAttach(context: Context) {
        context.applicationContext
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.terms_of_use_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Effects are collected with the fragment as lifecycle owner. A LoadUrlEffect passes its
        // URL to the WebView, and a ShowTitleEffect maps the fragment type to one of two title
        // strings.
        FlowObserver.observe(this, viewModel.effectFlow) { effect ->
            when (effect) {
                is BrowserEffect.LoadUrlEffect -> {
                    binding.progressedWebView.webView.loadUrl(effect.url)
                }
                is BrowserEffect.ShowTitleEffect -> {
                    with(binding.tvTitle) {
                        when (effect.type) {
                            FragmentType.TERMS_OF_USE -> setText(R.string.terms_of_use)
                            FragmentType.PRIVACY_POLICE -> setText(R.string.privacy_notice_title)
                        }
                    }
                }
            }
        }

        /**
         * Set bottom sheet specification
         */

        val bottomSheetDialog = dialog as BottomSheetDialog
        with(bottomSheetDialog) {
            findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                bottomSheet = it

                // Forcing MATCH_PARENT height lets the expanded sheet fill its parent instead of
                // wrapping its content.
                val params: ViewGroup.LayoutParams? = bottomSheet.layoutParams
                params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = params

                BottomSheetBehavior.from(bottomSheet).apply {

                    // The collapsed sheet shows three quarters of the display height; for example,
                    // a display 2400 px tall gives a peek of 1800 px.
                    peekHeight = (
                        ViewUtils.getDisplayMetrics(this@BrowserBottomSheetFragment.context).heightPixels * 3.0f / 4.0f
                    ).roundToInt()

                    isDraggable = true
                    // Starting collapsed opens the sheet at the peek height, from where it can be
                    // dragged up to full height.
                    state = BottomSheetBehavior.STATE_COLLAPSED

                    addBottomSheetCallback(BottomSheetCallback(this@BrowserBottomSheetFragment))
                }
            }
        }

        with(binding.progressedWebView.webView) {
            webViewClient = BrowserClient(this@BrowserBottomSheetFragment)
            settings.javaScriptEnabled = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // Asking the parents not to intercept lets the WebView scroll its page instead of the
            // bottom sheet taking the drag. Returning false leaves the WebView's own touch
            // handling in place.
            setOnTouchListener { v: View?, event: MotionEvent? ->
                requestDisallowInterceptTouchEvent(true)
                false
            }

            setOnScrollChangeListener(ScrollChangeListener())
        }

        // Called last, once the effect observer is registered and the WebView is configured.
        viewModel.start()
    }

    /**
     * Rebuilds both backgrounds from the given theme: a grey rounded indicator and a sheet with
     * rounded top corners in the theme's base color. It then makes the dialog window transparent
     * so only the shaped sheet shows.
     */
    override fun applyTheme(theme: Theme) {
        super.applyTheme(theme)
        with(binding.indicatorView) {
            val builder = ThemeDrawableBuilder(this@BrowserBottomSheetFragment.context, theme)
            builder.apply {
                setCornerRadius(INDICATOR_RADIUS)
                color = ContextCompat.getColor(requireContext(), R.color.staticColorGreyZircon)
            }
            background = builder.build()
        }
        with(binding.bottomSheetLayout) {
            val builder = ThemeDrawableBuilder(this@BrowserBottomSheetFragment.context, theme)
            builder.apply {
                // Only the top corners are rounded, each converted from 20 dp to pixels.
                topLeftRadius = builder.dpToPx(BOTTOM_SHEET_TOP_RADIUS)
                topRightRadius = builder.dpToPx(BOTTOM_SHEET_TOP_RADIUS)
                color = theme.resolveColor(R.attr.themeColor0)
            }
            background = builder.build()
        }
        val window = dialog?.window
        ThemeUtils.applyWindowColor(
            theme,
            window,
            R.attr.staticColorTransparent,
        )
    }

    /**
     * Looks up each child by id under the fragment's root and throws NullPointerException naming
     * any missing resource. The root itself must be a LinearLayout, and it serves as both the
     * binding root and bottomSheetLayout.
     */
    private fun bindTermsOfUse(fragment: Fragment): TermsOfUseBottomSheetBinding {
        val rootView = fragment.requireView()
        val indicatorView =
            ViewBindings.findChildViewById<View>(rootView, R.id.indicatorView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(
                        R.id.indicatorView,
                    ),
                )
        val progressedWebView =
            ViewBindings.findChildViewById<BipProgressedWebView>(rootView, R.id.progressedWebView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(
                        R.id.progressedWebView,
                    ),
                )
        val bottomSheetLayout = rootView as LinearLayout
        val tvTitle =
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(
                        R.id.tv_title,
                    ),
                )
        return TermsOfUseBottomSheetBinding(
            bottomSheetLayout,
            indicatorView,
            progressedWebView,
            bottomSheetLayout,
            tvTitle,
        )
    }

    companion object {
        const val TAG = "BrowserBottomSheetFragment"

        private const val INDICATOR_RADIUS = 2f
        private const val BOTTOM_SHEET_TOP_RADIUS = 20f

        /**
         * Sizes the WebView to the space from the sheet's top to its parent's bottom, minus the
         * navigation bar and the indicator. For example, a parent of 2000 px, a top of 500, a
         * navigation bar of 100 and an indicator of 20 give 1380 px. Returns without changes when
         * the fragment has no context.
         */
        fun updateWebViewHeight(fragment: BrowserBottomSheetFragment) {
            val ctx = fragment.context ?: return
            val bottomSheet = fragment.bottomSheet
            val parentHeight = (bottomSheet.parent as View).run { height }
            val top = bottomSheet.top
            val scrollViewHeight = parentHeight - top

            // subtract navigation bar height
            val resources: Resources = ctx.resources
            // getIdentifier returns 0 when the platform defines no such dimension, and then
            // nothing is subtracted.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0

            val indicatorHeight = fragment.binding.indicatorView.height

            fragment.binding.progressedWebView.webView.layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    scrollViewHeight - navigationBarHeight - indicatorHeight,
                )
        }
    }
}
