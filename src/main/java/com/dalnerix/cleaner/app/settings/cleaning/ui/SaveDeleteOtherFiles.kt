package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Saves the setting for deleting other files.
 */
suspend fun saveDeleteOtherFiles(dataStore: DataStore, isChecked: Boolean) {
    // Forwards the given value directly; callers must supply a coroutine scope.
    dataStore.saveDeleteOtherFiles(isChecked)
}
