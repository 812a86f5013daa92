/*
 * Empty intro view model that only passes the DataManager to BaseViewModel.
 */
package com.galrator.ui.intro

import com.galrator.base.BaseViewModel
import com.galrator.di.DataManager

class IntroViewModel (dataManager: DataManager) : BaseViewModel<Any>(dataManager) {
}
