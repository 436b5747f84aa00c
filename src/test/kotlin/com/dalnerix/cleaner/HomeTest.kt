/*
 * Drives the home screen through MainActivity with Compose test actions, then checks
 * HomeViewModel's state, the files on disk and the settings store. setUp saves startup as false,
 * enables duplicate deletion and creates five files. Each test body runs inside analyze, which
 * launches the activity, takes the view model Koin gave it, taps Analyze and waits for grouped
 * files. confirm goes through one confirmation dialog and then waits for the duplicate copy to
 * disappear, so it only fits actions that remove that copy.
 */
package com.dalnerix.cleaner

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.app.clean.home.domain.actions.HomeEvent
import com.dalnerix.cleaner.app.clean.home.ui.HomeViewModel
import com.dalnerix.cleaner.core.data.datastore.DataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import java.io.File

@RunWith(AndroidJUnit4::class)
class HomeTest {
    @get:Rule val composeRule = createEmptyComposeRule()
    private val dataStore = DataStore(context)
    private lateinit var original: File
    private lateinit var copy: File
    private lateinit var song: File
    private lateinit var apk: File
    private lateinit var zip: File
    private lateinit var viewModel: HomeViewModel
    /**
     * A getter, so every read sees the latest uiState rather than a value captured by an earlier
     * step.
     */
    private val selection get() = viewModel.uiState.value.analyzeState.fileSelectionMap

    @Before
    fun setUp() {
        clearStores()
        // runBlocking makes sure both writes have landed before any activity is launched and reads
        // them.
        runBlocking {
            CommonDataStore.getInstance(context).saveStartup(isStartup = false)
            dataStore.saveDeleteDuplicateFiles(true)
        }
        // Ages and contents decide the outcome: the 400-day-old photo is the original of the
        // identical copy. The length of each content string is the byte size that later sums are
        // checked against.
        original = storageFile("DCIM/photo.jpg", "same picture", daysAgo = 400)
        copy = storageFile("Download/photo copy.jpg", "same picture")
        song = storageFile("Music/song.mp3", "a song")
        apk = storageFile("Download/app.apk", "an app", daysAgo = 30)
        // No test enables archives, so the zip must survive every action.
        zip = storageFile("Download/backup.zip", "an archive")
    }

    @After fun tearDown() = stopKoin()

    private fun analyze(check: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { viewModel = it.getViewModel() }
        composeRule.onNodeWithText("Analyze").performClick()
        // Analysis finishes asynchronously, so this polls until groupedFiles is filled, within the
        // compose rule's default timeout.
        composeRule.awaitUntil { viewModel.uiState.value.analyzeState.groupedFiles.isNotEmpty() }
        check()
    }

    private fun confirm(action: String, title: String) {
        composeRule.onNodeWithText(action).performClick()
        composeRule.onNodeWithText(title).assertExists()
        composeRule.onNodeWithText("Confirm").performClick()
        // The test waits on the file system rather than the UI, since removal finishes after the
        // dialog is confirmed.
        composeRule.awaitUntil { !copy.exists() }
        composeRule.onNodeWithText(title).assertDoesNotExist()
    }

    @Test
    fun analysisShowsEnabledCategoriesByDayWithTheOriginalLeftOut() = analyze {
        val analyzeState = viewModel.uiState.value.analyzeState
        assertEquals(listOf("APK files", "Audio", "Images", "Duplicates"), analyzeState.groupedFiles.keys.toList())
        assertEquals(setOf(original), analyzeState.duplicateOriginals)
        // Every found file starts selected except the duplicate original. The zip is absent
        // because its category is off.
        assertEquals(mapOf(original to false, copy to true, song to true, apk to true), selection)
        composeRule.onNodeWithText("Archives").assertDoesNotExist()
        composeRule.onNodeWithText("app.apk").assertExists()

        // The tab's own checkbox sits at its centre: tap its title.
        composeRule.onNodeWithText("Duplicates").performScrollTo()
        composeRule.onNodeWithText("Duplicates", useUnmergedTree = true).performClick()
        composeRule.onNodeWithText("Original").assertExists()
        composeRule.onNodeWithText("photo copy.jpg").assertExists()
        // lastScanTimestamp stays null until an analysis has run.
        assertTrue(runBlocking { dataStore.lastScanTimestamp.first() } != null)
    }

