/*
 * Maps each preferences snapshot to the empty-folder deletion flag and forwards it; comparing the
 * nullable value with != false makes a missing key emit true, and only a stored false emits false.
 */
package com.dalnerix.cleaner.core.data.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

internal class DeleteEmptyFoldersCollector(
    private val downstream: FlowCollector<Boolean>,
    private val dataStore: DataStore
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Enabled unless explicitly turned off
        val result = value[dataStore.deleteEmptyFoldersKey] != false
        downstream.emit(result)
    }
}
