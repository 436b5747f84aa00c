package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Saves the setting for deleting APK files.
 *
 * @param dataStore DataStore instance used for saving.
 * @param isChecked True to enable deletion.
 */
suspend fun saveDeleteApkFiles(dataStore: DataStore, isChecked: Boolean) {
    // Passes the choice straight through; must be called from a coroutine.
    dataStore.saveDeleteApkFiles(isChecked)
}
