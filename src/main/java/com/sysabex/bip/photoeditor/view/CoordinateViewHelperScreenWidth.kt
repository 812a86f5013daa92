/*
 * Returns helper.view's current width each time it is invoked, so it is never cached.
 */
package com.sysabex.bip.photoeditor.view

internal class CoordinateViewHelperScreenWidth(private val helper: CoordinateViewHelper) : () -> Int {
    override fun invoke() = helper.view.width
}
