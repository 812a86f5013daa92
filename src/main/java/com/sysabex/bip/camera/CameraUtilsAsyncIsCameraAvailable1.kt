/*
 * Returns true when the given list of strings has at least one element.
 */
package com.sysabex.bip.camera

internal object CameraUtilsAsyncIsCameraAvailable1 :
    (List<String>) -> Boolean
{
    override fun invoke(it: List<String>) = it.isNotEmpty()
}
