/*
 * Checks the storage analysis and the auto-clean worker against real files on Robolectric's
 * external storage. The first test changes saved flags between three analyze calls and compares
 * the categories found, their order and their files. The second runs AutoCleanWorker directly and
 * checks which files survive and how many bytes count as cleaned. Koin is stopped after each test
 * so the next one can start it again.
 */
package com.dalnerix.cleaner

import android.os.Environment
import androidx.datastore.preferences.core.edit
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.dalnerix.cleaner.app.auto.AutoCleanWorker
import com.dalnerix.cleaner.app.clean.home.utils.helpers.StorageCleaner
import com.dalnerix.cleaner.core.data.datastore.DataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import java.io.File

@RunWith(AndroidJUnit4::class)
class CleaningTest {
    /**
     * This instance shares the process-wide store with the code under test, so the flags saved
     * here are the ones that analyze and the worker read.
     */
    private val dataStore = DataStore(context)

    @Before fun setUp() = clearStores()
    @After fun tearDown() = stopKoin()

    @Test
    fun analysisFollowsTheSavedFlags() = runBlocking {
        val apk = storageFile("Download/app.apk", "apk")
        val zip = storageFile("Download/backup.zip", "zip")
        val emptyPicture = storageFile("Pictures/broken.jpg", "")
        // x.mp3 and y.mp3 have the same content and x is nine days older, so x is expected as the
        // original. z.mp3 has the same size but different bytes, so it must not count as a
        // duplicate.
        val olderSong = storageFile("Music/x.mp3", "tune", daysAgo = 9)
        val newerSong = storageFile("Music/y.mp3", "tune")
        val otherSong = storageFile("Music/z.mp3", "beat")
        // The log and the two notes fall outside the first run's categories. They are expected
        // only once the generic filter and deep duplicate search are on.
        val log = storageFile("logs/app.log", "log")
        val noteA = storageFile("notes/a.txt", "note")
        val noteB = storageFile("notes/b.txt", "note")
        val emptyFolder = File(Environment.getExternalStorageDirectory(), "Empty").apply { mkdirs() }
        // The corpse is the package folder itself, taken as parentFile. The folder named after
        // this app must never show up.
        val corpse = storageFile("Android/data/com.gone.app/cache.txt", "note").parentFile!!
        storageFile("Android/data/com.dalnerix.cleaner/kept.txt", "kept")
        dataStore.saveDeleteDuplicateFiles(true)

        var result = StorageCleaner.analyze(context, dataStore)
        // Comparing lists makes the order of the category keys part of what is checked.
        assertEquals(listOf("APK files", "Audio", "Images", "Duplicates", "Empty folders"), result.groupedFiles.keys.toList())
        assertEquals(listOf(apk), result.groupedFiles["APK files"])
        assertEquals(setOf(olderSong, newerSong, otherSong), result.groupedFiles["Audio"]!!.toSet())
        assertEquals(listOf(emptyPicture), result.groupedFiles["Images"])
        // The older file is listed first, and it is also returned in duplicateOriginals.
        assertEquals(listOf(olderSong, newerSong), result.groupedFiles["Duplicates"])
        assertEquals(setOf(olderSong), result.duplicateOriginals)
        assertEquals(listOf(emptyFolder), result.groupedFiles["Empty folders"])
        assertTrue(dataStore.lastScanTimestamp.first() != null)

        dataStore.saveDeleteApkFiles(false)
        dataStore.saveDeleteArchives(true)
        dataStore.saveDeleteCorpseFiles(true)
        dataStore.saveDeleteInvalidMedia(true)
        dataStore.saveGenericFilter(true)
        // There is no save function for deep duplicate search, so the key is written through the
        // raw store.
        dataStore.dataStore.edit { it[dataStore.deepDuplicateSearchKey] = true }
        result = StorageCleaner.analyze(context, dataStore)
        // APK files drops out with its flag and Junk files appears with the generic filter. Images
        // is no longer expected, while the empty picture now appears under Invalid media.
        assertEquals(listOf("Junk files", "Archives", "Audio", "Duplicates", "Empty folders", "Corpse files", "Invalid media"), result.groupedFiles.keys.toList())
        assertEquals(listOf(log), result.groupedFiles["Junk files"])
        assertEquals(listOf(zip), result.groupedFiles["Archives"])
        assertEquals(listOf(corpse), result.groupedFiles["Corpse files"])
        assertEquals(listOf(emptyPicture), result.groupedFiles["Invalid media"])
        // Deep search also pairs a.txt and b.txt, which no media category covers.
        assertEquals(setOf(olderSong, newerSong, noteA, noteB), result.groupedFiles["Duplicates"]!!.toSet())

        // With duplicateScanEnabled false, both the category and the originals set are empty, even
        // though deleteDuplicateFiles is still on.
        dataStore.dataStore.edit { it[dataStore.duplicateScanEnabledKey] = false }
        result = StorageCleaner.analyze(context, dataStore)
        assertFalse("Duplicates" in result.groupedFiles)
        assertEquals(emptySet<File>(), result.duplicateOriginals)
    }

    @Test
    fun autoCleanDeletesWhatTheAnalysisFindsButOriginals() = runBlocking {
        // The three-day-old photo is expected to be kept as the original of the newer copy in
        // Download.
        val original = storageFile("DCIM/photo.jpg", "picture", daysAgo = 3)
        val copy = storageFile("Download/photo.jpg", "picture")
        val song = storageFile("Music/song.mp3", "a song")
        val zip = storageFile("Download/backup.zip", "zip")
        dataStore.saveDeleteDuplicateFiles(true)

        val worker = TestListenableWorkerBuilder<AutoCleanWorker>(context).build()
        // doWork is called directly, so no WorkManager scheduling or constraints take part.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        assertTrue(original.exists())
        // The archive survives because deleteArchives is never set in this test.
        assertTrue(zip.exists())
        assertFalse(copy.exists())
        assertFalse(song.exists())
        // Only deleted bytes count: 7 for the copy plus 6 for the song gives 13. The original and
        // the zip add nothing.
        assertEquals(("picture" + "a song").length.toLong(), dataStore.cleanedSpace.first())
    }
}
