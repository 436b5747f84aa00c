/*
 * Header row for one day in the analysis grid, showing the date and a three-state box derived from
 * how many of that day's files are selected in the shared map.
 */
package com.dalnerix.cleaner.app.clean.analyze.ui.components

import android.view.SoundEffectConstants
import android.view.View
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * The day of the files below it and a box for all of them: with none selected it selects them,
 * otherwise it clears them, so a day whose original stays unselected can still be cleared.
 */
@Composable
fun DateHeader(
    allFiles: List<File>,
    fileSelectionStates: Map<File, Boolean>,
    onFileSelectionChange: (File, Boolean) -> Unit,
    onDateSelectionChange: (List<File>, Boolean) -> Unit,
    view: View
) {
    // Every file is counted, originals included, so a day whose original is unselected reads as
    // partly selected rather than fully selected.
    val selectedCount = allFiles.count { fileSelectionStates[it] == true }
    // With 4 files, 0 selected gives Off, 4 gives On, and 1 to 3 give Indeterminate. The 0 branch
    // comes first, so it wins when the list is empty.
    val state = when (selectedCount) {
        0 -> ToggleableState.Off
        allFiles.size -> ToggleableState.On
        else -> ToggleableState.Indeterminate
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = SizeConstants.LargeSize, top = SizeConstants.MediumSize),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The date shown is the first file's modification time in the locale's medium style, so
        // allFiles must not be empty.
        Text(
            text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(allFiles.first().lastModified())),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.weight(1f)
        )
        TriStateCheckbox(state = state, onClick = {
            view.playSoundEffect(SoundEffectConstants.CLICK)
            onDateSelectionChange(allFiles, selectedCount == 0)
        })
    }
}
