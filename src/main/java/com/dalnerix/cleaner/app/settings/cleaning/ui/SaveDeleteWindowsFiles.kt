package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Saves the setting for deleting Windows files.
 */
suspend fun saveDeleteWindowsFiles(dataStore: DataStore, isChecked: Boolean) {
    // Both states are forwarded as-is; no default or check applies here.
    dataStore.saveDeleteWindowsFiles(isChecked)
}
