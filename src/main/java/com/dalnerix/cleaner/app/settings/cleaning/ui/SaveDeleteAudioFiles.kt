/*
 * Writes the audio-files toggle value unchanged to the data store.
 */
package com.dalnerix.cleaner.app.settings.cleaning.ui

import com.dalnerix.cleaner.core.data.datastore.DataStore

internal suspend fun saveDeleteAudioFiles(dataStore: DataStore, isChecked: Boolean) {
    dataStore.saveDeleteAudioFiles(isChecked)
}
