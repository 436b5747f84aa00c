/*
 * Shows duplicate files in a vertical list grouped by date, newest first, with each date's
 * duplicate groups laid out as rows of file cards that scroll sideways. Selection state is owned
 * by the caller: the section only reads fileSelectionStates and originals, and reports changes per
 * file from the cards and per date from the header.
 */
package com.dalnerix.cleaner.app.clean.analyze.ui.components

import android.view.View
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import com.dalnerix.android.libs.apptoolkit.core.utils.constants.ui.SizeConstants
import com.dalnerix.android.libs.apptoolkit.core.utils.helpers.ScreenHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun DuplicateGroupsSection(modifier : Modifier , filesByDate : Map<String , List<List<File>>> , fileSelectionStates : Map<File , Boolean> , onFileSelectionChange : (File , Boolean) -> Unit , onDateSelectionChange : (List<File> , Boolean) -> Unit , originals : Set<File> = emptySet() , view : View) {
    val context = LocalContext.current
    val windowInfo = LocalWindowInfo.current
    val density = LocalDensity.current
    // Tablets get six cards per screen width and other devices get three.
    val numberOfColumns = if(ScreenHelper.isTablet(context)) {
        6
    }
    else {
        3
    }
    val totalWidthDp = with(density) {
        windowInfo.containerSize.width.toDp()
    }
    // The row's horizontal padding on both sides is removed before dividing. For example, with a
    // 360dp window and a SmallSize of 8dp, three columns give (360 - 16) / 3 ≈ 114.7dp per card.
    val itemWidth = (totalWidthDp - SizeConstants.SmallSize * 2) / numberOfColumns
    val spacing = SizeConstants.SmallSize
    val groupSpacing = SizeConstants.MediumSize
    LazyColumn(modifier = modifier.fillMaxSize()) {
        // Each key must parse as yyyy-MM-dd, or parse throws. Descending order by the parsed date
        // puts the newest date first.
        for(date in filesByDate.keys.sortedByDescending {
            SimpleDateFormat("yyyy-MM-dd" , Locale.getDefault()).parse(it)
        }) {
            val groups = filesByDate[date] ?: emptyList()
            val allFiles = groups.flatten()
            // A date whose groups hold no files gets no header.
            if(allFiles.isNotEmpty()) {
                // The date string works as a lazy key because map keys are unique.
                item(key = date) {
                    DateHeader(allFiles = allFiles , fileSelectionStates = fileSelectionStates , onFileSelectionChange = onFileSelectionChange , onDateSelectionChange = onDateSelectionChange , view = view)
                }
            }
            items(groups) { fileGroup ->
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing)
                    .horizontalScroll(rememberScrollState()) , horizontalArrangement = Arrangement.Start , verticalAlignment = Alignment.Top) {
                    fileGroup.forEach { file ->
                        val isSelected = fileSelectionStates[file] == true
                        val isOriginal = originals.contains(file)
                        // The card's end padding sits outside itemWidth, so each card takes
                        // itemWidth plus spacing in the row.
                        FileCard(modifier = Modifier
                            .padding(top = groupSpacing , end = spacing)
                            .width(itemWidth) , file = file , onFileRemoved = { checked ->
                            onFileSelectionChange(file , checked)
                        } , isSelected = isSelected , isOriginal = isOriginal , view = view)
                    }
                }
            }
        }
    }
}
