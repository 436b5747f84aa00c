/*
 * Draws a consent list's section title in the theme's primary color and small title style, padded
 * 16dp sideways and 8dp vertically.
 */
package com.dalnerix.android.libs.apptoolkit.app.diagnostics.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants

@Composable
fun ConsentSectionHeader(title: String) {
    // The padding belongs to the text itself, so the header takes no outer modifier from callers.
    Text(
        text = title,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(horizontal = SizeConstants.LargeSize, vertical = SizeConstants.SmallSize)
    )
}
