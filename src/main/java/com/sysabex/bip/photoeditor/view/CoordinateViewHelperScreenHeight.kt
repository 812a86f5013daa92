/*
 * Returns helper.view's current height each time it is invoked, so it is never cached.
 */
package com.sysabex.bip.photoeditor.view

internal class CoordinateViewHelperScreenHeight(private val helper: CoordinateViewHelper) : () -> Int {
    override fun invoke() = helper.view.height
}
