/*
 * Turns a name-like text into one or two initials and draws them as one centered, bold line. The
 * font size scales with the smaller side of the enclosing BoxWithConstraints, so the initials stay
 * in proportion to the avatar.
 */
package com.sysabex.bip.designsystem.avatar

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.sysabex.bip.theme.compose.BipFonts

internal class AvatarTextBoxContent(
    private val text: String,
    private val color: Color,
) {
    /**
     * A composable version restricted to BoxWithConstraintsScope
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Kept with remember and rebuilt only when text changes. Words are split on single spaces
        // and empty pieces are dropped, so "  ada lovelace byron " gives "al". Case is kept as
        // written. A blank text leaves no words and shows "?".
        val displayText = remember(text) {
            val words = text.trim().split(" ").filter { it.isNotEmpty() }
            when {
                // Single word: first letter
                words.size == 1 -> words[0].firstOrNull()?.toString() ?: ""
                // Multiple words: first letter of first two words
                words.size >= 2 -> words.take(2).joinToString("") { it.first().toString() }
                else -> "?"
            }
        }

        // The smaller side is used so the text fits a box that is not square. For example, 40 by
        // 56 dp gives 40, so the font is 14 sp.
        val size = minOf(scope.maxWidth, scope.maxHeight)

        // adaptive font size
        val fontSize = remember(size) {
            (size.value * 0.35).sp
        }

        val style = TextStyle(
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = BipFonts.primary
        )

        // Clip with maxLines 1 cuts off overflow rather than wrapping it or adding an ellipsis.
        Text(
            text = displayText,
            modifier = Modifier.wrapContentSize(Alignment.Center),
            color = color,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            style = style
        )
    }
}
