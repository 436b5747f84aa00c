/*
 * A filled tonal button that draws a painter icon before a label and bounces when pressed.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.buttons

import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.bounceClick
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.ButtonIconSpacer

/**
 * The label names the action, so the icon carries no description of its own.
 */
@Composable
fun TonalIconButtonWithText(
    onClick: () -> Unit, label: String, painter: Painter, modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and bounceClick last, so the shrink applies within the
    // caller's size and padding.
    FilledTonalButton(onClick = onClick, modifier = modifier.bounceClick()) {
        // A Painter lets the icon come from drawable resources as well as vectors.
        Icon(painter = painter, contentDescription = null)
        ButtonIconSpacer()
        Text(text = label)
    }
}
