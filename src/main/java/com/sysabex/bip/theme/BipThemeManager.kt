package com.sysabex.bip.theme

import android.content.Context
import com.sysabex.biputil.PreferenceHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/** Asks for a switch to the theme whose id is [themeId]. */
class ThemeChangeEvent(val themeId: Int)

/** One theme the user can pick: its id, name, icon and style (listed in res/raw/themes). */
class ThemeItem(private val context: Context) {
    var id: Int = 0
    var nameId: Int = 0
    var name: String? = null
    var iconId: Int = 0
    var styleId: Int = 0

    /** The theme's style as the screens paint with it. */
    val theme: o.BipTheme by lazy { o.BipTheme(context, styleId) }
}

/** The theme list's file format (res/raw/themes): resources are given as "@type/name". */
object BipThemeConfigManager {
    class ThemeModel(
        val id: Int = 0,
        val name: String? = null,
        val icon: String? = null,
        val style: String? = null,
        val systemName: String? = null,
    )
}

/**
 * The themes the user can pick between and the one in use. The pick is kept under "theme_id"; the theme in
 * use is also ThemeManager's current theme, so screens and Compose content paint with it.
 */
class BipThemeManager(context: Context) {

    val appContext: Context = context.applicationContext ?: context

    val themes: List<ThemeItem> by lazy(BipThemeManagerThemes(this))

    val themeSubject: BehaviorSubject<ThemeItem> = BehaviorSubject.create()

    var currentTheme: ThemeItem? = null
        set(value) {
            field = value
            if (value != null) ThemeManager.setCurrentTheme(value.theme)
        }

    init {
        val savedId = PreferenceHelper.getInt("theme_id", -1)
        (findTheme(savedId) ?: themes.firstOrNull())?.let {
            currentTheme = it
            themeSubject.onNext(it)
        }
    }

    fun findTheme(id: Int): ThemeItem? = themes.firstOrNull { it.id == id }

    /** Follows [events]: each asked-for theme is put in use 3 s later (a newer ask replaces a pending one). */
    fun startAutomaticallyThemeChanges(events: Observable<ThemeChangeEvent>): Disposable =
        events.switchMap(BipThemeManagerStartAutomaticallyThemeChanges1)
            .subscribe { BipThemeManagerStartAutomaticallyThemeChanges(this).invoke(it) }
}
