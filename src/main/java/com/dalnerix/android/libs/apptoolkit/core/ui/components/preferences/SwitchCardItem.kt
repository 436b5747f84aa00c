/*
 * Renders a padded full-width card with a title and a switch. Reading isChecked.value inside this
 * function means a change recomposes only this item, not the caller.
 */
package com.dalnerix.android.libs.apptoolkit.core.ui.components.preferences

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants

/**
 * A card holding a title and a switch; the whole card toggles. The switch shows [isChecked] and
 * only reports the new value, so it flips when the caller's state does.
 */
@Composable
fun SwitchCardItem(title: String, isChecked: State<Boolean>, onCheckedChange: (Boolean) -> Unit) {
    // The outer padding sits on the card, so stacked cards get 16dp sides and 8dp gaps.
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = SizeConstants.LargeSize, vertical = SizeConstants.SmallSize)) {
        // toggleable comes before the inner padding, so the whole card interior is the target; a
        // tap passes the negation of isChecked.value.
        Row(
            modifier = Modifier
                .toggleable(value = isChecked.value, role = Role.Switch, onValueChange = onCheckedChange)
                .padding(SizeConstants.LargeSize)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets long titles wrap and keeps the switch at the end.
            Text(text = title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
            // A null handler draws the switch without its own click, so the row takes the tap.
            Switch(checked = isChecked.value, onCheckedChange = null)
        }
    }
}
