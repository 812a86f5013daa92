/*
 * Resolves the nested class H of android.app.ActivityThread by reflection.
 */
package com.sysabex.biputil

private object ActivityThreadHandlerClassLookup : () -> Class<*> {
    override fun invoke(): Class<*> = Class.forName("android.app.ActivityThread\$H")
}
