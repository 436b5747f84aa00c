/*
 * Checks that the app's preference store and the shared toolkit store give the expected defaults
 * and keep what is written. It also checks that each settings save handler writes the key its flow
 * reads, and that the auto-clean switch schedules and cancels periodic work. setUp wipes both
 * stores through clearStores and tearDown stops Koin, so every test starts from defaults. All
 * reads go through read, which takes a flow's first emission after the preceding suspend write has
 * returned, so each assertion sees the latest persisted value.
 */
package com.dalnerix.cleaner

import androidx.datastore.preferences.core.edit
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalnerix.android.libs.apptoolkit.data.datastore.CommonDataStore
import com.dalnerix.cleaner.app.auto.AutoCleanScheduler
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveAutoCleanEnabled
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteApkFiles
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteArchives
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteAudioFiles
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteCorpseFiles
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteDuplicateFiles
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteEmptyFolders
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteFontFiles
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteImageFiles
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteInvalidMedia
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteOfficeFiles
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteOtherFiles
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteVideoFiles
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveDeleteWindowsFiles
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveGenericFilter
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveShowStreakCard
import com.dalnerix.cleaner.app.settings.cleaning.ui.saveStreakReminderEnabled
import com.dalnerix.cleaner.core.data.datastore.DataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class PreferencesTest {
    /**
     * Tests write raw values through this wrapper's own store and key properties when they need to
     * bypass the setters, which shows the flows read exactly those keys.
     */
    private val dataStore = DataStore(context)
    private val common = CommonDataStore.getInstance(context)

    @Before fun setUp() = clearStores()
    @After fun tearDown() = stopKoin()

    /**
     * Blocks for the first value only, so it returns the value stored at the moment of the call
     * and never waits for a later change.
     */
    private fun <T> read(flow: Flow<T>): T = runBlocking { flow.first() }

    @Test
    fun flowsGiveTheirDefaultsThenWhatWasSaved() = runBlocking {
        // An empty store yields each flow's fallback: for example autoCleanFrequencyDays gives 7,
        // cleanedSpace 0 and lastScanTimestamp null, while the toolkit flows start as startup true
        // and theme "follow_system".
        assertEquals(true, read(dataStore.deleteApkFiles))
        assertEquals(false, read(dataStore.deleteArchives))
        assertEquals(true, read(dataStore.duplicateScanEnabled))
        assertEquals(0L, read(dataStore.cleanedSpace))
        assertEquals(7, read(dataStore.autoCleanFrequencyDays))
        assertEquals(emptySet<String>(), read(dataStore.trashFilePaths))
        assertNull(read(dataStore.lastScanTimestamp))
        assertEquals(listOf(true, "follow_system", false, true, true, emptySet<String>()),
            listOf(read(common.startup), read(common.themeMode), read(common.amoledMode), read(common.dynamicColors), read(common.bouncyButtons), read(common.favoriteApps)))

        // These settings are written straight into the underlying store rather than through
        // setters, so the reads below prove the flows use these exact keys.
        dataStore.dataStore.edit {
            it[dataStore.duplicateScanEnabledKey] = false
            it[dataStore.autoCleanFrequencyDaysKey] = 3
        }
        // Cleaned space accumulates rather than overwriting: 100 then 23 must read back as 123.
        dataStore.addCleanedSpace(100L)
        dataStore.addCleanedSpace(23L)
        // Trashed paths are merged and their sizes summed: {"/a"} with 5 plus {"/b"} with 6 gives
        // {"/a", "/b"} and 11.
        dataStore.addTrashedFiles(setOf("/a"), 5L)
        dataStore.addTrashedFiles(setOf("/b"), 6L)
        dataStore.saveLastScanTimestamp(42L)
        assertEquals(false, read(dataStore.duplicateScanEnabled))
        assertEquals(3, read(dataStore.autoCleanFrequencyDays))
        assertEquals(123L, read(dataStore.cleanedSpace))
        assertEquals(setOf("/a", "/b"), read(dataStore.trashFilePaths))
        assertEquals(11L, read(dataStore.trashSize))
        assertEquals(42L, read(dataStore.lastScanTimestamp))

        // The toolkit store gets the same round trip, three values through its setters and the
        // rest as direct key writes.
        common.saveStartup(isStartup = false)
        common.saveThemeMode("dark")
        common.saveAmoledMode(true)
        common.dataStore.edit {
            it[common.dynamicColorsKey] = false
            it[common.bouncyButtonsKey] = false
            it[common.favoriteAppsKey] = setOf("app")
        }
        assertEquals(listOf(false, "dark", true, false, false, setOf("app")),
            listOf(read(common.startup), read(common.themeMode), read(common.amoledMode), read(common.dynamicColors), read(common.bouncyButtons), read(common.favoriteApps)))
    }

    @Test
    fun eachCleaningHandlerSavesWhatItsFlowReads() = runBlocking {
        // Each pair joins a save handler with the flow it must update; the explicit type lets the
        // function references and flows share one list.
        val handlers: List<Pair<suspend (DataStore, Boolean) -> Unit, Flow<Boolean>>> = listOf(
            ::saveDeleteApkFiles to dataStore.deleteApkFiles,
            ::saveDeleteArchives to dataStore.deleteArchives,
            ::saveDeleteAudioFiles to dataStore.deleteAudioFiles,
            ::saveDeleteCorpseFiles to dataStore.deleteCorpseFiles,
            ::saveDeleteDuplicateFiles to dataStore.deleteDuplicateFiles,
            ::saveDeleteEmptyFolders to dataStore.deleteEmptyFolders,
            ::saveDeleteFontFiles to dataStore.deleteFontFiles,
            ::saveDeleteImageFiles to dataStore.deleteImageFiles,
            ::saveDeleteInvalidMedia to dataStore.deleteInvalidMedia,
            ::saveDeleteOfficeFiles to dataStore.deleteOfficeFiles,
            ::saveDeleteOtherFiles to dataStore.deleteOtherFiles,
            ::saveDeleteVideoFiles to dataStore.deleteVideoFiles,
            ::saveDeleteWindowsFiles to dataStore.deleteWindowsFiles,
            ::saveGenericFilter to dataStore.genericFilter,
            ::saveStreakReminderEnabled to dataStore.streakReminderEnabled,
        )
        handlers.forEachIndexed { index, (save, flow) ->
            val changed = !read(flow)
            save(dataStore, changed)
            assertEquals("handler $index", changed, read(flow))
        }
    }

    @Test
    fun showingTheStreakCardResetsItsHideUntil() = runBlocking {
        // Hiding the card keeps a pending hide-until of 500, but showing it again resets that to
        // 0.
        dataStore.saveStreakHideUntil(500L)
        saveShowStreakCard(dataStore, false)
        assertEquals(false, read(dataStore.showStreakCard))
        assertEquals(500L, read(dataStore.streakHideUntil))
        saveShowStreakCard(dataStore, true)
        assertEquals(true, read(dataStore.showStreakCard))
        assertEquals(0L, read(dataStore.streakHideUntil))
    }

    @Test
    fun autoCleanSwitchSchedulesAndCancelsThePeriodicWork() = runBlocking {
        // Installs the test WorkManager, so work enqueued by the switch is recorded and can be
        // queried right away.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val workManager = WorkManager.getInstance(context)
        // The frequency is stored before enabling, so scheduling must pick it up: 3 days is
        // expected as 259,200,000 ms between runs.
        dataStore.dataStore.edit { it[dataStore.autoCleanFrequencyDaysKey] = 3 }

        saveAutoCleanEnabled(dataStore, true, context)
        assertEquals(true, read(dataStore.autoCleanEnabled))
        // single() also asserts that exactly one work item exists under the unique name.
        val work = workManager.getWorkInfosForUniqueWork(AutoCleanScheduler.WORK_NAME).get().single()
        assertFalse(work.state.isFinished)
        assertEquals(TimeUnit.DAYS.toMillis(3), work.periodicityInfo?.repeatIntervalMillis)

        saveAutoCleanEnabled(dataStore, false, context)
        assertEquals(false, read(dataStore.autoCleanEnabled))
        // Turning the switch off cancels that same unique work, which is still listed afterwards,
        // now in the CANCELLED state.
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork(AutoCleanScheduler.WORK_NAME).get().single().state)
    }
}
