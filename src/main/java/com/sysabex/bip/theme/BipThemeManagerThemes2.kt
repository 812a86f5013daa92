/*
 * Builds the theme list from the raw themes JSON resource, parsed with the resolver's Gson as a
 * list of ThemeModel. Each model's name, icon and style references are resolved to resource ids,
 * and only models whose three ids all resolve become ThemeItem entries. A missing config or a
 * parse failure is logged, not thrown.
 */
package com.sysabex.bip.theme

import com.sysabex.biputil.ResourcesResolver

import com.google.gson.reflect.TypeToken
import com.sysabex.bip.logger.AppLogger
import java.io.InputStreamReader
import java.lang.reflect.Type

internal class BipThemeManagerThemes(
        private val themeManager: BipThemeManager
) : Function0<List<ThemeItem>> {
    override fun invoke(): List<ThemeItem> {
        val localContext = themeManager.appContext
        val resourcesResolver = ResourcesResolver(localContext)
        val configFileId = resourcesResolver.resolve("@raw/themes")
        // A resolved id of 0 means the config resource is absent, so an empty list is returned
        // without opening anything.
        if (configFileId == 0) {
            AppLogger.log("BipThemeConfigManager", "parse - can not get config file id", null)
            return emptyList<ThemeItem>().toList()
        }
        val result = mutableListOf<ThemeItem>()
        localContext.resources.openRawResource(configFileId).use { inputStream ->
            InputStreamReader(inputStream).use {
                val type: Type = TypeToken.getParameterized(
                        List::class.java,
                        BipThemeConfigManager.ThemeModel::class.java
                ).type
                // An exception from parsing or from building an item is logged, and items added
                // before it are still returned.
                try {
                    resourcesResolver.gson.fromJson<List<BipThemeConfigManager.ThemeModel>>(it, type)
                            .forEach { themeModel ->
                                val nameRes = resourcesResolver.resolve(themeModel.name)
                                val iconRes = resourcesResolver.resolve(themeModel.icon)
                                val styleRes = resourcesResolver.resolve(themeModel.style)
                                // All three ids must be nonzero; for example, a missing icon gives
                                // iconRes 0, so that theme is logged and dropped.
                                if (nameRes != 0 && iconRes != 0 && styleRes != 0) {
                                    val themeItem = ThemeItem(localContext).apply {
                                        id = themeModel.id
                                        nameId = nameRes
                                        name = themeModel.systemName
                                        iconId = iconRes
                                        styleId = styleRes
                                    }
                                    result += themeItem
                                } else {
                                    AppLogger.log("BipThemeConfigManager",
                                            "parse - can not find resources for theme: ${themeModel.systemName}, nameRes: $nameRes, iconRes: $iconRes, styleRes: $styleRes", null)
                                }
                            }
                } catch (cause: Exception) {
                    AppLogger.log("BipThemeConfigManager", "parseJson", cause)
                }
            }
        }
        // Returns a fresh List copy rather than the mutable builder.
        return result.toList()
    }
}
