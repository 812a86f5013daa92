/*
 * Resolves android.app.ActivityThread by reflection, throwing ClassNotFoundException if it is
 * absent.
 */
package com.sysabex.biputil

private object ActivityThreadClassLookup : () -> Class<*> {
    override fun invoke(): Class<*> = Class.forName("android.app.ActivityThread")
}