    @Test
    fun fileDayAndCategoryTogglesNeverSelectTheOriginal() = analyze {
        // Tapping a file row flips only that file's selection.
        composeRule.onNodeWithText("app.apk").performClick()
        assertEquals(false, selection[apk])
        composeRule.onNodeWithText("app.apk").performClick()
        assertEquals(true, selection[apk])

        // The day toggle receives the original as well, but must leave it unselected whether it
        // selects or clears.
        viewModel.onEvent(HomeEvent.ToggleSelectFilesForDate(listOf(original, copy), false))
        assertEquals(false, selection[copy])
        viewModel.onEvent(HomeEvent.ToggleSelectFilesForDate(listOf(original, copy), true))
        assertEquals(listOf(false, true), listOf(selection[original], selection[copy]))

        // Both photos are in Images. The first call clears the category and the second selects it
        // again, with the original staying false both times.
        viewModel.toggleSelectFilesForCategory("Images")
        assertEquals(listOf(false, false), listOf(selection[original], selection[copy]))
        viewModel.toggleSelectFilesForCategory("Images")
        assertEquals(listOf(false, true), listOf(selection[original], selection[copy]))

        // Closing the analysis goes back to the Analyze button and drops the file list from the
        // screen.
        viewModel.onCloseAnalyzeComposable()
        composeRule.onNodeWithText("Analyze").assertExists()
        composeRule.onNodeWithText("app.apk").assertDoesNotExist()
    }

    @Test
    fun dismissKeepsFilesAndConfirmDeletesTheSelectedOnes() = analyze {
        // Deselecting the song first means only the copy and the apk are deleted.
        viewModel.onFileSelectionChange(song, false)
        composeRule.onNodeWithText("Delete forever").performClick()
        // Cancel closes the dialog and leaves every file in place.
        composeRule.onNodeWithText("Cancel").performClick()
        composeRule.onNodeWithText("Delete forever?").assertDoesNotExist()
        assertTrue(copy.exists() && apk.exists())

        confirm(action = "Delete forever", title = "Delete forever?")
        // The order is original, song, copy, apk, zip.
        assertEquals(listOf(true, true, false, false, true), listOf(original, song, copy, apk, zip).map { it.exists() })
        // 12 bytes for the copy plus 6 for the apk gives 18.
        assertEquals(("same picture" + "an app").length.toLong(), runBlocking { dataStore.cleanedSpace.first() })
        // Deleted files leave the selection map; the two that remain are both unselected.
        assertEquals(mapOf(original to false, song to false), selection)
        composeRule.onNodeWithText("app.apk").assertDoesNotExist()
    }

    @Test
    fun confirmedTrashMovesTheSelectedFilesAndRecordsThem() = analyze {
        confirm(action = "Move to trash", title = "Move to trash?")
        assertEquals(listOf(true, false, false, false), listOf(original, copy, song, apk).map { it.exists() })
        // Three trashed files leave three entries under filesDir/trash.
        assertEquals(3, File(context.filesDir, "trash").list()!!.size)
        // The recorded paths are the absolute paths the files had before they were moved.
        assertEquals(setOf(copy, song, apk).map { it.absolutePath }.toSet(), runBlocking { dataStore.trashFilePaths.first() })
        // 12 + 6 + 6 gives 24 bytes.
        assertEquals(("same picture" + "a song" + "an app").length.toLong(), runBlocking { dataStore.trashSize.first() })
        // Moving files to trash does not add to cleaned space.
        assertFalse(runBlocking { dataStore.cleanedSpace.first() } > 0)
    }
}
