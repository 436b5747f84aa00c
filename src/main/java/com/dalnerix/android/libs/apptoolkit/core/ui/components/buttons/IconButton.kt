/*
 * Wraps Material 3's IconButton with the bounce press effect.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.buttons

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.bounceClick

@Composable
fun IconButton(
    onClick: () -> Unit, contentDescription: String?, imageVector: ImageVector, modifier: Modifier = Modifier
) {
    // Fully qualified because this function has the same name; an unqualified call would call
    // itself.
    androidx.compose.material3.IconButton(onClick = onClick, modifier = modifier.bounceClick()) {
        Icon(imageVector = imageVector, contentDescription = contentDescription)
    }
}
