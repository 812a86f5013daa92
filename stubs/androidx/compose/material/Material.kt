// Stand-in for androidx.compose.material (Compose Material 2, material-android), which the registries don't serve.
// Only the members the project calls; each draws through compose foundation (BasicText, Image, Box/Row, clickable,
// Popup) with Material 2's default sizes and colours.
package androidx.compose.material

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalMaterialApi

@Immutable
class Colors(val primary: Color, val surface: Color, val onPrimary: Color, val onSurface: Color, val background: Color)

@Immutable
class Shapes(
    val small: CornerBasedShape = RoundedCornerShape(4.dp),
    val medium: CornerBasedShape = RoundedCornerShape(4.dp),
    val large: CornerBasedShape = RoundedCornerShape(0.dp),
)

@Immutable
class Typography(val body1: TextStyle = TextStyle(fontSize = 16.sp), val button: TextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium))

private val LightColors = Colors(Color(0xFF6200EE), Color.White, Color.White, Color.Black, Color.White)
private val LocalColors = staticCompositionLocalOf { LightColors }
private val LocalContentColor = staticCompositionLocalOf { Color.Black }

object MaterialTheme {
    /**
     * Only the colours come from a composition local, and that local is private, so every caller
     * gets the light colours; shapes and typography are fixed, unlike Material's MaterialTheme,
     * which reads all three from values a MaterialTheme call can replace.
     */
    val colors: Colors @Composable get() = LocalColors.current
    val shapes: Shapes = Shapes()
    val typography: Typography = Typography()
}

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = MaterialTheme.typography.body1,
) = Text(AnnotatedString(text), modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
    textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style)

@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = MaterialTheme.typography.body1,
) {
    // Falls back to the plain content colour, unlike Material's Text, which also applies
    // LocalContentAlpha to it.
    val textColor = color.takeOrElse(style.color.takeOrElse(LocalContentColor.current))
    val merged = style.merge(
        TextStyle(
            color = textColor, fontSize = fontSize, fontWeight = fontWeight, fontStyle = fontStyle,
            fontFamily = fontFamily, letterSpacing = letterSpacing, textDecoration = textDecoration,
            textAlign = textAlign ?: style.textAlign, lineHeight = lineHeight,
        )
    )
    BasicText(text, modifier, merged, onTextLayout, overflow, softWrap, maxLines, minLines)
}

private fun Color.takeOrElse(other: Color) = if (this != Color.Unspecified) this else other

@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
    val semantics = if (contentDescription != null) Modifier.semantics { this.contentDescription = contentDescription } else Modifier
    Image(
        painter, contentDescription, modifier.then(semantics).defaultMinSize(24.dp, 24.dp),
        colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint)
    )
}

@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    Icon(rememberVectorPainter(imageVector), contentDescription, modifier.size(24.dp), tint)

@Immutable
class ButtonColors(val backgroundColor: Color, val contentColor: Color, val disabledBackgroundColor: Color, val disabledContentColor: Color)

object ButtonDefaults {
    val ContentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp)
    val TextButtonContentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp)

    @Composable
    fun buttonColors(
        backgroundColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = MaterialTheme.colors.onPrimary,
        disabledBackgroundColor: Color = Color(0x1F000000),
        disabledContentColor: Color = Color(0x61000000),
    ) = ButtonColors(backgroundColor, contentColor, disabledBackgroundColor, disabledContentColor)

    @Composable
    fun textButtonColors(contentColor: Color = MaterialTheme.colors.primary) =
        ButtonColors(Color.Transparent, contentColor, Color.Transparent, Color(0x61000000))
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    val background = if (enabled) colors.backgroundColor else colors.disabledBackgroundColor
    // No elevation and no button text style here, unlike Material's Button, which raises itself by
    // 2 dp (8 dp pressed) and gives its content typography.button.
    Surface(
        modifier = modifier.clip(shape).clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        shape = shape, color = background, contentColor = if (enabled) colors.contentColor else colors.disabledContentColor,
        border = border,
    ) {
        Row(
            Modifier.defaultMinSize(64.dp, 36.dp).padding(contentPadding),
            horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically, content = content
        )
    }
}

@Composable
fun TextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.small,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, shape, null, colors, contentPadding, content)

@Composable
fun IconButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable () -> Unit) {
    // Disabled content keeps its full colour, unlike Material's IconButton, which lowers the
    // content alpha to the disabled level.
    Box(
        modifier.size(48.dp).clickable(enabled = enabled, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) { content() }
}

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = androidx.compose.ui.graphics.RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = MaterialTheme.colors.onSurface,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    var m = modifier.shadow(elevation, shape, clip = false)
    if (border != null) m = m.border(border, shape)
    Box(m.background(color, shape).clip(shape), propagateMinConstraints = true) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}

@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = MaterialTheme.colors.onSurface,
    border: BorderStroke? = null,
    elevation: Dp = 1.dp,
    content: @Composable () -> Unit,
) = Surface(modifier, shape, backgroundColor, contentColor, border, elevation, content)

@Composable
fun Divider(modifier: Modifier = Modifier, color: Color = Color(0x1F000000), thickness: Dp = 1.dp) {
    Box(modifier.fillMaxWidth().height(thickness).background(color))
}

@Composable
fun Checkbox(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier = Modifier, enabled: Boolean = true) {
    val primary = MaterialTheme.colors.primary
    val click = if (onCheckedChange != null) Modifier.clickable(enabled = enabled, role = Role.Checkbox) { onCheckedChange(!checked) } else Modifier
    // Checked draws a filled square with no tick mark, unlike Material's Checkbox.
    Box(modifier.then(click).padding(15.dp).size(18.dp)
        .border(2.dp, if (checked) primary else Color(0x99000000), RoundedCornerShape(2.dp))
        .background(if (checked) primary else Color.Transparent, RoundedCornerShape(2.dp)))
}

@ExperimentalMaterialApi
@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    secondaryText: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    text: @Composable () -> Unit,
) {
    // An icon does not raise the minimum height, unlike Material's ListItem, which uses 56 dp for
    // one line and 72 dp for two lines with an icon.
    Row(modifier.fillMaxWidth().defaultMinSize(minHeight = if (secondaryText == null) 48.dp else 64.dp).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) Box(Modifier.padding(end = 16.dp)) { icon() }
        Column(Modifier.weight(1f)) {
            text()
            secondaryText?.invoke()
        }
        trailing?.invoke()
    }
}

@Composable
fun Tab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = 0.74f),
) {
    CompositionLocalProvider(LocalContentColor provides if (selected) selectedContentColor else unselectedContentColor) {
        // Stays 48 dp high even with both icon and text, unlike Material's Tab, which uses 72 dp
        // then.
        Column(
            modifier.clickable(enabled = enabled, role = Role.Tab, onClick = onClick).defaultMinSize(minHeight = 48.dp).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            icon?.invoke()
            text?.invoke()
        }
    }
}

@Composable
fun DropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    if (expanded) {
        // No enter or exit animation and no placement against the anchor, unlike Material's
        // DropdownMenu.
        Popup(onDismissRequest = onDismissRequest) {
            Surface(elevation = 8.dp, shape = MaterialTheme.shapes.medium) {
                Column(modifier.padding(vertical = 8.dp), content = content)
            }
        }
    }
}

@Composable
fun DropdownMenuItem(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, content: @Composable RowScope.() -> Unit) {
    Row(modifier.clickable(enabled = enabled, onClick = onClick).fillMaxWidth().defaultMinSize(minHeight = 48.dp).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically, content = content)
}
