/*
 * Builds the incoming call screen: the caller's avatar above a row of controls. Each section is
 * built as a *Content holder made with the section's arguments and then invoked. A control's kind
 * picks its widget: answer is a green disc dragged up, decline a larger red clickable disc, and
 * any other a smaller grey clickable disc. Taps and a finished drag go through the click wrappers
 * to onHandleAction.
 */
package com.sysabex.bip.voip.impl.ui.compose

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysabex.bip.voip.api.domain.models.ContactInfo
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControl
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControlEvent
import com.sysabex.bip.voip.impl.ui.models.incoming.CallControlsState
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallAction
import com.sysabex.bip.voip.impl.ui.models.incoming.IncomingCallState

/** The incoming call screen: who calls, over the controls (swipe up to answer, tap to decline or to message). */
@Composable
fun IncomingCallScreen(modifier: Modifier = Modifier, state: IncomingCallState, onHandleAction: (CallControlEvent) -> Unit) {
    Column(modifier.fillMaxSize()) {
        // weight(1f) lets the avatar area take all the height the controls row leaves.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            // this is the Box's scope, which AvatarView needs as a BoxScope extension.
            AvatarViewContent(this, Modifier.align(Alignment.Center), state.contactInfo)()
        }
        IncomingCallControlsContent(Modifier.fillMaxWidth(), state.controlsState, onHandleAction)()
    }
}

/** The caller: a disc with the name's first letter, the name under it. */
@Composable
fun BoxScope.AvatarView(modifier: Modifier = Modifier, contactInfo: ContactInfo) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.size(96.dp).background(Color(0xFF607D8B), CircleShape), contentAlignment = Alignment.Center) {
            // take(1) is empty for an empty name, leaving the disc blank; uppercase() does not
            // depend on the device locale.
            Text(contactInfo.displayName.take(1).uppercase(), color = Color.White)
        }
        Text(contactInfo.displayName, Modifier.padding(top = 12.dp))
    }
}

/** The controls in a row, each as its kind is drawn. */
@Composable
fun IncomingCallControls(state: CallControlsState, onHandleAction: (IncomingCallAction) -> Unit, modifier: Modifier = Modifier) {
    // Bottom alignment lines up the 72 dp and 56 dp buttons by their bottoms, so their labels sit
    // level.
    Row(modifier.padding(vertical = 24.dp), verticalAlignment = Alignment.Bottom) {
        // Each control gets weight(1f), so all controls share the row's width equally.
        state.controls.forEach { control -> ControlItemContent(Modifier.weight(1f), control, onHandleAction)() }
    }
}

/** A control: answer is swiped up, decline is the big button, the others plain buttons; each ends in its action. */
@Composable
fun ControlItem(modifier: Modifier = Modifier, control: CallControl, onHandleAction: (IncomingCallAction) -> Unit) {
    when (control) {
        // The answer drag ends in the same ControlItemClick1 wrapper decline uses, called with the
        // control.
        CallControl.ANSWER -> DraggableButtonContent(modifier, control) { ControlItemClick1(onHandleAction, control)(control) }()
        CallControl.DECLINE -> BigControlContent(modifier, control, ControlItemClick1(onHandleAction, control))()
        else -> DefaultControlContent(modifier, control, ControlItemClick2(onHandleAction, control))()
    }
}

/**
 * The whole column, disc and label, takes the tap; the disc is 72 dp and red.
 */
@Composable
fun BigControl(modifier: Modifier = Modifier, control: CallControl, onClick: (CallControl) -> Unit) =
    ControlButton(modifier.clickable(onClick = BigControlClick(onClick, control)), control, 72, Color(0xFFD32F2F))

/**
 * Like BigControl, but a 56 dp grey disc.
 */
@Composable
fun DefaultControl(modifier: Modifier = Modifier, control: CallControl, onClick: (CallControl) -> Unit) =
    ControlButton(modifier.clickable(onClick = DefaultControlClick(onClick, control)), control, 56, Color(0xFF9E9E9E))

/**
 * disc styles only the circle, so DraggableButton's offset and drag move the disc while the label
 * stays in place.
 */
@Composable
private fun ControlButton(modifier: Modifier, control: CallControl, size: Int, color: Color, disc: Modifier = Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(disc.size(size.dp).background(color, CircleShape))
        Text(stringResource(control.label), Modifier.padding(top = 8.dp))
    }
}

/** The answer button: dragged up to its end anchor it answers once, and then stays put. */
@Composable
fun DraggableButton(modifier: Modifier = Modifier, control: CallControl, onDragCompleted: () -> Unit) {
    // Handed to draggableButtonDragEnd with the state, and read by the drag modifier's enabled
    // flag.
    val enabled = remember { mutableStateOf(true) }
    val state = remember {
        // The disc starts at Start and settles on the next anchor once it passes half the distance
        // between anchors, or when flung faster than 100 px/s: with anchors 200 px apart, letting
        // go 101 px past Start settles on the far one. Snaps use tween(), flings decay
        // exponentially. Without keys, remember builds the state once for this button.
        AnchoredDraggableState(DragAnchors.Start, DraggableAnchors(DragAnchorSetup), { distance: Float -> distance / 2 },
            { 100f }, tween(), exponentialDecay())
    }
    // Keyed on the state, so collection starts once; snapshotFlow sends the first value and each
    // later one, and each is passed to draggableButtonDragEnd.
    LaunchedEffect(state) { snapshotFlow { state.currentValue }.collect { draggableButtonDragEnd(state, onDragCompleted, enabled) } }
    // The offset follows the drag, and the drag runs only vertically while enabled holds true.
    ControlButton(modifier, control, 72, Color(0xFF43A047),
        Modifier.offset(DraggableButtonOffset(state)).anchoredDraggable(state, Orientation.Vertical, enabled = enabled.value))
}

/** An anchor set as the anchor setup calls it (the config's own form is `value at position`). */
internal fun <T> DraggableAnchorsConfig<T>.at(value: T, position: Float) = value.at(position)
