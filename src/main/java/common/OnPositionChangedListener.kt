package common

/** Hears the selected segment of a segmented button group change. */
fun interface OnPositionChangedListener {
    fun onPositionChanged(position: Int)
}
