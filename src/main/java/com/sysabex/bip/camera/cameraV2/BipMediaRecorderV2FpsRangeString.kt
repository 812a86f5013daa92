/*
 * Converts an optional frame-rate range to its text form, giving an empty string when the range is
 * null.
 */
package com.sysabex.bip.camera.cameraV2

import android.util.Range

object BipMediaRecorderV2FpsRangeString : (Range<Int>?) -> CharSequence {

    override operator fun invoke(p1: Range<Int>?): CharSequence {
        return p1?.toString() ?: ""
    }

}
