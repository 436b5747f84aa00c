/*
 * An outlined button showing an icon, a spacer and a label, and shrinking on press through
 * bounceClick.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.buttons

import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.bounceClick
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.ButtonIconSpacer

@Composable
fun OutlinedIconButtonWithText(
    onClick: () -> Unit, icon: ImageVector, buttonText: String, contentDescription: String?, modifier: Modifier = Modifier
) {
    // bounceClick goes after the caller's modifier, so the press scale applies inside the caller's
    // size and padding.
    OutlinedButton(onClick = onClick, modifier = modifier.bounceClick()) {
        // contentDescription may be null when the label already names the action.
        Icon(imageVector = icon, contentDescription = contentDescription)
        ButtonIconSpacer()
        Text(text = buttonText)
    }
}
