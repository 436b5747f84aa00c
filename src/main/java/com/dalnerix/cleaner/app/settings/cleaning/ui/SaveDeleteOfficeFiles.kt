package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Saves the setting for deleting Office files.
 */
suspend fun saveDeleteOfficeFiles(dataStore: DataStore, isChecked: Boolean) {
    // Being suspend, this can only be invoked from a coroutine context.
    dataStore.saveDeleteOfficeFiles(isChecked)
}
