/*
 * Hosts one fragment chosen at runtime: the launching intent names its class under the
 * "fragment_class" extra and gives its arguments under "args". The activity injects itself from
 * the application's StatusesComponent and hands that same component to children through
 * provideComponent. destination() defers to the injected lambda, so it works only after onCreate
 * has run the injection.
 */
package com.sysabex.bip.stories

import android.os.Bundle
import androidx.fragment.app.commit
import com.sysabex.bip.R
import javax.inject.Inject
import o.BipActivity
import o.DestinationHost
import o.StatusesComponent
import o.StatusesComponentProvider

open class StatusActivity : BipActivity(), StatusesComponentProvider, DestinationHost {

    @Inject lateinit var destinationProvider: () -> Int

    private val storiesComponent by lazy {
        (application as StatusesComponentProvider).provideComponent()
    }

    private val className by lazy {
        // Throws if the intent has no extras or no class name.
        requireNotNull(intent.extras).getString("fragment_class")!!
    }

    private val args by lazy {
        // May be null, in which case the fragment gets no arguments.
        requireNotNull(intent.extras).getBundle("args")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storiesComponent.inject(this)
        setContentView(R.layout.activity_status_container)

        // After recreation the FragmentManager restores the fragment itself, so it is built and
        // committed only on first creation.
        if (savedInstanceState == null) {
            val fragmentFactory = supportFragmentManager.fragmentFactory
            val fragment = fragmentFactory.instantiate(StatusActivity::class.java.classLoader!!, className).apply {
                arguments = args
            }

            supportFragmentManager.commit {
                // The fragment's class name is its tag, so an already-attached instance with that
                // tag is reused instead of the new one.
                replace(R.id.fragment_container, supportFragmentManager.findFragmentByTag(fragment.javaClass.name) ?: fragment, fragment.javaClass.name)
            }
        }
    }

    final override fun destination(): Int = destinationProvider.invoke()

    override fun provideComponent(): StatusesComponent = storiesComponent
}
