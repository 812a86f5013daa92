package common

/** One coloured part of a SpannableTextBuilder text: its range, colour attribute, text and flags. */
class TextSpanSpec(val start: Int, val end: Int, var colorAttr: Int, var text: String, var flags: Int) {
    var clickListener: android.view.View.OnClickListener? = null
}
