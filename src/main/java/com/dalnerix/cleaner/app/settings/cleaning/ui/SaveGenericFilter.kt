package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

/**
 * Saves the generic filter setting.
 *
 * @param dataStore DataStore instance used for saving.
 * @param isChecked True to enable the filter, false to disable.
 */
suspend fun saveGenericFilter(dataStore : DataStore , isChecked : Boolean) {
    // Forwards the flag unchanged; being suspend, it must run inside a coroutine.
    dataStore.saveGenericFilter(isChecked)
}
