/*
 * Base for onboarding fragments. It takes the ViewModel factory from the app component when
 * attached, and disposes every Rx subscription in disposables when the view is destroyed.
 */
package com.sysabex.bip.feature_onboarding.components

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.sysabex.bip.theme.components.BipThemeFragment
import shared.AppComponentHolder
import io.reactivex.disposables.CompositeDisposable
import shared.componentLocator

open class BaseOnboardingFragment : BipThemeFragment() {
  protected val disposables = CompositeDisposable()

  /**
   * Lateinit, so reading it before onAttach throws.
   */
  open lateinit var viewModelFactory: ViewModelProvider.Factory

  open override fun onAttach(context: Context) {
    viewModelFactory = context.componentLocator<AppComponentHolder>().components.viewModelFactory()
    super.onAttach(context)
  }

  open override fun onDestroyView() {
    disposables.dispose()
    super.onDestroyView()
  }
}
