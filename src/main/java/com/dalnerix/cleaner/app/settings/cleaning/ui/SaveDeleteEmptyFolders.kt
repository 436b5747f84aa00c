package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Saves the setting for deleting empty folders.
 *
 * @param dataStore DataStore instance used for saving.
 * @param isChecked True to enable deletion of empty folders.
 */
suspend fun saveDeleteEmptyFolders(dataStore : DataStore , isChecked : Boolean) {
    // No validation here; both true and false are passed straight through.
    dataStore.saveDeleteEmptyFolders(isChecked)
}
