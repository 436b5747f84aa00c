package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Saves the setting for deleting archives.
 *
 * @param dataStore DataStore instance used for saving.
 * @param isChecked True to enable deletion of archive files.
 */
suspend fun saveDeleteArchives(dataStore : DataStore , isChecked : Boolean) {
    // Callers need a coroutine or another suspend function to invoke this.
    dataStore.saveDeleteArchives(isChecked)
}
