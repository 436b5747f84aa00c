/*
 * Draws a full-width header row for a collapsible consent section, with a bold primary-colored
 * title on the left and an expand/collapse icon button on the right. The header keeps no state of
 * its own: the caller owns expanded and flips it in onToggle, and the icon and its description
 * follow that flag. A tap on the row plays the system click sound and a context-click haptic
 * before calling onToggle.
 */
package com.dalnerix.android.libs.apptoolkit.app.diagnostics.ui.components

import android.view.SoundEffectConstants
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.dalnerix.android.libs.apptoolkit.core.ui.components.buttons.IconButton
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.bounceClick
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.cleaner.R

@Composable
internal fun ExpandableConsentSectionHeader(
    title: String, expanded: Boolean, onToggle: () -> Unit
) {
    val haptic = LocalHapticFeedback.current
    val view = LocalView.current
    // Keyed on view, haptic and onToggle, so the same lambda is reused across recompositions until
    // one of them changes; a caller passing a new onToggle lambda each time forces a rebuild.
    val toggle: () -> Unit = remember(view, haptic, onToggle) {
        {
            // Dispatch through the view to also play the standard system click sound
            view.playSoundEffect(SoundEffectConstants.CLICK)
            // Contextual tap haptics for toggle interactions
            haptic.performHapticFeedback(HapticFeedbackType.ContextClick)
            // Feedback plays first, then the caller's state change runs.
            onToggle()
        }
    }
    // Clip comes before clickable so the press indication is bounded by the circle shape, and
    // padding comes after so the padded area still responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .bounceClick()
            .clip(CircleShape)
            .clickable(onClick = toggle)
            .padding(
                horizontal = SizeConstants.LargeSize, vertical = SizeConstants.MediumSize
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )
        // ExpandLess while open shows that a tap will collapse the section; ExpandMore while
        // closed shows it will expand.
        val icon =
            if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore
        val iconDescription = if (expanded) {
            stringResource(R.string.icon_desc_expand_less)
        } else {
            stringResource(R.string.icon_desc_expand_more)
        }
        // Receives onToggle directly rather than toggle, so taps on the icon skip the sound and
        // haptic this header adds for row taps.
        IconButton(
            onClick = onToggle,
            contentDescription = iconDescription,
            imageVector = icon,
        )
    }
}
