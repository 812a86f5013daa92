/*
 * These are Compose pieces for the chat gallery: the row of picks, a grid cell with a pick badge,
 * an empty state and a title bar. Only galleryThumbnail produces actions. A tap becomes
 * SelectItemAction or DeselectItemAction, chosen by whether the caller's selectedIndex is
 * negative, and the badge shows that index plus one. The other composables only lay out the values
 * they are given.
 */
package com.sysabex.bip.ui.chat.gallery.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.foundation.Image
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.graphics.BitmapFactory
import androidx.compose.runtime.remember
import com.sysabex.bip.theme.compose.BipComposeTheme
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem
import com.sysabex.bip.ui.chat.gallery.model.DeselectItemAction
import com.sysabex.bip.ui.chat.gallery.model.GalleryAction
import com.sysabex.bip.ui.chat.gallery.model.SelectItemAction

/** The picked items in a row under the gallery (one card each). */
@Composable
fun BottomPreviewLine(modifier: Modifier, list: List<CustomGalleryItem>) {
    // The row is full width and fixed at 76dp tall. Its cells come from
    // BottomPreviewLineRowContent built over list.
    LazyRow(modifier = modifier.fillMaxWidth().height(76.dp), content = BottomPreviewLineRowContent(list))
}

/**
 * One item of the gallery: its picture (decoded small from the item's file), and while picked ([selectedIndex] 0 or
 * more) its place in the picks on a badge. A tap picks or unpicks it through [submitAction].
 */
@Composable
fun galleryThumbnail(
    modifier: Modifier,
    mediaItem: CustomGalleryItem,
    selectedIndex: Int,
    submitAction: (GalleryAction) -> Unit,
) {
    val path = mediaItem.mediaFilePath
    // The bitmap is kept across recompositions and decoded again only when path changes.
    val bitmap = remember(path) {
        // inSampleSize 4 decodes at a quarter of the width and height, so a 4000x3000 photo
        // becomes 1000x750. A null path, or a file BitmapFactory cannot decode, leaves bitmap
        // null.
        path?.let { BitmapFactory.decodeFile(it, BitmapFactory.Options().apply { inSampleSize = 4 }) }
    }
    // Any negative index means not picked, for example -1.
    val selected = selectedIndex >= 0
    Box(
        modifier = modifier.background(Color(0xFF9E9E9E)).clickable {
            submitAction(if (selected) DeselectItemAction(mediaItem) else SelectItemAction(mediaItem))
        },
    ) {
        if (bitmap != null) {
            // Crop keeps the aspect ratio and fills the whole cell, cutting off what overflows.
            Image(bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        if (selected) {
            Box(
                modifier = Modifier.align(Alignment.TopEnd).padding(4.dp).size(22.dp)
                    .background(BipComposeTheme.colors.fab, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // The index is zero-based, so the first pick (index 0) shows "1".
                Text(text = (selectedIndex + 1).toString(), color = Color.White, fontSize = 12.sp)
            }
        }
    }
}

/** The gallery when it has nothing to show: a title and a line of description, centred. */
@Composable
fun EmptyContentView(
    iconColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    title: String,
    description: String,
) {
    // The children are centred both ways inside 24dp of padding over the full area.
    Column(
        modifier = modifier.fillMaxSize().background(backgroundColor).padding(24.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is drawn as a plain 48dp filled circle in iconColor.
        Box(modifier = Modifier.size(48.dp).background(iconColor, CircleShape))
        Text(text = title, color = BipComposeTheme.colors.textPrimary, fontSize = 18.sp, modifier = Modifier.padding(top = 16.dp))
        Text(text = description, color = BipComposeTheme.colors.textSecondary, modifier = Modifier.padding(top = 8.dp))
    }
}

/** The gallery's title bar: a back arrow (calls [onBackArrowClicked]) and the title. */
@Composable
fun GalleryHeader(modifier: Modifier, title: String, onBackArrowClicked: () -> Unit) {
    Row(modifier = modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
        // Because clickable comes before padding, the 16dp padding lies inside the touch area of
        // the arrow.
        Text(
            text = "←",
            color = BipComposeTheme.colors.iconColor,
            fontSize = 22.sp,
            modifier = Modifier.clickable(onClick = onBackArrowClicked).padding(16.dp),
        )
        Text(text = title, color = BipComposeTheme.colors.textPrimary, fontSize = 18.sp)
    }
}
