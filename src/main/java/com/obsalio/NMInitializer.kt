/*
 * Startup initializer that makes sure WorkManager exists, then runs dependency injection setup and
 * registers an activity lifecycle manager on the application, in that order.
 */
package com.obsalio

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.Configuration
import androidx.work.WorkManager

class NMInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // getInstance throws if WorkManager was never initialized, and the catch then initializes
        // it with a default configuration.
        try {
            WorkManager.getInstance(context)
        } catch (ex: Exception) {
            val configuration = Configuration.Builder().build()
            WorkManager.initialize(context, configuration)
        }
        NMMainModule.initializeDI(context.applicationContext)
        initLifeCycleObservers(context)
    }

    /**
     * No other initializers have to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    /**
     * Registers the lifecycle callbacks on the main thread, posting to the main looper
     * when called from another thread.
     */
    private fun initLifeCycleObservers(context: Context){
        val lifeCycleManager = NMSDKModule.getLifeCycleManager()
        // On the main thread the callbacks are registered at once; from any other thread they are
        // posted to the main looper and registered later.
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifeCycleManager)
        }else {
            Handler(context.mainLooper)
                .post {
                    (context.applicationContext as Application).registerActivityLifecycleCallbacks(lifeCycleManager)
                }
        }
    }

    companion object{
        @JvmStatic
        fun initializeComponents(context: Context){
            // Lets callers run create on demand through androidx.startup.
            AppInitializer
                .getInstance(context)
                .initializeComponent(NMInitializer::class.java)
        }
    }
}
