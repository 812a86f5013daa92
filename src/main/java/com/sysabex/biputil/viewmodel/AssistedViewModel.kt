package com.sysabex.biputil.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.sysabex.bip.onboarding.terms.assistedViewModel as assistedViewModelWithArgs

/** A view model made by [create] from a SavedStateHandle seeded with the fragment's arguments. */
inline fun <reified VM : ViewModel> Fragment.assistedViewModel(noinline create: (SavedStateHandle) -> VM): Lazy<VM> =
    assistedViewModelWithArgs({ arguments }, create)
