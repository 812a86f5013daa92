package o

/** The theme that dialogs are coloured with. */
class ThemeColors private constructor() {
    /** The current theme, as it stood when the instance was last fetched. */
    lateinit var theme: BipTheme

    companion object {
        private val INSTANCE = ThemeColors()

        /** The instance, its theme brought up to the current one. */
        @JvmStatic
        fun getInstance(): ThemeColors = INSTANCE.also { it.theme = ThemeColorResolver.currentTheme() }

        /** The theme's hidden strings are not decoded here (their table is not in the build): this refuses. */
        @JvmStatic
        fun decodeString(key: Char, length: Int, offset: Int): String =
            throw IllegalStateException("hidden string: its table is not in the build")

        /** The current theme (the one the sticker tabs are painted with). */
        @JvmStatic
        fun getCurrentTheme(): BipTheme = ThemeColorResolver.currentTheme()

        /** The current theme's colour for a theme attribute. */
        @JvmStatic
        fun getColor(attr: Int): Int = com.sysabex.bip.theme.ThemeManager.getColor(attr)

        fun resolve(attr: Int): Int = getColor(attr)

        /** The field's text in the theme's colour for [attr]. */
        @JvmStatic
        fun tintText(theme: BipTheme, editText: android.widget.EditText, attr: Int) = editText.setTextColor(theme.getColor(attr))

        /** A field's check result: its underline and the result text in the theme's colour for [attr]. */
        @JvmStatic
        fun tintFeedback(theme: BipTheme, attr: Int, editText: android.widget.EditText, textView: android.widget.TextView) {
            val color = theme.getColor(attr)
            editText.backgroundTintList = android.content.res.ColorStateList.valueOf(color)
            textView.setTextColor(color)
        }
    }
}
