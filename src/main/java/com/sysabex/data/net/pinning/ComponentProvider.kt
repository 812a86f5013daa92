package com.sysabex.data.net.pinning

import android.content.Context
import com.sysabex.bip.BipApplication
import o.AppComponent

/** Reaches the application's component from any context. */
object ComponentProvider {
    @JvmStatic
    fun provideComponent(context: Context): AppComponent = (context.applicationContext as BipApplication).appComponent

    @JvmStatic
    fun from(context: Context): AppComponent = provideComponent(context)

    @JvmStatic
    fun getAppComponent(context: Context): AppComponent = provideComponent(context)

    /** The application's component, for the caller to cast to the part it reads. */
    @JvmStatic
    fun getComponent(context: Context): Any = provideComponent(context)

    /** The application's component as the type the caller asks for. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(context: Context): T = provideComponent(context) as T
}

/** The application's component, from any context. */
fun Context.appComponent(): AppComponent = ComponentProvider.provideComponent(this)

/** The same graph, read as a property (the SMS retriever receiver). */
val Context.appComponent: AppComponent get() = ComponentProvider.provideComponent(this)

/** The same graph under the name the channel lists read it by. */
val Context.component: AppComponent get() = ComponentProvider.provideComponent(this)
