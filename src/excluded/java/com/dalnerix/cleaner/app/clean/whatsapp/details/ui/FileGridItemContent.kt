/*
 * Draws one lazy-grid cell for the item at index. The item is treated as a File, and its selected
 * state comes from membership in selectedItems. Two callbacks are built from that state: a pointer
 * handler from filePointerHandler and a checkbox click action from fileToggleAction. Each callback
 * is remembered against the selection flag, the list and the file, and the pointer handler also
 * against context. So both are rebuilt only when one of those inputs changes.
 */
package com.dalnerix.cleaner.app.clean.whatsapp.details.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import com.dalnerix.cleaner.app.clean.scanner.ui.components.FilePreviewCard
import java.io.File

// Grid cell: file preview with a selection checkbox in the top-end corner.
@Composable
private fun LazyGridItemScope.FileGridItemContent(
    items: List<Any>, selectedItems: List<Any>,
    context: Context, index: Int,
) {
    // The unchecked cast throws ClassCastException if the item at index is not a File.
    val file = items[index] as File
    // File equality compares pathnames, so a different File object with the same path still counts
    // as selected.
    val isSelected = file in selectedItems
    Box(
        modifier = Modifier.padding(4.dp)
    ) {
        val handler = remember(
            isSelected, selectedItems, file, context
        ) {
            filePointerHandler(
                isSelected = isSelected,
                selectedItems = selectedItems,
                item = file,
                context = context
            )
        }
        // With two positional arguments, pointerInput takes file as its key and handler as the
        // gesture block.
        FilePreviewCard(
            file = file, modifier = Modifier
                .fillMaxWidth()
                .pointerInput(file, handler),
        )
        // Indeterminate is never produced here, so the tri-state checkbox only shows checked or
        // unchecked.
        val toggleableState = if (isSelected) {
            ToggleableState.On
        }
        else {
            ToggleableState.Off
        }
        val onClick = remember(isSelected, selectedItems, file) {
            fileToggleAction(
                isSelected = isSelected, selectedItems = selectedItems, item = file
            )
        }
        TriStateCheckbox(
            state = toggleableState,
            onClick = onClick,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}
