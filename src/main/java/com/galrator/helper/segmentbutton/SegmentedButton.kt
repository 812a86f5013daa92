package com.galrator.helper.segmentbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A segment of a SegmentedButtonGroup; its neighbours in the group (none at an end) size its divider space. */
class SegmentedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var leftItem: SegmentedButton? = null
    var rightItem: SegmentedButton? = null
}
