package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Saves the setting for deleting corpse files.
 *
 * @param dataStore DataStore instance used for saving.
 * @param isChecked True to enable deletion.
 */
suspend fun saveDeleteCorpseFiles(dataStore: DataStore, isChecked: Boolean) {
    // The flag reaches the DataStore as given; this wrapper adds no logic.
    dataStore.saveDeleteCorpseFiles(isChecked)
}
