package com.sysabex.bip.designsystem.avatar

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.Glide
import com.sysabex.bip.designsystem.R
import com.sysabex.bip.theme.compose.ColorsLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What an avatar shows. */
sealed interface AvatarModel

/** A person: a photo URL, or a name whose initials are shown; null shows the placeholder. */
data class AvatarStringModel(val avatarUrlOrInitials: String?) : AvatarModel

/** A group: its photo URL; null shows the group placeholder. */
data class AvatarUrlModel(val avatarUrl: String?) : AvatarModel

/** A custom icon. */
data class AvatarPainterModel(val painter: Painter) : AvatarModel

/** The colours of an avatar: its background, the initials, and the tint of icons and placeholders. */
@Immutable
data class AvatarColors(
    val backgroundColor: Color,
    val textColor: Color,
    val iconTint: Color,
    val placeholderTint: Color,
)

object AvatarDefaults {
    /** The avatar colours of the current theme. */
    @Composable
    @ReadOnlyComposable
    fun colors(): AvatarColors {
        val c = ColorsLocal.current
        return AvatarColors(c.secondary, c.primary, c.primary, c.textSecondary)
    }
}

/** The design system's avatar for [avatarModel]. */
@Composable
fun AvatarImage(avatarModel: AvatarModel, modifier: Modifier = Modifier, colors: AvatarColors = AvatarDefaults.colors()) {
    AvatarContent(avatarModel, modifier, colors)()
}

@Composable
internal fun Avatar(type: AvatarModel, modifier: Modifier, colors: AvatarColors) {
    when (type) {
        is AvatarStringModel -> PersonalAvatarContent(
            type, R.drawable.ic_avatar_placeholder, R.drawable.ic_avatar_placeholder, colors, modifier
        )()
        is AvatarUrlModel -> GroupAvatarContent(
            modifier, type, R.drawable.ic_group_avatar_placeholder, R.drawable.ic_group_avatar_placeholder,
            RoundedCornerShape(12.dp), colors
        )()
        is AvatarPainterModel -> Box(
            modifier.clip(CircleShape).background(colors.backgroundColor), contentAlignment = Alignment.Center
        ) {
            AvatarIconContent(Modifier.fillMaxSize(0.5f), type.painter, colors.iconTint)()
        }
    }
}

private fun isUrl(value: String) = value.contains("://")

/** A person's avatar: the photo when the model holds a URL, else the initials of the name, else the placeholder. */
@Composable
internal fun PersonalAvatar(
    avatarType: AvatarStringModel,
    placeholder: Int,
    onError: Int,
    colors: AvatarColors,
    modifier: Modifier,
) {
    val value = avatarType.avatarUrlOrInitials
    Box(modifier.clip(CircleShape).background(colors.backgroundColor), contentAlignment = Alignment.Center) {
        when {
            value.isNullOrBlank() -> ShowPlaceholderContent(placeholder, colors.placeholderTint)()
            isUrl(value) -> AvatarImageContent(
                Modifier.fillMaxSize(), value, placeholder, colors.placeholderTint, onError, colors.placeholderTint, CircleShape
            )()
            else -> AvatarTextContent(Modifier.fillMaxSize(), value, colors.textColor)()
        }
    }
}

/** A group's avatar in [internalShape]: its photo, or the group placeholder. */
@Composable
internal fun GroupAvatar(
    modifier: Modifier,
    avatarType: AvatarUrlModel,
    placeholder: Int,
    onError: Int,
    internalShape: Shape,
    colors: AvatarColors,
) {
    val url = avatarType.avatarUrl
    Box(modifier.clip(internalShape).background(colors.backgroundColor), contentAlignment = Alignment.Center) {
        if (url.isNullOrBlank()) {
            ShowPlaceholderContent(placeholder, colors.placeholderTint)()
        } else {
            AvatarImageContent(
                Modifier.fillMaxSize(), url, placeholder, colors.placeholderTint, onError, colors.placeholderTint, internalShape
            )()
        }
    }
}

/** Result of loading a photo: null while loading. */
private class Loaded(val bitmap: Bitmap?)

/**
 * The photo at [url] in [shape], loaded through Glide off the main thread: the placeholder while it loads,
 * the [onError] drawable when it can't be had.
 */
@Composable
internal fun AvatarImage(
    modifier: Modifier,
    url: String,
    placeholder: Int,
    placeholderTint: Color,
    onError: Int,
    onErrorTint: Color,
    shape: Shape,
) {
    val context = LocalContext.current.applicationContext
    val loaded by produceState<Loaded?>(null, url) {
        value = withContext(Dispatchers.IO) {
            Loaded(runCatching { Glide.with(context).asBitmap().load(url).submit().get() }.getOrNull())
        }
    }
    val bitmap = loaded?.bitmap
    when {
        loaded == null -> ShowPlaceholderContent(placeholder, placeholderTint)()
        bitmap == null -> ShowPlaceholderContent(onError, onErrorTint)()
        else -> Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = modifier.clip(shape),
            contentScale = ContentScale.Crop,
        )
    }
}

/** The initials of [text], sized to the avatar. */
@Composable
internal fun AvatarText(modifier: Modifier, text: String, color: Color) {
    BoxWithConstraints(modifier, contentAlignment = Alignment.Center) {
        AvatarTextBoxContent(text, color)(this)
    }
}

/** [painter] tinted [tint]. */
@Composable
internal fun AvatarIcon(modifier: Modifier, painter: Painter, tint: Color) {
    Image(painter = painter, contentDescription = null, modifier = modifier, colorFilter = ColorFilter.tint(tint))
}

/** The [placeholder] drawable tinted [tint], at half the avatar's size. */
@Composable
internal fun ShowPlaceholder(placeholder: Int, tint: Color) {
    Image(
        painter = painterResource(placeholder),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(0.5f),
        colorFilter = ColorFilter.tint(tint),
    )
}
