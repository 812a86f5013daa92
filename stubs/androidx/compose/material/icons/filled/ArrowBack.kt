// Stand-in for androidx.compose.material.icons.filled.ArrowBack (material-icons-core, not served):
// the plain left arrow, drawn as a vector path.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var arrowBack: ImageVector? = null

val Icons.Filled.ArrowBack: ImageVector
    get() = arrowBack ?: ImageVector.Builder("Filled.ArrowBack", 24.dp, 24.dp, 24f, 24f).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(20f, 11f); horizontalLineTo(7.83f); lineToRelative(5.59f, -5.59f); lineTo(12f, 4f)
            lineToRelative(-8f, 8f); lineToRelative(8f, 8f); lineToRelative(1.41f, -1.41f); lineTo(7.83f, 13f)
            horizontalLineTo(20f); close()
        }
    }.build().also { arrowBack = it }
