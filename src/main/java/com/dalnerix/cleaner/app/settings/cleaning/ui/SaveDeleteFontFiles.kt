package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Saves the setting for deleting font files.
 */
suspend fun saveDeleteFontFiles(dataStore: DataStore, isChecked: Boolean) {
    // Forwards the flag untouched; the DataStore method decides how it's stored.
    dataStore.saveDeleteFontFiles(isChecked)
}
