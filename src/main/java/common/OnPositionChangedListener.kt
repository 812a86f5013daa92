package common

/** Hears the selected segment of a segmented button group change. */
interface OnPositionChangedListener {
    fun onPositionChanged(position: Int) {}
}
