/*
 * Shows an end-to-end encryption notice as a horizontal row: a small lock icon, then a string
 * resource drawn in theme colour G6 with the bodyMedium text style.
 */
package com.sysabex.bip.designsystem.text

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sysabex.bip.designsystem.R
import com.sysabex.bip.theme.compose.ColorsLocal

@Composable
fun E2EEncryptedView(@StringRes textRes: Int = R.string.e2e_message, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so this horizontal padding is added after whatever the
    // caller set; space8 separates icon and text.
    Row(modifier = modifier.padding(paddingHorizontal24),
        horizontalArrangement = Arrangement.spacedBy(space8)) {
        // Crop scaling fills the small square icon size and clips any part of the drawable that
        // does not fit.
        Image(
            modifier = Modifier.size(iconSizeSmall),
            painter = painterResource(id = R.drawable.ic_lock_broken),
            contentScale = ContentScale.Crop,
            contentDescription = stringResource(id = R.string.app_name)
        )
        StandardText(modifier = Modifier,
            text = stringResource(id = textRes),
            foregroundColor = ColorsLocal.current.G6,
            textStyle = MaterialTheme.typography.bodyMedium)
    }
}
