/*
 * Stores the cleaner's own settings in one Preferences DataStore. Each setting has a typed key, a
 * Flow that reads it and, for most, a suspend save function. Every Flow wrapper receives the same
 * shared data flow and this instance. Every write goes through dataStore.edit, which applies its
 * block as one transaction and suspends until the change is persisted. Values that must change
 * together, such as trash paths and trash size, are updated inside a single edit so that readers
 * never see one without the other.
 */
package com.dalnerix.cleaner.core.data.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow

/**
 * The preferencesDataStore delegate owns the store whose file is named "settings". Opening a
 * second DataStore on the same file in one process makes androidx DataStore fail, so all access
 * goes through this property.
 */
private val Context.settingsDataStore: androidx.datastore.core.DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * The app's preferences. Every instance reads and writes the same store, which the delegate above
 * creates once per process.
 */
class DataStore(context: Context) {
    // Internal, so code and tests in this module can call edit on keys that have no save function
    // here.
    internal val dataStore: androidx.datastore.core.DataStore<Preferences> = context.applicationContext.settingsDataStore

    // Key names are the names stored on disk. Renaming a key leaves the old value behind, and the
    // Flow for the new name sees nothing stored.
    val autoCleanEnabledKey = booleanPreferencesKey("auto_clean_enabled")
    val autoCleanFrequencyDaysKey = intPreferencesKey("auto_clean_frequency_days")
    val cleanedSpaceKey = longPreferencesKey("cleaned_space")
    val cleanupNotificationSnoozedUntilKey = longPreferencesKey("cleanup_notification_snoozed_until")
    val deepDuplicateSearchKey = booleanPreferencesKey("deep_duplicate_search")
    val deleteApkFilesKey = booleanPreferencesKey("delete_apk_files")
    val deleteArchivesKey = booleanPreferencesKey("delete_archives")
    val deleteAudioFilesKey = booleanPreferencesKey("delete_audio_files")
    val deleteCorpseFilesKey = booleanPreferencesKey("delete_corpse_files")
    val deleteDuplicateFilesKey = booleanPreferencesKey("delete_duplicate_files")
    val deleteEmptyFoldersKey = booleanPreferencesKey("delete_empty_folders")
    val deleteFontFilesKey = booleanPreferencesKey("delete_font_files")
    val deleteImageFilesKey = booleanPreferencesKey("delete_image_files")
    val deleteInvalidMediaKey = booleanPreferencesKey("delete_invalid_media")
    val deleteOfficeFilesKey = booleanPreferencesKey("delete_office_files")
    val deleteOtherFilesKey = booleanPreferencesKey("delete_other_files")
    val deleteVideoFilesKey = booleanPreferencesKey("delete_video_files")
    val deleteWindowsFilesKey = booleanPreferencesKey("delete_windows_files")
    val duplicateScanEnabledKey = booleanPreferencesKey("duplicate_scan_enabled")
    val genericFilterKey = booleanPreferencesKey("generic_filter")
    val lastCleanDayKey = longPreferencesKey("last_clean_day")
    val lastCleanupNotificationClickedKey = longPreferencesKey("last_cleanup_notification_clicked")
    val lastCleanupNotificationShownKey = longPreferencesKey("last_cleanup_notification_shown")
    val lastScanTimestampKey = longPreferencesKey("last_scan_timestamp")
    val reminderFrequencyKey = intPreferencesKey("reminder_frequency")
    val showStreakCardKey = booleanPreferencesKey("show_streak_card")
    val storagePermissionGrantedKey = booleanPreferencesKey("storage_permission_granted")
    val streakCountKey = intPreferencesKey("streak_count")
    val streakHideUntilKey = longPreferencesKey("streak_hide_until")
    val streakReminderEnabledKey = booleanPreferencesKey("streak_reminder_enabled")
    // Being a set, recording the same original path twice keeps a single entry.
    val trashFileOriginalPathsKey = stringSetPreferencesKey("trash_file_original_paths")
    val trashSizeKey = longPreferencesKey("trash_size")
    val usagePermissionGrantedKey = booleanPreferencesKey("usage_permission_granted")
    val whatsappGridViewKey = booleanPreferencesKey("whatsapp_grid_view")

