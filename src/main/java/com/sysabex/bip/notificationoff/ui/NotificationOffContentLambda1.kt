/*
 * Draws the notifications-off prompt card: a close icon pinned to the top-right corner over a
 * column holding a settings icon, a headline, info text, three icon-and-description rows and a
 * full-width confirm button. Tapping the close icon calls onDismiss and the button calls
 * onConfirm. Neither callback is called anywhere else, so the caller decides what dismissing and
 * confirming do.
 */
package com.sysabex.bip.notificationoff.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.huawei.wisesecurity.kfs.validation.constrains.validator.`in`.c
import com.sysabex.bip.notificationprompt.IconRes
import com.sysabex.bip.notificationprompt.NotificationPromptResources
import com.sysabex.bip.theme.compose.ThemeLocals
import com.sysabex.bip.theme.compose.extension.BipThemeScope

internal class NotificationOffContentLambda1(private val onDismiss: () -> Unit, private val onConfirm: () -> Unit) : @Composable (BipThemeScope) -> Unit {
    @Composable
    override fun invoke(themeScope: BipThemeScope) {
        // Read from the composition, so the card background follows whichever colour set the
        // surrounding theme provides.
        val colors = ThemeLocals.localColors.current
        Card(modifier = Modifier.fillMaxWidth().wrapContentHeight(), shape = RoundedCornerShape(15.dp), backgroundColor = colors.cardBackground, elevation = 5.dp) {
            // Box stacks its children in the same area, so the close icon is aligned on its own
            // instead of taking a row in the column.
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                // clickable comes after padding and size, so only the 16dp icon responds to taps.
                // The 24dp padding on each side only offsets it, giving a 64dp slot at the
                // top-right.
                androidx.compose.foundation.Image(painter = painterResource(IconRes.ic_close_12dp), contentDescription = stringResource(NotificationPromptResources.callEndedCloseBtnDesc), modifier = Modifier.padding(24.dp).size(16.dp).align(Alignment.TopEnd).clickable {
                    onDismiss()
                }, colorFilter = ColorFilter.tint(c.a.a))
                // spacedBy puts 15dp between consecutive children. Children that call
                // align(CenterHorizontally) override the Start alignment one by one.
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(space = 15.dp), horizontalAlignment = Alignment.Start) {
                    androidx.compose.foundation.Image(painter = painterResource(IconRes.ic_settings_notifications), contentDescription = stringResource(NotificationPromptResources.settingsNotificationsText), modifier = Modifier.width(35.dp).height(45.dp).align(Alignment.CenterHorizontally), colorFilter = ColorFilter.tint(c.a.a))
                    // The headline is a format string. The app name is resolved first and passed
                    // in as its argument, and the info text on the next Text call works the same
                    // way.
                    val text = stringResource(NotificationPromptResources.notifications_turn_on, stringResource(NotificationPromptResources.app_name))
                    val fontSize = 20.sp
                    val textAlign = TextAlign.Center
                    val modifier = Modifier.align(Alignment.CenterHorizontally)
                    // The explicit 20.sp fontSize takes precedence over the style's size. The
                    // 17.sp lineHeight is below that font size, so wrapped headline lines sit
                    // closer together.
                    Text(text = text, modifier = modifier, fontSize = fontSize, textAlign = textAlign, style = c.c.i.copy(color = c.a.e, lineHeight = 17.sp))
                    Text(text = stringResource(NotificationPromptResources.notifications_info, stringResource(NotificationPromptResources.app_name)), textAlign = TextAlign.Center, modifier = Modifier.align(Alignment.CenterHorizontally), style = c.c.i.copy(color = c.a.e))
                    // The rows appear on screen in the order they are called here.
                    DescriptionRow(descId = NotificationPromptResources.notifications_messages, iconId = IconRes.ic_settings_chat)
                    DescriptionRow(descId = NotificationPromptResources.notifications_groups_channels, iconId = IconRes.ic_profile_invite_friends)
                    DescriptionRow(descId = NotificationPromptResources.notifications_setting, iconId = IconRes.ic_profile_settings)
                    // The 16dp vertical padding sits outside the 48dp height and adds to the 15dp
                    // column spacing. With zero horizontal content padding, the shared button
                    // content can use the full button width.
                    Button(onClick = {
                        onConfirm()
                    }, modifier = Modifier.padding(vertical = 16.dp).fillMaxWidth().height(48.dp), shape = RoundedCornerShape(24.dp), colors = ButtonDefaults.buttonColors(backgroundColor = c.b.b), contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp), content = ActionSheetParticipantCompanion.buttonContent)
                }
            }
        }
    }
}
