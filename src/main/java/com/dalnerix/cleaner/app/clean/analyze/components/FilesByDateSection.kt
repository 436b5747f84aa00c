/*
 * Lays out one block per day: a header whose box selects or clears the whole day, then rows of
 * file cards. Selection lives in the caller's map and every tap leaves through the callbacks.
 * Duplicate originals are only labelled here, and nothing stops them from being selected by hand.
 */
package com.dalnerix.cleaner.app.clean.analyze.components

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.android.libs.apptoolkit.core.utils.helpers.ScreenHelper
import com.dalnerix.cleaner.app.clean.analyze.ui.components.DateHeader
import com.dalnerix.cleaner.app.clean.analyze.ui.components.FileCard
import java.io.File

/**
 * One section a day, newest first ("yyyy-MM-dd" keys sort by date), its files in a grid.
 */
@Composable
fun FilesByDateSection(
    modifier: Modifier,
    filesByDate: Map<String, List<File>>,
    fileSelectionMap: Map<File, Boolean>,
    onFileSelectionChange: (File, Boolean) -> Unit,
    onToggleAll: (List<File>, Boolean) -> Unit,
    duplicateOriginals: Set<File>,
    view: View,
) {
    // Cards per row: six on tablets, three otherwise.
    val columns = if (ScreenHelper.isTablet(LocalContext.current)) 6 else 3
    LazyColumn(modifier = modifier.fillMaxSize()) {
        for (date in filesByDate.keys.sortedDescending()) {
            val files = filesByDate.getValue(date)
            // The date key gives each header a stable identity in the lazy list, and map keys are
            // unique, so no two headers share one.
            item(key = date) {
                DateHeader(allFiles = files, fileSelectionStates = fileSelectionMap, onFileSelectionChange = onFileSelectionChange, onDateSelectionChange = onToggleAll, view = view)
            }
            // Splits the day into rows of at most columns files. For example, 7 files with 3
            // columns give rows of 3, 3 and 1.
            items(files.chunked(columns)) { rowFiles ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SizeConstants.SmallSize),
                    horizontalArrangement = Arrangement.spacedBy(SizeConstants.SmallSize)
                ) {
                    // Each card reports only its own file, and a file missing from the map counts
                    // as not selected.
                    rowFiles.forEach { file ->
                        FileCard(
                            modifier = Modifier
                                .weight(1f)
                                .padding(top = SizeConstants.SmallSize),
                            file = file,
                            onFileRemoved = { checked -> onFileSelectionChange(file, checked) },
                            isSelected = fileSelectionMap[file] == true,
                            isOriginal = file in duplicateOriginals,
                            view = view
                        )
                    }
                    // Fills a short last row with empty weighted slots so its cards keep the width
                    // of a full row; the 1-file row in the example above gets two spacers.
                    repeat(columns - rowFiles.size) { Spacer(modifier = Modifier.weight(1f)) }
                }
            }
        }
    }
}
