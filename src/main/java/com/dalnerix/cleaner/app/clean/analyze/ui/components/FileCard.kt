/*
 * Grid cell for one found file: a checkbox, an original label when it applies, the name cut to two
 * lines and the size in short units. It holds no selection state; the card and its checkbox both
 * report the wanted value through onFileRemoved.
 */
package com.dalnerix.cleaner.app.clean.analyze.ui.components

import android.text.format.Formatter
import android.view.SoundEffectConstants
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.bounceClick
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.cleaner.R
import java.io.File

/**
 * A found file with its selection; tapping the card flips it. A duplicate's original is labelled.
 */
@Composable
fun FileCard(modifier: Modifier, file: File, onFileRemoved: (Boolean) -> Unit, isSelected: Boolean, isOriginal: Boolean, view: View) {
    // A tap sends the flipped value of isSelected, so the card shows the change only after the
    // caller updates the map and recomposes it.
    Card(modifier = modifier.bounceClick(), onClick = {
        view.playSoundEffect(SoundEffectConstants.CLICK)
        onFileRemoved(!isSelected)
    }) {
        Column(modifier = Modifier.padding(SizeConstants.SmallSize)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox passes its own new value, which is the same flipped state a card
                // tap sends.
                Checkbox(checked = isSelected, onCheckedChange = onFileRemoved)
                if (isOriginal) {
                    Text(text = stringResource(id = R.string.original_file), style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.primary)
                }
            }
            Text(text = file.name, style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // The size is read from File.length on each composition and shown in the platform's
            // short file size style.
            Text(text = Formatter.formatShortFileSize(LocalContext.current, file.length()), style = MaterialTheme.typography.labelSmall)
        }
    }
}
