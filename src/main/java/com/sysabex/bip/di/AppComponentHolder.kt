package com.sysabex.bip.di

import android.content.Context
import com.sysabex.bip.BipApplication

/** The application graph as the screens written in Java reach it (a field), handed out by `kotlin.coroutines.f.D`. */
class AppComponentHolder(@JvmField val appComponent: AppComponent4) : AppComponent by appComponent, BipAppComponentHolder {
    override val bipAppComponent: ViewModelFactoryComponent get() = appComponent

    /** The location screens' graph (its view model factories). */
    @JvmField
    val locationComponent = com.sysabex.bip.location.di.LocationComponent(com.sysabex.bip.AppContextHolder.context)

    companion object {
        /** The holder of the graph of the application [context] belongs to. */
        @JvmStatic
        fun of(context: Any): AppComponentHolder =
            AppComponentHolder(((context as Context).applicationContext as BipApplication).getAppComponent())
    }
}