    // dataStore.data emits a new snapshot after an edit to any key. Properties initialise in
    // declaration order, so the keys and this property must stay above the wrappers that receive
    // them.
    private val data: Flow<Preferences> = dataStore.data
    val autoCleanEnabled: Flow<Boolean> = AutoCleanEnabledFlow(data, this)
    val autoCleanFrequencyDays: Flow<Int> = AutoCleanFrequencyDaysFlow(data, this)
    val cleanedSpace: Flow<Long> = CleanedSpaceFlow(data, this)
    val cleanupNotificationSnoozedUntil: Flow<Long> = CleanupNotificationSnoozedUntilFlow(data, this)
    val deepDuplicateSearch: Flow<Boolean> = DeepDuplicateSearchFlow(data, this)
    val deleteApkFiles: Flow<Boolean> = DeleteApkFilesFlow(data, this)
    val deleteArchives: Flow<Boolean> = DeleteArchivesFlow(data, this)
    val deleteAudioFiles: Flow<Boolean> = DeleteAudioFilesFlow(data, this)
    val deleteCorpseFiles: Flow<Boolean> = DeleteCorpseFilesFlow(data, this)
    val deleteDuplicateFiles: Flow<Boolean> = DeleteDuplicateFilesFlow(data, this)
    val deleteEmptyFolders: Flow<Boolean> = DeleteEmptyFoldersFlow(data, this)
    val deleteFontFiles: Flow<Boolean> = DeleteFontFilesFlow(data, this)
    val deleteImageFiles: Flow<Boolean> = DeleteImageFilesFlow(data, this)
    val deleteInvalidMedia: Flow<Boolean> = DeleteInvalidMediaFlow(data, this)
    val deleteOfficeFiles: Flow<Boolean> = DeleteOfficeFilesFlow(data, this)
    val deleteOtherFiles: Flow<Boolean> = DeleteOtherFilesFlow(data, this)
    val deleteVideoFiles: Flow<Boolean> = DeleteVideoFilesFlow(data, this)
    val deleteWindowsFiles: Flow<Boolean> = DeleteWindowsFilesFlow(data, this)
    val duplicateScanEnabled: Flow<Boolean> = DuplicateScanEnabledFlow(data, this)
    val genericFilter: Flow<Boolean> = GenericFilterFlow(data, this)
    val lastCleanDay: Flow<Long> = LastCleanDayFlow(data, this)
    val lastCleanupNotificationClicked: Flow<Long> = LastCleanupNotificationClickedFlow(data, this)
    val lastCleanupNotificationShown: Flow<Long> = LastCleanupNotificationFlow(data, this)
    // This is the only nullable reading; the tests treat a non-null value as proof that an
    // analysis has run.
    val lastScanTimestamp: Flow<Long?> = LastScanTimestampFlow(data, this)
    val reminderFrequency: Flow<Int> = ReminderFrequencyFlow(data, this)
    val showStreakCard: Flow<Boolean> = ShowStreakCardFlow(data, this)
    val storagePermissionGranted: Flow<Boolean> = StoragePermissionGrantedFlow(data, this)
    val streakCount: Flow<Int> = StreakCountFlow(data, this)
    val streakHideUntil: Flow<Long> = StreakHideUntilFlow(data, this)
    val streakReminderEnabled: Flow<Boolean> = StreakReminderEnabledFlow(data, this)
    val trashFilePaths: Flow<Set<String>> = TrashFilePathsFlow(data, this)
    val trashSize: Flow<Long> = TrashSizeFlow(data, this)
    val usagePermissionGranted: Flow<Boolean> = UsagePermissionGrantedFlow(data, this)
    val whatsappGridView: Flow<Boolean> = WhatsappGridViewFlow(data, this)

