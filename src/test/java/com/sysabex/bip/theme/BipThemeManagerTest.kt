package com.sysabex.bip.theme

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sysabex.bip.R
import com.sysabex.bip.theme.compose.BipComposeColorPalette
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The theme list and a theme change as the app makes one: the five themes of res/raw/themes are offered,
 * an asked-for theme is put in use 3 s later, kept for the next start, and the Compose palette follows it.
 */
@RunWith(RobolectricTestRunner::class)
class BipThemeManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val clock = TestScheduler()

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun askedThemeIsPutInUseAfterThreeSecondsAndKept() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val manager = BipThemeManager(context)
        assertEquals(listOf("light", "orange", "lavender", "darkBlue", "dark"), manager.themes.map { it.name })
        assertEquals(R.string.theme_name_dark, manager.findTheme(5)!!.nameId)
        assertEquals(1, manager.currentTheme!!.id)

        val events = PublishSubject.create<ThemeChangeEvent>()
        manager.startAutomaticallyThemeChanges(events)
        events.onNext(ThemeChangeEvent(5))
        clock.advanceTimeBy(2, TimeUnit.SECONDS)
        assertEquals(1, manager.currentTheme!!.id)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)

        assertEquals(5, manager.currentTheme!!.id)
        assertEquals(5, manager.themeSubject.value!!.id)
        assertEquals(R.style.BipTheme_Dark, ThemeManager.getCurrentTheme().styleId)
        assertSame(BipComposeColorPalette.DarkMidnight, BipComposeColorPalette.Companion.current(context))
        // The next start begins with the kept theme.
        assertEquals(5, BipThemeManager(context).currentTheme!!.id)
    }
}
