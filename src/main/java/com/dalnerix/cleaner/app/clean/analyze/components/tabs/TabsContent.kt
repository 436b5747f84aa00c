/*
 * Renders analysis results as a scrollable row of file-category tabs with a close button, above a
 * horizontal pager that shows one page per category. One category list drives both the tab indices
 * and the pager pages, so tab index and page index always refer to the same category. Selection
 * state is only read from data.analyzeState, and every change is sent to the view model, so
 * nothing here keeps selection state of its own. The category whose title matches the duplicates
 * title is shown as groups of duplicates, and every other category is shown as files grouped by
 * day.
 */
package com.dalnerix.cleaner.app.clean.analyze.components.tabs

import android.view.SoundEffectConstants
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.bounceClick
import com.dalnerix.android.libs.apptoolkit.core.ui.components.modifiers.hapticPagerSwipe
import com.dalnerix.android.libs.apptoolkit.core.ui.components.spacers.ButtonIconSpacer
import com.dalnerix.cleaner.app.clean.analyze.components.FilesByDateSection
import com.dalnerix.cleaner.app.clean.analyze.ui.components.DuplicateGroupsSection
import com.dalnerix.cleaner.app.clean.home.domain.actions.HomeEvent
import com.dalnerix.cleaner.app.clean.home.domain.data.model.ui.UiHomeModel
import com.dalnerix.cleaner.app.clean.home.ui.HomeViewModel
import com.dalnerix.cleaner.app.clean.home.utils.helpers.groupDuplicatesByOriginal
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The tab row and the pager are emitted one after the other, so their layout depends on the parent
 * that calls this composable.
 */
@Composable
@Suppress("ReplaceGetOrSet")
fun TabsContent(
    groupedFiles: Map<String, List<File>>,
    viewModel: HomeViewModel,
    view: View,
    coroutineScope: CoroutineScope,
    data: UiHomeModel
) {
    // Tab order and page order both follow the key iteration order of groupedFiles.
    val categories = groupedFiles.keys.toList()
    // pageCount is a lambda, so the pager reads the size of categories when it needs the count,
    // not when the state is created.
    val pagerState = rememberPagerState(pageCount = { categories.size })

    // The duplicates title is entry 10 of the file-type titles. If that list has 10 or fewer
    // entries, the literal "Duplicates" is used instead.
    val duplicateTitle = data.analyzeState.fileTypesData.fileTypesTitles.getOrElse(DUPLICATES_INDEX) {
        "Duplicates"
    }
    // This is true only when a category key exactly equals that title string.
    val hasDuplicates = groupedFiles.containsKey(duplicateTitle)
    SingletonImageLoader.get(LocalContext.current)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The indicator is placed at the position of pagerState.currentPage, so swiping the pager
        // also moves the highlight.
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier.weight(1f),
            indicator = { tabPositions ->
                TabRowDefaults.PrimaryIndicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                    shape = RoundedCornerShape(topStart = 3.dp, topEnd = 3.dp)
                )
            },
            edgePadding = 0.dp
        ) {
            // Each tab works out its own select-all state from the shared selection map on every
            // recomposition.
            categories.forEachIndexed { index, category ->
                val filesForCategory = groupedFiles[category] ?: emptyList()
                // Duplicate originals are not counted when deciding if the whole category is selected
                val selectableFiles = filesForCategory.filter { it !in data.analyzeState.duplicateOriginals }
                // A file missing from the map counts as unselected. If selectableFiles is empty,
                // all() returns true. A category that holds only originals therefore shows as
                // checked.
                val isAllSelected = selectableFiles.all { data.analyzeState.fileSelectionMap[it] == true }

                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        view.playSoundEffect(SoundEffectConstants.CLICK)
                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                    },
                    modifier = Modifier
                        .bounceClick()
                        .clip(RoundedCornerShape(50)),
                    text = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The checkbox ignores the boolean it receives and asks the view model
                            // to toggle the whole category.
                            Checkbox(
                                checked = isAllSelected,
                                onCheckedChange = {
                                    viewModel.toggleSelectFilesForCategory(category)
                                }
                            )
                            ButtonIconSpacer()
                            Text(category)
                        }
                    }
                )
            }
        }

        // The close action goes only to the view model, and this composable does not reset the
        // pager.
        IconButton(
            onClick = {
                view.playSoundEffect(SoundEffectConstants.CLICK)
                viewModel.onCloseAnalyzeComposable()
            },
            modifier = Modifier.bounceClick()
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.hapticPagerSwipe(pagerState)
    ) { pageIndex ->
        val category = categories[pageIndex]
        // A category with no entry gives an empty list, so the page renders with no date groups.
        val files = groupedFiles[category] ?: emptyList()
        // The day key uses a fixed yyyy-MM-dd pattern with the default locale and time zone. That
        // format keeps lexical order the same as date order.
        val filesGroupedByDate = files.groupBy {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                Date(it.lastModified())
            )
        }
        val duplicateGroups = hasDuplicates && category == duplicateTitle
        if (duplicateGroups) {
            // Each duplicate group is placed under the day its first file was last modified, so a
            // group whose copies fall on different days still shows up only once.
            val duplicateGroupsByDate = groupDuplicatesByOriginal(files).groupBy {
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it.first().lastModified()))
            }
            DuplicateGroupsSection(
                modifier = Modifier,
                filesByDate = duplicateGroupsByDate,
                fileSelectionStates = data.analyzeState.fileSelectionMap,
                onFileSelectionChange = { file, selected -> viewModel.onFileSelectionChange(file, selected) },
                onDateSelectionChange = { files, selected ->
                    viewModel.onEvent(HomeEvent.ToggleSelectFilesForDate(files, selected))
                },
                originals = data.analyzeState.duplicateOriginals,
                view = view,
            )
        } else {
            // Originals are passed here too, so the section can treat them differently from the
            // other files.
            FilesByDateSection(
                modifier = Modifier,
                filesByDate = filesGroupedByDate,
                fileSelectionMap = data.analyzeState.fileSelectionMap,
                onFileSelectionChange = { file, selected -> viewModel.onFileSelectionChange(file, selected) },
                onToggleAll = { files, selected ->
                    viewModel.onEvent(HomeEvent.ToggleSelectFilesForDate(files, selected))
                },
                duplicateOriginals = data.analyzeState.duplicateOriginals,
                view = view,
            )
        }
    }
}

/**
 * Position of the duplicates title in fileTypesTitles, used by the getOrElse lookup above.
 */
private const val DUPLICATES_INDEX = 10
