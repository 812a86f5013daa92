package com.sysabex.bip.mediaedit.view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.bip.mediaedit.model.FontModel
import com.sysabex.bip.mediaedit.model.MediaItem2
import java.io.File

/** An option of the media editor that grows a little and takes a border while selected. */
@Composable
fun AnimatedOption(isSelected: Boolean, onClick: () -> Unit, borderColor: Color, content: @Composable () -> Unit) {
    val scale = animateFloatAsState(if (isSelected) 1.1f else 1f, label = "optionScale")
    Box(
        modifier = Modifier
            .graphicsLayer(AnimatedOptionScaleBlock(scale))
            .border(2.dp, if (isSelected) borderColor else Color.Transparent, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { content() }
}

/** The delete button over a selected preview item. */
@Composable
fun DeleteOverlay(onDeleteClick: () -> Unit) {
    Box(
        modifier = Modifier.size(56.dp).background(Color(0x99000000)).clickable(onClick = onDeleteClick),
        contentAlignment = Alignment.Center,
    ) { Icon(Icons.Filled.Delete, contentDescription = "Delete", tint = Color.White) }
}

/** An item of the editor's preview strip: its kind and name; the selected one shows the delete button. */
@Composable
fun MediaPreviewItem(item: MediaItem2, isSelected: Boolean, onItemClick: () -> Unit, onDeleteClick: () -> Unit) {
    AnimatedOption(isSelected, onItemClick, Color.White) {
        Box(modifier = Modifier.size(56.dp).background(Color.DarkGray), contentAlignment = Alignment.Center) {
            Text(File(item.path).name, color = Color.White, fontSize = 8.sp, modifier = Modifier.padding(2.dp))
            if (isSelected) DeleteOverlay(onDeleteClick) else MediaTypeIndicator(item)
        }
    }
}

/** A video's play mark or a GIF's label (nothing for a photo). */
@Composable
fun MediaTypeIndicator(item: MediaItem2) {
    when (item.type) {
        MediaItem2.Type.VIDEO -> Icon(Icons.Filled.PlayArrow, contentDescription = "Video", tint = Color.White)
        MediaItem2.Type.GIF -> Text("GIF", color = Color.White, fontSize = 10.sp)
        MediaItem2.Type.PHOTO -> Unit
    }
}

/** The text fonts in a row ("Aa" in each); the chosen one is marked. */
@Composable
fun FontPicker(selectedFont: FontModel, availableFonts: List<FontModel>, modifier: Modifier = Modifier, onFontSelected: (FontModel) -> Unit) {
    LazyRow(modifier = modifier) {
        items(availableFonts) { font ->
            AnimatedOption(font == selectedFont, { onFontSelected(font) }, Color.White) {
                Text("Aa", color = Color.White, fontFamily = FontFamily(Font(font.fontRes)), modifier = Modifier.padding(12.dp))
            }
        }
    }
}

/** The colour row of the text and brush tools: a tap picks a colour; the last button opens the colour picker. */
@Composable
fun ColorPalette(
    onColorSelected: (Color) -> Unit,
    onColorPickerClick: () -> Unit,
    currentColor: Color,
    pickerColor: Color,
    colors: List<Color>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        colors.forEach { color ->
            Box(
                modifier = Modifier.padding(4.dp).size(if (color == currentColor) 28.dp else 22.dp)
                    .background(color, CircleShape).clickable { onColorSelected(color) },
            )
        }
        Box(
            modifier = Modifier.padding(4.dp).size(22.dp).background(pickerColor, CircleShape).clickable(onClick = onColorPickerClick),
            contentAlignment = Alignment.Center,
        ) { Icon(Icons.Filled.Add, contentDescription = "Colours", tint = Color.White) }
    }
}
