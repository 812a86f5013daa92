package com.sysabex.bip.onboarding.terms

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sysabex.bip.onboarding.R
import javax.inject.Provider

// The in-app browser sheet's pieces (BrowserBottomSheetFragment, BrowserViewModel).

/** What the browser sheet's view model tells its fragment. */
sealed class BrowserEffect {
    data class LoadUrlEffect(val url: String) : BrowserEffect()
    data class ShowTitleEffect(val type: FragmentType) : BrowserEffect()
}

/** The address of each page the sheet shows, from the app's settings (terms_of_use_url, privacy_notice_url). */
class TermsUrlProvider(private val context: Context) {
    fun getUrl(type: FragmentType): String = when (type) {
        FragmentType.TERMS_OF_USE -> context.getString(R.string.terms_of_use_url)
        FragmentType.PRIVACY_POLICE -> context.getString(R.string.privacy_notice_url)
    }
}

class BrowserModule(context: Context) {
    val urlProvider: Provider<TermsUrlProvider> = Provider { TermsUrlProvider(context.applicationContext) }
}

/** The browser sheet's graph. */
class BrowserComponentImpl(val module: BrowserModule)

/** A view model made from the fragment's arguments and a SavedStateHandle seeded with them. */
inline fun <reified VM : ViewModel> Fragment.assistedViewModel(
    noinline defaultArgs: () -> Bundle?,
    noinline create: (SavedStateHandle) -> VM,
): Lazy<VM> = createViewModelLazy(VM::class, { viewModelStore }, factoryProducer = {
    object : AbstractSavedStateViewModelFactory(this@assistedViewModel, defaultArgs()) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = create(handle) as T
    }
})

/** Keeps the page sized to the visible part of the sheet as it is dragged. */
class BottomSheetCallback(private val fragment: BrowserBottomSheetFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        BrowserBottomSheetFragment.updateWebViewHeight(fragment)
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        BrowserBottomSheetFragment.updateWebViewHeight(fragment)
    }
}

/** Opens the links of the page inside the sheet. */
class BrowserClient(private val fragment: BrowserBottomSheetFragment) : WebViewClient() {
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }
}

/** While the page is scrolled down, its drags scroll the page rather than move the sheet. */
class ScrollChangeListener : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        v.parent?.requestDisallowInterceptTouchEvent(scrollY > 0)
    }
}
