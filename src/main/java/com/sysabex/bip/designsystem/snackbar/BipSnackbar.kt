package com.sysabex.bip.designsystem.snackbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.sysabex.bip.theme.compose.BipComposeTheme
import com.sysabex.bip.theme.compose.extension.BipThemeScope

/** How long a snackbar stays, in seconds ([value]); its countdown ring runs that long. */
enum class BipSnackbarDuration(val value: Int) {
    SHORT(4),
    LONG(8),
}

/** Where a snackbar sits above the bottom of its container, in dp. */
data class SnackbarDefaults(val horizontalMargin: Int, val bottomMargin: Int) {
    companion object {
        @JvmField val DEFAULT = SnackbarDefaults(horizontalMargin = 8, bottomMargin = 8)
    }
}

/** The snackbar body: a countdown ring, the message and one action; [onDismiss] runs when it ends. */
@Composable
fun BipThemeScope.BipSnackBarComposables(
    message: String,
    actionText: String,
    duration: Int,
    onAction: () -> Unit,
    onDismiss: () -> Unit,
) {
    val layout = remember(message, actionText, duration) {
        BipSnackBarContentLayout(duration, { onDismiss() }, message, { onAction() }, actionText)
    }
    layout.invoke(this)
}

/** A ring of [progressSize] stroke that empties over [duration] ms, then calls [finishedListener]. */
@Composable
fun BipSnackBarTimerProgress(
    modifier: Modifier,
    duration: Int,
    color: Color,
    progressSize: Dp,
    finishedListener: () -> Unit,
) {
    val progress = remember { Animatable(1f) }
    val onFinished = rememberUpdatedState(finishedListener)
    LaunchedEffect(duration) {
        progress.animateTo(0f, tween(durationMillis = duration, easing = LinearEasing))
        onFinished.value()
    }
    Canvas(modifier.size(20.dp)) {
        val stroke = progressSize.toPx()
        drawArc(color.copy(alpha = 0.3f), 0f, 360f, false, style = Stroke(stroke))
        drawArc(color, -90f, 360f * progress.value, false, style = Stroke(stroke))
    }
}

/** The preview's sample snackbar. */
internal object BipSnackBarPreviewData {
    private val layout = BipSnackBarContentLayout(
        BipSnackbarDuration.SHORT.value, {}, "This is a test snackbar!", {}, "Action"
    )

    val content: @Composable BipThemeScope.() -> Unit = { layout(this) }
}

/** A bottom bar whose content is the Compose snackbar body. */
class BipSnackbar internal constructor(parent: ViewGroup, content: ComposeView) :
    BaseTransientBottomBar<BipSnackbar>(parent.context, parent, content, NoAnimation) {

    private object NoAnimation : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) = Unit
        override fun animateContentOut(delay: Int, duration: Int) = Unit
    }
}

/** Tells [onDismiss] once the snackbar has gone, however it went. */
class DismissCallback(private val onDismiss: () -> Unit) : BaseTransientBottomBar.BaseCallback<BipSnackbar>() {
    override fun onDismissed(transientBottomBar: BipSnackbar?, event: Int) {
        onDismiss()
    }
}

/** Builds the app's snackbars. */
object BipSnackbarFactory {
    /** A snackbar in [view] showing [text] for [duration]; it closes itself when its countdown ends. */
    fun make(context: Context, view: CoordinatorLayout, text: String, duration: BipSnackbarDuration): BipSnackbar {
        val content = ComposeView(context)
        val snackbar = BipSnackbar(view, content)
        snackbar.duration = BaseTransientBottomBar.LENGTH_INDEFINITE
        content.setContent {
            BipComposeTheme {
                BipSnackBarComposables(
                    message = text,
                    actionText = "",
                    duration = duration.value,
                    onAction = {},
                    onDismiss = { snackbar.dismiss() },
                )
            }
        }
        val margins = SnackbarDefaults.DEFAULT
        val density = context.resources.displayMetrics.density
        snackbar.view.setPadding(0, 0, 0, 0)
        (snackbar.view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(
                (margins.horizontalMargin * density).toInt(), 0,
                (margins.horizontalMargin * density).toInt(), (margins.bottomMargin * density).toInt()
            )
            snackbar.view.layoutParams = it
        }
        snackbar.view.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        return snackbar
    }
}
