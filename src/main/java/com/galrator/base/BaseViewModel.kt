package com.galrator.base

import androidx.lifecycle.ViewModel
import com.galrator.di.DataManager

/**
 * Base of the wallet's view models: the data source their requests go to, and the page ([view], of type V) that
 * hears their answers. A page attaches itself (attach, attachView, register, setCallback and setListener are the
 * names the pages use; attachedView, getCallback and navigator read it back); the view model drops it when it is
 * cleared.
 */
abstract class BaseViewModel<V>(@JvmField val dataManager: DataManager) : ViewModel() {

    var view: V? = null
        private set

    fun attach(view: V) {
        this.view = view
    }

    fun attachView(view: V) = attach(view)

    fun register(view: V) = attach(view)

    fun setCallback(view: V) = attach(view)

    fun getCallback(): V? = view

    fun setListener(view: V) = attach(view)

    val attachedView: V? get() = view

    val navigator: V? get() = view

    /** Tells the page a message (a page that is no wallet page, or none, hears nothing). */
    fun showMessage(message: String?) {
        (view as? BaseFragment)?.showMessage(message ?: "", "")
    }

    override fun onCleared() {
        view = null
        super.onCleared()
    }
}
