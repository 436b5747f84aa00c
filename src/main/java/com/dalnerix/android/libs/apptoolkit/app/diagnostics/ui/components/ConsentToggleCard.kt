/*
 * Renders one full-width consent card whose row owns the only click target. The caller keeps the
 * checked state and receives the proposed new value through onCheckedChange, so the switch moves
 * only when the caller's state changes.
 */
package com.dalnerix.android.libs.apptoolkit.app.diagnostics.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.ButtonIconSpacer
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants

/**
 * One consent choice: icon, title, description and a switch; the whole card toggles.
 */
@Composable
fun ConsentToggleCard(
    title: String, description: String, isChecked: Boolean, icon: ImageVector, onCheckedChange: (Boolean) -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        // toggleable comes before padding, so the whole padded area is the touch target; a tap
        // passes the negation of isChecked to onCheckedChange, and Role.Switch tells accessibility
        // services to announce it as a switch.
        Row(
            modifier = Modifier
                .toggleable(value = isChecked, role = Role.Switch, onValueChange = onCheckedChange)
                .padding(SizeConstants.LargeSize),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null description leaves the title, description and switch state as what
            // accessibility reads.
            Icon(imageVector = icon, contentDescription = null)
            ButtonIconSpacer()
            // weight(1f) takes the leftover width, so long text wraps instead of pushing the
            // switch off the end.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = MaterialTheme.typography.titleMedium)
                Text(text = description, style = MaterialTheme.typography.bodySmall)
            }
            // A null handler draws the switch without its own click handling, so a tap toggles
            // once, through the row.
            Switch(checked = isChecked, onCheckedChange = null)
        }
    }
}