    // Each save overwrites one key in its own transaction. Keys without a save function, such as
    // deep duplicate search or duplicate scan, can be written only through dataStore.edit, as
    // CleaningTest does.
    suspend fun saveAutoCleanEnabled(isChecked: Boolean) = save(autoCleanEnabledKey, isChecked)
    suspend fun saveDeleteApkFiles(isChecked: Boolean) = save(deleteApkFilesKey, isChecked)
    suspend fun saveDeleteArchives(isChecked: Boolean) = save(deleteArchivesKey, isChecked)
    suspend fun saveDeleteAudioFiles(isChecked: Boolean) = save(deleteAudioFilesKey, isChecked)
    suspend fun saveDeleteCorpseFiles(isChecked: Boolean) = save(deleteCorpseFilesKey, isChecked)
    suspend fun saveDeleteDuplicateFiles(isChecked: Boolean) = save(deleteDuplicateFilesKey, isChecked)
    suspend fun saveDeleteEmptyFolders(isChecked: Boolean) = save(deleteEmptyFoldersKey, isChecked)
    suspend fun saveDeleteFontFiles(isChecked: Boolean) = save(deleteFontFilesKey, isChecked)
    suspend fun saveDeleteImageFiles(isChecked: Boolean) = save(deleteImageFilesKey, isChecked)
    suspend fun saveDeleteInvalidMedia(isChecked: Boolean) = save(deleteInvalidMediaKey, isChecked)
    suspend fun saveDeleteOfficeFiles(isChecked: Boolean) = save(deleteOfficeFilesKey, isChecked)
    suspend fun saveDeleteOtherFiles(isChecked: Boolean) = save(deleteOtherFilesKey, isChecked)
    suspend fun saveDeleteVideoFiles(isChecked: Boolean) = save(deleteVideoFilesKey, isChecked)
    suspend fun saveDeleteWindowsFiles(isChecked: Boolean) = save(deleteWindowsFilesKey, isChecked)
    suspend fun saveGenericFilter(isChecked: Boolean) = save(genericFilterKey, isChecked)
    suspend fun saveShowStreakCard(isChecked: Boolean) = save(showStreakCardKey, isChecked)
    suspend fun saveStreakHideUntil(timestamp: Long) = save(streakHideUntilKey, timestamp)
    suspend fun saveStreakReminderEnabled(isChecked: Boolean) = save(streakReminderEnabledKey, isChecked)
    suspend fun saveStoragePermissionGranted(isGranted: Boolean) = save(storagePermissionGrantedKey, isGranted)
    suspend fun saveLastScanTimestamp(timestamp: Long) = save(lastScanTimestampKey, timestamp)

    /**
     * Adds to the running total, read and written in one transaction.
     */
    suspend fun addCleanedSpace(bytes: Long) {
        // A missing total counts as 0, so the first call stores bytes itself: starting empty,
        // adding 12 and then 6 leaves 18. Because the read happens inside edit, two concurrent
        // calls cannot both start from the same old total.
        dataStore.edit { preferences -> preferences[cleanedSpaceKey] = (preferences[cleanedSpaceKey] ?: 0L) + bytes }
    }

    /**
     * Records files moved to the trash: their original paths and their total size.
     */
    suspend fun addTrashedFiles(originalPaths: Set<String>, bytes: Long) {
        // Paths are merged with the set union and bytes are summed, in the same edit. For example,
        // {a} with 10 bytes followed by {a, b} with 5 bytes leaves {a, b} and 15.
        dataStore.edit { preferences ->
            preferences[trashFileOriginalPathsKey] = (preferences[trashFileOriginalPathsKey] ?: emptySet()) + originalPaths
            preferences[trashSizeKey] = (preferences[trashSizeKey] ?: 0L) + bytes
        }
    }

    // The shared type parameter makes the compiler match each value to its key's type, so a
    // Boolean cannot be saved under a Long key.
    private suspend fun <T> save(key: Preferences.Key<T>, value: T) {
        dataStore.edit { preferences -> preferences[key] = value }
    }
}
