/*
 * Applies a theme change event by finding the theme by id, making it current, saving its id under
 * theme_id and emitting it on themeSubject.
 */
package com.sysabex.bip.theme

import com.sysabex.biputil.PreferenceHelper

internal class BipThemeManagerStartAutomaticallyThemeChanges(
        private val themeManager: BipThemeManager
) : Function1<ThemeChangeEvent, Unit?> {
    /**
     * An unknown id yields null with no state saved or emitted; currentTheme is set before
     * emitting so subscribers read the new theme.
     */
    override fun invoke(event: ThemeChangeEvent): Unit? =
        themeManager.findTheme(event.themeId)?.let {
            themeManager.currentTheme = it
            PreferenceHelper.put("theme_id", it.id)
            themeManager.themeSubject.onNext(it)
        }
}
