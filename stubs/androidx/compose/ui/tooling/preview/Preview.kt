// Stand-in for androidx.compose.ui:ui-tooling-preview (not served here): the @Preview annotation that marks
// design-time previews for the IDE, and the Devices names it takes. Nothing reads them at run time.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Repeatable
annotation class Preview(
    val name: String = "",
    val group: String = "",
    val widthDp: Int = -1,
    val heightDp: Int = -1,
    val showBackground: Boolean = false,
    val backgroundColor: Long = 0,
    val device: String = Devices.DEFAULT,
)

object Devices {
    const val DEFAULT = ""
    const val TABLET = "spec:shape=Normal,width=1280,height=800,unit=dp,dpi=240"
}
